/*
 * Section kinds mapped to the int codes 1 through 8, in declaration order, which getVal returns
 * for each constant.
 */
package dalvitia.jni;

public enum SectionType
{
	PageHeader(1),
	ReportHeader(2),
	ReportFooter(3),
	PageFooter(4),
	ColumnTitle(5),
	ColumnContent(6),
	GroupHeader(7),
	GroupFooter(8);

	private final int val;

	private SectionType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
}
