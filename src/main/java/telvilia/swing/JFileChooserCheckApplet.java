/*
 * Offers, in a modal dialog, files listed in a directory text file at a web location, in place of
 * a local file chooser. The constructor reads that file into parallel title and file vectors and
 * shows the titles in a list. getFilePath(boolean) shows the dialog, then reads iSelection, which
 * the OK and Cancel handlers set before hiding it. A negative iSelection means nothing was chosen,
 * and the path, name and title getters then return null.
 */
package telvilia.swing;

import telvilia.FileAsciiRead;

import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JFileChooserCheckApplet extends JDialog
implements JFileChooserCheckInterface
{
	private static final long serialVersionUID = 1L;
	String strWebLocation;
	String strDirectoryFileName;
	/**
	 * Index shared by vTitles and vFiles, which readDirectoryFile fills together; -1 means no
	 * choice.
	 */
	int iSelection;
	Vector<String> vTitles = new Vector<>();
	Vector<String> vFiles = new Vector<>();
	JPanel jPanelFileChooserWeb = new JPanel();
	JScrollPane jScrollPaneTitles = new JScrollPane();
	JButton jButtonOK = new JButton();
	JButton jButtonCancel = new JButton();
	JList<String> jListTitles = new JList<>();
	//-----------------------------------------------------------------------
	public JFileChooserCheckApplet(String strWebLocation, String strDirectoryFileName)
		throws HeadlessException
	{
		// Builds the layout first through the no-argument constructor.
		this();
		// A trailing slash is added so file names can be appended directly: "files" plus "a.txt"
		// gives "files/a.txt".
		if (!strWebLocation.endsWith("/")) strWebLocation += "/";
		this.strWebLocation = strWebLocation;
		this.strDirectoryFileName = strDirectoryFileName;
		readDirectoryFile();
    	jListTitles.setListData(vTitles);
	}
	//-----------------------------------------------------------------------
	private void readDirectoryFile()
	{
		// Any exception, including one from a line with no space, ends reading quietly and keeps
		// the entries already read.
		try
		{
			FileAsciiRead afr = new FileAsciiRead(strWebLocation + strDirectoryFileName);
			String strLine;
			int iTitle;
			while (true)
			{
				strLine = afr.readLine();
				if (strLine == null) break;
				strLine = strLine.trim();
				// Each line holds a title followed by a file name, split at the last space:
				// "Annual Report report.txt" gives the title "Annual Report" and the file
				// "report.txt".
				iTitle = strLine.lastIndexOf(" ");
				vTitles.addElement(strLine.substring(0, iTitle));
				vFiles.addElement(strLine.substring(iTitle+1, strLine.length()));
			}
			afr.close();
		}
		catch (Exception e) {}
	}
	//-----------------------------------------------------------------------
	public JFileChooserCheckApplet()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		setSize(300,320);
		JWindowUtility.center(this);
	}
	//-----------------------------------------------------------------------
	private void jbInit() throws Exception
	{
		// Uses absolute positioning with null layouts; the bounds below place each part inside the
		// 300 by 320 dialog.
		getContentPane().setLayout(null);
		jPanelFileChooserWeb.setBounds(new Rectangle(-1, 0, 302, 300));
		jPanelFileChooserWeb.setLayout(null);
		jScrollPaneTitles.setBounds(new Rectangle(21, 16, 248, 184));
		jButtonOK.setBounds(new Rectangle(27, 224, 75, 27));
		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new JFileChooserCheckApplet_jButtonOK_actionAdapter(this));
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new JFileChooserCheckApplet_jButtonCancel_actionAdapter(this));
		jButtonCancel.setBounds(new Rectangle(165, 224, 75, 27));
		// Modal, so setVisible(true) in getFilePath blocks until a handler hides the dialog.
		setModal(true);
		setTitle("Available Files");
		getContentPane().add(jPanelFileChooserWeb, null);
		jPanelFileChooserWeb.add(jScrollPaneTitles, null);
		jScrollPaneTitles.getViewport().add(jListTitles, null);
		jPanelFileChooserWeb.add(jButtonOK, null);
		jPanelFileChooserWeb.add(jButtonCancel, null);
	}
	//-----------------------------------------------------------------------
	public String getFilePath(boolean bExists)
	{
		iSelection = -1;	// the close box selects nothing
		setVisible(true);
		String strFilePath = getFilePath();
		return strFilePath;
	}
	//-----------------------------------------------------------------------
	private String getFilePath()
	{
		if (iSelection < 0) return null;
		return strWebLocation + vFiles.elementAt(iSelection);
	}
	//-----------------------------------------------------------------------
	public String getFileName()
	{
		if (iSelection < 0) return null;
		return vFiles.elementAt(iSelection);
	}
	//-----------------------------------------------------------------------
	public String getFileTitle()
	{
		if (iSelection < 0) return null;
		return vTitles.elementAt(iSelection);
	}
	//-----------------------------------------------------------------------
	public boolean isApplication()
	{
		return false;
	}
	//-----------------------------------------------------------------------
	void jButtonOK_actionPerformed(ActionEvent e)
	{
		// With no row selected, a message is shown and the dialog stays open for another choice.
		iSelection = jListTitles.getSelectedIndex();
		if (iSelection < 0)
		{
			JQueryBox qb = new JQueryBox(this,
				"Error",
				"You must select an entry from the list or click Cancel.",
				"OK");
			qb.dispose();
		}
		else
		{
			setVisible(false);
		}
	}
	//-----------------------------------------------------------------------
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		iSelection = -1;
		setVisible(false);
	}
	//-----------------------------------------------------------------------
}
