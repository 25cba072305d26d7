/*
 * Drives the merge dialog end to end on the event thread: a primary and a secondary tab-delimited
 * file are picked through its choosers, one key column is set on each, an output file is chosen,
 * and Go writes the merged file. The checks pin down what Go needs before it is enabled (both
 * inputs, both keys and an output), the layout of the merged file, the report of unmatched keys,
 * and that Go is disabled again afterwards while the secondary file stays unchanged.
 */
package telvilia.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static telvilia.test.GuiDriver.approve;
import static telvilia.test.GuiDriver.later;
import static telvilia.test.GuiDriver.waitForChooser;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Merge two tab-delimited files on key columns (package access for the dialog's controls).
public class JTextFilesMergeDialogTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void textFilesMergeDialogMergesOnKeys() throws Exception {
		File fPrimary = folder.newFile("primary.txt");
		Files.writeString(fPrimary.toPath(), "id\tname\n1\tA\n2\tB\n3\tC\n");
		File fSecondary = folder.newFile("secondary.txt");
		Files.writeString(fSecondary.toPath(), "key\tscore\n1\t10\n3\t30\n");
		File fOutput = new File(folder.getRoot(), "merged.txt");
		JFrame frame = new JFrame();
		JTextFilesMergeDialog[] dialogs = new JTextFilesMergeDialog[1];
		later(() -> {
			dialogs[0] = new JTextFilesMergeDialog(frame, "Text Files Merge", false);
			dialogs[0].setVisible(true);
		}).get();
		JTextFilesMergeDialog dialog = dialogs[0];
		assertFalse(dialog.jButtonGo.isEnabled());

		// Each file button opens a modal chooser, so the click is queued through later and this
		// thread approves the chooser before waiting on the future.
		CompletableFuture<Void> future = later(dialog.jButtonPrimaryFile::doClick);
		approve(waitForChooser(), fPrimary);
		future.get();
		future = later(dialog.jButtonSecondaryFile::doClick);
		approve(waitForChooser(), fSecondary);
		future.get();
		assertEquals("primary.txt", dialog.jLabelPrimaryFile.getText());
		assertEquals("secondary.txt", dialog.jLabelSecondaryFile.getText());
		assertEquals("name", dialog.jListPrimary.getModel().getElementAt(1));
		later(dialog.jButtonPrimaryKey::doClick).get();  // no column selected: no key
		assertEquals("", dialog.jLabelPrimaryKey.getText());
		assertFalse(dialog.jButtonGo.isEnabled());
		later(() -> {
			dialog.jListPrimary.setSelectedIndex(0);
			dialog.jButtonPrimaryKey.doClick();
			dialog.jListSecondary.setSelectedIndex(0);
			dialog.jButtonSecondaryKey.doClick();
			// These selections come after both keys are set, and the key labels checked below
			// still name the first columns.
			dialog.jListPrimary.setSelectedIndices(new int[] {0, 1});
			dialog.jListSecondary.setSelectedIndex(1);
		}).get();
		assertEquals("id", dialog.jLabelPrimaryKey.getText());
		assertEquals("key", dialog.jLabelSecondaryKey.getText());

		future = later(dialog.jButtonOutputFile::doClick);
		JFileChooser chooser = waitForChooser();
		assertNotEquals("the output chooser offers an input file", fSecondary, chooser.getSelectedFile());
		approve(chooser, fOutput);
		future.get();
		assertEquals("merged.txt", dialog.jLabelOutputFile.getText());
		assertTrue(dialog.jButtonGo.isEnabled());

		later(dialog.jButtonGo::doClick).get();
		// Primary key 2 has no row in the secondary file, so its output row keeps only id and
		// name, and the error area lists that one key.
		assertEquals("id\tname\tscore\n1\tA\t10\n2\tB\n3\tC\t30\n", Files.readString(fOutput.toPath()));
		assertEquals("1 key(s) not found:\n  2\n", dialog.jTextAreaError.getText());
		assertFalse(dialog.jButtonGo.isEnabled());
		assertEquals("key\tscore\n1\t10\n3\t30\n", Files.readString(fSecondary.toPath()));
		later(dialog::dispose).get();
	}
}
