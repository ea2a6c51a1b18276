package calrodor;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is used to limit the number of characters able to be used in for a specific cell in the jTable.
 */
class LimitedPlainDocument extends PlainDocument
{
	private static final long serialVersionUID = -902372124171300281L;
	/*
	 * The maximum length of any particular cell
	 */
	private int maxLen = -1;
	
	public LimitedPlainDocument()
	{		
	}

	public LimitedPlainDocument(int maxLen)
	{
		this.maxLen = maxLen;
	}

	/**
	 * Text is always accepted when str is null, when no limit is set, when it fits, or when the
	 * selected column is not 1.
	 */
	public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException
	{
		// insert only if the string will not push it over the limit
		if (str == null
			|| maxLen <= 0
			|| getLength() + str.length() <= maxLen
			|| MainAppGui.theGui.guiPanel.jTable.getSelectedColumn()!=1)
		{
			super.insertString(offs, str, a);
		}
		else
		{
			// Some how we've pushed the string over the limit..... beep at the user
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
