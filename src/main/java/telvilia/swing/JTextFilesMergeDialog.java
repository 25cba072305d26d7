/*
 * Joins two tab-separated text files on a chosen key column and writes the selected columns of
 * each to a new file. Picking an input file reads its first line into a list of column names. The
 * Key button takes the single selected name as the key column, then switches the list to multiple
 * selection so the data columns can be picked. Go reads every secondary row into memory, then
 * streams the primary rows and appends the secondary columns of the first row whose key matches.
 * Go is enabled only when both keys, an output file and column selections in both lists are set.
 */
package telvilia.swing;

import telvilia.ConvertStringToArray;
import telvilia.FileAsciiRead;
import telvilia.FileAsciiWrite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;

/**
 * Modal-capable dialog that keeps both readers, the chosen column indices and the output writer as
 * fields, so each button handler sees the state left by the earlier ones.
 */
public class JTextFilesMergeDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	JPanel panel1 = new JPanel();
  JButton jButtonPrimaryFile = new JButton();
  JButton jButtonSecondaryFile = new JButton();
  JScrollPane jScrollPanePrimaryFile = new JScrollPane();
  JScrollPane jScrollPaneSecondaryFile = new JScrollPane();
  JButton jButtonPrimaryKey = new JButton();
  JButton jButtonSecondaryKey = new JButton();
  JLabel jLabelPrimaryKey = new JLabel();
  JLabel jLabelSecondaryKey = new JLabel();
  JButton jButtonOutputFile = new JButton();
  JScrollPane jScrollPaneError = new JScrollPane();
  JTextArea jTextAreaError = new JTextArea();
  JList<String> jListPrimary = new JList<>();
  JList<String> jListSecondary = new JList<>();
  
  /**
   * Input readers stay open from file selection until Go, positioned just past the header line.
   */
  FileAsciiRead farPrimary;
  FileAsciiRead farSecondary;
  
  JFileChooserCheckApplication fChooserPrimary;
  JFileChooserCheckApplication fChooserSecondary;
  JFileChooserCheckApplication fChooserOutput;
  
  String strFilePathPrimary;
  String strFilePathSecondary;

  /**
   * Column names taken from each file's first line; the list indices map straight into these
   * arrays.
   */
  String strHeaderPrimary[];
  String strHeaderSecondary[];
  
  /**
   * Key column indices from the Key buttons; -1 when nothing was selected, which leaves the key
   * label empty and keeps Go disabled.
   */
  int iPrimaryKey;
  int iSecondaryKey;
  
  /**
   * Output writer; null when no output file is open, which closeOutputFile relies on.
   */
  FileAsciiWrite faw;
  
  /**
   * Setup exceptions are only printed, so the dialog is still sized, centred and shown with
   * whatever components were built.
   */
  public JTextFilesMergeDialog(JFrame frameParent, String strTitle, boolean bModal) {
    super(frameParent, strTitle, bModal);
    try {
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    } catch(Exception exc) {
      exc.printStackTrace();
    }
    // The panel uses absolute bounds, so the dialog is given a fixed size rather than the packed
    // one.
    this.setSize(new Dimension(600, 400));
    JWindowUtility.resizeForInsets(this);
    JWindowUtility.center(this);
    // All labels start empty here, so Go starts disabled.
    checkGo();
  }

  /**
   * Uses a new, never-shown frame as owner and opens modal.
   */
  public JTextFilesMergeDialog() {
    this(new JFrame(), "Text Files Merge", true);
  }
  /**
   * Fields declared further down are still created before this runs, because instance initializers
   * all execute before the constructor body.
   */
  private void jbInit() throws Exception {
    jButtonPrimaryFile.addActionListener(new JTextFilesMergeDialog_jButtonPrimaryFile_actionAdapter(this));
    jButtonSecondaryFile.addActionListener(new JTextFilesMergeDialog_jButtonSecondaryFile_actionAdapter(this));
    jButtonPrimaryKey.addActionListener(new JTextFilesMergeDialog_jButtonPrimaryKey_actionAdapter(this));
    jButtonSecondaryKey.addActionListener(new JTextFilesMergeDialog_jButtonSecondaryKey_actionAdapter(this));
    jButtonOutputFile.addActionListener(new JTextFilesMergeDialog_jButtonOutputFile_actionAdapter(this));
    jLabelPrimaryFile.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelPrimaryFile.setBounds(new Rectangle(32, 36, 128, 19));
    jLabelSecondaryFile.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelSecondaryFile.setBounds(new Rectangle(174, 36, 128, 19));
    jTextAreaError.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    jLabelPrimaryKey.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
    jLabelPrimaryKey.setForeground(Color.red);
    jLabelPrimaryKey.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelSecondaryKey.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
    jLabelSecondaryKey.setForeground(Color.red);
    jLabelSecondaryKey.setHorizontalAlignment(SwingConstants.CENTER);
    jButtonGo.setBounds(new Rectangle(526, 2, 54, 31));
    jButtonGo.setText("Go");
    jButtonGo.addActionListener(new JTextFilesMergeDialog_jButtonGo_actionAdapter(this));
    jLabelOutputFile.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelOutputFile.setBounds(new Rectangle(333, 35, 128, 19));
    jCheckBoxIncludeMissingKeys.setSelected(true);
    jCheckBoxIncludeMissingKeys.setText("Include Missing Keys");
    jCheckBoxIncludeMissingKeys.setBounds(new Rectangle(459, 36, 127, 19));
    jListPrimary.addListSelectionListener(new JTextFilesMergeDialog_jListPrimary_listSelectionAdapter(this));
    jListSecondary.addListSelectionListener(new JTextFilesMergeDialog_jListSecondary_listSelectionAdapter(this));
    getContentPane().add(panel1, null);
    // A null layout makes every setBounds call above set the final on-screen position and size.
    panel1.setLayout(null);
    jButtonPrimaryFile.setBounds(new Rectangle(44, 2, 102, 31));
    jButtonPrimaryFile.setText("Primary file");
    jButtonSecondaryFile.setBounds(new Rectangle(185, 2, 102, 31));
    jButtonSecondaryFile.setText("Secondary file");
    jScrollPanePrimaryFile.setBounds(new Rectangle(31, 58, 130, 266));
    jScrollPaneSecondaryFile.setBounds(new Rectangle(173, 58, 128, 265));
    jButtonPrimaryKey.setBounds(new Rectangle(42, 327, 104, 31));
    jButtonPrimaryKey.setText("Key");
    jButtonSecondaryKey.setBounds(new Rectangle(186, 327, 104, 31));
    jButtonSecondaryKey.setText("Key");
    jLabelPrimaryKey.setBounds(new Rectangle(42, 360, 103, 23));
    jLabelSecondaryKey.setBounds(new Rectangle(186, 361, 104, 23));
    jButtonOutputFile.setBounds(new Rectangle(334, 2, 160, 31));
    jButtonOutputFile.setText("Specify Output File");
    jScrollPaneError.setBounds(new Rectangle(333, 58, 254, 300));
    panel1.add(jScrollPanePrimaryFile);
    jScrollPanePrimaryFile.getViewport().add(jListPrimary);
    panel1.add(jScrollPaneSecondaryFile);
    jScrollPaneSecondaryFile.getViewport().add(jListSecondary);
    panel1.add(jButtonPrimaryKey);
    panel1.add(jLabelPrimaryFile);
    panel1.add(jButtonSecondaryKey);
    panel1.add(jLabelPrimaryKey);
    panel1.add(jLabelSecondaryKey);
    panel1.add(jLabelSecondaryFile);
    panel1.add(jScrollPaneError);
    panel1.add(jButtonPrimaryFile);
    panel1.add(jButtonSecondaryFile);
    panel1.add(jButtonOutputFile);
    panel1.add(jButtonGo);
    panel1.add(jCheckBoxIncludeMissingKeys);
    panel1.add(jLabelOutputFile);
    jScrollPaneError.getViewport().add(jTextAreaError);
  }

  /**
   * On failure the error area is replaced, not appended, so earlier messages are lost.
   */
  public void jButtonPrimaryFile_actionPerformed(ActionEvent e) {
    fChooserPrimary = getChooser(fChooserPrimary);
    try {
      strFilePathPrimary = getFilePath(fChooserPrimary, jLabelPrimaryFile);
      farPrimary = openInputFile(strFilePathPrimary);
      strHeaderPrimary = readFirstLine(farPrimary, jListPrimary);
    } catch(Exception exc) {
      jTextAreaError.setText(exc.getMessage());
    }
  }

  public void jButtonSecondaryFile_actionPerformed(ActionEvent e) {
    fChooserSecondary = getChooser(fChooserSecondary);
    try {
      strFilePathSecondary = getFilePath(fChooserSecondary, jLabelSecondaryFile);
      farSecondary = openInputFile(strFilePathSecondary);
      strHeaderSecondary = readFirstLine(farSecondary, jListSecondary);
    } catch(Exception exc) {
      jTextAreaError.setText(exc.getMessage());
    }
  }
  
  /**
   * Creates a chooser filtered to "txt" on first use and reuses it afterwards, so later dialogs
   * can reopen where the user last was.
   */
  private JFileChooserCheckApplication getChooser(JFileChooserCheckApplication fChooser) {
    if (fChooser == null) {
      fChooser = new JFileChooserCheckApplication("txt");
    }
    return fChooser;
  }
  
  /**
   * The label is updated only for a non-null path; the path is returned either way.
   */
  private String getFilePath(JFileChooserCheckApplication fChooser, JLabel jLabel) {
    String strFilePath = fChooser.getFilePath(true);
    if (strFilePath != null) {
      jLabel.setText(fChooser.getFileName()+"."+fChooser.getFileExtension());
    }
    return strFilePath;
  }
  
  private FileAsciiRead openInputFile(String strFilePath) throws Exception {
    return new FileAsciiRead(strFilePath);
  }
  
  /**
   * The header is split with the converter's default delimiter, while data rows are later split on
   * tabs. Single selection here means the first selection made is the key column.
   */
  private String [] readFirstLine(FileAsciiRead far, JList<String> jList) throws Exception {
    String strFirstLine = far.readLine();
    String [] strVector = ConvertStringToArray.toString(strFirstLine);
    jList.setListData(strVector);
    jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return strVector;
  }
  
  public void jButtonPrimaryKey_actionPerformed(ActionEvent e) {
    iPrimaryKey = getKey(fChooserPrimary, jListPrimary, jLabelPrimaryKey);
  }

  public void jButtonSecondaryKey_actionPerformed(ActionEvent e) {
    iSecondaryKey = getKey(fChooserSecondary, jListSecondary, jLabelSecondaryKey);
  }
  
  /**
   * Example: selecting "id" at index 0 sets the label to "id" and returns 0. The selection is then
   * cleared and the list switches to multiple selection, so the data columns are chosen after the
   * key.
   */
  private int getKey(JFileChooserCheckApplication fChooser,
                     JList<String> jList,
                     JLabel jLabel) {
    int iKey = jList.getSelectedIndex();
    String strKey = iKey < 0 ? "" : jList.getSelectedValue();  // no column selected: no key
    jLabel.setText(strKey);
    jList.clearSelection();
    jList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    checkGo();
    return iKey;
  }
  
  /**
   * Any previous output is flushed and closed first, so its label clears. If the new writer cannot
   * be created the label stays empty and Go stays off.
   */
  public void jButtonOutputFile_actionPerformed(ActionEvent e) {
    closeOutputFile();
    fChooserOutput = getChooser(fChooserOutput);
    String strOutputFilePath = fChooserOutput.getFilePath(false);
    try {
      faw = new FileAsciiWrite(strOutputFilePath);
      jLabelOutputFile.setText(fChooserOutput.getFileName()+"."+fChooserOutput.getFileExtension());
    } catch(Exception exc) {
      jTextAreaError.append(exc.getMessage()+"\n");
    }
    checkGo();
  }

  /**
   * Order matters: the secondary rows must be loaded before the primary file is streamed against
   * them. Afterwards the output is closed, which clears its label, and the inputs are reopened
   * past their headers, so a second run needs a new output file.
   */
  public void jButtonGo_actionPerformed(ActionEvent e) {
    try {
      getSecondaryInfo();
      mergePrimaryAndSecondaryInfo();
      closeOutputFile();
      refreshInputFiles();
      jButtonGo.setEnabled(false);
    } catch(Exception exc) {
      jTextAreaError.append(exc.getMessage()+"\n");
    }
  }
  
  /**
   * Clearing the label also turns off the output-file condition that checkGo tests.
   */
  private void closeOutputFile() {
    if (faw != null) {
      faw.flush();
      faw.close();
      faw = null;
      jLabelOutputFile.setText("");
    }
  }
  
  /**
   * Reopening and skipping the first line leaves each reader just past the header for another run.
   */
  private void refreshInputFiles() throws Exception {
    farPrimary.close();
    farPrimary = openInputFile(strFilePathPrimary);
    farPrimary.readLine();
    farSecondary.close();
    farSecondary = openInputFile(strFilePathSecondary);
    farSecondary.readLine();
  }
  
  /**
   * Two parallel vectors indexed by secondary row: element 0 holds the key value, element 1 the
   * selected data columns, each prefixed with a tab.
   */
  Vector<String> vMiscInfo[] = new Vector[2];
  String strHeaderMerged = "";
  JBarProgress progress;
  
  /**
   * Reads the rest of the secondary file into vMiscInfo and starts the merged header with the
   * selected secondary column names. The vectors are cleared on reuse so a second run does not
   * keep old rows.
   */
  private void getSecondaryInfo() throws Exception {
    int [] iSecondaryData = jListSecondary.getSelectedIndices();
    strHeaderMerged = "";
    for (int i=0; i<iSecondaryData.length; i++) {
      // Each name is followed by a tab; for example "price" and "qty" give "price\tqty\t", and the
      // trailing tab is trimmed after the primary names are prepended.
      strHeaderMerged += strHeaderSecondary[iSecondaryData[i]] + "\t";
    }
    if (vMiscInfo[0] == null) {
      vMiscInfo[0] = new Vector<String>();
      vMiscInfo[1] = new Vector<String>();
    } else {
      vMiscInfo[0].clear();
      vMiscInfo[1].clear();
    }
    while(true) {
      String strTemp = farSecondary.readLine();
      if (strTemp == null) break;
      String [] strItems = ConvertStringToArray.toString(strTemp, "\t");
      vMiscInfo[0].addElement(strItems[iSecondaryKey]);
      String strMiscData = "";
      for (int i=0; i<iSecondaryData.length; i++) {
        // A leading tab lets this string be appended directly to the primary columns: price 9.99
        // gives "\t9.99".
        strMiscData += "\t" + strItems[iSecondaryData[i]];
      }
      vMiscInfo[1].addElement(strMiscData);
    }
    farSecondary.close();
  }
  
  JLabel jLabelPrimaryFile = new JLabel();
  JLabel jLabelSecondaryFile = new JLabel();
  JButton jButtonGo = new JButton();
  JLabel jLabelOutputFile = new JLabel();
  JCheckBox jCheckBoxIncludeMissingKeys = new JCheckBox();
  
  /**
   * Writes the header, then one output line per primary row that is matched or, with the checkbox
   * on, unmatched.
   */
  private void mergePrimaryAndSecondaryInfo() throws Exception {
    if (progress == null) {
      progress = new JBarProgress(this);
    }
    String strMerged = "";
    int [] iPrimaryData = jListPrimary.getSelectedIndices();
    for (int i=0; i<iPrimaryData.length; i++) {
      strMerged += strHeaderPrimary[iPrimaryData[i]] + "\t";
    }
    // Example: primary "id","name" plus secondary "price\t" gives "id\tname\tprice\t", and the
    // next line drops the final tab.
    strHeaderMerged = strMerged + strHeaderMerged;
    strHeaderMerged = strHeaderMerged.substring(0, strHeaderMerged.length() - 1);
    faw.write(strHeaderMerged + "\n");
    // Copies the vectors into arrays so the per-row lookup below uses plain indexing.
    String [][] strSecondaryData = new String[2][vMiscInfo[0].size()];
    for (int i=0; i<vMiscInfo[0].size(); i++) {
      strSecondaryData[0][i] = vMiscInfo[0].elementAt(i);
      strSecondaryData[1][i] = vMiscInfo[1].elementAt(i);
    }
    int iKeysNotFound = 0;
    String strKeyHold = "";
    String strKeysNotFound = "";
    // The bar's maximum is the secondary row count.
    progress.setMaximum(strSecondaryData[0].length);
    progress.setVisible(true);
    progress.setValue(0);
    String strLine = "";
    NEXT_LINE :
      while(true) {
      strLine = farPrimary.readLine();
      if (strLine == null) break;
      String [] strItems = ConvertStringToArray.toString(strLine, "\t");
      strMerged = "";
      for (int i=0; i<iPrimaryData.length; i++) {
        strMerged += strItems[iPrimaryData[i]] + "\t";
      }
      // Drops the trailing tab; the secondary part brings its own leading tab.
      strMerged = strMerged.substring(0, strMerged.length() - 1);
      String strPrimaryKey = strItems[iPrimaryKey];
      // Linear scan in secondary file order, so with duplicate secondary keys only the first row's
      // columns are used.
      for (int i=0; i<vMiscInfo[0].size(); i++) {
        if (strPrimaryKey.equals(strSecondaryData[0][i])) {
            // key found: append the secondary columns
            strMerged += strSecondaryData[1][i];
            faw.write(strMerged + "\n");
            // The bar only advances when the matched key differs from the previous match, so
            // consecutive rows with the same key count once.
            if (!strPrimaryKey.equals(strKeyHold)) {
              strKeyHold = strPrimaryKey;
              int iNewValue = progress.getValue();
              progress.setValue(++iNewValue);
            }
            continue NEXT_LINE;
        }
      }
      // key was not found
        if (jCheckBoxIncludeMissingKeys.isSelected()){
          faw.write(strMerged + "\n");
        }
        // do not record more than once
        if (strKeysNotFound.indexOf("  "+strPrimaryKey+"\n") < 0) {
          // The "  key\n" search makes the count distinct: key "A" missing on three rows counts
          // once.
          iKeysNotFound++;
          strKeysNotFound += "  "+strPrimaryKey;
          strKeysNotFound += "\n";
        }
    }
    farPrimary.close();
    progress.setVisible(false);
    // Missing keys are appended to the error area after the bar is hidden.
    if (iKeysNotFound > 0) {
      jTextAreaError.append(iKeysNotFound + " key(s) not found:\n" + strKeysNotFound);
    }
  }
  
  /**
   * Recomputes whether Go is allowed. Key labels and the output label act as flags, and each list
   * needs at least one selected index, which after a Key press means a data column.
   */
  private void checkGo() {
    String strPrimaryKey = jLabelPrimaryKey.getText();
    String strSecondaryKey = jLabelSecondaryKey.getText();
    boolean bKeysSet = (strPrimaryKey.length() > 0) && (strSecondaryKey.length() > 0);
    String strOutputFile = jLabelOutputFile.getText();
    boolean bOutputFile = (strOutputFile.length() > 0);
    int [] iTestPrimary = jListPrimary.getSelectedIndices();
    int [] iTestSecondary = jListSecondary.getSelectedIndices();
    boolean bSelections = (iTestPrimary.length > 0) && (iTestSecondary.length > 0);
    jButtonGo.setEnabled(bKeysSet && bOutputFile && bSelections);
  }
  
  /**
   * Each selection change in either list rechecks the Go conditions.
   */
  public void jListPrimary_valueChanged(ListSelectionEvent e) {
    checkGo();
  }

  public void jListSecondary_valueChanged(ListSelectionEvent e) {
    checkGo();
  }
}
