package telvilia;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * This class is used for opening files for binary object write.
 *
 */
// ObjectOutputStream subclass: initialize with file open. This subclass
// provides a file-open wrapper for ObjectOutputStream
public class FileObjectWrite extends ObjectOutputStream {
   /**
    * Constructor: open file for write.
    * 
    * @param strFilePath file to open for write.
    * @throws Exception when the file can't be opened.
    */
   public FileObjectWrite(String strFilePath) throws Exception {
      super(new FileOutputStream(strFilePath));
   }
}
