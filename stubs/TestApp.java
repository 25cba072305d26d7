// Stand-in for the lab app <Lab>App.jar of lab "Test" (the real lab app is another program):
// a window that says the Test lab is running. Built into TestApp.jar by stubs/serve-labs.sh.

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TestApp {
	public static void main(String[] args) {
		JFrame frame = new JFrame("Test Lab");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new JLabel("The Test lab is running.", SwingConstants.CENTER));
		frame.setSize(320, 120);
		frame.setVisible(true);
	}
}
