/*
 * Picture sizing modes, each carrying the int code 1–5 that getVal returns.
 */
package dalvitia.jni;

public enum PictureSizeMode
{
	Clip(1),
	Stretch(2),
	Zoom(3),
	EnsureFullView(4),
	Tile(5);

	private final int val;

	private PictureSizeMode(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
