/*
 * Builds the reports menu: a header bar above a grid of four icon buttons, each with a caption
 * label beneath it. Clicking a button passes one of the REPORT_* codes to the main frame's
 * report-filter card, then switches the frame to the card named "ReportFilter", so the report type
 * is set before that card appears. The constructor runs initialize once. The button and panel
 * getters create their components lazily and cache them in the fields.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.pridavo.ixp20.util.translations.Translations;

public class PnlReports extends PnlColoured {

	private static final long serialVersionUID = 1L;
	/**
	 * Report type codes, one per button, each handed to generateFilter on the report-filter card
	 * when its button is clicked.
	 */
	public static final int REPORT_ACCESS = 1;
	public static final int REPORT_STATUS = 2;
	public static final int REPORT_AUDIT = 3;
	public static final int REPORT_HOURS_WORKED = 4;
	private JPanel pnlCenter = null;
	private JPanel pnlHeader = null;
	private JButton btnAccess = null;
	private JButton btnAlarm = null;
	private JButton btnAudit = null;
	private JButton btnHoursWorked = null;
	private JLabel lblAccess = null;
	private JLabel lblAlarm = null;
	private JLabel lblAudit = null;
	private JLabel lblHoursWorked = null;

	public PnlReports() {
		super();
		initialize();
	}

	private void initialize() {
		// The labels are created here, before getPnlCenter runs, because getPnlCenter adds them
		// straight from the fields rather than through getters, and adding a null component would
		// throw.
		lblHoursWorked = new JLabel();
		lblHoursWorked.setText(Translations.HOURS_WORKED);
		lblAudit = new JLabel();
		lblAudit.setText(Translations.AUDIT);
		lblAlarm = new JLabel();
		lblAlarm.setText(Translations.STATUS);
		lblAccess = new JLabel();
		lblAccess.setText(Translations.ACCESS);
		this.setSize(568, 346);
		this.setLayout(new BorderLayout());
		// The center grid is added before the header; BorderLayout places each by its constraint,
		// so the order does not affect the layout.
		this.add(getPnlCenter(), BorderLayout.CENTER);
		this.add(getPnlHeader(), BorderLayout.NORTH);
		this.setOpaque(true);
	}

	/**
	 * Lazily creates the access-report button and attaches its action. The margin, icon,
	 * transparent content area and name below sit outside the null check, so they are reapplied on
	 * every call, which here happens once, from getPnlCenter.
	 */
	private JButton getBtnAccess() {
		if (btnAccess == null) {
			btnAccess = new JButton();
			btnAccess.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// The filter is given REPORT_ACCESS first, and only then is the ReportFilter
					// card shown.
					FrmMain.getFrame().cardReportFilter
							.generateFilter(REPORT_ACCESS);
					FrmMain.getFrame().cardLoad("ReportFilter");
				}
			});
		}
		btnAccess.setMargin(new Insets(0, 0, 0, 0));
		btnAccess.setIcon(Icons.icoReportAccess);
		btnAccess.setContentAreaFilled(false);
		// The component name is the class name plus the field name, for example
		// net.pridavo.ixp20.ui.PnlReports.btnAccess.
		btnAccess.setName(this.getClass().getName() + ".btnAccess");
		return btnAccess;
	}

	/**
	 * Same pattern as getBtnAccess. This button sits over the status caption and requests
	 * REPORT_STATUS.
	 */
	private JButton getBtnAlarm() {
		if (btnAlarm == null) {
			btnAlarm = new JButton();
			btnAlarm.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					FrmMain.getFrame().cardReportFilter
							.generateFilter(REPORT_STATUS);
					FrmMain.getFrame().cardLoad("ReportFilter");
				}
			});
		}
		btnAlarm.setMargin(new Insets(0, 0, 0, 0));
		btnAlarm.setIcon(Icons.icoReportAlarm);
		btnAlarm.setContentAreaFilled(false);
		btnAlarm.setName(this.getClass().getName() + ".btnAlarm");
		return btnAlarm;
	}

	/**
	 * Same pattern as getBtnAccess, requesting REPORT_AUDIT.
	 */
	private JButton getBtnAudit() {
		if (btnAudit == null) {
			btnAudit = new JButton();
			btnAudit.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					FrmMain.getFrame().cardReportFilter
							.generateFilter(REPORT_AUDIT);
					FrmMain.getFrame().cardLoad("ReportFilter");
				}
			});
		}
		btnAudit.setMargin(new Insets(0, 0, 0, 0));
		btnAudit.setIcon(Icons.icoReportAudit);
		btnAudit.setContentAreaFilled(false);
		btnAudit.setName(this.getClass().getName() + ".btnAudit");
		return btnAudit;
	}

	/**
	 * Same pattern as getBtnAccess, requesting REPORT_HOURS_WORKED.
	 */
	private JButton getBtnHoursWorked() {
		if (btnHoursWorked == null) {
			btnHoursWorked = new JButton();
			btnHoursWorked.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					FrmMain.getFrame().cardReportFilter
							.generateFilter(REPORT_HOURS_WORKED);
					FrmMain.getFrame().cardLoad("ReportFilter");
				}
			});
		}
		btnHoursWorked.setMargin(new Insets(0, 0, 0, 0));
		btnHoursWorked.setIcon(Icons.icoReportHoursWorked);
		btnHoursWorked.setContentAreaFilled(false);
		btnHoursWorked.setName(this.getClass().getName() + ".btnHoursWorked");
		return btnHoursWorked;
	}

	/**
	 * Builds a grid two columns wide. Row 2 holds the access button (column 0) and the status
	 * button (column 1), and row 3 holds their labels. Row 4 holds the audit and hours-worked
	 * buttons, and row 5 holds their labels. Rows 0 and 1 contain nothing, so GridBagLayout gives
	 * them no height.
	 */
	private JPanel getPnlCenter() {
		if (pnlCenter == null) {
			GridBagConstraints lblHoursWorkedConstraints = new GridBagConstraints();
			lblHoursWorkedConstraints.insets = new Insets(0, 20, 0, 20);
			lblHoursWorkedConstraints.gridy = 5;
			lblHoursWorkedConstraints.gridx = 1;
			GridBagConstraints btnHoursWorkedConstraints = new GridBagConstraints();
			// The 20-pixel top inset on the row-4 buttons opens a gap between the first pair's
			// labels and the second pair of buttons.
			btnHoursWorkedConstraints.insets = new Insets(20, 20, 0, 20);
			btnHoursWorkedConstraints.gridy = 4;
			btnHoursWorkedConstraints.gridx = 1;
			GridBagConstraints lblAlarmConstraints = new GridBagConstraints();
			lblAlarmConstraints.insets = new Insets(0, 20, 0, 20);
			lblAlarmConstraints.gridy = 3;
			lblAlarmConstraints.gridx = 1;
			GridBagConstraints btnAlarmConstraints = new GridBagConstraints();
			btnAlarmConstraints.insets = new Insets(0, 20, 0, 20);
			btnAlarmConstraints.gridy = 2;
			btnAlarmConstraints.gridx = 1;
			GridBagConstraints lblAuditConstraints = new GridBagConstraints();
			lblAuditConstraints.insets = new Insets(0, 20, 0, 20);
			lblAuditConstraints.gridy = 5;
			lblAuditConstraints.gridx = 0;
			GridBagConstraints btnAuditConstraints = new GridBagConstraints();
			btnAuditConstraints.insets = new Insets(20, 20, 0, 20);
			btnAuditConstraints.gridy = 4;
			btnAuditConstraints.gridx = 0;
			GridBagConstraints lblAccessConstraints = new GridBagConstraints();
			lblAccessConstraints.insets = new Insets(0, 20, 0, 20);
			lblAccessConstraints.gridy = 3;
			lblAccessConstraints.gridx = 0;
			GridBagConstraints btnAccessConstraints = new GridBagConstraints();
			btnAccessConstraints.insets = new Insets(0, 20, 0, 20);
			btnAccessConstraints.gridy = 2;
			btnAccessConstraints.gridx = 0;
			pnlCenter = new PnlColoured();
			pnlCenter.setLayout(new GridBagLayout());
			pnlCenter.add(getBtnAccess(), btnAccessConstraints);
			pnlCenter.add(lblAccess, lblAccessConstraints);
			pnlCenter.add(getBtnAudit(), btnAuditConstraints);
			pnlCenter.add(lblAudit, lblAuditConstraints);
			pnlCenter.add(getBtnAlarm(), btnAlarmConstraints);
			pnlCenter.add(lblAlarm, lblAlarmConstraints);
			pnlCenter.add(getBtnHoursWorked(), btnHoursWorkedConstraints);
			pnlCenter.add(lblHoursWorked, lblHoursWorkedConstraints);
			// Not opaque, so the panel's own background is not painted and the outer panel shows
			// through.
			pnlCenter.setOpaque(false);
		}
		return pnlCenter;
	}

	private JPanel getPnlHeader() {
		if (pnlHeader == null) {
			// The header shows the reports title and receives "Home" as its second argument.
			pnlHeader = new PnlHeader(Translations.REPORTS, "Home");
		}
		return pnlHeader;
	}
}
