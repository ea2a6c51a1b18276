/*
 * Text field for dotted decimal addresses of four, five or six parts (TYPE_IP4, TYPE_IP5,
 * TYPE_IP6). Its document keeps only digits and dots and accepts them one at a time, while the
 * part each one lands in stays in range and the dot count stays within the type's limit. The text
 * is painted red until the expected dot count is reached. Backspace and Delete re-validate by
 * re-setting the text, and losing focus while red clears the field.
 */
package net.pridavo.utility.LimitedFields;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * title:       Implementation of JTextField with restrictions to value input and according to components' defined length
 * description: - Class is used for text fields which support only IPs (32,40 or 48 bits long)
 */

public class LimitedIPTextField extends JTextField implements KeyListener,FocusListener{

  private boolean isSubnetMask = false;
  private int type = TYPE_IP4;
  public static int TYPE_IP4 = 0;
  public static int TYPE_IP5 = 1;
  public static int TYPE_IP6 = 2;
  /**
   * Taken during construction, before any red marking; focusLost compares the current colour
   * against it.
   */
  private Color foreground = getForeground();

  public LimitedIPTextField(int type, boolean isSubnetMask) {
    this.type = type;
    this.isSubnetMask = isSubnetMask;
    addKeyListener(this);
    addFocusListener(this);
    setDocument(new IPDocument());
  }

  public LimitedIPTextField() {
    this(TYPE_IP4,false);
  }

  public void setIPType(int type) {
    this.type = type;
  }

  public void setIsSetMask(boolean isSubnetMask) {
    this.isSubnetMask = isSubnetMask;
  }

  public void keyPressed(KeyEvent e) {

  }

  // re-sets the text after backspace or delete so it is validated again
  public void keyReleased(KeyEvent e) {
    // Char 8 and key code 127 are Backspace and Delete; the re-set text passes through IPDocument
    // again, which recomputes the red marking after a removal.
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

  class IPDocument extends PlainDocument {
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      String validStr="";
      // check if string is digits or dots
      for(int i=0;i<str.length();i++) {
        char c = str.toCharArray()[i];
        if(Character.isDigit(c) || c=='.') {
          validStr+=c;
        }
      }

      if(!validStr.equals("")) {
        String newValidString = "";
        for(int i=0;i<validStr.length();i++) {
          char c = validStr.toCharArray()[i];
          String text = getText(0,offs)+newValidString+c+getText(offs,getLength()-offs);
          int dotCount = getDotCount(text,false);
          if(c=='.') {
            // A leading dot typed into an empty field is skipped. A dot beyond the limit, such as
            // a fourth one for IP4, stops processing of the rest of the input.
            if(getLength()==0 && i==0) {
              continue;
            }
            if(type==TYPE_IP4 && dotCount>3) {
              break;
            }
            if(type==TYPE_IP5 && dotCount>4) {
              break;
            }
            if(type==TYPE_IP6 && dotCount>5) {
              break;
            }
          }
          int relativePos = offs+newValidString.length();
          // c sits at relativePos, so its part lies between these dots. When c is a dot,
          // rightDotPos equals relativePos and the part it closes is the one checked. Example for
          // IP4: typing "2" after "192.168.1" checks "12".
          int leftDotPos = text.lastIndexOf('.',relativePos-1);
          int rightDotPos = text.indexOf('.',relativePos);
          if(leftDotPos==-1 && rightDotPos==-1 ) {
            if(isLess(text)) {
              newValidString+=c;
            }
          } else if(leftDotPos==-1) {
            String subString = text.substring(0,rightDotPos);
            if(isLess(subString)) {
              newValidString+=c;
            }
          } else if(rightDotPos==-1) {
            String subString = text.substring(leftDotPos+1);
            if(isLess(subString)) {
              newValidString+=c;
            }  else if(relativePos==leftDotPos ) {
              newValidString+=c;
            }
          }    else {
            String subString = text.substring(leftDotPos+1,rightDotPos);
            if(isLess(subString)) {
              newValidString+=c;
            } else if(relativePos==leftDotPos ) {
              newValidString+=c;
            }
          }
        }
        validStr = newValidString;
      } else {
        Toolkit.getDefaultToolkit().beep();
      }

      str = validStr;
      int newDotCount = getDotCount(getText(0,offs)+str+getText(offs,getLength()-offs),true);
      if(type==TYPE_IP4 && newDotCount==3) {
        setForeground(foreground);
      } else if(type==TYPE_IP5 && newDotCount==4) {
        setForeground(foreground);
      } else if(type==TYPE_IP6 && newDotCount==5) {
        setForeground(foreground);
      }else {
        setForeground(Color.red);
      }
      super.insertString(offs,str,a);
    }

    private int getDotCount(String text,boolean countLast) {
      int count = 0;
      int pos = 0;
      while(text.indexOf('.',pos) !=-1  ) {
        pos=text.indexOf('.',pos)+1;
        count++;
      }
      // pos ends one past the last dot, so equality means the text ends in a dot; for empty text
      // this gives -1.
      if(pos==text.length() && countLast) {
        count--;
      }
      return count;
    }

    private boolean isLess(String text) {
      // A part needs one to three digits. Masks allow 0 to 255 and other addresses 0 to 254, so
      // "5" after "25" is refused unless isSubnetMask is set.
      if(text.length()>0 && text.length() <4 ) {
        int val = Integer.parseInt(text);
        if(isSubnetMask && val>=0 && val<=255) {
          return true;
        } else if(!isSubnetMask && val>=0 && val<255){
          return true;
        }
      }
      return false;
    }
  }
}
