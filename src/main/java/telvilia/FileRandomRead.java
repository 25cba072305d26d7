package telvilia;

import java.io.RandomAccessFile;

// RandomAccessFile subclass: initialize with file open for random access. This
// subclass provides a file-open wrapper for RandomAccessFile.

public class FileRandomRead extends RandomAccessFile {
   /**
    * Constructor: open a random access file read-only.
    * 
    * @param strFilePath file to open for read.
    * @throws Exception on I/O error.
    */
   public FileRandomRead(String strFilePath) throws Exception {
      super(strFilePath, "r");
   }
}
