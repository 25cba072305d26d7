package telvilia;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

/**
 ******************************************************************************
 *
 * JavaMail sends a mail message through an SMTP mail server
 *
 ******************************************************************************
 */
public class JavaMail {
  Socket skt;
  
  BufferedReader br;
    
  PrintWriter pw;
  
  boolean bOK;
  
  public JavaMail(String strMailServer, String strSender, String strAddressee, 
                  String strMessage) throws Exception 
  {
    // checkReturn only ever clears bOK, so it must start true. A wrong reply does not stop the
    // later setup commands from being sent.
    bOK = true;
    setUpMail(strMailServer, strSender, strAddressee);
    if (bOK) sendMailString(strMessage);
    else skt.close();  // a refused sender, addressee or data: the message is not sent
  }
  
  // Connect to mail server

  private void setUpMail(String strMailServer, String strSender, String strAddressee)
                      throws IOException 
  {
    int iMailPort = 25;
    skt = new Socket(strMailServer, iMailPort);
    br = new BufferedReader(new InputStreamReader(skt.getInputStream()));
    OutputStream os = skt.getOutputStream();
    BufferedOutputStream bos = new BufferedOutputStream(os);
    pw = new PrintWriter(bos);
    // The server's 220 greeting must be read before the first command.
    checkReturn(220);
    writeCommand(250,"helo " + InetAddress.getLocalHost().getHostName());
    writeCommand(250,"mail from: " + strSender);
    writeCommand(250,"rcpt to: "   + strAddressee); 
    // 354 means the server now takes the message body line by line.
    writeCommand(354,"data");
  }
  
  // The following is a utility for seeing if mail is OK
  
  public boolean isMailOK() {
    return bOK;
  }
  
  // Write the mail message
  
  private void sendMailString(String strMessageString) throws Exception 
  {
    boolean bContinue = true;
    int iEnd;
    // The message is split on \n and each line is sent with CRLF. A trailing \n adds no empty
    // line, and an empty message sends only the end marker.
    for(int iBegin=0;bContinue && iBegin<strMessageString.length();) {
      iEnd = strMessageString.indexOf("\n",iBegin);
      if(iEnd<0) {
        iEnd = strMessageString.length();
        bContinue = false;
      }
      String strLine = strMessageString.substring(iBegin,iEnd);
      // A leading dot is doubled so the line is not read as the end of data
      if(strLine.startsWith(".")) {
        strLine = "." + strLine;
      }
      writeCommand(strLine);
      iBegin = iEnd + 1;
    }
    mailEnd();
  }

  // Write the end of the mail message
  
  private void mailEnd() throws IOException 
  {
    // A lone dot ends the data, and its 250 reply decides isMailOK.
    writeCommand(250,".");
    skt.close();
  }
  
  // Commands which expect returns from mail server
  
  private void writeCommand(int iCheck, String str) throws IOException 
  {
    writeCommand(str);
    checkReturn(iCheck);
  }
  
  // Write line of text to the mail server unconditionally
  
  private void writeCommand(String str) 
  {
    // SMTP needs CRLF whatever the platform, hence print rather than println.
    pw.print(str);
    pw.print("\r\n");
    pw.flush();
  }
  
  // Process return from most recent command

  private void checkReturn(int iCheck) throws IOException 
  {
    String str = br.readLine();
    String strCheck = Integer.toString(iCheck);
    // Only the leading code is compared, and a closed connection (null) also counts as failure.
    if(str == null || !str.startsWith(strCheck)) {
      bOK = false;
    }
  }
}
