package testinstall;

import telvilia.FileUtility;
import telvilia.JarUtility;
import telvilia.swing.JQueryBox;
import telvilia.swing.JWebCopyUtility;
import telvilia.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * 
 * This class downloads the LabApp jar file and stores it on the desktop or in
 * the Documents directory.
 * 
 */

public class InstallSetup extends JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;

	String strVersion = "2020.04.29";
	InstallGlobals installGlobals;
	String strLabAppJarPathPC;
	JLabel labelInstallLabApp;
	JButton buttonInstall;
	JButton buttonRunLab;
	JProgressBar progressBar;
	JScrollPane scrollPane;
	JTextArea textArea;
	boolean bDesktop;
	
	/**
	 * Create the frame.
	 */
	public InstallSetup(String strLabID) {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 600, 312);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		progressBar = new JProgressBar();
		progressBar.setBounds(143, 36, 259, 20);
		contentPane.add(progressBar);

		buttonInstall = new JButton("Run Installation App");
		buttonInstall.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				install();
			}
		});
		buttonInstall.setBounds(143, 6, 259, 29);
		contentPane.add(buttonInstall);

		buttonRunLab = new JButton("Run Lab");
		buttonRunLab.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runLab();
			}
		});
		buttonRunLab.setBounds(143, 231, 259, 29);
		contentPane.add(buttonRunLab);

		scrollPane = new JScrollPane();
		scrollPane.setBounds(18, 68, 508, 151);
		contentPane.add(scrollPane);

		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);

		labelInstallLabApp = new JLabel("Installing Lab App");
		labelInstallLabApp.setHorizontalAlignment(SwingConstants.CENTER);
		labelInstallLabApp.setBounds(143, 10, 259, 16);
		contentPane.add(labelInstallLabApp);

		setTitle("Installation - Version: " + strVersion);
		JWindowUtility.center(this);

		// The progress bar starts visible; the download thread hides it when the copy ends.
		progressBar.setVisible(true);
		scrollPane.setVisible(false);
		buttonRunLab.setVisible(false);

		installGlobals = new InstallGlobals(strLabID);
		// The frame shows itself, so main only has to construct it.
		setVisible(true);
	}

	/**
	 * Download the lab app jar and tell the user where it was stored.
	 */
	private void install() {
		// Also sets bDesktop, which the message below depends on, so it must run before that
		// message is built.
		String strPCAppJarDirPath = getPCAppJarDirPath();
		String strLabAppFileNameExt = installGlobals.getLabAppFileNameExt();
		strLabAppJarPathPC = FileUtility.genericPath(strPCAppJarDirPath, strLabAppFileNameExt);

		// Deleted first so the existence check after the download reports this copy, not an old
		// one.
		FileUtility.deleteFile(strLabAppJarPathPC);

		String strUrlAppAndSpecDir = installGlobals.getUrlAppAndSpecDir();
		String strLabAppPathWeb = FileUtility.webPath(strUrlAppAndSpecDir, strLabAppFileNameExt);

		JWebCopyUtility webCopyUtility = new JWebCopyUtility(progressBar);
		webCopyUtility.copyFile(strLabAppPathWeb, strLabAppJarPathPC);
		// Blocks until the download thread hides the modal dialog.
		webCopyUtility.setVisible(true);

		// Existence is the only success test here; download errors were already reported by
		// JWebCopyUtility.
		if (!FileUtility.existsFile(strLabAppJarPathPC)) {
			new JQueryBox("Installation Error",
				"An installation error has occurred.\n\nInstall again and choose the manual installation.", "OK");
			System.exit(0);
		}

		// Switch to the finished state, where only the message and the Run Lab button remain.
		buttonInstall.setVisible(false);
		progressBar.setVisible(false);
		labelInstallLabApp.setVisible(false);
		scrollPane.setVisible(true);
		buttonRunLab.setVisible(true);
		
		String strLabName = installGlobals.getLabProjectName();
		String strDialogSuccess ="You have installed the " + strLabName
			+ "App sucessfully. " + "Click the Run Lab button below.\n\n";
		textArea.setText(strDialogSuccess);

		String strDialog;
		if (bDesktop) {
			strDialog = "The lab has been stored on your desktop. In the future, "
				+ "access it by double clicking the " + strLabName + "App desktop icon.";
		} else {
			strDialog = "The lab has been stored as " 
				+ strLabAppFileNameExt + " on the subdirectory "
				+ strPCAppJarDirPath + " in your Documents directory\n\n" 
				+ "In the future, " 
				+ "access it by navigating to the subdirectory " 
				+ strPCAppJarDirPath + " and double clicking on " 
				+ strLabAppFileNameExt + ".";
		}
		textArea.append(strDialog);
	}

	/**
	 * Get the directory for the lab app jar: the desktop if it exists, otherwise
	 * the lab directory in Documents.
	 * 
	 * @return directory path
	 */
	private String getPCAppJarDirPath() {
		// A null path, from an unknown OS or Windows name, or a missing folder falls back to
		// Documents; bDesktop records which was chosen.
		String strPCAppJarDirPath = getPCAppDesktopPath();
		bDesktop = true;
		if (strPCAppJarDirPath == null || !FileUtility.existsDirectory(strPCAppJarDirPath)) {
			strPCAppJarDirPath = getPCAppJarDocumentsPath();
			bDesktop = false;
		}
		return strPCAppJarDirPath;
	}

	/**
	 * Using the fully qualified path of the desktop, find the desktop which will
	 * be of form /Users/xxx/Desktop/ (Mac) or C:\...\...\Desktop\ (Windows). If
	 * it can't be put together, return null.
	 *
	 * @return the path to the Desktop of this PC
	 */
	private String getPCAppDesktopPath() {
		String strDesktopPath = null;
		String strUsername = System.getProperty("user.name");
		if (FileUtility.isOSMac()) {
			// Built without checking that it exists; the caller does that check.
			strDesktopPath = "/Users/" + strUsername + "/Desktop/";
		} else if (FileUtility.isOSWindows()) {
			String strOSName = System.getProperty("os.name");
			// Only these exact os.name values get a desktop path; any other Windows name returns
			// null.
			if (strOSName.equals("Windows 10")) {
				String[] strDesktopPaths = { "\\Desktop\\", "\\OneDrive\\Desktop\\" };
				// Both candidates are tried and the last existing one wins, so the OneDrive
				// desktop is chosen when both exist.
				for (int i = 0; i < strDesktopPaths.length; i++) {
					String strDesktopPathTest = "C:\\Users\\" + strUsername + strDesktopPaths[i];
					if (FileUtility.existsDirectory(strDesktopPathTest)) {
						strDesktopPath = strDesktopPathTest;
					}
				}
			} else if (strOSName.equals("Windows XP")) {
				strDesktopPath = "C:\\docume~1\\" + strUsername + "\\Desktop\\";
			}
		}
		return strDesktopPath;
	}

	/**
	 * Build the path to the lab directory in Documents. If not there, create it.
	 * 
	 * @return the Documents path
	 */
	private String getPCAppJarDocumentsPath() {
		String strPCUserLabDir = installGlobals.getPCUserLabDir();
		String strPCAppJarDocumentsDirPath = FileUtility.documentsPath(strPCUserLabDir);
		if (!FileUtility.existsDirectory(strPCAppJarDocumentsDirPath)) {
			FileUtility.createDirectory(strPCAppJarDocumentsDirPath);
		}
		return strPCAppJarDocumentsDirPath;
	}
	
	/**
	 * Start from <Lab>InstallSetupApp.jar: the lab name is the start of the jar's name
	 * (a copy such as "<Lab>InstallSetupApp (1).jar" too).
	 */
	public static void main(String[] args) throws Exception {
		String strJarName = new File(InstallSetup.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getName();
		// Strips "InstallSetupApp" and everything after it, so "ChemInstallSetupApp (1).jar" gives
		// "Chem".
		new InstallSetup(strJarName.replaceFirst("InstallSetupApp.*", ""));
	}

	private void runLab() {
		// The path is set by install(); this button only appears after a successful install, so it
		// is not null here.
		JarUtility.runJar(strLabAppJarPathPC, false);
		System.exit(0);
	}
}
