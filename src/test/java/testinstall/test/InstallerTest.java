/*
 * Drives the installer windows end to end against a local HttpServer that acts as the web folder,
 * with user.name and user.home pointed at a user folder whose name holds a space. Class setup
 * starts the server, publishes its address as labs.url, swaps the user properties, asks GuiDriver
 * to refuse exits and builds two runnable jars from the nested classes. Class teardown undoes
 * these steps and deletes the user folder. Each test opens a window and clicks its buttons through
 * GuiDriver. It then checks that the served jar bytes landed in the expected folder and that the
 * launched jar left its ran.txt marker.
 */
package testinstall.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telvilia.test.GuiDriver.answer;
import static telvilia.test.GuiDriver.click;
import static telvilia.test.GuiDriver.find;
import static telvilia.test.GuiDriver.later;
import static telvilia.test.GuiDriver.waitFor;
import static telvilia.test.GuiDriver.waitForWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import telvilia.JarUtility;
import telvilia.swing.JWebCopyUtility;
import telvilia.test.GuiDriver;
import testinstall.InstallPrep;
import testinstall.InstallSetup;

// The installer programs against a web folder on 127.0.0.1.
public class InstallerTest {
	static HttpServer server;
	/**
	 * Maps a request path to its response bytes; a path missing from the map, such as
	 * /Missing/MissingApp.jar, is answered with 404.
	 */
	static Map<String, byte[]> mapServed = new HashMap<>();
	/**
	 * The original values are kept so teardown can put them back.
	 */
	static String strUserName;
	static String strUserHome;
	static File fUser = new File("/Users/telvilia test");  // a space, as in many Windows user names
	static File fDocuments = new File(fUser, "Documents");
	static byte[] bMarkerJar;
	static byte[] bLoudJar;

	// Stand-in for a served app: leaves ran.txt beside its own jar.
	public static class MarkerApp {
		/**
		 * The jar finds its own location from its code source, so ran.txt lands beside whichever
		 * copy was launched and shows both that it ran and from where.
		 */
		public static void main(String[] args) throws Exception {
			File fJar = new File(MarkerApp.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			new File(fJar.getParentFile(), "ran.txt").createNewFile();
		}
	}

	// Writes more than a pipe holds before it leaves ran.txt.
	public static class LoudApp {
		public static void main(String[] args) throws Exception {
			System.out.println("LoudApp: " + "-".repeat(100000));  // a pipe holds 64 KB
			// ran.txt appears only after the whole line is printed; if the parent never reads the
			// pipe, the print blocks and the marker never shows.
			MarkerApp.main(args);
		}
	}

	// A runnable jar of these classes; the first is the main class.
	static byte[] jar(Class<?>... classes) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// The first class becomes Main-Class, so java -jar starts it.
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, classes[0].getName());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (JarOutputStream jos = new JarOutputStream(bos, manifest)) {
			for (Class<?> c : classes) {
				// Nested classes keep their $, so testinstall.test.InstallerTest$LoudApp becomes
				// testinstall/test/InstallerTest$LoudApp.class.
				String strEntry = c.getName().replace('.', '/') + ".class";
				jos.putNextEntry(new JarEntry(strEntry));
				// The leading slash makes the lookup absolute rather than relative to the class's
				// package.
				jos.write(c.getResourceAsStream("/" + strEntry).readAllBytes());
			}
		}
		// The bytes are taken only after the try closes the stream, which finishes the jar's
		// central directory.
		return bos.toByteArray();
	}

	@BeforeClass
	public static void startWebFolder() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] b = mapServed.get(exchange.getRequestURI().getPath());
			boolean bChunked = exchange.getRequestURI().getPath().startsWith("/chunked/");  // no content length
			// A length of -1 sends no body, 0 sends a chunked body of unknown length, and any
			// other value announces the exact byte count.
			exchange.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : bChunked ? 0 : b.length);
			if (b != null)
				exchange.getResponseBody().write(b);
			exchange.close();
		});
		server.start();
		// The tests read the base URL back from here, and the InstallPrep text checked below must
		// contain it.
		System.setProperty("labs.url", "http://127.0.0.1:" + server.getAddress().getPort());
		strUserName = System.getProperty("user.name");
		System.setProperty("user.name", fUser.getName());
		strUserHome = System.getProperty("user.home");
		System.setProperty("user.home", fUser.getPath());  // Linux: Documents is in the home folder
		// Creates the user folder and its Documents folder, which the installers are expected to
		// fill.
		fDocuments.mkdirs();
		// While this is on, the tests expect a program's System.exit call to end its click future
		// exceptionally, which assertExitRefused relies on.
		GuiDriver.refuseExit(true);

		bMarkerJar = jar(MarkerApp.class);
		bLoudJar = jar(LoudApp.class, MarkerApp.class);
		mapServed.put("/Test/TestApp.jar", bMarkerJar);
		// The setup-app path serves the marker jar too, so running it leaves ran.txt.
		mapServed.put("/Test/TestInstallSetupApp.jar", bMarkerJar);
		// The same jar goes under /chunked/, which the handler sends without a content length.
		mapServed.put("/chunked/TestApp.jar", bMarkerJar);
	}

	@AfterClass
	public static void stopWebFolder() throws Exception {
		GuiDriver.refuseExit(false);
		server.stop(0);
		System.clearProperty("labs.url");
		System.setProperty("user.name", strUserName);
		System.setProperty("user.home", strUserHome);
		// Reverse order lists entries before their folders, since File.delete cannot remove a
		// folder that still has entries.
		Files.walk(fUser.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
	}

	/**
	 * Waits until the future finishes, then takes exceptional completion as the sign that
	 * System.exit was called.
	 */
	static void assertExitRefused(CompletableFuture<Void> future) {
		waitFor("the program to end", future::isDone);
		assertTrue("the program calls System.exit", future.isCompletedExceptionally());
	}

	@Test
	public void installSetupStoresLabAppInDocumentsAndRunsIt() throws Exception {
		// A one-element array lets the lambda store the object it builds, and get() waits until
		// construction has finished.
		InstallSetup[] setup = new InstallSetup[1];
		later(() -> setup[0] = new InstallSetup("Test")).get();
		JFrame frame = (JFrame) waitForWindow("Installation - Version: 2020.04.29");
		// The click, download included, must finish within 15 seconds.
		click(frame, "Run Installation App").get(15, TimeUnit.SECONDS);
		File fLab = new File(fDocuments, "Test/TestApp.jar");
		// The lab jar must land in Documents/Test/TestApp.jar with the served bytes unchanged.
		assertArrayEquals(bMarkerJar, Files.readAllBytes(fLab.toPath()));
		String strText = find(frame, JTextArea.class, null).getText();
		assertTrue(strText, strText.startsWith("You have installed the TestApp sucessfully."));
		assertTrue(strText, strText.contains("stored as TestApp.jar on the subdirectory " + fLab.getParent()));

		// Run Lab launches the jar and exits, and the marker is polled because the jar may finish
		// after the click does.
		assertExitRefused(click(frame, "Run Lab"));
		waitFor("the lab app to run", () -> new File(fLab.getParentFile(), "ran.txt").exists());
		frame.dispose();
	}

	@Test
	public void installSetupStoresLabAppOnMacDesktop() throws Exception {
		// os.name is saved and restored in finally so later tests see the real system.
		String strOSName = System.getProperty("os.name");
		File fDesktop = new File(fUser, "Desktop");
		fDesktop.mkdirs();
		// With a Mac name the lab goes to the desktop instead of Documents/Test.
		System.setProperty("os.name", "Mac OS X");
		try {
			later(() -> new InstallSetup("Test")).get();
			JFrame frame = (JFrame) waitForWindow("Installation - Version: 2020.04.29");
			click(frame, "Run Installation App").get(15, TimeUnit.SECONDS);
			// The window is disposed before the checks, and its text area can still be read
			// afterwards.
			frame.dispose();
			assertArrayEquals(bMarkerJar, Files.readAllBytes(new File(fDesktop, "TestApp.jar").toPath()));
			assertTrue(find(frame, JTextArea.class, null).getText().contains("The lab has been stored on your desktop."));
		} finally {
			System.setProperty("os.name", strOSName);
		}
	}

	@Test
	public void installSetupMissingLabAppShowsInstallationError() throws Exception {
		// No lab named Missing is served, so its download gets a 404.
		later(() -> new InstallSetup("Missing")).get();
		JFrame frame = (JFrame) waitForWindow("Installation - Version: 2020.04.29");
		CompletableFuture<Void> future = click(frame, "Run Installation App");
		// Two dialogs follow, answered in this order, before the program exits.
		answer("Installer Error", "OK");
		answer("Installation Error", "OK");
		assertExitRefused(future);
		// A failed download must leave no jar behind.
		assertFalse(new File(fDocuments, "Missing/MissingApp.jar").exists());
		frame.dispose();
	}

	@Test
	public void installPrepDownloadsSetupAppAndRunsIt() throws Exception {
		// started from a class folder (or a renamed jar) the program still opens, named from what it has
		later(() -> {
			try {
				// main declares checked exceptions, which a Runnable cannot throw, so they are
				// wrapped.
				InstallPrep.main(new String[0]);
			} catch (Exception exc) {
				throw new RuntimeException(exc);
			}
		}).get();
		JFrame frameMain = (JFrame) waitForWindow("Installation Preparation - Version: 2020.05.14");
		assertTrue(find(frameMain, JTextArea.class, null).getText().startsWith("Install the classesApp"));
		later(frameMain::dispose).get();

		later(() -> new InstallPrep("Test", true).setVisible(true)).get();
		JFrame frame = (JFrame) waitForWindow("Installation Preparation - Version: 2020.05.14");
		String strText = find(frame, JTextArea.class, null).getText();
		// The manual address is labs.url plus /Test/TestManualInstall.html.
		assertTrue(strText, strText.contains("connect to the following url in your browser:\n      "
			+ System.getProperty("labs.url") + "/Test/TestManualInstall.html"));
		assertExitRefused(click(frame, "Install"));
		// The setup app is stored straight in Documents, not in a lab subfolder, so its marker
		// appears there.
		assertArrayEquals(bMarkerJar, Files.readAllBytes(new File(fDocuments, "TestInstallSetupApp.jar").toPath()));
		waitFor("the setup app to run", () -> new File(fDocuments, "ran.txt").exists());
		frame.dispose();
	}

	@Test
	public void jarUtilityRunsJarAndWaits() throws Exception {
		// A space in both the folder and the jar name checks that the path reaches the launched
		// program whole.
		File fJar = new File(fDocuments, "wait/My Lab.jar");
		fJar.getParentFile().mkdirs();
		Files.write(fJar.toPath(), bMarkerJar);
		// Passing true waits for the jar, so ran.txt must exist as soon as the call returns.
		JarUtility.runJar(fJar.getPath(), true);
		assertTrue(new File(fJar.getParentFile(), "ran.txt").exists());
		// a jar that writes a lot: waiting on it still ends
		File fLoud = new File(fDocuments, "loud/Loud.jar");
		fLoud.getParentFile().mkdirs();
		Files.write(fLoud.toPath(), bLoudJar);
		// Runs on another thread with a 30-second bound, so a wait stuck on an undrained pipe
		// fails instead of hanging.
		CompletableFuture.runAsync(() -> JarUtility.runJar(fLoud.getPath(), true)).get(30, TimeUnit.SECONDS);
		assertTrue(new File(fLoud.getParentFile(), "ran.txt").exists());
	}

	@Test
	public void webCopyUtilityReturnsAfterFastDownload() throws Exception {
		File fCopy = new File(fDocuments, "fast.jar");
		JWebCopyUtility webCopy = new JWebCopyUtility(new JProgressBar());
		CompletableFuture<Void> future = later(() -> {
			webCopy.copyFile(System.getProperty("labs.url") + "/Test/TestApp.jar", fCopy.getPath());
			// Waits until every byte is on disk, then half a second more, so the window shows only
			// after the copy has ended; the 10-second bound on get fails the test if showing it
			// never returns.
			waitFor("the download", () -> fCopy.length() == bMarkerJar.length);
			try {
				Thread.sleep(500);  // the download thread has ended before the dialog shows
			} catch (InterruptedException e) {
			}
			webCopy.setVisible(true);
		});
		try {
			future.get(10, TimeUnit.SECONDS);
		} finally {
			// Disposal is queued without waiting and still runs when get times out.
			later(webCopy::dispose);
		}
		assertArrayEquals(bMarkerJar, Files.readAllBytes(fCopy.toPath()));

		// a server that gives no content length
		File fChunked = new File(fDocuments, "chunked.jar");
		JWebCopyUtility webCopyChunked = new JWebCopyUtility(new JProgressBar());
		later(() -> {
			// The chunked path sends no length, and the copy must still end with every byte.
			webCopyChunked.copyFile(System.getProperty("labs.url") + "/chunked/TestApp.jar", fChunked.getPath());
			webCopyChunked.setVisible(true);
		}).get(10, TimeUnit.SECONDS);
		later(webCopyChunked::dispose);
		assertArrayEquals(bMarkerJar, Files.readAllBytes(fChunked.toPath()));
	}
}
