package net.pridavo.ixp20.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * This table shades alternate rows and colours the heading columns.
 *
 */
public class CustomTable extends JTable{

	/**
	 * RGB Hex value of #DDDDDD - Light grey
	 */
	protected static final String COLOUR_EVEN = "#DDDDDD";

	/**
	 * RGB Hex value of #FFFFFF - White
	 */
	protected static final String COLOUR_ODD = "#FFFFFF";

	/**
	 * RGB Hex value of #3399FF - Light blue
	 */
	protected static final String COLOUR_SELECTED = "#3399FF";

	/**
	 * This array defines which of the table columns should be coloured to indicate
	 * that they are headings.
	 */
	protected int[] headingColumns = {};

	/**
	 * This is the default constructor for this class
	 */
	public CustomTable() {
		super();
	}

	/**
	 * This constructor initialises a new object with the model passed in
	 * @param model The model to use to construct a new instance of this class
	 */
	public CustomTable(AbstractTableModel model){
		super(model);
	}
	
	/**
	 * This constructor initialises a new object with the columns
	 * specified as the heading columns
	 * @param columns Integer array containing the index of all the columns
	 * in this JTable which are to be displayed as headings.
	 */
	public CustomTable(int[] columns){
		super();
		this.headingColumns = columns;
	}

	/**
	 * This constructor initialises a new object with the model passed in and the
	 * column indexes specified to be headings
	 * @param model The model to use for this class
	 * @param columns Integer array containing the index of all the columns
	 * in this JTable which are to be displayed as headings.
	 */
	public CustomTable(AbstractTableModel model, int[] columns){
		super(model);
		this.headingColumns = columns;
	}
	
	/**
	 * This method overrides the prepareRenderer so as to format columns specified
	 * as colum headings to render in a different colour
	 */
	public Component prepareRenderer(TableCellRenderer r, int row, int column)
	{
	  // Heading columns take precedence over selection and striping, so a selected heading cell is
	  // never highlighted.
	  Component c = super.prepareRenderer(r, row, column);
	  for(int xCol =0; xCol < headingColumns.length; xCol++){
		  if(headingColumns[xCol] == column){
			  c.setBackground(Color.decode("#CCCCCC"));
			  c.setForeground(Color.black);
			  return c;
		  }
	  }
	  // Rows are striped by view row index: even rows are grey, odd rows are white, and selected
	  // cells are blue. The colours are set on every call because the renderer component is reused
	  // for each cell.
	  if ((row % 2 == 0) && !isCellSelected(row, column))
	  {
	    c.setBackground(Color.decode(COLOUR_EVEN));
	    	c.setForeground(Color.black);
	  }
	  else if(isCellSelected(row, column)){
	    	c.setBackground(Color.decode(COLOUR_SELECTED));
	    	c.setForeground(Color.black);	  
	  }
	  else {
		c.setBackground(Color.decode(COLOUR_ODD));
	    c.setForeground(Color.black);
	  }
	  return c;
	}
	
}
