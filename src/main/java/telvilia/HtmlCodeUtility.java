package telvilia;

/**
 *******************************************************************************
 *
 * HtmlCodeUtility provides utilities for dealing with Internet html code
 *
 *******************************************************************************
 */
public class HtmlCodeUtility {

  /** Special code substitution: From */
  static String[] strSubstituteFrom = {"&#044;","&nbsp;"};

  /** Special code substitution: To   */
  static String[] strSubstituteTo   = {",",   " "};

  /** Start delimiter for a row of html code */
  static String strTRStart = "<tr";

  /** End delimiter for a row of html code */
  static String strTREnd = "</tr>";

  /** Start delimiter for a column of html code */
  static String strTDStart = "<td";

  /** Length of the start delimiter for a column of html code */
  static int iTDStartLength = strTDStart.length();

  /** Input buffer shared by the reading routines */
  static String strBuffer = "";

  /**
   ******************************************************************************
   *
   * This routine returns the html code between an opening delimiter and
   * a closing delimiter (inclusive of the delimiters).
   *
   * @param  far                Internet to read html
   * @param  strStarts          Delimiters that signal start
   * @param  strStops           Delimiters that signal stop
   *
   * @return  String[]          Html code desired
   *
   ******************************************************************************
   */
  public static String[] getHtmlLines(FileAsciiRead far,
                                      String[] strStarts, String[] strStops)
          throws Exception {
    // strBuffer is static and shared by every overload, so only one read sequence may run at a
    // time. It is cleared here so leftover text from an earlier read is not searched.
    strBuffer = "";
    // bVector[i] is set once pair i has run off the end of the input. That pair is skipped
    // afterwards and its result stays null.
    boolean[] bVector = new boolean[strStarts.length];

// Utilize all delimiters

    String[] strReturnVector = new String[strStarts.length];

// Get html code between delimiters

    loop:
    while (true) {
      for(int i=0;i<strStarts.length;i++) {
        if(!bVector[i]) {
          // Pairs are searched in order, each from where the previous one stopped, so they must
          // appear in the input in the order given.
          strReturnVector[i] = getHtmlLines(far,strStarts[i],strStops[i]);
          if(strReturnVector[i]==null) {
            bVector[i] = true;
            // On a miss the reader is closed and reopened from the start, and every unmarked pair
            // is searched again. Each miss marks one more pair, so there is at most one pass more
            // than there are pairs. strBuffer is already empty here, because a null return only
            // follows a failed read.
            String strURL = far.getFilePath();
            far.close();
            far = new FileAsciiRead(strURL);
            continue loop;
          }
        }
      }
      // Reached only when a full pass found every unmarked pair. The reader passed in is closed
      // below, so the caller must not use it afterwards.
      break;
    }

// Close url connection and return

    far.close();
    return strReturnVector;
  }

  public static String[] getHtmlLines(String strURL,
                                      String[] strStarts, String[] strStops)
                                        throws Exception {
    // Same search as the overload above, but the reader is opened and reopened from strURL.
    FileAsciiRead far = new FileAsciiRead(strURL);
    strBuffer = "";

    boolean[] bVector = new boolean[strStarts.length];

// Utilize all delimiters

    String[] strReturnVector = new String[strStarts.length];

// Get html code between delimiters

    loop:
    while (true) {
      for(int i=0;i<strStarts.length;i++) {
        if(!bVector[i]) {
          strReturnVector[i] = getHtmlLines(far,strStarts[i],strStops[i]);
          if(strReturnVector[i]==null) {
            bVector[i] = true;
            far.close();
            far = new FileAsciiRead(strURL);
            continue loop;
          }
        }
      }
      break;
    }

// Close url connection and return

    far.close();
    return strReturnVector;
  }

  /**
   ******************************************************************************
   *
   * Get html code for a single string
   *
   ******************************************************************************
   */
  
  public static String getHtmlLines(FileAsciiRead far,
                                    String strStart, String strStop)
                                      throws Exception {
    String strReturn = "";

    int iIndex = -1;

    // The start pattern is split on backquotes into markers matched in turn. A "_" marker discards
    // the rest of the current line and reads the next one.
    String[] strStarts = ConvertStringToArray.toString(strStart,"`");
    loop:
    for(int i=0;i<strStarts.length;i++) {
      if(strStarts[i].equals("_")) {
        if(!readIntoBuffer(far)) {
          return null;
        }
      }
      else {
        iIndex = -1;
        do {
          if ((iIndex = strBuffer.indexOf(strStarts[i])) >= 0) {
            // The buffer is cut to begin at the match, so the next marker is searched from there.
            // The match itself stays and begins the returned text.
            strBuffer = strBuffer.substring(iIndex);
            continue loop;
          }
        } while (readIntoBuffer(far));
        // End of input before this marker gives null, with strBuffer left empty.
        return null;
      }
    }

    int iStopLength = strStop.length();
    if (iStopLength != 0) {
      do {
        if ((iIndex = strBuffer.indexOf(strStop)) >= 0) {
          // Text up to and including the stop is returned, and what follows stays in strBuffer for
          // the next call. Lines are joined as read, with nothing inserted between them.
          strReturn += strBuffer.substring(0, iIndex + iStopLength);
          strBuffer = strBuffer.substring(iIndex + iStopLength);
          return strReturn;
        } else {
          strReturn += strBuffer;
        }
      } while (readIntoBuffer(far));
      // If the stop is never found, the partial text is dropped.
      return null;
    }
    else {
      // An empty stop returns the rest of the current line from the last start marker.
      strReturn = strBuffer;
      strBuffer = "";
    }

    return strReturn;
  }

  private static boolean readIntoBuffer(FileAsciiRead far) throws Exception {
    // The line replaces the buffer rather than being appended. At end of input the buffer is left
    // empty, which the reopening callers rely on.
    strBuffer = far.readLine();
    if (strBuffer == null) {
      strBuffer = "";
      return false;
    }
    return true;
  }

  /**
   ******************************************************************************
   *
   * This code converts an html string to a tab delimited return string
   *
   * @param  str                <br stuff removed to replace with line returns.
   *                            The <th tags are changed to <td.
   *                            The <td + attribute gets a tab added to it.
   * @return                    Displayable data
   *
   ******************************************************************************
   */
  public static String tableToString(String str) {
    if (str == null) {
      return null;
    }
    String strReturn = "";
// Remove <br />
    str = str.replaceAll("<br />", "\n");
// Change <th tag to <td tag and then change the header
// width attribute to td.
    str = str.replaceAll("th>", "td>");
    // The "th>" replacement already turned <th> and </th> into td. A <th with a width attribute is
    // rewritten up to its ">", e.g. <th width="20%"> becomes <td>.
    int iStart = str.indexOf("th width=");
    int iStop;
    String strSource;
// Remove header width attribute.
    while (iStart >= 0) {
      iStart = str.indexOf("th width=", iStart);
      iStop = str.indexOf(">", iStart);
      strSource = str.substring(iStart, iStop);
      // replace swaps every identical occurrence at once, so the search restarts from the
      // beginning.
      str = str.replace(strSource, "td");
      iStart = str.indexOf("th width=");
    }
// iterate through out the <tr tags
    int iHtmlTRStart = 0;
    int iHtmlTREnd = 0;
    String strTRLine;
    iHtmlTRStart = str.indexOf(strTRStart, iHtmlTREnd);
    while (iHtmlTRStart >= 0) {
      iHtmlTREnd = str.indexOf(strTREnd, iHtmlTRStart);
      if (iHtmlTREnd < 0) {    // the last row's closing tag is optional
        iHtmlTREnd = str.length();
      }
      // The row runs from <tr up to, but not including, </tr>, and the next search starts at that
      // closing tag.
      strTRLine = str.substring(iHtmlTRStart, iHtmlTREnd);
      strTRLine = decodeTRLine(strTRLine);
      // Entities are substituted after tags are stripped. The two arrays pair by index and must
      // stay the same length.
      for (int i = 0; i < strSubstituteFrom.length; i++) {
        strTRLine = strTRLine.replace(strSubstituteFrom[i],strSubstituteTo[i]);
      }
      strReturn += strTRLine + "\n";
      iHtmlTRStart = str.indexOf(strTRStart, iHtmlTREnd);
    }
    return strReturn;
  }

  /**
   ******************************************************************************
   *
   * Extract displayable data from an html row of code. Filter out extra tags.
   *
   ******************************************************************************
   */
  private static String decodeTRLine(String strTRLine) {
    String strReturn = "";
    char[] cHtmlLine = strTRLine.toCharArray();
    int iTotalCharacters = strTRLine.length();
    // bOutput is false from a '<' to the next '>', so tag text is dropped and only text between
    // tags is kept.
    boolean bOutput = true;
    String strTDCheck;
    for (int iCharacter = 0; iCharacter < iTotalCharacters; iCharacter++) {
      if (bOutput) {
        if (cHtmlLine[iCharacter] != '<') {
          strReturn += cHtmlLine[iCharacter];
        } else {
          bOutput = false;
          // "<td" in any case becomes a tab before its cell, and at least one character must
          // follow it to be checked. Closing </td> tags give nothing.
          if (iCharacter + iTDStartLength < iTotalCharacters) {
            strTDCheck = strTRLine.substring(iCharacter, iCharacter
                    + iTDStartLength);
            if (strTDCheck.equalsIgnoreCase(strTDStart)) {
              strReturn += "\t";
              // Skips the rest of "<td"; output stays off until the tag's '>'.
              iCharacter += iTDStartLength - 1;
            }
          }
        }
      } else {
        if (cHtmlLine[iCharacter] == '>') {
          bOutput = true;
        }
      }
    }
    // The first cell's tab is dropped so the row does not start with an empty column, e.g.
    // <tr><td>a</td><td>b</td> gives "a\tb".
    if (strReturn.startsWith("\t")) {
      strReturn = strReturn.substring(1);
    }
    return strReturn;
  }

  /**
   ******************************************************************************
   *
   * This routine replaces cells containing blanks with a single blank
   *
   ******************************************************************************
   */
  public static String trimHtmlTable(String strInput) {
    String strReturn = "";
    if (strInput == null) {
      return strReturn;
    }
    String[] strRows = ConvertStringToArray.toString(strInput,"\n");
    for (int i = 0; i < strRows.length; i++) {
      // The -1 limit keeps trailing empty cells, so every row keeps its column count.
      String[] strColumns = strRows[i].split("\t", -1);
      String strTest;
      for (int j = 0; j < strColumns.length; j++) {
        strTest = strColumns[j].trim();
        if (strTest.equals("")) {
          // Example: cells "  x " and "" become "x" and " ".
          strTest = " ";
        }
        strReturn += strTest + "\t";
      }
      // Drops the tab after the last cell.
      strReturn = strReturn.substring(0, strReturn.length()-1) + "\n";
    }
    // Trim last new line
    return strReturn.substring(0, strReturn.length()-1);
  }

  public static String stripHtmlCode(String strInput) {
    // This routine filters html code from input
    String[][] strHtmlCodeSpecial = {
        {"&#146;","&#39;","&#147;","&#148;","&quot;"},
        {"'","'","\"","\"","\""}
    };
    String strOutput = "";
    boolean bWriteOK = true;
    // strInput must not be null. Everything from '<' to '>' is dropped, brackets included, and an
    // unclosed '<' drops the rest of the input.
    char[] chrInput  = strInput.toCharArray();
    for(int i=0;i<chrInput.length;i++) {
      if(chrInput[i]=='<') {
        bWriteOK = false;
      }
      else if(chrInput[i]=='>') {
        bWriteOK = true;
      }
      else if(bWriteOK) {
        String str = String.valueOf(chrInput[i]);
        strOutput += str;
      }
    }
    // substitute special codes
    for(int i=0;i<strHtmlCodeSpecial[0].length;i++) {
      strOutput = strOutput.replaceAll(strHtmlCodeSpecial[0][i],
                                       strHtmlCodeSpecial[1][i]);
    }
    return strOutput;
  }
}
