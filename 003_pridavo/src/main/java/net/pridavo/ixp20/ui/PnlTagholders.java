package net.pridavo.ixp20.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import net.pridavo.ixp20.General;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.table.CustomTableModel;

/**
 * Panel listing tag holders in a five-column table (first name, last name, custom field, PIN,
 * level), with buttons to add, delete, batch-enrol, edit and open tag templates. Table row N maps
 * to the Nth tagholders element that myInit shows, so entries it skips must be skipped when
 * looking up a row.
 */
public class PnlTagholders extends PnlColoured {

	private static final long serialVersionUID = 1L;

	private final String COLOUR_EVEN = "#DDDDDD";
	private final String COLOUR_ODD = "#FFFFFF";
	private final String COLOUR_SELECTED = "#3399FF";

	/**
	 * Holds this panel so the anonymous actions can pass it to the dialogs as the owner to update.
	 */
	private PnlTagholders pnlTagholders;

	private javax.swing.JPanel pnlSouth = null;

	private javax.swing.JPanel pnlHeader = null;

	private javax.swing.JButton btnAdd = null;

	private javax.swing.JButton btnDelete = null;

	private javax.swing.JButton btnBatch = null;

	private javax.swing.JButton btnEdit = null;

	private javax.swing.JButton btnTemplate = null;

	private CustomTableModel myModel = new CustomTableModel(
			new String[] { Translations.FIRST_NAME, Translations.LAST_NAME,
					Translations.CUSTOM_FIELD_NAME, Translations.PIN,
					Translations.LEVEL });

	private JTable table = new JTable(myModel);

	private javax.swing.JScrollPane jScrollPane = null;

	/**
	 * Snapshot cloned from getAllTagHolders(false); it is refreshed after every dialog or delete
	 * so row indexes keep matching the table.
	 */
	private Vector<TagHolder_87> tagholders;

	/**
	 * Looked up by header text, so these lookups need the model's column names to match the
	 * Translations strings exactly.
	 */
	private TableColumn colFirstName = table
			.getColumn(Translations.FIRST_NAME);

	private TableColumn colLastName = table
			.getColumn(Translations.LAST_NAME);

	private TableColumn colCustomField = table
			.getColumn(Translations.CUSTOM_FIELD_NAME);

	private TableColumn colPin = table.getColumn(Translations.PIN);

	private TableColumn colLevel = table.getColumn(Translations.LEVEL);

	private MyTableRenderer mcr = new MyTableRenderer();

	/**
	 * Indexed by getLevel() - 1, so levels must be 1 to 3; level 0 or 4 throws and aborts filling
	 * that row.
	 */
	private String[] level = { Translations.VISITOR, Translations.NORMAL,
			Translations.ADMINISTRATOR };

	/**
	 * This method initializes
	 * 
	 */
	public PnlTagholders() {
		super();
		initialize();
		pnlTagholders = this;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		try {
			this.setSize(425, 221);
			this.setLayout(new java.awt.BorderLayout());
			this.add(getPnlSouth(), java.awt.BorderLayout.SOUTH);
			this.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
			this.add(getPnlHeader(), java.awt.BorderLayout.NORTH);
			this.setOpaque(true);
			table.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					table_mouseClicked(e);
				}
			});
		} catch (Exception e) {
			e.printStackTrace(); // TODO: Handle exception code.
		}

	}

	/**
	 * Fills the table from the tag holder list; FrmMain calls it each time the card is shown.
	 */
	public void myInit()
	{
		try
		{
			table.getTableHeader().setReorderingAllowed(false);
			colCustomField.setCellRenderer(mcr);
			colFirstName.setCellRenderer(mcr);
			colLastName.setCellRenderer(mcr);
			colLevel.setCellRenderer(mcr);
			colPin.setCellRenderer(mcr);

			// Cloned so later changes to the shared list do not shift this panel's indexes until a
			// refresh is asked for.
			tagholders = (Vector<TagHolder_87>)TagHolder_87.getAllTagHolders(false).clone();

			myModel.deleteAllRows();

			// Counts shown rows separately from i, because entries with index 1000 or a null flag
			// take no row.
			int row = 0;
			for (int i = 0; i < tagholders.size(); i++)
			{
				// Entries with table index 1000 are never shown, here or in updateUI.
				if (tagholders.get(i).getTableIndexNumber() != TagHolder_87.TAGHOLDER_TEMPLATE) // Don't show null tag holders.
				{
					if (!tagholders.get(i).isNull())
					{
						myModel.addRowBottom();
						// Concatenating with an empty string turns null fields into the text
						// "null" rather than an empty cell.
						table.setValueAt(tagholders.get(i).getFirstName() + "", row, 0);
						table.setValueAt(tagholders.get(i).getLastName() + "", row, 1);
						table.setValueAt(tagholders.get(i).getCustomField() + "", row, 2);
						table.setValueAt(tagholders.get(i).getPin() + "", row, 3);
						table.setValueAt(level[tagholders.get(i).getLevel() - 1] + "", row, 4);
						row++;
					}
				}
			}

			updateUIComponentState();
		} catch (Exception e)
			{
			e.printStackTrace();
			}
	}

	/**
	 * 
	 * If the new tag holder exist in our tag holder list then modify it. If the
	 * new tag holder does not exist in our tag holder list then add it. If the
	 * tag holder found in our tag holder list is null then remove that tag
	 * holder's row.
	 */
	protected void updateUI(TagHolder_87 _newTagHolder)
	{
		try
		{
			//Calculate the row the tag holder is in the table
			int _row = 0;
			for (int i = 0; i < tagholders.size(); i++)
			{
				if (tagholders.get(i).getTableIndexNumber() != TagHolder_87.TAGHOLDER_TEMPLATE) // Don't show null tag holders.
				{
					// Identity comparison: only the very object held in the snapshot matches, not
					// an equal copy.
					if (tagholders.get(i) == _newTagHolder)
					{
						if (_newTagHolder != null && !_newTagHolder.isNull())
						{
							//Modify this tag holders table entry
							table.setValueAt(
									tagholders.get(i).getFirstName(),
									_row,
									0);
							table.setValueAt(
									tagholders.get(i).getLastName(),
									_row,
									1);
							table.setValueAt(
									tagholders.get(i).getCustomField(),
									_row,
									2);
							table.setValueAt(
									tagholders.get(i).getPin() + "",
									_row,
									3);
							table.setValueAt(
									level[tagholders.get(i).getLevel() - 1] + "",
									_row,
									4);
						}
						else
						{
							//Remove the table entry for this tagholder
							myModel.deleteRow(_row);
						}
						// Returns without adding a row; the finally block still refreshes the
						// snapshot.
						return;
					}
					_row++;
				}
			}

			// Not in our list yet, so add it at the bottom
			_row = table.getRowCount();
			myModel.addRowBottom();
			table.setValueAt(_newTagHolder.getFirstName(),
					_row,
					0);
			table.setValueAt(_newTagHolder.getLastName(),
					_row,
					1);
			table.setValueAt(_newTagHolder.getCustomField(),
					_row,
					2);
			table.setValueAt(_newTagHolder.getPin() + "",
					_row,
					3);
			table.setValueAt(level[_newTagHolder.getLevel() - 1] + "",
					_row,
					4);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//Update the tagholders
			try
			{
				// Refreshing after the table change keeps rows paired with the snapshot's shown
				// entries for the next lookup.
				this.tagholders = (Vector<TagHolder_87>) TagHolder_87.getAllTagHolders(false).clone();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}



	}

	/**
	 * This method initializes pnlSouth	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getPnlSouth() {
		// Buttons sit in one row, ordered by gridx: add 0, batch 2, delete 3, edit 4, template 5;
		// column 1 is empty.
		if (pnlSouth == null) {

			GridBagConstraints btnTemplate_gridBagConstraints = new GridBagConstraints();
			btnTemplate_gridBagConstraints.gridx = 5;
			btnTemplate_gridBagConstraints.insets = new java.awt.Insets(0,2,0,2);
			btnTemplate_gridBagConstraints.gridy = 0;

			GridBagConstraints btnEdit_gridBagConstraints = new GridBagConstraints();
			btnEdit_gridBagConstraints.gridx = 4;
			btnEdit_gridBagConstraints.insets = new java.awt.Insets(0,2,0,2);
			btnEdit_gridBagConstraints.gridy = 0;

			GridBagConstraints btnBatch_gridBagConstraints = new GridBagConstraints();
			btnBatch_gridBagConstraints.gridx = 2;
			btnBatch_gridBagConstraints.insets = new java.awt.Insets(0,2,0,2);
			btnBatch_gridBagConstraints.gridy = 0;

			GridBagConstraints btnDelete_gridBagConstraints = new GridBagConstraints();
			btnDelete_gridBagConstraints.gridx = 3;
			btnDelete_gridBagConstraints.insets = new java.awt.Insets(0,2,0,2);
			btnDelete_gridBagConstraints.gridy = 0;

			GridBagConstraints pnlSouth_gridBagConstraints = new GridBagConstraints();
			pnlSouth_gridBagConstraints.gridx = 0;
			pnlSouth_gridBagConstraints.insets = new java.awt.Insets(0,2,0,2);
			pnlSouth_gridBagConstraints.gridy = 0;
			pnlSouth = new PnlColoured();
			pnlSouth.setLayout(new GridBagLayout());
			pnlSouth.add(getBtnAdd(), pnlSouth_gridBagConstraints);
			pnlSouth.add(getBtnDelete(), btnDelete_gridBagConstraints);
			pnlSouth.add(getBtnBatch(), btnBatch_gridBagConstraints);
			pnlSouth.add(getBtnEdit(), btnEdit_gridBagConstraints);
			pnlSouth.add(getBtnTemplate(), btnTemplate_gridBagConstraints);
			pnlSouth.setOpaque(false);
		}
		return pnlSouth;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private javax.swing.JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
			jScrollPane.setViewportView(getTable());
		}
		return jScrollPane;
	}

	/**
	 * This method returns table	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getTable() {
		if (table == null) {
		}
		return table;
	}

	/**
	 * This method initializes btnAdd	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new javax.swing.JButton();
			btnAdd.setAction(new javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Display a dialogue for the adding of the tag holders.
					new DlgTagholder(FrmMain.getFrame(), pnlTagholders, null).setVisible(true);

					updateUIComponentState();
					updateTagholderSnapshotCopy();
				}
			});
			btnAdd.setMargin(new java.awt.Insets(0,0,0,0));
			btnAdd.setToolTipText(Translations.ADD_TAGHOLDER);
			btnAdd.setIcon( Icons.icoTagholderAdd );
			btnAdd.setName(getClass().getName() + ".btnAdd");
			btnAdd.setContentAreaFilled(false);
		}
		return btnAdd;
	}

	/**
	 * This method initializes btnDelete	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getBtnDelete() {
		if (btnDelete == null) {
			btnDelete = new javax.swing.JButton();
			btnDelete.setAction(new javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Get the selected row.
					int row = table.getSelectedRow();
					if (row == -1)
						return;

					if (JOptionPane.showConfirmDialog(
							FrmMain.getFrame(),
							Translations.CONFIRM_DELETE_TAGHOLDER + "?",
							Translations.CONFIRM_DELETE,
							JOptionPane.YES_NO_OPTION)
						== JOptionPane.YES_OPTION)
					{
						// Table rows map to the snapshot's shown entries; see the class comment.
						TagHolder_87 tagholder = getTagholderAtRow(row);
						try
						{
							tagholder.delete();
							// The snapshot is refreshed after updateUI, so updateUI still finds
							// the deleted object by reference and removes its row.
							updateUI(tagholder);
							updateUIComponentState();
							updateTagholderSnapshotCopy();
						} catch (Exception ex) {
							javax.swing.JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.FAILED_DELETE, Translations.ERROR, javax.swing.JOptionPane.ERROR_MESSAGE);
							ex.printStackTrace();
						}
					}
				}
			});
		}
		// These setters run on every call, unlike the other buttons, which are set up only on
		// creation.
		btnDelete.setMargin(new java.awt.Insets(0,0,0,0));
		btnDelete.setToolTipText(Translations.DELETE_SELECTED_TAGHOLDER);
		btnDelete.setName(getClass().getName() + ".btnDelete");
		btnDelete.setContentAreaFilled(false);
		btnDelete.setIcon ( Icons.icoDelete);
		return btnDelete;
	}

	/**
	 * Update tag holder snapshot copy, and refill the table from it so that its rows keep the
	 * snapshot's order (adding re-sorts the list and batch enrolment reloads it)
	 * 
	 */
	private void updateTagholderSnapshotCopy()
	{
		myInit();
	}

	/**
	 * Returns the snapshot entry shown in the given table row, skipping entries myInit does not show.
	 */
	private TagHolder_87 getTagholderAtRow(int row)
	{
		int shown = 0;
		for (int i = 0; i < tagholders.size(); i++)
		{
			if (tagholders.get(i).getTableIndexNumber() != TagHolder_87.TAGHOLDER_TEMPLATE && !tagholders.get(i).isNull())
			{
				if (shown == row)
					return tagholders.get(i);
				shown++;
			}
		}
		return tagholders.get(row + 1);
	}

	/**
	 * This method initializes btnBatch	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getBtnBatch() {
		if (btnBatch == null) {
			btnBatch = new javax.swing.JButton();
			btnBatch.setAction(new javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					new DlgTagBatch(FrmMain.getFrame(), pnlTagholders).setVisible(true);

					updateUIComponentState();
					updateTagholderSnapshotCopy();
				}
			});
			btnBatch.setMargin(new java.awt.Insets(0,0,0,0));
			btnBatch.setToolTipText(Translations.BATCH_ENROLLMENT);
			btnBatch.setIcon(Icons.icoTagholderAddBatch );
			btnBatch.setContentAreaFilled(false);
			btnBatch.setName(getClass().getName() + ".btnBatch");
		}
		return btnBatch;
	}

	/**
	 * This method initializes btnEdit	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getBtnEdit() {
		if (btnEdit == null) {
			btnEdit = new javax.swing.JButton();
			btnEdit.setAction(new javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Get the selected row.
					int row = table.getSelectedRow();
					if (row == -1)
						return;
					new DlgTagholder(FrmMain.getFrame(), pnlTagholders, getTagholderAtRow(row)).setVisible(true);

					updateUIComponentState();
					updateTagholderSnapshotCopy();
				}
			});
			btnEdit.setMargin(new java.awt.Insets(0,0,0,0));
			btnEdit.setToolTipText(Translations.EDIT_TAGHOLDER);
			btnEdit.setIcon(Icons.icoEdit );
			btnEdit.setName(getClass().getName() + ".btnEdit");
			btnEdit.setContentAreaFilled(false);
		}
		return btnEdit;
	}

	/**
	 * This method initializes btnTemplate	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getBtnTemplate() {
		if (btnTemplate == null) {
			btnTemplate = new javax.swing.JButton();
			btnTemplate.setAction(new javax.swing.AbstractAction() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					new DlgTagTemplate(FrmMain.getFrame()).setVisible(true);

					updateUIComponentState();
				}
			});
			btnTemplate.setMargin(new java.awt.Insets(0,0,0,0));
			btnTemplate.setToolTipText(Translations.TAG_TEMPLATE);
			btnTemplate.setIcon(Icons.icoTagholderTemplate );
			btnTemplate.setName(getClass().getName() + ".btnTemplate");
			btnTemplate.setContentAreaFilled(false);
		}
		return btnTemplate;
	}

	/**
	 * This method initializes pnlHeader	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getPnlHeader() {
		if (pnlHeader == null) {
			pnlHeader = new PnlHeader(Translations.TAGHOLDERS, "Home");
		}
		return pnlHeader;
	}

	/**
	 * 
	 * Action to take when a tag holder in our table is clicked.
	 */
	public void table_mouseClicked(MouseEvent e) {

		Point p = e.getPoint();
		int row = table.rowAtPoint(p);
		if (row == -1)
			return;

		// Right button or double click opens the editor; a single left click only selects.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 || e.getClickCount() == 2)
		{
			// Always false here, since row -1 already returned above.
			if (row == -1)
				return;

			// Open the clicked tag holder for editing.
			new DlgTagholder(FrmMain.getFrame(), pnlTagholders, getTagholderAtRow(row)).setVisible(true);
		}
	}

	/**
	 * Update the components on the screen according to any changes that may have occured
	 * to tag holders.
	 * 
	 *
	 */
	private void updateUIComponentState()
	{
		// Enables edit and delete whenever any row exists, then selects row 0, so the check counts
		// rows rather than the user's selection.
		try
		{
			boolean rowSelected = table.getRowCount() > 0;

			btnDelete.setEnabled(rowSelected);
			btnEdit.setEnabled(rowSelected);

			// Disable adding of tag holders if there are too many tag holders on the system.
			btnAdd.setEnabled(table.getModel().getRowCount() < General.MAX_TAGHOLDER);
			btnBatch.setEnabled(table.getModel().getRowCount() < General.MAX_TAGHOLDER);

			// The custom-field heading comes from the first controller; with no controllers get(0)
			// throws and the rest of this method is skipped.
			myModel.updateColumnHeading(new String[] { Translations.FIRST_NAME, Translations.LAST_NAME,
					Controller_81.getAllControllers(false).get(0).getCustomFieldName(), Translations.PIN,
					Translations.LEVEL } );

			if (rowSelected)
				table.setRowSelectionInterval(0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Renders every cell as a label with alternating backgrounds and a highlight on selected
	 * cells. The cast assumes string values.
	 */
	class MyTableRenderer implements TableCellRenderer{
			
			JLabel jlbl = new JLabel();

			public java.awt.Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {

				String temp = (String) value;
				jlbl.setText(temp);
				jlbl.setOpaque(true);

				// Maps "1", "2" and "3" to level names; the table already stores names, so those
				// pass through unchanged.
				if (column == colLevel.getModelIndex()){
					if(temp.equals("1"))
						jlbl.setText(Translations.VISITOR);
					else if (temp.equals("2"))
						jlbl.setText(Translations.NORMAL);
					else if (temp.equals("3"))
						jlbl.setText(Translations.ADMINISTRATOR);
				}
				// Odd rows are white and even rows grey; selection overrides both.
				if (row % 2 == 1)
					jlbl.setBackground(Color.decode(COLOUR_ODD));
				else
					jlbl.setBackground(Color.decode(COLOUR_EVEN));
				if (PnlTagholders.this.table.isCellSelected(row, column))
					jlbl.setBackground(Color.decode(COLOUR_SELECTED));

				return jlbl;
			}
	}
	
} // @jve:visual-info decl-index=0 visual-constraint="27,7"
