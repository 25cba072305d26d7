package telvilia;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class is used for opening files for binary object read.
 *
 */

public class FileObjectRead extends ObjectInputStream {
   /**
    * Constructor: open file for read.
    * 
    * @param strFilePath file to open for read.
    */
   public FileObjectRead(String strFilePath) throws Exception {
      super(getDataInputStream(strFilePath));
   }

   private static DataInputStream getDataInputStream(String strFilePath) throws Exception {
      DataInputStream dis;
      if (strFilePath.startsWith("http")) {
         URL u = new URL(strFilePath);
         URLConnection uCon = u.openConnection();
         dis = new DataInputStream(uCon.getInputStream());
      }
      else {
         FileInputStream fis = new FileInputStream(strFilePath);
         dis = new DataInputStream(fis);
      }
      return dis;
   }
}
