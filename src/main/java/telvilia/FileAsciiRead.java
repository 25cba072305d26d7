package telvilia;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

// BufferedReader subclass: initialize with file open. This subclass provides a
// file-open wrapper for BufferedReader
public class FileAsciiRead extends BufferedReader {
   String strFilePath;

   /**
    * Constructor: open file for read.
    * 
    * @param strFilePath file to open for read.
    * @throws Exception on I/O error
    */
   public FileAsciiRead(String strFilePath) throws Exception {
      super(getInputStreamReader(strFilePath));
      this.strFilePath = strFilePath;
   }

   public String getFilePath() {
      return strFilePath;
   }

   private static InputStreamReader getInputStreamReader(String strFilePath) throws Exception {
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
      InputStreamReader isr = new InputStreamReader(dis);
      return isr;
   }
}
