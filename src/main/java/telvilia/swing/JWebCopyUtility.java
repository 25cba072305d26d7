/*
 * Copies a resource from a URL to a local file on a background thread while a modal, empty dialog
 * blocks the caller. copyFile stores both paths and starts the worker, and the caller then calls
 * setVisible(true), which waits until the worker hides the dialog. runTask streams the bytes in
 * chunks of up to 4096 and advances the shared progress bar, scaling its range so that it fits in
 * an int.
 */
package telvilia.swing;

import telvilia.FileUtility;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class JWebCopyUtility extends JDialog {

	private static final long serialVersionUID = 1L;
	JProgressBar progressBar;
	String strUrlPath;
	String strPCPath;

	public JWebCopyUtility(JProgressBar progressBar) {
		this.progressBar = progressBar;
		// Modal so that the caller's setVisible(true) waits until the worker thread hides the
		// dialog.
		setModal(true);
	}

	public void copyFile(String strUrlPath, String strPCPath) {
		this.strUrlPath = strUrlPath;
		this.strPCPath = strPCPath;
		TaskInnerClass task = new TaskInnerClass(this);
		task.start();
	}

	class TaskInnerClass extends Thread {
		JWebCopyUtility parent;

		TaskInnerClass(JWebCopyUtility parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			progressBar.setVisible(true);
			runTask();
			progressBar.setVisible(false);
			// Hiding runs on the event thread and ends the caller's modal wait, even when runTask
			// failed.
			SwingUtilities.invokeLater(() -> parent.setVisible(false));
		}
	}

	private void runTask() {
		try {
			URL url = new URL(strUrlPath);
			URLConnection connection = url.openConnection();
			DataInputStream inputStream = new DataInputStream(connection.getInputStream());
			File fOutput = new File(FileUtility.correctFileSeparator(strPCPath));
			if (fOutput.exists())
				fOutput.delete();
			FileOutputStream fOutputStream = new FileOutputStream(fOutput);
			long lUrlSize = connection.getContentLengthLong();
			if (lUrlSize < 0) {	// no content length given: read it all, then copy as usual
				byte[] bAll = inputStream.readAllBytes();
				inputStream = new DataInputStream(new ByteArrayInputStream(bAll));
				lUrlSize = bAll.length;
			}
			// Example: 5,000,000,000 bytes exceeds Integer.MAX_VALUE at factors 1 and 2, so the
			// factor becomes 4 and the maximum 1,250,000,000.
			long lIterationFactor = 1;
			while (lUrlSize / lIterationFactor > Integer.MAX_VALUE) {
				lIterationFactor *= 2;
			}
			int iProgressBarMaximum = (int) (lUrlSize / lIterationFactor);
			progressBar.setMaximum(iProgressBarMaximum);
			progressBar.setValue(0);
			progressBar.setStringPainted(true);
			long lBytesRemaining = lUrlSize;
			long lBytesCompleted = 0;

			byte b;
			int iBufferSize;
			byte[] bBuffer;
			int iProgressBarValue;
			do {
				// Example: 10,000 bytes are read as 4096, 4096 and 1808; a size of zero gives one
				// empty write and then the loop ends.
				iBufferSize = (int) Math.min(lBytesRemaining, 4096);
				bBuffer = new byte[iBufferSize];
				for (int i = 0; i < iBufferSize; i++) {
					b = inputStream.readByte();
					bBuffer[i] = b;
				}
				fOutputStream.write(bBuffer);
				lBytesRemaining -= iBufferSize;
				lBytesCompleted += iBufferSize;
				iProgressBarValue = (int) (lBytesCompleted / lIterationFactor);
				progressBar.setValue(iProgressBarValue);
			} while (lBytesRemaining > 0);
			fOutputStream.flush();
			fOutputStream.close();
			inputStream.close();
		} catch (Exception exc) {
			// Any failure, including an EOFException from readByte when the stream ends early, is
			// shown in a JQueryBox with the exception text.
			new JQueryBox("Installer Error", exc.toString(), "OK");
		}
	}
}
