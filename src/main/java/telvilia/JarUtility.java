package telvilia;

import telvilia.swing.JQueryBox;

public class JarUtility {

  /**
   *******************************************************************************
   *
   * Run a jar
   *
   *******************************************************************************
   */
  public static void runJar(String strPath, boolean bParentWait) {
    Process process;
    try {
      process = Runtime.getRuntime().exec(new String[] {"java", "-jar", strPath});
      if (bParentWait) {
        process.waitFor();
      }
    }
    catch (Exception exc) {
      new JQueryBox("runJar Error",exc.toString(),"OK");
      System.exit(0);
    }
  }
}
