package telvilia;

import java.util.StringTokenizer;

public class ConvertStringToArray {
   public static String[] toString(String str) {
      return toString(str, null);
   }

   public static int[] toInteger(String str) {
      return toInteger(str, null);
   }

   /**
    * Convert from String to int Vector
    * 
    * @param str Input string
    * @param strDelimiter String separators, default is whitespace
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

   public static double[] toDouble(String str) {
      return toDouble(str, null);
   }

   /**
    * Convert from String to double Vector
    * 
    * @param str Input string
    * @param strDelimiter String separators, default is whitespace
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

   public static boolean[] toBoolean(String str) {
      return toBoolean(str, null);
   }

   /**
    * Convert from String to boolean Vector
    * 
    * @param str Input string
    * @param strDelimiter String separators, default is whitespace
    * @return boolean Vector, false for values starting with "F", otherwise true
    */
   public static boolean[] toBoolean(String str, String strDelimiter) {
      String[] strVector = toString(str, strDelimiter);
      if (strVector == null) return null;
      boolean[] dReturn = new boolean[strVector.length];
      for (int i = 0; i < strVector.length; i++) {
         String strTemp = strVector[i].toUpperCase();
         dReturn[i] = !strTemp.startsWith("F");
      }
      return dReturn;
   }

   /**
    * Convert from String to String Vector
    * 
    * @param str Input string
    * @param strDelimiters String separators, default is whitespace
    * @return String Vector output
    */
   public static String[] toString(String str, String strDelimiters) {
      if (str == null) return null;
      if (str.length() == 0) return null;
      StringTokenizer st;
      if (strDelimiters == null) st = new StringTokenizer(str);
      else {
         st = new StringTokenizer(str, strDelimiters);
      }
      int iLength = st.countTokens();
      String[] strReturn = new String[iLength];
      for (int i = 0; i < iLength; i++) {
         strReturn[i] = st.nextToken();
      }
      return strReturn;
   }
}
