package net.pridavo.ixp20.ui;

import static net.pridavo.ixp20.ui.TagholdersTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.EventCodes;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.types.Transaction_98;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.translations.Translations;

/**
 * Live transactions and the reports against the stand-in: a tagholder with tag 5001, readers 1
 * (entry) and 2 (exit) of door 1 with anti-passback, which the hours-worked report counts.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest
{
	/**
	 * The tagholder created in start; report matches its table index against the tagholder
	 * filter's item keys to select it.
	 */
	static TagHolder_87 ann;

	@BeforeClass
	public static void start() throws Exception
	{
		// the AWT save dialog, which the test can close from the event thread (the GTK one may crash)
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		Program.start();
		ann = new TagHolder_87(TagHolder_87.getFreeTagholderSlot(), "Ann", "Smith", "", 0, 2, null, null, null);
		ann.getTags()[0] = ann.new Tag(BigInteger.valueOf(5001), 8, 0, 0x7FFFFFFF, false);
		ann.upload();
		for (int reader = 1; reader <= 2; reader++)
		{
			Reader_85.getReader(reader).setApbEnabled(1);
			Reader_85.getReader(reader).upload();
		}
	}

	@Test
	public void aPresentedTagsArriveLive() throws Exception
	{
		Program.edt(() -> button(PnlMain.class, "btnTViewer").doClick());
		JTable live = table(PnlTransactionViewer.class);
		// Counting the rows first lets the wait below look for exactly the two new transactions,
		// whatever the table already held.
		int rows = live.getRowCount();
		Program.controller.presentTag(1, 5001);
		Program.controller.presentTag(2, 9999);
		Program.waitFor(() -> live.getRowCount() == rows + 2);
		String today = LocalDate.now().toString();
		// Row 0 holds the second tag presented, so the newest transaction is listed first; tag
		// 9999 has no tagholder and shows as unknown at reader 2, door 1 out.
		assertEquals(List.of(today, Translations.UNKNOWN, EventCodes.getEventName(0x1F), "Door 1 Out"), row(live, 0, 0, 2, 3, 4));
		assertEquals(List.of(today, "Ann Smith", EventCodes.getEventName(0x01), "Door 1 In"), row(live, 1, 0, 2, 3, 4));
		// Column 1 is the time of day, checked only for its hh:mm:ss shape because its value
		// depends on when the tag arrived.
		assertTrue(((String) live.getValueAt(0, 1)).matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void bReportsForAllTagholdersOrOneAndTheirExport() throws Exception
	{
		// Reports are built from stored transactions, so generation waits until at least four of
		// them are present.
		Program.waitFor(() -> Transaction_98.getAllTransactions().size() >= 4);
		JTable access = report("btnAccess", null);
		assertTrue(rows(access).contains(List.of(Translations.UNKNOWN, "Door 1 Out", EventCodes.getEventName(0x1F), "9999")));
		assertTrue(rows(access).contains(List.of("Ann Smith", "Door 1 In", EventCodes.getEventName(0x01), "5001")));
		File csv = new File("access.csv").getAbsoluteFile();
		export(csv);
		List<String> lines = Files.readAllLines(csv.toPath());
		List<String> table = new ArrayList<>();
		for (int r = 0; r < access.getRowCount(); r++)
			table.add(String.join(",", row(access, r, 0, 1, 2, 3, 4, 5, 6)));
		// The exported rows are the lines just before the file's last line, in table order, each
		// joining all seven columns with commas.
		assertEquals(table, lines.subList(lines.size() - 1 - table.size(), lines.size() - 1));

		// Selecting Ann leaves out the unknown tag 9999, so only her single access row remains.
		assertEquals(List.of(List.of("Ann Smith", "Door 1 In", EventCodes.getEventName(0x01), "5001")), rows(report("btnAccess", ann)));
		assertTrue(rows(report("btnAlarm", null)).contains(List.of("N/A", Translations.CONTROLLER, EventCodes.getEventName(0x48), "N/A")));
		assertTrue(rows(report("btnAudit", null)).contains(List.of("Ann Smith", Translations.CONTROLLER, EventCodes.getEventName(0x5A), "5001")));

		// a date range without today lists none of today's transactions
		Program.edt(() -> button(PnlHeader.class, "btnBack").doClick());
		// Start and end both lie a month ahead, so the range excludes today.
		pick("btnStartDate", Translations.SELECT_START_DATE, LocalDate.now().plusMonths(1));
		pick("btnEndDate", Translations.SELECT_END_DATE, LocalDate.now().plusMonths(1));
		Program.edt(() -> button(PnlReportFilter.class, "btnGenerate").doClick());
		assertEquals(0, table(PnlReportOutput.class).getRowCount());
	}

	@Test
	public void dHoursWorkedPairsEachOutWithItsIn() throws Exception
	{
		// a second swipe out after a night shift, then a day with no clocking out
		LocalDate d = LocalDate.now().plusMonths(1).withDayOfMonth(10);
		// As the assertions expect, I0 to O1 (22:00 to 06:00 next day, 8 h) gives one row spanning
		// both dates, O2 at 06:01 has no open in and adds nothing, I3 to O4 gives 4 h, I5 has no
		// out before the next in and gives no row, and I6 to O7 gives 9 h.
		long[] t = clockings("IOOIOIIO", d.atTime(22, 0), d.plusDays(1).atTime(6, 0), d.plusDays(1).atTime(6, 1), d.plusDays(1).atTime(14, 0),
				d.plusDays(1).atTime(18, 0), d.plusDays(2).atTime(8, 0), d.plusDays(3).atTime(7, 30), d.plusDays(3).atTime(16, 30));
		JTable hours = hoursWorked(d, d.plusDays(3));
		// Durations come from the downloaded transaction times in t, not from the clock times
		// requested.
		List<List<String>> expected = List.of(List.of(d + " - " + d.plusDays(1), "Ann", "Smith", hms(t[1] - t[0])),
				List.of(d.plusDays(1).toString(), "Ann", "Smith", hms(t[4] - t[3])),
				List.of(d.plusDays(3).toString(), "Ann", "Smith", hms(t[7] - t[6])));
		assertEquals(expected, rows(hours).subList(0, 3));
		// Row 3 is the sum of the three pairs, here 8 + 4 + 9 = 21 h, shown as 21:00:00 because
		// hms does not wrap at 24.
		assertEquals(hms(t[1] - t[0] + t[4] - t[3] + t[7] - t[6]), hours.getValueAt(3, 3));
		File csv = new File("hours.csv").getAbsoluteFile();
		export(csv);
		List<String> lines = Files.readAllLines(csv.toPath());
		for (int i = 0; i < 3; i++)
			assertTrue(lines.get(lines.size() - 5 + i).startsWith(String.join(",", expected.get(i)) + ","));
	}

	/**
	 * Presents tag 5001 at the controller's clock times given, in (I) at reader 1 or out (O) at
	 * reader 2, and returns the times of the transactions downloaded.
	 */
	static long[] clockings(String inOut, LocalDateTime... times) throws Exception
	{
		long[] seconds = new long[times.length];
		for (int i = 0; i < times.length; i++)
		{
			LocalDateTime c = times[i];
			BaseMessage.sendMessage("0F", String.format("%03X%X%02X%02X%02X%02X", c.getYear(), c.getMonthValue(), c.getDayOfMonth(),
					c.getHour(), c.getMinute(), c.getSecond()));
			Program.controller.presentTag(inOut.charAt(i) == 'I' ? 1 : 2, 5001);
			// The requested clock time in seconds counted as UTC; the wait ends once the newest
			// stored transaction reaches it.
			long at = c.toEpochSecond(ZoneOffset.UTC);
			Program.waitFor(() -> last() >= at);
			seconds[i] = last();
		}
		LocalDateTime now = LocalDateTime.now();
		BaseMessage.sendMessage("0F", String.format("%03X%X%02X%02X%02X%02X", now.getYear(), now.getMonthValue(),
				now.getDayOfMonth(), now.getHour(), now.getMinute(), now.getSecond()));
		return seconds;
	}

	static long last()
	{
		// Stays 0 when no transaction is stored, so the wait in clockings keeps polling.
		long last = 0;
		for (Transaction_98 t : Transaction_98.getAllTransactions())
			last = Math.max(last, t.getDateTime());
		return last;
	}

	/** The hours-worked report for Ann, for the days given (from this month on). */
	static JTable hoursWorked(LocalDate from, LocalDate to) throws Exception
	{
		Program.edt(() -> button(PnlHeader.class, "btnHome").doClick());
		Program.edt(() -> button(PnlMain.class, "btnReports").doClick());
		Program.edt(() -> button(PnlReports.class, "btnHoursWorked").doClick());
		pick("btnStartDate", Translations.SELECT_START_DATE, from);
		pick("btnEndDate", Translations.SELECT_END_DATE, to);
		Program.edt(() -> button(PnlReportFilter.class, "btnGenerate").doClick());
		return table(PnlReportOutput.class);
	}

	/** Picks the day in the JCalendar of the filter's start or end date, moving on from the month shown. */
	static void pick(String button, String title, LocalDate day) throws Exception
	{
		// The first showing label in yyyy-MM-dd form is taken as the start date's label and a
		// different one as the end date's; only its year and month are used.
		JLabel start = Program.find(FrmMain.getFrame(), JLabel.class, l -> l.isShowing() && l.getText().matches("\\d{4}-\\d\\d-\\d\\d"));
		JLabel shown = button.equals("btnStartDate") ? start
				: Program.find(FrmMain.getFrame(), JLabel.class, l -> l != start && l.isShowing() && l.getText().matches("\\d{4}-\\d\\d-\\d\\d"));
		// For example, a label in month 3 and a target in month 5 of the same year give 2 clicks
		// on >; a target in an earlier month gives a negative count and no clicks.
		long months = YearMonth.parse(shown.getText().substring(0, 7)).until(YearMonth.from(day), ChronoUnit.MONTHS);
		Program.click(button(PnlReportFilter.class, button));
		JDialog calendar = Program.dialog(title);
		Program.edt(() -> {
			for (int i = 0; i < months; i++)
				TagholdersTest.find(calendar, ">").doClick();
			TagholdersTest.find(calendar, String.valueOf(day.getDayOfMonth())).doClick();
			TagholdersTest.find(calendar, UIManager.getString("OptionPane.okButtonText")).doClick();
		});
	}

	/** Generates today's report of the kind the PnlReports button gives, for all tagholders or one. */
	static JTable report(String kind, TagHolder_87 holder) throws Exception
	{
		Program.edt(() -> button(PnlHeader.class, "btnHome").doClick());
		// The click waits until the reports button is enabled after the return to the home card.
		Program.waitFor(() -> button(PnlMain.class, "btnReports").isEnabled());
		Program.edt(() -> button(PnlMain.class, "btnReports").doClick());
		Program.edt(() -> button(PnlReports.class, kind).doClick());
		JComboBox<?> combo = (JComboBox<?>) Program.named(FrmMain.getFrame(), PnlReportFilter.class.getName() + ".comboTagholder");
		Program.edt(() -> {
			for (int i = 0; i < combo.getItemCount(); i++)
				if (((ComboBoxItem) combo.getItemAt(i)).key == (holder == null ? -1 : holder.getTableIndexNumber()))
					combo.setSelectedIndex(i);
			button(PnlReportFilter.class, "btnGenerate").doClick();
		});
		return table(PnlReportOutput.class);
	}

	/** Exports the report shown to the file, chosen in the save dialog. */
	static void export(File file) throws Exception
	{
		// Deleting the file first makes file.length() read 0 until the export writes, so the final
		// wait cannot pass on an old file.
		file.delete();
		Program.click(button(PnlReportOutput.class, "export"));
		FileDialog[] dialog = new FileDialog[1];
		Program.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isShowing())
					dialog[0] = (FileDialog) w;
			return dialog[0] != null;
		});
		Program.edt(() -> {
			dialog[0].setDirectory(file.getParent());
			dialog[0].setFile(file.getName());
			// Hiding the filled-in dialog ends its modal show, and the export then writes to the
			// directory and name set here, which the wait below watches for.
			dialog[0].setVisible(false);
		});
		Program.waitFor(() -> file.length() > 0);
	}

	static JTable table(Class<?> panel) throws Exception
	{
		// The first table anywhere in the frame that lies inside a panel of the given class.
		JTable table = Program.find(FrmMain.getFrame(), JTable.class, t -> SwingUtilities.getAncestorOfClass(panel, t) != null);
		Program.waitFor(table::isShowing);
		return table;
	}

	/** Name, location, event and tag code of each row of a report. */
	static List<List<String>> rows(JTable report)
	{
		List<List<String>> rows = new ArrayList<>();
		for (int r = 0; r < report.getRowCount(); r++)
			rows.add(report.getColumnCount() == 4 ? row(report, r, 0, 1, 2, 3) : row(report, r, 2, 3, 4, 5));
		return rows;
	}

	static List<String> row(JTable table, int row, int... columns)
	{
		List<String> cells = new ArrayList<>();
		for (int c : columns)
			cells.add(String.valueOf(table.getValueAt(row, c)));
		return cells;
	}

	static String hms(long seconds)
	{
		// For example, 28800 gives 08:00:00, and hours are not wrapped at 24.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
