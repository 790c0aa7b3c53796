/*
 * Cursor kinds, each carrying the int code 0–5 that getVal returns.
 */
package dalvitia.jni;

public enum DisplayCursor
{
	Default(0),
	Arrow(1),
	Magnify(2),
	Finger(3),
	Affirm(4),
	Negative(5);

	private final int val;

	private DisplayCursor(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
