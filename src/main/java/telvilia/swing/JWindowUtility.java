package telvilia.swing;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**
 * Utility class with functions useful to manipulating Window related aspects.
 */
public final class JWindowUtility {

	/**
	 * Center wind over windParent. If windParent is null, then center wind on the
	 * default screen.
	 * 
	 * @param windParent center windows on the screen if null, otherwise over
	 *                   windParent
	 * @param wind       the window being centered
	 */
	public static void center(Window windParent, Window wind) {
		Dimension dParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point pParentLocation = new Point(0, 0);
		if (windParent != null) {
			dParentSize = windParent.getSize();
			pParentLocation = windParent.getLocation();
		}
		Dimension dwindSize = wind.getSize();
		int iX = Math.max(0, pParentLocation.x + (dParentSize.width - dwindSize.width) / 2);
		int iY = Math.max(0, pParentLocation.y + (dParentSize.height - dwindSize.height) / 2);
		wind.setLocation(iX, iY);
	}

	/**
	 * Center wind on the screen.
	 * 
	 * @param wind the window being centered
	 */
	public static void center(Window wind) {
		center(null, wind);
	}

	/**
	 * Resize a frame to make room for its insets and menu bar. Essentially add the
	 * insets and the menu bar height to the current size.
	 * 
	 * @param frame frame to be resized.
	 */
	public static void resizeForInsets(JFrame frame) {
		Dimension size = frame.getSize();
		JMenuBar mb = frame.getJMenuBar();
		int iMenuBarHeight = 0;
		if (mb != null) {
			iMenuBarHeight = mb.getPreferredSize().height;
		}
		Insets in = frame.getInsets();
		frame.setSize(in.left + in.right + size.width, in.top + iMenuBarHeight + in.bottom + size.height);
	}

	/**
	 * Resize a window to make room for its insets. Essentially add the insets to
	 * the current size.
	 * 
	 * @param wind window to be resized.
	 */
	public static void resizeForInsets(Window wind) {
		Dimension size = wind.getSize();
		Insets in = wind.getInsets();
		wind.setSize(in.left + in.right + size.width, in.top + in.bottom + size.height);
	}

	/**
	 * Construct a title string based on a module name, version number, and file
	 * name.
	 * 
	 * @param strModule  the module name
	 * @param strVersion the version number
	 * @param strFilename the filename
	 */
	public static String constructTitle(String strModule, String strVersion, String strFilename) {
		return constructTitle(strModule, strVersion) + " - " + strFilename;
	}

	/**
	 * Construct a title string based on a module name and version number.
	 * 
	 * @param strModule  the module name
	 * @param strVersion the version number
	 */
	public static String constructTitle(String strModule, String strVersion) {
		return strModule + " " + strVersion;
	}

	/**
	 * Construct a version string based on a version number.
	 * 
	 * @param strVersion the version number
	 */
	public static String constructVersion(String strVersion) {
		return "Version " + strVersion;
	}

	/**
	 * Resize a component on either the X or Y axis, or both, based on the
	 * RootPane dimensions.
	 * 
	 * @param jComp    the component being resized
	 * @param bXResize whether to resize the width
	 * @param iXBuffer the amount subtracted from the width between the component
	 *                 and the right edge of the root
	 * @param bYResize whether to resize the height
	 * @param iYBuffer the amount subtracted from the height between the component
	 *                 and the bottom edge of the root
	 */
	public static void resizeComponent(JComponent jComp, boolean bXResize, int iXBuffer, boolean bYResize,
			int iYBuffer) {
		Rectangle rectComp = jComp.getBounds();
		JRootPane root = jComp.getRootPane();
		Rectangle rectRoot = root.getBounds();

		if (bYResize) {
			int iNewSize = rectRoot.height - rectComp.y - iYBuffer;
			if (iNewSize > 0) {
				rectComp.height = iNewSize;
			}
		}

		if (bXResize) {
			int iNewSize = rectRoot.width - rectComp.x - iXBuffer;
			if (iNewSize > 0) {
				rectComp.width = iNewSize;
			}
		}
		jComp.setBounds(rectComp);
	}
}
