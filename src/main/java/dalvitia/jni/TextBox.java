/*
 * A text control whose display text, display-text script, grow, shrink and shrink-to-fit flags,
 * and span-page behaviour are set natively. The constructor only hands the handle to Control.
 */
package dalvitia.jni;

public class TextBox extends Control {
	
	public native boolean getCanGrow();
	public native void setCanGrow(boolean value);
	public native boolean getCanShrink();
	public native void setCanShrink(boolean value);
	public native String getDisplayText();
	public native void setDisplayText(String value);
	public native String getGetDisplayTextScript();
	public native void setGetDisplayTextScript(String value);
	public native boolean getShrinkFontToFit();
	public native void setShrinkFontToFit(boolean value);
	/**
	 * Takes a TextSpanpageOptimize constant, whose codes run from 1 to 3.
	 */
	public native TextSpanpageOptimize getSpanpageOptimize();
	public native void setSpanpageOptimize(TextSpanpageOptimize value);
	/**
	 * Read-only here: no setter exists, so any change goes through the returned TextFormat object.
	 */
	public native TextFormat getTextFormat();
	
	public native void UpdateDisplayText();

	public TextBox(long nativeHandle) {
		super(nativeHandle);
	}
}
