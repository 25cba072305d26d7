/*
 * Drives the library's dialogs and file choosers as a user would: each modal window is opened on
 * the event thread, through later or through supplyAsync with invokeLater, while this thread
 * answers it with the GuiDriver helpers and then waits on the future. The checks cover which
 * button a query box reports, the account dialog's sign-in and new-account paths, the application
 * chooser's checks on existence, extension and overwriting, a chooser that picks from a listing
 * file, and the file manager's save prompts, menu states and the order of its callbacks.
 */
package telvilia.swing.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static telvilia.test.GuiDriver.answer;
import static telvilia.test.GuiDriver.approve;
import static telvilia.test.GuiDriver.click;
import static telvilia.test.GuiDriver.find;
import static telvilia.test.GuiDriver.later;
import static telvilia.test.GuiDriver.waitFor;
import static telvilia.test.GuiDriver.waitForChooser;
import static telvilia.test.GuiDriver.waitForWindow;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telvilia.swing.JClientUsernameDialog;
import telvilia.swing.JFileChooserCheckApplet;
import telvilia.swing.JFileChooserCheckApplication;
import telvilia.swing.JFileManagement;
import telvilia.swing.JFileManagementInterface;
import telvilia.swing.JQueryBox;

// User name dialog, file choosers, file management, query box.
public class DialogsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void queryBoxTellsWhichButtonWasClicked() throws Exception {
		JQueryBox[] box = new JQueryBox[1];
		CompletableFuture<Void> future = later(() -> box[0] = new JQueryBox("Choose", "Keep the changes?\n\nThey are not saved.", new String[] {"Yes", "No"}));
		answer("Choose", "No");
		future.get();
		// isButton ignores case, so "no" matches the clicked "No".
		assertTrue(box[0].isButton("no"));
		assertFalse(box[0].isButton("Yes"));
		future = later(() -> box[0] = new JQueryBox("Untitled message", "OK"));
		// A box made with just a message and a button has no title, so it is answered by the empty
		// title.
		answer("", "OK");
		future.get();
		assertTrue(box[0].isButton("OK"));
	}

	/**
	 * Sets the text and fires the field's action as Enter would, without waiting, since the action
	 * can open a modal message that must be answered next.
	 */
	static void enter(JTextField field, String strText) {
		later(() -> {
			field.setText(strText);
			field.postActionEvent();
		});
	}

	// The dialog is modal: open it on the event thread; the future ends when it closes.
	static CompletableFuture<Void> openUsernameDialog(JClientUsernameDialog[] dialog, String strUsernamesPasswords) {
		return later(() -> dialog[0] = new JClientUsernameDialog(strUsernamesPasswords));
	}

	@Test
	public void clientUsernameDialogChecksPasswordOrTakesNewAccount() throws Exception {
		JClientUsernameDialog[] dialog = new JClientUsernameDialog[1];
		// The account list holds one name and password per line, separated by a tab.
		CompletableFuture<Void> future = later(() -> dialog[0] = new JClientUsernameDialog("ann\tpw1\nbob\tpw2", "Email"));
		JDialog window = (JDialog) waitForWindow("Username/Password - Version: 2016.04.23");
		JPasswordField txtPassword = find(window, JPasswordField.class, null);
		assertFalse(txtPassword.isVisible());
		// The name is typed with capitals and an @ suffix, yet the stored account is signed in, as
		// the username read back shows.
		enter(find(window, JTextField.class, null), "Bob@school.org");
		waitFor("password field", txtPassword::isVisible);
		enter(txtPassword, "wrong");
		answer("Password Error", "OK");
		enter(txtPassword, "pw2");
		future.get();
		assertEquals("bob", dialog[0].getUsername());
		// Signing in to an existing account yields no new name and password.
		assertNull(dialog[0].getNewUsernamePassword());

		future = openUsernameDialog(dialog, "ann\tpw1");
		JDialog windowNew = (JDialog) waitForWindow("Username/Password - Version: 2016.04.23");
		JPasswordField txtPasswordNew = find(windowNew, JPasswordField.class, null);
		// Both password fields are of one class, so the reentry field is taken by its position
		// instead of by find.
		JPasswordField txtPasswordReentered = (JPasswordField) windowNew.getContentPane().getComponent(4);
		enter(find(windowNew, JTextField.class, null), "carol");
		answer("No Record of Your Account", "Yes");
		answer("IMPORTANT - READ THIS CAREFULLY", "OK");
		enter(txtPasswordNew, "secret");
		waitFor("reentry field", txtPasswordReentered::isVisible);
		enter(txtPasswordReentered, "other");
		answer("Password Error", "OK");
		// After a mismatch the reentry field hides again and the password is asked for anew.
		waitFor("reentry field hidden", () -> !txtPasswordReentered.isVisible());
		enter(txtPasswordNew, "secret");
		enter(txtPasswordReentered, "secret");
		future.get();
		assertEquals("carol", dialog[0].getUsername());
		// A new account comes back as name, tab, password, the layout of the input list.
		assertEquals("carol\tsecret", dialog[0].getNewUsernamePassword());

		future = openUsernameDialog(dialog, "ann\tpw1");
		JDialog windowNo = (JDialog) waitForWindow("Username/Password - Version: 2016.04.23");
		enter(find(windowNo, JTextField.class, null), "dave");
		answer("No Record of Your Account", "No");
		later(() -> windowNo.setVisible(false)).get();  // the close box
		future.get();
		assertFalse(find(windowNo, JPasswordField.class, null).isVisible());
		// Declining a new account and closing the window leaves no username and keeps the password
		// field hidden.
		assertNull(dialog[0].getUsername());
	}

	@Test
	public void fileChooserCheckApplicationChecksExistenceAndExtension() throws Exception {
		File fData = folder.newFile("data.txt");
		JFileChooserCheckApplication chooser = new JFileChooserCheckApplication("txt");
		// getFilePath shows modal choosers, so it runs on the event thread; after each rejected
		// pick the chooser opens again, and the future holds the path that finally passes.
		CompletableFuture<String> future = CompletableFuture.supplyAsync(() -> chooser.getFilePath(true), SwingUtilities::invokeLater);
		approve(waitForChooser(), new File(folder.getRoot(), "missing.txt"));
		answer("File does not exist", "OK");
		approve(waitForChooser(), new File(folder.getRoot(), "data.csv"));
		answer("Illegal Extension", "OK");
		approve(waitForChooser(), fData);
		assertEquals(fData.getPath(), future.get());
		assertEquals("data", chooser.getFileName());
		assertEquals("data", chooser.getFileTitle());
		assertEquals("txt", chooser.getFileExtension());
		// The directory is given with a trailing separator.
		assertEquals(folder.getRoot().getPath() + File.separator, chooser.getFileDirectory());
		assertTrue(chooser.isApplication());

		// save: the one extension is added; an existing file is overwritten only on Yes
		future = CompletableFuture.supplyAsync(() -> chooser.getFilePath(false), SwingUtilities::invokeLater);
		approve(waitForChooser(), new File(folder.getRoot(), "data"));
		answer("File already exists", "No");
		approve(waitForChooser(), new File(folder.getRoot(), "report"));
		assertEquals(new File(folder.getRoot(), "report.txt").getPath(), future.get());
		future = CompletableFuture.supplyAsync(() -> chooser.getFilePath(false), SwingUtilities::invokeLater);
		approve(waitForChooser(), fData);
		answer("File already exists", "Yes");
		assertEquals(fData.getPath(), future.get());
		// After a Yes the existing file no longer exists when its path is returned.
		assertFalse(fData.exists());

		JFileChooserCheckApplication chooserTwo = new JFileChooserCheckApplication(new String[] {"txt", "csv"});
		future = CompletableFuture.supplyAsync(() -> chooserTwo.getFilePath(false), SwingUtilities::invokeLater);
		approve(waitForChooser(), new File(folder.getRoot(), "table"));
		// With two extensions allowed none is added to a plain name, so the user is told and the
		// chooser opens again; cancelling it yields null.
		answer("No Extension", "OK");
		later(() -> waitForChooser().cancelSelection());
		assertNull(future.get());

		// a folder with a period in its name: the one extension is still added to a plain name
		File fDotted = folder.newFolder("v1.2");
		future = CompletableFuture.supplyAsync(() -> chooser.getFilePath(false), SwingUtilities::invokeLater);
		approve(waitForChooser(), new File(fDotted, "report"));
		// The timeout makes a chooser that never returns fail the test instead of stalling it.
		assertEquals(new File(fDotted, "report.txt").getPath(), future.get(10, TimeUnit.SECONDS));
		// no extensions asked for, a name without one
		File fNotes = folder.newFile("notes");
		JFileChooserCheckApplication chooserAny = new JFileChooserCheckApplication();
		future = CompletableFuture.supplyAsync(() -> chooserAny.getFilePath(true), SwingUtilities::invokeLater);
		approve(waitForChooser(), fNotes);
		assertEquals(fNotes.getPath(), future.get());
		assertEquals("notes", chooserAny.getFileName());
		// A name with no extension gives an empty extension.
		assertEquals("", chooserAny.getFileExtension());

		// several files typed into the chooser
		File fOne = folder.newFile("one.txt"), fTwo = folder.newFile("two.txt");
		JFileChooserCheckApplication chooserMany = new JFileChooserCheckApplication("txt");
		CompletableFuture<String[]> futureMany = CompletableFuture.supplyAsync(() -> {
			chooserMany.setCurrentDirectory(folder.getRoot());
			return chooserMany.getFilePaths(true);
		}, SwingUtilities::invokeLater);
		JFileChooser chooserShown = waitForChooser();
		later(() -> {
			// Several quoted names typed into the name field are looked up in the directory set
			// beforehand and returned in the order typed.
			find(chooserShown, JTextField.class, null).setText("\"one.txt\" \"two.txt\"");
			find(chooserShown, JButton.class, "Open").doClick();
		});
		assertArrayEquals(new String[] {fOne.getPath(), fTwo.getPath()}, futureMany.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void fileChooserCheckAppletPicksFromListing() throws Exception {
		// Each listing line is a title followed by the file name as its last word.
		Files.writeString(new File(folder.getRoot(), "files.txt").toPath(), "Lab one data lab1.txt\nSecond set set2.txt\n");
		JFileChooserCheckApplet chooser = new JFileChooserCheckApplet(folder.getRoot().getPath(), "files.txt");
		CompletableFuture<String> future = CompletableFuture.supplyAsync(() -> chooser.getFilePath(true), SwingUtilities::invokeLater);
		JDialog window = (JDialog) waitForWindow("Available Files");
		JList<?> list = find(window, JList.class, null);
		assertEquals(2, list.getModel().getSize());
		assertEquals("Lab one data", list.getModel().getElementAt(0));
		// OK with nothing selected brings an error message and leaves the list open.
		click(window, "OK");
		answer("Error", "OK");
		later(() -> list.setSelectedIndex(1));
		click(window, "OK");
		// The path joins the directory and the chosen file name with "/".
		assertEquals(folder.getRoot().getPath() + "/set2.txt", future.get());
		assertEquals("set2.txt", chooser.getFileName());
		assertEquals("Second set", chooser.getFileTitle());
		assertFalse(chooser.isApplication());
		// closed with the close box: nothing is chosen
		future = CompletableFuture.supplyAsync(() -> chooser.getFilePath(true), SwingUtilities::invokeLater);
		// Closing the list with the close box, like Cancel below, yields null.
		later(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		assertNull(future.get());
		future = CompletableFuture.supplyAsync(() -> chooser.getFilePath(true), SwingUtilities::invokeLater);
		click(waitForWindow("Available Files"), "Cancel");
		assertNull(future.get());
	}

	@Test
	public void fileManagementNewOpenSaveClose() throws Exception {
		File fA = folder.newFile("a.txt");
		List<String> strCalls = new ArrayList<>();
		JMenuItem itemSave = new JMenuItem("Save"), itemSaveAs = new JMenuItem("Save As"), itemClose = new JMenuItem("Close");
		// Save, Save As and Close are enabled only while a file or new document is open.
		JFileManagement management = new JFileManagement("txt", itemSave, itemSaveAs, itemClose);
		management.setInterface(new JFileManagementInterface() {
			public void initializeFile() {
				strCalls.add("initialize");
			}

			public void readFile() {
				strCalls.add("read " + management.getFilePath());
			}

			public void writeFile() {
				strCalls.add("write " + management.getFilePath());
			}

			public void clearFile() {
				strCalls.add("clear");
			}
		});
		assertFalse(itemSave.isEnabled() || itemSaveAs.isEnabled() || itemClose.isEnabled());
		CompletableFuture<Void> future = later(management::openFile);
		approve(waitForChooser(), fA);
		future.get();
		assertTrue(itemSave.isEnabled() && itemSaveAs.isEnabled() && itemClose.isEnabled());
		assertEquals("a", management.getFileName());
		assertEquals("txt", management.getFileExtension());

		// changes() marks the document edited, so newFile first asks to save; Yes writes a.txt
		// before the new document is initialized.
		management.changes();
		future = later(management::newFile);
		answer("Save File", "Yes");
		future.get();
		assertNull(management.getFilePath());
		// the new document has no path yet: Save asks for one
		File fB = new File(folder.getRoot(), "b.txt");
		future = later(management::saveFile);
		approve(waitForChooser(), fB);
		future.get();
		// With a path now set, Save writes again without a chooser, giving the second write of
		// b.txt.
		later(management::saveFile).get();
		// a file is open, the open chooser is cancelled: the file stays open
		future = later(management::openFile);
		later(() -> waitForChooser().cancelSelection());
		future.get();
		assertEquals(fB.getPath(), management.getFilePath());
		assertTrue(itemSave.isEnabled() && itemSaveAs.isEnabled() && itemClose.isEnabled());
		// a new file, edited and not saved: opening another asks to save it, and where
		later(management::newFile).get();
		management.changes();
		future = later(management::openFile);
		// Yes opens a save chooser for the unsaved document, then the open chooser for a.txt.
		answer("Save File", "Yes");
		File fC = new File(folder.getRoot(), "c.txt");
		approve(waitForChooser(), fC);
		waitFor("the new file saved", () -> strCalls.contains("write " + fC.getPath()));
		approve(waitForChooser(), fA);
		future.get();

		management.changes();
		future = later(management::closeFile);
		// No skips writing, so closing only clears the document.
		answer("Save File", "No");
		future.get();
		assertFalse(itemSave.isEnabled() || itemSaveAs.isEnabled() || itemClose.isEnabled());
		assertNull(management.getFilePath());
		// The log holds every callback in order: each read, write, initialize and clear that the
		// steps above brought about.
		assertEquals(List.of("read " + fA.getPath(), "write " + fA.getPath(), "initialize", "write " + fB.getPath(),
			"write " + fB.getPath(), "initialize", "write " + fC.getPath(), "read " + fA.getPath(), "clear"), strCalls);
	}
}
