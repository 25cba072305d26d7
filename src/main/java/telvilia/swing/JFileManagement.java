/*
 * Tracks one document's path and an unsaved-changes flag for a menu-driven editor. It asks whether
 * to save before the document is replaced or closed, and sets Save, Save As and Close enabled or
 * disabled as documents are created, opened and closed. Reading, writing, starting and clearing a
 * document are left to the JFileManagementInterface callbacks, so setInterface must come before
 * any file command. Paths are chosen through the JFileChooserCheckApplication built by the
 * four-argument constructor, and callers report edits through changes().
 */
package telvilia.swing;

import javax.swing.JMenuItem;

public class JFileManagement
{
	JMenuItem jMenuItemSaveAs;
	JMenuItem jMenuItemSave;
	JMenuItem jMenuItemClose;
	private String strFilePath;
	JFileChooserCheckApplication jchooser;
	/**
	 * Set by changes() and by newFile; cleared after a save, an open or a close.
	 */
	public boolean bChanges = false;
	JFileManagementInterface fmi;
	//-----------------------------------------------------------------------
	public JFileManagement(String strExtension,
		JMenuItem jMenuItemSave, JMenuItem jMenuItemSaveAs, JMenuItem jMenuItemClose)
	{
		this.jMenuItemSave = jMenuItemSave;
		this.jMenuItemSaveAs = jMenuItemSaveAs;
		this.jMenuItemClose = jMenuItemClose;
		setSaveSaveAsCloseOK(false);
		// Any menu item may be null; setEnabled skips null items.
		jchooser = new JFileChooserCheckApplication(strExtension);
	}
	//-----------------------------------------------------------------------
	public JFileManagement()
	{
	}
	//-----------------------------------------------------------------------
	public void setInterface(JFileManagementInterface fmi)
	{
		this.fmi = fmi;
	}
	//-----------------------------------------------------------------------
	public void newFile()
	{
		if (bChanges)
		{
			askSaveChanges();
		}
		// The new document has no path, so its first save goes through Save As.
		strFilePath = null;
		fmi.initializeFile();
		bChanges = true;//To force save when close
		setSaveSaveAsCloseOK(true);
	}
	//-----------------------------------------------------------------------
	public void openFile()
	{
		// The save question comes before the chooser, so it is asked even if the open is then
		// cancelled.
		if (bChanges)
		{
			askSaveChanges();
		}
		String strFilePath = jchooser.getFilePath(true);
		if (strFilePath != null)
		{
			this.strFilePath = strFilePath;
			fmi.readFile();
			bChanges = false;
			setSaveSaveAsCloseOK(true);
		}
		else
		{
			setSaveSaveAsCloseOK(this.strFilePath != null || bChanges);	// cancelled: the document stays open
		}
	}
	//-----------------------------------------------------------------------
	public void saveFile()
	{
		if (strFilePath != null)
		{
			fmi.writeFile();
			bChanges = false;
		}
		else saveAsFile();
	}
	//-----------------------------------------------------------------------
	public void saveAsFile()
	{
		String strFilePath = jchooser.getFilePath(false);
		if (strFilePath != null)
		{
			this.strFilePath = strFilePath;
			fmi.writeFile();
			bChanges = false;
		}
	}
	//-----------------------------------------------------------------------
	public void closeFile()
	{
		// Without a path, Save As is offered whether or not there are changes; the document is
		// cleared even if that save is cancelled.
		if (strFilePath == null) saveAsFile();
		else if (bChanges) askSaveChanges();
		strFilePath = null;
		setSaveSaveAsCloseOK(false);
		fmi.clearFile();
		bChanges = false;
	}
	//-----------------------------------------------------------------------
	private void askSaveChanges()
	{
		if (bChanges)
		{
			String[] strButtonLabels = {"Yes", "No"};
			JQueryBox qb = new JQueryBox("Save File",
				"Do you want to save the changes?",
				strButtonLabels);
			// The reply is read before the box is disposed.
			boolean bSaveChanges = qb.isButton("Yes");
			qb.dispose();
			if (bSaveChanges)
			{
				saveFile();	// a new file has no path yet: Save As
			}
		}
	}
	//-----------------------------------------------------------------------
	public String getFilePath()
	{
		return strFilePath;
	}
	//-----------------------------------------------------------------------
	public String getFileName()
	{
		// Comes from the chooser's last selection, not from strFilePath, so after newFile it may
		// still name an earlier file.
		return jchooser.getFileName();
	}
	//-----------------------------------------------------------------------
	public String getFileExtension()
	{
		return jchooser.getFileExtension();
	}
	//-----------------------------------------------------------------------
	public void changes()
	{
		bChanges = true; 
	}
	//-----------------------------------------------------------------------
	private void setSaveSaveAsCloseOK(boolean b)
	{
		setEnabled(jMenuItemSave, b);
		setEnabled(jMenuItemSaveAs, b);
		setEnabled(jMenuItemClose, b);
	}
	//-----------------------------------------------------------------------
	private void setEnabled(JMenuItem jMenuItem, boolean b)
	{
		if (jMenuItem != null) jMenuItem.setEnabled(b);
	}
	//-----------------------------------------------------------------------
}
