package telvilia;

import java.io.File;
import java.io.FilenameFilter;

class FileUtilityDirectoryFilter implements FilenameFilter {
	// pass this class to the getList method to get only directories
	@Override
	public boolean accept(File dir, String filename) {
    	  File fTest = new File(dir.getPath() + File.separator + filename);
    	  return fTest.isDirectory();
      }
}
