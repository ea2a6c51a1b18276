/*
 * Shows the advanced settings card: a header above a grid of six icon buttons, each with a caption
 * label beneath it. Five buttons construct a settings dialog parented on the main frame, and one
 * imports a backup file through BackUpAndRestore. Each button and the grid are built lazily by
 * their getters and added once from initialize.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.pridavo.ixp20.util.BackUpAndRestore;
import net.pridavo.ixp20.util.translations.Translations;

public class PnlAdvanced extends PnlColoured {

	private static final long serialVersionUID = 1L;

	private JPanel jPanel = null;
	private JButton btnUdp = null;
	private JButton btnReplace = null;
	private JButton btnRestore = null;
	private JButton btnSecurity = null;
	private JButton btnEthernet = null;
	private JButton btnController = null;
	private JPanel pnlHeader = null;
	private JLabel lblUdp = null;
	private JLabel lblRestore = null;
	private JLabel lblReplace = null;
	private JLabel lblSecurity = null;
	private JLabel lblController = null;
	private JLabel lblEthernet = null;
	
	
	public PnlAdvanced() {
		super();		
		initialize();
	}	

	/**
	 * The grid fills the centre and the header takes the north edge. setOpaque(true) tells Swing
	 * this panel paints its full area, while the grid inside is non-opaque so that background
	 * shows through it.
	 */
	private void initialize(){
		this.setSize(401, 285);
		this.setLayout(new BorderLayout());
		this.add(getJPanel(), BorderLayout.CENTER);
		this.add(getPnlHeader(), BorderLayout.NORTH);
		this.setOpaque(true);
	}

	/**
	 * Lays out a four-row grid where rows 0 and 2 hold buttons and rows 1 and 3 hold the caption
	 * for the button directly above in the same column. The top row is Controller, Ethernet,
	 * Restore and the lower row is UDP, Replace, Security. The constraint numbers are not in grid
	 * order, so match by gridx and gridy when moving a button.
	 */
	private JPanel getJPanel(){
		if(jPanel == null){
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			// Labels get a 2 pixel top and 15 pixel bottom inset while buttons get a 15 pixel top
			// inset, which keeps each caption close under its button and spaces the pairs apart.
			gridBagConstraints15.insets = new Insets(2, 20, 15, 20);
			gridBagConstraints15.gridy = 1;
			lblRestore = new JLabel();
			// Wrapping the text in html tags makes Swing render the label as HTML, so markup in
			// the translated string is interpreted rather than shown.
			lblRestore.setText("<html>" + Translations.RESTORE + "</html>");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.insets = new Insets(2, 20, 15, 20);
			gridBagConstraints14.gridy = 1;
			lblEthernet = new JLabel();
			lblEthernet.setText("<html>" + Translations.ETHERNET + "</html>");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(2, 20, 15, 20);
			gridBagConstraints13.gridy = 1;
			lblController = new JLabel();
			lblController.setText("<html>" + Translations.CONTROLLER + "</html>");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.insets = new Insets(2, 20, 15, 20);
			gridBagConstraints12.gridy = 3;
			lblSecurity = new JLabel();
			lblSecurity.setText("<html>" + Translations.SECURITY + "</html>");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(2, 20, 15, 20);
			gridBagConstraints11.gridy = 3;
			lblReplace = new JLabel();
			lblReplace.setText("<html>" + Translations.REPLACE_UNITS + "</html>");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(2, 20, 15, 20);
			gridBagConstraints10.gridy = 3;
			lblUdp = new JLabel();
			lblUdp.setText("<html>" + Translations.UDP_OUTPUT + "</html>");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(15, 20, 0, 20);
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.insets = new Insets(15, 20, 0, 20);
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.insets = new Insets(15, 20, 0, 20);
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(15, 20, 0, 20);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(15, 20, 0, 20);
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(15, 20, 0, 20);
			gridBagConstraints2.gridy = 2;
			jPanel = new PnlColoured();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getBtnUdp(), gridBagConstraints5);
			jPanel.add(getBtnReplace(), gridBagConstraints6);
			jPanel.add(getBtnSecurity(), gridBagConstraints2);
			jPanel.add(getBtnEthernet(), gridBagConstraints8);
			jPanel.add(getBtnController(), gridBagConstraints9);
			jPanel.add(getBtnRestore(), gridBagConstraints7);
			jPanel.add(lblUdp, gridBagConstraints10);
			jPanel.add(lblReplace, gridBagConstraints11);
			jPanel.add(lblRestore, gridBagConstraints15);
			jPanel.add(lblSecurity, gridBagConstraints12);
			jPanel.add(lblController, gridBagConstraints13);
			jPanel.add(lblEthernet, gridBagConstraints14);
			// Non-opaque so the outer panel's background shows between the buttons.
			jPanel.setOpaque(false);
		}
		return jPanel;
	}

	private JButton getBtnUdp(){
		if(btnUdp == null){
			btnUdp = new JButton();
			btnUdp.setMargin(new Insets(0, 0, 0, 0));
			// Each click constructs a fresh dialog parented on the shared main frame and shows it;
			// nothing is kept between clicks.
			btnUdp.addActionListener(new  java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {				
					new DlgUdpOutput(FrmMain.getFrame()).setVisible(true);											
				}
			});
			btnUdp.setMargin(new Insets(0, 0, 0, 0));
			btnUdp.setIcon(Icons.icoUdp);
			btnUdp.setToolTipText(Translations.UDP);
			// With the content area fill off, only the icon is painted, not the button's
			// background.
			btnUdp.setContentAreaFilled(false);
			btnUdp.setName(this.getClass().getName() + ".btnUDP");
		}
		return btnUdp;
	}
	
	private JButton getBtnReplace(){
		if(btnReplace == null){
			btnReplace = new JButton();
			btnReplace.setMargin(new Insets(0, 0, 0, 0));
			btnReplace.addActionListener(new  java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {				
					new DlgReplace(FrmMain.getFrame()).setVisible(true);											
				}
			});
			btnReplace.setMargin(new Insets(0, 0, 0, 0));
			btnReplace.setIcon(Icons.icoReplace);
			btnReplace.setToolTipText(Translations.REPLACE);
			btnReplace.setContentAreaFilled(false);
			btnReplace.setName(this.getClass().getName() + ".btnReplace");
		}
		return btnReplace;
	}
	
	private JButton getBtnRestore(){
		if(btnRestore == null){
			btnRestore = new JButton();
			btnRestore.setMargin(new Insets(0, 0, 0, 0));
			btnRestore.addActionListener(new  java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Any exception from the import is swallowed here, so a failed restore
					// produces no message from this panel.
					try{
						BackUpAndRestore.importBackupFile();
					}
					catch(Exception e){}
				}
			});
			btnRestore.setMargin(new Insets(0, 0, 0, 0));
			btnRestore.setIcon(Icons.icoSystemRestore);
			btnRestore.setToolTipText(Translations.RESTORE);
			btnRestore.setContentAreaFilled(false);
			btnRestore.setName(this.getClass().getName() + ".btnRestore");
		}
		return btnRestore;
	}
	
	private JButton getBtnSecurity(){
		if(btnSecurity == null){
			btnSecurity = new JButton();
			// setAction copies the action's properties, all unset here, onto the button. The
			// tooltip and icon must therefore be set after this call, or they would be cleared.
			btnSecurity.setAction(new  javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {				
					// The security dialog is only constructed here, with false as its second
					// argument where the start-up logon check in FrmMain passes true.
					new DlgSecurity(FrmMain.getFrame(), false);											
				}
			});
			btnSecurity.setToolTipText(Translations.SECURITY);
			btnSecurity.setMargin(new Insets(0, 0, 0, 0));
			btnSecurity.setIcon(Icons.icoSecurity);
			btnSecurity.setContentAreaFilled(false);
			btnSecurity.setName(this.getClass().getName() + ".btnSecurity");
		}
		return btnSecurity;
	}
	
	private JButton getBtnEthernet(){
		if(btnEthernet == null){
			btnEthernet = new JButton();
			btnEthernet.setAction(new  javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {				
					new DlgEthernet(FrmMain.getFrame()).setVisible(true);											
				}
			});
			btnEthernet.setToolTipText(Translations.ETHERNET);
			btnEthernet.setMargin(new Insets(0, 0, 0, 0));
			btnEthernet.setIcon(Icons.icoEthernet);
			btnEthernet.setContentAreaFilled(false);
			btnEthernet.setName(this.getClass().getName() + ".btnEthernet");
		}
		return btnEthernet;
	}
	
	private JButton getBtnController() {
		if(btnController == null){
			btnController = new JButton();
			btnController.setAction(new  javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {				
					new DlgController(FrmMain.getFrame()).setVisible(true);											
				}
			});
			btnController.setToolTipText(Translations.CONTROLLER);
			btnController.setMargin(new Insets(0, 0, 0, 0));
			btnController.setIcon(Icons.icoController);
			btnController.setName(this.getClass().getName() + ".btnController");
			btnController.setContentAreaFilled(false);
		}		
		return btnController;
	}

	private JPanel getPnlHeader() {
		if(pnlHeader == null){
			// The second argument is the same string as FrmMain.CARD_HOME.
			pnlHeader = new PnlHeader(Translations.ADVANCED, "Home");
		}
		return pnlHeader;
	}
}
