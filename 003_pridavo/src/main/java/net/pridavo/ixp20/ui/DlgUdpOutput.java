/*
 * Modal dialog that hosts a PnlUdpOutput above a single OK button. The button calls the panel's
 * save, and the dialog closes only when save returns true, so a failed save leaves it open. The
 * panel and button are built once by lazy getters during initialize.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.pridavo.ixp20.util.translations.Translations;

public class DlgUdpOutput extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel pnlSouth = null;
	private PnlUdpOutput pnlUdp = null;
	private JButton btnOK = null;

	public DlgUdpOutput(Frame frame) {
		super(frame, true);
		initialize();
	}

	private void initialize() {
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.setLocationRelativeTo(this);
		this.setTitle(Translations.UDP_OUTPUT);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new PnlColoured();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
			jContentPane.add(getPnlUdp(), BorderLayout.CENTER);
			jContentPane.setOpaque(true);
		}
		return jContentPane;
	}

	/**
	 * This method initializes pnlSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlSouth() {
		if (pnlSouth == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			pnlSouth = new PnlColoured();
			pnlSouth.setLayout(new GridBagLayout());
			pnlSouth.setPreferredSize(new Dimension(0, 45));
			pnlSouth.add(getBtnOK(), gridBagConstraints);
			pnlSouth.setOpaque(false);
		}
		return pnlSouth;
	}

	/**
	 * This method initializes pnlUdp
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlUdp() {
		if (pnlUdp == null) {
			pnlUdp = new PnlUdpOutput();
		}
		return pnlUdp;
	}

	/**
	 * This method initializes btnOK
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton();
			btnOK.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A false result from save keeps the dialog open with the user's entries in
					// place.
					if (pnlUdp.save()) {
						dispose();
					}
				}
			});
			btnOK.setToolTipText(Translations.SAVE);
		}
		// These settings sit outside the null check, so each call of this public getter applies
		// the margin, icon, transparency and name again, including the first call made while
		// building the button row.
		btnOK.setMargin(new Insets(0, 0, 0, 0));
		btnOK.setIcon(Icons.icoTick);
		btnOK.setContentAreaFilled(false);
		btnOK.setName(this.getClass().getName() + ".btnOk");
		return btnOK;
	}

}
