/*
 * Collects report text in a JTextArea, counting lines and recording line-range blocks, then sends
 * the text to an AWT PrintJob or to a .txt file, split into pages of iFileLinesPerPage lines with
 * the header lines repeated at the top of each page. The calls run in order: newHeader first, then
 * text with optional blockBegin/blockEnd pairs, then printTextArea or fileTextArea, then close.
 * The job or writer stays open across repeated print or file calls until close. Paging state
 * (iTextAreaBegin character offset, iFileLineNumber, bFirstPage) is shared between
 * printOrFileTextArea and writeNextLine.
 */
package telvilia.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public class JTextAreaAndFilePrint
{
  JFrame parentFrame;
  JTextArea ta;
  String strTextArea;
  int iTextAreaLinesTotal=0;
  int iTextAreaBegin;
  String strLine;
  String strFileName;
  String strFileNameOutput=null;
  boolean bFirstPage;

  int iFileLineNumber=0;
  int iFileLinesPerPage=55;
  String[] strHeader;
  int iHeaderLines=0;
  /**
   * Each entry holds {first line, end line (exclusive)} of a block that should not be split across
   * pages.
   */
  Vector<int[]> vec=new Vector<int[]>();
  int[] iBlock=new int[2];

  boolean bPrinterVersusFile;
  PrintWriter pw;

  PrintJob pj;           //variables used for printing
  Graphics pg;
  Font pf;
  static Properties printProperties=new Properties();
  double dLeftMargin=1.25;
  double dTopMargin=1.0;
  int iPointsFontSize=10;
  int iDotsPerInch;
  int iDotsPerLine;
  int iDotLeftMargin;
  int iDotTopMargin;
  int iDotLine=0;

  public JTextAreaAndFilePrint
   (JFrame parentFrame,JTextArea ta,String strFileName)
  { this(parentFrame,ta);
    this.strFileName=strFileName;
  }

  public JTextAreaAndFilePrint
   (JFrame parentFrame,JTextArea ta)
  { this.parentFrame=parentFrame;
    this.ta=ta;
    strFileName=null;
    newPage();
  }

  public void newPage()
  { clearTextArea();
    // Marking the page as full makes the first written non-empty line start a page and print the
    // header.
    iFileLineNumber=iFileLinesPerPage;
    iTextAreaBegin=0;
  }

  public void clearTextArea()
  { ta.setText("");
    iTextAreaLinesTotal=0;
    vec.removeAllElements();
  }

  public void newHeader()
  { newHeader(null);
  }

  public void newHeader(String[] strHeader)
  { iTextAreaBegin=0;
    this.strHeader=strHeader;
    iHeaderLines=0;
    if (strHeader!=null)
    { iHeaderLines=strHeader.length;
    }
    for(int i=0;i<iHeaderLines;i++)
    { ta.append(strHeader[i]+"\n");
      iTextAreaLinesTotal++;
      iTextAreaBegin+=strHeader[i].length()+1;
    }
  }

  public void append(String str)
  { ta.append(str);
    // Counts only completed lines: "a\nb\nc" adds 2, leaving "c" uncounted until a later newline
    // arrives.
    for(int i=str.indexOf("\n");i>=0;i=str.indexOf("\n",i+1)) //every line ended
    { iTextAreaLinesTotal++;
    }
  }

  public void println(String str)
  { ta.append(str+"\n");
    iTextAreaLinesTotal++;
  }

  public void println()
  { ta.append("\n");
    iTextAreaLinesTotal++;
  }

  public void blockEndAndBegin()
  { blockEnd();
    blockBegin();
  }

  public void blockBegin()
  { iBlock[0]=iTextAreaLinesTotal;
  }

  public void blockEnd()
  { iBlock[1]=iTextAreaLinesTotal;
    vec.addElement(iBlock);
    // A fresh array is needed because the vector keeps a reference to the one just added.
    iBlock=new int[2];
  }

  public void printTextArea()
  { bPrinterVersusFile=true;
    printOrFileTextArea();
  }

  public void fileTextArea()
  { bPrinterVersusFile=false;
    printOrFileTextArea();
  }

  private void printOrFileTextArea()                 //either print or file the text area
  { strTextArea=ta.getText();
    if(strTextArea==null)return;
    if(strTextArea.length()<=0)return;
    if (bPrinterVersusFile)
    { if(pj==null)
      { Toolkit tk=parentFrame.getToolkit();
        // Locks the shared static properties while the print dialog may read or update them.
        synchronized(printProperties)
        { pj=tk.getPrintJob(parentFrame,"PrintJob",printProperties);
        }
        if(pj==null)return;
        bFirstPage=true;
        pf=new Font("Monospaced",Font.PLAIN,iPointsFontSize);
        iDotsPerInch=pj.getPageResolution();
        // With 300 dots per inch the left margin is (int)(1.25*300)=375 dots and each line is
        // 300/6=50 dots, six lines per inch.
        iDotLeftMargin=(int)(dLeftMargin*iDotsPerInch);
        iDotTopMargin=(int)(dTopMargin*iDotsPerInch);
        iDotsPerLine=iDotsPerInch/6;
      }
    }
    else
    { if (strFileNameOutput==null)
      { openOutputFile();
        if(strFileNameOutput==null)return;
        bFirstPage=true;
      }
    }
    // Output starts after the header lines, which writeNextLine prints itself at each page top.
    int jLineBegin=iHeaderLines;
    for (int i=0;i<vec.size();i++)          //iterate over blocks
    { iBlock=vec.elementAt(i);
      for(int j=jLineBegin;j<iBlock[0];j++)  //text before block
      { writeNextLine();
      }
      if(iFileLineNumber+iBlock[1]-iBlock[0]>=iFileLinesPerPage)
      { iFileLineNumber=iFileLinesPerPage;  //force a page break
      }
      for(int j=iBlock[0];j<iBlock[1];j++)   //block
      { writeNextLine();
      }
      jLineBegin=iBlock[1];                //text after block
    }
    for(int j=jLineBegin;j<iTextAreaLinesTotal;j++)
    { writeNextLine();
    }
  }

  private void writeNextLine()
  { int iTextAreaEnd=strTextArea.substring(iTextAreaBegin,strTextArea.length())
     .indexOf("\n")+iTextAreaBegin;     //first \n after start posn
    // An empty line is written only when the page has room, so blank lines never start a page.
    if (iTextAreaEnd==iTextAreaBegin)
    { if(iFileLineNumber<iFileLinesPerPage)
      { printString();
        iFileLineNumber++;
      }
    }
    else
    { if(iFileLineNumber>=iFileLinesPerPage)
      { if(!bFirstPage)
        { if (bPrinterVersusFile)
          { pg.dispose();
          }
          else
          { pw.print('\f');     //send formfeed only if not first page
          }
        }
        else
        { bFirstPage=false;
        }
        if (bPrinterVersusFile)
        { pg=pj.getGraphics();
          pg.setFont(pf);
          pg.setColor(Color.black);
          iDotLine=iDotTopMargin;
        }
        iFileLineNumber=0;
        for(int i=0;i<iHeaderLines;i++)
        { printString(strHeader[i]);
          iFileLineNumber++;
        }
      }
      printString(strTextArea.substring(iTextAreaBegin,iTextAreaEnd));
      iFileLineNumber++;
    }
    iTextAreaBegin=iTextAreaEnd+1;  //set to after \n
  }

  private void printString(String str)
  { if (bPrinterVersusFile)
    { iDotLine+=iDotsPerLine;
      pg.drawString(str,iDotLeftMargin,iDotLine);
    }
    else
    { pw.println(str);
    }
  }

  /**
   * Emits a blank line: on the printer it only advances the baseline.
   */
  private void printString()
  { if (bPrinterVersusFile)
    { iDotLine+=iDotsPerLine;
    }
    else
    { pw.println();
    }
  }

  public void close()
  { if (bPrinterVersusFile)
    { if(pg!=null)
      { pg.dispose();
      }
      if(pj!=null)
      { pj.end();
      }
    }
    else
    { if (strFileNameOutput==null)
      { return;
      }
      try
      { pw.close();
        // Clearing the name makes the next fileTextArea open the file again.
        strFileNameOutput=null;
      }
      catch (Exception exc)
      { ta.append(exc.toString());
      }
    }
  }

  private void openOutputFile()
  { int iPeriod=strFileName.lastIndexOf(".");
    if(iPeriod<0)
    { strFileNameOutput=strFileName+".txt";
    }
    else
    { strFileNameOutput=strFileName.substring(0,iPeriod)+".txt";
    }
    File f=new File(strFileNameOutput);
    if(f.exists())
    { String[] strButtons={"Yes","No"};
      JQueryBox qb=new JQueryBox(parentFrame,
       "File Exists",
       strFileNameOutput+" already exists.\n"+
       "Do you want to overwrite it?",
       strButtons);
      boolean bYes=qb.isButton("Yes");
      qb.dispose();
      // Declining clears the name, which makes printOrFileTextArea return without writing.
      if (!bYes)
      { strFileNameOutput=null;
        return;
      }
      f.delete();
    }
    try
    { FileWriter fw=new FileWriter(strFileNameOutput);
      pw=new PrintWriter(fw);
    }
    catch(Exception exc)
    { ta.append(exc.toString()+"\n");
      // The error goes into the text area, and the cleared name stops the current output.
      strFileNameOutput=null;
    }
  }
}
