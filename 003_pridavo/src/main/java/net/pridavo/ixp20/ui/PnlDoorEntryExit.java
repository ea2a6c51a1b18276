/*
 * Swing panel that edits one door reader's entry and exit settings: the request-to-exit and
 * door-sensor contact modes, door-sensor usage, buzzer volumes for allowed and denied access, door
 * open and strike durations, and end-of-line sensing. The constructor builds every control once
 * through the lazy getters. myInit then copies values into them, either from a Reader_85 or, when
 * none is usable, from the reader obtained for door 9 at this position. save checks the text
 * fields, writes the controls back into the same reader object, fills its empty door mode patterns
 * and hands the patterns back to the reader, so myInit must run first.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.pridavo.ixp20.General;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedNumField;
import net.pridavo.utility.hex.BitMap;

/**
 * Both this panel and the inner grid panel are PnlColoured, but only the outer one is opaque, so
 * its background shows behind the transparent grid.
 */
public class PnlDoorEntryExit extends PnlColoured {
	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JCheckBox chkEnableDOS = null;
	private JComboBox comboRTEMode = null;
	private JComboBox comboDosMode = null;
	private JComboBox comboDosUsage = null;
	private JComboBox comboBuzzerAllowed = null;
	private JComboBox comboBuzzerDenied = null;
	private LimitedNumField tfOpenDuration = null;
	private LimitedNumField tfStrikeDuration = null;
	
	/**
	 * Reader being edited; assigned by myInit and changed in place by save. While it is null, save
	 * returns true without touching anything.
	 */
	private Reader_85 reader = null;
	/**
	 * Used to look up default settings, written into the reader on save, and appended to the
	 * panel's name so panels for different positions get distinct names.
	 */
	private int position;

	public PnlDoorEntryExit(int position) {
		super();
		// initialize does not read position, so the controls can be built before the field is
		// assigned.
		initialize();
		this.position = position;
		this.setName(this.getClass().getName() + position);
	}
	
	/**
	 * Fills the controls from the given reader, or from defaults when it is null or reports
	 * isNull. The reader is kept even in the default case, so a later save only writes when a real
	 * reader was passed.
	 */
	protected void myInit(Reader_85 reader) {
		try {
			this.reader = reader;
			if (this.reader == null || this.reader.isNull()) {// SET DEFAULTS
				// The combos outlive each call, so an earlier reader may have left them with only
				// two entries; passing false puts all four volume levels back before any index is
				// chosen.
				configBuzzerAllowedForWiegand(comboBuzzerAllowed, false);
				configBuzzerAllowedForWiegand(comboBuzzerDenied, false);
				
				// Defaults come from the reader returned for door number 9 at this panel's
				// position; the same door number triggers default door mode patterns in save.
				Reader_85 defaultDoor = Reader_85.getReader(9, position);
				try {
					tfOpenDuration.setText(String.valueOf(defaultDoor.getDoorOpenDuration()));
					// The stored strike duration is shown divided by 10 with integer division, so
					// a stored 55 shows as 5; save multiplies by 10 again.
					tfStrikeDuration.setText(String.valueOf(defaultDoor.getStrikeDuration()/10));
					chkEnableDOS.setSelected(defaultDoor.getEndOfLineSensing());
					// comboDosMode lists key 1 first and key 2 second, so mode 1 selects index 0
					// and every other value selects index 1.
					comboDosMode.setSelectedIndex(defaultDoor.getInput1Mode() == 1 ? 0 : 1);
					// comboRTEMode lists key 2 first, so here mode 1 selects index 1 and every
					// other value selects index 0.
					comboRTEMode.setSelectedIndex(defaultDoor.getInput2Mode() == 1 ? 1 : 0);
					// The usage value is used directly as the index, so only 0 to 3 fit the four
					// entries; any other value throws and leaves the rest of the defaults unset.
					comboDosUsage.setSelectedIndex(defaultDoor.getInput1Type());
					comboBuzzerAllowed.setSelectedIndex(defaultDoor.getBuzzerAllowedVolume());
					comboBuzzerDenied.setSelectedIndex(defaultDoor.getBuzzerDeniedVolume());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				tfOpenDuration.setText(String.valueOf(this.reader.getDoorOpenDuration()));
				tfStrikeDuration.setText(String.valueOf(this.reader.getStrikeDuration()/10));
				chkEnableDOS.setSelected(this.reader.getEndOfLineSensing());
				// Same key-to-index mapping as the defaults, written from the other side: mode 2
				// picks the second entry of comboDosMode and the first of comboRTEMode.
				comboDosMode.setSelectedIndex(this.reader.getInput1Mode() == 2 ? 1 : 0);
				comboRTEMode.setSelectedIndex(this.reader.getInput2Mode() == 2 ? 0 : 1);
				comboDosUsage.setSelectedIndex(this.reader.getInput1Type());
				
				// Readers whose terminal is not an antenna get the two-entry buzzer lists, Off and
				// Loud.
				boolean isAntenna = General.isAntenna(this.reader.getTerminal().getTerminalType());
				configBuzzerAllowedForWiegand(comboBuzzerAllowed, !isAntenna);
				configBuzzerAllowedForWiegand(comboBuzzerDenied, !isAntenna);
				
				int buzzerAllowedIndex = this.reader.getBuzzerAllowedVolume();
				int buzzerDeniedIndex = this.reader.getBuzzerDeniedVolume();
				int buzzerAllowedItemsCount = comboBuzzerAllowed.getItemCount();
				int buzzerDeniedItemsCount = comboBuzzerDenied.getItemCount();
				
				// With two entries, an out-of-range stored volume is clamped to the last entry: a
				// stored 3 gives 3 + 1 > 2, so index 1, Loud, is selected. For antenna readers no
				// clamping is done, and a value outside 0 to 3 throws.
				if ((!isAntenna) && buzzerAllowedIndex + 1 > buzzerAllowedItemsCount) {
					buzzerAllowedIndex = buzzerAllowedItemsCount - 1;
				}
				if ((!isAntenna) && buzzerDeniedIndex + 1 > buzzerDeniedItemsCount) {
					buzzerDeniedIndex = buzzerDeniedItemsCount - 1;
				}
				
				comboBuzzerAllowed.setSelectedIndex(buzzerAllowedIndex);
				comboBuzzerDenied.setSelectedIndex(buzzerDeniedIndex);
			}
		} catch (Exception e) {
			// Any other failure, such as a null terminal, is printed and leaves the panel partly
			// filled.
			e.printStackTrace();
		}
	}
	
	/**
	 * The open duration is range checked; the strike duration is only checked to be a number. An
	 * empty or non-numeric entry throws, is caught and is
	 * reported with the same dialog as an out-of-range value. The accepted range, 0 to 99999,
	 * matches the limits of the open-duration field.
	 */
	private boolean checkData() {
		try {
			int value = Integer.parseInt(tfOpenDuration.getText());
			Integer.parseInt(tfStrikeDuration.getText());
			if (value < 0 || value > 99999) {
				JOptionPane.showMessageDialog(this, Translations.INVALID_DATA, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, Translations.INVALID_DATA, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns false when the fields fail validation or writing to the reader throws; in the second
	 * case the setters that ran before the failure have already changed the reader.
	 */
	protected boolean save() {
		// No validation runs without a reader, so invalid text is silently accepted here.
		if (reader == null)
			return true;
		
		if (!checkData()) {
			return false;
		}
		
		try {
			this.reader.setDoorOpenDuration(Integer.parseInt(tfOpenDuration.getText()));
			// Entering 5 stores 50, the inverse of the division done in myInit.
			this.reader.setStrikeDuration(Integer.parseInt(tfStrikeDuration.getText())*10);
			this.reader.setEndOfLineSensing(chkEnableDOS.isSelected());
			// The ComboBoxItem key is stored, not the index, so reordering the combo entries does
			// not change the stored mode values.
			this.reader.setInput1Mode(((ComboBoxItem)comboDosMode.getItemAt(comboDosMode.getSelectedIndex())).key);
			this.reader.setInput2Mode(((ComboBoxItem)comboRTEMode.getItemAt(comboRTEMode.getSelectedIndex())).key);
			// Usage is stored as the plain index, so the order of entries in comboDosUsage defines
			// the stored values.
			this.reader.setInput1Type(comboDosUsage.getSelectedIndex());
			// In the two-entry form index 1 means Loud and is stored as 3, matching the four-entry
			// index; index 0 stays 0 in both forms.
			this.reader.setBuzzerAllowedVolume(comboBuzzerAllowed.getItemCount() == 2 && comboBuzzerAllowed.getSelectedIndex() == 1 ? 3 : comboBuzzerAllowed.getSelectedIndex());
			this.reader.setBuzzerDeniedVolume(comboBuzzerDenied.getItemCount() == 2 && comboBuzzerDenied.getSelectedIndex() == 1 ? 3 : comboBuzzerDenied.getSelectedIndex());
			
			this.reader.setPosition(position);
			
			// Only patterns that report isNull are changed; configured patterns are left as they
			// are.
			Reader_85.DoorModePattern[] doorModePatterns = reader.getDoorModePattern();
			for (int i=0; i<doorModePatterns.length; i++) {
				if (doorModePatterns[i].isNull()) {
					// For door 9, each of the four time slots in an empty pattern is set to 00:00
					// to 23:59 with door mode 2.
					if (reader.getDoorNumber() == 9) {//SET DEFAULTS
						for (int t=0; t<4; t++) {
							doorModePatterns[i].setStartHours(t, 0);
							doorModePatterns[i].setStartMins(t, 0);
							doorModePatterns[i].setEndHours(t, 23);
							doorModePatterns[i].setEndMins(t, 59);
							doorModePatterns[i].setDoorMode(t, 2);
						}
						// Only the first pattern gets all day bits set (0xFF); the others get no
						// days, so their slots never apply.
						doorModePatterns[i].setDays(new BitMap(i==0 ? 0xFF : 0x00));
					} else {// SET TO NULL
						for (int t=0; t<4; t++) {
							doorModePatterns[i].setNull();
						}
						doorModePatterns[i].setDays(new BitMap(0x00));
					}
				}
			}
			
			// The array is written back so the reader receives the changed patterns even if
			// getDoorModePattern returned a copy.
			reader.setDoorModePattern(doorModePatterns);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	private void initialize() {
		// Fixed starting size; the BorderLayout centre lets the grid panel fill whatever size the
		// container gives it.
		this.setSize(475, 293);
		this.setLayout(new BorderLayout());
		add(getJPanel(), BorderLayout.CENTER);
		setOpaque(true);
	}

	/**
	 * Labels sit in column 0, rows 0 to 6, with their controls in column 1 on the same row; the
	 * end-of-line checkbox is alone in row 7. A top inset of 10 instead of 2 starts a new group at
	 * rows 3, 5 and 7, separating the modes, the buzzer pair, the durations and the checkbox.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 6;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(2, 5, 0, 10);
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(10, 5, 0, 10);
			gridBagConstraints11.gridx = 1;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.insets = new Insets(2, 5, 0, 10);
			gridBagConstraints31.gridx = 1;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.gridy = 3;
			gridBagConstraints41.weightx = 1.0;
			gridBagConstraints41.insets = new Insets(10, 5, 0, 10);
			gridBagConstraints41.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(2, 5, 0, 10);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(2, 5, 0, 10);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 5, 0, 10);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridy = 7;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 6;
			jLabel6 = new JLabel();
			jLabel6.setText(Translations.STRIKE_DURATION);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 5;
			jLabel5 = new JLabel();
			jLabel5.setText(Translations.DOOR_OPEN_DURATION);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 4;
			jLabel4 = new JLabel();
			jLabel4.setText(Translations.BUZZER_VOLUME_DENIED);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 3;
			jLabel3 = new JLabel();
			jLabel3.setText(Translations.BUZZER_VOLUME_ALLOWED);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText(Translations.DOS_USAGE);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(Translations.DOS_MODE);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints10.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(Translations.RTE_MODE);
			jPanel = new PnlColoured();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(jLabel, gridBagConstraints10);
			jPanel.add(jLabel1, gridBagConstraints4);
			jPanel.add(jLabel2, gridBagConstraints5);
			jPanel.add(jLabel3, gridBagConstraints6);
			jPanel.add(jLabel4, gridBagConstraints7);
			jPanel.add(jLabel5, gridBagConstraints8);
			jPanel.add(jLabel6, gridBagConstraints9);
			jPanel.add(getChkEnableDOS(), gridBagConstraints);
			jPanel.add(getcomboRTEMode(), gridBagConstraints1);
			jPanel.add(getComboDosMode(), gridBagConstraints2);
			jPanel.add(getComboDosUsage(), gridBagConstraints3);
			jPanel.add(getComboBuzzerAllowed(), gridBagConstraints41);
			jPanel.add(getComboBuzzerDenied(), gridBagConstraints31);
			jPanel.add(getTfOpenDuration(), gridBagConstraints11);
			jPanel.add(getTfStrikeDuration(), gridBagConstraints21);
			jPanel.setOpaque(false);
		}
		return jPanel;
	}

	/**
	 * This method initializes chkEnableDOS	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkEnableDOS() {
		if (chkEnableDOS == null) {
			chkEnableDOS = new JCheckBox();
			chkEnableDOS.setText(Translations.ENABLE_DOS_SENSING);
			chkEnableDOS.setOpaque(false);
			chkEnableDOS.setName(this.getClass().getName() + ".chkEnableDOS");
		}
		return chkEnableDOS;
	}
	/**
	 * This method initializes comboRTEMode	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getcomboRTEMode() {
		if (comboRTEMode == null) {
			comboRTEMode = new JComboBox<>();
			// Width 0 together with fill BOTH and weightx 1 lets the grid size the combo to the
			// column width instead of to its longest entry; only the height of 21 is fixed.
			comboRTEMode.setPreferredSize(new Dimension(0, 21));
			// Keys 2 and 1 are the values save writes as the input 2 mode.
			comboRTEMode.addItem(new ComboBoxItem(Translations.NORMALLY_OPEN, 2));
			comboRTEMode.addItem(new ComboBoxItem(Translations.NORMALLY_CLOSED, 1));
			comboRTEMode.setSelectedIndex(0);
			comboRTEMode.setName(this.getClass().getName() + ".comboRTEMode");
		}
		return comboRTEMode;
	}
	/**
	 * This method initializes comboDosMode	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getComboDosMode() {
		if (comboDosMode == null) {
			comboDosMode = new JComboBox<>();
			comboDosMode.setPreferredSize(new Dimension(0, 21));
			// Entries appear in the opposite order to comboRTEMode, which is why myInit maps the
			// same mode values to different indexes for the two combos.
			comboDosMode.addItem(new ComboBoxItem(Translations.NORMALLY_CLOSED, 1));
			comboDosMode.addItem(new ComboBoxItem(Translations.NORMALLY_OPEN, 2));
			comboDosMode.setSelectedIndex(0);
			comboDosMode.setName(this.getClass().getName() + ".comboDosMode");
		}
		return comboDosMode;
	}
	/**
	 * This method initializes comboDosUsage	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getComboDosUsage() {
		if (comboDosUsage == null) {
			comboDosUsage = new JComboBox<>();
			comboDosUsage.setPreferredSize(new Dimension(0, 21));
			// Entry order matters: the selected index is stored as the input 1 type, so Normal is
			// 0 and Emergency is 3.
			comboDosUsage.addItem(Translations.NORMAL);
			comboDosUsage.addItem(Translations.INHIBIT_READER);
			comboDosUsage.addItem(Translations.TERMINATE_STRIKE);
			comboDosUsage.addItem(Translations.EMERGENCY);
			comboDosUsage.setSelectedIndex(0);
			comboDosUsage.setName(this.getClass().getName() + ".comboDosUsage");
		}
		return comboDosUsage;
	}
	/**
	 * This method initializes comboBuzzerAllowed	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getComboBuzzerAllowed() {
		if (comboBuzzerAllowed == null) {
			comboBuzzerAllowed = new JComboBox<>();
			comboBuzzerAllowed.setPreferredSize(new Dimension(0, 21));
			comboBuzzerAllowed.addItem(Translations.OFF);
			comboBuzzerAllowed.addItem(Translations.SOFT);
			comboBuzzerAllowed.addItem(Translations.MEDIUM);
			comboBuzzerAllowed.addItem(Translations.LOUD);
			// Allowed access starts at Soft (index 1), while the denied combo starts at Loud
			// (index 3); myInit overrides both.
			comboBuzzerAllowed.setSelectedIndex(1);
			comboBuzzerAllowed.setName(this.getClass().getName() + ".comboBuzzerAllowed");
		}
		return comboBuzzerAllowed;
	}

	// Wiegand readers only offer off and loud; others get all four volume levels.
	private void configBuzzerAllowedForWiegand(JComboBox combo, boolean isWiegand) {
		// The item-count checks make repeated calls harmless: converting an already reduced list,
		// or restoring a full one, changes nothing.
		int itemCount = combo.getItemCount();
		if (isWiegand) {
			if (itemCount == 4) {
				// Index 1 is removed twice because Medium shifts into index 1 once Soft is gone,
				// leaving Off and Loud.
				combo.removeItemAt(1); // soft
				combo.removeItemAt(1); // medium
			}
		} else {
			if (itemCount == 2) {
				// Inserting at 1 and then 2 rebuilds Off, Soft, Medium, Loud, so indexes again
				// equal stored volume values.
				combo.insertItemAt(Translations.SOFT, 1);
				combo.insertItemAt(Translations.MEDIUM, 2);
			}
		}
	}
	
	/**
	 * This method initializes comboBuzzerDenied	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getComboBuzzerDenied() {
		if (comboBuzzerDenied == null) {
			comboBuzzerDenied = new JComboBox<>();
			comboBuzzerDenied.setPreferredSize(new Dimension(0, 21));
			comboBuzzerDenied.addItem(Translations.OFF);
			comboBuzzerDenied.addItem(Translations.SOFT);
			comboBuzzerDenied.addItem(Translations.MEDIUM);
			comboBuzzerDenied.addItem(Translations.LOUD);
			comboBuzzerDenied.setSelectedIndex(3);
			comboBuzzerDenied.setName(this.getClass().getName() + ".comboBuzzerDenied");
		}
		return comboBuzzerDenied;
	}
	/**
	 * This method initializes tfOpenDuration	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTfOpenDuration() {
		if (tfOpenDuration == null) {
			// The 0 to 99999 range passed here is the same one checkData enforces on save.
			tfOpenDuration = new LimitedNumField(0, 99999, 10);
			tfOpenDuration.setName(this.getClass().getName() + ".tfOpenDuration");
		}
		return tfOpenDuration;
	}
	/**
	 * This method initializes tfStrikeDuration	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTfStrikeDuration() {
		if (tfStrikeDuration == null) {
			// The strike field allows up to 999999, which checkData does not range-check; save
			// multiplies it by 10, giving at most 9999990, well within int.
			tfStrikeDuration = new LimitedNumField(0, 999999, 10);
			tfStrikeDuration.setName(this.getClass().getName() + ".tfStrikeDuration");
		}
		return tfStrikeDuration;
	}
}
