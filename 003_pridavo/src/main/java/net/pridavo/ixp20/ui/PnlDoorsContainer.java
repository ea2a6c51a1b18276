package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.util.translations.Translations;

/**
 * Panel with a list of doors and tabs for the door, entry and exit details
 */
public class PnlDoorsContainer extends PnlColoured {
	private static final long	serialVersionUID	= 1L;
	// Entry and Exit sub-panels and Door sub-panel
	protected PnlDoorEntryExit	pnlEntry			= null;
	protected PnlDoorEntryExit	pnlExit				= null;
	private PnlDoorDetail		pnlDoor				= null;
	// Tabbed pane to hold three other panels
	protected JTabbedPane		tabbedPane			= null;
	// Panel to hold list of doors
	private JPanel				pnlWest				= null;
	// Panel to hold save and delete button
	private JPanel				pnlSouth			= null;
	// Button to delete a door
	private JButton				btnDelete			= null;
	// Button to Save the Door Data
	private JButton				btnSave				= null;
	// Scroller in which all door list is kept
	private JScrollPane			scrollPane			= null;
	// List of all the doors
	private JList				list				= null;

	private int					doorIndex;

	/**
	 * Default constructor
	 */
	public PnlDoorsContainer() {
		super();
		initialize();
		this.setName(getClass().getName());
	}

	/**
	 * Rebuilds the door list from reader lookups. The list always holds nine rows: doors 1 to 8,
	 * then an 'All' row. doorIndex is 1-based, so row index = doorIndex - 1.
	 */
	protected void myInit(int doorIndex) {
		this.doorIndex = doorIndex;
		Vector v = new Vector();
		// Doors are numbered 1 to 8; an index of 9 or above refers to the 'All' row, not a reader.
		for (int i = 1; i < 9; i++)
		{
			Reader_85 r = Reader_85.getEitherReader(i);
			// Inform the door as not configured
			if (r == null) {
				v.add("<" + Translations.DOOR + " " + i + ">");
			} else
				v.add(r.getName());
		}
		// The 'All' row sits at list index 8, which gives door index 9 after the +1 used
		// everywhere else.
		v.add(Translations.ALL);
		list.setListData(v);
		// Selecting a row fires the list listener, which reloads the door detail panel for this
		// door.
		list.setSelectedIndex(doorIndex - 1);
		setDeleteButtonState(doorIndex);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(415, 320);
		this.setLayout(new BorderLayout());
		add(getPnlWest(), BorderLayout.WEST);
		add(getPnlSouth(), BorderLayout.SOUTH);
		add(getTabbedPane(), BorderLayout.CENTER);
		setOpaque(true);
	}

	/**
	 * This method initializes pnlWest
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlWest() {
		if (pnlWest == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			pnlWest = new PnlColoured();
			pnlWest.setLayout(new GridBagLayout());
			pnlWest.setPreferredSize(new Dimension(100, 100));
			pnlWest.add(getScrollPane(), gridBagConstraints);
			pnlWest.setOpaque(false);
		}
		return pnlWest;
	}

	/**
	 * This method initializes pnlSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlSouth() {
		if (pnlSouth == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			pnlSouth = new PnlColoured();
			pnlSouth.setLayout(new GridBagLayout());
			pnlSouth.setPreferredSize(new Dimension(45, 45));
			pnlSouth.add(getBtnDelete(), gridBagConstraints);
			pnlSouth.add(getBtnSave(), gridBagConstraints1);
			pnlSouth.setOpaque(false);
		}
		return pnlSouth;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab(Translations.DOOR, null, getPnlDoor(), null);
			tabbedPane.addTab(Translations.ENTRY, null, getPnlEntry(), null);
			tabbedPane.addTab(Translations.EXIT, null, getPnlExit(), null);
			tabbedPane.setOpaque(false);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes pnlDoor
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlDoor() {
		if (pnlDoor == null) {
			pnlDoor = new PnlDoorDetail(this);
		}
		return pnlDoor;
	}

	/**
	 * This method initializes pnlEntry
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlEntry() {
		if (pnlEntry == null) {
			// 0 selects the entry reader
			pnlEntry = new PnlDoorEntryExit(0);
		}
		return pnlEntry;
	}

	/**
	 * This method initializes pnlExit
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlExit() {
		if (pnlExit == null) {
			// 1 selects the exit reader
			pnlExit = new PnlDoorEntryExit(1);
		}
		return pnlExit;
	}

	/**
	 * This method initializes btnDelete
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnDelete() {
		if (btnDelete == null) {
			btnDelete = new JButton();
			btnDelete.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					try {
						// Converts the 0-based list row to the 1-based door index; with no
						// selection this gives 0.
						int rowIndex = list.getSelectedIndex() + 1;
						// We don't allow delete of 'All' doors locks.
						if (rowIndex == 9)
							JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.ALL_DOOR_CANNOT_BE_DELETED, Translations.INVALID_SELECTION, JOptionPane.INFORMATION_MESSAGE);
						// The confirmation still appears after the 'All' message above, since that
						// branch does not return.
						int messageType = JOptionPane.showConfirmDialog(FrmMain.getFrame(), Translations.DELETE_SELECTED_DOOR, Translations.DELETE_CONFIRMATION, JOptionPane.YES_NO_OPTION);
						if (messageType == JOptionPane.YES_OPTION) {
							pnlDoor.delete();
							// Reloads terminals and readers from the source (true) before myInit,
							// so the rebuilt list shows the door as unconfigured.
							Terminal_84.getAllTerminals(true);
							Reader_85.getAllReaders(true);
							myInit(rowIndex);
							setDeleteButtonState(rowIndex);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			btnDelete.setToolTipText(Translations.DELETE_SELECTED_DOOR);
			btnDelete.setMargin(new Insets(0, 0, 0, 0));
			btnDelete.setIcon(Icons.icoDeleteSmall);
			btnDelete.setContentAreaFilled(false);
			btnDelete.setName(this.getClass().getName() + ".btnDelete");
		}
		return btnDelete;
	}

	/**
	 * Enables delete only for a configured door 1 to 8. On a lookup failure the button is left
	 * enabled.
	 */
	private void setDeleteButtonState(int doorIndex) {
		try {
			// We don't allow delete of 'All' doors locks.
			if (doorIndex == 9)
				btnDelete.setEnabled(false);
			else if (Reader_85.getEitherReader(doorIndex) == null) // If No Door Configured
				btnDelete.setEnabled(false);
			else
				btnDelete.setEnabled(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			btnDelete.setEnabled(true);
		}
	}

	/**
	 * This method initializes btnSave
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new JButton();
			btnSave.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					try {
						// Disabled while saving so a second click cannot start another save; the
						// finally block always re-enables it, even after the early return.
						btnSave.setEnabled(false);
						// Short-circuit order: entry, then exit, then door. If one save returns
						// false, the later panels are not saved and nothing is refreshed.
						if (pnlEntry.save() && pnlExit.save() && pnlDoor.save()) {
							// Tabs 1 and 2 are the Entry and Exit tabs, in the order they were
							// added in getTabbedPane.
							tabbedPane.setEnabledAt(1, true);
							tabbedPane.setEnabledAt(2, true);
							// 1-based index of the door just saved, used to reselect the same row
							// after the list is rebuilt.
							int deletedIndex = list.getSelectedIndex() + 1;
							Terminal_84.getAllTerminals(true);
							Reader_85.getAllReaders(true);
							myInit(deletedIndex);
							setDeleteButtonState(deletedIndex);
							/* Inform User */
							JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.SAVED, Translations.DOOR_CONFIG, JOptionPane.INFORMATION_MESSAGE);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					} finally {
						btnSave.setEnabled(true);
					}
				}
			});
			btnSave.setToolTipText(Translations.SAVE_AND_CLOSE);
			btnSave.setMargin(new Insets(0, 0, 0, 0));
			btnSave.setIcon(Icons.icoTick);
			btnSave.setOpaque(false);
			btnSave.setBorder(BorderFactory.createEmptyBorder());
			btnSave.setContentAreaFilled(false);
			btnSave.setName(this.getClass().getName() + ".btnSave");
		}
		return btnSave;
	}

	/**
	 * This method initializes scrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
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
			list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Ignores the intermediate events of a drag selection and acts only once the
					// selection settles.
					if (e.getValueIsAdjusting())
						return;
					// setListData clears the selection, which fires an event with index -1 that
					// must not reach myInit.
					if (list.getSelectedIndex() == -1)
						return;// row deleted
					pnlDoor.myInit(list.getSelectedIndex() + 1);
					setDeleteButtonState(list.getSelectedIndex() + 1);
				}
			});
		}
		return list;
	}
}
