/*
 * Text field that holds at most maxLen characters, 32 by default, and truncates inserts that would
 * go past that limit.
 */
package net.pridavo.utility.LimitedFields;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class LimitedTFTField extends JTextField{
  int maxLen=32;

  public LimitedTFTField() {
    super();
  }


  public void setMaxLength(int maxLen) {
    this.maxLen = maxLen;
  }

  protected Document createDefaultModel()  {
    return new LimitedTextDocument();
  }

  public class LimitedTextDocument extends PlainDocument {

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException{
      // Characters beyond maxLen are dropped
      if(str == null)
      {
        return;
      }

      // Counting starts from the current length, so with maxLen 32 and 30 characters present,
      // pasting "abcd" inserts "ab" and beeps once. If the text already meets or exceeds the
      // limit, for example after lowering it, nothing is inserted.
      int newLength = getLength();
      StringBuffer buffer= new StringBuffer();
      for(int i=0; i<str.length(); i++)
      {
        if(newLength>=maxLen)
        {
          Toolkit.getDefaultToolkit().beep();
          break;
        }
        buffer.append(str.charAt(i));
        newLength++;
      }
      super.insertString(offs, buffer.toString(), a);
    }
  }
}
