/*
 * Holds Swing table contents as a two-dimensional array of rows by columns, with a header array
 * and a per-column editable flag, and tells listening tables about each change through the
 * AbstractTableModel fire methods. Rows are added or removed by building a new array and copying
 * the old cells across. The size and width counters give the row and column counts for those
 * copies, while getRowCount and getColumnCount read the arrays directly. replaceTableData resets
 * the row counter along with the array, and updateColumnHeading resets the column counter.
 */
package net.pridavo.utility.table;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

public class CustomTableModel extends AbstractTableModel {

        private Object[][] data = new Object[0][0];
        private String[] columnNames;
        private boolean[] isEditable;	//Allows specific columns to be made editable.
        /**
         * Row and column counts used when sizing new arrays; replaceTableData sets size from the
         * new data but leaves width alone, so supplied rows should have width cells.
         */
        int size = 0, width = 0;

        public CustomTableModel(String[] columnNames) {
            this.columnNames = columnNames;
            this.width = columnNames.length;
            isEditable = new boolean[columnNames.length];
        }

        public void replaceTableData(Object[][] data) {
            this.data = data;
            this.size = data.length;
            fireTableDataChanged();
        }

        /**
         * Appends a row of width null cells and returns the new row count; with rows A and B, A
         * and B stay at indexes 0 and 1, and index 2 is the blank row reported as inserted.
         */
        public int addRowBottom() {
            Object[][] old_data = data;
            size++;
            data = new Object[size][width];

            for (int i = 0; i < size - 1; ++i) {
                for (int j = 0; j < width; ++j) {
                    data[i][j] = old_data[i][j];
                }
            }
            fireTableRowsInserted(size - 1, size - 1);
            return size;
        }

        /**
         * Moves each existing row down one index so that index 0 is blank; rows A and B become
         * blank, A, B, and only row 0 is reported as inserted.
         */
        public int addRowTop() {
            Object[][] old_data = data;
            size++;
            data = new Object[size][width];

            for (int i = 0; i < size - 1; ++i) {
                for (int j = 0; j < width; ++j) {
                    data[i + 1][j] = old_data[i][j];
                }
            }
            fireTableRowsInserted(0, 0);
            return size;
        }

        /**
         * Copies every row except delete_index into an array one shorter; new_Index advances only
         * for kept rows, so rows A, B, C with index 1 become A, C. The index must lie in
         * 0..size-1, otherwise no row is skipped and the copy overruns the shorter array.
         */
        public int deleteRow(int delete_index) {
            Object[][] old_data = data;
            data = new Object[size - 1][width];
            int new_Index = 0;
            for (int i = 0; i < size; ++i) {
                for (int j = 0; j < width; ++j) {
                    if (i != delete_index) {
                        data[new_Index][j] = old_data[i][j];
                    }
                }
                if (i != delete_index) {
                    new_Index++;
                }
            }
            size--;
            fireTableRowsDeleted(delete_index, delete_index);
            return size;
        }

        public void deleteAllRows() {
            size = 0;
            data = new Object[size][width];
            // notify the GUI that the table has changed
            this.fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return data.length;
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        @Override
        public void setValueAt(Object newObject, int row, int col) {
            try {	
                data[row][col] = newObject;
                fireTableCellUpdated(row, col);
            } catch (NumberFormatException numbEx) {
                System.err.println("ClientFrame: NumberFormatException. Unexepected data received from AlarmServer.");
            } catch (ArrayIndexOutOfBoundsException p) {
                System.err.println("Failed to set value at row: " + row + ". Table size: " + data.length + ". Err: " + p);
            }
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return isEditable[col];
        }

        /**
         * Only sets a flag; flags are cleared only all at once, by updateColumnHeading.
         */
        public void setEditable(int column_index) {
            if (column_index >= columnNames.length) {
                throw new IllegalArgumentException("column out of range " + column_index);
            }
            isEditable[column_index] = true;
        }

        //Update the table column headings
        public void updateColumnHeading(String[] headings) {
            // Existing rows are resized to the new width, keeping their leading values.
            Object[][] resized = new Object[data.length][];
            // Arrays.copyOf pads with null or truncates: a row of three values given two headings
            // keeps the first two, and given four it gains a null fourth cell.
            for (int i = 0; i < data.length; ++i) {
                resized[i] = Arrays.copyOf(data[i], headings.length);
            }
            data = resized;
            columnNames = headings;
            width = headings.length;
            isEditable = new boolean[columnNames.length];	//Reset all columns to non-editable
            // A structure change rather than a data change, so attached tables rebuild their
            // columns from the new names.
            fireTableStructureChanged();
        }
    }
