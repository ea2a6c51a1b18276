/*
 * A text field whose mask restricts input to "hh:mm" digits, with '0' filling empty positions. An
 * input verifier keeps focus in the field and beeps until the value is a valid time. getHour and
 * getMinute read the two digit pairs straight from the current text.
 */
package net.pridavo.utility.LimitedFields;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class LimitedTimeField extends JFormattedTextField {
	/**
	 * Returns null when the mask cannot be parsed, after printing the stack trace.
	 */
	private static MaskFormatter getTimeFormatter(){
        try{
            MaskFormatter timeFormatter = new MaskFormatter();
            timeFormatter.setMask("##:##");
            timeFormatter.setPlaceholderCharacter('0');
            return timeFormatter;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

     public LimitedTimeField(){
         super(getTimeFormatter());

         try{
             setInputVerifier(new MyVerifier());
         }catch(Exception e){
             e.printStackTrace();
         }
     }

     /**
      * Reads the first two characters; getMinute reads positions 3 and 4, skipping the colon at
      * index 2.
      */
     public int getHour() {
         return Integer.parseInt(getText().substring(0,2));
     }

     public int getMinute() {
         return Integer.parseInt(getText().substring(3,5));
     }

     class MyVerifier extends InputVerifier implements ActionListener {
        @Override
        public boolean shouldYieldFocus(JComponent input){
            if(verify(input)){
                return true;
            }else{
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }

        /**
         * Accepts hours 0 to 24 and minutes 0 to 59, with hour 24 allowed only as 24:00. For
         * example, "24:00" passes, while "24:30" and "12:60" fail.
         */
        @Override
        public boolean verify(JComponent input){
            String s = ((JFormattedTextField) input).getText();
            int hours= 	Integer.parseInt(s.substring(0,2));
            int mins = 	Integer.parseInt(s.substring(3,5));

            if (hours > 24) {
            	return false;
            }
            if (mins > 59) {
            	return false;
            }
            if ((hours == 24) && (mins > 0)) {
            	return false;
            }
            return true;
        }

       /**
        * Runs the check so that invalid input beeps, then selects all text so the next typing
        * replaces it.
        */
       @Override
       public void actionPerformed(ActionEvent e) {
           JTextField source = (JTextField)e.getSource();
           shouldYieldFocus(source);
           source.selectAll();
       }
    }
}
