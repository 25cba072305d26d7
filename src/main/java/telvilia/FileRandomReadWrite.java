package telvilia;

import java.io.RandomAccessFile;

/**
 * <p>
 * This class is used for opening files for binary random access read/write.
 *
 */

public class FileRandomReadWrite extends RandomAccessFile {
   /**
    * Constructor: open a random access file read/write.
    * 
    * @param strFilePath file to open for read and write.
    */
   public FileRandomReadWrite(String strFilePath) throws Exception {
      super(strFilePath, "rw");
   }
}
