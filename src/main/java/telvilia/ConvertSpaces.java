package telvilia;

// Converts runs of spaces in a String into tabs.

public class ConvertSpaces {
   /**
    * Replace every run of 2 or more spaces by a tab.
    * 
    * @param strInput
    *           Input string
    * @return String with runs of spaces replaced by tabs
    */
   public static String toTab(String strInput) {
      return toTab(strInput, 2);
   }

   /**
    * Replace every run of iSpaceConvert or more spaces by a single tab. Shorter
    * runs of spaces are kept as spaces.
    * 
    * @param strInput
    *           Input string
    * @param iSpaceConvert
    *           Number of spaces that start a tab
    * @return String with runs of spaces replaced by tabs
    */
   public static String toTab(String strInput, int iSpaceConvert) {
      String strOutput = "";
      int iSpaceCount = 0;
      for (int i = 0; i < strInput.length(); i++) {
         String strTest = strInput.substring(i, i + 1);
         if(strTest.equals(" ")) {
            iSpaceCount++;
            if(iSpaceCount >= iSpaceConvert) {
               strOutput += "\t";
               iSpaceCount = Integer.MIN_VALUE;
            }
         }
         else {
            if(iSpaceCount > 0) {
               strOutput += FormattedOutput.encode(" ", "r", iSpaceCount);
            }
            strOutput += strTest;
            iSpaceCount = 0;
         }
      }
      if(iSpaceCount > 0) {
         strOutput += FormattedOutput.encode(" ", "r", iSpaceCount);
      }
      return strOutput;
   }
}
