/*
 * A native helper bound to a handle. It holds flags that turn off messages and set text-wrapping
 * options, and factories for BigNum, BinaryObject, DateTime, Picture, Recordset and TextFormat
 * objects. It also has routines for number and date formatting, rounding, text measuring, fonts,
 * printers, paths and response building. Apart from the constructor every member is native, so its
 * behaviour and error handling come from the native library.
 */
package dalvitia.jni;

public class Utility  extends Base {
	/**
	 * The four CCP getters have no setters and are read-only from Java.
	 */
	public native double getCCPInnerX();
	public native double getCCPInnerY();
	public native double getCCPOuterX();
	public native double getCCPOuterY();
	public native boolean getDisableExceptionMsg();
	public native void setDisableExceptionMsg(boolean value);
	public native boolean getDisableHttpFailedMsg();
	public native void setDisableHttpFailedMsg(boolean value);
	public native boolean getDisableNormalMsg();
	public native void setDisableNormalMsg(boolean value);
	public native boolean getMissingCharBox();
	public native void setMissingCharBox(boolean value);
	public native double getShrinkFontMinWidthRatio();
	public native void setShrinkFontMinWidthRatio(double value);
	public native String getTextLeftPunctuations();
	public native void setTextLeftPunctuations(String value);
	public native String getTextRightPunctuations();
	public native void setTextRightPunctuations(String value);
	public native boolean getTextWrapByWord();
	public native void setTextWrapByWord(boolean value);
	public native boolean getTextWrapToJustify();
	public native void setTextWrapToJustify(boolean value);
	
	public native void Alert(String value);
	public native void AppendResponseBoolean(String name, boolean value);
	public native void AppendResponseNumber(String name, double value);
	public native void AppendResponseString(String name, String value);
	/**
	 * Takes three points as x/y pairs and returns nothing.
	 */
	public native void CalcCurveControlPoints(double x0, double y0, double x1, double y1, double x2, double y2);
	/**
	 * Returns a single int, the same type that the BackColor properties of Report and Section
	 * take.
	 */
	public native int ColorFromRGB(int r, int g, int b);
	public native BigNum CreateBigNum();
	public native BinaryObject CreateBinaryObject();
	public native DateTime CreateDateTime();
	public native boolean CreatePathOnNeed(String path);
	public native Picture CreatePicture();
	public native Recordset CreateRecordset();
	public native TextFormat CreateTextFormat();
	public native String DateTimeFormat(long dateTimeNum, String formatString);
	public native void DisableDebug();
	public native String ExtractFileName(String filename);
	public native String ExtractFilePath(String filename);
	/**
	 * The text measuring calls all take the text with a TextFormat and Font. FormatTextHeight also
	 * takes a content width, and FormatTextOutLen takes a width and height and returns an int
	 * count.
	 */
	public native double FormatTextHeight(String text, double contentWidth, TextFormat pTextFormat, Font pFont);
	public native int FormatTextOutLen(String text, double width, double height, TextFormat pTextFormat, Font pFont);
	public native double FormatTextWidth(String text, TextFormat pTextFormat, Font pFont);
	public native String GetDefaultPrinterName();
	/**
	 * Font and printer lists are read as a count plus an index: GetFontCount goes with GetFontName
	 * and GetPrinterCount with GetPrinterName. GetPrinterPaperCount takes a printer name, but
	 * GetPrinterPaperName takes only an index.
	 */
	public native int GetFontCount();
	public native String GetFontName(int index);
	public native int GetPrinterCount();
	public native String GetPrinterName(int index);
	public native int GetPrinterPaperCount(String printerName);
	public native String GetPrinterPaperName(int index);
	public native void LoadFontFromDir(String value);
	public native boolean LoadFontFromFile(String value);
	public native void Log(String value);
	public native String NumberFormat(double d, String formatString);
	public native String NumberFormatToBigHZ(double d, int precision);
	public native String NumberFormatToBigHZAmount(double d);
	/**
	 * Both rounding calls take the value and a number of decimals, dec, and return a double.
	 */
	public native double NumberRound45(double v, int dec);
	public native double NumberRound465(double v, int dec);
	public native boolean PathFileExist(String value);
	public native void SetMoneyLabelText(String value);
	public native String TransferResponse();
	
	public Utility(long nativeHandle){
		super(nativeHandle);
	}
}
