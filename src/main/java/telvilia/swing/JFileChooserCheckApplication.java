/*
 * Adapts JFileChooserCheck to the shared chooser interface. getFilePath switches to open or save
 * mode, runs the checked getFile loop and returns the stored path, or null on cancel. Each
 * constructor runs the superclass no-argument constructor implicitly, so the chooser starts in the
 * working directory in open mode, and then any extension filter is set.
 */
package telvilia.swing;

import java.io.File;

//This class provides a consistent interface for dialogs
//between applications and Web applets
public class JFileChooserCheckApplication extends JFileChooserCheck
implements JFileChooserCheckInterface
{
	private static final long serialVersionUID = 1L;
	//-----------------------------------------------------------------------
	public JFileChooserCheckApplication()
	{
	}
	//-----------------------------------------------------------------------
	public JFileChooserCheckApplication(String strExtension)
	{
		super.setFileExtension(strExtension);
	}
	//-----------------------------------------------------------------------
	public JFileChooserCheckApplication(String[] strExtensions)
	{
		super.setFileExtension(strExtensions);
	}
	//-----------------------------------------------------------------------
	public String getFilePath(boolean bExists)
	{
		super.setFileMustExist(bExists);
		super.setVisible(true);
		super.getFile();
		super.setVisible(false);
		return super.getFilePath();
	}
	//-----------------------------------------------------------------------
	public String[] getFilePaths(boolean bExists)
	{
		// Multi-selection stays enabled on this chooser after the call.
		super.setMultiSelectionEnabled(true);
		super.setFileMustExist(bExists);
		super.setVisible(true);
		super.getFile();
		File[] files = super.getSelectedFiles();
		super.setVisible(true);
		String[] strFilePaths = null;
		if (files != null)
		{
			strFilePaths = new String[files.length];
			for (int iFile = 0; iFile < files.length; iFile++)
			{
				// Uses getPath, not the absolute path that getFilePath returns.
				strFilePaths[iFile] = files[iFile].getPath();
			}
			return strFilePaths;
		}
		return strFilePaths;
	}
	//-----------------------------------------------------------------------
	public String getFileTitle()//Exactly the same as getFileName
	{
		return super.getFileName();
	}
	//-----------------------------------------------------------------------
	public boolean isApplication()
	{
		return true;
	}
	//-----------------------------------------------------------------------
	public void setCurrentDirectory(String strDirectory)
	{
		String strTemp = strDirectory;
		if (strTemp.endsWith(File.separator)) strTemp += File.separator;
		File f = new File(strTemp);
		super.setCurrentDirectory(f);
	}
	//-----------------------------------------------------------------------
}
