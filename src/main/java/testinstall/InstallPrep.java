/*
 * Shows a frame that offers to download the lab's setup jar into the Documents directory and
 * launch it. The lab name, taken from the running jar's file name, selects through InstallGlobals
 * the download URL, the local file name and the manual-install URL shown to the user. Install
 * deletes any old copy and downloads with JWebCopyUtility while its modal dialog blocks. It then
 * either runs the jar and exits, or reports an error and exits.
 */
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
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * 
 * This class is the entrance to install the LabApp setup application. It
 * downloads the setup app into the Documents directory and runs it.
 * 
 */

public class InstallPrep extends JFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shown only in the title bar.
	 */
	String strVersion = "2020.05.14";
	JLabel labelDownloadSetupApp;
	JProgressBar progressBar;
	InstallGlobals installGlobals;

	/**
	 * Create the frame.
	 */
	public InstallPrep(String strLabName, boolean bFirstInstall) {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 621, 335);
		// Null layout: each component below is placed by its own setBounds call.
		getContentPane().setLayout(null);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(6, 6, 588, 159);
		getContentPane().add(scrollPane);

		JTextArea textArea;
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);

		JButton buttonAutomatedUpdate = new JButton("Install");
		buttonAutomatedUpdate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				install();
				setVisible(false);
			}
		});
		buttonAutomatedUpdate.setBounds(78, 178, 143, 29);
		getContentPane().add(buttonAutomatedUpdate);

		JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		buttonCancel.setBounds(388, 178, 117, 29);
		getContentPane().add(buttonCancel);

		labelDownloadSetupApp = new JLabel("Preparing to Install");
		labelDownloadSetupApp.setHorizontalAlignment(SwingConstants.CENTER);
		labelDownloadSetupApp.setBounds(147, 215, 313, 16);
		getContentPane().add(labelDownloadSetupApp);

		progressBar = new JProgressBar();
		progressBar.setBounds(183, 240, 240, 20);
		getContentPane().add(progressBar);

		setTitle("Installation Preparation - Version: " + strVersion);
		JWindowUtility.center(this);
		// Built before the message text because the manual-install URL comes from it.
		installGlobals = new InstallGlobals(strLabName);

		String strDialog = "";
		// bFirstInstall only picks the wording; main always passes true.
		if(bFirstInstall) {
			strDialog = "Install the " + strLabName + "App by clicking the Install button.";
		}
		else {
			strDialog = "You have an obsolete version of the " + strLabName
				+ "App. " + "Install the update by clicking the Install button.";
		}
		strDialog += "\n\nIf the install procedure fails, connect to the following url in your browser:\n      "
			+ installGlobals.getUrlManualInstallPrepAppHtmlPath();
		textArea.setText(strDialog);

		// The label and progress bar stay hidden until install shows them.
		labelDownloadSetupApp.setVisible(false);
		progressBar.setVisible(false);
	}

	/**
	 * Start from <Lab>InstallPrepApp.jar: the lab name is the start of the jar's name
	 * (a copy such as "<Lab>InstallPrepApp (1).jar" too).
	 */
	public static void main(String[] args) throws Exception {
		String strJarName = new File(InstallPrep.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getName();
		// replaceFirst cuts from the first "InstallPrepApp" to the end, so "BioInstallPrepApp
		// (1).jar" yields "Bio"; a name without it is kept whole, ".jar" included.
		new InstallPrep(strJarName.replaceFirst("InstallPrepApp.*", ""), true).setVisible(true);
	}

	public void install() {
		labelDownloadSetupApp.setVisible(true);
		String strPCUserInstallSetupAppPath = FileUtility
			.documentsPath(installGlobals.getInstallSetupAppFileNameExt());
		// Removing the old copy first makes the existence check below reflect this download.
		FileUtility.deleteFile(strPCUserInstallSetupAppPath);
		String strUrlInstallSetupAppPath = FileUtility.webPath(installGlobals.getUrlAppAndSpecDir(),
			installGlobals.getInstallSetupAppFileNameExt());
		JWebCopyUtility webCopy = new JWebCopyUtility(progressBar);
		// copyFile starts the worker thread; the modal setVisible(true) then blocks here until the
		// worker hides the dialog.
		webCopy.copyFile(strUrlInstallSetupAppPath, strPCUserInstallSetupAppPath);
		webCopy.setVisible(true);
		setVisible(false);
		// A missing file means the error box and exit, as when the URL or connection fails before
		// the output file is opened.
		if (!FileUtility.existsFile(strPCUserInstallSetupAppPath)) {
			new JQueryBox("Installation Error", "An installation error has occurred.\n\nConnect to the following url in your browser:\n      "
				+ installGlobals.getUrlManualInstallPrepAppHtmlPath(), "OK");
			System.exit(0);
		}
		// The downloaded setup jar is handed to JarUtility.runJar, and then this program exits.
		JarUtility.runJar(strPCUserInstallSetupAppPath, false);
		System.exit(0);
	}
}
