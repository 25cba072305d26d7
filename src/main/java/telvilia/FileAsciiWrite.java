package telvilia;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

// PrintWriter subclass: initialize with file open. This subclass provides a
// file-open wrapper for PrintWriter
public class FileAsciiWrite extends PrintWriter {
   /**
    * Constructor: open file for write.
    * 
    * @param strFilePath file to open for write.
    * @throws Exception when filename cannot be opened.
    */
   public FileAsciiWrite(String strFilePath) throws Exception {
      super(new FileWriter(new File(strFilePath)));
   }
}
