/*
 * Export formats, each carrying the int code 1–7 that getVal returns.
 */
package dalvitia.jni;

public enum ExportType
{
	XLS(1),
	TXT(2),
	HTM(3),
	RTF(4),
	PDF(5),
	CSV(6),
	IMG(7);

	private final int val;

	private ExportType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
