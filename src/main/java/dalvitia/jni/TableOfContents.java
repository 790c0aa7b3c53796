/*
 * Native table-of-contents settings for a report, as returned by Report.getTableOfContents. They
 * cover page column count and spacing, the AtReportHeader string, and the TOCLevels list of its
 * levels.
 */
package dalvitia.jni;

public class TableOfContents  extends Object {
    public native String getAtReportHeader();
    public native void setAtReportHeader(String value);
    public native TOCLevels getLevels();
	public native int getPageColumnCount();
	public native void setPageColumnCount(int value);
	public native double getPageColumnSpacing();
	public native void setPageColumnSpacing(double value);

	public TableOfContents(long nativeHandle){
		super(nativeHandle);
	}
}
