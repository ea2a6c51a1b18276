/*
 * Swing form that shows and edits the UDP output settings of the first controller returned by
 * Controller_81.getAllControllers: an enable checkbox, a receiving IP address, a port and a
 * keep-alive time. The constructor lays the components out with initialize and then fills them
 * from the controller with myInit. The checkbox listener and myInit both call toggleFields, so the
 * three inputs are editable only while output is enabled. A caller uses isChecked and save; save
 * validates, writes the values back to the controller, uploads them and reloads the form.
 */
package net.pridavo.ixp20.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedIPTextField;
import net.pridavo.utility.LimitedFields.LimitedNumField;

public class PnlUdpOutput extends PnlColoured {

	/**
	 * Generated serial id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The panel for this class.
	 */
	private JPanel jPanel = null;
	
	/**
	 * This panel contains these objects.
	 */
	private javax.swing.JCheckBox chkEnable = null;
    private javax.swing.JLabel ipLabel = null;
    private javax.swing.JLabel portLabel = null;
    private JLabel keepAliveLabel = null;
    private LimitedIPTextField tfIP = null;
    private LimitedNumField tfPort = null;
    private LimitedNumField tfKeepAliveTime = null;

	/**
	 * Create a new PnlUdpOutput object.
	 */
	public PnlUdpOutput() {
		super();
		// Must run before myInit, because the text fields and checkbox are created only by the
		// getters called in initialize; myInit would otherwise hit null fields and only print the
		// exception.
		initialize();
		
		myInit();
	}

	/**
	 * Initialise this object
	 */
	private void myInit(){
		try {
			// Only the first controller is used; an empty list throws here, the exception is
			// printed, and the fields stay blank.
			Controller_81 tempController = Controller_81.getAllControllers(false).get(0);
		
			tfIP.setText(tempController.getUdpBroadcastAddress());
			tfKeepAliveTime.setText(String.valueOf(tempController.getUdpAliveTimer()));
			tfPort.setText(String.valueOf(tempController.getUdpBroadcastPort()));
			chkEnable.setSelected(tempController.getIsUdpBroadcast());

			// Called directly because setSelected fires no item event when the state does not
			// change, for example when the controller reports disabled and the box is already
			// unchecked; the fields would then stay enabled.
			toggleFields();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method enables or disables the input fields.
	 */
	private void toggleFields(){
		tfIP.setEnabled(chkEnable.isSelected());
		tfKeepAliveTime.setEnabled(chkEnable.isSelected());
		tfPort.setEnabled(chkEnable.isSelected());
	}
	
	/**
	 * This method initializes this object.
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		
		// Labels go in grid column 1 and inputs in column 2, on rows 1 to 4 (checkbox, IP, port,
		// keep-alive); only row 4 has weighty 1.0 with a NORTHWEST anchor, so spare height gathers
		// below the last row and the form stays at the top.
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 4;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.insets = new java.awt.Insets(0, 2, 0, 5);
		gridBagConstraints11.weighty = 1.0D;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints11.gridx = 2;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.insets = new java.awt.Insets(0, 2, 0, 5);
		gridBagConstraints2.gridx = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new java.awt.Insets(5, 2, 0, 5);
		gridBagConstraints1.gridx = 2;
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints5.insets = new java.awt.Insets(2, 5, 0, 0);
		gridBagConstraints5.weighty = 1.0D;
		gridBagConstraints5.gridy = 4;
		keepAliveLabel = new JLabel();
		keepAliveLabel.setText(Translations.KEEP_ALIVE_TIME);
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.insets = new java.awt.Insets(0, 5, 0, 0);
		gridBagConstraints4.gridy = 3;
		portLabel = new javax.swing.JLabel();
		portLabel.setText(Translations.RECEIVING_PORT_NUMBER);
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 0, 0);
		gridBagConstraints3.gridy = 2;
		ipLabel = new javax.swing.JLabel();
		ipLabel.setText(Translations.RECEIVING_IP_ADDRESS);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 0);
		gridBagConstraints.gridy = 1;
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 0;
		this.setSize(300, 138);
		this.setLayout(new GridBagLayout());
		// The empty coloured panel at grid cell (0,0) sits left of and above every other
		// component.
		this.add(getJPanel(), gridBagConstraints6);
		this.add(getJCheckBox(), gridBagConstraints);
		this.add(ipLabel, gridBagConstraints3);
		this.add(portLabel, gridBagConstraints4);
		this.add(getTfIP(), gridBagConstraints1);
		this.add(getTfPort(), gridBagConstraints2);
		this.add(getTfKeepAliveTime(),gridBagConstraints11);		
		// Not opaque, so the parent's background shows through around the components.
		this.setOpaque(false);
		this.add(keepAliveLabel, gridBagConstraints5);
	}
	
	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if(jPanel == null){
			jPanel = new PnlColoured();
			jPanel.setLayout(new GridBagLayout());
		}
		return jPanel;
	}
	
	/**
	 * This method initialises chkEnable
	 * 
	 * @return JCheckBox
	 */
    private javax.swing.JCheckBox getJCheckBox() {
    	if(chkEnable == null){
            chkEnable = new javax.swing.JCheckBox();
            chkEnable.setText(Translations.ENABLE_OUTPUT);
            chkEnable.setOpaque(false);
            // Each component name is the class name plus the field name, e.g.
            // net.pridavo.ixp20.ui.PnlUdpOutput.chkEnable.
            chkEnable.setName(this.getClass().getName() + ".chkEnable");
            chkEnable.addItemListener(new java.awt.event.ItemListener() {
            	public void itemStateChanged(java.awt.event.ItemEvent e){
            		// Item events fire on both selection and deselection, so the inputs follow
            		// every change of the box.
            		PnlUdpOutput.this.toggleFields();
            	}
            });
    	}    
    	return chkEnable;
    }
    
    /**
     * This method initialises tfIP.
     * 
     * @return JTextField
     */
    private JTextField getTfIP(){
    	if(tfIP == null){
    		tfIP = new LimitedIPTextField();
    		tfIP.setName(this.getClass().getName() + ".tfIP");
    	}
    	return tfIP;
    }
    
    /**
     * This method initialises tfPort.
     * 
     * @return JTextField
     */
    private JTextField getTfPort(){
    	if(tfPort == null){
    		tfPort = new LimitedNumField(1, 65534);
    		tfPort.setName(this.getClass().getName() + ".tfPort");
    	}
    	return tfPort;
    }
    
    /**
     * This method initialises tfKeepAliveTime
     * 
     * @return JTextField
     */
    private JTextField getTfKeepAliveTime(){
    	if(tfKeepAliveTime == null){
    		tfKeepAliveTime = new LimitedNumField(1, 9999);
    		tfKeepAliveTime.setName(this.getClass().getName() + ".tfKeepAliveTime");
    	}
    	return tfKeepAliveTime;
    }
    
    /**
     * This method checks that all fields are filled in when the output is enabled.
     * 
     * @return boolean
     */
    private boolean parseData(){
    	// Only emptiness is checked, and only while output is enabled; with output disabled any
    	// field may be empty, and save then keeps the controller's stored value for it.
    	if(chkEnable.isSelected()){
    		//valid fields?
    		if((tfIP.getText().length() == 0) || (tfKeepAliveTime.getText().length() == 0) || (tfPort.getText().length() == 0)){
    			// The error is shown here, so save returns false without showing a dialog of its
    			// own.
    			JOptionPane.showMessageDialog(this, Translations.INVALID_DATA, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
    			return false;
    		}
    		
    		//falls through to return true
    	}

    	return true;
    }
    
    /**
     * This method returns true if and only if #chkEnable is selected.
     * 
     * @return boolean
     */
    protected boolean isChecked(){
    	return chkEnable.isSelected();
    }
    
    /**
     * This method saves the data from this panel
     * and performs any cleanup.
     * 
     * @return boolean
     */
    protected boolean save(){
    	// Validation comes first so nothing reaches the controller when an enabled field is blank.
    	if(parseData()){
    		try {
    			Controller_81 tempController = Controller_81.getAllControllers(false).get(0);
    			// An empty field, which is only allowed while output is disabled, keeps the value
    			// the controller already has.
    			String tempIP = (tfIP.getText().length() == 0) ? tempController.getUdpBroadcastAddress() : tfIP.getText();
    			// Text that parseInt cannot read throws into the catch below, so save returns
    			// false before any setter has run.
    			int tempAliveTime = (tfKeepAliveTime.getText().length() == 0) ? tempController.getUdpAliveTimer() : Integer.parseInt(tfKeepAliveTime.getText());
    			// Example: output disabled, tfPort blank and the controller holding port 5000, so
    			// tempPortNum is 5000 and the port is written back unchanged.
    			int tempPortNum = (tfPort.getText().length() == 0) ? tempController.getUdpBroadcastPort() : Integer.parseInt(tfPort.getText());
    			// The controller takes the enable state as an int, 1 for selected and 0 otherwise.
    			int tempIsUdpBroadcast = 0;
    			
    			if(chkEnable.isSelected()){
    				tempIsUdpBroadcast = 1;
    			}

    			tempController.setUdpAliveTimer(tempAliveTime);
    			tempController.setUdpBroadcastAddress(tempIP);
    			tempController.setUdpBroadcastPort(tempPortNum);
    			tempController.setIsUdpBroadcast(tempIsUdpBroadcast);
    			// The setters change only the controller object in memory; upload is what sends
    			// the new values on.
    			tempController.upload();
    			
    			//flush
    			Controller_81.getAllControllers(true).get(0);
    			
    			// Runs after the list has been fetched again with true, so the fields show the
    			// values the refreshed first controller now holds rather than the text that was
    			// typed.
    			myInit();
    		} catch (Exception e) {
    			e.printStackTrace();
    			// Any failure while reading, setting, uploading or reloading is printed and
    			// reported to the caller as false.
    			return false;
    		}
    		
    		return true;
    	} else {
    		return false;
    	}
    }
    
}
