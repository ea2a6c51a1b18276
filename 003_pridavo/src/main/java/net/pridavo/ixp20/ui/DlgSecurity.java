/*
 * Shows a modal dialog that either logs on with a code or changes the admin code, depending on the
 * blLogon flag given to the constructor. In logon mode only the lower code field is visible, and
 * closing the window ends the program. In change mode the two fields must match before anything is
 * sent. The OK button and the Enter key in the lower field both run the same match check and then
 * save. Save sends a PasswordLogon_A1 message and closes the dialog only when it returns 1.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.pridavo.ixp20.types.PasswordLogon_A1;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.ui.ixp220look.text.RequiredLimitedPasswordField;

public class DlgSecurity extends JDialog {

	/**
	 * serialVersionUID required for serialisation
	 * of class implmenting interface Serializable
	 */
	private static final long serialVersionUID = 1L;
	
	private JPanel	 jContentPane = null;
	private JPanel pnlSouth = null;
	private JButton btnOK = null;
	private JPanel jPanel = null;
	private JLabel lblNewCode = null;
	private JLabel lblConfirm = null;
	private JTextField tfNewCode = null;
	private JTextField tfConfirmCode = null;
	
	/**
	 * Fixed for the dialog's whole life; true selects logon mode.
	 */
	private boolean blLogon = false;
	
	/**
	 * Creates and shows the modal dialog; in logon mode only the code field is shown.
	 */
	public DlgSecurity(Frame frame, boolean blLogon) 
	{
		super(frame, true);
		// Must be set before initialize, because the sizes, insets, label text, tooltip and field
		// type all depend on it.
		this.blLogon = blLogon;
		initialize();
		if(blLogon)
		{
			this.lblNewCode.setVisible(false);
			this.tfNewCode.setVisible(false);
		}
		// The dialog is modal, so this call blocks the constructor until the dialog is hidden or
		// disposed.
		this.setVisible(true);
	}
	
	protected void processWindowEvent(WindowEvent e) 
	{
	    if (e.getID() == WindowEvent.WINDOW_CLOSING)
	    {
	    	// In logon mode, closing the window calls System.exit(0) without passing the event on.
	    	// Otherwise the default closing applies.
	    	if(blLogon)
	    		System.exit(0);
	    	else
	    		super.processWindowEvent(e);
	    }
	    else
	    	super.processWindowEvent(e);
	}	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Logon mode shows a single field, so the dialog is smaller: 230 by 120 instead of 330 by
		// 200.
		if(blLogon)
			this.setSize(230, 120);
		else
			this.setSize(330, 200);
		this.setContentPane(getJContentPane());
		this.setLocationRelativeTo(this);
		this.setTitle(Translations.ADMIN_CODE);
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
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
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
			pnlSouth.add(getBtnOK(), gridBagConstraints);
			pnlSouth.setOpaque(false);
		} 
		return pnlSouth;
	}

	/**
	 * This method initializes btnOK	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton();
			btnOK.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// In change mode the confirm text must equal the new code. On a mismatch a
					// warning is shown and focus returns to the new-code field, and nothing is
					// sent.
					if(!blLogon && !getTfConfirmCode().getText().equals(getTfNewCode().getText()))
					{
		                JOptionPane.showMessageDialog(
		                		FrmMain.getFrame(), 
		                		Translations.NEW_PASS_AND_CONFIRM_PASS_INCORRECT + ".\n " + Translations.PLEASE_TRY_AGAIN + ".",
                                Translations.SECURITY, JOptionPane.WARNING_MESSAGE);
						getTfNewCode().requestFocus();
						return;
					}					
					save();
				}
			});
								
			btnOK.setMargin(new Insets(0,0,0,0));
			
			if(blLogon)
				btnOK.setToolTipText(Translations.LOGON);
			else
				btnOK.setToolTipText(Translations.SAVE_AND_CLOSE);
			
			btnOK.setIcon(Icons.icoTick);
			btnOK.setContentAreaFilled(false);

			btnOK.setName(this.getClass().getName() + ".btnOk");
		}
		return btnOK;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Row 0 holds the new-code label and field, and row 1 holds the lower label and field. In
		// logon mode the constructor hides row 0, and row 1 uses different insets and the CODE
		// label.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.gridx = 1;
			
			if(blLogon)
				gridBagConstraints7.insets = new Insets(2, 2, 0, 5);
			else
				gridBagConstraints7.insets = new Insets(0, 2, 0, 5);
					
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(10, 2, 0, 5);
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.gridy = 1;
			lblConfirm = new JLabel();
			
			if(blLogon)
			{
				gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
				lblConfirm.setText(Translations.CODE);		
			}
			else
			{
				gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
				lblConfirm.setText(Translations.CONFIRM_CODE);
			}
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints3.gridy = 0;
			lblNewCode = new JLabel();
			lblNewCode.setText(Translations.NEW_CODE);
			
			jPanel = new PnlColoured();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(lblNewCode, gridBagConstraints3);
			jPanel.add(lblConfirm, gridBagConstraints4);
			jPanel.add(getTfNewCode(), gridBagConstraints6);
			jPanel.add(getTfConfirmCode(), gridBagConstraints7);
			
			jPanel.setOpaque(false);
		}
		return jPanel;
	}

	/**
	 * This method initializes tfNewCode	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTfNewCode() 
	{
		if (tfNewCode == null) 
		{
			tfNewCode = new JTextField();
			tfNewCode.setName("tfNewCode");
		}
		return tfNewCode;
	}

	/**
	 * This method initializes tfConfirmCode	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTfConfirmCode() 
	{
		if (tfConfirmCode == null) 
		{
			if(blLogon)
			{
				// In logon mode the lower field is a RequiredLimitedPasswordField, and it is the
				// only visible input.
				tfConfirmCode = new RequiredLimitedPasswordField();
			}
			else
			{
				tfConfirmCode = new JTextField();
				tfConfirmCode.setName("tfConfirmCode");
			}
			
			// The listener is added in both modes, so Enter works for logon as well as for a code
			// change.
			tfConfirmCode.addKeyListener(new KeyListener()
			{
				public void keyTyped(KeyEvent e) {}
				public void keyReleased(KeyEvent e) {}

				public void keyPressed(KeyEvent e) 
				{
					// Enter is detected by its key character on key press, and it runs the same
					// check and save as the OK button.
					if(e.getKeyChar() == '\n')
					{
						if(!blLogon && !getTfConfirmCode().getText().equals(getTfNewCode().getText()))
						{
			                JOptionPane.showMessageDialog(
			                		FrmMain.getFrame(), 
			                		Translations.NEW_PASS_AND_CONFIRM_PASS_INCORRECT + ".\n " + Translations.PLEASE_TRY_AGAIN + ".",
	                                Translations.SECURITY, JOptionPane.WARNING_MESSAGE);
							getTfNewCode().requestFocus();
							return;
						}
						save();
					}
				}
			});
			
		}
		return tfConfirmCode;
	}
	
	private void save()
	{		
		if(blLogon)
		{
			// Logon sends "00" with the lower field's text. Only a result of 1 closes the dialog;
			// 0 and -1 show messages, and any other value leaves the dialog open with no message.
			int value = (new PasswordLogon_A1("00", 
					getTfConfirmCode().getText())).sendMessage();
			
			if(value == 0)	// failure would be bad password incorrectly entered
			{
				JOptionPane.showMessageDialog(
					this,
					Translations.COULD_NOT_LOGON + "." + Translations.CHECK_PASSWORD + "."
					,
					Translations.SECURITY, JOptionPane.WARNING_MESSAGE
				);
			} 
			else if(value == -1)	// failure would be comms
			{
				JOptionPane.showMessageDialog(
					this,
					Translations.COULD_NOT_COMMUNICATE_WITH_CONTROLLER + "." + Translations.LOGON_FAILED + "."
					,
					Translations.SECURITY, JOptionPane.ERROR_MESSAGE
				);				
			}
			else if(value == 1)	// success
			{
				// Hiding the dialog ends the modal wait in the constructor before the dialog is
				// disposed.
				this.setVisible(false);
				this.dispose();
			}
		}
		else
		{
			// A code change sends "02" with the confirm text, which after the match check equals
			// the new code. Results are handled as in logon, except that a result of 1 shows an
			// information message before closing.
			int value = (new PasswordLogon_A1("02", 
				getTfConfirmCode().getText())).sendMessage();
			
			if(value == 0)	// failure would be bad password
			{
				JOptionPane.showMessageDialog(
					this,
					Translations.FAILED_CHANGE_PASSWORD + "."
					,
					Translations.SECURITY, JOptionPane.WARNING_MESSAGE
				);
			} 
			else if(value == 1)	// success 
			{
				JOptionPane.showMessageDialog(
					this,
					Translations.PASSWORD_CHANGED + "."
					,
					Translations.SECURITY, JOptionPane.INFORMATION_MESSAGE
				);
								
				this.setVisible(false);
				this.dispose();
			}
			else if(value == -1)	// failure would be comms
			{
				JOptionPane.showMessageDialog(
					this,
					Translations.COULD_NOT_COMMUNICATE_WITH_CONTROLLER + ". " + Translations.FAILED_CHANGE_PASSWORD + "."
					,
				Translations.SECURITY, JOptionPane.ERROR_MESSAGE
				);				
			}
		}
	}
}
