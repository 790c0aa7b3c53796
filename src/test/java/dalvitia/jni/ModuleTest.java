package dalvitia.jni;

import static org.junit.Assert.*;

import org.junit.Test;

public class ModuleTest {
	@Test
	public void createsReportOnlyWhereTheModuleIs() throws Exception {
		Report.ConfigModulePath("no-such-folder");
		Report.InitConfig("no-such-folder");
		try {
			new Report();
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("创建报表对象失败"));
		}
		Report.ConfigModulePath("target");
		Report report = new Report();
		assertTrue(Report.isModuleInitialized());
		assertEquals("target", Report.getModulePath());
		report.setTitle("Sales");
		report.setShowGrid(true);
		report.setPageDivideSpacing(1.5);
		report.setUnit(Unit.Inch);
		report.getUtility().setShrinkFontMinWidthRatio(0.5);
		assertEquals("Sales", report.getTitle());
		assertTrue(report.getShowGrid());
		assertEquals(1.5, report.getPageDivideSpacing(), 0);
		assertEquals(Unit.Inch, report.getUnit());
		assertEquals(0.5, report.getUtility().getShrinkFontMinWidthRatio(), 0);
		assertSame(report.getFont(), report.getFont());
		assertNull(report.getDetailGrid());
		report.Release();
	}
}
