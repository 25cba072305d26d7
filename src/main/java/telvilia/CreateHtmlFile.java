/*
 * Writes text as a minimal HTML page: a head holding the title, then the body as one paragraph
 * with newlines turned into br tags. A non-empty font name wraps the paragraph in a font tag; the
 * three-argument form writes none.
 */
package telvilia;

/**
 * <p>
 * Writes a String as the body of a simple HTML file.
 *
 */

public class CreateHtmlFile {
   static String[] strHtmlPrePost = {"<!doctype html>\n<html>\n", "</html>\n"};
   static String[] strHeadPrePost = {"<head>\n<meta charset=\"utf-8\">\n<title>", "</title>\n</head>\n"};
   static String[] strBodyPrePost = {"<body>\n<p>\n", "\n</p>\n</body>\n"};

   // Convert a String into an HTML format file; false if the file could not be written.
   public static boolean createBody(String strFilePath, String strTitle, String strFontName,
         String strBody) {
      try {
         FileAsciiWrite faw = new FileAsciiWrite(strFilePath);
         faw.write(strHtmlPrePost[0]);
         faw.write(strHeadPrePost[0] + strTitle + strHeadPrePost[1]);
         String strBodyTemp = strBody.replaceAll("\n", "<br>\n");
         if (!strFontName.equals("")) {
            faw.write("<font face=\"" + strFontName + "\">\n");
            // Monospace text keeps runs of spaces by making each a non-breaking space.
            if (strFontName.equals("monospace")) {
               strBodyTemp = strBodyTemp.replaceAll(" ", "&nbsp;");
            }
         }
         faw.write(strBodyPrePost[0] + strBodyTemp + strBodyPrePost[1]);
         if (!strFontName.equals("")) {
            faw.write("</font>\n");
         }
         faw.write(strHtmlPrePost[1]);
         faw.flush();
         faw.close();
         // PrintWriter writes do not throw, so failure is read from its error flag; exceptions,
         // such as failing to open the file, give false.
         return !faw.checkError();
      }
      catch (Exception e) {
         return false;
      }
   }

   public static boolean createBody(String strFilePath, String strTitle, String strBody) {
      return createBody(strFilePath, strTitle, "", strBody);
   }
}
