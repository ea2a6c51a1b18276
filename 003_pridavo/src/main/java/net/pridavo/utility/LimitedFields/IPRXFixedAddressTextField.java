/*
 * Text field whose document accepts only hexadecimal characters, up to a length limit that is
 * eight by default. Each insert is checked for length as typed and, in digits mode, must parse as
 * an integer. It is then upper-cased and stripped of anything outside 0-9 and A-F before it
 * reaches the document. An insert that would be too long is refused with a beep.
 */
package net.pridavo.utility.LimitedFields;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * title:       Implementation of JTextField with restrictions to value input and according to components' defined length
 * description: - Class is used for text fields which support only several hexadecimal values
 */
public class IPRXFixedAddressTextField extends JTextField {
  public IPRXFixedAddressTextField(int columns) {
    super(columns);
  }

  public IPRXFixedAddressTextField() {
    super(0);
  }

  /**
   * Swing calls this while building the field, so every instance starts with the filtering
   * document below.
   */
  protected Document createDefaultModel() {
    return new LimitedTextDocument();
  }

  public class LimitedTextDocument extends PlainDocument {
    /**
     * The limit and the digit mode live on the document, so they are set through getDocument()
     * cast to this type; the field itself has no setters for them.
     */
    private int maxLen = 8;
    private boolean isDigits = false;

    public void setMaxLength(int maxLen) {
      this.maxLen = maxLen;
    }

    public void setDigitsOnly(boolean digits) {
      isDigits = digits;
    }

    public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
      if (s == null) {
        return;
      }
      String oldString = getText(0, getLength());
      String newString = oldString.substring(0, offset) + s + oldString.substring(offset);
      // The length test counts the raw input before filtering. With maxLen 8 and seven characters
      // present, pasting "dG" (9) beeps and inserts nothing, while typing "g" alone passes the
      // test but inserts an empty string.
      if (newString.length() <= maxLen) {
        if (isDigits) {
          try {
            // In digits mode the whole inserted string must parse as an int, so "A" is dropped
            // silently, while "-5" passes here and then loses its minus sign in the filter below.
            Integer newValue = new Integer(s);
            newValue.intValue();
          }
          catch (NumberFormatException e) {
            return;
          }
        }
        char[] cc = s.toCharArray();
        for (int c = 0; c < cc.length; c++) {
          cc[c] = Character.toUpperCase(cc[c]);
        }
        String s2 = new String(cc);
        String s3 = "";
        for (int c = 0; c < s2.length(); c++) {
          String digit = s2.substring(c, c + 1);
          if (digit.compareTo("A") == 0
              || digit.compareTo("B") == 0
              || digit.compareTo("C") == 0
              || digit.compareTo("D") == 0
              || digit.compareTo("E") == 0
              || digit.compareTo("F") == 0
              || digit.compareTo("1") == 0
              || digit.compareTo("2") == 0
              || digit.compareTo("3") == 0
              || digit.compareTo("4") == 0
              || digit.compareTo("5") == 0
              || digit.compareTo("6") == 0
              || digit.compareTo("7") == 0
              || digit.compareTo("8") == 0
              || digit.compareTo("9") == 0
              || digit.compareTo("0") == 0
              ) {
            s3 += digit;
          }
        }
        super.insertString(offset, s3, a);
      }
      else {
        Toolkit.getDefaultToolkit().beep();
      }
    }
  }

}
