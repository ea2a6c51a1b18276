/*
 * Exercises the Tagholders card against the ControllerStandIn held in Program.controller. Each
 * action goes through the card's buttons and dialogs. Its effect is checked both in the table and
 * in the controller's 0x87 record, a hex string compared at fixed character offsets. The frame and
 * the card's table are found once in @BeforeClass. Tagholders written directly with
 * TagHolder_87.upload only reach the table after going Home and back to the card. Since all tests
 * add to the same controller, expectations are worked out from the row count and free slot at each
 * test's start.
 */
package net.pridavo.ixp20.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedNumField;
import net.pridavo.utility.LimitedFields.LimitedTFTField;
import net.pridavo.utility.ui.ixp220look.text.RequiredLimitedTextField;

/**
 * The Tagholders card against the stand-in: the table, adding, editing, tags, deleting, batch
 * enrolment, the template and the tagholder limit.
 */
public class TagholdersTest
{
	/**
	 * Set once in start; button and showTagholders search FrmMain.getFrame, and the tests use
	 * both.
	 */
	static FrmMain frame;
	static JTable table;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = Program.start();
		// The card's only table: the JTable that has PnlTagholders as an ancestor.
		table = Program.find(frame, JTable.class, t -> SwingUtilities.getAncestorOfClass(PnlTagholders.class, t) != null);
		showTagholders();
	}

	@Test
	public void addTagEditAndDeleteATagholder() throws Exception
	{
		int rows = table.getRowCount();
		// Predicted before the add; the record checks assume the dialog saves to this same slot.
		int index = TagHolder_87.getFreeTagholderSlot();
		Program.click(button(PnlTagholders.class, "btnAdd"));
		JDialog dlg = Program.dialog(Translations.TAGHOLDER);
		Program.edt(() -> {
			text(dlg, DlgTagholder.class.getName() + ".tfFirstName").setText("Ann");
			text(dlg, DlgTagholder.class.getName() + ".tfLastName").setText("Smith");
			Program.find(dlg, LimitedNumField.class, f -> true).setText("1234");
		});
		Program.press(dlg, DlgTagholder.class.getName() + ".btnOK");
		// In the record, FF at offset 269 marks an empty slot, so its change shows that the upload
		// reached the controller. The table may update before the record does, so both conditions
		// are waited for.
		Program.waitFor(() -> table.getRowCount() == rows + 1 && !Program.controller.record(0x87, index).startsWith("FF", 269));
		assertEquals("Smith", table.getValueAt(rows, 1));
		// The first name starts at offset 5 and the last name right after it, at 69; 133 ends the
		// last name.
		assertEquals(BaseMessage.stringToHexAscii("Ann", 16) + BaseMessage.stringToHexAscii("Smith", 16), Program.controller.record(0x87, index).substring(5, 133));

		// tag 1: read from reader 1, dates from the calendar, suspended
		Program.click((AbstractButton) Program.named(dlg, DlgTagholder.class.getName() + ".btnTag1"));
		JDialog tag = Program.dialog(Translations.TAG);
		// The reader choice is the combo with three items. Index 1 goes with presentTag's reader
		// 1, which feeds tag 5001 when btnReadTag is pressed.
		Program.edt(() -> Program.find(tag, JComboBox.class, c -> c.getItemCount() == 3).setSelectedIndex(1));
		Program.controller.presentTag(1, 5001);
		Program.press(tag, DlgTag.class.getName() + ".btnReadTag");
		Program.waitFor(() -> "5001".equals(text(tag, DlgTag.class.getName() + ".tfTagCode").getText()));
		pickDate(tag, DlgTag.class.getName() + ".btnStartDate", Translations.SELECT_START_DATE, "1", false);
		pickDate(tag, DlgTag.class.getName() + ".btnEndDate", Translations.SELECT_END_DATE, "28", true);
		Program.edt(() -> ((AbstractButton) Program.named(tag, DlgTag.class.getName() + ".cbSuspendTag")).setSelected(true));
		Program.press(tag, DlgTag.class.getName() + ".btnOK");
		// Start is the 1st of this month at 00:00:00 local time; milliseconds left in the calendar
		// drop out in the division by 1000. End is the 28th of the same month a year later at
		// 23:59:59 GMT, since >> moves the calendar on one year.
		GregorianCalendar start = new GregorianCalendar();
		start.set(start.get(GregorianCalendar.YEAR), start.get(GregorianCalendar.MONTH), 1, 0, 0, 0);
		GregorianCalendar end = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		end.set(start.get(GregorianCalendar.YEAR) + 1, start.get(GregorianCalendar.MONTH), 28, 23, 59, 59);
		// From offset 271: the code as 16 hex digits, then 08, then start and end as 8-digit hex
		// epoch seconds, then 01 for the ticked suspend box.
		String expected = String.format("%016X08%08X%08X01", 5001, start.getTimeInMillis() / 1000, end.getTimeInMillis() / 1000);
		Program.waitFor(() -> Program.controller.record(0x87, index).startsWith(expected, 271));

		// the tag's delete button takes the code away
		Program.click((AbstractButton) Program.named(dlg, DlgTagholder.class.getName() + ".btnTag1"));
		JDialog again = Program.dialog(Translations.TAG);
		Program.press(again, DlgTag.class.getName() + ".btnDelete");
		// After the delete, the code reads as zeros while 08 stays.
		Program.waitFor(() -> Program.controller.record(0x87, index).startsWith("000000000000000008", 271));
		Program.edt(() -> dlg.dispose());

		// edit by right-click: names, level, PIN, custom field, suspend all (tag 1 was suspended)
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, 5,
				table.getCellRect(rows, 0, true).y + 2, 1, true, MouseEvent.BUTTON3)));
		// The right-click above was posted with invokeLater, which leaves this thread free to wait
		// for the edit dialog it opens.
		JDialog edit = Program.dialog(Translations.TAGHOLDER);
		assertEquals("Smith", text(edit, DlgTagholder.class.getName() + ".tfLastName").getText());
		Program.edt(() -> {
			text(edit, DlgTagholder.class.getName() + ".tfLastName").setText("Jones");
			// Combo index 2, PIN 77, the custom field (the LimitedTFTField without a name), and
			// the only ticked checkbox, which is unticked.
			Program.find(edit, JComboBox.class, c -> true).setSelectedIndex(2);
			Program.find(edit, LimitedNumField.class, f -> true).setText("77");
			Program.find(edit, LimitedTFTField.class, f -> f.getName() == null).setText("Dept A");
			Program.find(edit, JCheckBox.class, c -> c.isSelected()).setSelected(false);
		});
		Program.press(edit, DlgTagholder.class.getName() + ".btnOK");
		// 77 is 4D in hex. The last name, custom field and PIN sit from offset 69 on.
		String jones = BaseMessage.stringToHexAscii("Jones", 16) + BaseMessage.stringToHexAscii("Dept A", 32) + "0000004D03";
		// 00 at offset 305 shows that suspend-all is cleared.
		Program.waitFor(() -> Program.controller.record(0x87, index).startsWith(jones, 69)
				&& Program.controller.record(0x87, index).startsWith("00", 305) && "Jones".equals(table.getValueAt(rows, 1)));

		// delete, after the confirmation
		Program.edt(() -> table.setRowSelectionInterval(rows, rows));
		Program.click(button(PnlTagholders.class, "btnDelete"));
		JDialog confirm = Program.dialog(Translations.CONFIRM_DELETE);
		Program.edt(() -> find(confirm, UIManager.getString("OptionPane.yesButtonText")).doClick());
		// The slot reads FF at 269 again once the delete reaches the controller.
		Program.waitFor(() -> table.getRowCount() == rows && Program.controller.record(0x87, index).startsWith("FF", 269));
	}

	@Test
	public void theTableIsRefilledEachTimeTheCardIsShown() throws Exception
	{
		// Written straight to the controller, so the table only shows it after the card is shown
		// again.
		new TagHolder_87(TagHolder_87.getFreeTagholderSlot(), "Cy", "Added", "", 0, 2, null, null, null).upload();
		Program.edt(() -> button(PnlHeader.class, "btnHome").doClick());
		showTagholders();
		// Columns 0 to 4 of the last row, read through ReportsTest.row.
		assertEquals(List.of("Cy", "Added", "", "0", Translations.NORMAL), ReportsTest.row(table, table.getRowCount() - 1, 0, 1, 2, 3, 4));

		// a name outside ASCII comes back from the controller as it was written, as a start loads it
		int slot = TagHolder_87.getFreeTagholderSlot();
		new TagHolder_87(slot, "Zoë", "Müller", "", 0, 1, null, null, null).upload();
		TagHolder_87.getAllTagHolders(true);
		// A reload from the controller must give back the non-ASCII names unchanged.
		assertEquals("Zoë Müller", TagHolder_87.getTagholder(slot).getFirstName() + " " + TagHolder_87.getTagholder(slot).getLastName());
	}

	@Test
	public void aDeletedSlotIsReusedAndEachRowEditsItsOwnTagholder() throws Exception
	{
		// Three rows are added and the middle one is deleted. The next add fills that gap,
		// slots[1], and the one after it takes a new slot, so the count ends at rows + 1.
		int[] slots = new int[3];
		for (int i = 0; i < 3; i++)
			new TagHolder_87(slots[i] = TagHolder_87.getFreeTagholderSlot(), "", "R" + i, "", 0, 1, null, null, null).upload();
		Program.edt(() -> button(PnlHeader.class, "btnHome").doClick());
		showTagholders();
		int rows = table.getRowCount();
		// rows - 2 is the middle of the three just added, provided the table lists them last and
		// in slot order.
		Program.edt(() -> table.setRowSelectionInterval(rows - 2, rows - 2));
		Program.click(button(PnlTagholders.class, "btnDelete"));
		JDialog confirm = Program.dialog(Translations.CONFIRM_DELETE);
		Program.edt(() -> find(confirm, UIManager.getString("OptionPane.yesButtonText")).doClick());
		Program.waitFor(() -> table.getRowCount() == rows - 1);
		for (String name : new String[] { "Gap", "End" })
		{
			Program.click(button(PnlTagholders.class, "btnAdd"));
			JDialog dlg = Program.dialog(Translations.TAGHOLDER);
			Program.edt(() -> text(dlg, DlgTagholder.class.getName() + ".tfLastName").setText(name));
			Program.press(dlg, DlgTagholder.class.getName() + ".btnOK");
			// Passes at once in the second pass, since Gap already holds slots[1].
			Program.waitFor(() -> TagHolder_87.getTagholder(slots[1]) != null);
			Program.edt(() -> dlg.dispose());
		}
		Program.waitFor(() -> table.getRowCount() == rows + 1);
		assertTrue(Program.controller.record(0x87, slots[1]).startsWith(BaseMessage.stringToHexAscii("Gap", 16), 69));
		// Each row's edit dialog must show that row's last name, so rows keep pointing at their
		// own tagholder after the gap is filled.
		for (int row = 0; row < table.getRowCount(); row++)
		{
			// An effectively final copy of row for the lambdas below.
			int r = row;
			Program.edt(() -> table.setRowSelectionInterval(r, r));
			Program.click(button(PnlTagholders.class, "btnEdit"));
			JDialog edit = Program.dialog(Translations.TAGHOLDER);
			assertEquals(table.getValueAt(r, 1), text(edit, DlgTagholder.class.getName() + ".tfLastName").getText());
			Program.edt(() -> edit.dispose());
			Program.waitFor(() -> !edit.isShowing());
		}
	}

	@Test
	public void templateThenBatchEnrolmentByReaderAndByRange() throws Exception
	{
		Program.click(button(PnlTagholders.class, "btnTemplate"));
		JDialog tpl = Program.dialog(Translations.TAG_TEMPLATE);
		Program.edt(() -> {
			text(tpl, DlgTagTemplate.class.getName() + ".tfFirstName").setText("Staff");
			text(tpl, DlgTagTemplate.class.getName() + ".tfCustomFieldName").setText("Department");
			text(tpl, DlgTagTemplate.class.getName() + ".tfCustomFieldDefault").setText("Ops");
			Program.find(tpl, JComboBox.class, c -> c.getItemCount() == 3).setSelectedIndex(1);
		});
		pickDate(tpl, DlgTagTemplate.class.getName() + ".btnStartDate", Translations.SELECT_START_DATE, "1", false);
		Program.press(tpl, DlgTagTemplate.class.getName() + ".btnOK");
		Program.waitFor(() -> !tpl.isShowing());
		assertEquals("Department", ((Controller_81) Controller_81.getAllControllers(true).get(0)).getCustomFieldName());
		// Record 1000 is read as the template. It is compared below against each batch copy.
		String template = Program.controller.record(0x87, 1000);
		// The selected level shows as 02 at offset 269, where a new template without it gets 01.
		assertTrue(template.startsWith(BaseMessage.stringToHexAscii("Staff", 16), 5) && template.startsWith("02", 269));

		int rows = table.getRowCount();
		Program.click(button(PnlTagholders.class, "btnBatch"));
		JDialog batch = Program.dialog(Translations.BATCH_ENROLLMENT);
		Program.edt(() -> Program.find(batch, JComboBox.class, c -> true).setSelectedIndex(1));
		Program.press(batch, DlgTagBatch.class.getName() + ".btnStopStart");
		Program.controller.presentTag(1, 7001);
		Program.waitFor(() -> table.getRowCount() == rows + 1);
		Program.controller.presentTag(1, 7002);
		Program.waitFor(() -> table.getRowCount() == rows + 2);
		// Stopping only after a pause, then checking the count, shows that no row was added beyond
		// the two tags presented.
		Thread.sleep(1200);
		Program.press(batch, DlgTagBatch.class.getName() + ".btnStopStart");
		assertEquals(rows + 2, table.getRowCount());

		// by range, after the dialog's own error
		JTabbedPane tabs = Program.find(batch, JTabbedPane.class, t -> true);
		// Tab 0 must be enabled again before switching to the range tab.
		Program.waitFor(() -> tabs.isEnabledAt(0));
		Program.edt(() -> tabs.setSelectedIndex(1));
		// From 200 down to 100 is refused with TAG_WARNING. The later count of rows + 5 shows this
		// range added nothing.
		range(batch, "200", "100");
		Program.click((AbstractButton) Program.named(batch, DlgTagBatch.class.getName() + ".btnStopStart"));
		JDialog warning = Program.dialog(Translations.TAG_WARNING);
		Program.edt(() -> find(warning, UIManager.getString("OptionPane.okButtonText")).doClick());
		range(batch, "100", "102");
		Program.press(batch, DlgTagBatch.class.getName() + ".btnStopStart");
		Program.waitFor(() -> table.getRowCount() == rows + 5);
		Program.press(batch, DlgTagBatch.class.getName() + ".btnOk");
		Program.waitFor(() -> !batch.isShowing());

		// each one a copy of the template with its own tag
		for (int code : new int[] { 7001, 7002, 100, 101, 102 })
		{
			TagHolder_87 holder = holding(code);
			String record = Program.controller.record(0x87, holder.getTableIndexNumber());
			// Each copy has the template's first name, the custom default Ops, 02 at 269 and its
			// own code. It also has the 16 characters after the code copied from the template.
			assertTrue(code + "", record.startsWith(BaseMessage.stringToHexAscii("Staff", 16), 5) && record.startsWith(BaseMessage.stringToHexAscii("Ops", 32), 133)
					&& record.startsWith("02" + String.format("%016X08", code) + template.substring(289, 305), 269));
		}
	}

	@Test
	public void aTemplateMadeWhenNoneIsStoredTakesItsOwnIndexAndRowsStillOpenTheirOwnTagholder() throws Exception
	{
		for (String name : new String[] { "T1", "T2" })
			new TagHolder_87(TagHolder_87.getFreeTagholderSlot(), "", name, "", 0, 1, null, null, null).upload();
		// Drops the template from the cache only, so the dialog finds none stored. The new one
		// must go to TAGHOLDER_TEMPLATE and leave record 0 as it was.
		TagHolder_87.getAllTagHolders(false).remove(TagHolder_87.getTagholder(TagHolder_87.TAGHOLDER_TEMPLATE));
		String first = Program.controller.record(0x87, 0);
		Program.click(button(PnlTagholders.class, "btnTemplate"));
		JDialog tpl = Program.dialog(Translations.TAG_TEMPLATE);
		Program.edt(() -> text(tpl, DlgTagTemplate.class.getName() + ".tfFirstName").setText("Guest"));
		Program.press(tpl, DlgTagTemplate.class.getName() + ".btnOK");
		Program.waitFor(() -> !tpl.isShowing());
		String template = Program.controller.record(0x87, TagHolder_87.TAGHOLDER_TEMPLATE);
		assertTrue(template.startsWith(BaseMessage.stringToHexAscii("Guest", 16), 5) && template.startsWith("01", 269));
		// Record 0 is unchanged, so the new template did not take the first slot.
		assertEquals(first, Program.controller.record(0x87, 0));

		Program.edt(() -> button(PnlHeader.class, "btnHome").doClick());
		showTagholders();
		Program.edt(() -> table.setRowSelectionInterval(0, 0));
		Program.click(button(PnlTagholders.class, "btnEdit"));
		JDialog edit = Program.dialog(Translations.TAGHOLDER);
		assertEquals(table.getValueAt(0, 1), text(edit, DlgTagholder.class.getName() + ".tfLastName").getText());
		Program.edt(() -> edit.dispose());
		Program.waitFor(() -> !edit.isShowing());
	}

	@Test
	public void noFreeTagholderShowsTheLimit() throws Exception
	{
		for (String which : new String[] { "btnAdd", "btnBatch" })
		{
			// Fills every free slot in the cache only, without uploading, until
			// getFreeTagholderSlot returns -1.
			for (int i = 0; TagHolder_87.getFreeTagholderSlot() != -1; i++)
				if (TagHolder_87.getTagholder(i) == null)
					new TagHolder_87(i, "", "Full", "", 0, 1, null, null, null);
			try
			{
				Program.click(button(PnlTagholders.class, which));
				JDialog dlg = Program.dialog(which.equals("btnAdd") ? Translations.TAGHOLDER : Translations.BATCH_ENROLLMENT);
				if (which.equals("btnAdd"))
				{
					Program.edt(() -> text(dlg, DlgTagholder.class.getName() + ".tfLastName").setText("One more"));
					Program.press(dlg, DlgTagholder.class.getName() + ".btnOK");
				}
				else
				{
					Program.edt(() -> Program.find(dlg, JTabbedPane.class, t -> true).setSelectedIndex(1));
					range(dlg, "300", "300");
					Program.press(dlg, DlgTagBatch.class.getName() + ".btnStopStart");
				}
				JDialog limit = Program.dialog(Translations.ERROR);
				Program.edt(() -> find(limit, UIManager.getString("OptionPane.okButtonText")).doClick());
				Program.edt(() -> dlg.dispose());
				// 1000 rows and a disabled Add button show the limit.
				Program.waitFor(() -> table.getRowCount() == 1000 && !button(PnlTagholders.class, "btnAdd").isEnabled());
			}
			finally
			{
				// Reloading from the controller drops the fillers that were never uploaded, and
				// showing the card again refills the table for the next pass and the other tests.
				TagHolder_87.getAllTagHolders(true);
				Program.edt(() -> button(PnlHeader.class, "btnHome").doClick());
				showTagholders();
			}
		}
	}

	/** Opens the card as PnlMain's button does. */
	static void showTagholders() throws Exception
	{
		Program.edt(() -> button(PnlMain.class, "btnTagholders").doClick());
		// Clicking alone is not enough; the table must be showing before the card's buttons are
		// searched.
		Program.waitFor(() -> table.isShowing());
	}

	/** Picks a day in the JCalendar that the button opens, a year on if asked. */
	static void pickDate(Container in, String name, String title, String day, boolean nextYear) throws Exception
	{
		Program.click((AbstractButton) Program.named(in, name));
		JDialog calendar = Program.dialog(title);
		Program.edt(() -> {
			// >> moves the calendar on one year.
			if (nextYear)
				find(calendar, ">>").doClick();
			find(calendar, day).doClick();
			find(calendar, UIManager.getString("OptionPane.okButtonText")).doClick();
		});
		Program.waitFor(() -> !calendar.isShowing());
	}

	static void range(JDialog batch, String first, String last) throws Exception
	{
		Program.edt(() -> {
			// The first RequiredLimitedTextField found is taken as the range start, and any other
			// one as its end.
			RequiredLimitedTextField firstField = Program.find(batch, RequiredLimitedTextField.class, f -> true);
			firstField.setText(first);
			Program.find(batch, RequiredLimitedTextField.class, f -> f != firstField).setText(last);
		});
	}

	static TagHolder_87 holding(long code) throws Exception
	{
		for (TagHolder_87 holder : TagHolder_87.getAllTagHolders(false))
			if (holder.getTags()[0] != null && holder.getTags()[0].getTagCode().longValue() == code)
				return holder;
		throw new AssertionError("no tagholder holds " + code);
	}

	static AbstractButton button(Class<?> panel, String name)
	{
		// Only showing buttons match, so a button with the same name on a hidden card is never
		// returned.
		return Program.find(FrmMain.getFrame(), AbstractButton.class, b -> b.isShowing() && (panel.getName() + "." + name).equals(b.getName()));
	}

	static AbstractButton find(Window in, String text)
	{
		return Program.find(in, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static JTextField text(Container in, String name)
	{
		return (JTextField) Program.named(in, name);
	}
}
