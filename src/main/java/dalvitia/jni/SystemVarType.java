/*
 * Names the system variables that Report.SystemVarValue reads, each tied to a fixed code. The
 * codes have gaps, so getVal rather than ordinal() gives the code: RowNo has ordinal 4 but value
 * 8.
 */
package dalvitia.jni;

public  enum SystemVarType
{
	CurrentDateTime(1), 
	PageCount(2), 
	PageNumber(3), 
	RecordNo(4),
	RowNo(8), 
	RecordCount(19), 
	GroupNo(20), 
	GroupCount(21), 
	GroupRowNo(22), 
	GroupRowCount(23),
	GroupPageNo(24), 
	GroupPageCount(25), 
	BookmarkNo(26), 
	BookmarkPageNo(27), 
	BookmarkText(28), 
	TOCPageCount(30), 
	TOCPageNo(31);
		
	private final int val;

	private SystemVarType(int val) {
		this.val = val;
	}
	 
	public int getVal() {
		return val;
	}

}
