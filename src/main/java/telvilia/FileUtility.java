package telvilia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;

/**
 * Static path and file helpers. Before touching the file system, each one rewrites separators for
 * the running OS; only strings starting with "http:" keep forward slashes on Windows.
 */
public class FileUtility {
	
 	 // -------------------------------------------
	 // STATIC METHODS
	 // -------------------------------------------

	/**
	 * Check if the operating system is Unix/Linux
	 * @return boolean
	 */
	public static boolean isOSUnix() {
		boolean bReturn = false; // default "Windows"

		// Unix is whatever os.name does not mark as Windows or Mac, so any other operating system
		// is treated as Unix.
		if (!(isOSWindows() || isOSMac())) {
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Check if the operating system is Windows
	 * @return
	 */
	public static boolean isOSWindows() {
		boolean bReturn = false; // default "Unix"
		// Only the first letter of os.name is checked; any name starting with "W" counts as
		// Windows.
		if (System.getProperty("os.name").startsWith("W")) {
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Check if the operating system is Macintosh
	 * @return
	 */
	public static boolean isOSMac() {
		boolean bReturn = false; // default "Unix"
		// Only the first letter of os.name is checked; any name starting with "M" counts as Mac.
		if (System.getProperty("os.name").startsWith("M")) {
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Ensure the correct file separator is used
	 * @param strFilePath
	 * @return
	 */
	public static String correctFileSeparator(String strFilePath) {
		String strReturn = strFilePath;
		// Each separator is replaced one for one, so the length and the character indexes stay the
		// same. For example, "a/b" becomes "a\b" on Windows and "a\b" becomes "a/b" elsewhere.
		if (isOSWindows() && (!strFilePath.startsWith("http:"))) {
			strReturn = strReturn.replace('/', '\\');
		}
		else {
			strReturn = strReturn.replace('\\', '/');
		}
		return strReturn;
	}

	/**
	 * Get the documents path
	 * @return
	 */
	private static String getDocumentsPath() {
		String strReturn = "";
		if (isOSWindows()) {
			strReturn = "C:";
		}
		// This gives "C:\Users\<user.name>\Documents" on Windows and
		// "/Users/<user.name>/Documents" on Mac, with no trailing separator.
		strReturn = strReturn + File.separator + "Users" + File.separator + System.getProperty("user.name") + File.separator + "Documents";
		if (isOSUnix()) {
			strReturn = System.getProperty("user.home") + File.separator + "Documents";  // Linux homes are not under /Users
		}
		return strReturn;
	}

	/**
	 * Create a full file path from the documents path (root documents path will be embedded;
	 * can be passed in either "mac" or "windows" format)
	 * @param strDocDir (does NOT have a leading slash; SHOULD HAVE A TRAILING SLASH, BUT DON'T HAVE TO)
	 * @param strFileName
	 * @param strFileExt (do NOT include . as the first character)
	 * @return
	 */
	public static String documentsPath(String strDocDir, String strFileName, String strFileExt) {
		// The period is always inserted, so an extension passed as ".txt" yields "name..txt".
		return documentsPath(strDocDir, strFileName+"."+strFileExt);
	}

	/**
	 * Create a full file path from the documents path
	 * @param strDocDir (does NOT have a leading slash; SHOULD HAVE A TRAILING SLASH, BUT DON'T HAVE TO)
	 * @param strFileNameExt
	 * @return
	 */
	public static String documentsPath(String strDocDir, String strFileNameExt) {
		// Don't have to include leading slash on the strDocDir -
		// a leading slash is stripped here
		String strDocDirFileNameExt =
			FileUtility.stripLeadingAppendTrailingSeparator(strDocDir) +
			FileUtility.stripSeparator(strFileNameExt);
		// For example, on Mac ("/Reports", "a.txt") becomes "Reports/a.txt" before the documents
		// root is prefixed.
		return documentsPath(strDocDirFileNameExt);
	}

	
	/**
	 * Create a full file path from the documents path
	 * @param strDocDirFileNameExt
	 * @return
	 */
	public static String documentsPath(String strDocDirFileNameExt) {
		String strCorrectedDocDirFileNameExt = correctFileSeparator(strDocDirFileNameExt);
		String strPath = correctFileSeparator(strCorrectedDocDirFileNameExt);
		String strDocumentsPath = getDocumentsPath();  // does NOT have a trailing separator
		// A path that already starts with the documents root is returned unchanged, so calling
		// this on its own result does not prefix the root twice.
		if (!strCorrectedDocDirFileNameExt.startsWith(strDocumentsPath)) {
			// The root has no trailing separator, so one is appended before joining.
			strPath = appendSeparator(strDocumentsPath) + strCorrectedDocDirFileNameExt;  // name will be put at end of path
		}
		return strPath;
	}
	
	/**
	 * Web Path
	 * @param strFileName
	 * @param strFileExt (do NOT include . as the first character)
	 * @return strWebPath 
	 */
	public static String webPath(String strHttpDir, String strFileName, String strFileExt) {
		return webPath(strHttpDir, strFileName+"."+strFileExt);
	}

	/**
	 * Web Path
	 * @param strHttpDir (do NOT need starting http:// or trailing "/");
	 * strHttpDir can have a leading slash, and can start with http:
	 * @param strFileNameExt (do NOT need leading "/")
	 * @return strWebPath
	 */
	public static String webPath(String strHttpDir, String strFileNameExt) {
		// URLs are ALWAYS forward slashes, so do NOT call setCorrectFileSeparator using "\" on windows!!
		String strHttpDirFileNameExt = strHttpDir;
		// SHOULD end in a forward slash, but don't have to
		if (!strHttpDir.endsWith("/")) {
			// Exactly one slash joins the parts, e.g. ("site/dir", "/a.html") and ("site/dir/",
			// "a.html") both give "site/dir/a.html". Only one leading slash is removed from the
			// name.
			strHttpDirFileNameExt = strHttpDirFileNameExt + "/";
		}
		// Don't have to put the leading forward slash on the strFileNameExtension
		if (strFileNameExt.startsWith("/")) {
			strHttpDirFileNameExt = strHttpDirFileNameExt + strFileNameExt.substring(1);
		}
		else {
			strHttpDirFileNameExt = strHttpDirFileNameExt + strFileNameExt;
		}
		return strHttpDirFileNameExt;
	}

	/**
	 * Create a file path
	 * @param strFullDir (Does what you tell it to do!)
	 * @param strFileName
	 * @param strFileExt (Do NOT include . as the first character)
	 * @return
	 */
    public static String genericPath(String strFullDir, String strFileName, String strFileExt) {
      return genericPath(strFullDir, strFileName+"."+strFileExt);
    }
	
	/**
	 * Create a file path
	 * @param strFullDir (Does what you tell it to do!)
	 * @param strFileNameExt
	 * @return
	 */
	public static String genericPath(String strFullDir, String strFileNameExt) {
		// The directory is used as given, with no documents root. A separator is added only when
		// it is missing, and the name is appended without separator correction.
		String strFilePath = correctFileSeparator(strFullDir);
		if (!strFilePath.endsWith(File.separator)) {
			strFilePath = strFilePath + File.separator;
			strFilePath = correctFileSeparator(strFilePath);  // corrects separators
		}
		strFilePath += strFileNameExt;  // add name at end
		return strFilePath;
	}

	/**
	 * Return a String array of the file directory, file name, and file extension for the input file path
	 * @param strFilePath
	 * @return String []
	 * - Index 0 = strFileDirectory
	 * - Index 1 = strFileName
	 * - Index 2 = strFileExtension
	 */
	public static String [] getFileDirectoryNameExtension(String strFilePath) {
		// - Index 0 = strFileDirectory
		// - Index 1 = strFileName
		// - Index 2 = strFileExtension

		String [] strReturns = new String [3];
		// Each part is derived independently from the whole path.
		strReturns[0] = getFileDirectory(strFilePath);
		strReturns[1] = getFileName(strFilePath);
		strReturns[2] = getFileExtension(strFilePath);
		return strReturns;
	}


	/**
	 * Get the file directory
	 * @param strFilePath
	 * @return
	 */
	public static String getFileDirectory(String strFilePath) {
		String strReturn = "";
		String strCorrectedFilePath = correctFileSeparator(strFilePath);
		int iLastFileSeparator = strCorrectedFilePath.lastIndexOf(File.separator);
		if (iLastFileSeparator >= 0) {
			// The result has no trailing separator, and is "" when the path has no separator. For
			// example, "/a/b.txt" gives "/a" on Unix.
			strReturn = strCorrectedFilePath.substring(0,strCorrectedFilePath.lastIndexOf(File.separator));
		}
		return strReturn;
	}

	/**
	 * Get the file name
	 * @param strFilePath
	 * @return
	 */
	public static String getFileName(String strFilePath) {
		String strCorrectedFilePath = correctFileSeparator(strFilePath);
		int iLastFileSeparator = strCorrectedFilePath.lastIndexOf(File.separator);  // -1 if no separator, so name starts at 0
		int iLastPeriod = strCorrectedFilePath.lastIndexOf("."); // .txt, for example
		// A period at or before the last separator belongs to a directory name, so "dir.v2/readme"
		// gives the name "readme" with no extension.
		if (iLastPeriod <= iLastFileSeparator) {
			iLastPeriod = strCorrectedFilePath.length();  // no extension
		}
		return strCorrectedFilePath.substring(iLastFileSeparator + 1, iLastPeriod);
	}

	/**
	 * Get the file extension
	 * @param strFilePath
	 * @return
	 */
	public static String getFileExtension(String strFilePath) {
		int iLastPeriod = strFilePath.lastIndexOf("."); // .txt, for example
		// The index is taken on the uncorrected string. This matches because separator correction
		// keeps every character's position.
		if (iLastPeriod <= correctFileSeparator(strFilePath).lastIndexOf(File.separator)) {
			return "";  // no extension
		}
		// The extension is returned without its period; "a.tar.gz" gives "gz", and getFileName
		// gives "a.tar".
		return strFilePath.substring(iLastPeriod + 1);
	}

	/**
	 * See if file exists
	 * @param strFilePath
	 * @return
	 */
	public static boolean existsFile(String strFilePath) {
		return exists(strFilePath);
	}

	/**
	 * See if directory exists
	 * @param strDirectoryPath
	 * @return
	 */
	public static boolean existsDirectory(String strDirectoryPath) {
		// All trailing separators are removed, then exactly one is added. "/" stays "/".
		String strTemp = stripSeparator(strDirectoryPath);  // first strip off any separators!
		strTemp = appendSeparator(strTemp); // then, append to ensure 1
		return exists(strTemp);
	}

	/**
	 * See if file OR directory exists
	 * @param strFilePath
	 * @return
	 */
	private static boolean exists(String strFilePath) {
		boolean bExist = false;
		File fTemp = new File(correctFileSeparator(strFilePath));
		// File.exists is true for files and directories alike, so existsFile is also true for a
		// directory.
		bExist = fTemp.exists();
		return bExist;
	}

	/**
	 * Delete a file
	 * @param strFilePath
	 * @return success
	 */
	public static boolean deleteFile(String strFilePath) {
		boolean bSuccess = false;
		File fTemp = new File(correctFileSeparator(strFilePath));
		// Failure is reported as false rather than thrown. A directory is deleted only when it is
		// empty.
		bSuccess = fTemp.delete();
		return bSuccess;
	}

	/**
	 * Get the last modified date in milliseconds
	 * @param strFilePath
	 * @return
	 */
	public static long lastModified(String strFilePath) {
		long lDate;
		File fTemp = new File(correctFileSeparator(strFilePath));
		// A missing file reports 0.
		if (!fTemp.exists()) {
			lDate = 0;
		}
		else {
			lDate = fTemp.lastModified();
		}
		return lDate;
	}

	
    /**
     * Set the last modified date in milliseconds
     * @param strFilePath
     * @param lDate
     */
    public static void setLastModified(String strFilePath, long lDate) {
        File fTemp = new File(correctFileSeparator(strFilePath));
        if (fTemp.exists()) {
            // A missing file is skipped silently, and the result of setLastModified is not
            // returned.
            fTemp.setLastModified(lDate);
        }
    }
    
    /**
	 * Rename a file path
	 * @param strFilePathInput
	 * @param strFilePathOutput
	 * @return success
	 */
	public static boolean rename(String strFilePathInput, String strFilePathOutput) {
		boolean bSuccess = false;
		File fInput = new File(correctFileSeparator(strFilePathInput));
		File fOutput = new File(correctFileSeparator(strFilePathOutput));
		// Failure is reported as false rather than thrown.
		bSuccess = fInput.renameTo(fOutput);
		return bSuccess;
	}

	/**
	 * Copy a file
	 * @param strFilePathInput
	 * @param strFilePathOutput
	 */
	public static void copyFile(String strFilePathInput, String strFilePathOutput) throws Exception {
		long lBufferMax = 4096;
		copyFile(strFilePathInput, strFilePathOutput, lBufferMax);
	}

	/**
	 * Copy a file
	 * @param strFilePathInput
	 * @param strFilePathOutput
	 */
	public static void copyFile(String strFilePathInput, String strFilePathOutput, long lBufferMax) throws Exception {
		File fInput = new File(correctFileSeparator(strFilePathInput));
		File fOutput = new File(correctFileSeparator(strFilePathOutput));
		// The existing output is deleted first; the result of that delete is not checked.
		if (fOutput.exists()) {
			fOutput.delete();
		}

		// The size is read once, and the loop copies exactly that many bytes in chunks. For
		// example, 10000 bytes with a 4096 buffer gives chunks of 4096, 4096 and 1808.
		long lSize = fInput.length();
		FileInputStream fInputStream = new FileInputStream(fInput);

		// For Overwrite the file.
		FileOutputStream fOutputStream = new FileOutputStream(fOutput);

		long lBuffer;
		while (lSize > 0) {
			lBuffer = Math.min(lSize, lBufferMax);
			// lBufferMax must be between 1 and Integer.MAX_VALUE for this cast and for lSize to
			// shrink on every pass.
			int iBuffer = (int)lBuffer;
			byte[] bBuffer = new byte[iBuffer];
			fInputStream.readNBytes(bBuffer, 0, iBuffer);
			fOutputStream.write(bBuffer);
			lSize -= lBuffer;
		}
		fInputStream.close();
		fOutputStream.close();

		// set the last modified date on the output file
		long lLastModified = fInput.lastModified();
		// The timestamp is copied after both streams are closed, so no later write changes it.
		fOutput.setLastModified(lLastModified);
	}

	/**
	 * Create a directory
	 * @param strDirectory
	 * @return
	 */
	public static boolean createDirectory(String strDirectory) {
		String strTemp = appendSeparator(strDirectory);
		boolean bReturn = true;
		File fTemp = new File(strTemp);
		fTemp.mkdirs();  // if any parent directories do not exist, will create them
		// chose this one b/c it will create intermediate directories as well
		bReturn = fTemp.exists();
		return bReturn;
	}

	/**
	 * Remove an empty directory
	 * - just a wrapper around deleteFile
	 * @param strDirectory
	 */
	public static boolean removeDirectory(String strDirectory) {
		// This succeeds only for an empty directory.
		return deleteFile(appendSeparator(strDirectory));
	}

	/**
	 * Delete a directory ONLY if there are NO subdirectories in this directory
	 * @param strDirectory
	 * @return success
	 */
	public static boolean deleteDirectory(String strDirectory) {
		boolean bSuccess = false;
		// Just in case, make sure the files are deleted first (Windows will not delete otherwise)
		String [] strNames = getListOfFiles(appendSeparator(strDirectory));
		for (int i = 0; i < strNames.length; i++) {
			deleteFile(appendSeparator(strDirectory)+strNames[i]);
		}
		bSuccess = deleteFile(stripSeparator(strDirectory));
		return bSuccess;
	}

	/**
	 * Remove a directory tree - all files AND directories (dangerous!)
	 * @param strDirectory
	 */
	public static boolean removeDirectoryTree(String strDirectory) {
		String strCurrentDirectory = strDirectory;
		boolean bContinue = true;
		while (bContinue) {
			// Moving down the directory tree to find the first one without subdirectories
			String [] strDirectories = getListOfDirectories(correctFileSeparator(strCurrentDirectory));
			if (strDirectories.length > 0) {  // not a bottom directory
				strCurrentDirectory = appendSeparator(strCurrentDirectory) + strDirectories[0]; // move down directory tree
			}
			else {
				// at the bottom; stop if the delete fails
				bContinue = deleteDirectory(strCurrentDirectory);
				// The loop ends when the start directory itself has been deleted, or earlier with
				// false when any delete fails.
				if (strCurrentDirectory.equals(strDirectory)) { // start directory
					break; // exit
				}
				// go back to the start of the tree
				strCurrentDirectory = strDirectory;
			}
		}
		return bContinue;
	}


	/**
	 * Get an array of file (only, NOT directory) names
	 * @param strDirectory
	 * @return String [] of file names only (no directory names at all) in input directory
	 * Note: You should always include File.separator at at END of strDirectory!
	 *
	 */
	public static String [] getListOfFiles(String strDirectory, String strFileExtension) {
		return getList(correctFileSeparator(strDirectory),  new FileUtilityFileFilter(strFileExtension));
	}

	/**
	 * Get an array of file (only, NOT directory) names
	 * @param strDirectory
	 * @return String [] of file names only (no directory names at all) in input directory
	 * Note: You should always include File.separator at at END of strDirectory!
	 *
	 */
	public static String [] getListOfFiles(String strDirectory) {
		return getList(correctFileSeparator(strDirectory),  new FileUtilityFileFilter());
	}

	/**
	 * Get an array of directory names (only, NOT file)
	 * @param strDirectory
	 * @return String [] of directory names only (no file names at all) in input directory
	 *
	 */
	public static String [] getListOfDirectories(String strDirectory) {
		return getList(correctFileSeparator(strDirectory),  new FileUtilityDirectoryFilter());
	}



	/**
	 * Get an array of File Names in a directory
	 * @param strDirectory
	 * @param filter
	 * @return File Names in a directory
	 *
	 * Note: If you do not include a trailing File.separator, it will still give you the correct results
	 *
	 */
	public static String [] getList(String strDirectory, FilenameFilter filter) {
		String [] strNames;
		// A trailing separator is appended, so callers may omit it.
		File file = new File(appendSeparator(strDirectory));
		strNames = file.list(filter);  // this calls accept method of filter for each file name in list

		// Force at least an empty string array, but not a null object
		if (strNames == null) {
			// File.list returns null when the path is not a readable directory; an empty array
			// lets callers loop without a null check.
			strNames = new String [0];
		}
		return strNames;
	}


	
	/**
	 * Strip a leading File.separator (if present)
	 * and then append a trailing File.separator
	 * @param str
	 * @return str without a leading File.separator and with a trailing File.separator
	 */
	private static String stripLeadingAppendTrailingSeparator(String str) {
		str = correctFileSeparator(str);
		// The length check keeps a lone separator, so "/" stays "/" while "/Reports" becomes
		// "Reports/".
		if (str.startsWith(File.separator)  && (str.length() > 1)){
			str = str.substring(1);
		}
		str = appendSeparator(str);
		return str;
	}

	/**
	 * Append a File.separator at the end of a String file path
	 * @param str
	 * @return str String file path with a File.separator at the end
	 */
	public static String appendSeparator(String str) {
		// The result always has exactly one trailing separator, e.g. "a//" gives "a/" and "" gives
		// "/".
		return stripSeparator(correctFileSeparator(str)) + File.separator;
	}

	/**
	 * Remove a File.separator at the end of a String file path
	 * @param str String file path
	 * @return str String file path with a File.separator removed at the end
	 */
	public static String stripSeparator(String str) {
		str = correctFileSeparator(str);
		// All trailing separators are removed, so "/" becomes "".
		while (str.endsWith(File.separator)) {
			if (str.length() > 1) {
				str = str.substring(0,str.length()-1);
			}
			else {
				str = "";
			}
		}
		return str;
	}
	
	
	/**
	 * Shortens a full path to an abbreviated form
	 * Starts with Documents folder, for example, and prepends "..."
	 * @param strFilePathName
	 * @return str String abbreviated file path
	 */
	public static String abbreviateFilePathName (String strFilePathName) {
		String strTemp = "";
		if (strFilePathName != null){
			String strCorrectedFilePathName = correctFileSeparator(strFilePathName);
			// Everything before the first "Documents" followed by a separator is replaced by
			// "...". For example, "/Users/x/Documents/a.txt" gives "...Documents/a.txt". A null
			// path gives "".
			int iStart = strCorrectedFilePathName.indexOf("Documents"+File.separator);
			iStart = Math.max(0, iStart);
			strTemp = strCorrectedFilePathName.substring(iStart, strCorrectedFilePathName.length());
			if (iStart > 0) {
				strTemp = "..."+strTemp;
			}
		}
		return strTemp;
	}
	
}
