/*
 * Wraps JFileChooser in an open or save mode and asks again until the choice passes its checks.
 * getFile shows the matching dialog, and checkForExtension checks or completes the extension
 * against the list set by setFileExtension. In open mode the file must then exist; in save mode an
 * existing file needs the user's consent to overwrite. The accepted file is kept in f and its
 * absolute path in strFilePath, which the path, directory, name and extension getters read
 * afterwards. getFile clears both fields when it starts, so call it before those getters.
 */
package telvilia.swing;

import telvilia.FileUtility;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class JFileChooserCheck extends JFileChooser
{
	private static final long serialVersionUID = 1L;
	/**
	 * True selects open mode and false selects save mode; this also decides which existence check
	 * getFile applies.
	 */
	boolean bFileMustExist = true;
	/**
	 * Null means no extension check and no filter in the chooser.
	 */
	String[] strExtensions;
	/**
	 * Shared between getFile and checkForExtension, which may replace it with an extended name or
	 * set it to null to force another prompt.
	 */
	File f;
	String strFilePath;
	//-----------------------------------------------------------------------
	public JFileChooserCheck()
	{
		// Starts browsing in the process's working directory.
		super(System.getProperty("user.dir"));
	}
	//-----------------------------------------------------------------------
	public JFileChooserCheck(boolean bFileMustExist)
	{
		this();
		setFileMustExist(bFileMustExist);
	}
	//-----------------------------------------------------------------------
	public JFileChooserCheck(boolean bFileMustExist, String strExtension)
	{
		this(bFileMustExist);
		setFileExtension(strExtension);
	}
	//-----------------------------------------------------------------------
	public JFileChooserCheck(boolean bFileMustExist, String[] strExtensions)
	{
		this(bFileMustExist);
		setFileExtension(strExtensions);
	}
	//-----------------------------------------------------------------------
	public void setFileMustExist(boolean bFileMustExist)
	{
		this.bFileMustExist = bFileMustExist;
		if (bFileMustExist)
		{
			super.setApproveButtonText("Open");
			super.setApproveButtonToolTipText("Open selected file");
			super.setDialogTitle("Open File");
		}
		else
		{
			super.setApproveButtonText("Save");
			super.setApproveButtonToolTipText("Save specified file");
			super.setDialogTitle("Save File");
		}
	}
	//-----------------------------------------------------------------------
	public void setFileExtension(String strExtension)//Only one extension
	{
		// Null or empty text becomes a null list, which clears filtering.
		String[] strExtensions = null;
		if (strExtension != null && !strExtension.equals(""))
		{
			strExtensions = new String[1];
			strExtensions[0] = strExtension;
		}
		setFileExtension(strExtensions);
	}
	//-----------------------------------------------------------------------
	public void setFileExtension(String[] strExtensions)
	{
		// Resetting first makes repeated calls replace the old filter rather than add to it; a
		// null list then leaves no extension filter.
		super.resetChoosableFileFilters();//Remove all listed filters
		this.strExtensions = strExtensions;
		if (strExtensions == null) return;
		ExtensionFileFilter eff = new ExtensionFileFilter(strExtensions);
		super.setFileFilter(eff);
	}
	//-----------------------------------------------------------------------
	public File getFile()
	{
		f = null;
		strFilePath = null;
		int iReturn;
		// Each pass shows the dialog once. Any check that rejects the choice sets f to null, so
		// the dialog reappears; only cancel or an accepted file leaves the loop.
		while (f == null)
		{
			if (bFileMustExist)
			{
				iReturn = super.showOpenDialog(this);
				// Only CANCEL_OPTION exits here; any other result goes on to getSelectedFile.
				if (iReturn == JFileChooser.CANCEL_OPTION) return null;
			}
			else
			{
				iReturn = super.showSaveDialog(this);
				if (iReturn == JFileChooser.CANCEL_OPTION) return null;
			}
			f = super.getSelectedFile();
			if (f == null) return null;
			checkForExtension();
			// The extension was rejected and a message was shown, so ask again.
			if (f == null) continue;
			if (bFileMustExist)
			{
				if (f.exists())
				{
					strFilePath = f.getAbsolutePath();
					return f;
				}
				else
				{
					// Spaces become underscores in the message: under home "C:\home", "C:\home\My
					// Documents\a b.txt" shows as "My_Documents\a_b.txt".
					String strFileName = stripDocumentsAndSettings(f.getAbsolutePath());
					strFileName = strFileName.replace(' ','_');
					JQueryBox qb = new JQueryBox(this,
						"File does not exist",
						"The file " + strFileName + " does not exist.",
						"OK");
					qb.dispose();
					f = null;
				}
			}
			else
			{
				if (!f.exists())
				{
					strFilePath = f.getAbsolutePath();
					return f;
				}
				else
				{
					String[] strReply = {"Yes","No"};
					String strFileName = stripDocumentsAndSettings(f.getAbsolutePath());
					strFileName = strFileName.replace(' ','_');
					JQueryBox qb = new JQueryBox(this,
						"File already exists",
						"The file " + strFileName + " already exists.\n" +
						"Do you want to overwrite it?",
						strReply);
					boolean bYes = qb.isButton("Yes");
					qb.dispose();
					if (bYes)
					{
						// The existing file is deleted here, before the caller writes its own. f
						// stays set, so the loop ends and the path is stored below.
						f.delete();
					}
					else f = null;
				}
			}
		}
		if (f != null) strFilePath = f.getAbsolutePath();
		return f;
	}
	//-----------------------------------------------------------------------
	private String stripDocumentsAndSettings(String strPath)
	{
		String strHomeDirectory = System.getProperty("user.home");
		if (strPath.startsWith(strHomeDirectory + "\\My Documents\\"))
		{
			return strPath.substring(strHomeDirectory.length() + 1, strPath.length());
		}
		return strPath;
	}
	//-----------------------------------------------------------------------
	private void checkForExtension()
	{
		if (strExtensions == null) return;
		String strFileName = f.getAbsolutePath();
		// A period in a folder name does not count, because only getName is checked.
		boolean bExtensionProvided = f.getName().indexOf(".") >= 0;//Is there a period in the filename (not its folders)
		if (bExtensionProvided)//Yes, check if there is a valid extension
		{
			boolean bExtensionOK = false;
			for (int i = 0; i < strExtensions.length; i++)
			{
				// The name itself holds a period here, so the text after the last period of the
				// full path is the name's extension; it is compared case-insensitively with each
				// allowed one.
				String strTemp = strFileName.substring(strFileName.lastIndexOf(".")+1, strFileName.length());
				if (strTemp.equalsIgnoreCase(strExtensions[i])) bExtensionOK = true;
			}
			if (!bExtensionOK)
			{
				JQueryBox qb = new JQueryBox(this,
					"Illegal Extension",
					"You have specified an illegal extension.",
					"OK");
				qb.dispose();
				f = null;
			}
		}
		else//No, check to see if only one extension
		{
			// With one allowed extension "txt", "notes" becomes "notes.txt". With several, the
			// user must choose one, so f is cleared and the dialog reappears.
			if (strExtensions.length == 1)//Yes, assume that extension is intended
			{
				strFileName += "." + strExtensions[0];
				f = new File(strFileName);
			}
			else//No, give a message
			{
				JQueryBox qb = new JQueryBox(this,
					"No Extension",
					"You must supply an extension.",
					"OK");
				qb.dispose();
				f = null;
			}
		}
	}
	//-----------------------------------------------------------------------
	public String getPath()
	{
		// Computed from f, whereas getFilePath returns the path that is stored only when getFile
		// accepts a file.
		if (f == null) return null;
		return f.getAbsolutePath();
	}
	//-----------------------------------------------------------------------
	public String getFilePath()
	{
		if (f == null) return null;
		return strFilePath;
	}
	//-----------------------------------------------------------------------
	public String getFileDirectory()
	{
		if (f == null) return null;
		// Keeps the trailing separator: "/a/b/c.txt" gives "/a/b/".
		return strFilePath.substring(0, strFilePath.lastIndexOf(File.separator) + 1);
	}
	//-----------------------------------------------------------------------
	public String getFileName()
	{
		if (f == null) return null;
		return FileUtility.getFileName(strFilePath);//Also a name without extension
	}
	//-----------------------------------------------------------------------
   public String getFileExtension()
   {
   	if (f == null) return null;
   	return FileUtility.getFileExtension(strFilePath);//"" if no extension
   }
	//-----------------------------------------------------------------------
	class ExtensionFileFilter extends FileFilter
	{
		private String[] strFilters;
		//.....................................................................
		public ExtensionFileFilter(String[] strFilters)
		{
			// Stores each entry in lower case with a leading period: "TXT" becomes ".txt" and
			// ".csv" stays ".csv".
			this.strFilters = new String[strFilters.length];
			for (int i = 0; i < strFilters.length; i++)
			{
				this.strFilters[i] = strFilters[i].toLowerCase();
				if (!strFilters[i].startsWith(".")) this.strFilters[i] = "." + this.strFilters[i];
			}
		}
		//.....................................................................
		public boolean accept(File f)
		{
			if (strFilters == null) return true;
			if (f.isDirectory())
			{
				return true;
			}
			String strFileName = f.getName().toLowerCase();
			for (int i = 0; i < strFilters.length; i++)
			{
				if (strFileName.endsWith(strFilters[i])) return true;
			}
			return false;
		}
		//.....................................................................
		public String getDescription()
		{
			if (strFilters == null) return "";
			String strDescription = "";
			for (int i = 0; i < strFilters.length; i++)
			{
				strDescription += "*" + strFilters[i] + ", ";
			}
			// Removes the trailing ", ", so {".txt", ".csv"} gives "*.txt, *.csv".
			return strDescription.substring(0,strDescription.length()-2);
		}
		//.....................................................................
	}
	//-----------------------------------------------------------------------
}
