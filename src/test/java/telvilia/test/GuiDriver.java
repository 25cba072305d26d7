package telvilia.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.security.Permission;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Drives Swing windows from a test as a user would: runs actions on the event
 * thread, finds windows and components, answers modal boxes and choosers.
 */
public class GuiDriver {
	/**
	 * The wait limit in milliseconds for waitFor and for the helpers built on it.
	 */
	static long lTimeout = 15000;

	// Run on the event thread; the future ends when the action (and any modal box it opens) ends.
	public static CompletableFuture<Void> later(Runnable r) {
		return CompletableFuture.runAsync(r, SwingUtilities::invokeLater);
	}

	public static void waitFor(String strWhat, BooleanSupplier condition) {
		// Polls every 50 ms. Timing out or being interrupted fails the test with an AssertionError
		// that names what was awaited.
		long lEnd = System.currentTimeMillis() + lTimeout;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > lEnd)
				throw new AssertionError("timed out waiting for " + strWhat);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static Window waitForWindow(String strTitle) {
		// A one-element array lets the lambda set the result, since it may only capture
		// effectively final locals.
		Window[] windowFound = new Window[1];
		waitFor("window " + strTitle, () -> {
			for (Window w : Window.getWindows()) {
				// Among showing windows with this title, the last one found wins.
				if (w.isShowing() && strTitle.equals(title(w)))
					windowFound[0] = w;
			}
			return windowFound[0] != null;
		});
		return windowFound[0];
	}

	static String title(Window w) {
		if (w instanceof java.awt.Dialog)
			return ((java.awt.Dialog) w).getTitle();
		if (w instanceof java.awt.Frame)
			return ((java.awt.Frame) w).getTitle();
		// Other windows have no title, so they never match.
		return null;
	}

	// First component of the type whose text is strText (any text if null).
	public static <T extends Component> T find(Container c, Class<T> type, String strText) {
		for (Component comp : c.getComponents()) {
			if (type.isInstance(comp) && (strText == null || strText.equals(text(comp))))
				return type.cast(comp);
			if (comp instanceof Container) {
				T t = find((Container) comp, type, strText);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static String text(Component comp) {
		if (comp instanceof AbstractButton)
			return ((AbstractButton) comp).getText();
		if (comp instanceof JLabel)
			return ((JLabel) comp).getText();
		return null;
	}

	public static CompletableFuture<Void> click(Container c, String strButton) {
		// Throws at once if there is no such button; it does not wait for one to appear.
		AbstractButton button = find(c, AbstractButton.class, strButton);
		if (button == null)
			throw new AssertionError("no button " + strButton);
		return later(button::doClick);
	}

	// Answer the modal box with this title by clicking one of its buttons.
	public static void answer(String strTitle, String strButton) {
		// The click is queued but not awaited, so the caller continues while the box closes.
		click(waitForWindow(strTitle), strButton);
	}

	public static JFileChooser waitForChooser() {
		JFileChooser[] chooser = new JFileChooser[1];
		waitFor("a file chooser", () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Container)
					chooser[0] = chooser[0] != null ? chooser[0] : find(w, JFileChooser.class, null);
			}
			return chooser[0] != null;
		});
		return chooser[0];
	}

	public static void approve(JFileChooser chooser, java.io.File f) {
		// The file is selected before approving, so the approval returns f. The caller does not
		// wait for it.
		later(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	// System.exit would end the test JVM: refuse it while the programs under test run.
	public static void refuseExit(boolean bRefuse) {
		// Passing false removes the manager. The empty checkPermission lets every other permission
		// through.
		System.setSecurityManager(!bRefuse ? null : new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int iStatus) {  // JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too
				// System.exit goes through Runtime.exit, so a Runtime frame on the stack marks a
				// real exit. A direct checkExit call, as from setDefaultCloseOperation, still
				// passes.
				if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("java.lang.Runtime"))))
					throw new SecurityException("System.exit refused in tests");
			}
		});
	}
}
