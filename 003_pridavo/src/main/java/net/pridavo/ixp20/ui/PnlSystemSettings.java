/*
 * Builds the system settings menu: a header above a grid of six icon buttons, each with a centred
 * caption below it. Five buttons each open a new settings dialog owned by the main frame. The auto
 * ID button calls the static autoID method, which asks for confirmation and then runs the auto ID
 * exchange on a background thread while a busy dialog is shown. After a successful run, autoID
 * reloads the terminal, reader and controller lists. Components are created lazily by getters and
 * cached in fields.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;

public class PnlSystemSettings extends PnlColoured {

	private static final long serialVersionUID = 1L;
	private JPanel pnlNorth = null;
	private JPanel pnlCenter = null;
	private JButton btnDateTime = null;
	private JButton btnReasonCodes = null;
	private JButton btnAutoID = null;
	private JButton btnDoors = null;
	private JButton btnHolidays = null;
	private JButton btnAccessGroups = null;
	private JLabel lblDateTime = null;
	private JLabel lblReasonCodes = null;
	private JLabel lblAutoID = null;
	private JLabel lblDoors = null;
	private JLabel lblHolidays = null;
	private JLabel lblAccessGroups = null;

	public PnlSystemSettings() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(440, 290);
		this.setLayout(new BorderLayout());
		this.add(getPnlNorth(), BorderLayout.NORTH);
		this.add(getPnlCenter(), BorderLayout.CENTER);
		this.setOpaque(true);
	}

	private JPanel getPnlNorth() {
		if (pnlNorth == null) {
			pnlNorth = new PnlHeader(Translations.SYSTEM_SETTINGS, "Home");
		}
		return pnlNorth;
	}

	/**
	 * Lays out three columns (1 to 3; column 0 is unused) by four rows. Row 0 holds the auto ID,
	 * doors and access groups buttons, and row 1 their captions. Row 2 holds the holidays, reason
	 * codes and date/time buttons, and row 3 their captions. The 20-pixel top inset on row 0 and
	 * the bottom insets on the caption rows space the grid; the access groups caption has no
	 * bottom inset.
	 */
	private JPanel getPnlCenter() {
		if (pnlCenter == null) {
			Dimension labelSize = new Dimension(84, 200);
			lblAccessGroups = new JLabel();
			lblHolidays = new JLabel();
			lblDoors = new JLabel();
			lblReasonCodes = new JLabel();
			lblDateTime = new JLabel();
			lblAutoID = new JLabel();
			// Captions are wrapped as HTML, so a long translation wraps inside a fixed-width
			// centred cell instead of widening its column.
			lblAccessGroups.setText(getHTMLText(Translations.ACCESS_GROUPS));
			lblHolidays.setText(getHTMLText(Translations.HOLIDAYS));
			lblDoors.setText(getHTMLText(Translations.DOORS));
			lblAutoID.setText(getHTMLText(Translations.AUTO_ID));
			lblReasonCodes.setText(getHTMLText(Translations.REASON_CODE));
			lblDateTime.setText(getHTMLText(Translations.DATE_TIME));
			lblAccessGroups.setHorizontalTextPosition(SwingConstants.CENTER);
			lblHolidays.setHorizontalTextPosition(SwingConstants.CENTER);
			lblDoors.setHorizontalTextPosition(SwingConstants.CENTER);
			lblAutoID.setHorizontalTextPosition(SwingConstants.CENTER);
			lblReasonCodes.setHorizontalTextPosition(SwingConstants.CENTER);
			lblDateTime.setHorizontalTextPosition(SwingConstants.CENTER);
			pnlCenter = new PnlColoured();
			pnlCenter.setLayout(new GridBagLayout());
			pnlCenter.add(getBtnAutoID(), new GridBagConstraints(1, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(20, 20, 0, 20), 0, 0));
			pnlCenter.add(getBtnDoors(), new GridBagConstraints(2, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(20, 20, 0, 20), 0, 0));
			pnlCenter.add(
					getBtnAccessGroups(),
					new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(20, 20, 0, 20), 0, 0));
			pnlCenter.add(lblAutoID, new GridBagConstraints(1, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
					new Insets(0, 20, 20, 20), 0, 0));
			pnlCenter.add(lblDoors, new GridBagConstraints(2, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
					new Insets(0, 20, 20, 20), 0, 0));
			pnlCenter.add(lblAccessGroups, new GridBagConstraints(3, 1, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTH,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 20), 0, 0));
			pnlCenter.add(
					getBtnHolidays(),
					new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(0, 20, 0, 20), 0, 0));
			pnlCenter.add(
					getBtnReasonCodes(),
					new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(0, 20, 0, 20), 0, 0));
			pnlCenter.add(
					getBtnDateTime(),
					new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(0, 20, 0, 20), 0, 0));
			pnlCenter.add(lblHolidays, new GridBagConstraints(1, 3, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
					new Insets(0, 20, 20, 20), 0, 0));
			pnlCenter.add(lblReasonCodes, new GridBagConstraints(2, 3, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTH,
					GridBagConstraints.NONE, new Insets(0, 20, 20, 20), 0, 0));
			pnlCenter.add(lblDateTime, new GridBagConstraints(3, 3, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
					new Insets(0, 20, 20, 20), 0, 0));
			pnlCenter.setOpaque(false);
		}
		return pnlCenter;
	}

	/**
	 * Wraps the text in a one-cell HTML table whose cell is 84 pixels wide and centre-aligned. For
	 * the input Holidays, the result is <HTML><TABLE><td align='center'
	 * width='84'>Holidays</TD></TABLE></HTML>.
	 */
	private String getHTMLText(String text) {
		return "<HTML><TABLE>" + "<td align='center' width='84'>" + text
				+ "</TD></TABLE></HTML>";
	}

	/**
	 * All styling here sits inside the null check, so it runs once, when the button is created.
	 */
	private JButton getBtnDateTime() {
		if (btnDateTime == null) {
			btnDateTime = new JButton();
			btnDateTime.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// Each click creates a new dialog instance owned by the main frame.
					new DlgDateTime(FrmMain.getFrame()).setVisible(true);
				}
			});
			btnDateTime.setMargin(new Insets(0, 0, 0, 0));
			btnDateTime.setIcon(Icons.icoCalendar);
			btnDateTime.setContentAreaFilled(false);
			btnDateTime.setName(this.getClass().getName() + ".btnDateTime");
		}
		return btnDateTime;
	}

	private JButton getBtnReasonCodes() {
		if (btnReasonCodes == null) {
			btnReasonCodes = new JButton();
			btnReasonCodes.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					new DlgReasonCodes(FrmMain.getFrame()).setVisible(true);
				}
			});
			btnReasonCodes.setMargin(new Insets(0, 0, 0, 0));
			btnReasonCodes.setIcon(Icons.icoReasonCodes);
			btnReasonCodes.setContentAreaFilled(false);
			btnReasonCodes.setName(this.getClass().getName() + ".btnReasonCodes");
		}
		return btnReasonCodes;
	}

	private JButton getBtnAutoID() {
		if (btnAutoID == null) {
			btnAutoID = new JButton();
			btnAutoID.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// autoID is public and static, so this action needs no other state from the
					// panel.
					autoID();
				}
			});
			btnAutoID.setMargin(new Insets(0, 0, 0, 0));
			btnAutoID.setIcon(Icons.icoAutoID);
			btnAutoID.setName(this.getClass().getName() + ".btnAutoID");
			btnAutoID.setContentAreaFilled(false);
		}
		return btnAutoID;
	}

	private JButton getBtnDoors() {
		if (btnDoors == null) {
			btnDoors = new JButton();
			btnDoors.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					new DlgDoors(FrmMain.getFrame()).setVisible(true);
				}
			});
			btnDoors.setMargin(new Insets(0, 0, 0, 0));
			btnDoors.setIcon(Icons.icoDoors);
			btnDoors.setContentAreaFilled(false);
			btnDoors.setName(this.getClass().getName() + ".btnDoors");
			btnDoors.setName(this.getClass().getName() + ".btnDoors");
		}
		return btnDoors;
	}

	private JButton getBtnHolidays() {
		if (btnHolidays == null) {
			btnHolidays = new JButton();
			btnHolidays.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					new DlgHoliday(FrmMain.getFrame()).setVisible(true);
				}
			});
			btnHolidays.setMargin(new Insets(0, 0, 0, 0));
			btnHolidays.setIcon(Icons.icoHolidays);
			btnHolidays.setContentAreaFilled(false);
			btnHolidays.setName(this.getClass().getName() + ".btnHolidays");
		}
		return btnHolidays;
	}

	private JButton getBtnAccessGroups() {
		if (btnAccessGroups == null) {
			btnAccessGroups = new JButton();
			btnAccessGroups.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					new DlgAccessGroups(FrmMain.getFrame()).setVisible(true);
				}
			});
			btnAccessGroups.setMargin(new Insets(0, 0, 0, 0));
			btnAccessGroups.setIcon(Icons.icoAccessGroups);
			btnAccessGroups.setContentAreaFilled(false);
			btnAccessGroups.setName(this.getClass().getName() + ".btnAccessGroups");
		}
		return btnAccessGroups;
	}

	/**
	 * Asks the user to confirm. On Yes, starts a worker thread that sends message "93" with an
	 * empty body and a timeout argument of 10000, then shows the busy dialog on the calling
	 * thread. The worker closes the busy dialog with taskComplete on every path (zero status,
	 * non-zero status or exception) before it reports the outcome in a message box.
	 */
	public static void autoID() {
		// The busy dialog is created before the confirmation and is final so the worker thread can
		// reach it. If the user answers No, it is never shown.
		final DlgBussy bussy = new DlgBussy(FrmMain.getFrame(),
				Translations.AUTO_ID_IN_PROGRESS + "."
						+ Translations.PLEASE_WAIT);
		if (JOptionPane.showConfirmDialog(FrmMain.getFrame(),
				Translations.CONFIRM_AUTO_ID + "?", Translations.AUTO_ID,
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			Thread autoIDThread = new Thread() {
				public void run() {
					try {
						IPRXProtocolFrame response = BaseMessage.sendMessage("93",
								"", 10000);
						// The response's status converted to a decimal int. Zero means success;
						// any other value is reported as a failure without refreshing anything.
						int status = response.getStatus().getStatus()
								.toDecimalInt();
						if (status != 0) {
							bussy.taskComplete();
							JOptionPane.showMessageDialog(FrmMain.getFrame(),
									Translations.AUTO_ID_FAILED);
						} else {
							// Rereads the terminal, reader and controller lists, each with the
							// argument true, before closing the busy dialog. The success message
							// therefore appears only after all three calls return.
							Terminal_84.getAllTerminals(true);
							Reader_85.getAllReaders(true);
							Controller_81.getAllControllers(true);
							bussy.taskComplete();
							JOptionPane.showMessageDialog(FrmMain.getFrame(),
									Translations.AUTO_ID_COMPLETED);
						}
					} catch (Exception ex) {
						// Any exception from the send, the status read or the refresh calls is
						// printed, and then reported to the user as a failed auto ID.
						ex.printStackTrace();
						if (bussy != null) {
							bussy.taskComplete();
						}
						JOptionPane.showMessageDialog(FrmMain.getFrame(),
								Translations.AUTO_ID_FAILED);
					}
				}
			};
			// A fixed name makes the worker easy to pick out in thread listings.
			autoIDThread.setName("AutoIDThread");
			autoIDThread.start();
			// Called after start(), so the worker is already running while the busy dialog is up.
			bussy.bussy(Translations.AUTO_ID_IN_PROGRESS + "."
					+ Translations.PLEASE_WAIT + " ...");
		}
	}
}
