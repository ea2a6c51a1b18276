/*
 * Drives each dialog of the System card against ControllerStandIn and checks the result by
 * reloading the type tables (Controller_81, ReasonCode_83, Reader_85, Holiday_82, AccessGroup_86,
 * Terminal_84) from the controller. The program starts once in @BeforeClass, and the System card
 * stays shown, so every test opens its dialog from the same frame. Most tests close their dialog
 * before asserting. The helpers find components by their owner class's name plus a field name and
 * run Swing changes on the event thread through Program.edt. They also answer option panes by
 * title and button text, returning each pane's message so that a test can compare it with a
 * Translations string.
 */
package net.pridavo.ixp20.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import net.pridavo.ixp20.types.AccessGroup_86;
import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.Holiday_82;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.ReasonCode_83;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.translations.Translations;

/**
 * The System card's jobs, each through its own dialog as PnlSystemSettings opens it, read back
 * from the controller stand-in.
 */
public class SystemSettingsTest
{
	/**
	 * The look and feel's own button texts, so buttons are found by the text they actually show.
	 */
	private static final String OK = UIManager.getString("OptionPane.okButtonText");
	private static final String YES = UIManager.getString("OptionPane.yesButtonText");
	/**
	 * Main window from Program.start, shared by all tests; get and open search it for the card's
	 * buttons.
	 */
	private static FrmMain frame;

	/**
	 * The System card must be showing before any test, because every dialog is opened from one of
	 * its buttons.
	 */
	@BeforeClass
	public static void openSystemCard() throws Exception
	{
		frame = Program.start();
		Program.click((AbstractButton) Program.named(frame, PnlMain.class.getName() + ".btnSystem"));
		Program.waitFor(() -> Program.named(frame, FrmMain.class.getName() + ".CARD_SYSTEM").isShowing());
	}

	/**
	 * Sets the unit's clock, syncs it with the PC, then sets DST from 31 March to 27 October with
	 * a 02:00 switch and a 01:30 shift. The DST dates come back as epoch seconds of the local wall
	 * time read as UTC, e.g. 2030-03-31 02:00.
	 */
	@Test
	public void dateAndTime() throws Exception
	{
		JDialog d = open("btnDateTime", Translations.DATE_TIME);
		JLabel unit = (JLabel) get(d, PnlDateTime.class, "lblUnitDate");
		JLabel pc = (JLabel) get(d, PnlDateTime.class, "lblPCDate");
		// The unit label will then read 2001-01-01, which differs from the PC label, so the wait
		// after btnSynch shows that the sync changed it.
		BaseMessage.sendMessage("0F", "7D1101" + "0C0000");
		Program.waitFor(() -> unit.getText().equals("2001-01-01"));
		Program.click((AbstractButton) get(d, PnlDateTime.class, "btnSynch"));
		Program.waitFor(() -> unit.getText().equals(pc.getText()));

		Program.edt(() -> {
			text(d, PnlDateTime.class, "lblStartDate", "2030-03-31");
			text(d, PnlDateTime.class, "lblEndDate", "2030-10-27");
			// Typed through type rather than setText, so each character goes in through insertion,
			// as it would from keys.
			type((JTextComponent) get(d, PnlDateTime.class, "tfSwitchTime"), "0200");
			type((JTextComponent) get(d, PnlDateTime.class, "tfShiftDuration"), "0130");
		});
		Program.click((AbstractButton) get(d, DlgDateTime.class, "btnOk"));
		Program.waitFor(() -> !d.isShowing());
		Controller_81 c = Controller_81.getAllControllers(true).get(0);
		assertEquals(LocalDateTime.of(2030, 3, 31, 2, 0).toEpochSecond(ZoneOffset.UTC), c.getDstStartDate());
		assertEquals(LocalDateTime.of(2030, 10, 27, 2, 0).toEpochSecond(ZoneOffset.UTC), c.getDstEndDate());
		// A shift of 01:30 is 90 × 60 = 5400 seconds.
		assertEquals(5400, c.getDstOffset());
	}

	/**
	 * Code 12 goes to slot 0 and 13 to slot 1, then 12 is renamed Ill and slot 1 is saved with
	 * empty fields. After a reload, 12 is still at slot 0, named Ill, and 13 no longer exists.
	 */
	@Test
	public void reasonCodes() throws Exception
	{
		JDialog d = open("btnReasonCodes", Translations.REASON_CODE);
		assertEquals(Translations.REASON_CODE_HAS_BEEN_SAVED, reason(d, 0, "12", "Sick", Translations.SAVE_CONFIRMATION));
		reason(d, 1, "13", "Late", Translations.SAVE_CONFIRMATION);
		reason(d, 0, "12", "Ill", Translations.SAVE_CONFIRMATION);
		reason(d, 1, "", "", Translations.SAVE_CONFIRMATION);
		close(d);
		// true reloads from the controller; the lookups below then read the fresh table.
		ReasonCode_83.getAllReasonCodes(true);
		assertEquals(0, ReasonCode_83.getReasonCode(12).getTableIndexNumber());
		assertEquals("Ill", ReasonCode_83.getReasonCode(12).getReasonName());
		assertNull(ReasonCode_83.getReasonCode(13));
	}

	/**
	 * Keeps the objects held before Auto-ID and reports a unit at terminal 5. It then runs Auto-ID
	 * and checks that the busy dialog appeared and that the terminal, reader and controller tables
	 * hold new objects.
	 */
	@Test
	public void autoIdReloadsTerminalsReadersAndController() throws Exception
	{
		Object controller = Controller_81.getAllControllers(false).get(0);
		Object reader = Reader_85.getReader(1);
		List<Window> opened = new ArrayList<Window>();
		// Collects every window opened from here on, since DlgBussy may already be hidden by the
		// time the result pane shows.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED)
				opened.add(((WindowEvent) e).getWindow());
		}, AWTEvent.WINDOW_EVENT_MASK);
		// a unit installed at terminal 5 as DlgReplace does it, which Auto-ID takes up
		BaseMessage.sendMessage("95", "05" + "00A00005");
		Program.click((AbstractButton) get(frame, PnlSystemSettings.class, "btnAutoID"));
		answer(Translations.AUTO_ID, YES);
		assertEquals(Translations.AUTO_ID_COMPLETED, answer(UIManager.getString("OptionPane.messageDialogTitle"), OK));
		assertTrue(opened.stream().anyMatch(w -> w instanceof DlgBussy));
		assertNotNull(Terminal_84.getTerminal("00A00005"));
		// assertNotSame compares identity, so only a reload that builds new objects passes; equal
		// content is not enough.
		assertNotSame(reader, Reader_85.getReader(1));
		assertNotSame(controller, Controller_81.getAllControllers(false).get(0));
	}

	/**
	 * Door 2 (list index 1) gets entry unit 00A00003, exit 00A00004, the name Back Door and
	 * anti-passback, and its enable box is unticked; then it is saved. The entry side's modes,
	 * buzzer, durations and DOS are set next, pattern 1 is edited, and the door is saved again.
	 * Finally the door is deleted.
	 */
	@Test
	public void doorWithReadersSettingsAndPatternIsSavedThenDeleted() throws Exception
	{
		JDialog d = open("btnDoors", Translations.DOORS);
		JList<?> list = Program.find(d, JList.class, l -> true);
		// The entry side's panel is named after its class with the suffix 0; the exit side's uses
		// 1.
		Container entry = (Container) Program.named(d, PnlDoorEntryExit.class.getName() + "0");
		Program.edt(() -> {
			list.setSelectedIndex(1);
			select((JComboBox<?>) get(d, PnlDoorDetail.class, "comboEntry"), "00A00003");
			select((JComboBox<?>) get(d, PnlDoorDetail.class, "comboExit"), "00A00004");
			text(d, PnlDoorDetail.class, "tfName", "Back Door");
			tick(d, PnlDoorDetail.class, "chkAPB", true);
			Program.find(d, AbstractButton.class, b -> Translations.ENABLE_DOOR.equals(b.getText())).setSelected(false);
		});
		saveDoor(d);
		Program.edt(() -> {
			choose(entry, "comboRTEMode", 1);
			choose(entry, "comboDosMode", 1);
			choose(entry, "comboDosUsage", 1);
			choose(entry, "comboBuzzerAllowed", 3);
			choose(entry, "comboBuzzerDenied", 0);
			text(entry, PnlDoorEntryExit.class, "tfOpenDuration", "15");
			text(entry, PnlDoorEntryExit.class, "tfStrikeDuration", "3");
			tick(entry, PnlDoorEntryExit.class, "chkEnableDOS", true);
		});
		Program.click((AbstractButton) get(d, PnlDoorDetail.class, "btnPattern1"));
		JDialog p = Program.dialog(Translations.DOOR_MODE_PATTERN);
		Program.edt(() -> {
			JTextComponent end = (JTextComponent) get(p, PnlDoorModePattern.class, "arrTimeFields1");
			end.setText("07:59");
			// setText fires no key event, so a KEY_RELEASED is sent by hand. The assertion below
			// expects period 1 to start at 08:00, one minute after this end time.
			end.dispatchEvent(new KeyEvent(end, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_9, '9'));
			((JComboBox<?>) get(p, PnlDoorModePattern.class, "comboMode1")).setSelectedIndex(0);
			for (String day : new String[] {"chkSat", "chkSun", "chkHol"})
				tick(p, PnlDoorModePattern.class, day, false);
		});
		Program.click((AbstractButton) get(p, DlgDoorModePattern.class, "btnSave"));
		Program.waitFor(() -> !p.isShowing());
		saveDoor(d);

		Reader_85.getAllReaders(true);
		Reader_85 in = Reader_85.getReader(3);
		Reader_85.DoorModePattern pattern = in.getDoorModePattern()[0];
		// Entry reader: door 2, position 0. The exit reader, checked below, has position 1.
		assertEquals("2 Back Door 1 0", in.getDoorNumber() + " " + in.getName() + " " + in.getApbEnabled() + " " + in.getPosition());
		// The strike field comes back ten times the typed value (3 becomes 30, and 7 becomes 70 in
		// the last test), while the open duration 15 stays 15.
		assertEquals("1 2 1 3 0 15 30 true", in.getInput2Mode() + " " + in.getInput1Mode() + " " + in.getInput1Type() + " "
				+ in.getBuzzerAllowedVolume() + " " + in.getBuzzerDeniedVolume() + " " + in.getDoorOpenDuration() + " "
				+ in.getStrikeDuration() + " " + in.getEndOfLineSensing());
		// 62 is the day value left once Saturday, Sunday and holidays are unticked; the exit
		// reader carries the same value.
		assertEquals("62 07:59 1 08:00", pattern.getDays().getInt() + " " + pattern.getEndHoursStr(0) + ":"
				+ pattern.getEndMinsStr(0) + " " + pattern.getDoorMode(0) + " " + pattern.getStartHoursStr(1) + ":"
				+ pattern.getStartMinsStr(1));
		Reader_85 out = Reader_85.getReader(4);
		assertEquals("2 1 62", out.getDoorNumber() + " " + out.getPosition() + " " + out.getDoorModePattern()[0].getDays().getInt());
		// Unticking the enable box leaves the terminal at list index 2 disabled.
		assertFalse(Terminal_84.getAllTerminals(true).get(2).getEnabled());

		Program.click((AbstractButton) get(d, PnlDoorsContainer.class, "btnDelete"));
		answer(Translations.DELETE_CONFIRMATION, YES);
		// A deleted door shows again in the list as its placeholder, e.g. <Door 2>.
		Program.waitFor(() -> list.getModel().getElementAt(1).equals("<" + Translations.DOOR + " 2>"));
		close(d);
		Reader_85.getAllReaders(true);
		// After the reload, both of door 2's readers read as null records.
		assertTrue(Reader_85.getReader(3).isNull() && Reader_85.getReader(4).isNull());
	}

	/**
	 * Christmas runs from 25 to 26 December and New Year only on 1 January. Christmas is then
	 * renamed Xmas and New Year is deleted, so the reload must list Xmas 25.12-26.12 and neither
	 * old name.
	 */
	@Test
	public void holidays() throws Exception
	{
		JDialog d = open("btnHolidays", Translations.HOLIDAYS);
		JList<?> list = (JList<?>) get(d, PnlHoliday.class, "list");
		holiday(d, "Christmas", Translations.DECEMBER, 25, 26);
		holiday(d, "New Year", Translations.JANUARY, 1, 0);
		Program.edt(() -> {
			list.setSelectedValue("Christmas", false);
			text(d, PnlHoliday.class, "tfName", "Xmas");
		});
		Program.click((AbstractButton) get(d, DlgHoliday.class, "btnOk"));
		// The rename is done once the list shows the new name; the next selection depends on that.
		Program.waitFor(() -> listed(list, "Xmas"));
		Program.edt(() -> list.setSelectedValue("New Year", false));
		Program.click((AbstractButton) get(d, DlgHoliday.class, "btnDelete"));
		Program.waitFor(() -> !listed(list, "New Year"));
		close(d);
		String found = "";
		for (Holiday_82 h : Holiday_82.getAllHolidays(true))
			found += h.getName() + " " + h.getStartDay() + "." + h.getStartMonth() + "-" + h.getEndDay() + "." + h.getEndMonth() + ";";
		assertTrue(found, found.contains("Xmas 25.12-26.12;") && !found.contains("Christmas") && !found.contains("New Year"));
	}

	/**
	 * Staff and Night are added, then Staff's end moves to 17:30. Default must refuse deletion and
	 * Night must allow it. The reload must show Staff with days 62 and door 1, and Default at
	 * table index 8.
	 */
	@Test
	public void accessGroups() throws Exception
	{
		JDialog d = open("btnAccessGroups", Translations.ACCESS_GROUPS);
		JList<?> list = (JList<?>) get(d, PnlAccessGroups.class, "list");
		group(d, "Staff");
		group(d, "Night");
		Program.edt(() -> {
			list.setSelectedValue("Staff", false);
			text(d, PnlAccessGroups.class, "lblEndTime", "17:30");
		});
		// Saving an edited group answers with ACCESS_GROUP_SAVED in a SAVE_CONFIRMATION pane.
		assertEquals(Translations.ACCESS_GROUP_SAVED, clickAndAnswer(d, "btnOk", Translations.SAVE_CONFIRMATION, OK));
		Program.edt(() -> list.setSelectedValue("Default", false));
		// Deleting Default brings an ERROR pane instead of DELETE_CONFIRMATION.
		assertEquals(Translations.DEFAULT_GROUP_CANNOT_BE_DELETED, clickAndAnswer(d, "btnDelete", Translations.ERROR, OK));
		Program.edt(() -> list.setSelectedValue("Night", false));
		assertEquals(Translations.ACCESS_GROUP_DELETED, clickAndAnswer(d, "btnDelete", Translations.DELETE_CONFIRMATION, OK));
		close(d);
		String found = "";
		for (AccessGroup_86 g : AccessGroup_86.getAllGroups(true))
			found += g.getTableIndexNumber() + " " + g.getName() + " " + g.getStartTimeFormatted() + "-" + g.getEndTimeFormatted()
					+ " " + g.getDayOfWeek() + " " + g.getDoors() + ";";
		// The leading space before Staff leaves its table index free to be any value.
		assertTrue(found, found.contains(" Staff 07:00-17:30 62 1;") && found.contains("8 Default ") && !found.contains("Night"));
	}

	/**
	 * Each dialog's own check of bad input, read from the message of the pane it shows.
	 */
	@Test
	public void panelsShowTheirOwnMessages() throws Exception
	{
		JDialog d = open("btnDateTime", Translations.DATE_TIME);
		// A start date in dd.MM.yyyy form makes the save fail with FAILED_TO_SAVE.
		Program.edt(() -> text(d, PnlDateTime.class, "lblStartDate", "31.03.2030"));
		assertEquals(Translations.FAILED_TO_SAVE, clickAndAnswer(d, "btnOk", Translations.ERROR, OK));
		close(d);

		JDialog r = open("btnReasonCodes", Translations.REASON_CODE);
		// Code 41 is stored in slot 9 first, so that the last attempt in slot 8 hits
		// REASON_CODE_ALREADY_IN_USE. A code of 0 and an empty name are both reported as invalid
		// data.
		reason(r, 9, "41", "Visitor", Translations.SAVE_CONFIRMATION);
		assertEquals(Translations.INVALID_DATA_FOR_REASON_CODE, reason(r, 8, "0", "Zero", Translations.ERROR));
		assertEquals(Translations.INVALID_DATA_FOR_REASON_CODE, reason(r, 8, "42", "", Translations.ERROR));
		assertEquals(Translations.REASON_CODE_ALREADY_IN_USE, reason(r, 8, "41", "Again", Translations.ERROR));
		close(r);

		// a holiday over the new year is taken; one without a name is not
		JDialog h = open("btnHolidays", Translations.HOLIDAYS);
		// 30 December to 2 January crosses the year end and is still listed, since holiday waits
		// for the name.
		holiday(h, "Year End", Translations.DECEMBER, 30, Translations.JANUARY, 2);
		// A fresh add with no name, saved with OK, gives INVALID_HOLIDAY_DATA.
		Program.click((AbstractButton) get(h, DlgHoliday.class, "btnAdd"));
		assertEquals(Translations.INVALID_HOLIDAY_DATA, clickAndAnswer(h, "btnOk", Translations.ERROR, OK));
		close(h);

		JDialog o = open("btnDoors", Translations.DOORS);
		Program.edt(() -> {
			// Door 3 (list index 2) with an empty name fails on the name first. With a name set,
			// it fails next for lacking entry and exit units.
			Program.find(o, JList.class, l -> true).setSelectedIndex(2);
			text(o, PnlDoorDetail.class, "tfName", "");
		});
		assertEquals(Translations.INVALID_DOOR_NAME, clickAndAnswer(o, "btnSave", Translations.ERROR, OK));
		Program.edt(() -> text(o, PnlDoorDetail.class, "tfName", "Side Door"));
		assertEquals(Translations.DOOR_REQUIRES_ENTRY_EXIT, clickAndAnswer(o, "btnSave", Translations.ERROR, OK));
		close(o);

		JDialog g = open("btnAccessGroups", Translations.ACCESS_GROUPS);
		Program.click((AbstractButton) get(g, DlgAccessGroups.class, "btnAdd"));
		// A name of a single space counts as invalid.
		Program.edt(() -> text(g, PnlAccessGroups.class, "tfName", " "));
		assertEquals(Translations.INVALID_ACCESS_GROUP_CONFIG, clickAndAnswer(g, "btnOk", Translations.ERROR, OK));
		close(g);
	}

	/**
	 * With list index 8 selected, the saved values show on readers 1 and 2, door 1's entry and
	 * exit. Then access group slots are checked: a slot freed by a delete is taken by the next
	 * group added.
	 */
	@Test
	public void allDoorsReachTheDoorsAndFreedSlotsAreReused() throws Exception
	{
		JDialog d = open("btnDoors", Translations.DOORS);
		Container entry = (Container) Program.named(d, PnlDoorEntryExit.class.getName() + "0");
		Container exit = (Container) Program.named(d, PnlDoorEntryExit.class.getName() + "1");
		Program.edt(() -> {
			Program.find(d, JList.class, l -> true).setSelectedIndex(8);
			tick(d, PnlDoorDetail.class, "chkAPB", true);
			choose(entry, "comboBuzzerDenied", 0);
			text(entry, PnlDoorEntryExit.class, "tfOpenDuration", "20");
			text(exit, PnlDoorEntryExit.class, "tfStrikeDuration", "7");
		});
		saveDoor(d);
		close(d);
		Reader_85.getAllReaders(true);
		Reader_85 in = Reader_85.getReader(1);
		Reader_85 out = Reader_85.getReader(2);
		// Expected: APB 1 on both readers, buzzer-denied 0 and open duration 20 on the entry
		// reader, and strike 7 stored as 70 on the exit reader.
		assertEquals("1 0 20 1 70", in.getApbEnabled() + " " + in.getBuzzerDeniedVolume() + " " + in.getDoorOpenDuration() + " "
				+ out.getApbEnabled() + " " + out.getStrikeDuration());
		// This save leaves the day value at 255 and keeps the name Door 1 In.
		assertEquals(255, in.getDoorModePattern()[0].getDays().getInt());
		assertEquals("Door 1 In 1", in.getName() + " " + in.getDoorNumber());

		JDialog g = open("btnAccessGroups", Translations.ACCESS_GROUPS);
		group(g, "One");
		group(g, "Two");
		// Recorded before the delete. After One is deleted, Three, the next group added, must take
		// the same slot.
		int slot = slot("One");
		Program.edt(() -> ((JList<?>) get(g, PnlAccessGroups.class, "list")).setSelectedValue("One", false));
		clickAndAnswer(g, "btnDelete", Translations.DELETE_CONFIRMATION, OK);
		group(g, "Three");
		close(g);
		assertEquals(slot, slot("Three"));
	}

	/** The table index of the group with the name, as last read from the controller. */
	private static int slot(String name) throws Exception
	{
		// Reads the cached list (false), not the controller. Returns -1 when no group has the
		// name.
		for (AccessGroup_86 g : AccessGroup_86.getAllGroups(false))
			if (g.getName().equals(name))
				return g.getTableIndexNumber();
		return -1;
	}

	/** Opens the dialog behind the System card's button and returns it once it shows. */
	private static JDialog open(String button, String title) throws Exception
	{
		Program.click((AbstractButton) get(frame, PnlSystemSettings.class, button));
		return Program.dialog(title);
	}

	private static Component get(Container in, Class<?> owner, String name)
	{
		// Components are named with their owner class's full name, a dot and the field name, e.g.
		// ...PnlHoliday.tfName.
		return Program.named(in, owner.getName() + "." + name);
	}

	/**
	 * text, tick and choose change Swing state and are called only inside Program.edt blocks.
	 */
	private static void text(Container in, Class<?> owner, String name, String text)
	{
		((JTextComponent) get(in, owner, name)).setText(text);
	}

	private static void tick(Container in, Class<?> owner, String name, boolean on)
	{
		((AbstractButton) get(in, owner, name)).setSelected(on);
	}

	/**
	 * Looks the name up under PnlDoorEntryExit only, so entry must be one side's panel, either the
	 * entry or the exit.
	 */
	private static void choose(Container entry, String name, int index)
	{
		((JComboBox<?>) get(entry, PnlDoorEntryExit.class, name)).setSelectedIndex(index);
	}

	private static boolean listed(JList<?> list, Object value)
	{
		// A linear scan comparing with value.equals, so value must not be null.
		for (int i = 0; i < list.getModel().getSize(); i++)
			if (value.equals(list.getModel().getElementAt(i)))
				return true;
		return false;
	}


	private static void close(JDialog d) throws Exception
	{
		// WINDOW_CLOSING goes through the dialog's own close handling, as the title bar would. The
		// wait matters because later opens look dialogs up by title, and some tests reopen a
		// dialog with the same title.
		Program.edt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		Program.waitFor(() -> !d.isShowing());
	}

	/** Types the text into the field key by key, as the keyboard does. */
	private static void type(JTextComponent field, String text)
	{
		// With the caret at 0 and nothing selected, each replaceSelection inserts at the caret and
		// moves it on. Typing 0200 puts those four characters ahead of any text already in the
		// field.
		field.setCaretPosition(0);
		for (char c : text.toCharArray())
			field.replaceSelection(String.valueOf(c));
	}

	/** Waits for the option pane with the title, presses its button and returns its message. */
	private static String answer(String title, String button) throws Exception
	{
		JDialog d = Program.dialog(title);
		// The pane is taken before the click, because its message is read after the dialog has
		// gone.
		JOptionPane pane = Program.find(d, JOptionPane.class, p -> true);
		Program.click(Program.find(d, JButton.class, b -> button.equals(b.getText())));
		Program.waitFor(() -> !d.isShowing());
		return String.valueOf(pane.getMessage());
	}

	/** Clicks the dialog's button of that name and answers the option pane it brings up. */
	private static String clickAndAnswer(JDialog d, String button, String title, String answer) throws Exception
	{
		// Matches by name suffix, so one helper serves buttons of any owner, e.g.
		// DlgDateTime.btnOk or PnlDoorsContainer.btnDelete.
		Program.click(Program.find(d, AbstractButton.class, b -> b.getName() != null && b.getName().endsWith("." + button)));
		return answer(title, answer);
	}

	private static void select(JComboBox<?> combo, String value)
	{
		// Matches ComboBoxItem.value, not the shown text. With no match nothing is selected; with
		// several matches, the last one wins.
		for (int i = 0; i < combo.getItemCount(); i++)
			if (value.equals(((ComboBoxItem) combo.getItemAt(i)).value))
				combo.setSelectedIndex(i);
	}

	private static void saveDoor(JDialog d) throws Exception
	{
		assertEquals(Translations.SAVED, clickAndAnswer(d, "btnSave", Translations.DOOR_CONFIG, OK));
	}

	/** Enters the code and name in the slot, saves and answers the message. */
	private static String reason(JDialog d, int slot, String code, String name, String title) throws Exception
	{
		Program.edt(() -> {
			((JList<?>) get(d, PnlReasonCodes.class, "list")).setSelectedIndex(slot);
			text(d, PnlReasonCodes.class, "tfNumber", code);
			text(d, PnlReasonCodes.class, "tfName", name);
		});
		// Returns the message of the pane with that title, so the caller can tell which
		// confirmation or error came up.
		return clickAndAnswer(d, "btnOk", title, OK);
	}

	/** Picks the day in the month, moving the date picker with the title on to it. */
	private static void pick(String title, String month, int day) throws Exception
	{
		JDialog c = Program.dialog(title);
		// Presses > at most 12 times until a label shows the month. If the month never appears,
		// the day is picked in the last month shown.
		for (int i = 0; i < 12 && Program.find(c, JLabel.class, l -> month.equals(l.getText())) == null; i++)
			Program.edt(Program.find(c, JButton.class, b -> ">".equals(b.getText()))::doClick);
		// Days are toggle buttons labelled with their number.
		Program.edt(Program.find(c, JToggleButton.class, b -> String.valueOf(day).equals(b.getText()))::doClick);
		Program.click(Program.find(c, JButton.class, b -> OK.equals(b.getText())));
		Program.waitFor(() -> !c.isShowing());
	}

	/** Adds a holiday from the start day to the end day (0: the same day) of the month. */
	private static void holiday(JDialog d, String name, String month, int start, int end) throws Exception
	{
		// The same month for both ends; end 0 means no end date is picked.
		holiday(d, name, month, start, month, end);
	}

	private static void holiday(JDialog d, String name, String month, int start, String endMonth, int end) throws Exception
	{
		Program.click((AbstractButton) get(d, DlgHoliday.class, "btnAdd"));
		Program.edt(() -> text(d, PnlHoliday.class, "tfName", name));
		Program.click((AbstractButton) get(d, PnlHoliday.class, "btnStartDate"));
		pick(Translations.START_DATE, month, start);
		// With end 0 the end-date picker is never opened.
		if (end > 0)
		{
			Program.click((AbstractButton) get(d, PnlHoliday.class, "btnEndDate"));
			pick(Translations.END_DATE, endMonth, end);
		}
		Program.click((AbstractButton) get(d, DlgHoliday.class, "btnOk"));
		// Waits for the name in the list, so the holiday is saved before the caller goes on.
		Program.waitFor(() -> listed((JList<?>) get(d, PnlHoliday.class, "list"), name));
	}

	/** Adds a group for door 1 from Monday to Friday, 07:00 to 18:00. */
	private static void group(JDialog d, String name) throws Exception
	{
		Program.click((AbstractButton) get(d, DlgAccessGroups.class, "btnAdd"));
		Program.edt(() -> {
			text(d, PnlAccessGroups.class, "tfName", name);
			text(d, PnlAccessGroups.class, "lblStartTime", "07:00");
			text(d, PnlAccessGroups.class, "lblEndTime", "18:00");
			// Only door 1 and Monday to Friday stay ticked; the accessGroups test expects this to
			// read back as days 62 and doors 1.
			for (String box : new String[] {"chkSat", "chkSun", "chkHol", "chkDoor2", "chkDoor3", "chkDoor4", "chkDoor5",
					"chkDoor6", "chkDoor7", "chkDoor8"})
				tick(d, PnlAccessGroups.class, box, false);
		});
		assertEquals(Translations.ACCESS_GROUP_SAVED, clickAndAnswer(d, "btnOk", Translations.SAVE_CONFIRMATION, OK));
	}
}
