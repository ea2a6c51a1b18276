/*
 * Modal Swing dialog that edits one stored tag-holder template: first and last name, access level,
 * access group, a custom field default and the start and expiry dates of its first tag.
 * Construction builds every component through lazy getters, then loads the stored template (or a
 * blank one) and the first controller and copies their values into the fields and the two combo
 * boxes. The date buttons keep their picks as Unix seconds in startDate and expiryDate. The OK
 * button packs those seconds, the combo keys and the text fields into a new first tag and the
 * template, then uploads the controller and then the template. Errors during loading or saving are
 * only printed, and a failed save leaves the dialog open.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import net.pridavo.ixp20.types.AccessGroup_86;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.util.ComboBoxItem;
import net.pridavo.ixp20.util.JCalendar;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTFTField;

public class DlgTagTemplate extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel pnlSouth = null;
	private JPanel pnlCenter = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel lblStartDate = null;
	private JLabel lblEndDate = null;
	private LimitedTFTField tfCustomFieldName = null;
	private LimitedTFTField tfCustomFieldDefault = null;
	private LimitedTFTField tfFirstName = null;
	private LimitedTFTField tfLastName = null;
	private JComboBox comboAccessLevel = null;
	private JComboBox comboAccessGroup = null;
	private JButton btnStartDate = null;
	private JButton btnEndDate = null;
	private JButton btnOK = null;
	/**
	 * Formats dates for the two date labels as year, abbreviated month name and day, for example
	 * 2-digit days after a short month name; used both at load and after each calendar pick.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");
	/**
	 * Unix times in seconds, not milliseconds; 0 means no date set, and the OK handler stores
	 * these values unchanged in the new tag.
	 */
	private long startDate = 0, expiryDate = 0;
	/**
	 * The template being edited; replaced by a blank holder when none is stored, and by a fully
	 * built holder in the OK handler when it reports isNull.
	 */
	private TagHolder_87 template;
	/**
	 * First controller from the list; it is the one that receives the custom field name and is
	 * uploaded before the template.
	 */
	private Controller_81 controller;
	/**
	 * accessGroup holds a group's table index number, matched against the combo item keys;
	 * accessLevel is 1 to 3 for a loaded template and stays 0 for a new one.
	 */
	private int accessGroup = 0, accessLevel = 0;
	/**
	 * When true, the load path prints trace lines to standard output.
	 */
	private boolean blDebug = true;

	public DlgTagTemplate(Frame owner) {
		super(owner, true);
		initialize();
	}

	private void initialize() {
		this.setSize(355, 320);
		this.setTitle(Translations.TAG_TEMPLATE);
		// The content pane must be built first, because its getters create tfFirstName, the labels
		// and both combo boxes that the loading code below writes into.
		this.setContentPane(getJContentPane());
		this.setLocationRelativeTo(this);
		this.setLocationRelativeTo(this);
		
		try {
			// A null result means no template is stored yet, which the branch below handles.
			template = TagHolder_87.getTagholder(TagHolder_87.TAGHOLDER_TEMPLATE);
			if (blDebug){
				System.out.println("Template Loaded from TagHolder_87");
			}
			
			//get first instance of Controller 81
			controller = Controller_81.getAllControllers(false).get(0);
			
			// The new holder keeps its own default values; the fields keep their empty text and
			// the date labels keep their dash.
			if (template == null) {
			//no stored template yet
			if (blDebug){
				System.out.println("\tTemplate is null");
			}
			//create new Template
			template = new TagHolder_87();
		}	
	
		else {			//if tagHolder_87 is not null
			if (blDebug){
				System.out.println("\tTemplate is NOT null");
			}
					
					
			//populate the fields
			tfFirstName.setText(template.getFirstName());
			tfLastName.setText(template.getLastName());
			
			
			// The custom field name is read from the controller, not the template, while its
			// default value comes from the template.
			tfCustomFieldName.setText(this.controller.getCustomFieldName());
			
			tfCustomFieldDefault.setText(this.template.getCustomField());
			
			// Only the first tag is shown; its dates are in seconds and a value of 0 or less
			// leaves the label at its dash.
			startDate = template.getTags()[0].getStartDate();
			
			if (startDate > 0){
				// DateFormat.format accepts a Number as epoch milliseconds, so the seconds are
				// multiplied by 1000; 86400 seconds becomes 86,400,000 ms, one day after the
				// epoch.
				lblStartDate.setText(sdf.format(startDate*1000));
			}
			
			expiryDate = template.getTags()[0].getExpiryDate();
		
			if (expiryDate > 0){
				lblEndDate.setText(sdf.format(new Date(expiryDate*1000)));
			}
			
			// Kept so the loop below can select the matching group once the combo is filled.
			accessGroup = template.getTags()[0].getAccessGroup();
			accessLevel = template.getLevel();
		}
		
		//create a vector of AccessGroups and add to combo box
		Vector groupVector;
		groupVector = AccessGroup_86.getAllGroups(false);
		
		// Each group becomes an item whose label is its name and whose key is its table index
		// number. The first item added to the empty combo is selected by the default model, so
		// when no group matches accessGroup the first group stays selected.
		for (int i = 0; i< groupVector.size(); i++){
			comboAccessGroup.addItem((new ComboBoxItem(((AccessGroup_86) groupVector.get(i)).getName(),
					((AccessGroup_86) groupVector.get(i)).getTableIndexNumber()))
					);
			
			// Selects by position i, which equals the combo index because items are added in the
			// same order as the vector.
			if (((AccessGroup_86) groupVector.get(i)).getTableIndexNumber() == accessGroup){
				//select the current index.
				comboAccessGroup.setSelectedIndex(i);	
			}
		}  
		
		//create the access levels and add to ComboBox
		comboAccessLevel.addItem((new ComboBoxItem(Translations.VISITOR, 1)));
		// The keys 1 to 3 are what the OK handler stores as the template level, so their order
		// must match the index mapping below.
		comboAccessLevel.addItem((new ComboBoxItem(Translations.NORMAL, 2)));
		comboAccessLevel.addItem((new ComboBoxItem(Translations.ADMINISTRATOR, 3)));
		
		// Levels 1 to 3 map to combo indexes 0 to 2, so level 2 selects index 1. For a new
		// template accessLevel stays 0, and the first level is selected.
		comboAccessLevel.setSelectedIndex(Math.max(accessLevel - 1, 0)); //index starts from 0
			
				
		}
		catch (Exception e) {
			
			// Any failure while loading is only printed; the dialog still opens with whatever
			// fields were filled before the exception.
			e.printStackTrace();
		}
		


	}

	private JPanel getJContentPane() {
		// Built once and reused; the same lazy pattern is used by every getter in this class.
		if (jContentPane == null) {
			jContentPane = new PnlColoured();
			jContentPane.setLayout(new BorderLayout());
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
			
			GridBagConstraints btnOKConstraints = new GridBagConstraints();
			btnOKConstraints.gridx = 0;
			btnOKConstraints.weightx = 1.0;
			btnOKConstraints.anchor = GridBagConstraints.EAST;
			btnOKConstraints.insets = new Insets(0, 0, 0, 10);
			btnOKConstraints.gridy = 0;
			pnlSouth = new PnlColoured();
			pnlSouth.setLayout(new GridBagLayout());
			// Only the height of 45 matters, since the SOUTH region of a BorderLayout stretches
			// the panel to the full width.
			pnlSouth.setPreferredSize(new Dimension(0, 45));
			pnlSouth.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			// weightx 1.0 with EAST anchor pushes the single OK button to the right edge, 10
			// pixels in.
			pnlSouth.add(getBtnOK(), btnOKConstraints);
			pnlSouth.setOpaque(false);
		}
		return pnlSouth;
	}

	/**
	 * This method initializes pnlCenter	
	 *  
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlCenter() {
		// Lays out a grid where column 1 holds the captions, columns 2 and 3 hold the inputs
		// (gridwidth 2), and rows 6 and 8 split into a date label in column 2 and a calendar
		// button in column 3. Even rows get a 10-pixel top inset so fields sit in pairs, and row 8
		// carries weighty 1.0 with north anchors so spare height gathers below it and the rows
		// stay at the top.
		if (pnlCenter == null) {
			
			GridBagConstraints btnEndDateConstraints = new GridBagConstraints();
			btnEndDateConstraints.gridx = 3;
			btnEndDateConstraints.insets = new Insets(2, 2, 0, 5);
			btnEndDateConstraints.anchor = GridBagConstraints.NORTHEAST;
			btnEndDateConstraints.fill = GridBagConstraints.NONE;
			btnEndDateConstraints.weighty = 1.0;
			btnEndDateConstraints.gridy = 8;
			
			GridBagConstraints btnStartDateConstraints = new GridBagConstraints();
			btnStartDateConstraints.gridx = 3;
			btnStartDateConstraints.insets = new Insets(10, 2, 0, 5);
			btnStartDateConstraints.anchor = GridBagConstraints.EAST;
			btnStartDateConstraints.gridy = 6;
			
			
			
			GridBagConstraints lblEndDateConstraints = new GridBagConstraints();
			lblEndDateConstraints.gridx = 2;
			lblEndDateConstraints.fill = GridBagConstraints.HORIZONTAL;
			lblEndDateConstraints.insets = new Insets(2, 2, 0, 0);
			lblEndDateConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblEndDateConstraints.weighty = 1.0;
			lblEndDateConstraints.weightx = 1.0;
			lblEndDateConstraints.gridy = 8;
			
			
			lblEndDate = new JLabel();
			// A dash marks a date that was never set; a cancelled calendar pick instead leaves the
			// label empty.
			lblEndDate.setText("-");
			
			GridBagConstraints lblStartDateConstraints = new GridBagConstraints();
			lblStartDateConstraints.gridx = 2;
			lblStartDateConstraints.fill = GridBagConstraints.HORIZONTAL;
			lblStartDateConstraints.insets = new Insets(10, 2, 0, 0);
			lblStartDateConstraints.weightx = 1.0;
			lblStartDateConstraints.gridy = 6;
			
			lblStartDate = new JLabel();
			lblStartDate.setText("-");
			
			GridBagConstraints tfCustomFieldDefaultConstraints = new GridBagConstraints();
			tfCustomFieldDefaultConstraints.fill = GridBagConstraints.HORIZONTAL;
			tfCustomFieldDefaultConstraints.gridy = 5;
			tfCustomFieldDefaultConstraints.weightx = 1.0;
			tfCustomFieldDefaultConstraints.insets = new Insets(2, 2, 0, 5);
			tfCustomFieldDefaultConstraints.gridwidth = 2;
			tfCustomFieldDefaultConstraints.gridx = 2;
			
			GridBagConstraints tfCustomFieldNameConstraints = new GridBagConstraints();
			tfCustomFieldNameConstraints.fill = GridBagConstraints.HORIZONTAL;
			tfCustomFieldNameConstraints.gridy = 4;
			tfCustomFieldNameConstraints.weightx = 1.0;
			tfCustomFieldNameConstraints.insets = new Insets(10, 2, 0, 5);
			tfCustomFieldNameConstraints.gridwidth = 2;
			tfCustomFieldNameConstraints.gridx = 2;
			
			
			GridBagConstraints comboAccessGroupConstraints = new GridBagConstraints();
			comboAccessGroupConstraints.fill = GridBagConstraints.HORIZONTAL;
			comboAccessGroupConstraints.gridy = 3;
			comboAccessGroupConstraints.weightx = 1.0;
			comboAccessGroupConstraints.insets = new Insets(2, 2, 0, 5);
			comboAccessGroupConstraints.gridwidth = 2;
			comboAccessGroupConstraints.gridx = 2;
			
			
			GridBagConstraints comboAccessLevelConstraints = new GridBagConstraints();
			comboAccessLevelConstraints.fill = GridBagConstraints.HORIZONTAL;
			comboAccessLevelConstraints.gridy = 2;
			comboAccessLevelConstraints.weightx = 1.0;
			comboAccessLevelConstraints.insets = new Insets(10, 2, 0, 5);
			comboAccessLevelConstraints.gridwidth = 2;
			comboAccessLevelConstraints.gridx = 2;
			
			GridBagConstraints tfLastNameConstraints = new GridBagConstraints();
			tfLastNameConstraints.fill = GridBagConstraints.HORIZONTAL;
			tfLastNameConstraints.gridy = 1;
			tfLastNameConstraints.weightx = 1.0;
			tfLastNameConstraints.insets = new Insets(2, 2, 0, 5);
			tfLastNameConstraints.gridwidth = 2;
			tfLastNameConstraints.gridx = 2;
			
			GridBagConstraints tfFirstNameConstraints = new GridBagConstraints();
			tfFirstNameConstraints.fill = GridBagConstraints.HORIZONTAL;
			tfFirstNameConstraints.gridy = 0;
			tfFirstNameConstraints.weightx = 1.0;
			tfFirstNameConstraints.insets = new Insets(10, 2, 0, 5);
			tfFirstNameConstraints.gridwidth = 2;
			tfFirstNameConstraints.gridx = 2;
	
			
			
			
			GridBagConstraints jLabel7Constraints = new GridBagConstraints();
			jLabel7Constraints.gridx = 1;
			jLabel7Constraints.anchor = GridBagConstraints.NORTHWEST;
			jLabel7Constraints.insets = new Insets(2, 10, 0, 0);
			jLabel7Constraints.fill = GridBagConstraints.NONE;
			jLabel7Constraints.weighty = 1.0;
			jLabel7Constraints.gridy = 8;
			jLabel7 = new JLabel();
			jLabel7.setText(Translations.END_DATE);
			GridBagConstraints jLabel6Constraints = new GridBagConstraints();
			jLabel6Constraints.gridx = 1;
			jLabel6Constraints.anchor = GridBagConstraints.WEST;
			jLabel6Constraints.insets = new Insets(10, 10, 0, 0);
			jLabel6Constraints.gridy = 6;
			jLabel6 = new JLabel();
			jLabel6.setText(Translations.START_DATE);
			GridBagConstraints jLabel5Constraints = new GridBagConstraints();
			jLabel5Constraints.gridx = 1;
			jLabel5Constraints.anchor = GridBagConstraints.WEST;
			jLabel5Constraints.insets = new Insets(2, 10, 0, 0);
			jLabel5Constraints.gridy = 5;
			jLabel5 = new JLabel();
			jLabel5.setText(Translations.CUSTOM_DEFAULT_FIELD);
			GridBagConstraints jLabel4Constraints = new GridBagConstraints();
			jLabel4Constraints.gridx = 1;
			jLabel4Constraints.anchor = GridBagConstraints.WEST;
			jLabel4Constraints.insets = new Insets(10, 10, 0, 0);
			jLabel4Constraints.gridy = 4;
			jLabel4 = new JLabel();
			jLabel4.setText(Translations.CUSTOM_FIELD_NAME);
			GridBagConstraints jLabel3Constraints = new GridBagConstraints();
			jLabel3Constraints.gridx = 1;
			jLabel3Constraints.anchor = GridBagConstraints.WEST;
			jLabel3Constraints.insets = new Insets(2, 10, 0, 0);
			jLabel3Constraints.gridy = 3;
			jLabel3 = new JLabel();
			jLabel3.setText(Translations.ACCESS_GROUP);
			GridBagConstraints jLabel2Constraints = new GridBagConstraints();
			jLabel2Constraints.gridx = 1;
			jLabel2Constraints.anchor = GridBagConstraints.WEST;
			jLabel2Constraints.insets = new Insets(10, 10, 0, 0);
			jLabel2Constraints.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText(Translations.ACCESS_LEVEL);
			GridBagConstraints jLabel1Constraints = new GridBagConstraints();
			jLabel1Constraints.gridx = 1;
			jLabel1Constraints.anchor = GridBagConstraints.WEST;
			jLabel1Constraints.insets = new Insets(2, 10, 0, 0);
			jLabel1Constraints.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(Translations.LAST_NAME);
			GridBagConstraints jLabelConstraints = new GridBagConstraints();
			jLabelConstraints.gridx = 1;
			jLabelConstraints.anchor = GridBagConstraints.WEST;
			jLabelConstraints.insets = new Insets(10, 10, 0, 0);
			jLabelConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(Translations.FIRST_NAME);
			pnlCenter = new PnlColoured();
			pnlCenter.setLayout(new GridBagLayout());
			
			pnlCenter.add(jLabel, jLabelConstraints);
			pnlCenter.add(jLabel1, jLabel1Constraints);
			pnlCenter.add(jLabel2, jLabel2Constraints);
			pnlCenter.add(jLabel3, jLabel3Constraints);
			pnlCenter.add(jLabel4, jLabel4Constraints);
			pnlCenter.add(jLabel5, jLabel5Constraints);
			pnlCenter.add(jLabel6, jLabel6Constraints);
			pnlCenter.add(jLabel7, jLabel7Constraints);
			pnlCenter.add(getTfFirstName(), tfFirstNameConstraints);
			pnlCenter.add(getTfLastName(), tfLastNameConstraints);
			pnlCenter.add(getComboAccessLevel(), comboAccessLevelConstraints);
			pnlCenter.add(getComboAccessGroup(), comboAccessGroupConstraints);
			pnlCenter.add(getTfCustomFieldName(), tfCustomFieldNameConstraints);
			pnlCenter.add(getTfCustomFieldDefault(), tfCustomFieldDefaultConstraints);
			pnlCenter.add(lblStartDate, lblStartDateConstraints);
			pnlCenter.add(lblEndDate, lblEndDateConstraints);
			pnlCenter.add(getBtnStartDate(), btnStartDateConstraints);
			pnlCenter.add(getBtnEndDate(), btnEndDateConstraints);				
			
			pnlCenter.setOpaque(false);
			
		}
		return pnlCenter;
	}
	/**
	 * This method initializes tfFirstName	
	 * 	
	 * @return net.pridavo.utility.LimitedFields.LimitedTFTField	
	 */
	private LimitedTFTField getTfFirstName() {
		if (tfFirstName == null) {
			tfFirstName = new LimitedTFTField();
			// Limits the first name to 15 characters; the last name uses the same limit and both
			// custom fields allow 31.
			tfFirstName.setMaxLength(15);
			tfFirstName.setName(this.getClass().getName() + ".tfFirstName");
		}
		return tfFirstName;
	}
	/**
	 * This method initializes tfLastName	
	 * 	
	 * @return net.pridavo.utility.LimitedFields.LimitedTFTField	
	 */
	private LimitedTFTField getTfLastName() {
		if (tfLastName == null) {
			tfLastName = new LimitedTFTField();
			tfLastName.setMaxLength(15);
			tfLastName.setName(this.getClass().getName() + ".tfLastName");
		}
		return tfLastName;
	}
	/**
	 * This method initializes comboAccessLevel	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getComboAccessLevel() {
		if (comboAccessLevel == null) {
			comboAccessLevel = new JComboBox();
			// The small preferred width is widened by the HORIZONTAL fill and weightx of its grid
			// constraints.
			comboAccessLevel.setPreferredSize(new Dimension(31, 21));
		}
		return comboAccessLevel;
	}
	/**
	 * This method initializes comboAccessGroup	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getComboAccessGroup() {
		if (comboAccessGroup == null) {
			comboAccessGroup = new JComboBox();
			comboAccessGroup.setPreferredSize(new Dimension(31, 21));
		}
		return comboAccessGroup;
	}
	/**
	 * This method initializes tfCustomFieldName	
	 * 	
	 * @return net.pridavo.utility.LimitedFields.LimitedTFTField	
	 */
	private LimitedTFTField getTfCustomFieldName() {
		if (tfCustomFieldName == null) {
			tfCustomFieldName = new LimitedTFTField();
			tfCustomFieldName.setMaxLength(31);
			tfCustomFieldName.setName(this.getClass().getName() + ".tfCustomFieldName");
		}
		return tfCustomFieldName;
	}
	/**
	 * This method initializes tfCustomFieldDefault	
	 * 	
	 * @return net.pridavo.utility.LimitedFields.LimitedTFTField	
	 */
	private LimitedTFTField getTfCustomFieldDefault() {
		if (tfCustomFieldDefault == null) {
			tfCustomFieldDefault = new LimitedTFTField();
			tfCustomFieldDefault.setMaxLength(31);
			tfCustomFieldDefault.setName(this.getClass().getName() + ".tfCustomFieldDefault");
		}
		return tfCustomFieldDefault;
	}
	
	/**
	 * This method initializes btnStartDate	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnStartDate() {
		if (btnStartDate == null) {
			btnStartDate = new JButton();
			// The action has no name or icon, so the button shows only the icon set below.
			btnStartDate.setAction(new AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					//let the user pick a date in the calendar dialog
					GregorianCalendar cal;
					cal = JCalendar.showCalendar(FrmMain.getFrame(), Translations.SELECT_START_DATE, true, true);
					// A cancelled dialog (null) or a non-positive time clears the date back to 0,
					// which the OK handler stores as no start date.
					if(cal != null && cal.getTimeInMillis() > 0 ) {
						// Integer division drops the milliseconds, so 86,400,999 ms gives 86400
						// seconds.
						startDate = cal.getTimeInMillis()/1000;
						lblStartDate.setText(sdf.format(cal.getTime()));
					} else {
						startDate = 0;
						lblStartDate.setText("");
					}
				}
			});
		}
		// These settings run on every call, outside the null check; the icon must be set after
		// setAction, which resets the icon from the action.
		btnStartDate.setMargin(new Insets(0, 0, 0, 0));
		btnStartDate.setIcon(Icons.icoCalendarSmall);
		btnStartDate.setContentAreaFilled(false);
		btnStartDate.setName(this.getClass().getName() + ".btnStartDate");
		
		
		
		
		return btnStartDate;
	}
	 
	/**
	 * This method initializes btnEndDate	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnEndDate() {
		if (btnEndDate == null) {
			btnEndDate = new JButton();
			btnEndDate.setAction(new AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					//let the user pick a date in the calendar dialog
					GregorianCalendar cal;
					cal = JCalendar.showCalendar(FrmMain.getFrame(), Translations.SELECT_END_DATE, true, true);
					
					// Same rule as the start date: null or a non-positive time clears the expiry
					// date to 0 and empties the label.
					if(cal != null && cal.getTimeInMillis() > 0 ) {
						expiryDate = cal.getTimeInMillis()/1000;
						lblEndDate.setText(sdf.format(cal.getTime()));
					} else {
						expiryDate = 0;
						lblEndDate.setText("");
					}
				}
			});
		}
		btnEndDate.setMargin(new Insets(0, 0, 0, 0));
		btnEndDate.setIcon(Icons.icoCalendarSmall);
		btnEndDate.setContentAreaFilled(false);
		btnEndDate.setName(this.getClass().getName() + ".btnEndDate");
		return btnEndDate;
	}
	/**
	 * This method initializes btnOK	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnOK() {
		if (btnOK == null) {
			// Keeps a reference to the dialog, since inside the anonymous action this refers to
			// the action and dispose must reach the dialog.
			final DlgTagTemplate dt = this;
			btnOK = new JButton();
			btnOK.setAction(new AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						//get the access group and level
						int intAccessGroup 	= ((ComboBoxItem)comboAccessGroup.getSelectedItem()).key;
						int intAccessLevel 	= ((ComboBoxItem)comboAccessLevel.getSelectedItem()).key;
						// A new template is made at index 1000, where the controller keeps it, and
						// enters the cache as a loaded one does.
						if (template.isNull()) template = new TagHolder_87(TagHolder_87.TAGHOLDER_TEMPLATE, "", "", "", 0, intAccessLevel, null, null, null);
						//create a new instance of Tags
						TagHolder_87.Tag tag = template.new Tag(BigInteger.valueOf(0), intAccessGroup, startDate, expiryDate, false);
						
						// Three tag slots are sent, but only the first is filled; the other two
						// are always null here.
						TagHolder_87.Tag[] tags = new TagHolder_87.Tag[3];
						tags[0] = tag;
						tags[1] = null;
						tags[2] = null;
						
						
						//populate the templateHolder_87 with your panel fields
						template.setFirstName(tfFirstName.getText());
						template.setLastName(tfLastName.getText());
						template.setCustomField(tfCustomFieldDefault.getText());
						// The PIN is always reset to 0 on save, whatever the stored template held.
						template.setPin(0);
						template.setLevel(intAccessLevel);
						// Replaces the whole tag array, so any second or third tag the stored
						// template had is dropped.
						template.setTags(tags);
						
						//populate the controller 81 with panel fields
						controller.setCustomFieldName(tfCustomFieldName.getText());
						
						//upload everything first
						controller.upload();
						template.upload();
						//if all goes well, then dispose 
						dt.dispose();
						
						
					} catch(Exception ex) {
						// Save failures are only printed, so the dialog stays open and the user
						// can press OK again.
						ex.printStackTrace();

						
					}
				}
			});
		}
		// The button shows only an icon, so the tooltip is its only text.
		btnOK.setToolTipText(Translations.SAVE_AND_CLOSE);
		btnOK.setMargin(new Insets(0, 0, 0, 0));
		btnOK.setIcon(Icons.icoTick);
		btnOK.setName(this.getClass().getName() + ".btnOK");
		btnOK.setContentAreaFilled(false);		
		return btnOK;
	}
		

	
	
}
