/*
 * Dialog that shows and edits the network settings of the first controller returned by
 * Controller_81.getAllControllers(false). The constructor builds the Swing layout through lazily
 * created getters. myInit then copies the controller's host name, addresses, DHCP flag, ports and
 * PC name into the fields. Focus listeners check the host-name and safe-IP fields as the user
 * leaves them, and the DHCP check box enables or disables the four address fields. Pressing OK
 * runs save, which fetches the first controller again, writes every field back, uploads it and
 * closes the dialog, or shows an error and stays open if any step throws.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedIPTextField;
import net.pridavo.utility.LimitedFields.LimitedNumField;
import net.pridavo.utility.LimitedFields.LimitedTFTField;

public class DlgEthernet extends JDialog
{

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel pnlSouth = null;
    private JPanel pnlCenter = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private LimitedIPTextField tfIP = null;
    private LimitedTFTField tfNetmask = null;
    private LimitedTFTField tfGateway = null;
    private LimitedIPTextField tfDNS = null;
    private LimitedTFTField tfDeviceName = null;
    private LimitedTFTField tfSafeIP = null;
    private LimitedNumField tfBrowserPort = null;
    private LimitedNumField tfAppPort = null;
    private JButton btnOK = null;
    private JLabel jLabel = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JLabel jLabel3 = null;
    private JLabel jLabel4 = null;
    private JLabel jLabel5 = null;
    private JLabel jLabel6 = null;
    private JLabel jLabel7 = null;
    private JCheckBox chkDHCP = null;
    /**
     * Host name as loaded by myInit; the device-name focus check puts it back when the user leaves
     * the field with an invalid or blank name.
     */
    private String deviceName = null;

    /**
     * initialize must run before myInit, because myInit writes into text fields and the check box,
     * and those exist only once getJContentPane has built them through their getters. The
     * one-argument JDialog constructor leaves the dialog non-modal.
     */
    public DlgEthernet(Frame owner)
    {
        super(owner);
        initialize();
        myInit();
    }

    /**
     * Loads the network settings of the first controller into the fields
     */
    private void myInit()
    {

        try
        {
            // Only the first controller in the list is shown. If the lookup or any getter throws,
            // the stack trace is printed, the remaining fields keep what they held, and the dialog
            // still opens.
            Controller_81 ctl = Controller_81.getAllControllers(false).get(0);

            tfDeviceName.setText(ctl.gethostName());
            deviceName = ctl.gethostName();
            tfIP.setText(ctl.getIpAddress());
            tfDNS.setText(ctl.getDNS());
            tfGateway.setText(ctl.getGateway());
            tfNetmask.setText(ctl.getNetmask());
            // The check box means DHCP while the controller stores a static-address flag, hence
            // the negation. Its item listener is already registered, so a change to selected fires
            // it and disables the IP, DNS, gateway and netmask fields; leaving it unselected fires
            // nothing and the fields stay enabled as built.
            chkDHCP.setSelected(! ctl.getIsStaticAddress());
            chkDHCP.setOpaque(false);
            // Port numbers come from the controller as ints and become text by string
            // concatenation; save parses them back with Integer.parseInt.
            tfAppPort.setText("" + ctl.getControllerPortNumber());
            tfBrowserPort.setText("" + ctl.getWebServerPortNumber());
            // The field labelled safe IP is filled from, and saved to, the controller's PC name.
            tfSafeIP.setText(ctl.getPcName());

        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

    }

    private void initialize()
    {
        // Fixed size of 446 by 259 pixels, shared among the four panels by the content pane's
        // BorderLayout.
        this.setSize(446, 259);
        this.setContentPane(getJContentPane());
        this.setTitle(Translations.ETHERNET_SETTINGS);
        this.setLocationRelativeTo(this);
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane()
    {
        // Built once and cached. The getters called here create every field that myInit and save
        // later read, so this has to run before either of them.
        if (jContentPane == null)
        {
            jContentPane = new PnlColoured();
            jContentPane.setLayout(new BorderLayout());
            // Device-name row at the top, advanced comms panel on the right, basic comms panel
            // filling the centre, and the OK button row at the bottom.
            jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
            jContentPane.add(getPnlCenter(), BorderLayout.NORTH);
            jContentPane.add(getJPanel(), BorderLayout.EAST);
            jContentPane.add(getJPanel1(), BorderLayout.CENTER);
            jContentPane.setOpaque(true);
        }
        return jContentPane;
    }

    /**
     * This method initializes pnlSouth
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlSouth()
    {
        if (pnlSouth == null)
        {
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 0;
            pnlSouth = new PnlColoured();
            pnlSouth.setLayout(new GridBagLayout());
            // BorderLayout's south slot uses only the preferred height, so the width of 0 has no
            // effect and the row is 45 pixels tall.
            pnlSouth.setPreferredSize(new Dimension(0, 45));
            pnlSouth.add(getBtnOK(), gridBagConstraints12);
            pnlSouth.setOpaque(false);
        }
        return pnlSouth;
    }

    /**
     * This method initializes pnlCenter
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlCenter()
    {
        if (pnlCenter == null)
        {

            // The text field sits in column 1 and takes all spare width (weightx 1, fill BOTH),
            // while the label in column 0 keeps its natural size.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(10, 5, 10, 5);
            gridBagConstraints2.gridx = 1;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(10, 5, 10, 0);
            gridBagConstraints1.gridy = 0;
            jLabel = new JLabel();
            jLabel.setText(Translations.DEVICE_NAME);
            pnlCenter = new PnlColoured();
            pnlCenter.setLayout(new GridBagLayout());
            pnlCenter.add(jLabel, gridBagConstraints1);
            pnlCenter.add(getTfDeviceName(), gridBagConstraints2);
            pnlCenter.setOpaque(false);
        }
        return pnlCenter;
    }

    /**
     * This method initializes tfDeviceName
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfDeviceName()
    {
        if (tfDeviceName == null)
        {

            tfDeviceName = new LimitedTFTField();
            tfDeviceName.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    // Runs when focus leaves the field. An illegal character, for example the
                    // space in "my host", brings up the message and restores the loaded name.
                    if (!validateIPDeviceName(tfDeviceName))
                    {
                        JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.INVALID_HOST_OR_IP + ".\n"
                                + Translations.VALID_CHARACTER_ARE + "[0 - 9],[A - Z],[a - z],[-,.]",
                                Translations.INVALID_DATA, JOptionPane.INFORMATION_MESSAGE);

                        tfDeviceName.setText(deviceName);
                    }
                    // validateIPDeviceName accepts an empty field, so blank or all-space input
                    // passes the first check and is caught here, again restoring the loaded name.
                    if (tfDeviceName.getText().trim().length() == 0)
                    {
                        JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.INVALID_HOST_OR_IP,
                                Translations.INVALID_DATA, JOptionPane.INFORMATION_MESSAGE);
                        tfDeviceName.setText(deviceName);
                    }
                }

            });
            // Passes a limit of 15 to the field, compared with 31 for the safe-IP field.
            tfDeviceName.setMaxLength(15);
        }

        // This sits outside the null check, so the name is reapplied on each call. The name is the
        // runtime class name plus a fixed suffix.
        tfDeviceName.setName(this.getClass().getName() + ".tfDeviceName");
        return tfDeviceName;
    }

    /**
     * This method initializes btnOK
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnOK()
    {
        if (btnOK == null)
        {

            btnOK = new JButton();
            
            btnOK.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    // save disposes the dialog only when the upload succeeds.
                    save();

                }
            });
            btnOK.setMargin(new Insets(0, 0, 0, 0));
            btnOK.setIcon(Icons.icoTick);
            btnOK.setToolTipText(Translations.SAVE_AND_CLOSE);
            btnOK.setContentAreaFilled(false);
        }
        btnOK.setName(this.getClass().getName() + ".btnOk");
        return btnOK;
    }

    private void save()
    {
        try
        {
            // Fetches the controller list again rather than reusing the one from myInit, and
            // changes only its first entry, the same one myInit displayed.
            Controller_81 ctl = Controller_81.getAllControllers(false).get(0);

            ctl.sethostName(tfDeviceName.getText());

            // 1 marks a static address and 0 marks DHCP, the inverse of the check box; for
            // example, an unticked box saves 1.
            int staticAddress = 1;

            if (chkDHCP.isSelected())
            {
                staticAddress = 0;
            }
            // The address fields are written even when DHCP is ticked and they are disabled, so
            // the controller receives whatever text they hold.
            ctl.setIpAddress(tfIP.getText());
            ctl.setDNS(tfDNS.getText());
            ctl.setGateway(tfGateway.getText());
            ctl.setNetmask(tfNetmask.getText());
            ctl.setIsStaticAddress(staticAddress);
            // Integer.parseInt throws NumberFormatException on an empty or non-numeric port, for
            // example after the user clears the field. Control then jumps to the catch, upload and
            // dispose are skipped, and the dialog stays open showing the error.
            ctl.setControllerPortNumber(Integer.parseInt(tfAppPort.getText()));
            ctl.setWebServerPortNumber(Integer.parseInt(tfBrowserPort.getText()));
            ctl.setPcName(tfSafeIP.getText());

            // Every setter runs before upload, so the whole set of values goes out in one call;
            // dispose follows only if upload returns without throwing.
            ctl.upload();
            dispose();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception from the lookup, a setter, parsing or the upload ends here. The dialog
            // stays open so the user can correct the values and press OK again.
            JOptionPane.showMessageDialog(DlgEthernet.this, Translations.FAILED_TO_SAVE, Translations.ERROR,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel()
    {
        if (jPanel == null)
        {

            // Advanced panel grid: labels in column 0 and fields in column 1, with rows 1 to 3 for
            // safe IP, web-browser port and application port. Row 3 has weighty 1 and a north-west
            // anchor, so spare height collects below the last row and the rows stay at the top.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints5.gridx = 1;

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints4.gridx = 1;

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints3.gridx = 1;

            // gridx is left at its default RELATIVE. Because this label is the first component
            // added to row 1, it lands in column 0.
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridy = 1;
            gridBagConstraints21.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;

            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints20.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints20.weighty = 1.0D;
            gridBagConstraints20.gridy = 3;
            jLabel3 = new JLabel();
            jLabel3.setText(Translations.APPLICATION_PORT);

            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints16.insets = new Insets(2, 5, 0, 0);
            gridBagConstraints16.gridy = 2;
            jLabel2 = new JLabel();
            jLabel2.setText(Translations.WEB_BROWSER_PORT);
            jLabel1 = new JLabel();
            jLabel1.setText(Translations.SAFE_IP);
            jPanel = new PnlColoured();
            jPanel.setLayout(new GridBagLayout());
            // The preferred width of 220 sets how much of the dialog the east slot takes;
            // BorderLayout stretches the height.
            jPanel.setPreferredSize(new Dimension(220, 80));
            jPanel.setBorder(BorderFactory.createTitledBorder(null, Translations.ADVANCED_COMMS,
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
                            "Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jPanel.add(jLabel1, gridBagConstraints21);
            jPanel.add(jLabel2, gridBagConstraints16);
            jPanel.add(jLabel3, gridBagConstraints20);
            jPanel.add(getTfSafeIP(), gridBagConstraints3);
            jPanel.add(getTfBrowserPort(), gridBagConstraints4);
            jPanel.add(getTfAppPort(), gridBagConstraints5);
            jPanel.setOpaque(false);
        }
        return jPanel;
    }

    /**
     * This method initializes tfSafeIP
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfSafeIP()
    {
        if (tfSafeIP == null)
        {
            tfSafeIP = new LimitedTFTField();
            // Unlike the device name, an invalid safe IP is cleared rather than restored. An empty
            // value is accepted because validateIPDeviceName returns true for it.
            tfSafeIP.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!validateIPDeviceName(tfSafeIP))
                    {
                        JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.INVALID_HOST_OR_IP + ".\n"
                                + Translations.VALID_CHARACTER_ARE + "[0 - 9],[A - Z],[a - z],[-,.]",
                                Translations.INVALID_DATA, JOptionPane.INFORMATION_MESSAGE);
                        tfSafeIP.setText("");
                    }

                }

            });
            tfSafeIP.setName(this.getClass().getName() + ".tfSafeIP");
            // Passes a limit of 31 to the field.
            tfSafeIP.setMaxLength(31);
        }
        return tfSafeIP;
    }

    /**
     * Accepts an empty field, or one made only of digits, letters, '-' and '.'
     */
    private boolean validateIPDeviceName(JTextField field)
    {
        // A blank or all-space field counts as valid. Callers that need a value check for
        // emptiness themselves, as the device-name listener does.
        if (field.getText().trim().length() == 0)
        {
            return true;
        }
        for (int x = 0; x < field.getText().trim().length(); x++)
        {
            char c = field.getText().charAt(x);

            // Only ASCII digits, letters, '-' and '.' match. Any other character, such as the '_'
            // in "my_host" or a non-ASCII letter, returns false at once; a matching character
            // falls through the empty branch and the loop moves on.
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                    || c == '-' || c == '.')
            {

            }
            else
            {

                return false;
            }

        }
        return true;
    }

    /**
     * This method initializes tfBrowserPort
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfBrowserPort()
    {
        if (tfBrowserPort == null)
        {
            // Both port fields are built with the bounds 1 and 65534.
            tfBrowserPort = new LimitedNumField(1, 65534);

        }
        tfBrowserPort.setName(this.getClass().getName() + ".tfBrowserPort");
        return tfBrowserPort;
    }

    /**
     * This method initializes tfAppPort
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfAppPort()
    {
        if (tfAppPort == null)
        {

            tfAppPort = new LimitedNumField(1, 65534);
        }
        tfAppPort.setName(this.getClass().getName() + ".tfAppPort");
        return tfAppPort;
    }

    /**
     * This method initializes jPanel1
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1()
    {
        if (jPanel1 == null)
        {

            // Basic panel grid: labels in column 0 and fields in column 1, for IP (row 1), netmask
            // (row 2), gateway (row 3) and DNS (row 4).
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 4;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints11.weighty = 0.0;
            gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints11.gridx = 1;

            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.gridy = 3;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints10.gridx = 1;

            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints9.gridx = 1;

            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.insets = new Insets(5, 5, 0, 5);
            gridBagConstraints8.gridx = 1;

            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.weighty = 0.0;
            gridBagConstraints7.gridy = 4;
            jLabel7 = new JLabel();
            jLabel7.setText(Translations.DNS);

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints6.gridy = 3;
            jLabel6 = new JLabel();
            jLabel6.setText(Translations.GATEWAY);

            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints13.gridy = 2;
            jLabel5 = new JLabel();
            jLabel5.setText(Translations.NETMASK);

            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints14.gridy = 1;
            jLabel4 = new JLabel();
            jLabel4.setText(Translations.IP_ADDERSS);

            // The DHCP check box goes in row 5 below the DNS field and spans both columns. It is
            // the only row here with weighty 1, so it takes the spare height and keeps the address
            // rows at the top.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints15.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints15.weighty = 1.0D;
            gridBagConstraints15.gridy = 5;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.weightx = 1.0D;
            jPanel1 = new PnlColoured();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.setBorder(BorderFactory.createTitledBorder(null, Translations.BASIC_COMMS,
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
                            "Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jPanel1.add(getChkDHCP(), gridBagConstraints15);
            jPanel1.add(jLabel4, gridBagConstraints14);
            jPanel1.add(jLabel5, gridBagConstraints13);
            jPanel1.add(jLabel6, gridBagConstraints6);
            jPanel1.add(jLabel7, gridBagConstraints7);
            jPanel1.add(getTfIP(), gridBagConstraints8);
            jPanel1.add(getTfNetmask(), gridBagConstraints9);
            jPanel1.add(getTfGateway(), gridBagConstraints10);
            jPanel1.add(getTfDNS(), gridBagConstraints11);
            jPanel1.setOpaque(false);
        }
        return jPanel1;
    }

    /**
     * This method initializes chkDHCP
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getChkDHCP()
    {
        if (chkDHCP == null)
        {
            chkDHCP = new JCheckBox();
            chkDHCP.setText(Translations.ENABLE_DHCP);
            chkDHCP.setToolTipText(Translations.ENABLE_DHCP_TOOLTIP);
            // Each address field is enabled exactly when DHCP is unticked, and ticking disables
            // IP, DNS, gateway and netmask together. The listener is registered during
            // construction, so a selection change made in myInit already triggers it.
            chkDHCP.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {

                    tfIP.setEnabled(!chkDHCP.isSelected());
                    tfDNS.setEnabled(!chkDHCP.isSelected());
                    tfGateway.setEnabled(!chkDHCP.isSelected());
                    tfNetmask.setEnabled(!chkDHCP.isSelected());

                }
            });
        }

        chkDHCP.setName(this.getClass().getName() + ".chkDHCP");
        return chkDHCP;
    }

    /**
     * This method initializes tfIP
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfIP()
    {
        if (tfIP == null)
        {
            // The IP and DNS fields use LimitedIPTextField, while the netmask and gateway fields
            // use LimitedTFTField.
            tfIP = new LimitedIPTextField();

        }
        tfIP.setName(this.getClass().getName() + ".tfIP");
        return tfIP;
    }

    /**
     * This method initializes tfNetmask
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfNetmask()
    {
        if (tfNetmask == null)
        {
            tfNetmask = new LimitedTFTField();

        }
        tfNetmask.setName(this.getClass().getName() + ".tfNetmask");
        return tfNetmask;
    }

    /**
     * This method initializes tfGateway
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfGateway()
    {
        if (tfGateway == null)
        {
            tfGateway = new LimitedTFTField();

        }
        tfGateway.setName(this.getClass().getName() + ".tfGateway");
        return tfGateway;
    }

    /**
     * This method initializes tfDNS
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getTfDNS()
    {
        if (tfDNS == null)
        {
            tfDNS = new LimitedIPTextField();

        }

        tfDNS.setName(this.getClass().getName() + ".tfDNS");
        return tfDNS;
    }

}
