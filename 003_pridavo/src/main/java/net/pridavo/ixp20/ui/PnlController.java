/*
 * A Swing panel that edits the site name, anti-passback type, door mode and three option boxes of
 * the first controller returned by Controller_81.getAllControllers(false). The constructor lays
 * out the widgets through initialize and the lazy getters, then myInit fills the combo boxes and
 * loads the current values, asking the device for the door mode with an "AD" message. save checks
 * the name, sends the chosen door mode as an "A3" message (and "9D" when reset is ticked), writes
 * the other fields onto the controller object, uploads it and reloads the panel. While the name is
 * typed, the parent dialog's save button is switched on or off.
 */
package net.pridavo.ixp20.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTextDocument;
import net.pridavo.utility.ui.ixp220look.text.RequiredLimitedTextField;

public class PnlController extends PnlColoured {

	private static final long serialVersionUID = 1L;
	private JLabel lblSite = null;
	private JLabel lblAPB = null;
	private JLabel lblDoorMode = null;
	private JComboBox comboAPBType = null;
	private JComboBox comboDoorMode = null;
	private JCheckBox chkOfflineValidation = null;
	private JCheckBox chkResetAPB = null;
	private JCheckBox chkRealtimeReports= null;
	private RequiredLimitedTextField tfSystemName = null;

	/**
	 * The owning dialog, whose save button the name field's key listener switches on and off.
	 */
	private DlgController parent = null;

	public PnlController(DlgController parent) {
		// initialize must run first, because its getter calls create the combo boxes, check boxes
		// and text field that myInit dereferences.
		this.parent = parent;	initialize();
		myInit();
	}
	private void myInit()
	{
		try
		{
			// Clearing first lets save call myInit again without listing each item twice.
			comboAPBType.removeAllItems();
			comboAPBType.addItem(Translations.RELAXED);
			comboAPBType.addItem(Translations.STRICT);
			
			comboDoorMode.removeAllItems();
			comboDoorMode.addItem(Translations.EMERGENCY);
			comboDoorMode.addItem(Translations.LOCK_DOWN);
			comboDoorMode.addItem(Translations.NORMAL);
			
			// Only the first controller in the list is shown and edited; an empty list makes get
			// throw, which is caught and printed, leaving the widgets unfilled.
			Controller_81 whichController = Controller_81.getAllControllers(false).get(0);
			
			tfSystemName.setText(whichController.getSiteName());
			// Item order Emergency, Lock down, Normal matches the indices 0, 1, 2 that getMode
			// returns and setMode reads back.
			comboDoorMode.setSelectedIndex(getMode());
			// The stored APB type is used directly as an index, so 0 selects Relaxed and 1 selects
			// Strict.
			comboAPBType.setSelectedIndex(whichController.getApbType());
			chkOfflineValidation.setSelected(whichController.getOfflineValidation());
			chkRealtimeReports.setSelected(whichController.getRealtimeReports());
		}
		catch(Exception e)
		{			e.printStackTrace();		}
	}
	/**
	 * Parses two 8-character hex fields from the "AD" reply, characters 16-23 and 24-31: a nonzero
	 * first field gives 0, otherwise a nonzero second field gives 1, otherwise 2. For example
	 * "00000000" then "000000FF" gives 1, since 0xFF is 255. A reply shorter than 32 characters or
	 * with non-hex text throws, which is caught and leaves the default of 2.
	 */
	private int getMode()
	{
		int doorMode = 2;
		try
		{
			String modeVal=BaseMessage.sendMessage("AD", "").getData().toString();
			
			String standardTimeModes = modeVal.substring(16, 24);
			String fullTimeModes = modeVal.substring(24, 32);
			
			if(Long.parseLong(standardTimeModes,16)>0)
			{
				doorMode = 0;
			}
			else
			{
				if(Long.parseLong(fullTimeModes,16)>0)
				{
					doorMode = 1;
				}
				else
				{
					doorMode = 2;
				}
			}
		}
		catch(Exception e)
		{			e.printStackTrace();		}
		return doorMode;
	}
	
	/**
	 * Labels go in column 0 of rows 0-2 with their editors in column 1, which takes all extra
	 * width; the three check boxes take rows 3-5 of column 0.
	 */
	private void initialize() {
		
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.weightx = 1.0D;
		gridBagConstraints8.insets = new Insets(0, 0, 0, 5);
		gridBagConstraints8.gridx = 1;

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.insets = new Insets(0, 10, 0, 0);
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridy = 3;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 4;

		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new Insets(0, 10, 0, 0);
		gridBagConstraints6.gridy = 5;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new Insets(2,0,0,5);
		gridBagConstraints1.gridx = 1;

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.insets = new Insets(2,0,0,5);
		gridBagConstraints5.gridx = 1;

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new Insets(2, 10, 0, 0);
		gridBagConstraints4.gridy = 2;
		lblDoorMode= new JLabel();
		lblDoorMode.setText(Translations.DOOR_MODE);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(2, 10, 0, 0);
		gridBagConstraints3.gridy = 1;
		lblAPB = new JLabel();
		lblAPB.setText(Translations.APB_TYPE);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(0, 10, 0, 0);
		gridBagConstraints2.gridy = 0;
		lblSite = new JLabel();
		lblSite.setText(Translations.SITE_NAME);

		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(lblSite, gridBagConstraints2);
		this.add(lblAPB, gridBagConstraints3);
		this.add(lblDoorMode, gridBagConstraints4);
		this.add(getComboAPBType(), gridBagConstraints5);
		this.add(getComboDoorType(), gridBagConstraints1);
		this.add(getChkResetAPB(), gridBagConstraints7);
		this.add(getChkOfflineValidation(), gridBagConstraints);
		this.add(getChkRealtimeReports(), gridBagConstraints6);
		this.add(getTfSystemName(), gridBagConstraints8);
		
		this.setOpaque(false);
	}
	private JComboBox getComboAPBType()
	{
		if (comboAPBType == null)
		{
			comboAPBType = new JComboBox();
			comboAPBType.setPreferredSize(new Dimension(31, 21));
			comboAPBType.setName(this.getClass().getName()+".cmbAPBType");
		}
		return comboAPBType;
	}
	private JComboBox getComboDoorType()
	{
		if (comboDoorMode == null)
		{
			comboDoorMode = new JComboBox();
			comboDoorMode.setPreferredSize(new Dimension(31, 21));
			comboDoorMode.setName(this.getClass().getName()+".cmbDoorType");
		}
		return comboDoorMode;
	}
	private JCheckBox getChkOfflineValidation()
	{
		if (chkOfflineValidation == null)
		{
			chkOfflineValidation = new JCheckBox();
			chkOfflineValidation.setText(Translations.OFFLINE_VALIDATION);
			chkOfflineValidation.setOpaque(false);
			chkOfflineValidation.setName(this.getClass().getName()+".chkOfflineValidation");
		}
		return chkOfflineValidation;
	}

	private JCheckBox getChkRealtimeReports()
	{
		if (chkRealtimeReports == null)
		{
			chkRealtimeReports = new JCheckBox();
			chkRealtimeReports.setText(Translations.DISPLAY_TFT_TRANSACTIONS);
			chkRealtimeReports.setOpaque(false);
			chkRealtimeReports.setName(this.getClass().getName()+".chkRealTimeReports");
		}
		return chkRealtimeReports;
	}
	
	private JCheckBox getChkResetAPB()
	{
		if (chkResetAPB == null)
		{
			chkResetAPB = new JCheckBox();
			chkResetAPB.setText(Translations.RESET_APB);
			chkResetAPB.setOpaque(false);
			chkResetAPB.setName(this.getClass().getName()+".chkResetAPB");
		}
		return chkResetAPB;
	}
	private RequiredLimitedTextField getTfSystemName()
	{
		if (tfSystemName == null)
		{
			tfSystemName = new RequiredLimitedTextField();
			((LimitedTextDocument)tfSystemName.getDocument()).setMaxLength(31);
			tfSystemName.setName(this.getClass().getName()+".tfSiteName");
			tfSystemName.setBorder(BorderFactory.createLineBorder(Color.RED));
			tfSystemName.addKeyListener(new KeyListener()
			{
				@Override
				public void keyTyped(KeyEvent keyevent) {}
				@Override
				public void keyReleased(KeyEvent keyevent)
				{
					// Save is disabled when the name is blank after trimming or is exactly "0";
					// for example "  " or "0" disables it and "A1" enables it.
					parent.getBtnSave().setEnabled(
							!(tfSystemName.getText().equalsIgnoreCase("0") || 
							tfSystemName.getText().trim().length()==0));
				}
				@Override
				public void keyPressed(KeyEvent keyevent) {}
			});
		}
		return tfSystemName;
	}
	private boolean parseData()
	{
		// Only a truly empty name is rejected here, so a name of spaces passes this check even
		// though the key listener disables save for it.
		if ( (tfSystemName.getText()==null) || (tfSystemName.getText().length()==0) )
		{
			JOptionPane.showMessageDialog(this, Translations.INVALID_DATA, Translations.ERROR,JOptionPane.ERROR_MESSAGE );
			return false;
		}
		return true;
	}
	/**
	 * Builds a 34-character hex payload from six fields of 8, 1, 1, 8, 8 and 8 characters. Only
	 * the first and fifth fields change with the mode: index 0 sets the first to 000000FF, index 1
	 * sets the fifth, index 2 leaves both zero. With no selection the buffer stays empty and is
	 * still sent.
	 */
	private void setMode()
	{
		StringBuffer data = new StringBuffer();
		if(comboDoorMode.getSelectedIndex()==0)
		{
			data.append("000000FF");
			data.append("0"); 
			data.append("0"); 
			data.append("000000FF");
			data.append("00000000");
			data.append("000000FF");
		}
		else
		if(comboDoorMode.getSelectedIndex()==1)
		{
			data.append("00000000");
			data.append("0"); 
			data.append("0"); 
			data.append("000000FF");
			data.append("000000FF");
			data.append("000000FF");
		}
		else
		if(comboDoorMode.getSelectedIndex()==2)
		{
			data.append("00000000");
			data.append("0"); 
			data.append("0"); 
			data.append("000000FF");
			data.append("00000000");
			data.append("000000FF");
		}
		
		
		BaseMessage.sendMessage("A3",data);
		// The reset message goes only after the mode message and only when the box is ticked.
		if(chkResetAPB.isSelected())
			BaseMessage.sendMessage("9D","");
	}
	private void checkData()
	{

		if(!tfSystemName.getText().trim().equalsIgnoreCase(""))
		{
		}
	}

	/**
	 * Returns true only when every step completes. Any exception is printed, an error dialog is
	 * shown and false is returned. The mode messages go out before the controller is uploaded, so
	 * a later failure does not undo them.
	 */
	protected boolean save()
	{
		boolean ret=false;
		try
		{
			if(!parseData())
				return false;
			setMode();
			Controller_81 whichController = Controller_81.getAllControllers(false).get(0);
			whichController.setSiteName(tfSystemName.getText());
			whichController.setApbType(comboAPBType.getSelectedIndex());
			// The setters take ints, so each check box becomes 1 when ticked and 0 otherwise.
			int offlineValidation = 0;
			if(chkOfflineValidation.isSelected())
				offlineValidation = 1;
				
			whichController.setOfflineValidation(offlineValidation);
			
			int realtimeReports = 0;
			if(chkRealtimeReports.isSelected())
				realtimeReports = 1;
			
			whichController.setRealTimeReports(realtimeReports);
			whichController.upload();
			// The list is fetched again with true, its result unused, before myInit rereads every
			// widget from the first controller and the "AD" reply.
			Controller_81.getAllControllers(true);
			myInit();
					
			ret=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this,Translations.FAILED_TO_SAVE ,Translations.ERROR ,JOptionPane.ERROR_MESSAGE);
		}
		return ret;
	}
}
