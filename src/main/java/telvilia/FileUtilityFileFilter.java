package telvilia;

import java.io.File;
import java.io.FilenameFilter;

class FileUtilityFileFilter implements FilenameFilter {
	// pass this class to the getList method to filter method calls
	// users can identify a specific file extension
	// by default, it will look for files with any extension
	// MAY NEED TO UPDATE FOR PLATFORM INDEPENDENT FILE EXTENSION?
	String strFileExtension = null;
	FileUtilityFileFilter() {
	}
	FileUtilityFileFilter(String strFileExtension) {
		this.strFileExtension = strFileExtension;
	}
	@Override
	public boolean accept(File dir, String filename) {
		// check first if you are specifying by file extension
		if (strFileExtension != null){
			 if (!filename.endsWith("."+strFileExtension)) {
				 return false;
			 }
		}
		File fTest = new File(dir.getPath() + File.separator + filename);
		return fTest.isFile();
	}
}
