package calrodor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cell renderer of the translation table: disabled cells (see JTableX.badAppletCell) are
 * drawn disabled on a grey background.
 */
public class MyTableCellRender extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		boolean disabled = JTableX.badAppletCell[row][column] != 0;
		// null lets the table's own background show for cells that are not disabled
		setBackground(disabled ? Color.LIGHT_GRAY : null);
		// Must follow setBackground, since the superclass uses the background stored there for
		// cells that are not selected.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setEnabled(!disabled);
		return this;
	}
}
