package telvilia;

// String <-> Vector conversion utility.
public class ConvertString {
   /**
    * Convert from String to String Vector
    * 
    * @param str Input string
    * @param strDelimiters Regular expression used to split the string
    * @return String Vector output
    */
   public static String[] toString(String str, String strDelimiters) {
      if (str == null) return null;
      if (str.length() == 0) return null;
      return str.split(strDelimiters);
   }

   /**
    * Convert from String to int Vector
    * 
    * @param str Input string
    * @param strDelimiter Regular expression used to split the string
    * @return int Vector output
    */
   public static int[] toInteger(String str, String strDelimiter) {
      double dVector[] = toDouble(str, strDelimiter);
      if (dVector == null) return null;
      int iReturn[] = new int[dVector.length];
      for (int i = 0; i < dVector.length; i++) {
         if (Double.isNaN(dVector[i])) iReturn[i] = Integer.MIN_VALUE;
         else {
            try {
               iReturn[i] = (int)Math.round(dVector[i]);
            }
            catch (Exception e) {
               iReturn[i] = Integer.MIN_VALUE;
            }
         }
      }
      return iReturn;
   }

   /**
    * Convert from String to double Vector
    * 
    * @param str Input string
    * @param strDelimiter Regular expression used to split the string
    * @return double Vector output
    */
   public static double[] toDouble(String str, String strDelimiter) {
      String[] strVector = toString(str, strDelimiter);
      if (strVector == null) return null;
      double[] dReturn = new double[strVector.length];
      for (int i = 0; i < strVector.length; i++) {
         try {
            dReturn[i] = Double.parseDouble(strVector[i]);
         }
         catch (Exception e) {
            dReturn[i] = Double.NaN;
         }
      }
      return dReturn;
   }

   /**
    * Convert from String to boolean Vector
    * 
    * @param str Input string
    * @param strDelimiter Regular expression used to split the string
    * @return boolean Vector, false for "F", otherwise true
    */
   public static boolean[] toBoolean(String str, String strDelimiter) {
      String[] strVector = toString(str, strDelimiter);
      if (strVector == null) return null;
      boolean[] dReturn = new boolean[strVector.length];
      for (int i = 0; i < strVector.length; i++) {
         dReturn[i] = !strVector[i].equalsIgnoreCase("F");
      }
      return dReturn;
   }

   /**
    * Strip off the comments in a string vector, used for file parsing. "//"
    * starts a comment and is terminate by "\n".
    * 
    * @param strArray Input string array containing line comments.
    * @return String array stripped of comments.
    */
   public static String[] stripComment(String[] strArray) {
      String strReturnTemp = "";
      for (int i = 0; i < strArray.length; i++) {
         String strTemp = stripComment(strArray[i]);
         if (!strTemp.isEmpty()) strReturnTemp += strTemp + "\n";
      }
      String[] strReturn = strReturnTemp.split("\n");
      return strReturn;
   }

   /**
    * Strip off the comments in a string, used for file parsing. "//" starts a
    * comment and is terminated by "\n".
    * 
    * @param str Input string containing a comment.
    * @return String vector with comments stripped off.
    */
   public static String stripComment(String str) {
      String strReturn = "";
      char cLine[] = str.toCharArray();
      boolean bSlash = false;
      for (int iCharacter = 0; iCharacter < cLine.length; iCharacter++) {
         if (bSlash && cLine[iCharacter] == '/') {
            if (iCharacter > 1) {
               for (int i = 0; i < iCharacter - 1; i++) {
                  strReturn += String.valueOf(cLine[i]);
               }
            }
            return clean(strReturn);
         }
         bSlash = cLine[iCharacter] == '/';
      }
      return clean(str);
   }

   static String clean(String str) {
      return str.trim();
   }

   static String subString(String str, int iBegin, int iEnd) {
      return str.substring(iBegin, iEnd);
   }

   // Replace all matches of strOld with strNew in every string of the vector.
   public static String[] replaceAllVector(String[] strArray, String strOld, String strNew) {
      String[] strArrayReturn = new String[strArray.length];
      for (int i = 0; i < strArray.length; i++) {
         strArrayReturn[i] = replaceUnderscores(strArray[i], strOld, strNew);
      }
      return strArrayReturn;
   }

   public static String replaceUnderscores(String strLine, String strOld, String strNew) {
      return strLine.replaceAll(strOld, strNew);
   }
}
