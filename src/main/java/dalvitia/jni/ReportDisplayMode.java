/*
 * Report display modes with int codes 1–3, read through getVal.
 */
package dalvitia.jni;

public enum ReportDisplayMode
{
	ScreenView(1),
	PrintGenerate(2),
	Idle(3);

	private final int val;

	private ReportDisplayMode(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
