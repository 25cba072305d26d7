package telvilia.swing;

import telvilia.DirectoryHistory;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * <p>Directory history that can also save the current directory of a file chooser. </p>
 */
public class JDirectoryHistory
	extends DirectoryHistory
{
	///////////////| Global Parameters  |//////////////////////////////
	String strHistoryFile;

	/////////////| Initialization |///////////////
	public JDirectoryHistory(String strID)
	{
		super(strID);
	}
////////////| Method Procedures |///////////////////
	/**
	 * Save the current directory of the file chooser as the last directory used.
	 */
	public void saveLastDirectory(JFileChooser jchooser)
	{  // Save old directory information
		if (jchooser == null)
			return;
		File f = jchooser.getCurrentDirectory();
		String strDirectory = f.getPath();
		saveLastDirectory(strDirectory);
	}
}
