/*
 * Swing panel that shows the PC clock beside a controller clock, pushes the PC time to the
 * controller on request, and edits the controller's daylight-saving start date, end date, switch
 * time and shift duration. The constructor configures the input masks, builds the component tree,
 * then loads values from the first controller returned by Controller_81.getAllControllers and
 * starts a loop that refreshes both clocks every second. Controller clock values travel as
 * fixed-width hex strings through BaseMessage.sendMessage. The daylight-saving values are shown
 * and read back in GMT, stored on the controller as whole seconds, and sent by save through the
 * controller's upload.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.util.JCalendar;
import net.pridavo.ixp20.util.Utils;
import net.pridavo.ixp20.util.translations.Translations;

/**
 * The panel and every inner panel call setOpaque(false), so the PnlColoured background behind them
 * shows through.
 */
public class PnlDateTime extends PnlColoured {

	private static final long serialVersionUID = 1L;
	private JPanel pnlCenter = null;
	private JPanel pnlBasic = null;
	private JPanel pnlDaylightSaving = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel lblUnitDate = null;
	private JLabel lblUnitTime = null;
	private JLabel lblPCDate = null;
	private JLabel lblPCTime = null;
	private JLabel jLabel8 = null;
	private JFormattedTextField lblStartDate = null;
	private JFormattedTextField lblEndDate = null;
	private JFormattedTextField tfShiftDuration = null;
	private JFormattedTextField tfSwitchTime = null;
	private JButton btnStartDate = null;
	private JButton btnEndDate = null;
	private JButton btnSynch = null;
	/**
	 * Read by the TimeUpdate loop before each pass; setting it to true ends the refresh thread
	 * after its current pass.
	 */
	protected boolean stop = false;

	/**
	 * Both formats are bound to gmtCalendar in the constructor, so dates and switch times are
	 * printed in GMT whatever the PC's zone is.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * preInit replaces maskHHMM and maskYYYYMMDD with new instances but configures maskShiftHHMM
	 * in place.
	 */
	private MaskFormatter maskHHMM = new MaskFormatter();
	private MaskFormatter maskShiftHHMM = new MaskFormatter();
	private MaskFormatter maskYYYYMMDD = new MaskFormatter();

	/**
	 * Pads a number to at least two digits, so 5 becomes "05" while 12 stays "12".
	 */
	private DecimalFormat format2places = new DecimalFormat("00");
	private JLabel jLabel9 = null;
	private GregorianCalendar gmtCalendar = new GregorianCalendar();

	public PnlDateTime() {
		super();

		// Sharing one GMT calendar keeps the date and time formats in the same zone that save uses
		// when it rebuilds timestamps.
		gmtCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		dateFormat.setCalendar(gmtCalendar);
		timeFormat.setCalendar(gmtCalendar);

		// Order matters: the masks must be set up before initialize builds the fields that use
		// them, and the fields must exist before myInit writes text into them.
		preInit();
		initialize();
		myInit();
	}

	/**
	 * Gives each HH:MM mask two digits, a colon and two digits, and the date mask four, two and
	 * two digits separated by dashes. Unfilled positions show '0'. A ParseException from setMask
	 * is only printed, which leaves that mask unconfigured.
	 */
	private void preInit() {
		try {
			maskHHMM = new MaskFormatter();
			maskHHMM.setMask("##:##");
			maskHHMM.setPlaceholderCharacter('0');
			// A formatter serves one field only, so the shift duration has its own.
			maskShiftHHMM.setMask("##:##");
			maskShiftHHMM.setPlaceholderCharacter('0');

			maskYYYYMMDD = new MaskFormatter();
			maskYYYYMMDD.setMask("####-##-##");
			maskYYYYMMDD.setPlaceholderCharacter('0');

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the clock refresh thread, then fills the daylight-saving fields from the first
	 * controller; any exception while loading is printed and leaves the fields as they were.
	 */
	private void myInit() {
		Thread thread = new Thread(new TimeUpdate());
		thread.setName("Time update");
		thread.start();
		
		Controller_81	controller;
		long			start;
		long			end;
		Date			date;

		try {
			controller = Controller_81.getAllControllers(false).get(0);
			if (controller != null) {
				start = controller.getDstStartDate();
				end = controller.getDstEndDate();
				// The controller stores seconds, so they are scaled to milliseconds; a start of
				// 7200 seconds becomes 7200000 ms and prints as "02:00" in GMT.
				date = new Date(start * 1000);

				lblStartDate.setText(Utils.checkDate(start, dateFormat, false, null));
				lblEndDate.setText(Utils.checkDate(end, dateFormat, false, null));
				// The switch time field is derived from the start timestamp only; save later
				// applies it to both the start and the end date.
				tfSwitchTime.setText(timeFormat.format(date));
				tfShiftDuration.setText(controller.getDstOffsetFormatted());		
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	private void showDates() {
	}
	
	/**
	 * Fixes the initial size and puts the two titled panels in the centre of a BorderLayout.
	 */
	private void initialize() {
		this.setSize(380, 284);
		this.setLayout(new BorderLayout());
		
		this.add(getPnlCenter(), BorderLayout.CENTER);
		
		setOpaque(false);
	}

	/**
	 * Stacks the basic clock panel in row 0 and the daylight-saving panel in row 1. Both have
	 * weight 1, so they share the extra height equally.
	 */
	private JPanel getPnlCenter() {
		if (pnlCenter == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints.gridy = 0;
			pnlCenter = new PnlColoured();
			pnlCenter.setLayout(new GridBagLayout());
			pnlCenter.add(getPnlBasic(), gridBagConstraints);
			pnlCenter.add(getPnlDaylightSaving(), gridBagConstraints1);

			pnlCenter.setOpaque(false);
		}
		return pnlCenter;
	}

	/**
	 * Captions sit in column 0 and values in column 1. The rows are controller date, controller
	 * time, PC date and PC time. The value labels start as "..." until the refresh thread fills
	 * them.
	 */
	private JPanel getPnlBasic() {
		if (pnlBasic == null) {
			// The sync button sits in column 2, spans the two PC rows and is anchored
			// bottom-right.
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.gridheight = 2;
			gridBagConstraints31.anchor = GridBagConstraints.SOUTHEAST;
			gridBagConstraints31.gridy = 2;
			// Left at the RELATIVE defaults; as the first component added, the controller date
			// caption lands in the top-left cell.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 10, 0, 0);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints21.weighty = 1.0;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.gridy = 3;
			lblPCTime = new JLabel();
			lblPCTime.setName(this.getClass().getName() + ".lblPCTime");
			lblPCTime.setText("...");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 2;
			lblPCDate = new JLabel();
			lblPCDate.setName(this.getClass().getName() + ".lblPCDate");
			lblPCDate.setText("...");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridy = 1;
			lblUnitTime = new JLabel();
			lblUnitTime.setName(this.getClass().getName() + ".lblUnitTime");
			lblUnitTime.setText("...");
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridy = 0;
			lblUnitDate = new JLabel();
			lblUnitDate.setName(this.getClass().getName() + ".lblUnitDate");
			lblUnitDate.setText("...");
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints15.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints15.weighty = 1.0;
			gridBagConstraints15.gridy = 3;
			jLabel3 = new JLabel();
			jLabel3.setText(Translations.PC_TIME);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints14.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText(Translations.PC_DATE);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints13.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(Translations.CONTROLLER_TIME);
			jLabel = new JLabel();
			jLabel.setText(Translations.CONTROLLER_DATE);

			pnlBasic = new PnlColoured();
			pnlBasic.setLayout(new GridBagLayout());
			pnlBasic.setBorder(
					BorderFactory.createTitledBorder(null, Translations.DATE_TIME, TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			pnlBasic.add(jLabel, gridBagConstraints6);
			pnlBasic.add(jLabel1, gridBagConstraints13);
			pnlBasic.add(jLabel2, gridBagConstraints14);
			pnlBasic.add(jLabel3, gridBagConstraints15);
			pnlBasic.add(lblUnitDate, gridBagConstraints17);
			pnlBasic.add(lblUnitTime, gridBagConstraints18);
			pnlBasic.add(lblPCDate, gridBagConstraints20);
			pnlBasic.add(lblPCTime, gridBagConstraints21);
			pnlBasic.add(getBtnSynch(), gridBagConstraints31);

			pnlBasic.setOpaque(false);
		}
		return pnlBasic;
	}

	/**
	 * Captions go in column 0, inputs in column 1, and calendar buttons or "hh:mm" hints in column
	 * 2. The rows are start date, end date, switch time and shift duration. The last row has
	 * weighty 1 and a NORTHWEST anchor, so spare height collects below it.
	 */
	private JPanel getPnlDaylightSaving() {
		if (pnlDaylightSaving == null) {
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			gridBagConstraints28.insets = new Insets(10, 2, 0, 10);
			gridBagConstraints28.gridy = 2;
			jLabel9 = new JLabel();
			jLabel9.setText("hh:mm");
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints27.gridx = 1;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 2, 0, 10);
			gridBagConstraints25.gridy = 1;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints24.insets = new Insets(0, 2, 0, 10);
			gridBagConstraints24.weighty = 1.0;
			gridBagConstraints24.gridy = 3;
			jLabel8 = new JLabel();
			jLabel8.setText("hh:mm");
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints30.gridy = 3;
			gridBagConstraints30.weightx = 1.0;
			gridBagConstraints30.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints30.weighty = 1.0;
			gridBagConstraints30.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints30.gridx = 1;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints19.gridy = 1;
			lblEndDate = new JFormattedTextField();
			lblEndDate.setName(this.getClass().getName() + ".lblEndDate");
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 2, 0, 10);
			gridBagConstraints22.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints1.gridy = 0;
			lblStartDate = new JFormattedTextField();
			lblStartDate.setName(this.getClass().getName() + ".lblStartDate");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(1, 10, 0, 0);
			gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints16.weighty = 1.0;
			gridBagConstraints16.gridy = 3;
			jLabel7 = new JLabel();
			jLabel7.setText(Translations.SHIFT_DURATION);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 2;
			jLabel6 = new JLabel();
			jLabel6.setText(Translations.SWITCH_TIME);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 1;
			jLabel5 = new JLabel();
			jLabel5.setText(Translations.END_DATE);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 0;
			jLabel4 = new JLabel();
			jLabel4.setText(Translations.START_DATE);

			pnlDaylightSaving = new PnlColoured();
			pnlDaylightSaving.setLayout(new GridBagLayout());
			pnlDaylightSaving.setBorder(BorderFactory.createTitledBorder(null, Translations.DAYLIGHT_SAVING,
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),
					new Color(51, 51, 51)));
			pnlDaylightSaving.add(jLabel4, gridBagConstraints10);
			pnlDaylightSaving.add(jLabel5, gridBagConstraints11);
			pnlDaylightSaving.add(jLabel6, gridBagConstraints12);
			pnlDaylightSaving.add(jLabel7, gridBagConstraints16);
			pnlDaylightSaving.add(lblStartDate, gridBagConstraints1);
			pnlDaylightSaving.add(getBtnStartDate(), gridBagConstraints22);
			pnlDaylightSaving.add(lblEndDate, gridBagConstraints19);
			pnlDaylightSaving.add(getTfShiftDuration(), gridBagConstraints30);
			pnlDaylightSaving.add(jLabel8, gridBagConstraints24);
			pnlDaylightSaving.add(getBtnEndDate(), gridBagConstraints25);
			pnlDaylightSaving.add(getTfSwitchTime(), gridBagConstraints27);
			pnlDaylightSaving.add(jLabel9, gridBagConstraints28);

			pnlDaylightSaving.setOpaque(false);
		}
		return pnlDaylightSaving;
	}

	private JButton getBtnStartDate() {
		if (btnStartDate == null) {
			btnStartDate = new JButton();
			btnStartDate.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					GregorianCalendar	initialDate = new GregorianCalendar();
					GregorianCalendar   initialDate1;

					// The second call replaces the GMT zone with a zero-offset SimpleTimeZone, so
					// the dialog starts from a calendar with no daylight offset.
					initialDate.setTimeZone(TimeZone.getTimeZone("GMT"));
					initialDate.setTimeZone(new SimpleTimeZone(0, "PridavoTime"));
					
					// Expects "yyyy-MM-dd" text: year at 0-4, month at 5-7 (made zero-based), day
					// at 8-10. Hours and minutes keep the current clock values.
					if (lblStartDate.getText().length() > 0) {
						initialDate.set(Calendar.YEAR, Integer.parseInt(lblStartDate.getText().substring(0,4)));
						initialDate.set(Calendar.MONTH, Integer.parseInt(lblStartDate.getText().substring(5,7)) - 1);
						initialDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(lblStartDate.getText().substring(8,10)));
						initialDate.set(Calendar.SECOND, 0);
					} else { 
						// An empty start field opens the calendar at the current moment.
						initialDate.setTimeInMillis(System.currentTimeMillis());
					}
					initialDate1 = JCalendar.showCalendar(FrmMain.getFrame(), Translations.START_DATE, true, true, initialDate);
					// A null result leaves both fields untouched.
					if (initialDate1 != null) {
						initialDate1.setTimeZone(TimeZone.getTimeZone("GMT"));
						// A result at epoch zero clears the start and the end together, so both
						// are left empty.
						if (initialDate1.getTimeInMillis() == 0){
							lblStartDate.setText("");
							lblEndDate.setText("");
						} else {
							// Formats through dateFormat, so the chosen day is written in GMT.
							lblStartDate.setText(dateFormat.format(initialDate1.getTimeInMillis()));
						}
					}
				}
			});
			btnStartDate.setMargin(new Insets(0, 0, 0, 0));
			btnStartDate.setIcon(Icons.icoCalendarSmall);
			btnStartDate.setContentAreaFilled(false);
			btnStartDate.setName(this.getClass().getName() + ".btnStartDate");
		}
		return btnStartDate;
	}

	/**
	 * Built lazily with its own mask, kept apart from the switch time field's mask.
	 */
	private JFormattedTextField getTfShiftDuration() {
		if (tfShiftDuration == null) {
			tfShiftDuration = new JFormattedTextField(maskShiftHHMM);
			tfShiftDuration.setName(this.getClass().getName() + ".tfShiftDuration");
		}
		return tfShiftDuration;
	}

	private JButton getBtnEndDate() {
		if (btnEndDate == null) {
			btnEndDate = new JButton();
			btnEndDate.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					GregorianCalendar	initialDate = new GregorianCalendar();
					GregorianCalendar   initialDate1;

					initialDate.setTimeZone(TimeZone.getTimeZone("GMT"));
					initialDate.setTimeZone(new SimpleTimeZone(0, "PridavoTime"));

					// Same parsing as the start button, but on the end date field; an empty field
					// falls back to the current time.
					if (lblEndDate.getText().length() > 0) {
						initialDate.set(Calendar.YEAR, Integer.parseInt(lblEndDate.getText().substring(0,4)));
						initialDate.set(Calendar.MONTH, Integer.parseInt(lblEndDate.getText().substring(5,7)) - 1);
						initialDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(lblEndDate.getText().substring(8,10)));
						initialDate.set(Calendar.SECOND, 0);					
					} else { 
						initialDate.setTimeInMillis(System.currentTimeMillis());
					}

					initialDate1 = JCalendar.showCalendar(FrmMain.getFrame(), Translations.END_DATE, true, true, initialDate);
					if (initialDate1 != null) {
						initialDate1.setTimeZone(TimeZone.getTimeZone("GMT"));
						// A zero result again clears both dates, keeping start and end empty
						// together.
						if (initialDate1.getTimeInMillis() == 0){
							lblEndDate.setText("");
							lblStartDate.setText("");
						} else {
							lblEndDate.setText(dateFormat.format(initialDate1.getTimeInMillis()));
						}
					}
				}
			});
			btnEndDate.setMargin(new Insets(0, 0, 0, 0));
			btnEndDate.setIcon(Icons.icoCalendarSmall);
			btnEndDate.setContentAreaFilled(false);
			btnEndDate.setName(this.getClass().getName() + ".btnEndDate");
		}
		return btnEndDate;
	}

	/**
	 * Declared as JTextField although it builds a JFormattedTextField on the HH:MM mask.
	 */
	private JTextField getTfSwitchTime() {
		if (tfSwitchTime == null) {
			tfSwitchTime = new JFormattedTextField(maskHHMM);
			tfSwitchTime.setName(this.getClass().getName() + ".tfSwitchTime");
		}
		return tfSwitchTime;
	}

	/**
	 * Rebuilds the daylight-saving values from the fields, writes them to the first controller and
	 * uploads them. Returns true on success. On any exception it prints the trace, shows an error
	 * dialog and returns false. Setters called before the failure have already run on the
	 * controller object, but upload is skipped.
	 */
	protected boolean save() {
		Controller_81	controller;
		GregorianCalendar   d;
		
		try {
			controller = Controller_81.getAllControllers(false).get(0);

			// A new calendar starts at the current instant; only the date, hour, minute and second
			// are overwritten afterwards.
			d = new GregorianCalendar();
			d.setTimeZone(TimeZone.getTimeZone("GMT"));
			
			// An empty date is stored as 0, the same value that clears the fields in the calendar
			// buttons.
			if (lblStartDate.getText().length() == 0) {
				controller.setDstStartDate(0);
			} else {
				d.set(Calendar.YEAR, Integer.parseInt(lblStartDate.getText().substring(0,4)));
				d.set(Calendar.MONTH, Integer.parseInt(lblStartDate.getText().substring(5,7)) - 1);
				d.set(Calendar.DAY_OF_MONTH, Integer.parseInt(lblStartDate.getText().substring(8,10)));
				// The switch time "HH:mm" gives the hour from characters 0-2 and the minute from
				// 3-5, in GMT.
				d.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tfSwitchTime.getText().substring(0,2)));
				d.set(Calendar.MINUTE, Integer.parseInt(tfSwitchTime.getText().substring(3,5)));
				d.set(Calendar.SECOND, 0);
	
				// Integer division turns milliseconds into seconds and drops the leftover
				// milliseconds from the current clock that set() did not reset.
				controller.setDstStartDate(d.getTimeInMillis() / 1000);
			}

			if (lblEndDate.getText().length() == 0) {
				controller.setDstEndDate(0);
			} else {
				// A fresh calendar keeps the end date independent of any fields set for the start.
				d = new GregorianCalendar();
				d.setTimeZone(TimeZone.getTimeZone("GMT"));				
				d.set(Calendar.YEAR, Integer.parseInt(lblEndDate.getText().substring(0,4)));
				d.set(Calendar.MONTH, Integer.parseInt(lblEndDate.getText().substring(5,7)) - 1);
				d.set(Calendar.DAY_OF_MONTH, Integer.parseInt(lblEndDate.getText().substring(8,10)));
				d.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tfSwitchTime.getText().substring(0,2)));
				d.set(Calendar.MINUTE, Integer.parseInt(tfSwitchTime.getText().substring(3,5)));
				d.set(Calendar.SECOND, 0);
				
				controller.setDstEndDate(d.getTimeInMillis() / 1000);
			}

			// Converts "HH:MM" into seconds, so "01:30" gives 1*3600 + 30*60 = 5400.
			controller.setDstOffset(Integer.parseInt(tfShiftDuration.getText().substring(0,2)) * 60 *60 + Integer.parseInt(tfShiftDuration.getText().substring(3,5)) * 60);

			controller.upload();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, Translations.FAILED_TO_SAVE, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Runnable body for the "Time update" thread created in myInit. It loops until stop is set,
	 * rewriting the four clock labels on every pass.
	 */
	public class TimeUpdate extends Thread {

		public void run() {
			int year;
			int month;
			int day;
			int hours;
			int minutes;
			int seconds;
			String time;
						
			while (!stop) {
				try {
					// Sleeps before the first pass, so the labels keep "..." for about a second
					// after construction.
					Thread.sleep(1000);

					// PC values come from the default time zone, not GMT, and are shown as
					// yyyy-MM-dd and HH:mm.
					Calendar	calendar = Calendar.getInstance();
					
					year = calendar.get(Calendar.YEAR);
					month = calendar.get(Calendar.MONTH) + 1;
					day = calendar.get(Calendar.DAY_OF_MONTH);
					hours = calendar.get(Calendar.HOUR_OF_DAY);
					minutes = calendar.get(Calendar.MINUTE);
					lblPCTime.setText(format2places.format(hours) + ":" + format2places.format(minutes));
					lblPCDate.setText(year + "-" +  format2places.format(month) + "-" + format2places.format(day));

					// retrieve controller date/time
					time = BaseMessage.sendMessage("10", "").getData().toString();
					// The reply data is a hex string: year in 3 digits, month in 1, then day,
					// hour, minute and second in 2 each, so a pair "1F" reads as 31. Seconds are
					// parsed but not displayed.
					year = Integer.parseInt(time.substring(0, 3), 16);
					month = Integer.parseInt(time.substring(3, 4), 16);
					day = Integer.parseInt(time.substring(4, 6), 16);
					hours = Integer.parseInt(time.substring(6, 8), 16);
					minutes = Integer.parseInt(time.substring(8, 10), 16);
					seconds = Integer.parseInt(time.substring(10, 12), 16);
					lblUnitDate.setText(year + "-" +  format2places.format(month) + "-" + format2places.format(day));
					lblUnitTime.setText(format2places.format(hours) + ":" + format2places.format(minutes));

					// Colours are reset to black on every pass, so a label turns red only while
					// its text differs exactly from the PC text.
					lblUnitDate.setForeground(Color.BLACK);
					if (lblUnitDate.getText().compareTo(lblPCDate.getText()) != 0) {
						lblUnitDate.setForeground(Color.RED);
					}

					lblUnitTime.setForeground(Color.BLACK);
					if (lblUnitTime.getText().compareTo(lblPCTime.getText()) != 0) {
						lblUnitTime.setForeground(Color.RED);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the PC's local date and time to the controller as the same 12-digit hex layout that
	 * TimeUpdate parses. Errors are only printed.
	 */
	protected void synchTime() {
		StringBuffer buffer;

		try {
			buffer = new StringBuffer();
			Calendar 	calendar = Calendar.getInstance();
			int 		year = calendar.get(Calendar.YEAR);
			int 		month = calendar.get(Calendar.MONTH) + 1;
			int 		day = calendar.get(Calendar.DAY_OF_MONTH);
			int 		hour = calendar.get(Calendar.HOUR_OF_DAY);
			int 		minute = calendar.get(Calendar.MINUTE);
			int 		second = calendar.get(Calendar.SECOND);
			// hex fields: year(3) month(1) day(2) hour(2) minute(2) second(2)
			buffer.append(formatLength(Integer.toHexString(year), 3));
			buffer.append(formatLength(Integer.toHexString(month), 1));
			buffer.append(formatLength(Integer.toHexString(day), 2));
			buffer.append(formatLength(Integer.toHexString(hour), 2));
			buffer.append(formatLength(Integer.toHexString(minute), 2));
			buffer.append(formatLength(Integer.toHexString(second), 2));

			// toHexString yields lowercase letters, so the payload is upper-cased before sending.
			BaseMessage.sendMessage("0F", buffer.toString().toUpperCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left-pads with '0' until the string reaches the length; a longer string is returned
	 * unchanged, for example ("a", 2) gives "0a" and ("1234", 3) stays "1234".
	 */
	private String formatLength(String number, int length) {
		String result = number;

		while (result.length() < length) {
			result = "0" + result;
		}

		return result;
	}

	/**
	 * Built lazily; each click calls synchTime, and the button shows only an icon with a
	 * translated tooltip.
	 */
	private JButton getBtnSynch() {
		if (btnSynch == null) {
			btnSynch = new JButton();
			btnSynch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					synchTime();
				}
			});
			btnSynch.setMargin(new Insets(0, 0, 0, 0));
			btnSynch.setIcon(Icons.icoSynch);
			btnSynch.setToolTipText(Translations.SYNCH_CONTROLLER_TO_PC);
			btnSynch.setContentAreaFilled(false);
			btnSynch.setName(this.getClass().getName() + ".btnSynch");
		}
		return btnSynch;
	}
}
