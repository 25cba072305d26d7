/*
 * Turns each HTML table row in a string into one text line with tab-separated cells. toString cuts
 * the input into row slices, decodeTRLine strips each slice's tags, and toString then swaps the
 * listed entities and joins the rows with newlines.
 */
package telvilia;

// Converts the rows of an HTML table into tab-separated text lines.
public class ConvertHtmlTable {
   /**
    * Paired by index with strSubstituteTo, so both arrays must keep the same length and order.
    */
   static String strSubstituteFrom[] = {"&#044;", "&nbsp;"};
   static String strSubstituteTo[] = {",", " "};

   static String strTRStart = "<tr", strTREnd = "</tr>";
   static String strTDStart = "<td";
   static int iTDStartLength = strTDStart.length();

   public static String toString(String str) {
      String strReturn = "";
      int iHtmlTRStart = 0, iHtmlTREnd = 0;
      iHtmlTRStart = str.indexOf(strTRStart, iHtmlTREnd);
      while (iHtmlTRStart >= 0) {
         iHtmlTREnd = str.indexOf(strTREnd, iHtmlTRStart);
         if (iHtmlTREnd < 0) iHtmlTREnd = str.length(); // the last row's closing tag is optional
         String strTRLine = str.substring(iHtmlTRStart, iHtmlTREnd);
         strTRLine = decodeTRLine(strTRLine);
         for (int i = 0; i < strSubstituteFrom.length; i++) {
            strTRLine = strTRLine.replace(strSubstituteFrom[i], strSubstituteTo[i]);
         }
         strReturn += strTRLine + "\n";
         // The search resumes at the row end, so text between rows is dropped; the "<tr" match is
         // case-sensitive, unlike the cell check.
         iHtmlTRStart = str.indexOf(strTRStart, iHtmlTREnd);
      }
      return strReturn;
   }

   private static String decodeTRLine(String strTRLine) {
      String strReturn = "";
      char cHtmlLine[] = strTRLine.toCharArray();
      int iTotalCharacters = strTRLine.length();
      boolean bOutput = true;
      for (int iCharacter = 0; iCharacter < iTotalCharacters; iCharacter++) {
         if (bOutput) {
            if (cHtmlLine[iCharacter] != '<') {
               strReturn += cHtmlLine[iCharacter];
            }
            else {
               bOutput = false;
               // Any tag other than "<td" is dropped with no tab added.
               if (iCharacter + iTDStartLength < iTotalCharacters) {
                  String strTDCheck =
                        strTRLine.substring(iCharacter, iCharacter + iTDStartLength);
                  if (strTDCheck.equalsIgnoreCase(strTDStart)) {
                     strReturn += "\t";
                     // Only the "<td" letters are skipped; output stays off until the tag's
                     // closing '>'.
                     iCharacter += iTDStartLength - 1;
                  }
               }
            }
         }
         else if (cHtmlLine[iCharacter] == '>') bOutput = true;
      }
      // The first cell also adds a tab, so "<tr><td>a<td>b" gives "\ta\tb", trimmed here to
      // "a\tb".
      if (strReturn.startsWith("\t")) {
         strReturn = strReturn.substring(1);
      }
      return strReturn;
   }
}
