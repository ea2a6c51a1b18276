/*
 * GUI tests that start the translation tool against a freshly written English language folder and
 * drive its Swing window from the test thread. Each test queues its table edits, combo box
 * selections and button events on the event thread with invokeAndWait, then checks the table cells
 * or the files that were written. start and stop bracket every test: start deletes the previous
 * run's files and launches a new window, and stop disposes it. The shared table field is read on
 * the event thread after start's queued launch work has run.
 */
package calrodor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the tool in the test's working folder (target/test-work), where it finds ./languages, with
 * stubs/bin first on PATH (see pom.xml).
 */
public class MainAppGuiTest
{
	JTableX table;

	/** Writes a text.xls: header rows 0-3, then per row English, text, short text, indexes, limit. */
	public static void xls(String file, String[]... rows) throws Exception
	{
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet();
		// Rows 0-3 hold the header text in all 9 columns, and data begins at row 4. Each data
		// row's five values go to columns 0, 1, 4, 6 and 8, so the limit "12" in the first row
		// lands in row 4, column 8.
		for (int r = 0; r < rows.length + 4; r++)
		{
			HSSFRow row = sheet.createRow(r);
			for (int c = 0; c < 9; c++)
				row.createCell(c).setCellValue(r < 4 ? "header" : "");
			if (r >= 4)
				for (int c = 0; c < 5; c++)
					row.getCell(new int[] { 0, 1, 4, 6, 8 }[c]).setCellValue(rows[r - 4][c]);
		}
		// The path must include a folder, because getParentFile returns null for a bare file name.
		new File(file).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			wb.write(out);
		}
	}

	static void write(String file, String text) throws Exception
	{
		new File(file).getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(file))
		{
			w.write(text);
		}
	}

	static void delete(File f)
	{
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		// Children are removed first because a directory that is not empty cannot be deleted.
		File[] kids = f.listFiles();
		if (kids != null)
			for (File k : kids)
				delete(k);
		f.delete();
	}

	/**
	 * Searches depth first and tests each component before its children. It returns the first
	 * match, or null if nothing matches.
	 */
	static Component find(Container c, Predicate<Component> p)
	{
		for (Component k : c.getComponents())
		{
			if (p.test(k))
				return k;
			Component f = k instanceof Container ? find((Container) k, p) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	static Component button(String text)
	{
		return find(MainAppGui.theGui, k -> k instanceof AbstractButton && ((AbstractButton) k).getText().equals(text));
	}

	static void mouse(Component c, int id)
	{
		// The event has x 1, y 1 and click count 1. It goes straight to the component's mouse
		// listeners without a press, so only listeners for this event id react.
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	List<Object> row(int r)
	{
		// Returns the English, text and web text columns of one row; a cell with nothing in it
		// reads as null.
		return Arrays.asList(table.getValueAt(r, 0), table.getValueAt(r, 1), table.getValueAt(r, 2));
	}

	/** Types text key by key into the cell's editor, then ends the edit. */
	static void type(JTable t, int row, int column, String text)
	{
		t.changeSelection(row, column, false, false);
		t.editCellAt(row, column);
		JTextField f = (JTextField) t.getEditorComponent();
		// Inserting one character at a time acts like typing, so the editor's length limit
		// applies; a direct setValueAt skips that limit.
		f.setText("");
		for (char c : text.toCharArray())
			f.replaceSelection("" + c);
		t.getCellEditor().stopCellEditing();
	}

	static HSSFSheet sheet(String file) throws Exception
	{
		return new HSSFWorkbook(new FileInputStream(file)).getSheetAt(0);
	}

	@Before
	public void start() throws Exception
	{
		// Also removes the copies that Save writes to the working folder root, so an earlier
		// test's files cannot satisfy a later check.
		for (String f : new String[] { "languages", "translator", "text.xls", "text.bin", "translate.properties" })
			delete(new File(f));
		// The limits are 12, 10 and 8. The key "name" shows up against the "Name:" row, and
		// "Logout", which the sheet lacks, becomes a fourth row.
		xls("languages/English/text.xls", new String[] { "Tagholders", "Tagholders", "Tags", "0", "12" },
				new String[] { "Reports", "Reports overview", "Rep.", "1", "10" },
				new String[] { "Name:", "Name", "Nm", "2", "8" });
		write("languages/English/translate.properties", "Tagholders=Tag holders\nname=Your name\nLogout=Log out\n");
		MainAppGui.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> table = MainAppGui.theGui.guiPanel.jTable);
	}

	@After
	public void stop() throws Exception
	{
		// Disposing on the event thread lets the next test's main build a new window.
		SwingUtilities.invokeAndWait(() -> MainAppGui.theGui.dispose());
	}

	@Test
	public void startFillsTheTableAndDisablesCellsWithNothingToEdit()
	{
		assertEquals(Arrays.asList("Tagholders", "Tagholders", "Tag holders"), row(0));
		// Reports has no web text, so column 2 is null and, as checked below, not editable.
		assertEquals(Arrays.asList("Reports", "Rep.", null), row(1));
		assertEquals(Arrays.asList("Name:", "Name", "Your name"), row(2));
		assertEquals(Arrays.asList("Logout", null, "Log out"), row(3));
		assertTrue(table.isCellEditable(0, 1) && table.isCellEditable(0, 2) && table.isCellEditable(3, 2));
		assertFalse(table.isCellEditable(1, 2));
		assertFalse(table.isCellEditable(3, 1));
	}

	@Test
	public void anotherLanguageLoadsItsFilesOrTheEnglishOnes() throws Exception
	{
		write("languages/Polish/translate.properties", "Tagholders=Posiadacze\nname=Imie\nLogout=Wyloguj\n");
		xls("languages/Turkish/text.xls", new String[] { "Tagholders", "Etiketler", "Et", "0", "12" },
				new String[] { "Reports", "Raporlar", "R", "1", "10" }, new String[] { "Name:", "Ad", "A", "2", "8" });
		// Found once and read again after each language switch, so the same label must be updated
		// in place.
		Component label = find(MainAppGui.theGui, k -> k instanceof JLabel && ((JLabel) k).getText().startsWith("Encoding"));

		SwingUtilities.invokeAndWait(() -> MainAppGui.theGui.guiPanel.jComboBox.setSelectedItem("Polish"));
		assertEquals("Encoding:    ISO8859-2", ((JLabel) label).getText());
		assertEquals(Arrays.asList("Tagholders", "Tagholders", "Posiadacze"), row(0));
		assertEquals(Arrays.asList("Logout", null, "Wyloguj"), row(3));

		SwingUtilities.invokeAndWait(() -> MainAppGui.theGui.guiPanel.jComboBox.setSelectedItem("Turkish"));
		assertEquals("Encoding:    ISO8859-3", ((JLabel) label).getText());
		// Turkish has no translate.properties, so the English web text "Your name" appears.
		assertEquals(Arrays.asList("Name:", "Ad", "Your name"), row(2));

		// the web texts are read and saved in the language's own encoding
		byte[] greek = "Tagholders=Κάρτες\nname=Όνομα\nLogout=Έξοδος\n".getBytes("ISO-8859-7");
		new File("languages/Greek").mkdir();
		Files.write(new File("languages/Greek/translate.properties").toPath(), greek);
		SwingUtilities.invokeAndWait(() -> MainAppGui.theGui.guiPanel.jComboBox.setSelectedItem("Greek"));
		assertEquals(Arrays.asList("Name:", "Name", "Όνομα"), row(2));
		SwingUtilities.invokeAndWait(() -> mouse(button("Save"), MouseEvent.MOUSE_RELEASED));
		assertArrayEquals(greek, Files.readAllBytes(new File("languages/Greek/translate.properties").toPath()));
	}

	@Test
	public void aWebTextWithoutTranslationOrWithAnEqualsSignAndAnEmptyEnglishCellAreLoadedAndSaved() throws Exception
	{
		xls("languages/Turkish/text.xls", new String[] { "Tagholders", "Etiketler", "Et", "0", "12" },
				new String[] { "", "", "", "1", "8" }, new String[] { "Name:", "Ad", "A", "2", "8" });
		// "name=" has an empty value, and the value of "Logout" is everything after the first '=',
		// which is "Cikis=Son".
		write("languages/Turkish/translate.properties", "Tagholders=Etiket\nname=\nLogout=Cikis=Son\n");

		SwingUtilities.invokeAndWait(() -> MainAppGui.theGui.guiPanel.jComboBox.setSelectedItem("Turkish"));
		assertEquals(Arrays.asList("Name:", "Ad", ""), row(2));
		assertEquals(Arrays.asList("Logout", null, "Cikis=Son"), row(3));

		SwingUtilities.invokeAndWait(() -> mouse(button("Save"), MouseEvent.MOUSE_RELEASED));
		// On save the empty web text for name is filled from its English cell, "Name:".
		assertEquals("Tagholders=Etiket\nname=Name:\nLogout=Cikis=Son\n",
				new String(Files.readAllBytes(new File("languages/Turkish/translate.properties").toPath())));
	}

	@Test
	public void saveKeepsTheLimitsFillsEmptyCellsAndWritesBothFiles() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			type(table, 0, 1, "Posiadacze kart");
			table.setValueAt("", 1, 1);
			table.setValueAt("", 3, 2);
			mouse(button("Save"), MouseEvent.MOUSE_RELEASED);
			// Typed after Save to show the row 2 limit of 8 still holds: "Imie i nazwisko" becomes
			// "Imie i n".
			type(table, 2, 1, "Imie i nazwisko");
		});

		assertEquals("Tagholders=Tag holders\nname=Your name\nLogout=Logout\n",
				new String(Files.readAllBytes(new File("languages/English/translate.properties").toPath())));
		HSSFSheet sheet = sheet("languages/English/text.xls");
		// The limit of 12 cuts "Posiadacze kart" to "Posiadacze k". The emptied Reports text is
		// filled back from its English cell.
		assertEquals("Posiadacze k", sheet.getRow(4).getCell(1).getStringCellValue());
		assertEquals("Reports", sheet.getRow(5).getCell(1).getStringCellValue());
		// Save also copies both files to the working folder root.
		for (String f : new String[] { "text.xls", "translate.properties" })
			assertArrayEquals(Files.readAllBytes(new File("languages/English/" + f).toPath()),
					Files.readAllBytes(new File(f).toPath()));
		assertEquals("Imie i n", table.getValueAt(2, 1));
	}

	@Test
	public void generateWritesTheTextImageAsIntelHexIntoTheLanguageFolder() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			MainAppGui.theGui.guiPanel.jComboBox.setSelectedItem("Polish");
			table.setValueAt("Łódź", 0, 1);
		});
		// Uses invokeLater so the test thread is free to poll while the job runs.
		SwingUtilities.invokeLater(() -> mouse(button("Generate upgrade file..."), MouseEvent.MOUSE_CLICKED));
		// the event thread is free while the job runs, with the button and the window disabled
		String[] running = new String[1];
		// This task is queued after the click, so it runs once the click handler has returned.
		SwingUtilities.invokeAndWait(() -> running[0] = button("Generate upgrade file...").isEnabled() + " "
				+ MainAppGui.theGui.isEnabled() + " " + new File("languages/Polish/ixp20.hex").exists());
		assertEquals("false false false", running[0]);
		JDialog dialog = null;
		// Polls up to 600 times at 100 ms, about 60 seconds. If no dialog appears, dialog stays
		// null and find fails.
		for (int i = 0; i < 600 && dialog == null; i++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		JOptionPane pane = (JOptionPane) find(dialog, k -> k instanceof JOptionPane);
		SwingUtilities.invokeAndWait(dialog::dispose);
		// The empty task waits until the events queued ahead of it, including the dispose, have
		// run.
		SwingUtilities.invokeAndWait(() -> {});

		// The expected message uses backslash separators.
		assertTrue(pane.getMessage().toString().endsWith("\\languages\\Polish\\"));
		List<String> hex = Files.readAllLines(new File("languages/Polish/ixp20.hex").toPath());
		// This is an Intel HEX extended linear address record with base 0x0024. Its checksum is
		// 0x100 - (02+04+00+24 = 0x2A) = 0xD6.
		assertEquals(":020000040024D6", hex.get(0));
		assertTrue(hex.get(1), hex.get(1).startsWith(":10000000A300F3006400BC00"));
	}
}
