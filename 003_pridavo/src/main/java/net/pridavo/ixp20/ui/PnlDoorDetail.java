/*
 * Swing panel for one door tab that shows a door's name, its entry and exit reader choices, the
 * APB and enable flags and three door mode pattern buttons, and writes them back to the readers.
 * PnlDoorsContainer calls myInit with a door number to load state from Reader_85; myInit also
 * initialises the container's entry and exit reader panels and enables or disables their tabs.
 * save and delete later push changes out through Reader_85 and Terminal_84 upload calls. The entry
 * and exit combos feed each other: choosing a reader in one re-lists the other, so the same fixed
 * address is not offered twice. Door number 9 is handled as the all-doors case, which hides the
 * reader controls and keeps the readers it already has.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.pridavo.ixp20.General;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTFTField;

/**
 * PnlDoorDetail is the panel for a single door-tab
 * 
 */
public class PnlDoorDetail extends PnlColoured {

	private static final long serialVersionUID = 1L;

	/**
	 * Limited to 31 characters by getTfName; its text becomes the name of each reader that save
	 * writes.
	 */
	private LimitedTFTField tfName = null;
	/**
	 * Owner whose pnlEntry, pnlExit and tabbedPane this panel drives; tab 0 is the door tab, and
	 * tabs 1 and 2 belong to the entry and exit readers.
	 */
	private PnlDoorsContainer parentPanel;
	/**
	 * Reader 0 of the door as loaded by myInit; save looks readers up again rather than using this
	 * field or exit.
	 */
	private Reader_85 entry = null;
	private Reader_85 exit = null;
	/**
	 * Three patterns indexed 0 to 2 by the buttons and their dialogs; this same array is stored on
	 * each reader that save writes.
	 */
	private Reader_85.DoorModePattern[] arrDoorModePattern = null;
	private JPanel pnlDoorTab = null;
	private JPanel pnlDMPButtons = null;
	private JLabel lblDoorName = null;
	private JLabel lblEntryReader = null;
	private JLabel lblExitReader = null;
	private JLabel lblpattern1 = null;
	private JLabel lblPattern2 = null;
	private JLabel lblPattern3 = null;
	private JCheckBox chkAPB = null;
	private JCheckBox chkEnableDoor = null;
	private JComboBox comboEntry = null;
	private JComboBox comboExit = null;
	private JButton btnPattern1 = null;
	private JButton btnPattern2 = null;
	private JButton btnPattern3 = null;
	/**
	 * Fixed address picked in the entry combo, or null for none; the exit combo leaves this
	 * address out, and exitReaderFA plays the same role the other way round.
	 */
	private String entryReaderFA;
	private String exitReaderFA;
	/**
	 * While false, the combo listeners ignore selection events, so programmatic fills and resets
	 * neither re-init the reader panels nor make the two combos re-list each other.
	 */
	private boolean blRefreshReaders = false;
	/**
	 * Set once the first myInit ends; before that, populateReader selects the reader's own
	 * terminal address instead of the address passed in.
	 */
	private boolean blInitialised = false;
	/**
	 * True when doorNumber is 9, which switches the panel to the all-doors layout and validation.
	 */
	private boolean blAllDoors = false;
	private int doorNumber;

	/**
	 * The panel's constructor sets up the GUI
	 */
	public PnlDoorDetail(PnlDoorsContainer parentPanel) {
		// The two getters create the labels, combos, checkboxes and buttons that myInit
		// dereferences directly, so they must run before any myInit call.
		this.parentPanel = parentPanel;
		setSize(351, 257);
		setLayout(new BorderLayout());
		add(getJPanel(), BorderLayout.CENTER);
		add(getJPanel1(), BorderLayout.SOUTH);
		setOpaque(true);
		setName(getClass().getName());
	}

	/**
	 * Initialise this panel and the entry and exit panels from the readers
	 * of the given door
	 * 
	 * @param doorNumber Door number to display
	 */
	protected void myInit(int doorNumber) {
		try {
			this.doorNumber = doorNumber;
			blAllDoors = doorNumber == 9;

			// For door 9, the reader combos, their labels and the enable checkbox are hidden; APB,
			// name and patterns stay visible.
			boolean blDisplayOriginalDoor = !blAllDoors;
			getComboEntry().setVisible(blDisplayOriginalDoor);
			getComboExit().setVisible(blDisplayOriginalDoor);
			lblEntryReader.setVisible(blDisplayOriginalDoor);
			lblExitReader.setVisible(blDisplayOriginalDoor);
			chkEnableDoor.setVisible(blDisplayOriginalDoor);

			// Get eitherReader - could come back null if all door readers are null
			Reader_85 eitherReader = Reader_85.getEitherReader(doorNumber);
			// Patterns come from the door's reader when it has them; otherwise door 9's array is
			// cloned, so this door gets its own array instead of sharing door 9's.
			arrDoorModePattern = null;
			if (eitherReader != null) {
				arrDoorModePattern = eitherReader.getDoorModePattern();
			}
			if (arrDoorModePattern == null) {
				arrDoorModePattern = Reader_85.getEitherReader(9).getDoorModePattern().clone();
			}

			// DMP button icon
			if (arrDoorModePattern != null) {
				// A pattern whose days value formats as the two hex digits "00" gets the grey
				// icon, and any other value gets the normal one; for example, "00" gives icoDMPGr
				// and "05" gives icoDMP.
				btnPattern1.setIcon(arrDoorModePattern[0].getDays().getHexString().toFormattedString(2)
						.equalsIgnoreCase("00") ? Icons.icoDMPGr : Icons.icoDMP);
				btnPattern2.setIcon(arrDoorModePattern[1].getDays().getHexString().toFormattedString(2)
						.equalsIgnoreCase("00") ? Icons.icoDMPGr : Icons.icoDMP);
				btnPattern3.setIcon(arrDoorModePattern[2].getDays().getHexString().toFormattedString(2)
						.equalsIgnoreCase("00") ? Icons.icoDMPGr : Icons.icoDMP);
				btnPattern1.repaint();
				btnPattern2.repaint();
				btnPattern3.repaint();
			}

			// DMP buttons
			btnPattern1.setEnabled(eitherReader != null);
			btnPattern2.setEnabled(eitherReader != null);
			btnPattern3.setEnabled(eitherReader != null);
			
			// Checkboxes
			chkAPB.setOpaque(false);
			chkEnableDoor.setOpaque(false);
			// Without a reader, APB shows unchecked and the door shows enabled.
			chkAPB.setSelected(eitherReader != null && eitherReader.getApbEnabled() == 1);
			chkEnableDoor.setSelected(eitherReader == null ? true : eitherReader.getTerminal().getEnabled());

			// Name
			if (doorNumber != 9) {
				// A single door without a reader is offered door 9's name followed by its number;
				// for example, a door 9 name "Door" on door 3 gives "Door3". The all-doors tab
				// shows an empty name instead.
				tfName.setText(eitherReader == null
						? Reader_85.getEitherReader(9).getName() + doorNumber
						: eitherReader.getName());
			} else {
				tfName.setText(eitherReader == null ? "" : eitherReader.getName());
			}

			// Entry and exit readers
			entry = Reader_85.getReader(blDisplayOriginalDoor ? doorNumber : 9, 0);
			exit  = Reader_85.getReader(blDisplayOriginalDoor ? doorNumber : 9, 1);

			parentPanel.pnlEntry.myInit(entry);
			parentPanel.pnlExit.myInit(exit);

			// For all doors, both reader tabs are enabled and the combos are reset to the none row
			// with listener events off; the previous flag value is restored afterwards.
			if (blAllDoors) {
				parentPanel.tabbedPane.setEnabledAt(1, true);
				parentPanel.tabbedPane.setEnabledAt(2, true);
				boolean oldValue = blRefreshReaders;
				blRefreshReaders = false;
				if (comboEntry != null && comboEntry.getItemCount() > 0) {
					comboEntry.setSelectedIndex(0);
				}
				if (comboExit != null && comboExit.getItemCount() > 0) {
					comboExit.setSelectedIndex(0);
				}
				blRefreshReaders = oldValue;
			} else {
				// Listener events stay off while the combos are refilled, and the finally block
				// turns them back on even if loading throws. Tabs are enabled when either side has
				// a reader, and populateReader then disables the side that ends on none.
				this.blRefreshReaders = false;
				entryReaderFA = entry  != null ? entry.getTerminal().getFixedAddress() : null;
				exitReaderFA  = exit   != null ? exit.getTerminal().getFixedAddress()  : null;
				if (entryReaderFA != null || exitReaderFA != null) {
					parentPanel.tabbedPane.setEnabledAt(1, true);
					parentPanel.tabbedPane.setEnabledAt(2, true);
				}
				this.populate_entryReader();
				this.populate_exitReader();
			}
			// Go back to Door-tab so we can see what is going on!
			parentPanel.tabbedPane.setSelectedIndex(0);

		} catch (Exception e) {
			// Load errors are only printed; the finally block still marks the panel initialised
			// and re-enables listener events.
			e.printStackTrace();
		} finally {
			this.blRefreshReaders = true;
			blInitialised = true;
		}
	}

	/**
	 * Populate the entry readers combo
	 */
	private void populate_entryReader() {
		// Tab 1 is disabled if no live entry reader ends up selected.
		populateReader(comboEntry, entry, exit, entryReaderFA, exitReaderFA, 1);
	}

	/**
	 * Populate the exit readers combo
	 */
	private void populate_exitReader() {
		// The arguments swap roles: the exit reader is the current one, the entry address is the
		// one to leave out, and tab 2 is disabled on none.
		populateReader(comboExit, exit, entry, exitReaderFA, entryReaderFA, 2);
	}

  /**
   * Populate the reader combo
   * Called by populate_entryReader and populate_exitReader
	 * @param combo Required combo
	 * @param reader Reader for this combo
	 * @param other Reader for the other combo of this door
	 * @param readerFA Fixed address to select
   * @param otherFA Fixed address selected in the other combo
   * @param tab Tab to disable when no reader is selected
   */
	private void populateReader(JComboBox combo, Reader_85 reader, Reader_85 other,
			String readerFA, String otherFA, int tab) {
		try {
			combo.removeAllItems();
			// Row 0 is always the none item, with address "00000000"; the loop skips readers with
			// that address, so it appears only once.
			combo.addItem(new ComboBoxItem(Translations.NONE, "00000000"));

			// readers
			Vector vecReaders = Reader_85.getAllReaders(false); // don't update from Memory-container
			String fixedAddress;
			
			// While initialising, select the current reader
			if (!blInitialised && reader != null) {
				// Before the first myInit completes, the passed address is replaced by the current
				// reader's own terminal address, so that reader starts selected.
				readerFA = reader.getTerminal().getFixedAddress();
			}
			// Combo index the next offered reader will take; it starts at 1 because row 0 is none.
			int numRow = 1;			

			for (int x = 0; x < vecReaders.size(); x++) {
				Reader_85 currentReader = (Reader_85) vecReaders.get(x);
				fixedAddress = currentReader.getTerminal().getFixedAddress();
				if (!fixedAddress.equalsIgnoreCase("00000000")) {
					// A reader is offered when it is null and not chosen in the other combo, or
					// when it is this combo's own reader. Example: with A null, B null but chosen
					// in the other combo, and C this combo's reader, the combo lists none, A, C,
					// and index 2 is selected if readerFA is C's address.
					boolean blNotOtherReader = (!fixedAddress.equalsIgnoreCase(otherFA));
					boolean blNullReader = currentReader.isNull() && blNotOtherReader;
					// Could also offer reader for current row!
					if (blNullReader || (currentReader == reader)) {
						combo.addItem(new ComboBoxItem(fixedAddress + " (" +
								General.getDesc(currentReader.getTerminal().getTerminalType()) + ")",
								fixedAddress));					
						boolean blSetItem = readerFA != null;
						if (blSetItem && fixedAddress.equalsIgnoreCase(readerFA)) {
							combo.setSelectedIndex(numRow);
						}
						numRow++;
					}
				}
			}

			// If no row matched and there is no live reader, the reader's tab is disabled; a
			// current reader that is not null keeps its tab even when nothing matched.
			if (combo.getSelectedIndex() == 0 && ((reader == null) || reader.isNull())) {
				combo.setSelectedIndex(0);
				parentPanel.tabbedPane.setEnabledAt(tab, false);				
			}
			
		} catch (Exception e) {
			// Errors while listing are only printed, which can leave the combo partly filled.
			e.printStackTrace();
		}

	}

	/**
	 * Delete the readers for the given door
	 * 
	 */
	protected void delete() {
		// Entry reader 0 and then exit reader 1 are each nulled and uploaded; a missing reader is
		// skipped, and errors are only printed.
		try {
			Reader_85 reader;
			reader = Reader_85.getReader(doorNumber, 0);
			if (reader != null) {
				reader.setNull();
				reader.upload();
			}
			reader = Reader_85.getReader(doorNumber, 1);
			if (reader != null) {
				reader.setNull();
				reader.upload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Save the door details.
	 * When creating/ deleting a reader, clean old up first and then add new.
	 * @return boolean saved correctly
	 */
	protected boolean save() {

		// Validation shows its own message dialog, so the caller only needs the false return.
		if (!save_validateData()) { return false; }

		try {
			// Entry is saved before exit. An exception in either step returns false, so a failure
			// on exit leaves the entry changes already uploaded, and the refresh below is skipped.
			save(0, comboEntry); // reader number=0 for entry
			save(1, comboExit); // reader number=1 for exit
			// Refresh readers in Memory-block
			Reader_85.getAllReaders(true);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The corresponding MemoryContainer entry has to be in sync, so, if
	 * the type of the reader changes, the old MemoryContainer entry has
	 * to be deleted and a new entry generated for the new type!
	 * @param readerNumber 0=entry reader, 1=exit reader
	 * @param combo Entry or Exit-reader Combo where selection is made
	 * @throws Exception
	 * @return boolean save successful
	 */
	private boolean save(int readerNumber, JComboBox combo) throws Exception {

		// Same panel checks as the public save; they read only fields and controls, so they give
		// the same answer again.
		if (!save_validateData()) { return false; }

		Reader_85 reader = Reader_85.getReader(doorNumber, readerNumber);
		// If combo is set to none, set the reader to null
		if (combo.getSelectedIndex()==0 && doorNumber < 9) {
			if (reader != null) {
				reader.setNull();
				reader.upload();
			}
		} else {
			if (reader != null) {
				// Type doesn't match [Reader type/ Terminal type]
				int readerType = reader.getTableIndexNumber();
				int terminalType = Terminal_84.getTerminal(
						((ComboBoxItem) combo.getSelectedItem()).value).getTableIndexNumber();

				// For door 9, we can ignore this
				if (doorNumber == 9) { terminalType = readerType; }

				if (readerType != terminalType && reader != null) {
					reader.setNull();
					reader.upload();
				}
			}

			// Nothing more to save when no reader is selected
			if (combo.getSelectedIndex()==0 && doorNumber != 9) return true;

			// For door 9, we never change the readers
			if (doorNumber != 9) {
				// The reader written is the one bound to the selected fixed address, which can
				// differ from the door's previous reader; door 9 keeps the reader found by door
				// number.
				reader = Reader_85.getReader(((ComboBoxItem)combo.getSelectedItem()).value); }

			if (reader != null) {
				// APB, name, door number and the shared pattern array are copied from the panel
				// onto the chosen reader.
				reader.setApbEnabled(chkAPB.isSelected() ? 1 : 0);
				reader.setName(tfName.getText());
				reader.setDoorNumber(doorNumber);
				reader.setDoorModePattern(arrDoorModePattern);

				// DMP button icon
				if (arrDoorModePattern != null) {
					// Icons are refreshed with the same "00" rule as in myInit.
					btnPattern1.setIcon(arrDoorModePattern[0].getDays().getHexString()
							.toFormattedString(2).equalsIgnoreCase("00") ? Icons.icoDMPGr
									: Icons.icoDMP);
					btnPattern2.setIcon(arrDoorModePattern[1].getDays().getHexString()
							.toFormattedString(2).equalsIgnoreCase("00") ? Icons.icoDMPGr
									: Icons.icoDMP);
					btnPattern3.setIcon(arrDoorModePattern[2].getDays().getHexString()
							.toFormattedString(2).equalsIgnoreCase("00") ? Icons.icoDMPGr
									: Icons.icoDMP);
					btnPattern1.repaint();
					btnPattern2.repaint();
					btnPattern3.repaint();
				}

				// For a single door, the terminal's enabled flag is uploaded before the reader
				// itself; door 9 never touches terminals.
				Terminal_84 terminal = reader.getTerminal();
				if (doorNumber != 9 && terminal != null) {
					terminal.setEnabled(chkEnableDoor.isSelected());
					terminal.upload();
				}
				reader.upload(); // now save reader in memory
			}
		}
		return true;
	}

	/**
	 * Validation on panel for save operation
	 * 
	 * @return boolean data OK
	 */
	private boolean save_validateData() {
		// The all-doors tab accepts any name up to 31 characters, empty included. A single door
		// needs 1 to 32 characters and at least one of the entry and exit readers chosen.
		if (blAllDoors) {
			if (tfName.getText().length() > 31) {
				JOptionPane.showMessageDialog(this, Translations.INVALID_DOOR_NAME,
						Translations.ERROR, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} else {
			if (tfName.getText().length() == 0
					|| tfName.getText().length() > 32) {
				JOptionPane.showMessageDialog(this, Translations.INVALID_DOOR_NAME,
						Translations.ERROR, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (comboEntry.getSelectedIndex() == 0 && comboExit.getSelectedIndex() == 0 && doorNumber != 9) {
				JOptionPane.showMessageDialog(this, Translations.DOOR_REQUIRES_ENTRY_EXIT,
						Translations.ERROR, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	// GUI Methods GUI Methods GUI Methods GUI Methods GUI Methods GUI Methods

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Built once on first call. Labels sit in column 0 and inputs in column 1: name in row 0,
		// entry in row 3, exit in row 4, then the APB and enable checkboxes in rows 5 and 6.
		if (pnlDoorTab == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(2, 5, 0, 10);
			gridBagConstraints9.gridx = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(2, 5, 0, 10);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints7.gridy = 6;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints6.gridy = 5;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(2, 5, 0, 10);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(2, 10, 0, 0);
			gridBagConstraints2.gridy = 4;
			lblExitReader = new JLabel();
			lblExitReader.setText(Translations.EXIT_READER);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 10, 0, 0);
			gridBagConstraints1.gridy = 3;
			lblEntryReader = new JLabel();
			lblEntryReader.setText(Translations.ENTRY_READER);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(2, 10, 0, 0);
			gridBagConstraints.gridy = 0;
			lblDoorName = new JLabel();
			lblDoorName.setText(Translations.DOOR_NAME);
			pnlDoorTab = new PnlColoured();
			pnlDoorTab.setLayout(new GridBagLayout());
			pnlDoorTab.add(lblDoorName, gridBagConstraints);
			pnlDoorTab.add(lblEntryReader, gridBagConstraints1);
			pnlDoorTab.add(lblExitReader, gridBagConstraints2);
			pnlDoorTab.add(getTfName(), gridBagConstraints3);
			pnlDoorTab.add(getChkAPB(), gridBagConstraints6);
			pnlDoorTab.add(getChkEnableDoor(), gridBagConstraints7);
			pnlDoorTab.add(getComboEntry(), gridBagConstraints8);
			pnlDoorTab.add(getComboExit(), gridBagConstraints9);
			pnlDoorTab.setOpaque(false);
		}
		return pnlDoorTab;
	}

	/**
	 * This method initializes tfName
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTfName() {
		if (tfName == null) {
			tfName = new LimitedTFTField();
			// Same 31-character limit that the all-doors validation checks.
			tfName.setMaxLength(31);
			tfName.setName(getClass().getName() + ".tfName");
		}
		return tfName;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// Built once on first call: the three pattern buttons fill row 0 in columns 0 to 2, with
		// their labels under them in row 1, inside a titled border.
		if (pnlDMPButtons == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(0, 10, 0, 3);
			gridBagConstraints5.gridy = 1;
			lblPattern3 = new JLabel();
			lblPattern3.setText(Translations.PATTERN + " 3");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(0, 10, 0, 3);
			gridBagConstraints4.gridy = 1;
			lblPattern2 = new JLabel();
			lblPattern2.setText(Translations.PATTERN + " 2");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.insets = new Insets(0, 3, 0, 3);
			gridBagConstraints2.gridy = 1;
			lblpattern1 = new JLabel();
			lblpattern1.setText(Translations.PATTERN + " 1");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(2, 10, 0, 10);
			gridBagConstraints9.gridx = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints10.gridy = 3;
			pnlDMPButtons = new PnlColoured();
			pnlDMPButtons.setLayout(new GridBagLayout());
			// A zero preferred width with a height of 80 lets the south slot of BorderLayout
			// stretch the panel across the full width while keeping its height.
			pnlDMPButtons.setPreferredSize(new Dimension(0, 80));
			pnlDMPButtons.setBorder(BorderFactory.createTitledBorder(null,
					Translations.DOOR_MODE_PATTERN, TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			pnlDMPButtons.setSize(new Dimension(159, 120));
			pnlDMPButtons.add(getBtnPattern1(), gridBagConstraints3);
			pnlDMPButtons.add(getBtnPattern2(), gridBagConstraints);
			pnlDMPButtons.add(getBtnPattern3(), gridBagConstraints1);
			pnlDMPButtons.setOpaque(false);
			pnlDMPButtons.add(lblpattern1, gridBagConstraints2);
			pnlDMPButtons.add(lblPattern2, gridBagConstraints4);
			pnlDMPButtons.add(lblPattern3, gridBagConstraints5);
		}
		return pnlDMPButtons;
	}

	/**
	 * This method creates the check-box for APB
	 * 
	 * @return javax.swing.JCheckbox
	 */
	private JCheckBox getChkAPB() {
		if (chkAPB == null) {
			chkAPB = new JCheckBox();
			chkAPB.setText(Translations.ENABLE_APB);
			chkAPB.setName(getClass().getName() + ".chkAPB");
		}
		return chkAPB;
	}

	/**
	 * This method creates the check-box for enable. Note: only visible for an individual door!
	 * 
	 * @return javax.swing.JCheckbox
	 */
	private JCheckBox getChkEnableDoor() {
		if (chkEnableDoor == null) {
			chkEnableDoor = new JCheckBox();
			chkEnableDoor.setText(Translations.ENABLE_DOOR);
		}
		return chkEnableDoor;
	}


	private JComboBox getComboEntry() {
		if (comboEntry == null) {
			comboEntry = new JComboBox();
			// On a new entry selection with events on, the entry address is updated (null for the
			// none row) and the entry panel is re-initialised with the reader for that address.
			// The exit combo is then re-listed with events off, so its own selection events are
			// ignored and cannot re-list this combo in turn.
			comboEntry.addItemListener(new java.awt.event.ItemListener() {
				@Override
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// Refresh Exit-reader
						if (!blRefreshReaders) { return; }
						String selectedValue = ((ComboBoxItem) comboEntry
								.getSelectedItem()).value;
						entryReaderFA = selectedValue;
						if (comboEntry.getSelectedIndex() == 0) {
							// none
							entryReaderFA = null;
						}
						parentPanel.pnlEntry.myInit(Reader_85
								.getReader(selectedValue));
						if (blRefreshReaders) {
							try {
								blRefreshReaders = false;
								populate_exitReader();
							} finally {
								blRefreshReaders = true;
							}
						}
					}
				}
			});
			// Small preferred size; the actual width comes from the horizontal fill and weight in
			// the door grid.
			comboEntry.setPreferredSize(new java.awt.Dimension(31,21));
			comboEntry.setName(getClass().getName() + ".comboEntry");
		}
		return comboEntry;
	}
	
	private JComboBox getComboExit() {
		if (comboExit == null) {
			comboExit = new JComboBox();
			// Mirrors the entry listener: it updates exitReaderFA, re-initialises the exit panel
			// and re-lists the entry combo with events off.
			comboExit.addItemListener(new java.awt.event.ItemListener() {
				@Override
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// Refresh Entry-reader
						if (!blRefreshReaders) { return; }
						String selectedValue = ((ComboBoxItem) comboExit
								.getSelectedItem()).value;
						exitReaderFA = selectedValue;
						if (comboExit.getSelectedIndex() == 0) {
							// none
							exitReaderFA = null;
						}
						parentPanel.pnlExit.myInit(Reader_85
								.getReader(selectedValue));
						if (blRefreshReaders) {
							try {
								blRefreshReaders = false;
								populate_entryReader();
							} finally {
								blRefreshReaders = true;
							}
						}
					}
				}
			});
			comboExit.setPreferredSize(new java.awt.Dimension(31,21));
			comboExit.setName(getClass().getName() + ".comboExit");
		}
		return comboExit;
	}

	/**
	 * This method initializes btnPattern1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnPattern1() {
		if (btnPattern1 == null) {
			btnPattern1 = new JButton();
			// Opens the pattern dialog on slot 0 of this panel's array, the same array myInit
			// loaded and save stores. setAction resets text and icon from the action, which is why
			// the icon is set afterwards.
			btnPattern1.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new DlgDoorModePattern(FrmMain.getFrame(), 0, arrDoorModePattern).setVisible(true);
				}
			});
			btnPattern1.setMargin(new Insets(0, 0, 0, 0));
			btnPattern1.setIcon(Icons.icoDMP);
			btnPattern1.setContentAreaFilled(false);
			btnPattern1.setName(getClass().getName() + ".btnPattern1");
		}
		return btnPattern1;
	}

	/**
	 * This method initializes btnPattern2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnPattern2() {
		if (btnPattern2 == null) {
			btnPattern2 = new JButton();
			btnPattern2.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same dialog, on pattern slot 1.
					new DlgDoorModePattern(FrmMain.getFrame(), 1, arrDoorModePattern).setVisible(true);
				}
			});
			btnPattern2.setMargin(new Insets(0, 0, 0, 0));
			btnPattern2.setIcon(Icons.icoDMP);
			btnPattern2.setContentAreaFilled(false);
			btnPattern2.setName(getClass().getName() + ".btnPattern2");
		}
		return btnPattern2;
	}

	/**
	 * This method initializes btnPattern3
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnPattern3() {
		if (btnPattern3 == null) {
			btnPattern3 = new JButton();
			btnPattern3.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same dialog, on pattern slot 2.
					new DlgDoorModePattern(FrmMain.getFrame(), 2, arrDoorModePattern).setVisible(true);
				}
			});
			btnPattern3.setMargin(new Insets(0, 0, 0, 0));
			btnPattern3.setIcon(Icons.icoDMP);
			btnPattern3.setContentAreaFilled(false);
			btnPattern3.setName(getClass().getName() + ".btnPattern3");
		}
		return btnPattern3;
	}
}
