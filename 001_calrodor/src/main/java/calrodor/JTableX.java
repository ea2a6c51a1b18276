package calrodor;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The translation table. Each row may have an editor of its own, held by a RowEditorModel, and
 * single cells can be disabled so that they cannot be edited.
 */
public class JTableX extends JTable
{
	private static final long serialVersionUID = 1L;

	/**
	 * One entry per cell, indexed [row][column]: 0 marks an editable cell, any other value a
	 * disabled one.
	 */
	public static int[][] badAppletCell;

	private RowEditorModel rm = null;

	public JTableX(int numRows, int numColumns)
	{
		super(numRows, numColumns);
		// The array is static and shared with MyTableCellRender, so each new table replaces the
		// marks of the table built before it.
		badAppletCell = new int[numRows][numColumns];
	}

	/**
	 * Disables the cell at row and column. The third argument is not used here.
	 */
	public static void disableCell(int row, int column, int value)
	{
		// Throws ArrayIndexOutOfBoundsException for a cell outside the size the table was built
		// with.
		badAppletCell[row][column] = 1;
	}

	/**
	 * Sets the model that gives the editor for each row.
	 */
	public void setRowEditorModel(RowEditorModel rm)
	{
		this.rm = rm;
	}

	/**
	 * The row's own editor when the row editor model has one, else the table's default.
	 */
	public TableCellEditor getCellEditor(int row, int column)
	{
		TableCellEditor editor = null;
		if (rm != null)
			editor = rm.getEditor(row);
		if (editor != null)
			return editor;
		return super.getCellEditor(row, column);
	}

	/**
	 * Disabled cells are not editable.
	 */
	public boolean isCellEditable(int row, int column)
	{
		// A disabled cell is refused before the superclass is asked.
		return badAppletCell[row][column] == 0 && super.isCellEditable(row, column);
	}
}
