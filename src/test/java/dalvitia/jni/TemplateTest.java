package dalvitia.jni;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;

public class TemplateTest {
	static final String TEMPLATE = "Object Report\nTitle='Sales'\nObject DetailGrid\nObject Recordset\nItems Field\nItem\nName='Amount'\nDBFieldName='amt'\nEnd\nEnd\nEnd\n"
		+ "Items Column\nItem\nName='C1'\nEnd\nEnd\nEnd\nObject PageHeader\nItems Control\nItem\nType='StaticBox'\nName='Caption'\nEnd\nItem\nType='SubReport'\nName='Sub'\nEnd\nEnd\nEnd\nEnd\n";
	Report report;

	@Before
	public void create() throws Exception {
		Report.ConfigModulePath("target");
		report = new Report();
	}

	@Test
	public void loadsAndSavesTemplates() throws Exception {
		assertTrue(report.getIsBlank());
		assertTrue(report.LoadFromStr(TEMPLATE));
		assertFalse(report.getIsBlank());
		report.setAuthor("O'Neil");
		assertFalse(report.LoadFromStr("Title='Sales'"));
		assertFalse(report.LoadFromFile("no-such.grf"));
		assertEquals("Sales", report.getTitle());
		File file = File.createTempFile("report", ".grf");
		assertTrue(report.SaveToFile(file.getPath()));
		Report copy = new Report();
		assertTrue(copy.LoadFromFile(file.getPath()));
		assertEquals(file.getPath(), copy.getLatestLoadedFile());
		assertEquals("O'Neil", copy.getAuthor());
		copy.Clear();
		assertTrue(copy.getIsBlank());
		assertTrue(copy.LoadFromURL(file.toURI().toString()));
		assertEquals("Sales", copy.getTitle());
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertTrue(new Report().LoadFromMemory(bytes, bytes.length));
		BinaryObject binary = report.getUtility().CreateBinaryObject();
		assertTrue(report.SaveToBinary(binary));
		copy.Clear();
		assertTrue(copy.LoadFromBinary(binary));
		assertEquals(report.SaveToStr(), copy.SaveToStr());
	}

	@Test
	public void editsAndLooksUpTheStructure() throws Exception {
		report.LoadFromStr(TEMPLATE);
		assertNull(report.getPageFooter());
		PageFooter footer = report.InsertPageFooter();
		footer.setHeight(1.5);
		assertEquals(1.5, report.getPageFooter().getHeight(), 0);
		assertEquals(SectionType.PageFooter, footer.getSectionType());
		assertEquals(SectionType.PageHeader, report.getPageHeader().getSectionType());
		report.DeletePageFooter();
		assertNull(report.getPageFooter());
		report.AddParameter("Year", ParameterDataType.Integer);
		assertNotNull(report.ParameterByName("Year"));
		assertNull(report.ParameterByName("Month"));
		assertSame(report.FieldByName("Amount"), report.FieldByDBName("amt"));
		assertNull(report.FieldByDBName("Amount"));
		assertNotNull(report.ColumnByName("C1"));
		assertTrue(report.ControlByName("Caption") instanceof TextBox);
		assertSame(report.ControlByName("Caption"), report.FindFirstControl());
		assertTrue(report.FindNextControl() instanceof SubReport);
		assertNull(report.FindNextControl());
		assertNull(report.ControlByName("None"));
		report.DeleteDetailGrid();
		assertNull(report.FieldByName("Amount"));
	}

	@Test
	public void editsTheTableOfContents() throws Exception {
		TableOfContents contents = report.getTableOfContents();
		contents.setPageColumnCount(2);
		assertEquals(2, contents.getPageColumnCount());
		TOCLevels levels = contents.getLevels();
		TOCLevel region = levels.Add(), city = levels.Add();
		region.setDataTextBox("Region");
		city.setDataTextBox("City");
		assertEquals(2, levels.IndexByName("City"));
		assertEquals(-1, levels.IndexByName("Street"));
		levels.ChangeItemOrder(2, 1);
		assertSame(city, levels.ItemAt(1));
		assertNull(levels.ItemAt(3));
		levels.Remove(3);
		levels.Remove(1);
		assertEquals(1, levels.getCount());
		assertSame(region, levels.ItemAt(1));
		assertNotNull(region.getLinkLinePen());
		levels.RemoveAll();
		assertEquals(0, levels.getCount());
	}

	@Test
	public void subReportHasItsOwnReport() throws Exception {
		File file = File.createTempFile("inner", ".grf");
		Files.write(file.toPath(), "Object Report\nTitle='Inner'\nEnd".getBytes());
		report.LoadFromStr(TEMPLATE);
		SubReport sub = (SubReport) report.ControlByName("Sub");
		sub.setReportFile(file.getPath());
		assertEquals("Inner", sub.getReport().getTitle());
		assertEquals("Sales", sub.getReport().getParentReport().getTitle());
		assertNull(report.getParentReport());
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
		assertEquals(2.54, report.PixelsToUnit(96), 1e-9);
		report.setUnit(Unit.Inch);
		assertEquals(0.5, report.PixelsToUnit(48), 1e-9);
		assertEquals(192, report.UnitToPixels(2), 1e-9);
	}
}
