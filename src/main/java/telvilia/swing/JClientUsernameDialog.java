package telvilia.swing;

import telvilia.ConvertStringToArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Modal login dialog. The constructor blocks until the dialog is hidden, then getUsername() and
 * getNewUsernamePassword() report the result.
 */
public class JClientUsernameDialog
				extends JDialog
{
	String strVersion = "2016.04.23";
	private static final long serialVersionUID = 1L;
	private final JPanel contentPane;
	private JTextField txtUsername;
	private JPasswordField txtPassword;
	private JPasswordField txtPasswordReentered;
	JLabel lblUsername;
	String[] strUPVec; // username/password lines, username and password separated by a tab
	JLabel lblPassword;
	JLabel lblPasswordReentered;
	String strUsername;
	String strNewUsernamePassword; // returned for new account registration
	int iUser; // -1 for new account, otherwise the index into strUPVec

	/**
	 * Create the dialog.
	 */
	public JClientUsernameDialog(final String strUsernamesPasswords, String strUsernameQuery)
	{
		// Close operation
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setBounds(100, 100, 450, 300); 		// left, top, width, height
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		// build dialog
		lblUsername = new JLabel(strUsernameQuery);
		lblUsername.setHorizontalAlignment(SwingConstants.RIGHT);
		lblUsername.setBounds(12, 34, 148, 14);
		contentPane.add(lblUsername);

		txtUsername = new JTextField();
		txtUsername.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				getUsernameEntered();
			}
		});
		txtUsername.setBounds(178, 31, 213, 20);
		contentPane.add(txtUsername);
		txtUsername.setColumns(10);

		lblPassword = new JLabel("Password");
		lblPassword.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPassword.setBounds(22, 65, 138, 14);
		contentPane.add(lblPassword);

		txtPassword = new JPasswordField();
		txtPassword.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getPasswordEntered();
			}
		});
		txtPassword.setColumns(10);
		txtPassword.setBounds(178, 62, 213, 20);
		contentPane.add(txtPassword);

		lblPassword.setVisible(false);
		txtPassword.setVisible(false);
		JWindowUtility.center(this);
		setTitle("Username/Password - Version: " + strVersion);

		// Parse usernames and passwords, one per line.
		strUPVec = ConvertStringToArray.toString(strUsernamesPasswords, "\n"); // as separated lines
		// A null parse result is treated as no accounts, so every username leads to the
		// new-account question.
		if (strUPVec == null)
			strUPVec = new String[0];

		// ReenterPassword
		txtPasswordReentered = new JPasswordField();
		txtPasswordReentered.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				getReenterPassword();
			}
		});
		txtPasswordReentered.setColumns(10);
		txtPasswordReentered.setBounds(178, 93, 213, 20);
		contentPane.add(txtPasswordReentered);

		lblPasswordReentered = new JLabel("Reenter Password");
		lblPasswordReentered.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPasswordReentered.setBounds(22, 96, 138, 14);
		contentPane.add(lblPasswordReentered);

		lblPasswordReentered.setVisible(false);
		txtPasswordReentered.setVisible(false);

		this.setModal(true);
		this.setVisible(true);
		this.lblUsername.setText(strUsernameQuery);
	}
	/**
	 * Create the dialog.
	 */
	public JClientUsernameDialog(final String strUsernamesPasswords)
	{
		this(strUsernamesPasswords, "Username");
	}
	boolean bUsernameAndPasswordOK = false;
	String strPasswordEntered;

	private void getUsernameEntered()
	{
		// Reset on each Enter so a previous attempt's match or new-account line does not carry
		// over.
		iUser = -1;
		strNewUsernamePassword = null;
		strUsername = null;
		strUsername = txtUsername.getText();
		strUsername = strUsername.toLowerCase();
		int iAtSign = strUsername.indexOf("@");
		if (iAtSign >= 0)
		{
			strUsername = strUsername.substring(0, iAtSign);
		}
		// FIND THE USER
		for (int i = 0; i < strUPVec.length; i++)
		{
			// The tab makes this a whole-name match: "ann" does not match a line for "anne". The
			// first matching line wins.
			if (strUPVec[i].startsWith(strUsername + "\t"))
			{
				iUser = i;
				break;
			}
		}
		if (iUser < 0)
		{
			String[] strReplies =
			{
							"Yes", "No"
			};
			JQueryBox qb = new JQueryBox("No Record of Your Account",
															"Do you wish to create a new account?", strReplies);
			// No reply case: no password to enter
			if (!qb.isButton("Yes"))
			{
				lblPassword.setVisible(false);
				txtPassword.setVisible(false);
				lblPasswordReentered.setVisible(false);
				txtPasswordReentered.setVisible(false);
				return;
			}
			// Yes reply case   CREATE A USER ENTERED PASSWORD WARNING
			new JQueryBox("IMPORTANT - READ THIS CAREFULLY",
										"IMPORTANT CYBERSECURITY INFORMATION\n\nDo NOT enter the same password as you use for your Lakeview login or any other important logins.\nMake up a new one.",
										"OK");
		}
		// Prepare user for password entry
		lblPassword.setVisible(true);
		txtPassword.setVisible(true);
		txtPassword.setText("");
		txtPassword.requestFocusInWindow();
	}

	private void getPasswordEntered()
	{
		// Get the password for reentry, or as the password to be checked.
		char[] cPasswordEntered = txtPassword.getPassword();
		strPasswordEntered = String.valueOf(cPasswordEntered);
		// if a new account, then reenter password
		if (iUser < 0)
		{
			// Built in the same username-tab-password form as the stored lines.
			strNewUsernamePassword = strUsername + "\t" + strPasswordEntered;
			// Reenter password
			lblPasswordReentered.setVisible(true);
			txtPasswordReentered.setVisible(true);
			txtPasswordReentered.requestFocusInWindow();
		}
		// else, check the password against the password on file and continue
		else
		{
			// With line "ab\tpw" and entry "pw", the line ends with "\tpw" and matches.
			bUsernameAndPasswordOK = strUPVec[iUser].endsWith("\t" + strPasswordEntered);
			if (bUsernameAndPasswordOK)
			{
				// Hiding ends the modal wait, so the constructor returns.
				this.setVisible(false);
			}
			else
				// username exists.  password doesn't match
				new JQueryBox("Password Error", "Your password does not match your username.", "OK");
		}
	}
	private void getReenterPassword()
	{
		// retrieve the original password
		char[] cPasswordEntered = txtPassword.getPassword();
		strPasswordEntered = String.valueOf(cPasswordEntered);
		// And now retrieve the reentered password
		char[] cPasswordReentered = txtPasswordReentered.getPassword();
		String strPasswordReentered = String.valueOf(cPasswordReentered);
		// check to see if the two are the same
		if (strPasswordReentered.equals(strPasswordEntered))
		{
			bUsernameAndPasswordOK = true;
			setVisible(false);
		}
		else
		{
			// password mismatch - start over again
			new JQueryBox("Password Error", "Your passwords do not match. Try again.", "OK");
			// After a mismatch, the user must press Enter in the first password field again, which
			// rebuilds strNewUsernamePassword.
			txtPassword.setText("");
			txtPasswordReentered.setText("");
			txtPasswordReentered.setVisible(false);
			lblPasswordReentered.setVisible(false);
			bUsernameAndPasswordOK = false;
		}
	}
	public String getUsername()
	{
		// This is non-null only after a matched password or matching reentry. It stays null if the
		// dialog was closed first.
		if (bUsernameAndPasswordOK)
			return strUsername;
		else
			return null;
	}
	public String getNewUsernamePassword()
	{
		// This is set as soon as a new-account password is entered, even if reentry never matched.
		// getUsername() shows whether it was confirmed.
		return strNewUsernamePassword;
	}
}
