/*
 * Edits access groups in a Swing panel. A list of group names sits on the left; on the right are a
 * name field, start and stop time fields, and two titled columns of eight day and eight door check
 * boxes. The constructor builds the components lazily through initialize and then fills them
 * through myInit, which reads AccessGroup_86.getAllGroups(false) and selects the first group.
 * Selecting a row calls showData, which unpacks the group's day and door integers bit by bit into
 * the boxes. save packs the boxes back the same way, derives a duration in minutes from the two
 * times, and uploads either a new group in a free slot or the selected one. The list row index is
 * used directly as a position in the vector from getAllGroups, and save and delete rebuild the
 * list from that vector after uploading.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.pridavo.ixp20.types.AccessGroup_86;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedTFTField;
import net.pridavo.utility.LimitedFields.LimitedTimeField;
import net.pridavo.utility.hex.BitMap;

/**
 * Panel whose protected addGroup, delete and save act on the current list selection and field
 * contents, and take no arguments.
 */
public class PnlAccessGroups extends PnlColoured { 
	
	private static final long serialVersionUID = 1L;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	/**
	 * Group name field, limited to 20 characters in getTfName; checkData rejects it only when
	 * blank after trimming.
	 */
	private LimitedTFTField tfName = null;
	/**
	 * Start time field: written as text such as 00:00 and read back in save through getHour and
	 * getMinute.
	 */
	private LimitedTimeField lblStartTime = null;
	/**
	 * Stop time field, used the same way as lblStartTime; it is created inside getPnlNorth rather
	 * than by its own getter.
	 */
	private LimitedTimeField lblEndTime = null;
	private JPanel pnlNorth = null;
	private JPanel pnlCenter1 = null;
	private JPanel pnlDays = null;
	private JPanel pnlDoors = null;
	private JPanel pnlWest = null;
	private JPanel jPanel = null;
	/**
	 * Day boxes map to bits of the group's day integer: Sunday is bit 0, Monday to Saturday bits 1
	 * to 6, and Holiday bit 7. The display order in pnlDays starts with Monday instead.
	 */
	private JCheckBox chkMonday = null;
	private JCheckBox chkTuesday = null;
	private JCheckBox chkWednesday = null;
	private JCheckBox chkThursday = null;
	private JCheckBox chkFriday = null;
	private JCheckBox chkSaturday = null;
	private JCheckBox chkSunday = null;
	private JCheckBox chkHoliday = null;
	/**
	 * Door boxes chkDoor1 to chkDoor8 map to bits 0 to 7 of the group's door integer.
	 */
	private JCheckBox chkDoor1 = null;
	private JCheckBox chkDoor2 = null;
	private JCheckBox chkDoor3 = null;
	private JCheckBox chkDoor4 = null;
	private JCheckBox chkDoor5 = null;
	private JCheckBox chkDoor6 = null;
	private JCheckBox chkDoor7 = null;
	private JCheckBox chkDoor8 = null;
	/**
	 * Filled at indexes 0 to 7 by getChkDoor1 to getChkDoor8, so getDoorNames can relabel the door
	 * boxes by position.
	 */
	private JCheckBox arrDoors[] = new JCheckBox[8];
	private JScrollPane scrollPane = null;
	/**
	 * Shows group names in the same order as the vector from AccessGroup_86.getAllGroups, so a
	 * selected row index is also a vector index.
	 */
	private JList list = null;
	/**
	 * Owning dialog; myInit reaches its add button through it.
	 */
	private DlgAccessGroups parent;
	
	
	/**
	 * initialize must come first, because myInit uses tfName, the time fields and list, which only
	 * exist after the lazy getters run.
	 */
	public PnlAccessGroups(DlgAccessGroups parent) {
		this.parent = parent;
		initialize();	
		myInit();
	}
	
	
	/**
	 * Clears the form, rebuilds the list from the groups read without the true flag, and shows the
	 * first group if there is one. Any exception is printed and leaves the panel as far as it got.
	 */
	private void myInit(){
		
		try {
			tfName.setText("");
			lblStartTime.setText("");
			lblEndTime.setText("");
			Vector tempVector = AccessGroup_86.getAllGroups(false);
			Vector groupNames = new Vector(); //get all group names
			// The add button is disabled exactly when nine groups are returned. With eight groups
			// it stays enabled; a null vector also leaves it enabled.
			parent.getBtnAdd().setEnabled(!((tempVector != null) && tempVector.size() == 9));
			for(int i = 0; i < tempVector.size(); i++){
				groupNames.add(((AccessGroup_86)tempVector.get(i)).getName());
			}
			// Names are added in vector order, which keeps list row i matched to element i.
			list.setListData(groupNames);
			
			// With no groups the fields stay blank from the resets above. setSelectedIndex(0) also
			// fires the list listener, which calls showData for the same group.
			if(tempVector.size() > 0){
				list.setSelectedIndex(0);
				showData(((AccessGroup_86)tempVector.get(0)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies one group into the form. A door or day box is ticked when getBit on the BitMap built
	 * from the group's integer returns 1 for that box's position.
	 */
	private void showData(AccessGroup_86 tempGroup){
		
		tfName.setText(tempGroup.getName());
		lblStartTime.setText(tempGroup.getStartTimeFormatted());
		lblEndTime.setText(tempGroup.getEndTimeFormatted());
		BitMap bmDoors = new BitMap(tempGroup.getDoors());
		BitMap bmDays = new BitMap(tempGroup.getDayOfWeek());
		// Door labels are refreshed from the readers each time a group is shown, so renamed
		// readers appear without rebuilding the panel.
		getDoorNames();
		chkDoor1.setSelected(bmDoors.getBit(0) == 1);
		chkDoor2.setSelected(bmDoors.getBit(1) == 1);
		chkDoor3.setSelected(bmDoors.getBit(2) == 1);
		chkDoor4.setSelected(bmDoors.getBit(3) == 1);
		chkDoor5.setSelected(bmDoors.getBit(4) == 1);
		chkDoor6.setSelected(bmDoors.getBit(5) == 1);
		chkDoor7.setSelected(bmDoors.getBit(6) == 1);
		chkDoor8.setSelected(bmDoors.getBit(7) == 1);
		// Same bit order that save writes: Sunday 0 through Saturday 6, Holiday 7.
		chkSunday.setSelected(bmDays.getBit(0) == 1);
		chkMonday.setSelected(bmDays.getBit(1) == 1);
		chkTuesday.setSelected(bmDays.getBit(2) == 1);
		chkWednesday.setSelected(bmDays.getBit(3) == 1);
		chkThursday.setSelected(bmDays.getBit(4) == 1);
		chkFriday.setSelected(bmDays.getBit(5) == 1);
		chkSaturday.setSelected(bmDays.getBit(6) == 1);
		chkHoliday.setSelected(bmDays.getBit(7) == 1);
		// Day boxes are made transparent here so the coloured panel shows through. The door boxes
		// get the same treatment in their getters.
		chkSunday.setOpaque(false);
		chkMonday.setOpaque(false);
		chkTuesday.setOpaque(false);
		chkWednesday.setOpaque(false);
		chkThursday.setOpaque(false);
		chkFriday.setOpaque(false);
		chkSaturday.setOpaque(false);
		chkHoliday.setOpaque(false);
	}
	
	/**
	 * Asks Reader_85.getEitherReader for each i from 0 to 8. When a reader is returned, its name
	 * becomes the label of box i-1, so reader 3 labels the third door box. An exception is printed
	 * and ends the loop.
	 */
	private void getDoorNames(){
		try {
			for (int i = 0; i < 9; i++) { //read the names of the readers
				Reader_85 tempReader = Reader_85.getEitherReader(i);
				if(tempReader != null) arrDoors[i-1].setText(tempReader.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Validates only the name: "   " fails and "A" passes. The times and boxes are not checked
	 * here.
	 */
	private boolean checkData(){
		if(tfName.getText().trim().length() == 0){
			return false;
		}
		return true;
	}
	
	/**
	 * Prepares the form for a new group without uploading anything; the group is only created when
	 * save runs.
	 */
	protected void addGroup() {
		tfName.requestFocus();
		// Clearing the selection makes save take its create branch at index -1. The listener
		// returns early on -1, so it does not overwrite the defaults set below.
		list.clearSelection();
		tfName.setText(Translations.DEFAULT_GROUP);
		// 00:00 to 23:59 gives a save duration of 1439, to which the create branch adds 1.
		lblStartTime.setText("00:00");
		lblEndTime.setText("23:59");
		chkDoor1.setSelected(true);
		chkDoor2.setSelected(true);
		chkDoor3.setSelected(true);
		chkDoor4.setSelected(true);
		chkDoor5.setSelected(true);
		chkDoor6.setSelected(true);
		chkDoor7.setSelected(true);
		chkDoor8.setSelected(true);
		chkSunday.setSelected(true);
		chkMonday.setSelected(true);
		chkTuesday.setSelected(true);
		chkWednesday.setSelected(true);
		chkThursday.setSelected(true);
		chkFriday.setSelected(true);
		chkSaturday.setSelected(true);
		chkHoliday.setSelected(true);
	}

	/**
	 * Removes the selected group by blanking it with setNull and uploading it. It then re-reads
	 * the groups with the true flag before myInit rebuilds the list and selects the first row.
	 */
	protected void delete() {
		int index = list.getSelectedIndex();
		if(index == -1) return; //nothing selected
		try {
			Vector tempVector = AccessGroup_86.getAllGroups(false);
			// Relies on the list row index matching the position in this vector, which myInit
			// keeps.
			AccessGroup_86 tempGroup = (AccessGroup_86)tempVector.get(index);
			// A group whose table index is 8 is refused with an information message and left
			// unchanged.
			if(tempGroup.getTableIndexNumber() == 8){
				JOptionPane.showMessageDialog(this, Translations.DEFAULT_GROUP_CANNOT_BE_DELETED, Translations.ERROR, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			tempGroup.setNull(); //null
			tempGroup.upload(); //upload
			AccessGroup_86.getAllGroups(true); //re-read
			myInit();
			JOptionPane.showMessageDialog(this, Translations.ACCESS_GROUP_DELETED, Translations.DELETE_CONFIRMATION, JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the form either into a new group in a free slot (no list selection) or into the
	 * selected group, then uploads it and rebuilds the list. Failures after the name check are
	 * printed only, with no message shown.
	 */
	protected void save() {
		// Captured before anything else, because myInit below clears the list selection.
		int selectedIndex = list.getSelectedIndex();
		try {
			//check all fields
			if(!checkData()){
				JOptionPane.showMessageDialog(this, Translations.INVALID_ACCESS_GROUP_CONFIG, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
				return;
			}
			//doors
			BitMap bmDoors = new BitMap();
			// Starts from an empty BitMap and sets one bit per ticked door, so unticked doors stay
			// 0.
			if(chkDoor1.isSelected()) bmDoors.setBit(0);
			if(chkDoor2.isSelected()) bmDoors.setBit(1);
			if(chkDoor3.isSelected()) bmDoors.setBit(2);
			if(chkDoor4.isSelected()) bmDoors.setBit(3);
			if(chkDoor5.isSelected()) bmDoors.setBit(4);
			if(chkDoor6.isSelected()) bmDoors.setBit(5);
			if(chkDoor7.isSelected()) bmDoors.setBit(6);
			if(chkDoor8.isSelected()) bmDoors.setBit(7);
			
			//days of week
			BitMap bmDays = new BitMap();
			// Uses the same day bit order that showData reads.
			if(chkSunday.isSelected()) bmDays.setBit(0);
			if(chkMonday.isSelected()) bmDays.setBit(1);
			if(chkTuesday.isSelected())	bmDays.setBit(2);
			if(chkWednesday.isSelected()) bmDays.setBit(3);			
			if(chkThursday.isSelected()) bmDays.setBit(4);
			if(chkFriday.isSelected()) bmDays.setBit(5);
			if(chkSaturday.isSelected()) bmDays.setBit(6);
			if(chkHoliday.isSelected()) bmDays.setBit(7);
			
			//start time
			int startHour = lblStartTime.getHour();
			int startMinute = lblStartTime.getMinute();
			
			//end time
			int endHour = lblEndTime.getHour();
			int endMinute = lblEndTime.getMinute();
			
			//duration
			int duration = 0;
			//see if start > stop
			if((startHour*100 + startMinute) > (endHour*100 + endMinute)){ //if the start time is after the stop time
				// The stop time is treated as the next day. For 22:30 to 01:15: (24-22)*60-30 = 90
				// minutes to midnight, plus 1*60+15 = 75, giving 165.
				duration = ((24-startHour)*60 - startMinute) + (endHour*60 + endMinute); //lets calculate the number of minutes
			}else{
				// Same-day span, for example 08:00 to 17:30 gives 9*60+30 = 570. Equal times give
				// 0.
				duration = (endHour-startHour)*60 + (endMinute-startMinute);
			}
			
			if(selectedIndex == -1){ //create new one
				// getFreeSlot returns -1 when no slot is free; nothing is uploaded then and
				// selectedIndex stays -1.
				int freeSlot = AccessGroup_86.getFreeSlot();
				// The new group is given the free slot as its table index and duration+1, so the
				// addGroup defaults give 1439+1 = 1440. The edit branch below passes duration
				// without the extra minute.
				if (freeSlot != -1){ //there is at least one free slot
					//create the group
					new AccessGroup_86(freeSlot, tfName.getText(), bmDays.getInt(), 
							startHour, startMinute, duration+1, bmDoors.getInt()).upload();
					// Re-read with the true flag after the upload; its order is what myInit lists.
					Vector<AccessGroup_86> created = AccessGroup_86.getAllGroups(true);
					myInit();
					// Finds the row whose table index equals the new slot, because a slot number
					// need not equal a list position.
					for(int i = 0; i < created.size(); i++){
						if(created.get(i).getTableIndexNumber() == freeSlot) selectedIndex = i;
					}
				}
				// Selects the newly created group, so a further save updates it in place.
				list.setSelectedIndex(selectedIndex);
			}else{ //group already exists
				// The selected row index picks the group out of the vector read without the true
				// flag.
				Vector tempVector = AccessGroup_86.getAllGroups(false);
				AccessGroup_86 tempGroup = (AccessGroup_86)tempVector.get(selectedIndex);
				tempGroup.setName(tfName.getText());
				tempGroup.setDayOfWeek(bmDays.getInt());
				tempGroup.setDoors(bmDoors.getInt());
				tempGroup.setStartHours(startHour);
				tempGroup.setStartMinutes(startMinute);
				tempGroup.setDuration(duration);
				// All fields are set on the object before the single upload.
				tempGroup.upload();
				AccessGroup_86.getAllGroups(true);
				myInit(); //my init will also reset the selected index
				// Reselecting fires the list listener, which shows the group again from the
				// rebuilt vector.
				list.setSelectedIndex(selectedIndex);
			}
			JOptionPane.showMessageDialog(this, Translations.ACCESS_GROUP_SAVED, Translations.SAVE_CONFIRMATION, JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * This method initializes this panel
	 * 
	 */
	private void initialize() {
		// Fixed initial size of 468 by 322 pixels. The list goes west and the form in the center;
		// making this panel transparent lets its parent's background show.
		this.setSize(468, 322);
		this.setLayout(new BorderLayout());
		this.add(getPnlWest(), BorderLayout.WEST);
		this.add(getJPanel(), BorderLayout.CENTER);
		setOpaque(false);
	}

	/**
	 * This method initializes pnlNorth	
	 * 	
	 * @return net.pridavo.ixp20.ui.PnlColoured	
	 */
	private JPanel getPnlNorth() {
		// Lays out three rows: labels in column 0, and name, start and stop fields in column 1.
		// Only the name field has weightx, which lets column 1 take spare width. Calling this
		// creates both time fields, which myInit then uses.
		if (pnlNorth == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.insets = new Insets(0, 2, 5, 5);
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(0, 2, 0, 5);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 2;
			lblEndTime = new LimitedTimeField();
			lblEndTime.setName(this.getClass().getName() + ".lblEndTime");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 1;
			lblStartTime = new LimitedTimeField();
			lblStartTime.setName(this.getClass().getName() + ".lblStartTime");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(0, 5, 5, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText(Translations.STOP_TIME);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(Translations.START_TIME);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(Translations.GROUP_NAME);
			// Transparent, like every sub-panel here.
			pnlNorth = new PnlColoured();
			pnlNorth.setLayout(new GridBagLayout());
			pnlNorth.add(jLabel, gridBagConstraints);
			pnlNorth.add(jLabel1, gridBagConstraints1);
			pnlNorth.add(jLabel2, gridBagConstraints2);
			pnlNorth.add(getTfName(), gridBagConstraints3);
			pnlNorth.add(lblStartTime, gridBagConstraints4);
			pnlNorth.add(lblEndTime, gridBagConstraints5);
			pnlNorth.setOpaque(false);
		}
		return pnlNorth;
	}

	/**
	 * This method initializes tfName	
	 * 	
	 * @return net.pridavo.utility.LimitedFields.LimitedTFTField	
	 */
	private LimitedTFTField getTfName() {
		// Creates the name field once, with a 20-character limit.
		if (tfName == null) {
			tfName = new LimitedTFTField();
			tfName.setMaxLength(20);
			tfName.setName(this.getClass().getName() + ".tfName");
		}
		return tfName;
	}

	/**
	 * This method initializes pnlCenter1	
	 * 	
	 * @return net.pridavo.ixp20.ui.PnlColoured	
	 */
	private JPanel getPnlCenter1() {
		// Puts days in column 0 and doors in column 1 with equal weights and BOTH fill, so they
		// share the space evenly.
		if (pnlCenter1 == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.weighty = 1.0D;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 0;
			pnlCenter1 = new PnlColoured();
			pnlCenter1.setLayout(new GridBagLayout());
			pnlCenter1.add(getPnlDays(), gridBagConstraints8);
			pnlCenter1.add(getPnlDoors(), gridBagConstraints9);
			pnlCenter1.setOpaque(false);
		}
		return pnlCenter1;
	}

	/**
	 * This method initializes pnlDays	
	 * 	
	 * @return net.pridavo.ixp20.ui.PnlColoured	
	 */
	private JPanel getPnlDays() {
		// Stacks Monday in row 0 down to Holiday in row 7, each filling the width.
		if (pnlDays == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.gridy = 7;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.gridy = 6;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.gridy = 5;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridy = 4;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridy = 3;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.gridy = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.gridy = 0;
			pnlDays = new PnlColoured();
			pnlDays.setLayout(new GridBagLayout());
			// Bold 12-point Dialog title in dark grey, matching pnlDoors.
			pnlDays.setBorder(BorderFactory.createTitledBorder(null, Translations.DAYS, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			pnlDays.add(getChkMonday(), gridBagConstraints10);
			pnlDays.add(getChkTuesday(), gridBagConstraints11);
			pnlDays.add(getChkWednesday(), gridBagConstraints12);
			pnlDays.add(getChkThursday(), gridBagConstraints13);
			pnlDays.add(getChkFriday(), gridBagConstraints14);
			pnlDays.add(getChkSaturday(), gridBagConstraints15);
			pnlDays.add(getChkSunday(), gridBagConstraints16);
			pnlDays.add(getChkHoliday(), gridBagConstraints17);
			pnlDays.setOpaque(false);
		}
		return pnlDays;
	}

	/**
	 * This method initializes pnlDoors	
	 * 	
	 * @return net.pridavo.ixp20.ui.PnlColoured	
	 */
	private JPanel getPnlDoors() {
		// Stacks Door 1 in row 0 down to Door 8 in row 7, each filling the width.
		if (pnlDoors == null) {
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.weightx = 1.0D;
			gridBagConstraints25.gridy = 7;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.gridy = 6;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.gridy = 5;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.gridy = 4;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.gridy = 3;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.gridy = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.gridy = 1;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.gridy = 0;
			pnlDoors = new PnlColoured();
			pnlDoors.setLayout(new GridBagLayout());
			pnlDoors.setBorder(BorderFactory.createTitledBorder(null, Translations.DOORS, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			pnlDoors.add(getChkDoor1(), gridBagConstraints18);
			pnlDoors.add(getChkDoor2(), gridBagConstraints19);
			pnlDoors.add(getChkDoor3(), gridBagConstraints20);
			pnlDoors.add(getChkDoor4(), gridBagConstraints21);
			pnlDoors.add(getChkDoor5(), gridBagConstraints22);
			pnlDoors.add(getChkDoor6(), gridBagConstraints23);
			pnlDoors.add(getChkDoor7(), gridBagConstraints24);
			pnlDoors.add(getChkDoor8(), gridBagConstraints25);
			pnlDoors.setOpaque(false);
		}
		return pnlDoors;
	}

	/**
	 * This method initializes chkMonday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkMonday() {
		// Day box getters only set text and name. They are made transparent in showData, not here.
		if (chkMonday == null) {
			chkMonday = new JCheckBox();
			chkMonday.setText(Translations.MONDAY);
			chkMonday.setName(this.getClass().getName() + ".chkMon");
		}
		return chkMonday;
	}

	/**
	 * This method initializes chkTuesday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkTuesday() {
		if (chkTuesday == null) {
			chkTuesday = new JCheckBox();
			chkTuesday.setText(Translations.TUESDAY);
			chkTuesday.setName(this.getClass().getName() + ".chkTue");
		}
		return chkTuesday;
	}

	/**
	 * This method initializes chkWednesday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkWednesday() {
		if (chkWednesday == null) {
			chkWednesday = new JCheckBox();
			chkWednesday.setText(Translations.WEDNESDAY);
			chkWednesday.setName(this.getClass().getName() + ".chkWed");
		}
		return chkWednesday;
	}

	/**
	 * This method initializes chkThursday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkThursday() {
		if (chkThursday == null) {
			chkThursday = new JCheckBox();
			chkThursday.setText(Translations.THURSDAYS);
			chkThursday.setName(this.getClass().getName() + ".chkThu");
		}
		return chkThursday;
	}

	/**
	 * This method initializes chkFriday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkFriday() {
		if (chkFriday == null) {
			chkFriday = new JCheckBox();
			chkFriday.setText(Translations.FRIDAY);
			chkFriday.setName(this.getClass().getName() + ".chkFri");
		}
		return chkFriday;
	}

	/**
	 * This method initializes chkSaturday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSaturday() {
		if (chkSaturday == null) {
			chkSaturday = new JCheckBox();
			chkSaturday.setText(Translations.SATURDAY);
			chkSaturday.setName(this.getClass().getName() + ".chkSat");
		}
		return chkSaturday;
	}

	/**
	 * This method initializes chkSunday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSunday() {
		if (chkSunday == null) {
			chkSunday = new JCheckBox();
			chkSunday.setText(Translations.SUNDAY);
			chkSunday.setName(this.getClass().getName() + ".chkSun");
		}
		return chkSunday;
	}

	/**
	 * This method initializes chkHoliday	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkHoliday() {
		if (chkHoliday == null) {
			chkHoliday = new JCheckBox();
			chkHoliday.setText(Translations.HOLIDAYS);
			chkHoliday.setName(this.getClass().getName() + ".chkHol");
		}
		return chkHoliday;
	}

	/**
	 * This method initializes chkDoor1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor1() {
		if (chkDoor1 == null) {
			chkDoor1 = new JCheckBox();
			// Text is the translated door word plus the number, until getDoorNames replaces it
			// with a reader name.
			chkDoor1.setText(Translations.DOOR + " 1");
			chkDoor1.setOpaque(false);
			// Registers the box at index 0 so getDoorNames can relabel it.
			arrDoors[0] = chkDoor1;
			chkDoor1.setName(this.getClass().getName() + ".chkDoor1");
		}
		return chkDoor1;
	}

	/**
	 * This method initializes chkDoor2	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor2() {
		if (chkDoor2 == null) {
			chkDoor2 = new JCheckBox();
			chkDoor2.setText(Translations.DOOR + " 2");
			chkDoor2.setOpaque(false);
			arrDoors[1] = chkDoor2;
			chkDoor2.setName(this.getClass().getName() + ".chkDoor2");
		}
		return chkDoor2;
	}

	/**
	 * This method initializes chkDoor3	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor3() {
		if (chkDoor3 == null) {
			chkDoor3 = new JCheckBox();
			chkDoor3.setText(Translations.DOOR + " 3");
			chkDoor3.setOpaque(false);
			arrDoors[2] = chkDoor3;
			chkDoor3.setName(this.getClass().getName() + ".chkDoor3");
		}
		return chkDoor3;
	}

	/**
	 * This method initializes chkDoor4	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor4() {
		if (chkDoor4 == null) {
			chkDoor4 = new JCheckBox();
			chkDoor4.setText(Translations.DOOR + " 4");
			chkDoor4.setOpaque(false);
			arrDoors[3] = chkDoor4;
			chkDoor4.setName(this.getClass().getName() + ".chkDoor4");
		}
		return chkDoor4;
	}

	/**
	 * This method initializes chkDoor5	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor5() {
		if (chkDoor5 == null) {
			chkDoor5 = new JCheckBox();
			chkDoor5.setText(Translations.DOOR + " 5");
			chkDoor5.setOpaque(false);
			arrDoors[4] = chkDoor5;
			chkDoor5.setName(this.getClass().getName() + ".chkDoor5");
		}
		return chkDoor5;
	}

	/**
	 * This method initializes chkDoor6	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor6() {
		if (chkDoor6 == null) {
			chkDoor6 = new JCheckBox();
			chkDoor6.setText(Translations.DOOR + " 6");
			chkDoor6.setOpaque(false);
			arrDoors[5] = chkDoor6;
			chkDoor6.setName(this.getClass().getName() + ".chkDoor6");
		}
		return chkDoor6;
	}

	/**
	 * This method initializes chkDoor7	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor7() {
		if (chkDoor7 == null) {
			chkDoor7 = new JCheckBox();
			chkDoor7.setText(Translations.DOOR + " 7");
			chkDoor7.setOpaque(false);
			arrDoors[6] = chkDoor7;
			chkDoor7.setName(this.getClass().getName() + ".chkDoor7");
		}
		return chkDoor7;
	}

	/**
	 * This method initializes chkDoor8	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkDoor8() {
		if (chkDoor8 == null) {
			chkDoor8 = new JCheckBox();
			chkDoor8.setText(Translations.DOOR + " 8");
			chkDoor8.setOpaque(false);
			arrDoors[7] = chkDoor8;
			chkDoor8.setName(this.getClass().getName() + ".chkDoor8");
		}
		return chkDoor8;
	}

	/**
	 * This method initializes pnlWest	
	 * 	
	 * @return net.pridavo.ixp20.ui.PnlColoured	
	 */
	private JPanel getPnlWest() {
		if (pnlWest == null) {
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.BOTH;
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.weighty = 1.0;
			gridBagConstraints26.gridx = 0;
			pnlWest = new PnlColoured();
			pnlWest.setLayout(new GridBagLayout());
			// Preferred width 150 fixes the list column; the height of 0 is ignored, since the
			// west region of BorderLayout stretches to the panel's height.
			pnlWest.setPreferredSize(new Dimension(150,0));
			pnlWest.add(getScrollPane(), gridBagConstraints26);
			pnlWest.setOpaque(false);
		}
		return pnlWest;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return net.pridavo.ixp20.ui.PnlColoured	
	 */
	private JPanel getJPanel() {
		// The form fields go north and the day and door columns take the remaining center.
		if (jPanel == null) {
			jPanel = new PnlColoured();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getPnlCenter1(), BorderLayout.CENTER);
			jPanel.add(getPnlNorth(), BorderLayout.NORTH);
			jPanel.setOpaque(false);
		}
		return jPanel;
	}

	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			// Scrolls the list when there are more names than fit.
			scrollPane.setViewportView(getList());
		}
		return scrollPane;
	}

	/**
	 * This method initializes list	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getList() {
		if (list == null) {
			list = new JList();
			list.setName(this.getClass().getName() + ".list");
			// Every selection change, including those made from code, loads the group at the
			// selected index and shows it.
			list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					try {
						// A cleared selection, as after addGroup or a list rebuild, does nothing,
						// so the current field contents stay.
						if(list.getSelectedIndex() == -1) return; //nothing selected
						AccessGroup_86 tempGroup = AccessGroup_86.getAllGroups(false).get(list.getSelectedIndex());
						showData(tempGroup);						
					} catch (Exception e1) {
						// A failed lookup, such as an index past the vector's end, is printed and
						// the form keeps its previous contents.
						e1.printStackTrace();
					}
				}
			});
		}
		return list;
	}
	

}
