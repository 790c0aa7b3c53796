/*
 * Measurement units with int codes, Cm 1 and Inch 2, read through getVal.
 */
package dalvitia.jni;

public enum Unit
{
	Cm(1),
	Inch(2);

	private final int val;

	private Unit(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
