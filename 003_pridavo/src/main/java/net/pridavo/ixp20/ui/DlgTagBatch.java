package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.math.BigInteger;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

import net.pridavo.exception.InvalidAddressException;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.Tag;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.TagReader;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTextDocument;
import net.pridavo.utility.hex.SuperLogicalAddress;
import net.pridavo.utility.ui.ixp220look.text.RequiredLimitedTextField;

/**
 * DlgTagBatch.
 * 
 * This class provides a mechanism for adding multiple tagholders with only tag
 * codes as differentiating factors.
 */
public class DlgTagBatch extends JDialog implements ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;

	private static final boolean DONT_REFRESH_LIST = false;
	
	private static final String SCREEN_READER_LA = "00";
	
	private static final String BLANK_FA = "00000000";

	private static final String LA_HEAD = "010101";

	private static final Dimension dimTagCode = new Dimension(130, 18);

	private static final int MAX_TAGHOLDER_PLUS_1 = 1000;

	private TagHolder_87 template = null;

	// Template variables.
	private boolean reading = false;
	private String firstName = "", lastName = "", customValue = "";
	private long startDate = 0, expiryDate = 0;
	private int accessGroup = 0, level = 1, pin = 0;
	private boolean suspend = false;
	private TagHolder_87.Tag tag1 = null, tag2 = null, tag3 = null;

    private long nextTagCode = 0, lastPossibleTagCode = 0;

	// The polling thread of the current run.
	private volatile Thread readerThread = null;

	private PnlTagholders parent = null;

	// The UI that encapsulates all the controls.
	private JTabbedPane tBatchModes = new JTabbedPane();
	
	// Tab 1 - Batch Tag reading
	private JPanel pnlBatchTagRead = null, pnlBatchTagReadButtons = null;
	private JPanel pnlBatchTagReadMain = null;
	
	// Tab 2 - Sequential batch entrollment from on tag to another.
	private JPanel pnlSeqBatchEnroll = null;
	private RequiredLimitedTextField rtxtFirstTagCode = null, rtxtLastTagCode = null;

	// Above the 2 tabs.
	private JComboBox cmbReaderSelect = null;
	private JProgressBar progressBar = null;
	private JButton btnStopStart = null, btnOK = null;

	// Labels.
	private JLabel lblLastTagRead = null, lblLastAddedTagholder = null, lblLastRead = null, lblLastAdd = null,
			lblReaderSelect = null, lblEnterFirstTagCode = null, lblEnterLastTagCode = null;

	/**
	 * The processWindowEvent method, with an added implementation to intercept
	 * the close button click event in order to cleanly stop the reader if it
	 * is active in a polling loop.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// If the close button was clicked or called.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Stop the reader.
			reading = false;
			// Continue with the close.
			super.processWindowEvent(e);
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * Overloaded constructor, creates dialog given a passed parent Frame
	 * reference.
	 * 
	 * @param frame - the parent JFrame
	 * @param pnlTagholders - a reference to the Tagholder panel, which is
	 *            notified of every tagholder uploaded in the batch.
	 */
	public DlgTagBatch(Frame frame, PnlTagholders pnlTagholders) {

		// Essential call to super passing parent Frame and modality flag true.
		super(frame, true);

		// Assign parent panel reference.
		this.parent = pnlTagholders;

		// Create batch tag UI controls.
		initialise();
		
		// The template tagholder is taken from slot MAX_TAGHOLDER_PLUS_1, which is 1000.
		// setTagholderFields copies its name, custom field, dates, access group and level into
		// each new tagholder.
		this.template = TagHolder_87.getTagholder(MAX_TAGHOLDER_PLUS_1);
		
	}

	/**
	 * Initialises the UI by calling the relevant methods.
	 */
	private void initialise() {
				
		// Create the batch tag enroll screen.
		initialiseBatchEnrollment();
		
		// Create the sequential batch tag enroll screen.
		initialiseSequentialBatchEnroll();

		// Instantiate and configure start, stop, close button.
		btnStopStart = new JButton();
		btnStopStart.setToolTipText(Translations.START_READING);
		btnStopStart.setMargin(new Insets(0, 0, 0, 0));
		btnStopStart.setIcon(Icons.icoPlay);
		btnStopStart.setContentAreaFilled(false);
		btnStopStart.addActionListener(this);
		btnStopStart.setName(this.getClass().getName() + ".btnStopStart");

		btnOK = new JButton();
		btnOK.setToolTipText(Translations.SAVE_AND_CLOSE);
		btnOK.setMargin(new Insets(0, 0, 0, 0));
		btnOK.setIcon(Icons.icoTick);
		btnOK.setContentAreaFilled(false);
		btnOK.addActionListener(this);
		btnOK.setName(this.getClass().getName() + ".btnOk");

		// Create the button panel.
		pnlBatchTagReadButtons = new PnlColoured();
		pnlBatchTagReadButtons.setLayout(new GridBagLayout());
		pnlBatchTagReadButtons.add(btnStopStart, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlBatchTagReadButtons.add(btnOK, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		pnlBatchTagReadButtons.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		pnlBatchTagReadButtons.setPreferredSize(new Dimension(0, 45));
		pnlBatchTagReadButtons.setOpaque(false);

		// Configure the frame for display - size and title,
		setSize(345, 203);
		setTitle(Translations.BATCH_ENROLLMENT);
		setLayout(new BorderLayout());

		add(tBatchModes, BorderLayout.CENTER);
		add(pnlBatchTagReadButtons, BorderLayout.SOUTH);

		setLocationRelativeTo(this);
		
		tBatchModes.addTab(Translations.BATCH_ENROLL_TAG_READ, pnlBatchTagRead);
		tBatchModes.addTab(Translations.BATCH_ENROLL_SEQ, pnlSeqBatchEnroll);

	}

	/**
	 * Creates and initializes controls for the sequential batch enrollment
	 * function.
	 */
	private void initialiseSequentialBatchEnroll() {

		lblEnterFirstTagCode = new JLabel(Translations.FirstTagCode);
		lblEnterLastTagCode = new JLabel(Translations.LastTagCode);

		rtxtFirstTagCode = new RequiredLimitedTextField();
		configureTagCodeField(rtxtFirstTagCode);
		rtxtLastTagCode = new RequiredLimitedTextField();
		configureTagCodeField(rtxtLastTagCode);

		progressBar = new JProgressBar();

		pnlSeqBatchEnroll = new JPanel();
		pnlSeqBatchEnroll.setLayout(new GridBagLayout());
		pnlSeqBatchEnroll.add(lblEnterFirstTagCode, 
							  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
									  				new Insets(10, 10, 0, 0), 0, 0));
		pnlSeqBatchEnroll.add(rtxtFirstTagCode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlSeqBatchEnroll.add(lblEnterLastTagCode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlSeqBatchEnroll.add(rtxtLastTagCode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlSeqBatchEnroll.add(progressBar,
				new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 0), 0, 0));

	}

	/**
	 * Creates and initializes controls for the batch enrollment function.
	 */
	private void initialiseBatchEnrollment() {

		populateTagReaderSelection();
		
		// Instantiate Labels.
		lblReaderSelect = new JLabel();
		lblLastAdd = new JLabel();
		lblLastRead = new JLabel();
		lblLastAddedTagholder = new JLabel();
		lblLastTagRead = new JLabel();

		// Set text for Labels.
		lblLastAddedTagholder.setText(Translations.LAST_ADDED_TAGHOLDER);
		lblLastTagRead.setText(Translations.LAST_TAG_READ);
		lblReaderSelect.setText(Translations.SELECT_READER);
		lblLastAdd.setText("-");
		lblLastRead.setText("-");
		lblLastRead.setBackground(Color.white);
		
		pnlBatchTagReadMain = new PnlColoured();
		pnlBatchTagReadMain.setLayout(new GridBagLayout());
		pnlBatchTagReadMain.add(lblLastTagRead, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlBatchTagReadMain.add(lblLastAddedTagholder, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlBatchTagReadMain.add(lblLastRead, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
		pnlBatchTagReadMain.add(lblLastAdd, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		pnlBatchTagReadMain.add(lblReaderSelect, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 9, 9, 0), 0, 0));
		pnlBatchTagReadMain.add(cmbReaderSelect, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 9, 10), 0, 0));

		pnlBatchTagReadMain.setOpaque(false);

		pnlBatchTagRead = new PnlColoured();
		pnlBatchTagRead.setLayout(new BorderLayout());
		pnlBatchTagRead.add(pnlBatchTagReadMain, BorderLayout.CENTER);
		pnlBatchTagRead.setOpaque(true);
	
	}
	
	/**
	 * Populates the tag reader select combo with readers configured on the system.
	 */
	private void populateTagReaderSelection() {

		if (cmbReaderSelect == null) {
			cmbReaderSelect = new JComboBox();
		}

		try {
			Vector allReaders = Reader_85.getAllReaders(false);
			cmbReaderSelect.addItem(new ComboBoxItem(Translations.SCREEN_READER, SCREEN_READER_LA));
			
			// Index variables.
			int lastIndex = -1;
			// Combo index 0 holds the screen reader item, so reader entries start at index 1. This
			// keeps comboIndex in step with the item that setSelectedIndex must select.
			int comboIndex = 1; //-- start from 1 instead of 0 since there's a reader item above

			for (int i = 0; i < allReaders.size(); i++) {
				// Readers whose terminal has the blank fixed address are left out, and so is door
				// 9. Only doors 1 to 8 are listed.
				if (!((Reader_85) allReaders.get(i)).getTerminal().getFixedAddress().equals(BLANK_FA)
						&& ((Reader_85) allReaders.get(i)).getDoorNumber() != 9) {
					String tableIndexHex = Integer.toHexString(((Reader_85) allReaders.get(i)).getTerminal().getTableIndexNumber());
					// The table index is padded to two hex digits. For example, index 10 gives
					// "a", which becomes "0a". Only one zero is ever added.
					if (tableIndexHex.length() != 2) {
						tableIndexHex = "0" + tableIndexHex;
					}
					if (((Reader_85) allReaders.get(i)).getDoorNumber() > 0
							&& ((Reader_85) allReaders.get(i)).getDoorNumber() < 9) {
						cmbReaderSelect
								.addItem(new ComboBoxItem(((Reader_85) allReaders.get(i)).getName() + " "
										+ (((Reader_85) allReaders.get(i)).getPosition() == 0
												? "(" + Translations.ENTRY + ")"
												: "(" + Translations.EXIT + ")"),
										tableIndexHex));						
						// The reader whose full logical address, LA_HEAD plus the table index,
						// matches the one last used is preselected. For example, "0101010a"
						// selects the reader with table index 10.
						if (DlgTag.LOGICAL_ADDRESS != null && DlgTag.LOGICAL_ADDRESS.equalsIgnoreCase(LA_HEAD + tableIndexHex)) {
							cmbReaderSelect.setSelectedIndex(comboIndex);
						}
						comboIndex++;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Configures a tag code field by setting its length limit, digits only flag,
	 * border and size.
	 * 
	 * @param value - the field to configure.
	 */
	private void configureTagCodeField(RequiredLimitedTextField value) {
		((LimitedTextDocument) value.getDocument()).setMaxLength(16);
		((LimitedTextDocument) value.getDocument()).setDigitsOnly(true);
		// The field starts with a red border because it is empty until a digit is typed.
		value.setBorder(BorderFactory.createLineBorder(Color.RED));
		value.setSize(dimTagCode);
		value.setMaximumSize(dimTagCode);
		value.setMinimumSize(dimTagCode);
		value.setPreferredSize(dimTagCode);		
	}
	
	/**
	 * ActionListener implementation.
	 * 
	 * In this method actions (buttons clicks, etc) from the various UI controls
	 * are funnelled and calls to the relevant event handling methods are
	 * delegated as required.
	 *
	 * @param e - the ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		
		if (o.equals(btnStopStart)) {
			actionPerformed_BtnStopStart();
			// This runs after the flag flip, so the tag code fields are disabled exactly while
			// reading is on.
			disableEnableFields();
		} else if (o.equals(btnOK)) {
			actionPerformed_closeDialog();

		}
		
	}

	private void disableEnableFields() {
		// The fields are editable only while no batch is running.
		rtxtFirstTagCode.setEnabled(reading == false);
		rtxtLastTagCode.setEnabled(reading == false);
	}

	/**
	 * The keyPressed event handler. Does nothing.
	 * 
	 * @param e - the KeyEvent associated with the pressed key.
	 */
	public void keyPressed(KeyEvent e) {
			
	}

	/**
	 * The keyReleased event handler.
	 * 
	 * Updates the border of the tag code field the key was released in.
	 * 
	 * @param e - the KeyEvent associated with the released key.
	 */
	public void keyReleased(KeyEvent e) {
		Object o = e.getSource();
		if (o.equals(rtxtFirstTagCode)) {
			setRTextUIForValue(rtxtFirstTagCode);
		} else if (o.equals(rtxtLastTagCode)) {
			setRTextUIForValue(rtxtLastTagCode);
		}
	}

	/**
	 * The keyTyped event handler. Does nothing.
	 * 
	 * @param e - the KeyEvent associated with the typed key.
	 */
	public void keyTyped(KeyEvent e) {

	}
	
	/**
	 * Sets the border colour such that it indicates whether the field is
	 * empty (red) or filled in (green).
	 *  
	 * @param textField
	 */
	private void setRTextUIForValue(RequiredLimitedTextField textField) {
		// The border is red when the trimmed text is empty and green otherwise.
		textField.setBorder(BorderFactory.createLineBorder(textField.getText().trim().length() == 0 ? Color.red : Color.green));
	}

	/**
	 * Sets all the relevant fields for a new tagholder.
	 * 
	 * @param freeTagholder
	 */
	private void setTagholderFields(int freeTagholder) {
		
		// The fields are reset first so that without a template each tagholder gets these defaults
		// and not values left from the previous one.
		firstName = "";
		lastName = "";
		customValue = "";
		startDate = 0;
		expiryDate = 0;
		accessGroup = 0;
		level = 1;
		pin = 0;
		suspend = false;

		if (template != null) {
			firstName = template.getFirstName();
			lastName = template.getLastName();
			customValue = template.getCustomField();
			startDate = template.getTags()[0].getStartDate();
			expiryDate = template.getTags()[0].getExpiryDate();
			accessGroup = template.getTags()[0].getAccessGroup();
			level = template.getLevel();
		}
		// The last name gets the slot number plus one, padded to three digits. Slot 4 gives "005",
		// and slot 1234 gives "1235".
		lastName += getNextTagholderIndex(freeTagholder);
	
	}
	
	/**
	 * 
	 * Method to close the dialog.
	 * 
	 */
	private void actionPerformed_closeDialog() {
		try {
			// Ensures that the reading flag is set to false so that the polling
			// loop terminates.
			reading = false;
			
			// The constant is false, so the tagholder list is always reloaded on close.
			if (DONT_REFRESH_LIST == false) {
				// Reload all tagholders to ensure visibility of any added records.
				TagHolder_87.getAllTagHolders(true);				
			}

		} catch (Exception ex) {
			// A failed reload is only printed. The finally block still stops polling and disposes
			// of the dialog.
			ex.printStackTrace();
		} finally {
			// Ensures that the reading flag is set to false so that the polling
			// loop terminates.
			reading = false;			
			// Dispose of this form.
			this.dispose();
		}
	}

	/**
	 * 
	 * Validates the 2 required fields - first tag code and last tag code.
	 * 
	 * A range larger than MAX_TAGHOLDER_PLUS_1 is rejected with a warning.
	 * 
	 * @return boolean - true for successful validation, false for unsuccessful.
	 */
	private boolean validateFields() {

		if (rtxtFirstTagCode.getText().trim().length() == 0) {
			// Blank fields are set to "0" so that Long.valueOf below gets a number instead of an
			// empty string.
			rtxtFirstTagCode.setText("0");
		}
		if (rtxtLastTagCode.getText().trim().length() == 0) {
			rtxtLastTagCode.setText("0");
		}

		// Read the bounds of the batch range.
		nextTagCode = Long.valueOf(rtxtFirstTagCode.getText());
		lastPossibleTagCode = Long.valueOf(rtxtLastTagCode.getText());
		// The range is the difference of the two codes. For example, first 100 and last 105 give a
		// range of 5, which sets the progress bar maximum, while the loop handles the six codes
		// 100 to 105.
		long range = lastPossibleTagCode - nextTagCode;

		// A first code of zero is refused, so a blank first field, which was turned into "0"
		// above, always ends in the warning. Equal first and last codes are accepted as a batch of
		// one.
		if (nextTagCode != 0 && nextTagCode <= lastPossibleTagCode) {
			// Reject ranges that are too large.
			if (range > MAX_TAGHOLDER_PLUS_1) {
				JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.TAGCODE_RANGE_EXCEEDED,
						Translations.TAG_WARNING, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			progressBar.setMaximum((int) range);
			return true;
		}
		// Displays a warning message indicating the need to input valid values.
		JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.TAGCODE_FIRST_LARGER_LAST,
				Translations.TAG_WARNING, JOptionPane.WARNING_MESSAGE);
		return false;

	}

	/**
	 * Enables/disables the tab controls for each tab
	 * 
	 * @param enable
	 */
	private void setTabEnabledState(boolean enable) {
		for (int index = 0; index < tBatchModes.getTabCount(); index++) {
			tBatchModes.setEnabledAt(index, enable);
		}
	}

	/**
	 * The actionPerformed event handler for the btnStopStart. It performs
	 * different actions based on the tab selected.
	 */
	private void actionPerformed_BtnStopStart() {

		// Validate the numbers provided.
		if (tBatchModes.getSelectedIndex() == 1) {
			// Only the sequential tab needs the range check. The reading tab gets its codes from
			// the reader.
			if (!validateFields()) {
				return;				
			}
		}

		// The icon is chosen from the state before the flip below: play if reading was on, stop if
		// it was off.
		btnStopStart.setIcon((reading ? Icons.icoPlay : Icons.icoStopReading));
		progressBar.setValue(0);
		
		// Flip the flag.
		reading = !reading;

		// If polling has been stopped there is nothing more to do.
		if (reading == false) {
			return;
		}

		// Create the polling thread and start.
		Thread t = new Thread() {
			public void run() {
				try {
					// Loop while not stopped and not replaced by a newer run.
					while (reading && readerThread == this) {
						try {

							// The selected tab is checked on every pass. This relies on the tabs
							// being disabled while the thread runs.
							if (tBatchModes.getSelectedIndex() == 0) {
								// Pause for .5 seconds between reader polls.
								sleep(500);
								iterationOfBatchReadTag();
								
							} else if (tBatchModes.getSelectedIndex() == 1) {

								// Condition for closing at the end of a
								// sequential enroll.
								if (nextTagCode > lastPossibleTagCode) {
									// Clearing the flag and continuing lets the while condition
									// end the loop once the last code has been handled.
									reading = false;
									continue;
								}
								// Sequential uploads are spaced 50 ms apart, while reader polls
								// are spaced 500 ms apart.
								sleep(50);
								iterationOfSequentialTag();
								// The progress bar advances once per code handled, whether that
								// code was uploaded or skipped.
								progressBar.setValue(progressBar.getValue() + 1);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} finally {
					// The thread has ended. Change the start/ stop button.
					if (readerThread == this) {
						setTabEnabledState(true);
						btnStopStart
								.setIcon((reading == false ? Icons.icoPlay : Icons.icoStopReading));
						disableEnableFields();
					}
				}
			}
		};

		t.setName("BatchTagEnroll");
		readerThread = t;
		t.start();
		// The tabs are disabled after the thread starts so that the mode cannot change in the
		// middle of a run.
		setTabEnabledState(false);
	}

	/**
	 * Retrieves the first available slot for a tagholder record from the list
	 * maintained in the TagHolder_87 class instance of all tagholders.
	 *
	 */
	private int getFreeTaghlderIndex() {
		// Get the free tagholder slot.
		int freeTagholderSlot = TagHolder_87.getFreeTagholderSlot();

		// If not found - the tagholder limit has been reached.
		if (freeTagholderSlot == -1) {
			JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.TAGHOLDER_LIMIT, Translations.ERROR,
					JOptionPane.ERROR_MESSAGE);
			// Flag stopped reading.
			reading = false;
			// Close this dialog as nothing further can be done.
			this.dispose();
		}
		return freeTagholderSlot;
	}

	/**
	 * Determines the next tagholder index to use when creating a new tagholder
	 * using the template as a basis. The number is padded with leading zeros
	 * to at least 3 digits.
	 * 
	 * @param number - the first number to be used
	 * @return String - the formatted number for the next tagholder index.
	 */
	private String getNextTagholderIndex(int number) {
		// Leading zeros are added by reversing, appending and reversing back. For example, 5
		// becomes "005" and 42 becomes "042". Numbers of three or more digits stay as they are.
		StringBuffer buffer = new StringBuffer(String.valueOf(number + 1));
		while (buffer.length() < 3) {
			buffer.reverse();
			buffer.append("0");
			buffer.reverse();
		}
		return buffer.toString();
	}

	/**
	 * This method reads the next tag code from a the selected terminal
	 * 
	 * @return the tag code read, or -1 if no tag was read
	 * @throws InvalidAddressException
	 */
	private long getNextTagCodeFromReader() throws InvalidAddressException {
		
		String fullLa = LA_HEAD + ((ComboBoxItem) cmbReaderSelect.getSelectedItem()).value;
		// The address is stored so that the next time the dialog opens, populateTagReaderSelection
		// preselects this reader.
		DlgTag.LOGICAL_ADDRESS = fullLa;
		
		Tag theTag = new TagReader().readTag(new SuperLogicalAddress(fullLa));
		// A null tag or an empty tag code counts as no read and is reported as -1.
		if(theTag != null && theTag.getTagCode().length() != 0) {
			nextTagCode = Long.valueOf(theTag.getTagCode());
		}
		else {
			nextTagCode = -1;
		}
		return nextTagCode;
	}
	
	/**
	 * 
	 * Creates a new tagholder based on the fields assigned and the next tag code.
	 * It also uploads the tagholder to the IXP.
	 * 
	 * @param tagCode
	 * @param freeSlot
	 */
	private void createAndUploadTagholder(long tagCode, int freeSlot) throws Exception {
		// Only tag1 is built here. tag2 and tag3 are never assigned in this class, so each new
		// tagholder carries a single tag.
		tag1 = (new TagHolder_87()).new Tag(BigInteger.valueOf(tagCode), accessGroup, startDate, expiryDate, suspend);
		TagHolder_87 tagHolder = new TagHolder_87(freeSlot, firstName, lastName, customValue, pin, level, tag1, tag2, tag3);
		tagHolder.upload();
		// The parent panel is told about the tagholder only after the upload call returns without
		// an exception.
		parent.updateUI(tagHolder);
	}
	
	/**
	 * 
	 * This method represents a single thread polling loop iteration in order
	 * to obtain the latest tag scanned and/ or swiped on a terminal.
	 * 
	 * This method continues to iterate whilst the state of the reading 
	 * flag is active. A tagholder is populated with a next tag and uploaded
	 * to the IXP. 
	 * 
	 * 
	 */
	private void iterationOfBatchReadTag() throws Exception {
		
		nextTagCode = getNextTagCodeFromReader();
		// Nothing was read during this poll, so no tagholder is created. The loop polls again
		// after its 500 ms pause.
		if (nextTagCode == -1) {
			return;
		}
	
		processTagholder();
	
		// Set the last added and read labels.
		lblLastAdd.setText(firstName + " " + lastName);
		lblLastRead.setText(String.valueOf(nextTagCode));
		
	}

	/**
	 * 
	 * This method represents a single thread polling loop iteration in order
	 * to obtain the latest tag in a sequence.
	 * 
	 * This method continues to process a sequetnial tag whilst the reading flag
	 * is active. A tagholder is populated with a next tag and uploaded to the
	 * IXP.
	 * 
	 * 
	 */
	private void iterationOfSequentialTag() throws Exception {
		processTagholder();
		nextTagCode++;
	}
	
	/**
	 * This method performs the task of creating a tagholder object, populating it with the next
	 * tag code. It uploads the created fields to the IXP. 
	 * 
	 * @throws Exception
	 */
	private void processTagholder() throws Exception {
		// Search for the number in use.
		if (TagHolder_87.isTaginUse(MAX_TAGHOLDER_PLUS_1, 0, String.valueOf(nextTagCode)) == 2) {
			JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.TAG_ALLOCATED_TO_ANOTHER_TAGHOLDER,
					Translations.TAG_WARNING + " " + nextTagCode, JOptionPane.WARNING_MESSAGE);
			Thread.sleep(5000);
			return;
		}

		// A result of -1 means no slot is left. getFreeTaghlderIndex has then already cleared the
		// reading flag and disposed of the dialog, so the polling loop stops after this pass.
		int freeSlot = getFreeTaghlderIndex();

		// The search has failed in that the free slot cannot be retrieved so
		// skip this tag - no need to alert user at this stage as
		// getFreeTaghlderIndex will have already done so.
		if (freeSlot == -1) {
			return;
		}
		
		// Set the fields.
		setTagholderFields(freeSlot);
	
		// Create the tag and tagholder - then upload and add/ ** update to list of ** tagholders in parent panel.
		createAndUploadTagholder(nextTagCode, freeSlot);
	}
	
}
