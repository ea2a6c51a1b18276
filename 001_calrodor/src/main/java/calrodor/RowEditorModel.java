package calrodor;

import java.util.Hashtable;

import javax.swing.table.TableCellEditor;

/**
 * Holds the cell editor to use for each row of a JTableX.
 */
public class RowEditorModel
{
	private Hashtable<Integer, TableCellEditor> data = new Hashtable<Integer, TableCellEditor>();

	/**
	 * Sets the editor for every cell of the given row.
	 */
	public void addEditorForRow(int row, TableCellEditor e)
	{
		// A later call for the same row replaces its editor. A null editor throws, as Hashtable
		// allows no null values.
		data.put(Integer.valueOf(row), e);
	}

	/**
	 * The editor for the row, or null when the row has none.
	 */
	public TableCellEditor getEditor(int row)
	{
		return data.get(Integer.valueOf(row));
	}
}
