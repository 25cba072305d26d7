package telvilia;

// ASCII file appender.
public class FileAsciiAppend extends FileAsciiWrite {
   String strFileName;

   /**
    * Constructor: open file for write append. Writes go to a ".tmp" file
    * holding the old contents, which replaces the original file on close.
    * 
    * @param strFileName File to append to.
    * @throws Exception if the file cannot be opened.
    */
   public FileAsciiAppend(String strFileName) throws Exception {
      super(strFileName + ".tmp");
      this.strFileName = strFileName;
      String strOld = getFileContents(strFileName);
      // null means the file could not be read, and then the new file starts empty.
      if (strOld != null) super.print(strOld);
   }

   private String getFileContents(String strFileName) {
      String strOld = "";
      String str;
      try {
         FileAsciiRead far = new FileAsciiRead(strFileName);
         str = "";
         while (str != null) {
            strOld += str + "\n";
            str = far.readLine();
         }
         far.close();
         // Removes the "\n" added for the initial empty str. Each line read still gets a trailing
         // newline, so lines "a","b" give "a\nb\n".
         strOld = strOld.substring(1);
      }
      catch (Exception exc) {
         strOld = null;
      }
      return strOld;
   }

   @Override
   public void close() {
      // Close the temp file first so its contents are complete before it replaces the original.
      super.close();
      FileUtility.deleteFile(strFileName);
      FileUtility.rename(strFileName + ".tmp", strFileName);
   }
}
