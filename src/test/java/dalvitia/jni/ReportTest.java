/*
 * Exercises the report binding through JUnit 4. Each test starts from a new Report, built after
 * the module path is set to target, together with that report's Utility. The tests cover loading
 * and saving templates in every form, editing and looking up the structure, table of contents
 * levels, sub-reports, options and units, barcodes, number and date formatting, paths, printers,
 * JSON responses, messages and curve control points.
 */
package dalvitia.jni;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;

public class ReportTest {
	/**
	 * A minimal template in the line-based text form: Object and Items blocks closed by End, one
	 * Item per entry, and quoted values. It holds field Amount with database name amt, column C1,
	 * and a page header with a StaticBox named Caption followed by a SubReport named Sub.
	 */
	static final String TEMPLATE = "Object Report\nTitle='Sales'\nObject DetailGrid\nObject Recordset\nItems Field\nItem\nName='Amount'\nDBFieldName='amt'\nEnd\nEnd\nEnd\n"
		+ "Items Column\nItem\nName='C1'\nEnd\nEnd\nEnd\nObject PageHeader\nItems Control\nItem\nType='StaticBox'\nName='Caption'\nEnd\nItem\nType='SubReport'\nName='Sub'\nEnd\nEnd\nEnd\nEnd\n";
	Report report;
	Utility utility;

	/**
	 * Runs before every test, so no test sees a report or module path left over from another.
	 */
	@Before
	public void create() throws Exception {
		Report.ConfigModulePath("target");
		report = new Report();
		utility = report.getUtility();
	}

	@Test
	public void createsReportsOnlyWhereTheModuleIs() throws Exception {
		// With the module path pointing at a missing folder, the constructor must throw with the
		// expected message prefix. The path is then set back to target, without which the next
		// constructor would fail too.
		Report.ConfigModulePath("no-such-folder");
		Report.InitConfig("no-such-folder");
		try {
			new Report();
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("创建报表对象失败"));
		}
		Report.ConfigModulePath("target");
		report = new Report();
		report.setTitle("Sales");
		assertEquals("Sales", report.getTitle());
		assertTrue(report.WebRegisterStatus().contains("not registered"));
		report.Release();
	}

	@Test
	public void loadsAndSavesTemplates() throws Exception {
		assertTrue(report.getIsBlank());
		assertTrue(report.LoadFromStr(TEMPLATE));
		report.setAuthor("O'Neil");
		// The author set just before must survive both failed loads, because the saved file is
		// read back with it. The apostrophe in the name also checks how quotes are escaped.
		assertFalse(report.LoadFromStr("Title='Sales'"));
		assertFalse(report.LoadFromFile("no-such.grf"));
		File file = File.createTempFile("report", ".grf");
		assertTrue(report.SaveToFile(file.getPath()));
		Report copy = new Report();
		assertTrue(copy.LoadFromFile(file.getPath()));
		assertEquals(file.getPath(), copy.getLatestLoadedFile());
		assertEquals("O'Neil", copy.getAuthor());
		// After Clear the copy is blank again, so only the URL load can restore its title.
		copy.Clear();
		assertTrue(copy.getIsBlank());
		assertTrue(copy.LoadFromURL(file.toURI().toString()));
		assertEquals("Sales", copy.getTitle());
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertTrue(new Report().LoadFromMemory(bytes, bytes.length));
		BinaryObject binary = utility.CreateBinaryObject();
		// A round trip through a binary object must reproduce exactly the saved text.
		assertTrue(report.SaveToBinary(binary));
		assertTrue(copy.LoadFromBinary(binary));
		assertEquals(report.SaveToStr(), copy.SaveToStr());
	}

	@Test
	public void editsAndLooksUpTheStructure() throws Exception {
		report.LoadFromStr(TEMPLATE);
		assertNull(report.getPageFooter());
		report.InsertPageFooter().setHeight(1.5);
		assertEquals(1.5, report.getPageFooter().getHeight(), 0);
		assertEquals(SectionType.PageFooter, report.getPageFooter().getSectionType());
		report.DeletePageFooter();
		assertNull(report.getPageFooter());
		report.AddParameter("Year", ParameterDataType.Integer);
		assertNotNull(report.ParameterByName("Year"));
		assertNull(report.ParameterByName("Month"));
		// Both lookups must return the very same wrapper object. Lookup by database name matches
		// amt but not the Name Amount.
		assertSame(report.FieldByName("Amount"), report.FieldByDBName("amt"));
		assertNull(report.FieldByDBName("Amount"));
		assertNotNull(report.ColumnByName("C1"));
		assertTrue(report.ControlByName("Caption") instanceof TextBox);
		assertSame(report.ControlByName("Caption"), report.FindFirstControl());
		// The controls are walked in template order, and null comes back after the last one.
		assertTrue(report.FindNextControl() instanceof SubReport);
		assertNull(report.FindNextControl());
		assertNull(report.ControlByName("None"));
	}

	@Test
	public void editsTheTableOfContents() throws Exception {
		TOCLevels levels = report.getTableOfContents().getLevels();
		TOCLevel region = levels.Add(), city = levels.Add();
		region.setDataTextBox("Region");
		city.setDataTextBox("City");
		// IndexByName matches the DataTextBox text and counts from 1, so City, added second, is 2.
		assertEquals(2, levels.IndexByName("City"));
		assertEquals(-1, levels.IndexByName("Street"));
		// Moving item 2 to position 1 puts city first. Position 3 is out of range, so ItemAt gives
		// null and Remove(3) is expected to change nothing.
		levels.ChangeItemOrder(2, 1);
		assertSame(city, levels.ItemAt(1));
		assertNull(levels.ItemAt(3));
		levels.Remove(3);
		levels.Remove(1);
		assertSame(region, levels.ItemAt(levels.getCount()));
		assertNotNull(region.getLinkLinePen());
		levels.RemoveAll();
		assertEquals(0, levels.getCount());
	}

	@Test
	public void subReportHasItsOwnReport() throws Exception {
		// Setting the file makes getReport load the inner title, while getParentReport leads back
		// to the outer report.
		File file = File.createTempFile("inner", ".grf");
		Files.write(file.toPath(), "Object Report\nTitle='Inner'\nEnd".getBytes());
		report.LoadFromStr(TEMPLATE);
		SubReport sub = (SubReport) report.ControlByName("Sub");
		sub.setReportFile(file.getPath());
		assertEquals("Inner", sub.getReport().getTitle());
		assertEquals("Sales", sub.getReport().getParentReport().getTitle());
		Report replacement = new Report();
		replacement.setTitle("Replacement");
		sub.setReport(replacement);
		assertEquals("Replacement", sub.getReport().getTitle());
	}

	@Test
	public void keepsOptionsAndConvertsUnits() throws Exception {
		report.SetOption("Mode", "Fast");
		assertEquals("Fast", report.GetOption("Mode"));
		assertEquals("", report.GetOption("Other"));
		// With the default unit, 96 pixels give 2.54, one inch in centimetres. In inches, 2 units
		// give 2 × 96 = 192 pixels.
		assertEquals(2.54, report.PixelsToUnit(96), 1e-9);
		report.setUnit(Unit.Inch);
		assertEquals(192, report.UnitToPixels(2), 1e-9);
	}

	@Test
	public void drawsBarcodes() {
		// Parameters are URL-encoded, so Sales+%26+more decodes to Sales & more. An unknown type,
		// or text EAN-13 cannot encode, gives an empty string.
		assertTrue(Report.GenerateBarcodeGraph("Type=QRCode&Text=Sales+%26+more&Width=200&Height=200").matches("<svg .*<rect .*</svg>"));
		assertTrue(Report.GenerateBarcodeGraph("Type=code_128&Text=A1&Width=100&Height=30").contains("<rect "));
		assertEquals("", Report.GenerateBarcodeGraph("Type=Unknown&Text=A1&Width=100&Height=30"));
		assertEquals("", Report.GenerateBarcodeGraph("Type=EAN13&Text=A1&Width=100&Height=30"));
	}

	@Test
	public void formatsNumbersAndDates() {
		assertEquals("1,234.50", utility.NumberFormat(1234.5, "#,##0.00"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(86400000)), utility.DateTimeFormat(86400000, "yyyy-MM-dd HH:mm"));
		// Rounding 2.5 to 0 places: Round45 rounds the tie up to 3, while Round465 rounds it to
		// the even neighbour, 2.
		assertEquals(3, utility.NumberRound45(2.5, 0), 0);
		assertEquals(2, utility.NumberRound465(2.5, 0), 0);
		// In 1203.5 the zero tens digit reads as 零. 100200000 reads its run of zeros once and ends
		// in 整. 10010.05 puts 零 before 伍分 because its 角 digit is zero.
		assertEquals("壹仟贰佰零叁点伍", utility.NumberFormatToBigHZ(1203.5, 1));
		assertEquals("壹仟贰佰零叁元伍角", utility.NumberFormatToBigHZAmount(1203.5));
		assertEquals("壹亿零贰拾万元整", utility.NumberFormatToBigHZAmount(100200000));
		assertEquals("壹万零壹拾元零伍分", utility.NumberFormatToBigHZAmount(10010.05));
		// Red takes the low byte, green is multiplied by 256 and blue by 65536: 1 + 512 + 196608.
		assertEquals(1 + 2 * 256 + 3 * 65536, utility.ColorFromRGB(1, 2, 3));
	}

	@Test
	public void handlesFilesAndPaths() throws Exception {
		assertEquals("c.grf", utility.ExtractFileName("a/b\\c.grf"));
		assertEquals("a/b\\", utility.ExtractFilePath("a/b\\c.grf"));
		String path = Files.createTempDirectory("paths") + "/x/y";
		assertFalse(utility.PathFileExist(path));
		assertTrue(utility.CreatePathOnNeed(path));
		assertTrue(utility.PathFileExist(path));
	}

	@Test
	public void listsPrinters() {
		for (int i = 0; i < utility.GetPrinterCount(); i++)
			assertFalse(utility.GetPrinterName(i).isEmpty());
		if (utility.GetPrinterCount() == 0) assertEquals("", utility.GetDefaultPrinterName());
		assertEquals(0, utility.GetPrinterPaperCount("No such printer"));
	}

	@Test
	public void collectsResponsesAndMessages() {
		// Appended pairs join one JSON object in call order, and the quote inside the string is
		// escaped. TransferResponse empties it, so the next call gives {}.
		utility.AppendResponseBoolean("ok", true);
		utility.AppendResponseNumber("total", 2.5);
		utility.AppendResponseString("name", "a\"b");
		assertEquals("{\"ok\":true,\"total\":2.5,\"name\":\"a\\\"b\"}", utility.TransferResponse());
		assertEquals("{}", utility.TransferResponse());
		PrintStream err = System.err;
		ByteArrayOutputStream messages = new ByteArrayOutputStream();
		System.setErr(new PrintStream(messages, true));
		utility.Alert("alert");
		// setDisableNormalMsg(true) silences Alert and DisableDebug silences Log, so only the
		// first message of each kind is expected.
		utility.setDisableNormalMsg(true);
		utility.Alert("hidden");
		utility.Log("log");
		utility.DisableDebug();
		utility.Log("hidden");
		System.setErr(err);
		assertEquals("alert\nlog\n", messages.toString());
		utility.SetMoneyLabelText("元");
	}

	@Test
	public void createsObjectsAndCurvePoints() {
		assertNotNull(utility.CreatePicture());
		// From (0,0) through (6,6) to (12,0), the middle point is expected to shift by 2 in x, one
		// sixth of the 12-unit span, and not at all in y. That gives inner (4,6) and outer (8,6).
		utility.CalcCurveControlPoints(0, 0, 6, 6, 12, 0);
		assertEquals(4, utility.getCCPInnerX(), 1e-9);
		assertEquals(6, utility.getCCPInnerY(), 1e-9);
		assertEquals(8, utility.getCCPOuterX(), 1e-9);
		assertEquals(6, utility.getCCPOuterY(), 1e-9);
	}
}
