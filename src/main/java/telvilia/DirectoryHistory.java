package telvilia;

import java.io.File;

// Directory browse history.
public class DirectoryHistory {
   String strHistoryFile;

   /**
    * Constructor: get the history file name.
    * 
    * @param strID Identifier for which to store the file or directory.
    */
   public DirectoryHistory(String strID) {
      strHistoryFile =
            FileUtility.documentsPath("My Histories/") + strID + ".txt";
   }

   /**
    * Get the last directory used.
    * 
    * @return Pathname to which to navigate, default is current directory.
    */
   public String getLastDirectory() {
      String strDirectory = "";
      if (FileUtility.existsFile(strHistoryFile)) {
         try {
            FileAsciiRead far = new FileAsciiRead(strHistoryFile);
            strDirectory = far.readLine();
            far.close();
            return strDirectory;
         }
         catch (Exception e) {
         }
      }
      strDirectory = System.getProperty("user.dir");
      if (!strDirectory.endsWith(File.separator)) strDirectory += File.separator;
      return strDirectory;
   }

   /**
    * Save the last file or directory used.
    * 
    * @param strDirectory Directory or filename.
    */
   public void saveLastDirectory(String strDirectory) {
      if (!strDirectory.endsWith(File.separator)) strDirectory += File.separator;
      // Delete the last history.
      FileUtility.deleteFile(strHistoryFile);
      FileUtility.createDirectory(FileUtility.getFileDirectory(strHistoryFile));
      // Save history to file.
      try {
         FileAsciiWrite faw = new FileAsciiWrite(strHistoryFile);
         faw.write(strDirectory);
         faw.flush();
         faw.close();
      }
      catch (Exception e) {
      }
   }
}
