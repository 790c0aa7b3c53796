/*
 * Shift modes with int codes 1–3, read through getVal.
 */
package dalvitia.jni;

public enum ShiftMode
{
	Never(1),
	Always(2),
	WhenOverLapped(3);

	private final int val;

	private ShiftMode(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
