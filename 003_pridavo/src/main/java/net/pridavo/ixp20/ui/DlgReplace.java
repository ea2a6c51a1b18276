/*
 * Lets the user replace an installed reader unit with another one. The old unit is picked by fixed
 * address from a combo box, and the new unit's eight-character fixed address is typed in; leaving
 * the field empty just uninstalls the old unit. The combo is filled from the cached reader list at
 * construction, and again after a successful replace. Each key release in the address field
 * recolours its border and sets validFA, which gates the OK button. Saving sends an uninstall
 * message and then an install message for the same LA, rewrites and uploads the old terminal
 * record under the new address, and forces an auto ID that reloads controllers, terminals and
 * readers.
 */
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.LimitedFields.IPRXFixedAddressTextField;
import net.pridavo.utility.hex.HexString;

public class DlgReplace extends JDialog implements ActionListener, KeyListener 
	{

	/**
	 * serialVersionUID required for serialisation
	 * of class implmenting interface Serializable
	 */
	private static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	private JPanel pnlButton = null;
	private JPanel pnlCenter = null;
	private JButton btnOK = null;
	private JLabel lblReplace = null;
	private JLabel lblWith = null;
	private JComboBox comboOld = null;
	private IPRXFixedAddressTextField replacementFA= null;
	/**
	 * Starts false and is changed only in keyReleased, so OK does nothing until a key has been
	 * released in the address field.
	 */
	private boolean validFA = false;

	/**
	 * Creates the modal dialog owned by the given frame.
	 */
	public DlgReplace(Frame frame)
	{
		super(frame, true);
		initialize();
		// initialize must run first, because it creates comboOld through getComboOld and this
		// method fills that combo.
		populateReaderToReplace();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() 
	{
		this.setSize(300, 200);
		lblWith = new JLabel();
		lblReplace = new JLabel();
		btnOK = new JButton();
		replacementFA = new IPRXFixedAddressTextField();
		replacementFA.addKeyListener(this);
		btnOK.addActionListener(this);

		lblWith.setText(Translations.WITH);
		lblReplace.setText(Translations.REPLACE);

		btnOK.setToolTipText(Translations.SAVE);
		btnOK.setMargin(new Insets(0, 0, 0, 0));
		btnOK.setIcon(Icons.icoTick);
		btnOK.setContentAreaFilled(false);
		btnOK.setName(this.getClass().getName()	+ ".btnOk");

		pnlButton = new PnlColoured();
		pnlButton.setLayout(new GridBagLayout());
		pnlButton.setPreferredSize(new Dimension(0, 45));
		pnlButton.add(
			btnOK,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0,
				0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
		pnlButton.setOpaque(false);

		pnlCenter = new PnlColoured();
		pnlCenter.setLayout(new GridBagLayout());
		pnlCenter.add(
			lblReplace,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0,
				0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0),
				0,
				0));
		pnlCenter.add(
			lblWith,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0,
				0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(2, 5, 0, 0),
				0,
				0));
		pnlCenter.add(
			getComboOld(),
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0, 5, 0, 5),
				0,
				0));
		pnlCenter.add(
			replacementFA,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(2, 5, 0, 5),
				0,
				0));
		pnlCenter.setOpaque(false);

		jContentPane = new PnlColoured();
		jContentPane.setLayout(new BorderLayout());
		jContentPane.add(pnlCenter, BorderLayout.CENTER);
		jContentPane.add(pnlButton, BorderLayout.SOUTH);
		jContentPane.setOpaque(true);

		this.setContentPane(jContentPane);
		this.setTitle(Translations.REPLACE_UNITS);
		this.setLocationRelativeTo(this);

	}

	private JComboBox getComboOld()
	{
		if (comboOld == null)
		{
			comboOld = new JComboBox();
			comboOld.setPreferredSize(new Dimension(31, 21));
			comboOld.setName(this.getClass().getName() + ".comboOld");
		}

		return comboOld;
	}

	/**
	 * Handles action events.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Clicks are ignored while the address field is marked invalid. The dialog closes only
		// when the save reports that every step succeeded.
		if(e.getSource().equals(btnOK) && this.validFA == true)
		{
			if(actionPerformed_save())
				this.dispose();
		}
	}

	private void populateReaderToReplace()
	{
		try 
		{
			// Clearing first lets this run again after a replace without duplicating entries. The
			// leading placeholder carries LA -1 and shows its bracketed text, because toString
			// returns that text.
			comboOld.removeAllItems();
			
			// This passes false, while the refresh paths pass true after a replace to reload the
			// list.
			Vector readers = Reader_85.getAllReaders(false);
		
			comboOld.addItem(new TerminalObject("(" + Translations.SELECT_FIXED_ADDRESS + ")", -1));
		
			for(int i = 0; i < readers.size(); i++)
			{
				// Readers whose terminal address is "00000000", or whose door number is 0xFF, are
				// left out of the combo.
				if(!((Reader_85)readers.get(i)).getTerminal().getFixedAddress().equals("00000000") &&
					((Reader_85)readers.get(i)).getDoorNumber() != 0xFF)
				{
					comboOld.addItem(
						new TerminalObject(
							((Reader_85)readers.get(i)).getTerminal().getFixedAddress(),
							((Reader_85)readers.get(i)).getTerminal().getTableIndexNumber()));
				}
			}
		} catch(Exception ex) 	{		ex.printStackTrace();	}
	}
	
	/**
	 * A combo entry that pairs a fixed address with the terminal's table index. getLA formats that
	 * index into the LA sent in the uninstall and install payloads.
	 */
	public class TerminalObject
	{
		public String fixedAddress = "FFFFFFFF";
		public int la = 0;

		public TerminalObject(String fixedAddress, int la)
		{
			this.fixedAddress = fixedAddress;
			this.la = la;
		}

		public String getLA()
		{
			try
			{
				// If formatting throws, "FF" is returned instead, so callers always get a string.
				return HexString.toHexString(this.la).toFormattedString(2);
			}
			catch(Exception e)	{	return "FF";	}
		}

		/**
		 * Converts the TerminalObject to a string.  This simply is the Fixed Address
		 * @return the fixed address.
		 */
		public String toString()
		{
			return this.fixedAddress;
		}
	}
	
	private boolean actionPerformed_save() 
	{
		boolean blOldUninstalled = false;
		boolean blNewInstalled = false;

		// The trimmed length picks the path: 0 means uninstall only, 8 means replace, and any
		// other length returns false without sending anything.
		int intTextLength = this.replacementFA.getText().trim().length();
		
		if(intTextLength == 0)
		{
			// Declining the confirmation also gives false here, so the error message below is
			// shown in that case too.
			boolean blCommandResult = this.command_uninstallTerminal(
				((TerminalObject)this.comboOld.getSelectedItem()).fixedAddress,
				((TerminalObject)this.comboOld.getSelectedItem()).getLA());
			
			if(blCommandResult == false)
				JOptionPane.showMessageDialog(
					this,
					Translations.ERRO_REPLACING_READER,
					Translations.ERROR, JOptionPane.ERROR_MESSAGE);
			
			return blCommandResult;
		}
		else if(intTextLength == 8)
		{
			try
			{
				// The button is disabled before any message is sent, and nothing in this class
				// enables it again.
				this.btnOK.setEnabled(false);
	
				String previousFixedAddress = 
						((TerminalObject)this.comboOld.getSelectedItem()).fixedAddress;
	
				String strLA = ((TerminalObject)this.comboOld.getSelectedItem()).getLA();
				
				String strNewFixedAddress = this.replacementFA.getText().trim();
				
				blOldUninstalled = command_uninstallTerminal(previousFixedAddress, strLA);
	
				// the new unit is only installed if the old one was uninstalled
				if(blOldUninstalled)
				{
					blNewInstalled = command_installNewUnit(strNewFixedAddress, strLA);
				}	
				
				// The terminal record is only rewritten and uploaded once the new unit is
				// installed. A missing terminal or reader record throws and ends up in the catch
				// below.
				if(blNewInstalled)
				{
					// The old record is read before autoID reloads the caches. The new address is
					// looked up only after autoID has forced that reload.
					Terminal_84 oldTerminal = Terminal_84.getTerminal(previousFixedAddress);
					this.autoID();
					Terminal_84 newTerminal = Terminal_84.getTerminal(strNewFixedAddress);
					
					// The old record keeps its other settings but takes the new unit's address and
					// terminal type before it is uploaded. The reader is then fetched by the new
					// address and uploaded too.
					oldTerminal.setFixedAddress(strNewFixedAddress);
					oldTerminal.setTerminalType(newTerminal.getTerminalType());
					
					oldTerminal.upload();
		   
					Reader_85 reader = Reader_85.getReader(strNewFixedAddress);
					reader.upload();
				}
				
				if(blOldUninstalled && blNewInstalled)
				{
					// After success, both lists are reloaded and the combo is rebuilt, so the
					// choices reflect the replaced unit.
					Terminal_84.getAllTerminals(true);
					Reader_85.getAllReaders(true);
					this.populateReaderToReplace();
				}
 
				if(!blOldUninstalled || !blNewInstalled)
				{
					JOptionPane.showMessageDialog(
						this,
						Translations.ERRO_REPLACING_READER,
						Translations.ERROR, JOptionPane.ERROR_MESSAGE);
				}

				// A second auto ID runs whatever the outcome, as long as nothing above threw.
				this.autoID();	
			}
			catch (Exception e)
			{
				JOptionPane.showMessageDialog(
					this,
					Translations.ERRO_REPLACING_READER,
					Translations.ERROR, JOptionPane.ERROR_MESSAGE);

				e.printStackTrace();
			}				
			// Both flags must be true. If an exception is thrown after both flags are set, the
			// error message is shown and true is still returned.
			return blOldUninstalled && blNewInstalled;
		}
		
		return false;
	}

	/**
	 * When a unit is replaced it does not just show up on an autoID, 
	 * this code forces an auto ID and gets all the data for the door
	 * panel to properly represent the controller/terminal settings after a replace.
	 */
	private void autoID()
	{
		// Message "93" is sent with empty data, and its reply is ignored. Any failure in the
		// reloads that follow is only printed.
		BaseMessage.sendMessage("93", "", 10000);	
		
		try
		{
			//  force an update of all Controllers, Terminals and Readers so the terminal will populate properly
			Terminal_84.getAllTerminals(true);
			Reader_85.getAllReaders(true);
			Controller_81.getAllControllers(true);
		}
		catch(Exception e)	{	e.printStackTrace();	} 
	}
	
	private boolean command_uninstallTerminal(String previousFixedAddress, String strLA)
	{
		try
		{
			// Every uninstall, including the empty-field path, first asks for a yes or no
			// confirmation.
			int confirm = JOptionPane.showConfirmDialog(
				this,
				Translations.CONFIRM_REPLACE_READER + "?",
				Translations.REPLACE, JOptionPane.YES_NO_OPTION);

			if (confirm == JOptionPane.YES_OPTION)
			{
				// The payload is the LA followed by the fixed address. For example, LA "05" and
				// address "1234ABCD" give "051234ABCD", which is sent as message "96".
				StringBuffer buffer = new StringBuffer();
				
				buffer.append(strLA);
				
				buffer.append(previousFixedAddress);

				IPRXProtocolFrame frame = BaseMessage.sendMessage("96", buffer);

				// Status 0 and status 64 both count as success. Any other status, a No answer or
				// an exception returns false.
				if(frame.getStatus().getStatus().toDecimalInt() == 0)
				{
					return true;
				}
				else if(frame.getStatus().getStatus().toDecimalInt() == 64)
				{
					// this value was returned so we consider it success
					return true;
				}
			}	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return false;		
	}
	
	private boolean command_installNewUnit(String strNewFixedAddress, String strLA)
	{
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			buffer.append(strLA);
			
			buffer.append(strNewFixedAddress);

			// Message "95" uses the same LA-plus-address layout as the uninstall, asks for no
			// confirmation, and counts only status 0 as success.
			IPRXProtocolFrame frame = BaseMessage.sendMessage("95", buffer);

			if(frame.getStatus().getStatus().toDecimalInt() == 0)
			{
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
		return false;		
	}
	
	/**
	 * Left empty because validation happens on key release, after the field's text has changed.
	 */
	public void keyPressed(KeyEvent e)
	{
		
	}

	public void keyReleased(KeyEvent e)
	{
		if(e.getSource().equals(this.replacementFA))
		{
			// an empty field is accepted, an address of 8 digits is complete,
			// any other length is shown as invalid
			if(this.replacementFA.getText().length() == 0)
			{
				this.replacementFA.setBorder(
					BorderFactory.createLineBorder(Color.LIGHT_GRAY));
				this.validFA = true;
			}
			else if(this.replacementFA.getText().length() == 8)
			{
				// An eight-character address that is already used by any reader's terminal turns
				// the border orange and keeps OK blocked.
				if(this.isFAAlreadyUsed())
				{
					this.replacementFA.setBorder(
						BorderFactory.createLineBorder(Color.orange));
					this.validFA = false;
				}
				else
				{
					this.replacementFA.setBorder(
						BorderFactory.createLineBorder(Color.green));
					this.validFA = true;
				}
			}
			else
			{
				this.replacementFA.setBorder(
					BorderFactory.createLineBorder(Color.red));
				this.validFA = false;
			}
		}
	}

	public void keyTyped(KeyEvent e)
	{
		
	}
	
	/**
	 * Compares the typed text, ignoring case, with the fixed address of every terminal attached to
	 * a cached reader, skipping null records. An exception counts as not used.
	 */
	private boolean isFAAlreadyUsed()
	{
		try
		{
			String replacementFA = this.replacementFA.getText();
			
			Vector allReaders = Reader_85.getAllReaders(false);
		
			for(int i = 0; i < allReaders.size(); i++)
			{
				Reader_85 reader = (Reader_85)allReaders.get(i);
				
				if(!reader.isNull())
				{
					Terminal_84 terminal = reader.getTerminal();
					
					if(terminal != null)
					{
						if(!terminal.isNull())
						{
							if(terminal.getFixedAddress().equalsIgnoreCase(replacementFA))
								return true;
						}
					}
				}
			}		
			
			return false;
		}
		catch(Exception e){e.printStackTrace();}

		return false;
	}


	
}
