/*
 * Picture placements, each carrying the int code 1–5 that getVal returns.
 */
package dalvitia.jni;

public enum PictureAlignment
{
	TopLeft(1),
	TopRight(2),
	Center(3),
	BottomLeft(4),
	BottomRight(5);

	private final int val;

	private PictureAlignment(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
