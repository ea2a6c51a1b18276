package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.JCalendar;
import net.pridavo.ixp20.util.translations.Translations;

/**
 * Filter card shown before a report: a start and end date, all tagholders or one, and a button
 * that generates the report on the report output card and shows that card. Dates are kept as the
 * seconds of 00:00 GMT of the day, as the controller's times and the report's date checks use
 * GMT.
 */
public class PnlReportFilter extends PnlColoured {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the "all tagholders" entry; tagholder indexes are never negative.
	 */
	private static final int ALL_TAGHOLDERS = -1;

	private PnlHeader pnlHeader = null;
	private JLabel lblStartDate = null;
	private JLabel lblEndDate = null;
	private JComboBox comboTagholder = null;

	private int reportType = PnlReports.REPORT_ACCESS;
	private long startDate;
	private long endDate;
	/**
	 * Formats in GMT (set in the constructor), so the day shown matches the stored midnight.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public PnlReportFilter() {
		super();
		// Today is taken in the local zone, so the default is the user's calendar day even when
		// GMT is already on another day.
		Calendar today = Calendar.getInstance();
		GregorianCalendar day = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		// clear() zeroes the time fields, so only the date set next remains.
		day.clear();
		day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		// Midnight GMT is a whole second, so the division loses nothing.
		startDate = day.getTimeInMillis() / 1000;
		endDate = startDate;
		initialize();
	}

	/**
	 * Sets the card up for one report type (a PnlReports.REPORT_ constant) and lists the current
	 * tagholders. The hours-worked report is worked out for one tagholder, so it offers no "all"
	 * entry; the status report has no tagholders.
	 */
	protected void generateFilter(int reportType) {
		String report = Translations.HOURS_WORKED;

		this.reportType = reportType;
		if (reportType == PnlReports.REPORT_ACCESS) {
			report = Translations.ACCESS_REPORT;
		} else if (reportType == PnlReports.REPORT_STATUS) {
			report = Translations.STATUS_REPORT;
		} else if (reportType == PnlReports.REPORT_AUDIT) {
			report = Translations.AUDIT_REPORT;
		}
		pnlHeader.setHeading(Translations.REPORT_FILTER + " - " + report);

		// Cleared first, because the card is reused for every report type.
		comboTagholder.removeAllItems();
		if (reportType != PnlReports.REPORT_HOURS_WORKED) {
			comboTagholder.addItem(new ComboBoxItem(Translations.ALL_TAGHOLDERS, ALL_TAGHOLDERS));
		}
		try {
			Vector<TagHolder_87> tagholders = TagHolder_87.getAllTagHolders(false);
			for (int i = 0; i < tagholders.size(); i++) {
				TagHolder_87 tagholder = tagholders.get(i);
				// The template is no tagholder
				if (tagholder.getTableIndexNumber() != TagHolder_87.TAGHOLDER_TEMPLATE) {
					comboTagholder.addItem(new ComboBoxItem(tagholder.getFirstName() + " " + tagholder.getLastName(),
							tagholder.getTableIndexNumber()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// generate also ignores the selection for a status report.
		comboTagholder.setEnabled(reportType != PnlReports.REPORT_STATUS);
	}

	/**
	 * Generates the report for the chosen dates and tagholder and shows it.
	 */
	private void generate() {
		ComboBoxItem item = (ComboBoxItem) comboTagholder.getSelectedItem();
		TagHolder_87 tagHolder = null;

		// null means all tagholders, and it is always passed for a status report.
		if (item != null && item.key != ALL_TAGHOLDERS && reportType != PnlReports.REPORT_STATUS) {
			tagHolder = TagHolder_87.getTagholder(item.key);
		}
		// Generated before the card is shown, so the card opens with the finished report.
		FrmMain.getFrame().cardReportOutput.generateReport(reportType, startDate, endDate, tagHolder);
		FrmMain.getFrame().cardLoad(FrmMain.CARD_REPORT_OUTPUT);
	}

	/**
	 * Lets the user pick a day, starting from the given one.
	 * 
	 * @return the seconds of 00:00 GMT of the day picked, or the given seconds when none was picked
	 */
	private long pickDate(String title, long seconds) {
		GregorianCalendar initialDate = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		GregorianCalendar date;

		// Seconds to milliseconds; the calendar opens on that GMT day.
		initialDate.setTimeInMillis(seconds * 1000);
		date = JCalendar.showCalendar(FrmMain.getFrame(), title, true, true, initialDate);
		// A cancelled pick (null) or a time at or before the epoch keeps the old date.
		if (date != null && date.getTimeInMillis() > 0) {
			return date.getTimeInMillis() / 1000;
		}
		return seconds;
	}

	private void initialize() {
		lblStartDate = new JLabel(dateFormat.format(new Date(startDate * 1000)));
		lblEndDate = new JLabel(dateFormat.format(new Date(endDate * 1000)));
		comboTagholder = new JComboBox();
		comboTagholder.setName(this.getClass().getName() + ".comboTagholder");

		JButton btnStartDate = new JButton();
		btnStartDate.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				startDate = pickDate(Translations.SELECT_START_DATE, startDate);
				lblStartDate.setText(dateFormat.format(new Date(startDate * 1000)));
			}
		});
		// No margin and no filled content area, so the button shows just the small calendar icon.
		btnStartDate.setMargin(new Insets(0, 0, 0, 0));
		btnStartDate.setIcon(Icons.icoCalendarSmall);
		btnStartDate.setContentAreaFilled(false);
		btnStartDate.setName(this.getClass().getName() + ".btnStartDate");

		JButton btnEndDate = new JButton();
		btnEndDate.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				endDate = pickDate(Translations.SELECT_END_DATE, endDate);
				lblEndDate.setText(dateFormat.format(new Date(endDate * 1000)));
			}
		});
		btnEndDate.setMargin(new Insets(0, 0, 0, 0));
		btnEndDate.setIcon(Icons.icoCalendarSmall);
		btnEndDate.setContentAreaFilled(false);
		btnEndDate.setName(this.getClass().getName() + ".btnEndDate");

		JButton btnGenerate = new JButton();
		btnGenerate.setAction(new AbstractAction(Translations.GENERATE_REPORT) {
			public void actionPerformed(ActionEvent e) {
				generate();
			}
		});
		btnGenerate.setName(this.getClass().getName() + ".btnGenerate");

		// Column 0 holds the captions, column 1 the values and column 2 the calendar buttons
		JPanel pnlCenter = new PnlColoured();
		pnlCenter.setLayout(new GridBagLayout());
		pnlCenter.add(new JLabel(Translations.START_DATE), getConstraints(0, 0));
		pnlCenter.add(lblStartDate, getConstraints(1, 0));
		pnlCenter.add(btnStartDate, getConstraints(2, 0));
		pnlCenter.add(new JLabel(Translations.END_DATE), getConstraints(0, 1));
		pnlCenter.add(lblEndDate, getConstraints(1, 1));
		pnlCenter.add(btnEndDate, getConstraints(2, 1));
		pnlCenter.add(new JLabel(Translations.TAGHOLDER), getConstraints(0, 2));
		GridBagConstraints comboConstraints = getConstraints(1, 2);
		// The tagholder box spans the value and button columns.
		comboConstraints.gridwidth = 2;
		comboConstraints.fill = GridBagConstraints.HORIZONTAL;
		pnlCenter.add(comboTagholder, comboConstraints);
		GridBagConstraints btnGenerateConstraints = getConstraints(0, 3);
		// Spans all three columns and is centred under them.
		btnGenerateConstraints.gridwidth = 3;
		btnGenerateConstraints.anchor = GridBagConstraints.CENTER;
		btnGenerateConstraints.insets = new Insets(20, 5, 5, 5);
		pnlCenter.add(btnGenerate, btnGenerateConstraints);
		pnlCenter.setOpaque(false);

		pnlHeader = new PnlHeader(Translations.REPORT_FILTER, FrmMain.CARD_REPORTS);

		this.setLayout(new BorderLayout());
		this.add(pnlHeader, BorderLayout.NORTH);
		this.add(pnlCenter, BorderLayout.CENTER);
		// Opaque, unlike the inner panel, so the look and feel paints this card's gradient behind
		// both.
		this.setOpaque(true);
	}

	private GridBagConstraints getConstraints(int gridx, int gridy) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 0, 5);
		return constraints;
	}
}
