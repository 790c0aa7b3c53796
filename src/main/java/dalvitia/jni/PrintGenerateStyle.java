/*
 * Print generation styles, each carrying the int code 1–4 that getVal returns.
 */
package dalvitia.jni;

public enum PrintGenerateStyle
{
	OnlyForm(1),
	OnlyContent(2),
	All(3),
	PreviewAll(4);

	private final int val;

	private PrintGenerateStyle(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
