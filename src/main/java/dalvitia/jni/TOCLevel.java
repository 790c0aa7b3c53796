/*
 * A native table-of-contents level. Its title and data text box settings are plain strings, and
 * its link line pen can only be read.
 */
package dalvitia.jni;

public class TOCLevel  extends Object {
    public native String getDataTextBox();
    public native void setDataTextBox(String value);
    public native Pen getLinkLinePen();
    public native String getTitleTextBox();
    public native void setTitleTextBox(String value);

	public TOCLevel(long nativeHandle){
		super(nativeHandle);
	}
}
