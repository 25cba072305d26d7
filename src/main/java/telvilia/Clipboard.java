package telvilia;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

// Utilities to copy and paste text through the system clipboard.
public class Clipboard {
   /**
    * Copy plain Text to the system clipboard.
    * 
    * @param parent
    *           Window whose toolkit provides the clipboard
    * @param str
    *           String to copy to the clipboard
    */
   public static void copyText(Window parent, String str) {
      StringSelection ss = new StringSelection(str);
      parent.getToolkit().getSystemClipboard().setContents(ss, ss);
   }

   /**
    * Paste plain Text copied onto the system clipboard.
    * 
    * @param parent
    *           Window whose toolkit provides the clipboard
    * @return String pasted from the clipboard, or null if there is none
    */
   public static String pasteText(Window parent) {
      Transferable content =
            parent.getToolkit().getSystemClipboard().getContents(parent);
      String strReturn = null;
      if (content != null) {
         try {
            strReturn =
                  (String)content.getTransferData(DataFlavor.stringFlavor);
         }
         catch (Exception e) {
            // Don't care.
         }
      }
      return strReturn;
   }
}
