/*
 * Exercises the file helpers on real disk: directory histories, the text, object and random-access
 * file wrappers, and FileUtility's path and file operations. Scratch files go in a JUnit
 * TemporaryFolder. The user.home property is pointed at a folder under java.io.tmpdir so histories
 * are written there. The @After method restores user.home and deletes that folder. The path checks
 * expect a Unix-like system with '/' as separator.
 */
package telvilia.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telvilia.DirectoryHistory;
import telvilia.FileAsciiAppend;
import telvilia.FileAsciiRead;
import telvilia.FileAsciiWrite;
import telvilia.FileObjectRead;
import telvilia.FileObjectWrite;
import telvilia.FileRandomRead;
import telvilia.FileRandomReadWrite;
import telvilia.FileUtility;
import telvilia.swing.JDirectoryHistory;

// Directory history, file wrappers, FileUtility.
public class FilesTest {
	/**
	 * TemporaryFolder creates a new folder before each test and deletes it after.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	String strUserHome;
	/**
	 * This folder is created only if the code under test writes under it, hence the exists check
	 * in removeTestUser.
	 */
	File fUser = new File(System.getProperty("java.io.tmpdir"), "telvilia-files-test");

	@Before
	public void useTestUser() {
		// The old value is kept so removeTestUser can restore it; other tests in the same JVM read
		// this property.
		strUserHome = System.getProperty("user.home");
		System.setProperty("user.home", fUser.getPath());  // Linux: Documents is in the home folder
	}

	@After
	public void removeTestUser() throws Exception {
		System.setProperty("user.home", strUserHome);
		// Walking in reverse path order deletes children before their parents, since File.delete
		// fails on a non-empty directory.
		if (fUser.exists())
			Files.walk(fUser.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
	}

	@Test
	public void directoryHistoryRemembersLastDirectory() throws Exception {
		// With no saved history the working directory is returned, with a trailing separator.
		DirectoryHistory history = new DirectoryHistory("merge");
		assertEquals(System.getProperty("user.dir") + File.separator, history.getLastDirectory());
		String strDirectory = folder.getRoot().getPath();
		// Saving writes Documents/My Histories/<name>.txt under user.home, and a new instance with
		// the same name reads it back.
		history.saveLastDirectory(strDirectory);
		assertEquals(strDirectory + File.separator, new DirectoryHistory("merge").getLastDirectory());
		assertTrue(new File(fUser, "Documents/My Histories/merge.txt").isFile());

		// The chooser variant saves the JFileChooser's current directory, here set through its
		// constructor.
		JDirectoryHistory jhistory = new JDirectoryHistory("chooser");
		File fSub = folder.newFolder("sub");
		jhistory.saveLastDirectory(new JFileChooser(fSub));
		assertEquals(fSub.getPath() + File.separator, new JDirectoryHistory("chooser").getLastDirectory());
		assertTrue(new File(fUser, "Documents/My Histories/chooser.txt").isFile());
	}

	@Test
	public void fileWrappersWriteAppendAndRead() throws Exception {
		String strPath = new File(folder.getRoot(), "a.txt").getPath();
		FileAsciiWrite faw = new FileAsciiWrite(strPath);
		faw.println("one");
		faw.close();
		// Appending adds after the line already written, so the reader sees "one" then "two", then
		// null at the end.
		FileAsciiAppend faa = new FileAsciiAppend(strPath);
		faa.println("two");
		faa.close();
		FileAsciiRead far = new FileAsciiRead(strPath);
		assertEquals(strPath, far.getFilePath());
		assertEquals("one", far.readLine());
		assertEquals("two", far.readLine());
		assertNull(far.readLine());
		far.close();
		assertFalse(new File(folder.getRoot(), "a.txt.tmp").exists());
		// Appending to a file that does not exist creates it. print adds no line end, so the
		// content is exactly "first".
		faa = new FileAsciiAppend(new File(folder.getRoot(), "new.txt").getPath());
		faa.print("first");
		faa.close();
		assertEquals("first", Files.readString(folder.getRoot().toPath().resolve("new.txt")));

		String strObjects = new File(folder.getRoot(), "o.bin").getPath();
		FileObjectWrite fow = new FileObjectWrite(strObjects);
		// The double array is written by serialisation and read back as an Object, which is then
		// cast.
		fow.writeObject(new double[] {1.5, 2});
		fow.close();
		FileObjectRead fob = new FileObjectRead(strObjects);
		assertArrayEquals(new double[] {1.5, 2}, (double[]) fob.readObject(), 0);
		fob.close();

		String strRandom = new File(folder.getRoot(), "r.bin").getPath();
		// An int takes four bytes, so 9 sits at offset 4. Seeking to 0 and writing 8 overwrites
		// only the first value.
		FileRandomReadWrite frw = new FileRandomReadWrite(strRandom);
		frw.writeInt(7);
		frw.writeInt(9);
		frw.seek(0);
		frw.writeInt(8);
		frw.close();
		FileRandomRead frr = new FileRandomRead(strRandom);
		frr.seek(4);
		assertEquals(9, frr.readInt());
		frr.seek(0);
		assertEquals(8, frr.readInt());
		frr.close();

		// Each constructor must throw FileNotFoundException for a missing file; reaching the
		// AssertionError means the file was opened.
		for (String strMissing : new String[] {"missing.txt", "missing.bin"}) {
			try {
				if (strMissing.endsWith("txt"))
					new FileAsciiRead(new File(folder.getRoot(), strMissing).getPath());
				else
					new FileRandomRead(new File(folder.getRoot(), strMissing).getPath());
				throw new AssertionError("opened a missing file");
			} catch (java.io.FileNotFoundException exc) {
			}
		}
	}

	@Test
	public void fileUtilityPaths() {
		// These expectations hold only on a Unix-like system such as Linux.
		assertTrue(FileUtility.isOSUnix());
		assertFalse(FileUtility.isOSWindows() || FileUtility.isOSMac());
		String strDocuments = fUser.getPath() + "/Documents";
		// documentsPath joins parts under user.home/Documents. A backslash path is converted to
		// '/', and a path already under Documents is kept unchanged.
		assertEquals(strDocuments + "/dir/f.txt", FileUtility.documentsPath("/dir", "f", "txt"));
		assertEquals(strDocuments + "/d/f.txt", FileUtility.documentsPath("d\\f.txt"));
		assertEquals(strDocuments + "/x", FileUtility.documentsPath(strDocuments + "/x"));
		// webPath and genericPath join with exactly one '/' whether or not the parts carry one,
		// and add the extension after a '.'.
		assertEquals("http://h/dir/f.txt", FileUtility.webPath("http://h/dir", "/f.txt"));
		assertEquals("http://h/dir/f.txt", FileUtility.webPath("http://h/dir/", "f", "txt"));
		assertEquals("/a/b/c.txt", FileUtility.genericPath("/a/b", "c", "txt"));
		assertEquals("/a/b/c.txt", FileUtility.genericPath("/a/b/", "c.txt"));
		// The extension is split at the last period only, so c.d.txt gives the name c.d. A file
		// with no directory gets an empty directory part.
		assertArrayEquals(new String[] {"/a/b", "c.d", "txt"}, FileUtility.getFileDirectoryNameExtension("/a/b/c.d.txt"));
		assertEquals("", FileUtility.getFileDirectory("c.txt"));
		// no extension, or a period only in a folder's name
		assertArrayEquals(new String[] {"/a.b", "c", ""}, FileUtility.getFileDirectoryNameExtension("/a.b/c"));
		assertEquals("c", FileUtility.getFileName("c"));
		// A path through Documents is shortened to "..." followed by the part from Documents on;
		// other paths stay whole.
		assertEquals("...Documents/x/y.txt", FileUtility.abbreviateFilePathName("/Users/u/Documents/x/y.txt"));
		assertEquals("/tmp/y.txt", FileUtility.abbreviateFilePathName("/tmp/y.txt"));
		// Repeated trailing separators collapse to one.
		assertEquals("/a/", FileUtility.appendSeparator("/a//"));
		assertEquals("/a", FileUtility.stripSeparator("/a/"));
		assertEquals("/a/b", FileUtility.correctFileSeparator("\\a\\b"));
	}

	@Test
	public void fileUtilityFilesAndDirectories() throws Exception {
		String strRoot = folder.getRoot().getPath();
		String strFile = FileUtility.genericPath(strRoot, "f.txt");
		Files.writeString(new File(strFile).toPath(), "data");
		assertTrue(FileUtility.existsFile(strFile));
		// The stamp 1000000000000 must read back unchanged. A missing file reports 0.
		FileUtility.setLastModified(strFile, 1000000000000L);
		assertEquals(1000000000000L, FileUtility.lastModified(strFile));
		assertEquals(0, FileUtility.lastModified(strFile + "x"));

		String strCopy = FileUtility.genericPath(strRoot, "g.txt");
		// The three-argument copyFile is expected to carry the modification time over to the copy.
		FileUtility.copyFile(strFile, strCopy, 3);
		assertEquals("data", Files.readString(new File(strCopy).toPath()));
		assertEquals(1000000000000L, FileUtility.lastModified(strCopy));
		assertTrue(FileUtility.rename(strCopy, FileUtility.genericPath(strRoot, "h.dat")));
		assertFalse(FileUtility.existsFile(strCopy));

		String strTree = FileUtility.genericPath(strRoot, "t/u/v");
		// createDirectory must also create the missing parents t and u; existsDirectory accepts a
		// trailing '/'.
		assertTrue(FileUtility.createDirectory(strTree));
		assertTrue(FileUtility.existsDirectory(strTree + "/"));
		FileUtility.copyFile(strFile, strTree + "/w.txt");
		FileUtility.createDirectory(FileUtility.genericPath(strRoot, "t/x"));
		// A listing holds only direct children: f.txt and h.dat, but not the nested w.txt. The
		// result is sorted before comparing.
		String[] strFiles = FileUtility.getListOfFiles(strRoot);
		Arrays.sort(strFiles);
		assertArrayEquals(new String[] {"f.txt", "h.dat"}, strFiles);
		// The second argument filters the listing by extension.
		assertArrayEquals(new String[] {"h.dat"}, FileUtility.getListOfFiles(strRoot + "/", "dat"));
		assertArrayEquals(new String[] {"t"}, FileUtility.getListOfDirectories(strRoot));
		// A missing directory gives an empty array rather than null.
		assertEquals(0, FileUtility.getListOfFiles(strRoot + "/none").length);

		// removeDirectory must refuse v while it holds w.txt, yet deleteDirectory removes it.
		// removeDirectoryTree then clears t along with the empty u and x below it.
		assertFalse(FileUtility.removeDirectory(strTree));  // not empty
		assertTrue(FileUtility.deleteDirectory(strTree));
		assertTrue(FileUtility.removeDirectoryTree(FileUtility.genericPath(strRoot, "t")));
		assertFalse(FileUtility.existsDirectory(FileUtility.genericPath(strRoot, "t")));
		assertTrue(FileUtility.deleteFile(strFile));
		// The file is already gone, so a second delete returns false.
		assertFalse(FileUtility.deleteFile(strFile));
	}
}
