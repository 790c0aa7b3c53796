/*
 * Java view of a report section held by a native handle. Its height, visibility, grow and shrink
 * flags, bookmark data, cursor, shift mode and format script are all read and written by native
 * methods, and the constructor only passes the handle to the parent class. getSectionType has no
 * setter, so a section's kind cannot be changed from Java.
 */
package dalvitia.jni;

public class Section  extends Object{	
	public native int getBackColor();
	public native void setBackColor(int value);
	public native int getBookmarkLevel();
	public native void setBookmarkLevel(int value);
	public native String getBookmarkText();
	public native void setBookmarkText(String value);
	public native boolean getCanGrow();
	public native void setCanGrow(boolean value);
	public native boolean getCanShrink();
	public native void setCanShrink(boolean value);
	public native Controls getControls();
	public native DisplayCursor getCursor();
	public native void setCursor(DisplayCursor value);
	public native Font getFont();
	public native String getFormatScript();
	public native void setFormatScript(String value);
	public native double getHeight();
	public native void setHeight(double value);
	public native boolean getKeepTogether();
	public native void setKeepTogether(boolean value);
	public native SectionType getSectionType();	   
	public native ShiftMode getShiftModeOnHide();
	public native void setShiftModeOnHide(ShiftMode value);
	public native boolean getVisible();
	public native void setVisible(boolean value);
	
	public Section(long nativeHandle){
		super(nativeHandle);
	}
}
