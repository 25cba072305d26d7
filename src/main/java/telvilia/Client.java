package telvilia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

// Client used to send a message to a SocketServer and get a response.
public class Client {
   int    iEndMessage = 0;
   int    iPort;
   InetAddress address;

   // Constructor: set the host name and port, for further use.
   public Client(String strHost, int iPort) {
      this.iPort = iPort;
      try {
         this.address = InetAddress.getByName(strHost);
      }
      catch(Exception exc) {
         System.out.println(exc.toString());
      }
   }

   // Create a Socket connection to the server, send a string to the server and
   // wait for a string response.
   public String processClientMessage(String strToServer) {
      try (Socket connection = new Socket(address, iPort)) {
         BufferedInputStream bis =
               new BufferedInputStream(connection.getInputStream());
         // Both streams use US-ASCII, so each character read or written is one byte.
         InputStreamReader isr = new InputStreamReader(bis, "US-ASCII");
         BufferedOutputStream bos =
               new BufferedOutputStream(connection.getOutputStream());
         OutputStreamWriter osw = new OutputStreamWriter(bos, "US-ASCII");

         // The message ends with one character of value iEndMessage (0 by default), and the reply
         // is read up to a 0 character as well.
         osw.write(strToServer + (char)iEndMessage);
         // Flush so the buffered request reaches the server before the blocking read below.
         osw.flush();

         int iFromServer;
         StringBuffer strbfFromServer = new StringBuffer();
         // Read until the end-of-message character or the end of the stream.
         while ((iFromServer = isr.read()) != 0 && iFromServer != -1) {
            strbfFromServer.append((char)iFromServer);
         }
         strbfFromServer.substring(0, strbfFromServer.length() - 1);

         connection.close();
         return strbfFromServer.toString();
      }
      catch (Exception exc) {
         System.out.println("Exception: " + exc);
         // Any failure to connect, send or read gives null rather than a partial reply.
         return null;
      }
   }
}
