/*
 * Wraps a native report object behind a numeric handle. Every property accessor, report action and
 * event registration is a native method of the library loaded in the static block, and the Java
 * code only configures the module and manages the handle's lifetime. The no-argument constructor
 * first initializes the native module from the path stored by ConfigModulePath if needed, then
 * asks ReportCreate for a handle and marks itself as its owner. The handle-taking constructor only
 * wraps an existing handle. Release, also run from finalize, frees the handle through
 * ReportRelease only for owned instances and then zeroes it, so ConfigModulePath has to be called
 * before the first Report is created for the lazy module setup to happen.
 */
package dalvitia.jni;

import dalvitia.event.ChartListener;
import dalvitia.event.CustomDrawListener;
import dalvitia.event.ExportListener;
import dalvitia.event.FieldListener;
import dalvitia.event.GeneralListener;
import dalvitia.event.GroupListener;
import dalvitia.event.IntArgListener;
import dalvitia.event.RuntimeErrorListener;
import dalvitia.event.SectionListener;
import dalvitia.event.StringArgListener;
import dalvitia.event.TextBoxListener;

public class Report extends Object {
	
	/**
	 * Set by ConfigModulePath and read by InitConfirm. Being static, one value serves every Report
	 * in the JVM, and it stays null until ConfigModulePath is called.
	 */
	private static String _ModulePath;
	
	/**
	 * Property accessors go straight to native code on this object's handle. A getter with no
	 * matching setter, such as getDataLoaded, getRunning or getFirstPass, is read-only from Java.
	 */
	public native boolean getAbortOnError();
	public native void setAbortOnError(boolean value);
	public native boolean getAlignToGrid();
	public native void setAlignToGrid(boolean value);
	public native String getAlternateFonts();
	public native void setAlternateFonts(String value);
	public native String getAuthor();
	public native void setAuthor(String value);
	public native int getBackColor();
	public native void setBackColor(int value);
	public native Picture getBackImage();
	public native void setBackImage(Picture value);
	public native String getBackImageFile();
	public native void setBackImageFile(String value);
	public native boolean getBackImagePreview();
	public native void setBackImagePreview(boolean value);
	public native boolean getBackImagePrint();
	public native void setBackImagePrint(boolean value);
	/**
	 * The ...Script properties pass script text through as plain strings; nothing on the Java side
	 * parses or checks it.
	 */
	public native String getBeforeSortScript();
	public native void setBeforeSortScript(String value);
	public native int getCodePage();
	public native void setCodePage(int value);
	public native String getConnectionString();
	public native void setConnectionString(String value);
	public native boolean getContinuePrint();
	public native void setContinuePrint(boolean value);
	public native boolean getDataLoaded();
	public native String getDescription();
	public native void setDescription(String value);
	public native DetailGrid getDetailGrid();
	public native ReportDisplayMode getDisplayMode();
	/**
	 * Write-only from Java: there is no getErrorProcessed.
	 */
	public native void setErrorProcessed(boolean value);
	public native String getExportBeginScript();
	public native void setExportBeginScript(String value);
	public native String getExportEndScript();
	public native void setExportEndScript(String value);
	public native Report getFiringReport();
	public native boolean getFirstPass();
	public native Controls getFloatControls();
	public native Font getFont();
	public native String getGeneratePagesBeginScript();
	public native void setGeneratePagesBeginScript(String value);
	public native String getGeneratePagesEndScript();
	public native void setGeneratePagesEndScript(String value);
	public native String getGlobalScript();
	public native void setGlobalScript(String value);
	public native Graphics getGraphics();
	public native int getGridColsPerUnit();
	public native void setGridColsPerUnit(int value);
	public native int getGridRowsPerUnit();
	public native void setGridRowsPerUnit(int value);
	public native boolean getHasFloatControl();
	public native ImageList getImageList();
	public native String getInitializeScript();
	public native void setInitializeScript(String value);
	public native boolean getIsBlank();
	public native int getLanguage();
	public native void setLanguage(int value);
	public native String getLatestLoadedFile();
	public native void setLatestLoadedFile(String value);
	public native boolean getMirrorMargins();
	public native void setMirrorMargins(boolean value);
	public native boolean getMonoPrint();
	public native void setMonoPrint(boolean value);
	public native double getPageBlankHeight();
	public native int getPageDivideCount();
	public native void setPageDivideCount(int value);
	public native boolean getPageDivideLine();
	public native void setPageDivideLine(boolean value);
	public native double getPageDivideSpacing();
	public native void setPageDivideSpacing(double value);
	public native String getPageEndScript();
	public native void setPageEndScript(String value);
	public native PageFooter getPageFooter();
	public native PageHeader getPageHeader();
	public native String getPageStartScript();
	public native void setPageStartScript(String value);
	public native Parameters getParameters();
	public native Report getParentReport();
	public native boolean getPrintAsDesignPaper();
	public native void setPrintAsDesignPaper(boolean value);
	public native String getPrintBeginScript();
	public native void setPrintBeginScript(String value);
	public native String getPrintEndScript();
	public native void setPrintEndScript(String value);
	public native Printer getPrinter();
	public native String getProcessBeginScript();
	public native void setProcessBeginScript(String value);
	public native String getProcessEndScript();
	public native void setProcessEndScript(String value);
	public native String getQuerySQL();
	public native void setQuerySQL(String value);
	public native ReportFooters getReportFooters();
	public native ReportHeaders getReportHeaders();
	public native String getReportVersion();
	public native boolean getRunning();
	public native DetailGrid getRunningDetailGrid();
	public native boolean getShowGrid();
	public native void setShowGrid(boolean value);
	public native String getShowPreviewWndScript();
	public native void setShowPreviewWndScript(String value);
	public native boolean getSkipQuery();
	public native void setSkipQuery(boolean value);
	public native TableOfContents getTableOfContents();
	public native String getTitle();
	public native void setTitle(String value);
	public native int getTOCColumnCount();
	public native void setTOCColumnCount(int value);
	public native String getTOCReportHeader();
	public native void setTOCReportHeader(String value);
	public native Unit getUnit();
	public native void setUnit(Unit value);
	public native Utility getUtility();
	public native String getVersion();
	public native Picture getWatermark();
	public native void setWatermark(Picture value);
	public native PictureAlignment getWatermarkAlignment();
	public native void setWatermarkAlignment(PictureAlignment value);
	public native PictureSizeMode getWatermarkSizeMode();
	public native void setWatermarkSizeMode(PictureSizeMode value);
	public native String getXmlTableName();
	public native void setXmlTableName(String value);
	   
	/**
	 * Report actions, all native. Several return only a boolean outcome, such as LoadFromFile,
	 * SaveToFile and ExportDirect, and none declares a checked exception, so callers should test
	 * that result.
	 */
	public native void Abort();
	public native void AbortExport();
	public native void AbortPrint();
	public native Parameter AddParameter(String name, ParameterDataType dataType);
	public native boolean BeginLoopPrint(PrintGenerateStyle generateStyle, boolean newPrintJob);
	public native void CancelLoadData();
	public native void Clear();
	public native Column ColumnByName(String name);
	public native Control ControlByName(String name);
	public native void DeleteDetailGrid();
	public native void DeletePageFooter();
	public native void DeletePageHeader();
	public native void EndLoopPrint();
	public native boolean Export(boolean showDialog);
	public native boolean ExportDirect(ExportType pExpType, String filename, boolean replaceOpenedFile, boolean showMessageOnDone);
	public native BinaryObject ExportDirectToBinaryObject(ExportType pExpType);
	public native BinaryObject ExportToBinaryObject();
	public native String ExtractXMLFromURL(String value);
	public native Field FieldByDBName(String name);
	public native Field FieldByName(String name);
	public native Control FindFirstControl();
	public native Control FindNextControl();
	public native void ForceNewPage();
	public native String GetOption(String name);
	public native DetailGrid InsertDetailGrid();
	public native PageFooter InsertPageFooter();
	public native PageHeader InsertPageHeader();
	public native void LoadBackImageFromFile(String filename);
	public native boolean LoadDataFromURL(String value);
	public native boolean LoadDataFromXML(String xml);
	public native boolean LoadFromBinary(BinaryObject binaryObject);
	public native boolean LoadFromFile(String filename);
	/**
	 * The byte count is passed separately from the array rather than taken from mem.length.
	 */
	public native boolean LoadFromMemory(byte[] mem, int size);
	public native boolean LoadFromStr(String s);
	public native boolean LoadFromURL(String value);
	public native void LoadWatermarkFromFile(String filename);
	public native void LoopPrint();
	public native Parameter ParameterByName(String name);
	public native double PixelsToUnit(int pixels);
	public native ExportOption PrepareExport(ExportType pExpType);
	public native boolean PrepareLoadData();
	public native void Print(boolean setupPrinter);
	public native void PrintEx(PrintGenerateStyle generateStyle, boolean setupPrinter);
	public native boolean SaveToBinary(BinaryObject binaryObject);
	public native boolean SaveToFile(String filename);
	public native String SaveToStr();
	public native void SetOption(String name, String value);
	/**
	 * Reads a system variable chosen by a SystemVarType constant; SystemVarValue2 adds an integer
	 * varNo next to it.
	 */
	public native double SystemVarValue(SystemVarType var);
	public native double SystemVarValue2(SystemVarType var, int varNo);
	public native double UnitToPixels(double value);
	public native void UnprepareExport();
	public native String WebRegisterStatus();
	
	/**
	 * Event registration hands each listener object to native code. The listener interface depends
	 * on the event, for example StringArgListener for BeforeSort, IntArgListener for PrintPage and
	 * GroupListener for group begin and end.
	 */
	public native void addInitializeListener(GeneralListener listener);
	public native void addFetchRecordListener(GeneralListener listener);
	public native void addBeforePostRecordListener(GeneralListener listener);
	public native void addBeforeSortListener(StringArgListener listener);
	public native void addRuntimeErrorListener(RuntimeErrorListener listener);
	public native void addProcessBeginListener(GeneralListener listener);
	public native void addProcessEndListener(GeneralListener listener);
	public native void addGroupBeginListener(GroupListener listener);
	public native void addGroupEndListener(GroupListener listener);
	public native void addProcessRecordListener(GeneralListener listener);
	public native void addGeneratePagesBeginListener(GeneralListener listener);
	public native void addGeneratePagesEndListener(GeneralListener listener);
	public native void addPageProcessRecordListener(GeneralListener listener);
	public native void addPageStartListener(GeneralListener listener);
	public native void addPageEndListener(GeneralListener listener);
	public native void addSectionFormatListener(SectionListener listener);
	public native void addFieldGetDisplayTextListener(FieldListener listener);
	public native void addTextBoxGetDisplayTextListener(TextBoxListener listener);
	public native void addControlCustomDrawListener(CustomDrawListener listener);
	public native void addChartRequestDataListener(ChartListener listener);
	public native void addPrintBeginListener(GeneralListener listener);
	public native void addPrintEndListener(GeneralListener listener);
	public native void addPrintAbortedListener(GeneralListener listener);
	public native void addPrintPageListener(IntArgListener listener);
	public native void addExportBeginListener(ExportListener listener);
	public native void addExportEndListener(ExportListener listener);
	
	
	/**
	 * These static natives act on the module as a whole rather than on one report. ReportCreate
	 * and ReportRelease create and free the raw handles that the constructor and Release work
	 * with.
	 */
	public static native boolean isModuleInitialized();
	public static native void InitConfig(String modulePath);
	public static native String getModulePath();
	public static native String getModuleInfo();
	public static native String getModuleVersion();
	/**
	 * The no-argument constructor treats a returned 0 as a failed creation.
	 */
	public static native long ReportCreate() throws RuntimeException;
	public static native void ReportRelease(long handle);
	public static native String GenerateBarcodeGraph(String param);
	
	static {
		// Runs once at class initialization, before any native method here can be called.
		// System.loadLibrary maps the name to the platform file, such as libgr7svrj.so on Linux or
		// gr7svrj.dll on Windows, and throws UnsatisfiedLinkError if it is not on
		// java.library.path.
		System.loadLibrary("gr7svrj");
	}
	
	/**
	 * Frees an owned native report when the wrapper is garbage-collected. The collector decides
	 * when that happens, so call Release directly to free the handle at a known point.
	 */
	@Override
	protected void finalize() throws Throwable {
        Release();
    }
	
	/**
	 * Only stores the path. Nothing is initialized until the next no-argument constructor runs
	 * InitConfirm, and once the module is initialized a new path is ignored because InitConfirm
	 * then skips InitConfig.
	 */
	public static void ConfigModulePath(String modulePath){
		_ModulePath = modulePath;
	}
	
	// 模块尚未初始化且已配置模块路径时，先初始化模块
	private static void InitConfirm(){
		// A null or empty path skips InitConfig entirely, leaving the module as it is, and the
		// constructor still goes on to call ReportCreate.
		if(!isModuleInitialized() && _ModulePath!=null && !_ModulePath.isEmpty())
			InitConfig(_ModulePath);
	}
	
	
	/**
	 * Creates and owns a fresh native report. It throws if no handle could be obtained.
	 */
	public Report() throws Exception{
		// The parent starts with handle 0, which the ReportCreate result replaces below. Field
		// initializers such as isSelfCreated=false run right after this call.
		super(0L);
		// Runs before ReportCreate so a configured module path is applied before the first handle
		// is requested.
		InitConfirm();
		nativeHandle = ReportCreate();
		// The message directs the user to check the 'dalvitia_module_path' parameter in
		// 'ServerUtility.jsp' against the real module location.
		if(nativeHandle == 0)
			throw new Exception("创建报表对象失败，请根据帮助说明检查配置，特别是 ’ServerUtility.jsp' 中的 'dalvitia_module_path' 参数值是否与实际相符。");
		// Set only after a nonzero handle arrives. If construction throws and finalize still runs
		// on the abandoned object, Release sees false and frees nothing.
		isSelfCreated = true;
	}
	
	/**
	 * Wraps a handle created elsewhere. isSelfCreated stays false, so neither Release nor finalize
	 * frees it.
	 */
	public Report(long handle){
		super(handle);
	}
	
	/**
	 * Ownership flag. Only the no-argument constructor sets it to true, once it holds a nonzero
	 * handle.
	 */
	private Boolean isSelfCreated=false;
	
	/**
	 * Frees the native report only when this wrapper created it.
	 */
	public void Release(){
		if(isSelfCreated){
			ReportRelease(nativeHandle);
			// Zeroing the handle means the wrapper no longer holds the freed value.
			nativeHandle = 0;
		}
	}
}
