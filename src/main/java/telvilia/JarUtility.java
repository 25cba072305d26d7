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
      // the jar's output goes where ours goes: an unread pipe would fill and stop it
      process = new ProcessBuilder("java", "-jar", strPath).inheritIO().start();
      // When bParentWait is false this returns as soon as the jar starts.
      if (bParentWait) {
        process.waitFor();
      }
    }
    catch (Exception exc) {
      // Any failure, including an interrupted wait, shows a dialog and ends the whole program with
      // status 0.
      new JQueryBox("runJar Error",exc.toString(),"OK");
      System.exit(0);
    }
  }
}
