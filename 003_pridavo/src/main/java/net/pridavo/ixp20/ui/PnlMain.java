package net.pridavo.ixp20.ui;

import javax.swing.AbstractAction;

import net.pridavo.ixp20.util.BackUpAndRestore;
import net.pridavo.ixp20.util.translations.Translations;

/**
 * The main card panel of the main frame
 * 
 */
public class PnlMain extends PnlColoured {

   private static final long serialVersionUID = 1L;
   /**
    * Each button is created on first call to its getter and is paired with a caption label that
    * initialize() places in the grid row below it.
    */
   private javax.swing.JButton btnTagholders      = null;
   private javax.swing.JButton btnReports         = null;
   private javax.swing.JButton btnSystem          = null;
   private javax.swing.JButton btnAdvanced        = null;
   private javax.swing.JButton btnHelp            = null;
   private javax.swing.JButton btnTViewer         = null;
   private javax.swing.JLabel  lblTagholders      = null;
   private javax.swing.JLabel  lblReports         = null;
   private javax.swing.JLabel  lblSystem          = null;
   private javax.swing.JLabel  lblAdvanced        = null;
   private javax.swing.JLabel  lblHelp            = null;
   private javax.swing.JLabel  lblTransactionViewer = null;

   /**
    * This is the default constructor
    */
   public PnlMain() {
      super();
      initialize();
   }

   /**
    * This method initializes this
    */
   private void initialize() {
      // The grid has three columns and four rows. Buttons sit in rows 0 and 2 with 15 pixels above
      // them, and captions sit in rows 1 and 3 with 2 pixels above and 15 below, so each caption
      // hugs its button. The top pair of rows holds tag holders, reports and the transaction
      // viewer; the bottom pair holds system, advanced and about.
      java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
      gridBagConstraints11.gridx = 2;
      gridBagConstraints11.insets = new java.awt.Insets(2, 20, 15, 20);
      gridBagConstraints11.gridy = 1;
      lblTransactionViewer = new javax.swing.JLabel();
      lblTransactionViewer.setText(Translations.LIVE_TRANSACTIONS);
      lblTransactionViewer.setName(this.getClass().getName() + ".lblTransactionViewer");
      java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
      gridBagConstraints10.gridx = 2;
      gridBagConstraints10.insets = new java.awt.Insets(15, 20, 0, 20);
      gridBagConstraints10.gridy = 0;
      java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
      gridBagConstraints9.gridx = 2;
      gridBagConstraints9.insets = new java.awt.Insets(2, 20, 15, 20);
      gridBagConstraints9.gridy = 3;
      lblHelp = new javax.swing.JLabel();
      lblHelp.setText(Translations.ABOUT);
      lblHelp.setName(this.getClass().getName() + ".lblAbout");
      java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.insets = new java.awt.Insets(2, 20, 15, 20);
      gridBagConstraints8.gridy = 3;
      lblAdvanced = new javax.swing.JLabel();
      lblAdvanced.setText(Translations.ADVANCED);
      lblAdvanced.setName(this.getClass().getName() + ".lblAdvanced");
      java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.insets = new java.awt.Insets(2, 20, 15, 20);
      gridBagConstraints7.gridy = 3;
      lblSystem = new javax.swing.JLabel();
      lblSystem.setText(Translations.SYSTEM);
      lblSystem.setName(this.getClass().getName() + ".lblSystem");
      java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
      gridBagConstraints6.gridx = 2;
      gridBagConstraints6.insets = new java.awt.Insets(15, 20, 0, 20);
      gridBagConstraints6.gridy = 2;
      java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.insets = new java.awt.Insets(15, 20, 0, 20);
      gridBagConstraints5.gridy = 2;
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.insets = new java.awt.Insets(15, 20, 0, 20);
      gridBagConstraints4.gridy = 2;
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.insets = new java.awt.Insets(2, 20, 15, 20);
      gridBagConstraints3.gridy = 1;
      lblReports = new javax.swing.JLabel();
      lblReports.setText(Translations.REPORTS);
      lblReports.setName(this.getClass().getName() + ".lblReports");
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.insets = new java.awt.Insets(2, 20, 15, 20);
      gridBagConstraints2.gridy = 1;
      lblTagholders = new javax.swing.JLabel();
      lblTagholders.setText(Translations.TAG_HOLDERS);
      lblTagholders.setName(this.getClass().getName() + ".lblTagholders");
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.insets = new java.awt.Insets(15, 20, 0, 20);
      gridBagConstraints1.gridy = 0;
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.insets = new java.awt.Insets(15, 20, 0, 20);
      gridBagConstraints.gridy = 0;
      // The size is only an initial value; the GridBagLayout centres the cells within whatever
      // space the panel is given.
      this.setSize(300, 200);
      this.setLayout(new java.awt.GridBagLayout());
      this.add(getBtnTagholders(), gridBagConstraints);
      this.add(getBtnReports(), gridBagConstraints1);
      this.add(lblTagholders, gridBagConstraints2);
      this.add(lblReports, gridBagConstraints3);
      this.add(getBtnSystem(), gridBagConstraints4);
      this.add(getBtnAdvanced(), gridBagConstraints5);
      this.add(getBtnHelp(), gridBagConstraints6);
      this.add(lblSystem, gridBagConstraints7);
      this.add(lblAdvanced, gridBagConstraints8);
      this.add(lblHelp, gridBagConstraints9);
      this.add(getBtnTViewer(), gridBagConstraints10);
      this.add(lblTransactionViewer, gridBagConstraints11);
      this.setOpaque(true);
   }

   /**
    * Enables the reports button
    */
   public void enableReports() {
      // getBtnReports() creates the button in a disabled state if it does not exist yet, so
      // reports stay unreachable from this panel until this method is called.
      getBtnReports().setEnabled(true);
   }

   /**
    * This method initializes btnTagholders
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnTagholders() {
      if (btnTagholders == null) {
         btnTagholders = new javax.swing.JButton();
         // setAction comes before setIcon because setAction copies the action's icon and text onto
         // the button, and this action has neither, so it would clear an icon set earlier; the
         // same order is kept in the other getters.
         btnTagholders.setAction(new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               // The card to show is chosen only by this string key.
               FrmMain.getFrame().cardLoad("Tagholders");
            }
         });
         btnTagholders.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnTagholders.setIcon(Icons.icoTagholders);
         btnTagholders.setName(this.getClass().getName() + ".btnTagholders");
         btnTagholders.setContentAreaFilled(false);
      }
      return btnTagholders;
   }

   /**
    * This method initializes btnReports
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnReports() {
      if (btnReports == null) {
         btnReports = new javax.swing.JButton();
         btnReports.setAction(new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               FrmMain.getFrame().cardLoad("Reports");
            }
         });
         btnReports.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnReports.setIcon(Icons.icoReports);
         btnReports.setName(this.getClass().getName() + ".btnReports");
         btnReports.setContentAreaFilled(false);
         // Disabled at creation; enableReports() is the method here that turns it on.
         btnReports.setEnabled(false);
      }
      return btnReports;
   }

   /**
    * This method initializes btnSystem
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnSystem() {
      if (btnSystem == null) {
         btnSystem = new javax.swing.JButton();
         btnSystem.setAction(new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               FrmMain.getFrame().cardLoad("System");
            }
         });
         btnSystem.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnSystem.setIcon(Icons.icoSystem);
         btnSystem.setName(this.getClass().getName() + ".btnSystem");
         btnSystem.setContentAreaFilled(false);
      }
      return btnSystem;
   }

   /**
    * This method initializes btnAdvanced
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnAdvanced() {
      if (btnAdvanced == null) {
         btnAdvanced = new javax.swing.JButton();
         btnAdvanced.setAction(new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               FrmMain.getFrame().cardLoad("Advanced");
            }
         });
         btnAdvanced.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnAdvanced.setIcon(Icons.icoAdvanced);
         btnAdvanced.setName(this.getClass().getName() + ".btnAdvanced");
         btnAdvanced.setContentAreaFilled(false);
      }
      return btnAdvanced;
   }

   /**
    * This method initializes btnHelp
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnHelp() {
      if (btnHelp == null) {
         btnHelp = new javax.swing.JButton();
         btnHelp.setAction(new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               // Option index 0 is "OK" and index 1 is the backup option. showOptionDialog returns
               // the index of the button pressed, or -1 if the dialog is closed, so only the
               // backup button leads to the backup call.
               String[] options = { "OK", Translations.BACKUP };
               int choice = javax.swing.JOptionPane.showOptionDialog(null,
                  Translations.FIRMAWARE_VERSION + " : v" + FrmMain.FW_VERSION + "\n" +
                        Translations.SOFTWARE_VERSION + " : v" + "2.16" + "\n" +
                        Translations.COPYRIGHT + "\u00a9 " + Translations.PRIDAVO_TECHNOLOGIES,
                  Translations.ABOUT, javax.swing.JOptionPane.YES_NO_OPTION,
                  javax.swing.JOptionPane.INFORMATION_MESSAGE,
                  (AppletStart.TYPE.equalsIgnoreCase("1")) ? Icons.icoAboutA : Icons.icoAbout,
                  options, options[0]);

               // Backup button was pressed
               if (choice == 1) {
                  // Calls backupDatabaseToFile with true on the instance returned by
                  // BackUpAndRestore.getBackUpAndRestore().
                  BackUpAndRestore.getBackUpAndRestore().backupDatabaseToFile(true);
               }
            }
         });
         btnHelp.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnHelp.setIcon(Icons.icoHelp);
         btnHelp.setName(this.getClass().getName() + ".btnHelp");
         btnHelp.setContentAreaFilled(false);
      }
      return btnHelp;
   }

   /**
    * This method initializes btnTViewer
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnTViewer() {
      if (btnTViewer == null) {
         btnTViewer = new javax.swing.JButton();
         // Unlike the other buttons, this one uses addActionListener, which leaves the button's
         // icon and text untouched, so its order against setIcon below does not matter.
         btnTViewer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               // Shows the "TransactionViewer" card.
               FrmMain.getFrame().cardLoad("TransactionViewer");
            }
         });
         btnTViewer.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnTViewer.setIcon(Icons.icoTViewer);
         btnTViewer.setName(this.getClass().getName() + ".btnTViewer");
         btnTViewer.setContentAreaFilled(false);
      }
      return btnTViewer;
   }

}
