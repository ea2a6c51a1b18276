/*
 * Edits a list of holidays, each made of a name plus a start and an end day and month. The list on
 * the left is filled from Holiday_82.getAllHolidays(false). Selecting a row copies that holiday
 * into the name field, the two date labels and four int fields, and the calendar buttons change
 * those same fields. save() validates the fields with checkData(), then either creates a holiday
 * in a free slot or updates the selected one, uploads it and rebuilds the list. delete() clears
 * the selected holiday and rebuilds the list the same way. The save flag links add() and save(),
 * so a second blank entry cannot be started before the first one has been saved.
 */
package net.pridavo.ixp20.ui;

import java.awt.GridBagConstraints;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.pridavo.ixp20.types.Holiday_82;
import net.pridavo.ixp20.util.JCalendar;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTFTField;

/**
 * This form displays all Holiday details and allows all operations regarding
 * them (creating, deleting and modifying them)
 * 
 */
public class PnlHoliday extends PnlColoured {

   private static final long   serialVersionUID = 1L;
   private javax.swing.JLabel  jLabel               = null;
   private javax.swing.JLabel  jLabel1              = null;
   private javax.swing.JLabel  jLabel2              = null;
   private LimitedTFTField     tfName               = null;
   private javax.swing.JLabel  lblStartDate         = null;
   private javax.swing.JLabel  lblEndDate           = null;
   private javax.swing.JButton btnStartDate         = null;
   private javax.swing.JButton btnEndDate           = null;
   private javax.swing.JPanel  pnlWest              = null;
   private javax.swing.JPanel  PnlCenter            = null;
   private javax.swing.JScrollPane scrollPane            = null;
   private javax.swing.JList       list                  = null;

   /**
    * Formats picked dates for the two date labels as a short month name and a two-digit day, for
    * example the fifth of March as "Mar-05" in an English locale; the constructor sets it before
    * any button action can use it.
    */
   private java.text.SimpleDateFormat sdf;

   /**
    * Day of month and 1-based month of the range being edited, kept in step with the date labels;
    * 0 in any of the four means that date is unset, which checkData() rejects and which the date
    * buttons test before mirroring a picked date.
    */
   private int                 startDay;
   private int                 startMonth;
   private int                 endDay;
   private int                 endMonth;
   /**
    * False only between add() and the next save() that gets past validation; while it is false,
    * add() shows an error instead of blanking the form again.
    */
   private boolean             save;

   /**
    * This is the default constructor
    */
   public PnlHoliday() {
      super();

      // sdf is created before initialize() so the date button actions built there can format
      // dates, and save starts true so the first add() is allowed.
      sdf = new java.text.SimpleDateFormat("MMM-dd");
      save = true;

      // initialize() must run before myInit(), because myInit() writes to tfName, the date labels
      // and the list, all of which initialize() creates.
      initialize();
      myInit();
   }

   /**
    * Loads one holiday into the form; the int fields are set together with the labels, so a later
    * save() that never touches the date buttons writes back the holiday's stored dates unchanged.
    */
   private void displayHolidayData(Holiday_82 h) {
      tfName.setText(h.getName());
      lblStartDate.setText(h.getStartDateReadable());
      lblEndDate.setText(h.getEndDateReadable());
      startDay = h.getStartDay();
      startMonth = h.getStartMonth();
      endDay = h.getEndDay();
      endMonth = h.getEndMonth();
   }

   /**
    * Blanks the form and refills the list with the holiday names in the order of
    * getAllHolidays(false); that order matters because the selection listener, save() and delete()
    * all use the list index as an index into that same vector.
    */
   private void myInit() {
      try {
         tfName.setText("");
         lblStartDate.setText("");
         lblEndDate.setText("");

         Vector all = Holiday_82.getAllHolidays(false);
         Vector names = new Vector();

         for (int i = 0; i < all.size(); i++) {
            names.add(((Holiday_82) all.get(i)).getName());
         }
         list.setListData(names);

         // Selecting the first row fires the list listener, which loads that holiday into the
         // form; with no holidays the form stays blank.
         if (all.size() > 0) list.setSelectedIndex(0);

      } catch (Exception e) {
         // Any failure while reading the holidays is printed and otherwise ignored, so
         // construction still completes.
         e.printStackTrace();
      }
   }

   /**
    * This method initializes this
    */
   private void initialize() {

      // The labels are created here, before getPnlCenter() runs, because getPnlCenter() adds these
      // label fields directly instead of building them through getters.
      lblEndDate = new javax.swing.JLabel();
      lblEndDate.setText("...");
      lblStartDate = new javax.swing.JLabel();
      lblStartDate.setText("...");
      jLabel2 = new javax.swing.JLabel();
      jLabel2.setText(Translations.END_DATE);
      jLabel1 = new javax.swing.JLabel();
      jLabel1.setText(Translations.START_DATE);
      jLabel = new javax.swing.JLabel();
      jLabel.setText(Translations.NAME);
      // BorderLayout: the holiday list sits in the west and the editing fields fill the centre.
      this.setSize(440, 228);
      this.setLayout(new java.awt.BorderLayout());
      this.add(getPnlWest(), java.awt.BorderLayout.WEST);
      this.add(getPnlCenter(), java.awt.BorderLayout.CENTER);
      this.setOpaque(false);
   }

   /**
    * This method initializes tfName
    * 
    * @return JTextField
    */
   protected JTextField getTfName() {
      if (tfName == null) {
         tfName = new LimitedTFTField();
         // The field itself limits holiday names to 31 characters.
         tfName.setMaxLength(31);
         tfName.setName(this.getClass().getName() + ".tfName");
      }
      return tfName;
   }

   /**
    * This method initializes btnStartDate
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnStartDate() {
      if (btnStartDate == null) {
         btnStartDate = new javax.swing.JButton();
         // setAction is called before setIcon because setAction copies the action's icon and text
         // onto the button, and this action has neither, so it would clear an icon set earlier.
         btnStartDate.setAction(new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               // Opens the calendar picker over the main frame; a null result or a time of zero or
               // less counts as no date chosen.
               GregorianCalendar date = JCalendar.showCalendar(FrmMain.getFrame(),
                  Translations.START_DATE, true, false);
               if (date != null && date.getTimeInMillis() > 0) {
                  // Calendar.MONTH counts from 0, so 1 is added; picking 24 December gives
                  // startMonth 12 and startDay 24.
                  startMonth = date.get(java.util.Calendar.MONTH) + 1;
                  startDay = date.get(java.util.Calendar.DAY_OF_MONTH);
                  lblStartDate.setText(sdf.format(date.getTime()));

                  // If there is no end date yet, the end is set to the same day, so a one-day
                  // holiday needs only one pick; on a blank form, picking 24 December sets both
                  // dates to 12/24.
                  if (endDay == 0) {
                     lblEndDate.setText(sdf.format(date.getTime()));
                     endDay = date.get(java.util.Calendar.DAY_OF_MONTH);
                     endMonth = date.get(java.util.Calendar.MONTH) + 1;
                  }
               } else {
                  // Clearing the start date resets the start fields to 0, so checkData() rejects
                  // the form until a start date is picked again.
                  lblStartDate.setText("");
                  lblEndDate.setText("");
                  startMonth = 0;
                  startDay = 0;
               }
            }
         });
         btnStartDate.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnStartDate.setIcon(Icons.icoCalendarSmall);
         btnStartDate.setContentAreaFilled(false);
         btnStartDate.setName(this.getClass().getName() + ".btnStartDate");
      }
      return btnStartDate;
   }

   /**
    * This method initializes btnEndDate
    * 
    * @return javax.swing.JButton
    */
   private javax.swing.JButton getBtnEndDate() {
      if (btnEndDate == null) {
         btnEndDate = new javax.swing.JButton();
         btnEndDate.setAction(new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
               GregorianCalendar date = JCalendar.showCalendar(FrmMain.getFrame(),
                  Translations.END_DATE, true, false);
               // Mirrors the start button: it sets the end date and, if no start date exists yet,
               // copies the picked day into the start as well.
               if (date != null && date.getTimeInMillis() > 0) {
                  endMonth = date.get(java.util.Calendar.MONTH) + 1;
                  endDay = date.get(java.util.Calendar.DAY_OF_MONTH);
                  lblEndDate.setText(sdf.format(date.getTime()));

                  if (startDay == 0) {
                     startMonth = date.get(java.util.Calendar.MONTH) + 1;
                     startDay = date.get(java.util.Calendar.DAY_OF_MONTH);
                     lblStartDate.setText(sdf.format(date.getTime()));
                  }
               } else {
                  // A cancelled or empty pick unsets the end date only.
                  endMonth = 0;
                  endDay = 0;
                  lblEndDate.setText("");
               }
            }
         });
         btnEndDate.setMargin(new java.awt.Insets(0, 0, 0, 0));
         btnEndDate.setIcon(Icons.icoCalendarSmall);
         btnEndDate.setContentAreaFilled(false);
         btnEndDate.setName(this.getClass().getName() + ".btnEndDate");
      }
      return btnEndDate;
   }

   /**
    * This method initializes pnlWest
    * 
    * @return javax.swing.JPanel
    */
   private javax.swing.JPanel getPnlWest() {
      if (pnlWest == null) {
         // The scroll pane holding the list fills the whole west panel in both directions.
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.fill = GridBagConstraints.BOTH;
         gridBagConstraints1.gridy = 0;
         gridBagConstraints1.weightx = 1.0;
         gridBagConstraints1.weighty = 1.0;
         gridBagConstraints1.gridx = 0;

         pnlWest = new PnlColoured();
         pnlWest.setLayout(new java.awt.GridBagLayout());
         // Fixed width of 150 pixels; the height of 0 is ignored because BorderLayout stretches
         // the west component to the panel's height.
         pnlWest.setPreferredSize(new java.awt.Dimension(150, 0));
         pnlWest.add(getScrollPane(), gridBagConstraints1);
         pnlWest.setOpaque(false);
      }
      return pnlWest;
   }

   /**
    * This method initializes PnlCenter
    * 
    * @return javax.swing.JPanel
    */
   private javax.swing.JPanel getPnlCenter() {
      if (PnlCenter == null) {

         // The grid puts captions in column 0, the name field and date labels in column 1, and
         // each calendar button in column 3 beside its date; the name field in row 0 spans three
         // columns.
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.insets = new java.awt.Insets(2, 5, 0, 5);
         gridBagConstraints1.gridy = 1;
         gridBagConstraints1.gridx = 3;

         GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
         gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 5);
         gridBagConstraints2.gridy = 2;
         // weighty 1 on row 2 gives all the spare height to the end-date row, and its NORTHWEST
         // anchors keep the rows packed at the top.
         gridBagConstraints2.weighty = 1.0;
         gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints2.gridx = 3;

         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints3.gridx = 1;
         gridBagConstraints3.gridy = 2;
         gridBagConstraints3.weighty = 1.0;
         gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints3.weightx = 1.0;
         gridBagConstraints3.insets = new java.awt.Insets(0, 5, 0, 0);

         GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
         gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints4.gridx = 1;
         gridBagConstraints4.gridy = 1;
         gridBagConstraints4.weightx = 1.0;
         gridBagConstraints4.insets = new java.awt.Insets(2, 5, 0, 0);

         GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
         gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints5.gridx = 1;
         gridBagConstraints5.gridy = 0;
         gridBagConstraints5.weightx = 1.0;
         gridBagConstraints5.insets = new java.awt.Insets(10, 5, 0, 5);
         gridBagConstraints5.gridwidth = 3;

         GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
         gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints6.gridx = 0;
         gridBagConstraints6.gridy = 2;
         gridBagConstraints6.weighty = 1.0;
         gridBagConstraints6.insets = new java.awt.Insets(0, 10, 0, 0);

         GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
         gridBagConstraints7.anchor = GridBagConstraints.WEST;
         gridBagConstraints7.gridx = 0;
         gridBagConstraints7.gridy = 1;
         gridBagConstraints7.insets = new java.awt.Insets(2, 10, 0, 0);

         GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
         gridBagConstraints8.anchor = GridBagConstraints.WEST;
         gridBagConstraints8.gridx = 0;
         gridBagConstraints8.gridy = 0;
         gridBagConstraints8.insets = new java.awt.Insets(10, 10, 0, 0);

         PnlCenter = new PnlColoured();
         PnlCenter.setLayout(new java.awt.GridBagLayout());
         PnlCenter.add(jLabel, gridBagConstraints8);
         PnlCenter.add(jLabel1, gridBagConstraints7);
         PnlCenter.add(jLabel2, gridBagConstraints6);
         PnlCenter.add(getTfName(), gridBagConstraints5);
         PnlCenter.add(lblStartDate, gridBagConstraints4);
         PnlCenter.add(lblEndDate, gridBagConstraints3);
         PnlCenter.add(getBtnEndDate(), gridBagConstraints2);
         PnlCenter.add(getBtnStartDate(), gridBagConstraints1);
         PnlCenter.setOpaque(false);
      }
      return PnlCenter;
   }

   /**
    * This method initializes scrollPane	
    * 	
    * @return javax.swing.JScrollPane	
    */
   private javax.swing.JScrollPane getScrollPane() {
      if (scrollPane == null) {
         scrollPane = new javax.swing.JScrollPane();
         scrollPane.setViewportView(getList());
      }
      return scrollPane;
   }

   /**
    * This method initializes list	
    * 	
    * @return javax.swing.JList	
    */
   private javax.swing.JList getList() {
      if (list == null) {
         list = new javax.swing.JList();

         list.setName(this.getClass().getName() + ".list");
         list.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            // This method allows to react to the changing of the selected item
            // in the list.
            // When a new item is selected, it change the displayed data.
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
               // Events sent while the selection is still changing are skipped, so the form loads
               // once for each selection.
               if (e.getValueIsAdjusting()) return;

               // -1 means nothing is selected, for example after add() calls clearSelection(), so
               // the form is left as it is.
               if (list.getSelectedIndex() == -1) return;

               try {
                  Vector all = Holiday_82.getAllHolidays(false);

                  // The row index is used directly as the vector index, which relies on myInit()
                  // having listed the names in the same order.
                  Holiday_82 h = (Holiday_82) all.get(list.getSelectedIndex());
                  displayHolidayData(h);

               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            }
         });
      }
      return list;
   }

   /**
    * Allows outside classes to access the list element
    * 
    * @return the Holiday list
    */
   public JList getListPanel() {
      // Returns the list component itself, so callers can read or change its selection.
      return list;
   }

   /**
    * Samples the entered data to check it's validity
    * 
    * @return true if the entered data is valid
    */
   private boolean checkData() {
      // Verifies the name has been entered
      if (tfName.getText().trim().length() == 0) return false;

      // Verifies both dates have been entered
      if (startDay == 0 || startMonth == 0 || endDay == 0 || endMonth == 0) return false;

      // Valid when the start month is before the end month, or the same month with the start day
      // not after the end day
      if (startMonth < endMonth || (startMonth == endMonth && startDay <= endDay)) return true;

      // A range starting in December may wrap past the end of the year
      if (startMonth == 12 && endMonth >= 1) return true;

      // Reached when the end falls before the start and the start is not in December; for example,
      // start 3/10 with end 2/5 ends here, while start 12/20 with end 1/5 passes the December rule
      // above.
      return false;
   }

   /**
    * Saves all entered holiday data
    */
   protected void save() {

      // The selection is read first and picks between creating (-1) and updating; it has to be
      // taken before myInit() below replaces the list contents.
      int where = list.getSelectedIndex();
      try {
         // Check all info has been entered properly
         // If not, alert the user
         if (!checkData()) {
            // When the data is invalid nothing is uploaded and save keeps its value, so after
            // add() a further add() is still refused.
            JOptionPane.showMessageDialog(this, Translations.INVALID_HOLIDAY_DATA,
               Translations.ERROR, javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
         }
         // if No holiday is selected, create a new one
         if (where == -1) {
            // A new holiday goes into the slot returned by getFreeHolidaySlot() and takes the name
            // text as typed, without trimming.
            int slot = Holiday_82.getFreeHolidaySlot();
            Holiday_82 newHoliday = new Holiday_82(slot, tfName.getText(), startDay, startMonth,
               endDay, endMonth);
            newHoliday.upload();

            // getAllHolidays(true) is called after the upload and before myInit() rebuilds the
            // list from getAllHolidays(false).
            Holiday_82.getAllHolidays(true);
            myInit();
            list.setSelectedIndex(where);

            // save goes back to true so add() may start another entry.
            save = true;
         } else {
            save = true;
            // The selected holiday object is changed in place with all five form values, uploaded,
            // and its row is selected again after the list is rebuilt.
            Holiday_82 holiday = Holiday_82.getAllHolidays(false).get(where);
            holiday.setName(tfName.getText());
            holiday.setStartDay(startDay);
            holiday.setEndDay(endDay);
            holiday.setStartMonth(startMonth);
            holiday.setEndMonth(endMonth);

            holiday.upload();

            Holiday_82.getAllHolidays(true);
            myInit();
            list.setSelectedIndex(where);
         }
      } catch (Exception e) {
         // Lookup or upload errors are only printed and no message is shown; in this branch save
         // has already been set to true.
         e.printStackTrace();
      }
   }

   /**
    * Deletes the selected Holiday
    */
   protected void delete() {

      int where = list.getSelectedIndex();

      // With nothing selected there is nothing to delete.
      if (where == -1) return;

      try {
         Holiday_82 holiday = Holiday_82.getAllHolidays(false).get(where);
         // setNull() is applied to the selected holiday before it is uploaded; the list is then
         // rebuilt, and myInit() selects the first remaining row if there is one.
         holiday.setNull();

         holiday.upload();

         Holiday_82.getAllHolidays(true);
         myInit();

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Prepare the panel to accept a new Holiday entry
    */
   protected void add() {
      if (save) {
         // Clearing the selection makes the next save() take the create branch, because the index
         // will be -1.
         list.clearSelection();

         tfName.setText("");
         tfName.requestFocus();
         lblStartDate.setText("");
         lblEndDate.setText("");

         // All four date fields return to 0, so checkData() fails until both dates have been
         // picked.
         startDay = 0;
         startMonth = 0;
         endDay = 0;
         endMonth = 0;
         // Set to false so that a second add() before a successful save() shows the error below
         // instead of wiping the unsaved entry.
         save = false;

      } else {
         JOptionPane.showMessageDialog(this, Translations.MUST_SAVE_BEFORE_ADDING_ANOTHER_HOLIDAY,
            Translations.ERROR, javax.swing.JOptionPane.ERROR_MESSAGE);
      }
   }

}
