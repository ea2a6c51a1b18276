/*
 * Shows a modal dialog that holds a PnlReasonCodes panel above an icon-only OK button. The content
 * pane is built once, from lazily created panels. Clicking OK asks the reason-code panel to save,
 * but that action does not close the dialog.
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
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import net.pridavo.ixp20.util.translations.Translations;

public class DlgReasonCodes extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel	jContentPane 	= null;
	private JPanel 	pnlSouth 		= null;
	private PnlReasonCodes pnlReasonCodes = null;
	private JButton btnOK 			= null;

	/**
	 * Creates the modal dialog owned by the given frame.
	 */
	public DlgReasonCodes(Frame frame) {
		super(frame, true);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Height is 480 minus 208, which is 272, so the dialog opens at 500 by 272. Setting the
		// same value as the minimum stops it from being shrunk below that.
		Dimension dim = new Dimension (500, (480-208));
		this.setSize(dim);
		this.setPreferredSize(dim);
		this.setMinimumSize(dim);
		this.setContentPane(getJContentPane());
		this.setTitle(Translations.REASON_CODE);
		this.setLocationRelativeTo(this);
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
			// The south panel is built first, and that also creates the OK button. Its action
			// reads pnlReasonCodes only when clicked, and by then the center panel below has set
			// that field.
			jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
			jContentPane.add(getPnlCenter(), BorderLayout.CENTER);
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
			pnlSouth.setPreferredSize(new Dimension(0,45));
			pnlSouth.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			pnlSouth.add(getBtnOK(), gridBagConstraints);
			pnlSouth.setOpaque(false);
		} 
		return pnlSouth;
	}
	
	private JPanel getPnlCenter() {
		if (pnlReasonCodes==null) {
			pnlReasonCodes = new PnlReasonCodes();
		}
		
		return pnlReasonCodes;
	}

	/**
	 * This method initializes btnOK	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton();
			// The anonymous action has no name or icon, so the button shows no text. The icon is
			// set after this because assigning an action resets the button's icon from the action.
			btnOK.setAction(new AbstractAction()
			{
				public void actionPerformed(ActionEvent e) {
					pnlReasonCodes.save();
				}
			});
								
			btnOK.setMargin(new Insets(0,0,0,0));
			btnOK.setIcon(Icons.icoTick);
			btnOK.setContentAreaFilled(false);
			btnOK.setName(this.getClass().getName() + ".btnOk");
		}
		return btnOK;
	}
}
