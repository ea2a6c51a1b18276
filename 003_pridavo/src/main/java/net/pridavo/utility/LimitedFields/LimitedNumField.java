/*
 * Text field for integers in a chosen radix (16, 10, 8 or 2) with optional bounds, where -1 means
 * no bound. The document keeps only digits valid for the radix and accepts them one at a time
 * while the value stays at or below the maximum. It paints the text red when the value is above
 * the maximum or below the minimum. A red field is cleared when it loses focus, and Backspace or
 * Delete re-validate by re-setting the text.
 */
package net.pridavo.utility.LimitedFields;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigInteger;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class LimitedNumField extends JTextField implements KeyListener,FocusListener{
  private long maxValue = -1;
  private long minValue = -1;
  private Color foreground = getForeground();
  public static final int TYPE_HEXADECIMAL=16;
  public static final int TYPE_DECIMAL=10;
  public static final int TYPE_OCTAL=8;
  public static final int TYPE_BINARY=2;

  /**
   * Used as the radix for BigInteger parsing; any other value makes the filter below drop every
   * character.
   */
  private int type = TYPE_DECIMAL;

  public LimitedNumField() {
   this(-1,-1,TYPE_DECIMAL);
  }

  public LimitedNumField(int startValue, int endValue) {
   this(startValue,endValue,TYPE_DECIMAL);
  }

  public LimitedNumField(long startValue, long endValue,int type)  {
    if(startValue<=endValue){
      maxValue = endValue;
      minValue = startValue;
    } else {
      maxValue = endValue;
      minValue = startValue;
    }
    addKeyListener(this);
    addFocusListener(this);
    this.type = type;
  }

  public void setMaxLen(int maxVal) {
    maxValue = maxVal;
  }

  public void setMinValue(int minVal) {
    minValue = minVal;
  }

  protected Document createDefaultModel() {
    return new LimitedTextDocument();
  }

  public void keyPressed(KeyEvent e) {

  }

  // re-sets the text after backspace or delete so it is validated again
  public void keyReleased(KeyEvent e) {
    // Char 8 and key code 127 are Backspace and Delete; the re-set text passes through the
    // document again so the red marking is recomputed.
    if (e.getKeyChar() == 8 || e.getKeyCode()==127 ) {
      int caretPos = getCaretPosition();
        setText(getText());
      setCaretPosition(caretPos);
    }
  }

  public void keyTyped(KeyEvent event) {

  }

  public void focusGained(FocusEvent event) {

  }

  public void focusLost(FocusEvent event) {
    if(!getForeground().equals(foreground)) {
      setText("");
    }
  }

  public void setType(int type){
    this.type = type;
  }

  public class LimitedTextDocument extends PlainDocument {
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      if(str==null)
        return;
      char[] input = str.toUpperCase().toCharArray();
      StringBuffer filtered = new StringBuffer();
      for(int i=0; i<input.length; i++){
        if (type == TYPE_HEXADECIMAL) {
          if( (input[i] >= 'A' && input[i] <= 'F') || (input[i] >= '0' && input[i] <= '9')) {
            filtered.append(input[i]);
          }
        } else if (type == TYPE_DECIMAL) {
          if(input[i] >= '0' && input[i] <= '9') {
            filtered.append(input[i]);
          }
        } else if(type== TYPE_OCTAL) {
          if(input[i] >= '0' && input[i] <= '7') {
            filtered.append(input[i]);
          }
        } else if(type==TYPE_BINARY) {
          if(input[i]=='0' || input[i]=='1') {
            filtered.append(input[i]);
          }
        }
      }
      String newString="";
      int i=0;
      while(i<filtered.toString().length()) {
        char c = filtered.toString().toCharArray()[i];
        String text = getText(0,offs)+newString+c+getText(offs,getLength()-offs);
        try {
          // Example, decimal with a maximum of 255: with "25" present, typing "5" gives 255 and is
          // kept, while typing "6" gives 256, beeps and stops. The minimum is not enforced here,
          // only shown by colour below. longValue keeps only the low 64 bits of larger values.
          long newValue = new BigInteger(text,type).longValue();
          if(maxValue==-1 || newValue<=maxValue) {
            newString+=c;
            i++;
          } else {
            Toolkit.getDefaultToolkit().beep();
            break;
          }
        } catch(Exception e) {
          Toolkit.getDefaultToolkit().beep();
          break;
        }
      }
      String text = getText(0,offs)+newString+getText(offs,getLength()-offs);
      // The colour reflects the text as it will be after this insert, so with a minimum of 10,
      // typing "5" shows red until a second digit makes it "50".
      if(!text.equals("")) {
        long newValue = new BigInteger(text, type).longValue();
        // mark values outside the allowed range in red
        if((maxValue!=-1 && newValue>maxValue)||(minValue!=-1 && newValue<minValue)) {
          setForeground(Color.red);

        } else {
          setForeground(foreground);
        }
      }
        super.insertString(offs,newString,a);
    }

  }
}
