/*
 * Builds a Swing editor for one door mode pattern, chosen by index from a shared array. The editor
 * has eight day check-boxes and four time slots, each slot with a start field, an end field and a
 * mode combo-box. Construction fills every null pattern from the matching pattern of
 * Reader_85.getEitherReader(9), creates the fields, lays out both panels and loads the chosen
 * pattern into them. Releasing a key in a time field clamps it and recomputes the chained start
 * times. Leaving a field re-checks ascending order into blTimeSlotsValid, which save() checks
 * before writing every control back into the array element and closing the dialog.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.Reader_85.DoorModePattern;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTimeField;
import net.pridavo.utility.hex.BitMap;

/**
 * Panel for editing a door mode pattern.
 */
public class PnlDoorModePattern extends PnlColoured implements KeyListener, FocusListener {

	private static final long serialVersionUID = 1L;
	/**
	 * All possible values for combo-boxes.
	 */
	private final static String[] modes = { Translations.LOCKED, Translations.TAG, Translations.TAG_PLUS_PIN_CODE,
			Translations.TAG_PLUS_REASON, Translations.PAC_CODE, Translations.OPEN_ON_FIRST_TAG, Translations.OPEN_NOW };
	/**
	 * Days of the week panel
	 */
	private JPanel jPanel = null;
	/**
	 * Four time slots panel
	 */
	private JPanel jPanel1 = null;
	/**
	 * Check-box for Monday
	 */
	private JCheckBox chkMon = null;
	/**
	 * Check-box for Tuesday
	 */
	private JCheckBox chkTue = null;
	/**
	 * Check-box for Wednesday
	 */
	private JCheckBox chkWed = null;
	/**
	 * Check-box for Thursday
	 */
	private JCheckBox chkThurs = null;
	/**
	 * Check-box for Friday
	 */
	private JCheckBox chkFri = null;
	/**
	 * Check-box for Saturday
	 */
	private JCheckBox chkSat = null;
	/**
	 * Check-box for Sunday
	 */
	private JCheckBox chkSun = null;
	/**
	 * Check-box for Holidays
	 */
	private JCheckBox chkHol = null;
	/**
	 * Name of time-slot 1
	 */
	private JLabel jLabel = null;
	/**
	 * Name of time-slot 2
	 */
	private JLabel jLabel1 = null;
	/**
	 * Name of time-slot 3
	 */
	private JLabel jLabel2 = null;
	/**
	 * Name of time-slot 4
	 */
	private JLabel jLabel3 = null;
	/**
	 * Start-Time1 index
	 */
	private final static int START1 = 0;
	/**
	 * End-Time1 index
	 */
	private final static int END1 = 1;
	/**
	 * Start-Time2 index
	 */
	private final static int START2 = 2;
	/**
	 * End-Time2 index
	 */
	private final static int END2 = 3;
	/**
	 * Start-Time3 index
	 */
	private final static int START3 = 4;
	/**
	 * End-Time3 index
	 */
	private final static int END3 = 5;
	/**
	 * Start-Time4 index
	 */
	private final static int START4 = 6;
	/**
	 * End-Time4 index
	 */
	private final static int END4 = 7;
	/**
	 * Time-Slot text fields
	 */
	private LimitedTimeField arrTimeFields[] = new LimitedTimeField[8];
	/**
	 * Mode-1 combo-box
	 */
	private JComboBox comboMode1 = null;
	/**
	 * Mode-2 combo-box
	 */
	private JComboBox comboMode2 = null;
	/**
	 * Mode-3 combo-box
	 */
	private JComboBox comboMode3 = null;
	/**
	 * Mode-4 combo-box
	 */
	private JComboBox comboMode4 = null;
	/**
	 * Start Time Label
	 */
	private JLabel jLabel4 = null;
	/**
	 * Stop time Label
	 */
	private JLabel jLabel5 = null;
	/**
	 * Door Mode Label
	 */
	private JLabel jLabel6 = null;
	/**
	 * All door mode patterns.
	 */
	private DoorModePattern arrDoorModePattern[] = null;
	/**
	 * Currently Editing
	 */
	private int indexEditingDoorModePattern = 0;
	/**
	 * Time Slots Valid
	 */
	private boolean blTimeSlotsValid = true;
	/**
	 * Enables debug output
	 */
	private boolean blDebug = false;

	/**
	 * Creates the panel.
	 * 
	 * @param arrDoorModePattern
	 *            all door mode patterns
	 * @param indexEditingDoorModePattern
	 *            index of the pattern being edited
	 */
	public PnlDoorModePattern(DoorModePattern[] arrDoorModePattern, int indexEditingDoorModePattern) {
		super();
		// The caller's array is held by reference, so the default filling in myInit and every
		// setter call in save() and delete() change the caller's pattern objects directly.
		this.arrDoorModePattern = arrDoorModePattern;
		this.indexEditingDoorModePattern = indexEditingDoorModePattern;
		// myInit reads both fields assigned just above, so it has to run after them.
		myInit();
		setName(this.getClass().getName());
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void myInit() {
		try {

			// Every pattern whose isNull is true gets days, times and modes copied from the
			// pattern at the same index of Reader_85.getEitherReader(9), not only the one being
			// edited. That source array must be at least as long as this one. This matters for
			// setDOWState below, which reads the days of every other pattern.
			for (int i = 0; i < arrDoorModePattern.length; i++) {
				if (arrDoorModePattern[i].isNull()) {
					arrDoorModePattern[i].setDays(Reader_85.getEitherReader(9).getDoorModePattern()[i].getDays());
					// k walks the four slots of a pattern, copying start, end and mode for each.
					for (int k = 0; k < 4; k++) {
						arrDoorModePattern[i].setStartHours(k,
								Reader_85.getEitherReader(9).getDoorModePattern()[i].getStartHours(k));
						arrDoorModePattern[i].setStartMins(k, Reader_85.getEitherReader(9).getDoorModePattern()[i].getStartMins(k));
						arrDoorModePattern[i].setEndHours(k,
								Reader_85.getEitherReader(9).getDoorModePattern()[i].getEndHours(k));
						arrDoorModePattern[i].setEndMins(k, Reader_85.getEitherReader(9).getDoorModePattern()[i].getEndMins(k));
						arrDoorModePattern[i].setDoorMode(k, Reader_85.getEitherReader(9).getDoorModePattern()[i].getDoorMode(k));
					}
				}
			}

			// If the index is outside the array, the exception lands in the catch at the end and
			// nothing below is built.
			DoorModePattern doordoormodepattern = arrDoorModePattern[indexEditingDoorModePattern];

			// slot advances only after an end field, so fields 0 and 1 show slot 0 and fields 2
			// and 3 show slot 1. For example, i = 5 is the end of slot 2 and then moves slot to 3.
			int slot = 0;
			for (int i = 0; i < arrTimeFields.length; i++) {
				arrTimeFields[i] = new LimitedTimeField();
				// Size, preferred size and minimum size are all pinned at 60 by 21, so the grid
				// cell, which uses fill NONE for these fields, keeps them at that size.
				arrTimeFields[i].setSize(new Dimension(60, 21));
				arrTimeFields[i].setPreferredSize(new Dimension(60, 21));
				arrTimeFields[i].setMinimumSize(new Dimension(60, 21));
				// Even indexes are start fields and are read-only, because setTimeSlotState
				// derives the starts of slots 2 to 4 from the previous end. Only the four end
				// fields accept typing.
				arrTimeFields[i].setEditable((i % 2) == 0 ? false : true);
				// One listener serves all eight fields: key release clamps the value and
				// recomputes starts, and focus loss validates the order.
				arrTimeFields[i].addKeyListener(this);
				arrTimeFields[i].addFocusListener(this);
				// Names follow the runtime class name, e.g.
				// net.pridavo.ixp20.ui.PnlDoorModePattern.arrTimeFields3 for the end field of slot
				// 2.
				arrTimeFields[i].setName(this.getClass().getName() + ".arrTimeFields" + i);
				if (i % 2 == 0) {
					arrTimeFields[i].setText(doordoormodepattern.getStartHoursStr(slot) + ":" + doordoormodepattern.getStartMinsStr(slot));
				}
				else if (i % 2 != 0) {
					arrTimeFields[i].setText(doordoormodepattern.getEndHoursStr(slot) + ":" + doordoormodepattern.getEndMinsStr(slot));
					slot++;
				}
			}

			// This has to run after every field has text, because it parses the end fields as
			// HH:MM. The loaded start times of slots 2 to 4 are replaced here by derived values.
			setTimeSlotState();

			// Configure Schedule-Panel
			this.setSize(532, 268);
			this.setLayout(new BorderLayout());
			// getPanelDOW and getPanelCenter create the check-boxes and combo-boxes, which stay
			// null until then, so the code below only works after these two calls. getPanelCenter
			// also places the eight time fields made above.
			this.add(getPanelDOW(), BorderLayout.WEST);
			this.add(getPanelCenter(), BorderLayout.CENTER);
			this.setOpaque(false);

			// Configure Combo-Boxes
			for (int i = 0; i < modes.length; i++) {
				comboMode1.addItem(modes[i]);
				comboMode2.addItem(modes[i]);
				comboMode3.addItem(modes[i]);
				comboMode4.addItem(modes[i]);
			}
			// Door modes are stored from 1 and combo indexes from 0, so mode 1 selects modes[0]
			// and save() adds the 1 back. A stored 0 gives index -1, which JComboBox treats as no
			// selection. A value above 7 makes setSelectedIndex throw, ending setup in the catch.
			comboMode1.setSelectedIndex(doordoormodepattern.getDoorMode(0) - 1);
			comboMode2.setSelectedIndex(doordoormodepattern.getDoorMode(1) - 1);
			comboMode3.setSelectedIndex(doordoormodepattern.getDoorMode(2) - 1);
			comboMode4.setSelectedIndex(doordoormodepattern.getDoorMode(3) - 1);

			// Configure Days of the Week Panel
			BitMap days = doordoormodepattern.getDays();
			// Bit 0 is Sunday, through bit 6 for Saturday and bit 7 for Holidays, while the panel
			// lists Monday first. save() writes with the same bit numbers.
			chkSun.setSelected(days.getBit(0) == 1 ? true : false);
			chkMon.setSelected(days.getBit(1) == 1 ? true : false);
			chkTue.setSelected(days.getBit(2) == 1 ? true : false);
			chkWed.setSelected(days.getBit(3) == 1 ? true : false);
			chkThurs.setSelected(days.getBit(4) == 1 ? true : false);
			chkFri.setSelected(days.getBit(5) == 1 ? true : false);
			chkSat.setSelected(days.getBit(6) == 1 ? true : false);
			chkHol.setSelected(days.getBit(7) == 1 ? true : false);

			// Grey-out days of the week that are already assigned to another pattern.
			boolean dow[] = setDOWState(arrDoorModePattern);
			// dow keeps the bit order of the days map, so index 0 is Sunday and index 7 is
			// Holidays.
			chkSun.setEnabled(dow[0]);
			chkMon.setEnabled(dow[1]);
			chkTue.setEnabled(dow[2]);
			chkWed.setEnabled(dow[3]);
			chkThurs.setEnabled(dow[4]);
			chkFri.setEnabled(dow[5]);
			chkSat.setEnabled(dow[6]);
			chkHol.setEnabled(dow[7]);

		}
		catch (Exception e) {
			// Any exception during setup is printed and swallowed, so the panel can appear with
			// only part of its controls built or loaded.
			e.printStackTrace();
		}
	}

	/**
	 * Sets the enabled state and start times of slots 2-4 from the end time of the slot before.
	 */
	private void setTimeSlotState() {
		// Slot 1 is always enabled. START1 keeps its loaded text, because the loop below starts at
		// slot 2.
		arrTimeFields[START1].setEnabled(true);
		arrTimeFields[END1].setEnabled(true);
		int i = 0;

		// Slots are walked in order because each iteration reads the end field written by the one
		// before. Once slot 2 is reset to 00:00-23:59, slot 3 sees 23:59 and is disabled too, and
		// so on to slot 4.
		for (int j = 2; j < arrTimeFields.length; j += 2) {
			// An end of 23:59 closes the day, so the slot after it is disabled.
			boolean slotEnabled = !arrTimeFields[j - 1].getText().equalsIgnoreCase("23:59");

			// Text must be exactly HH:MM, with hours taken from characters 0-1 and minutes from
			// 3-4. Anything non-numeric there throws NumberFormatException.
			int hours = Integer.parseInt(arrTimeFields[j - 1].getText().substring(0, 2));
			int minutes = Integer.valueOf(arrTimeFields[j - 1].getText().substring(3, 5));

			// The start is the previous end plus one minute: 08:30 gives 08:31, and 08:59 rolls to
			// hour 9 and minutes 00, giving 09:00. The 24:00 this yields for an end of 23:59 is
			// discarded, because slotEnabled is false then and startTime becomes 00:00.
			String hours_string = minutes == 59 ? String.valueOf(hours + 1) : String.valueOf(hours);
			// Single digits are zero-padded so the text stays in the HH:MM form that later
			// substring parsing relies on.
			if (hours_string.length() == 1)
				hours_string = "0" + hours_string;
			String min_string = minutes == 59 ? "00" : String.valueOf(minutes + 1);
			if (min_string.length() == 1)
				min_string = "0" + min_string;
			String startTime = slotEnabled ? hours_string + ":" + min_string : "00:00";

			arrTimeFields[j].setEnabled(slotEnabled);
			arrTimeFields[j + 1].setEnabled(slotEnabled);

			// A disabled slot is written as the whole day, 00:00 to 23:59. Its 23:59 end keeps the
			// next slot disabled on the following iteration.
			if (slotEnabled == false) {
				arrTimeFields[j].setText("00:00");
				arrTimeFields[j + 1].setText("23:59");
			}
			else {
				// An enabled slot only gets a new start; its end text stays as typed or loaded.
				arrTimeFields[j].setText(startTime);
			}
		}
	}

	/**
	 * Checks that the slot times are in ascending order.
	 * 
	 * @param field
	 *            The field that must be validated
	 */
	private void validateTimeSlotTimes(LimitedTimeField field) {
		// Each time is compared as the number HHMM, e.g. 08:30 becomes 830. Because minutes stay
		// below 100, this orders like the clock: 09:59 (959) is below 10:00 (1000).
		int lastTime = 0;
		// The loop starts at END1, so START1 is never compared. It walks the fields in the order
		// end1, start2, end2, and so on to end4.
		for (int i = 1; i < arrTimeFields.length; i++) {
			// format hours and minutes into integer
			int thisTime = Integer.parseInt(arrTimeFields[i].getText().substring(0, 2)
					+ arrTimeFields[i].getText().substring(3, 5));

			// An end field of 23:59 means the later slots are disabled, so checking stops there
			// and the layout counts as valid.
			if ((i % 2 != 0) && thisTime == 2359) {
				break;
			}
			else {
				// Each time must be strictly later than the one before, and starting from 0 means
				// END1 must be after 00:00. Example: END1 12:00 (1200), START2 12:01 (1201), END2
				// 11:00 (1100) fails at END2, since 1201 >= 1100.
				if (lastTime >= thisTime) {
					blTimeSlotsValid = false;
					// The flag is cleared before the message and stays false until a later focus
					// loss finds every time in order. save() refuses to write while it is false.
					JOptionPane.showMessageDialog(this, Translations.TIME_SLOT_INVALID, Translations.INVALID_TIME_SLOT_CONFIG,
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				lastTime = thisTime;
			}
		}
		blTimeSlotsValid = true;
	}

	/**
	 * Grey-out the checkboxes for the days which are already assigned to another pattern.
	 * 
	 * @param arrDoorModePattern
	 *            Array of all patterns.
	 * @return Days which are enabled.
	 */
	private boolean[] setDOWState(DoorModePattern[] arrDoorModePattern) {
		// A day stays enabled only if no pattern other than the one being edited has its bit set.
		// The edited pattern's own days never disable anything, so its current selection can
		// always be unticked.
		boolean dow[] = new boolean[8];
		for (int i = 0; i < dow.length; i++) {
			dow[i] = true;
		}

		for (int i = 0; i < dow.length; i++) {
			if (dow[i] == true) {
				for (int j = 0; j < arrDoorModePattern.length; j++) {
					if (j != indexEditingDoorModePattern) {
						if (arrDoorModePattern[j].getDays().getBit(i) == 1) {
							dow[i] = false;
						}
					}
				}
			}
		}

		// With blDebug set, the dump reads indexes 0 to 2 directly, so it needs at least three
		// patterns in the array.
		if (blDebug)
			System.err.println("** Door Mode Pattern Debug Output");
		if (blDebug)
			System.err.println("-- Editing DMP : " + indexEditingDoorModePattern);
		if (blDebug)
			System.err.println("-- Index 0 DOW : " + getDOWString(arrDoorModePattern[0].getDays()));
		if (blDebug)
			System.err.println("-- Index 1 DOW : " + getDOWString(arrDoorModePattern[1].getDays()));
		if (blDebug)
			System.err.println("-- Index 2 DOW : " + getDOWString(arrDoorModePattern[2].getDays()));

		// The result uses the bit order of the days map, from index 0 for Sunday to 7 for
		// Holidays, matching the enable calls in myInit.
		return dow;
	}

	/**
	 * Debugging only, returns a string representation of a BitMap
	 * 
	 * @param bm
	 *            BitMap
	 * @return String representation of each day enabled.
	 */
	private String getDOWString(BitMap bm) {
		// Each entry is padded with spaces until the buffer length is a multiple of 13, giving
		// fixed columns. " Sun = true," is 12 characters and gets one space, while " Sun = false,"
		// is already 13, so the Monday entry always starts at column 13.
		StringBuffer sb = new StringBuffer();
		sb.append(" Sun = " + (bm.getBit(0) == 1 ? true : false) + ",");
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		sb.append(" Mon = " + (bm.getBit(1) == 1 ? true : false) + ",");
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		sb.append(" Tue = " + (bm.getBit(2) == 1 ? true : false) + ",");
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		sb.append(" Wed = " + (bm.getBit(3) == 1 ? true : false) + ",");
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		sb.append(" Thu = " + (bm.getBit(4) == 1 ? true : false) + ",");
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		sb.append(" Fri = " + (bm.getBit(5) == 1 ? true : false) + ",");
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		sb.append(" Sat = " + (bm.getBit(6) == 1 ? true : false) + ",");
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		sb.append(" Hol = " + (bm.getBit(7) == 1 ? true : false));
		while (sb.toString().length() % (13) != 0)
			sb.append(" ");
		return sb.toString();
	}

	/**
	 * Creates the panel containing the days of the week.
	 * 
	 * @return This panel
	 */
	private JPanel getPanelDOW() {
		// Built once; later calls return the same panel. Rows run from Monday at gridy 0 to Sunday
		// at 6 and Holidays at 7.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 2, 0, 0);
			// Only the Holidays row has vertical weight, so it takes the spare height. With its
			// NORTHWEST anchor, the check-boxes stay packed at the top.
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridy = 7;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints1.gridy = 6;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints2.gridy = 5;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints3.gridy = 4;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints4.gridy = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints7.gridy = 0;
			// A PnlColoured serves as the container, and setOpaque(false) below lets the
			// background behind it show through.
			jPanel = new PnlColoured();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createTitledBorder(null, Translations.DAYS,
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel.add(getChkMon(), gridBagConstraints7);
			jPanel.add(getChkTue(), gridBagConstraints6);
			jPanel.add(getChkWed(), gridBagConstraints5);
			jPanel.add(getChkThurs(), gridBagConstraints4);
			jPanel.add(getChkFri(), gridBagConstraints3);
			jPanel.add(getChkSat(), gridBagConstraints2);
			jPanel.add(getChkSun(), gridBagConstraints1);
			jPanel.add(getChkHol(), gridBagConstraints);
			// The width is fixed at 130. The height of 0 does not matter, because the WEST region
			// of the outer BorderLayout stretches the panel to the full height.
			jPanel.setPreferredSize(new Dimension(130, 0));
			jPanel.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
			jPanel.setOpaque(false);
		}
		return jPanel;
	}

	/**
	 * This method initializes chkMon
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkMon() {
		// Created lazily on the first call, from getPanelDOW; each day check-box follows this same
		// pattern with its own Translations label and name suffix.
		if (chkMon == null) {
			chkMon = new JCheckBox();
			chkMon.setText(Translations.MONDAY);
			chkMon.setOpaque(false);
			chkMon.setName(this.getClass().getName() + ".chkMon");
		}
		return chkMon;
	}

	/**
	 * This method initializes chkTue
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkTue() {
		if (chkTue == null) {
			chkTue = new JCheckBox();
			chkTue.setText(Translations.TUESDAY);
			chkTue.setOpaque(false);
			chkTue.setName(this.getClass().getName() + ".chkTue");
		}
		return chkTue;
	}

	/**
	 * This method initializes chkWed
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkWed() {
		if (chkWed == null) {
			chkWed = new JCheckBox();
			chkWed.setText(Translations.WEDNESDAY);
			chkWed.setOpaque(false);
			chkWed.setName(this.getClass().getName() + ".chkWed");
		}
		return chkWed;
	}

	/**
	 * This method initializes chkThurs
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkThurs() {
		if (chkThurs == null) {
			chkThurs = new JCheckBox();
			chkThurs.setText(Translations.THURSDAYS);
			chkThurs.setOpaque(false);
			chkThurs.setName(this.getClass().getName() + ".chkThu");
		}
		return chkThurs;
	}

	/**
	 * This method initializes chkFri
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkFri() {
		if (chkFri == null) {
			chkFri = new JCheckBox();
			chkFri.setText(Translations.FRIDAY);
			chkFri.setOpaque(false);
			chkFri.setName(this.getClass().getName() + ".chkFri");
		}
		return chkFri;
	}

	/**
	 * This method initializes chkSat
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkSat() {
		if (chkSat == null) {
			chkSat = new JCheckBox();
			chkSat.setText(Translations.SATURDAY);
			chkSat.setOpaque(false);
			chkSat.setName(this.getClass().getName() + ".chkSat");
		}
		return chkSat;
	}

	/**
	 * This method initializes chkSun
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkSun() {
		if (chkSun == null) {
			chkSun = new JCheckBox();
			chkSun.setText(Translations.SUNDAY);
			chkSun.setOpaque(false);
			chkSun.setName(this.getClass().getName() + ".chkSun");
		}
		return chkSun;
	}

	/**
	 * This method initializes chkHol
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getChkHol() {
		if (chkHol == null) {
			chkHol = new JCheckBox();
			chkHol.setText(Translations.HOLIDAYS);
			chkHol.setOpaque(false);
			chkHol.setName(this.getClass().getName() + ".chkHol");
		}
		return chkHol;
	}

	/**
	 * This method initializes Time-Slots panel
	 * 
	 * @return This panel
	 */
	private JPanel getPanelCenter() {
		// Lays out a five-row grid. Row 0 holds the start, stop and mode headers in columns 1 to
		// 3. Rows 1 to 4 each hold a slot label, start field, end field and mode combo for slots 1
		// to 4. arrTimeFields must already be filled, since the fields are added directly from it.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints8.gridy = 0;
			jLabel6 = new JLabel();
			jLabel6.setText(Translations.MODE);
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 2;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints71.gridy = 0;
			jLabel5 = new JLabel();
			jLabel5.setText(Translations.STOP_TIME);
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.gridy = 0;
			jLabel4 = new JLabel();
			jLabel4.setText(Translations.START_TIME);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			// Only the combo column has horizontal weight and fill BOTH, so the mode boxes take
			// all spare width while the time fields keep their fixed 60-pixel size.
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new Insets(2, 5, 0, 5);
			gridBagConstraints21.weighty = 0.0D;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.gridx = 3;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new Insets(2, 5, 0, 5);
			gridBagConstraints9.gridx = 3;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.gridy = 2;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.insets = new Insets(2, 5, 0, 5);
			gridBagConstraints41.gridx = 3;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.fill = GridBagConstraints.BOTH;
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.weightx = 1.0D;
			gridBagConstraints51.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints51.gridx = 3;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.weightx = 0.0D;
			gridBagConstraints15.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints15.weighty = 0.0D;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.weightx = 0.0D;
			gridBagConstraints14.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weightx = 0.0D;
			gridBagConstraints13.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.weightx = 0.0D;
			gridBagConstraints12.insets = new Insets(0, 2, 0, 2);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.weighty = 0.0D;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.weightx = 0.0D;
			gridBagConstraints10.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 0.0D;
			gridBagConstraints2.insets = new Insets(0, 2, 0, 2);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.gridy = 4;
			jLabel3 = new JLabel();
			jLabel3.setText(Translations.SLOT + " 4");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 3;
			jLabel2 = new JLabel();
			jLabel2.setText(Translations.SLOT + " 3");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 2;
			jLabel1 = new JLabel();
			jLabel1.setText(Translations.SLOT + " 2");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 1;
			jLabel = new JLabel();
			jLabel.setText(Translations.SLOT + " 1");
			jPanel1 = new PnlColoured();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
			jPanel1.add(jLabel, gridBagConstraints5);
			jPanel1.add(jLabel1, gridBagConstraints6);
			jPanel1.add(jLabel2, gridBagConstraints7);
			jPanel1.add(jLabel3, gridBagConstraints1);
			jPanel1.add(arrTimeFields[START1], gridBagConstraints2);
			jPanel1.add(arrTimeFields[START2], gridBagConstraints3);
			jPanel1.add(arrTimeFields[START3], gridBagConstraints10);
			jPanel1.add(arrTimeFields[START4], gridBagConstraints11);
			jPanel1.add(arrTimeFields[END1], gridBagConstraints12);
			jPanel1.add(arrTimeFields[END2], gridBagConstraints13);
			jPanel1.add(arrTimeFields[END3], gridBagConstraints14);
			jPanel1.add(arrTimeFields[END4], gridBagConstraints15);
			jPanel1.add(getComboMode1(), gridBagConstraints51);
			jPanel1.add(getComboMode2(), gridBagConstraints41);
			jPanel1.add(getComboMode3(), gridBagConstraints9);
			jPanel1.add(getComboMode4(), gridBagConstraints21);
			jPanel1.add(jLabel4, gridBagConstraints61);
			jPanel1.add(jLabel5, gridBagConstraints71);
			jPanel1.add(jLabel6, gridBagConstraints8);
			jPanel1.setOpaque(false);
		}
		return jPanel1;
	}

	/**
	 * Saves all of the settings into a DoorModePattern object.
	 */
	protected void save() {
		// if time-slots are not valid abort saving
		if (blTimeSlotsValid == false) {
			// A failed last validation stops the save before anything is written, and the dialog
			// stays open. The flag starts true and changes only on focus loss, so if no time field
			// has lost focus, save goes ahead.
			JOptionPane.showMessageDialog(this, Translations.TIME_SLOT_INVALID, Translations.INVALID_TIME_SLOT_CONFIG,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// START1 to END4 map the eight fields onto slots 0 to 3. Hour and minute come from each
		// field's getHour and getMinute, not from parsing its text here.
		arrDoorModePattern[indexEditingDoorModePattern].setStartHours(0, arrTimeFields[START1].getHour());
		arrDoorModePattern[indexEditingDoorModePattern].setStartHours(1, arrTimeFields[START2].getHour());
		arrDoorModePattern[indexEditingDoorModePattern].setStartHours(2, arrTimeFields[START3].getHour());
		arrDoorModePattern[indexEditingDoorModePattern].setStartHours(3, arrTimeFields[START4].getHour());

		arrDoorModePattern[indexEditingDoorModePattern].setStartMins(0, arrTimeFields[START1].getMinute());
		arrDoorModePattern[indexEditingDoorModePattern].setStartMins(1, arrTimeFields[START2].getMinute());
		arrDoorModePattern[indexEditingDoorModePattern].setStartMins(2, arrTimeFields[START3].getMinute());
		arrDoorModePattern[indexEditingDoorModePattern].setStartMins(3, arrTimeFields[START4].getMinute());

		arrDoorModePattern[indexEditingDoorModePattern].setEndHours(0, arrTimeFields[END1].getHour());
		arrDoorModePattern[indexEditingDoorModePattern].setEndHours(1, arrTimeFields[END2].getHour());
		arrDoorModePattern[indexEditingDoorModePattern].setEndHours(2, arrTimeFields[END3].getHour());
		arrDoorModePattern[indexEditingDoorModePattern].setEndHours(3, arrTimeFields[END4].getHour());

		arrDoorModePattern[indexEditingDoorModePattern].setEndMins(0, arrTimeFields[END1].getMinute());
		arrDoorModePattern[indexEditingDoorModePattern].setEndMins(1, arrTimeFields[END2].getMinute());
		arrDoorModePattern[indexEditingDoorModePattern].setEndMins(2, arrTimeFields[END3].getMinute());
		arrDoorModePattern[indexEditingDoorModePattern].setEndMins(3, arrTimeFields[END4].getMinute());

		// Combo index 0 is stored as door mode 1, reversing the -1 applied when loading. No
		// selection (index -1) would be stored as 0.
		arrDoorModePattern[indexEditingDoorModePattern].setDoorMode(0, comboMode1.getSelectedIndex() + 1);
		arrDoorModePattern[indexEditingDoorModePattern].setDoorMode(1, comboMode2.getSelectedIndex() + 1);
		arrDoorModePattern[indexEditingDoorModePattern].setDoorMode(2, comboMode3.getSelectedIndex() + 1);
		arrDoorModePattern[indexEditingDoorModePattern].setDoorMode(3, comboMode4.getSelectedIndex() + 1);

		// The days map is rebuilt from scratch with the same bit numbers used to load it. A
		// disabled check-box still counts if it is selected, since only isSelected is checked.
		BitMap days = new BitMap();
		if (chkSun.isSelected())
			days.setBit(0);
		if (chkMon.isSelected())
			days.setBit(1);
		if (chkTue.isSelected())
			days.setBit(2);
		if (chkWed.isSelected())
			days.setBit(3);
		if (chkThurs.isSelected())
			days.setBit(4);
		if (chkFri.isSelected())
			days.setBit(5);
		if (chkSat.isSelected())
			days.setBit(6);
		if (chkHol.isSelected())
			days.setBit(7);

		// The pattern object in the shared array is updated in place, which is how the caller sees
		// the result. The getParent chain after this assumes the panel sits exactly four
		// containers below a JDialog; otherwise the cast throws ClassCastException.
		arrDoorModePattern[indexEditingDoorModePattern].setDays(days);

		((JDialog) getParent().getParent().getParent().getParent()).dispose(); // Then dispose
	}

	/**
	 * Sets the selected record to Null. Displays a prompt to the user.
	 */
	protected void delete() {
		// The prompt uses FrmMain.getFrame() as its parent. Only YES marks the pattern null, and
		// the displayed fields and the dialog are left as they are.
		int choice = JOptionPane.showConfirmDialog(FrmMain.getFrame(), Translations.CONFIRM_DELETE_DOOR_MODE_PATTERN,
				Translations.CONFIRM_DELETE, JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			arrDoorModePattern[indexEditingDoorModePattern].setNull();
		}
	}

	/**
	 * This method initializes comboMode1
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getComboMode1() {
		// Created empty; myInit adds the mode strings only after getPanelCenter has called this.
		// The preferred width of 0 leaves the real width to the grid's fill and weightx.
		if (comboMode1 == null) {
			comboMode1 = new JComboBox<Object>();
			comboMode1.setPreferredSize(new Dimension(0, 21));
			comboMode1.setName(this.getClass().getName() + ".comboMode1");
		}
		return comboMode1;
	}

	/**
	 * This method initializes comboMode2
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getComboMode2() {
		if (comboMode2 == null) {
			comboMode2 = new JComboBox<Object>();
			comboMode2.setPreferredSize(new Dimension(0, 21));
			comboMode2.setName(this.getClass().getName() + ".comboMode2");
		}
		return comboMode2;
	}

	/**
	 * This method initializes comboMode3
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getComboMode3() {
		if (comboMode3 == null) {
			comboMode3 = new JComboBox<Object>();
			comboMode3.setPreferredSize(new Dimension(0, 21));
			comboMode3.setName(this.getClass().getName() + ".comboMode3");
		}
		return comboMode3;
	}

	/**
	 * This method initializes comboMode4
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getComboMode4() {
		if (comboMode4 == null) {
			comboMode4 = new JComboBox<Object>();
			comboMode4.setPreferredSize(new Dimension(0, 21));
			comboMode4.setName(this.getClass().getName() + ".comboMode4");
		}
		return comboMode4;
	}

	/**
	 * Triggered when a key is pressed. Nothing done on key press.
	 * 
	 * @param e
	 *            KeyEvent.
	 */
	@Override
	public void keyPressed(KeyEvent e) {

	}

	/**
	 * Triggered when a key is released.
	 * 
	 * @param e
	 *            KeyEvent.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		// Only the time fields register this listener, but the source type is checked before
		// casting.
		Object item = e.getSource();
		if (item instanceof LimitedTimeField) {
			String temp = ((LimitedTimeField) item).getText();
			// An hour above 23 or a minute above 59 resets the whole field to 23:59; for example,
			// 25:10 or 10:75 both become 23:59. setTimeSlotState then disables every slot after
			// that one.
			if (Integer.valueOf(temp.substring(0, 2)).intValue() > 23 || Integer.valueOf(temp.substring(3, 5)).intValue() > 59) {
				((LimitedTimeField) item).setText("23:59");
			}
			// Starts and enabled states are recomputed on every key release, so editing an end
			// field updates the next slot's start at once.
			setTimeSlotState();
		}
	}

	/**
	 * Triggered when a key is typed. Nothing done on key typed.
	 * 
	 * @param e
	 *            KeyEvent.
	 */
	@Override
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Triggered when a Focus is gained. Nothing done on focus gained.
	 * 
	 * @param e
	 *            FocusEvent.
	 */
	@Override
	public void focusGained(FocusEvent e) {

	}

	/**
	 * Triggered when a Focus is lost.
	 * 
	 * @param e
	 *            FocusEvent.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		// Order is checked only when a time field loses focus. The source field is passed, but the
		// check always covers all eight fields.
		Object item = e.getSource();
		if (item instanceof LimitedTimeField) {
			validateTimeSlotTimes((LimitedTimeField) item);
		}
	}

}
