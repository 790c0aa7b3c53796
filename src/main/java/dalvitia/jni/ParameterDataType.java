/*
 * Parameter data types, each with the int code getVal returns: 1, 2, 3, 5 or 6.
 */
package dalvitia.jni;

public enum ParameterDataType
{
	String(1),
	Integer(2),
	Float(3),
	Boolean(5),
	DateTime(6);

	private final int val;

	private ParameterDataType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
