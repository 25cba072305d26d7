package telvilia;

/**
 * Static helpers for fixed-width number strings. Text longer than the field is shown as asterisks
 * filling the field.
 */
public class FormattedOutput {

	// Class to handle formatting for outputting of doubles and integers

	
	 // ----------------------
	 // CONSTRUCTORS
	 // ----------------------
		public FormattedOutput() {
			super();
		}
	
	 // ----------------------
	 // PUBLIC METHODS
	 // ----------------------
	 // Encode and insert commas
	 
		/**
		 * Encode an int
		 * @return String 
		 * @param iValue 
		 */
		public static String encode(int iValue) {
			String strOut = Integer.toString(iValue);
			return strOut;
		}

		/**
		 * Encode a double
		 * @param dValue
		 * @param iDecimals 
		 * @return String 
		 */
		public static String encode(double dValue, int iDecimals) {
			// Rounding the absolute value makes halves round away from zero for negatives too. For
			// example, -2.5 with 0 decimals gives "-3", while Math.round(-2.5) alone is -2.
			double dValueAbs = Math.abs(dValue); // do this again later if neg - for now, always pos
			
			double dFactor = Math.pow(10, iDecimals);
			double dTemp = dValueAbs * dFactor;
			dTemp = Math.round(dTemp);
			// Scaled values beyond the long range come out as Long.MAX_VALUE.
			long lTemp = (long)dTemp;
			String strTemp = Long.toString(lTemp);
			
			// Make sure there are iDecimal charactes after the decimal point
			for (int i = strTemp.length(); i < iDecimals; i++) {
				strTemp = "0" + strTemp;
			}
			char[] cTemp = strTemp.toCharArray();
			
			String strOut = "";
			for (int i = 0; i < cTemp.length; i++) {
				// Add decimal point before iDecimals number of chars from end
				if ((cTemp.length - iDecimals) == i) {
					strOut = strOut + ".";
				}
				// Just in case - not sure if there actually might be characters
				// in the decimal part
				strOut = strOut + (Character.toTitleCase(cTemp[i]));
			}
			// Add back the neg sign later
			if (dValue < 0) {
				strOut = "-" + strOut;
			}
			
			// Check to remove leading 0's in ONLY the decimal part
			if (strOut.startsWith("-.")) {
				for (int i = 2; i < strOut.length(); i++) {
					char cTest = strOut.charAt(i);
					if (cTest != '0') {
						return strOut;
					}
				}
				return strOut.substring(1);
			}
			else {
				return strOut;
			}
		}

		
		
		/**
		 * Encode an integer and insert commas
		 * @param iValue 
		 * @param strJustify - "R" for right, "L" for left, anything else for no justification
		 * ALWAYS returns the last part of the input numberToDisplay, even if it is NOT long enough
		 * @param iFieldLength - total string length of views field 
		 * @return String
		 */
		public static String encodeWithCommas(int iValue, String strJustify, int iFieldLength) {
			String strOut = insertCommas(encode(iValue));
			return encode(strOut, strJustify, iFieldLength);
		}

		
		/**
		 * Encode a double and insert commas
		 * @param dValue 
		 * @param strJustify - "R" for right, "L" for left, anything else for no justification
		 * ALWAYS returns the last part of the input numberToDisplay, even if it is NOT long enough
		 * @param iFieldLength - total string length of views field 
		 * @param iDecimals - number of decimals on doubles
		 * @return String
		 */
		public static String encodeWithCommas(double dValue, String strJustify, int iFieldLength, int iDecimals) {
			// Commas are inserted before justification, so they count toward the field length.
			String strOut = encodeWithCommas(dValue, iDecimals);			
			return encode(strOut, strJustify, iFieldLength);
		}
		
		/**
		 * Encode a double and insert commas
		 * @param dValue 
		 * @param iDecimals - number of decimals on doubles
		 * @return String
		 */		
		public static String encodeWithCommas(double dValue, int iDecimals) {
			String strOut = encode(dValue, iDecimals);			
			return insertCommas(strOut);
		}
		
		
		/**
		 * Encode an int
		 * @param iValue 
		 * @param strJustify - "R" for right, "L" for left, anything else for no justification
		 * ALWAYS returns the last part of the input itemToDisplay, even if it is NOT long enough
		 * @param iFieldLength - total string length of views field 
		 * @return String
		 */
		public static String encode(int iValue, String strJustify, int iFieldLength) {
			
			String strOut = Integer.toString(iValue);
			strOut = checkFieldLength(strOut, iFieldLength);
			return encode(strOut, strJustify, iFieldLength);
		}

		
		/**
		 * Encode an double
		 * @param dValue 
		 * @param strJustify - "R" for right, "L" for left, anything else for no justification
		 * @param iFieldLength - total string length of view field 
		 * @param iDecimals - number of decimals on doubles
		 * ALWAYS returns the last part of the input itemToDisplay, even if it is NOT long enough
		 * @return String
		 */
		public static String encode(double dValue, String strJustify, int iFieldLength, int iDecimals) {
	
			String strOut = encode(dValue, iDecimals);
			strOut = checkFieldLength(strOut, iFieldLength);
			return encode(strOut, strJustify, iFieldLength);
		}

		
		
		/**
		 * Encode an string and embed * if too long for the prescribed field
		 * @param strInput 
		 * @param strJustify - "R" for right, "L" for left, anything else for no justification
		 * @param iFieldLength - total string length of view field 
		 * ALWAYS returns the last part of the input itemToDisplay, even if it is NOT long enough
		 * @return String
		 */
		public static String encode(String strInput, String strJustify, int iFieldLength) {
			String strOut = strInput;
			
			int iInputLength = strInput.length();
			if (iInputLength < iFieldLength) {
			
				// Only the first character of strJustify matters, in either case, so "Right"
				// justifies right. An empty string gives no padding.
				String strTest = strJustify.substring(0,Math.min(1, strJustify.length()));
				
				if (strTest.equalsIgnoreCase("L")) {
					for (int i = iInputLength; i < iFieldLength; i++) {
						strOut = strOut + " ";
					}
				}			
				else if (strTest.equalsIgnoreCase("R")) {				
					for (int i = iInputLength; i < iFieldLength; i++) {
						strOut = " " + strOut;
					}
				}			
			}
			// A result longer than the field becomes all asterisks; for example, "12345" in a
			// field of 3 gives "***".
			return checkFieldLength(strOut, iFieldLength);
		}
		
		
		
		public static String encodeDollarsAndCents(double dValue, String strJustisfied, int iFieldLength) {
			String str = encodeDollarsAndCents(dValue);
			return encode(str, strJustisfied, iFieldLength);
		}
			
		
		/**
		 * return a string in the format $99,999.12  or $12.45
		 * @param dValue
		 * @return
		 */
		public static String encodeDollarsAndCents(double dValue) {
			String str = encode(dValue, 2);
			// Commas are added only from 7 characters, i.e. 1000.00 and up. For example, 1234.5
			// gives "$1,234.50" and 0.5 gives "$.50". Only this branch turns a minus into U+2212.
			if (str.length() > 6) {
				int iLengthOfString = str.length();
				String strWhole = str.substring(0, iLengthOfString - 3);
				String strCents = str.substring(iLengthOfString -3, iLengthOfString);
				str = insertCommas(strWhole) + strCents;
			}			
			return "$" + str;	
		}
		
		
		/**
		 * Fill out the field with aestricks (*) if string is too long for field
		 * @param str - use doubleString to prevent problems with non-number results
		 * @param iFieldLength
		 * @return
		 */
		private static String checkFieldLength(String str, int iFieldLength) {
			
			// With iFieldLength 0 or less, any non-empty string becomes "".
			if (str.length() > iFieldLength) {
				String strStar = "*";
				String strReturn = "";
				for (int i = 0; i < iFieldLength; i++) {
					strReturn += strStar;
				}
				return strReturn;
			}
			else {
				return str;
			}
		}
		
		
		
		
		/**
		 * Insert commas into a digit string
		 * @param str - can have pos or neg at the beginning
		 * and can have a decimal point
		 * @return
		 */
		public static String insertCommas(String str) {
			Character charUnicodeMinusSign = '\u2212';
			String strUnicodeMinusSign = charUnicodeMinusSign.toString();
			
			str = str.trim();
			
			// Always start from the end of the String and the decimal point (if present)
			// ----------------------------------------------------------
			String strPlusOrMinus = null;
			if (str.startsWith("-") || str.startsWith("+")) {
				strPlusOrMinus = str.substring(0, 1);
				// The sign is removed so that only digits are grouped, then added back at the end.
				str = str.substring(1);
			}
			
			String strReturn = "";
			// this really only makes sense for whole numbers, but fool proof
			int iDecimalPoint = str.indexOf(".");
			if (iDecimalPoint >= 0) {
				// The fraction, including its point, is kept ungrouped.
				strReturn = str.substring(iDecimalPoint);
			}
			else {
				iDecimalPoint = str.length();
			}
			
			// There is one comma for each full group of three after the first digit; for example,
			// 7 digits give 2 commas, as in "1,234,567".
			int iNumberOfCommas = (iDecimalPoint - 1)/3;
			
			for (int i = 0; i < iNumberOfCommas; i++) {
				strReturn  = "," + str.substring(iDecimalPoint -3, iDecimalPoint) + strReturn;
				iDecimalPoint -= 3;
			}
			// Finish off the front	
			if (iDecimalPoint > 0) {
				strReturn = str.substring(0, iDecimalPoint) + strReturn;
			}
			
			if (strPlusOrMinus != null) {
				strReturn = strPlusOrMinus + strReturn;
			}
			
			// Now make minus sign unicode
			strReturn = strReturn.replaceFirst("-", strUnicodeMinusSign);
			return strReturn;
		}


		/**
		 * Get the number of whole digits
		 * @param dValue
		 * @return iDigits
		 */
		public static int numberOfWholeDigits(double dValue) {
			String strTemp = encode(dValue, 1);
			// This subtracts the point and the one decimal digit. For example, 123.4 gives 3, 0.3
			// (".3") gives 0, and 99.96 rounds to "100.0" and gives 3.
			return strTemp.length() - 2;
		}

		/**
		 * Get the number of whole digits
		 * @param iValue
		 * @return iDigits
		 */
		public static int numberOfWholeDigits(int iValue) {
			String strTemp = Integer.toString(iValue);
			return strTemp.length();
		}
		
}
