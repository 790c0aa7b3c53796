/*
 * A Control subtype for an embedded report. Native accessors expose the nested Report or its file,
 * the relation fields, and flags for shrinking, hiding on an empty recordset, parent page
 * settings, page-number reset and Excel sheet output. The constructor only forwards the handle to
 * Control.
 */
package dalvitia.jni;

public class SubReport  extends Control {	
	public native boolean getCanShrink();
	public native void setCanShrink(boolean value);
	public native boolean getHideOnRecordsetEmpty();
	public native void setHideOnRecordsetEmpty(boolean value);
	public native boolean getParentPageSettings();
	public native void setParentPageSettings(boolean value);
	public native String getRelationFields();
	public native void setRelationFields(String value);
	public native Report getReport();
	public native void setReport(Report value);
	public native String getReportFile();
	public native void setReportFile(String value);
	public native boolean getResetPageNumber();
	public native void setResetPageNumber(boolean value);
	public native boolean getToNewExcelSheet();
	public native void setToNewExcelSheet(boolean value);
	
	public SubReport(long nativeHandle){
		super(nativeHandle);
	}
}
