package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.pridavo.utility.ui.ixp220look.panel.CurvedPanelUI;

/**
 * Reusable panel displays Heading, Home and back button
 */
public class PnlHeader extends PnlColoured {
	/**
	 * Serial ID
	 */
	private static final long	serialVersionUID	= 1L;
	// Back button
	private JButton				btnBack				= null;
	// Home button
	private JButton				btnHome				= null;
	// Label show header text
	private JLabel				lblHeading			= null;

	/**
	 * Heading text, kept so getHeader can return it without reading the label.
	 */
	private String				header;
	// Back card name
	private String				cardName;
	
	private JPanel pnlHome = null;

	public PnlHeader(String heading, String cardName) {
		header = heading;
		this.cardName = cardName;
		this.initialize();
	}

	protected String getHeader() {
		return header;
	}

	/**
	 * Must not be called before initialize has created lblHeading.
	 */
	protected void setHeading(String newName) {
		header = newName;
		lblHeading.setText(header);
	}

	/**
	 * Changes the back button's target without rebuilding it, since the action reads cardName when
	 * clicked.
	 */
	protected void setCardName(String cardName) {
		this.cardName = cardName;
	}

	/**
	 * This method initializes this
	 * <p>
	 * Panel locates Heading and Home and back buttons
	 */
	private void initialize() {
		// Home button constraint
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		// Grid columns: back button at 0, heading at 1, home button at 2.
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.insets = new Insets(5, 2, 0, 1);
		gridBagConstraints5.gridy = 0;
	
		// Header Panel constraint
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		// Only the heading column has weight, so it takes all spare width and the buttons keep
		// their preferred size.
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(6, 2, 1, 0);
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.gridy = 0;

		// Create header label and its properties
		lblHeading = new JLabel();
		lblHeading.setText(header);
		lblHeading.setHorizontalAlignment(JLabel.CENTER);
		lblHeading.setForeground(new Color(255,255,255));
		lblHeading.setFont(new Font("Dialog", Font.BOLD, 14));
		lblHeading.setOpaque(false);

		// Keep the label in a panel
		pnlHome = new JPanel();
		// The label goes inside a panel so CurvedPanelUI can draw the curved background behind the
		// heading.
		pnlHome.setUI(new CurvedPanelUI());
		pnlHome.setLayout(new BorderLayout());
		pnlHome.add(lblHeading, BorderLayout.CENTER);

		// Back button constraint
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.insets = new Insets(5, 1, 0, 1);
		gridBagConstraints1.gridy = 0;
		// Finally build the panel
		this.setLayout(new GridBagLayout());
		// Creating the buttons here means getBtnBack and getBtnHome always return non-null after
		// construction.
		add(getBtnBack(), gridBagConstraints1);
		add(getBtnHome(), gridBagConstraints5);
		this.setSize(new Dimension(412, 40));

		add(pnlHome, gridBagConstraints2);
		this.setBorder(BorderFactory.createEmptyBorder());
		this.setOpaque(true);
	}

	/**
	 * This method initializes btnBack
	 * <p>
	 * Button loads the card this header goes back to
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnBack() {
		if (btnBack == null) {
			btnBack = new JButton();
			btnBack.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {

					// Go back to the given card
					FrmMain.getFrame().cardLoad(cardName);
				}
			});
			btnBack.setMargin(new Insets(0, 0, 0, 0));
			btnBack.setIcon(Icons.icoBack);
			btnBack.setContentAreaFilled(false);
			btnBack.setName(this.getClass().getName() + ".btnBack");
		}
		return btnBack;
	}

	/**
	 * This method initializes btnHome
	 * <p>
	 * Button loads the home screen
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnHome() {
		if (btnHome == null) {
			btnHome = new JButton();
			btnHome.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {

					// Go to home screen
					FrmMain.getFrame().cardLoad("Home");
				}
			});
			btnHome.setMargin(new Insets(0, 0, 0, 0));
			btnHome.setIcon(Icons.icoHome);
			btnHome.setContentAreaFilled(false);
			btnHome.setName(this.getClass().getName() + ".btnHome");
		}
		return btnHome;
	}

}
