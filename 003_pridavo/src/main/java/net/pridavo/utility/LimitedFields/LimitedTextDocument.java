/*
 * Filters text as it is inserted into a Swing document, rejecting an entire insert when any
 * character breaks the active rule and otherwise passing it on to PlainDocument. Setters choose
 * one of three character modes, checked in the order license plate, digits only, then digits and
 * dots, with a free-text fallback. The asterisk and space flags refine those checks. After the
 * character check the text may be uppercased, and the insert is dropped if the resulting document
 * would exceed maxLength. removeInvalidValues applies the digit rules to a whole string, stripping
 * characters instead of rejecting them.
 */
package net.pridavo.utility.LimitedFields;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedTextDocument extends PlainDocument {
	/**
	 * Upper bound on the document's total length, checked after every insert; the default is 20.
	 */
	private int 		maxLength		= 20;
	private boolean 	digitsOnly 		= false;
	private boolean 	digitsAndDotsOnly = false;

	private boolean 	convertUppercase = false;
	private boolean 	allowAstericks 	= true;

	private boolean 	licensePlate 		= false;
	private boolean 	preventEmptySpaces 	= false;
	/* license plate characters: asciiMin..asciiMax, minus the ex1 and ex2 ranges */
	private int 		asciiMin 		= 48;
	private int 		asciiMax 		= 122;
	private int 		ex1Min    		= 58;

	private int 		ex1Max    		= 64;

	private int 		ex2Min  	  	= 91;
	private int 		ex2Max 		  	= 96;


	public void setMaxLength(int max) {
		this.maxLength = max;
	}

	/**
	 * Digits-only and digits-and-dots are kept mutually exclusive: turning one on clears the
	 * other, while turning one off leaves the other unchanged.
	 */
	public void setDigitsOnly(boolean digitsOnly) {
		this.digitsOnly = digitsOnly;
		if (this.digitsOnly)
			this.digitsAndDotsOnly = false;
	}

	public void setDigitsAndDots(boolean digitsAndDots) {
		this.digitsAndDotsOnly = digitsAndDots;
		if (this.digitsAndDotsOnly)
			this.digitsOnly = false;
	}

	public void setUpperCase(boolean convertUpper) {
		this.convertUppercase = convertUpper;
	}

	public void setAllowAstericks(boolean allowAstericks) {
		this.allowAstericks = allowAstericks;
	}

	public void setPreventEmptySpaces(boolean toggle) {
		this.preventEmptySpaces = toggle;
	}

	/**
	 * Turning the mode on also forces uppercase conversion and an 8-character limit; turning it
	 * off restores neither, so both stay until they are set again.
	 */
	public void setLicensePlates(boolean toggle) {
		this.licensePlate = toggle;
		if (toggle)
			this.convertUppercase = toggle;

		if(toggle)
			this.maxLength = 8;
	}


	/**
	 * Strips disallowed characters: with digits and dots on and asterisks off, "1a2.3*" becomes
	 * "12.3". When neither digit mode is on, both loops are skipped and an empty string is
	 * returned. Neither preventEmptySpaces nor maxLength is consulted.
	 */
	public String removeInvalidValues(String value) {
		StringBuffer retStr = new StringBuffer("");
		
		if (digitsOnly) {
			for (int i = 0; i < value.length(); i++) {
				if (allowAstericks) {
					if (Character.isDigit(value.charAt(i)) ||
							(value.substring(i, i + 1).compareTo("*") == 0)) {
						retStr.append(value.charAt(i));
					}
				} else {
					if (Character.isDigit(value.charAt(i))) {
						retStr.append(value.charAt(i));
					}
				}
			}
		} else if (digitsAndDotsOnly) {
			for (int i = 0; i < value.length(); i++) {
				if (allowAstericks) {
					if (Character.isDigit(value.charAt(i)) ||
							(value.substring(i, i + 1).compareTo(".") == 0) ||
							(value.substring(i, i + 1).compareTo("*") == 0)) {
						retStr.append(value.charAt(i));
					}
				} else {
					if (Character.isDigit(value.charAt(i)) ||
							(value.substring(i, i + 1).compareTo(".") == 0)) {
						retStr.append(value.charAt(i));
					}
				}
			}			
		}

		return retStr.toString();
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr)
		throws BadLocationException {

		if(licensePlate) {
			if (str == null)        return;
			if (str.equals(""))     return;

			// Counting starts from the current document length, so with maxLength 8 and 6
			// characters present, an insert of "ABC" is rejected at its third character.
			int charsLeft = getLength();

			StringBuffer strbuff = new StringBuffer();
			for (int i = 0; i < str.length(); i++) {
				if (charsLeft >= maxLength)	return;
				char ch = str.charAt(i);
				// In this mode a space anywhere rejects the whole insert, whatever
				// preventEmptySpaces says.
				if (str.substring(i,i+1).compareTo(" ") == 0) return;
				// Characters outside the allowed range, or inside either excluded range, reject
				// the insert; newline and carriage return are the only characters let through
				// despite this.
				if (((ch < asciiMin) || (ch > asciiMax)) ||
						((ch >= ex1Min) && (ch <= ex1Max)) ||
						((ch >= ex2Min) && (ch <= ex2Max))) {
					if ((ch != '\n') && (ch != '\r'))
						return;
				}
				strbuff.append(ch);
				charsLeft++;
			}
		}
		else if (digitsOnly) {
			for (int i = 0; i < str.length(); i++) {
				if (preventEmptySpaces) {
					// if any space,return
					if (str.substring(i,i+1).compareTo(" ") == 0)
						return;
				}
				if(allowAstericks) {
					if ( !Character.isDigit(str.charAt(i)) &&
							(str.substring(i,i+1).compareTo("*") != 0) ) {
						return;
					}
				} else {
					if ( !Character.isDigit(str.charAt(i)) ) {
						return;
					}
				}
			}
		} else if (digitsAndDotsOnly) {
			for (int i = 0; i < str.length(); i++) {
				if (preventEmptySpaces) {
					// if any space,return
					if (str.substring(i,i+1).compareTo(" ") == 0)
						return;
				}
				if(allowAstericks) {
					if ( !Character.isDigit(str.charAt(i)) &&
						 (str.substring(i,i+1).compareTo(".") != 0) &&
						 (str.substring(i,i+1).compareTo("*") != 0) ) {
						return;
					}
				} else {
					if ( !Character.isDigit(str.charAt(i)) &&
						  (str.substring(i,i+1).compareTo(".") != 0)
						 ) {
						return;
					}
				}
			}
		} else {
			if (preventEmptySpaces) {
				for (int i = 0; i < str.length(); i++) {
					// if any space,return
					if (str.substring(i,i+1).compareTo(" ") == 0)
						return;
				}
			}
		}
		// Uppercasing happens before the length check, so the length measured is that of the
		// converted text.
		if (convertUppercase) {
			str = str.toUpperCase();
		}

		// Builds the would-be content to measure it: with "ABC" present, inserting "DE" at offset
		// 1 gives "ADEBC", length 5, which passes the default limit of 20.
		String totalStr = this.getText(0,this.getLength());
		String pre 		= totalStr.substring(0,offset);
		String post 	= totalStr.substring(offset);
		String nString 	= pre + str + post;

		if (nString.length() > maxLength)
			return;

		super.insertString(offset, str, attr);

	}

}
