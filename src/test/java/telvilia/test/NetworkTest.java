/*
 * Runs the socket client and the mail sender against small servers on the loopback address. Each
 * server handles one connection inside a CompletableFuture, so the test thread can act as the
 * client. serveOnce reads a message up to a zero character and answers it. smtpSession plays an
 * SMTP server, replying to each command and recording every line received, so the exact lines sent
 * can be compared. Each future is awaited with a ten-second limit.
 */
package telvilia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import telvilia.Client;
import telvilia.JavaMail;

// A socket server's answer, a message through an SMTP server, both on 127.0.0.1.
public class NetworkTest {
	// One connection: read the message up to char 0, answer it (ended by char 0 or not at all).
	static CompletableFuture<String> serveOnce(ServerSocket serverSocket, String strEnd) {
		return CompletableFuture.supplyAsync(() -> {
			try (Socket socket = serverSocket.accept()) {
				InputStream is = socket.getInputStream();
				String strMessage = "";
				// Reading stops at the zero terminator or at end of stream (read returns -1), and
				// the zero itself is not kept.
				for (int iChar = is.read(); iChar > 0; iChar = is.read())
					strMessage += (char) iChar;
				// strEnd sets how the answer ends. With "\0rest" the client must stop at the zero
				// and ignore "rest"; with "" the answer ends only when the socket closes.
				socket.getOutputStream().write(("answer to " + strMessage + strEnd).getBytes("US-ASCII"));
				return strMessage;
			} catch (Exception exc) {
				// Wrapping the checked exception lets a server failure surface through future.get.
				throw new RuntimeException(exc);
			}
		});
	}

	@Test
	public void clientSendsMessageAndReturnsAnswer() throws Exception {
		// Port 0 lets the system pick a free port. The one listening socket serves both exchanges,
		// one accept each.
		try (ServerSocket serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			Client client = new Client("127.0.0.1", serverSocket.getLocalPort());
			// Each processClientMessage call makes its own connection, so a fresh serveOnce is
			// started for every message.
			CompletableFuture<String> future = serveOnce(serverSocket, "\0rest");
			assertEquals("answer to hello", client.processClientMessage("hello"));
			assertEquals("hello", future.get(10, TimeUnit.SECONDS));
			future = serveOnce(serverSocket, "");
			assertEquals("answer to bye", client.processClientMessage("bye"));
			assertEquals("bye", future.get(10, TimeUnit.SECONDS));
		}
		// Nothing is expected to listen on port 1, and the failed connection must give null rather
		// than an exception.
		assertNull(new Client("127.0.0.1", 1).processClientMessage("nobody listens"));
	}

	// One SMTP session: answers each command, records every line received.
	static CompletableFuture<List<String>> smtpSession(ServerSocket serverSocket, String strRcptReply) {
		return CompletableFuture.supplyAsync(() -> {
			List<String> strLines = new ArrayList<>();
			try (Socket socket = serverSocket.accept()) {
				BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
				// The server greets first with code 220, as SMTP requires.
				pw.print("220 peer ready\r\n");
				pw.flush();
				boolean bData = false;
				for (String str = br.readLine(); str != null; str = br.readLine()) {
					strLines.add(str);
					String strReply = "250 ok";
					// In data mode, body lines get no reply and only the lone "." gets 250. A helo
					// without a host name is refused with 501, and the rcpt reply is the one each
					// test chooses.
					if (bData)
						strReply = str.equals(".") ? "250 queued" : null;
					else if (str.startsWith("helo"))
						strReply = str.startsWith("helo ") ? "250 hello" : "501 host name required";
					else if (str.startsWith("rcpt"))
						strReply = strRcptReply;
					else if (str.equals("data"))
						strReply = "354 end with .";
					// The flag is updated after the reply is chosen, so the data command itself
					// gets 354 and the lines after it count as body until ".".
					bData = str.equals("data") || (bData && !str.equals("."));
					// A null reply means the line is taken silently.
					if (strReply != null) {
						pw.print(strReply + "\r\n");
						pw.flush();
					}
				}
			} catch (Exception exc) {
				throw new RuntimeException(exc);
			}
			return strLines;
		});
	}

	@Test
	public void javaMailSendsThroughSmtpServer() throws Exception {
		// The fixed port 25 is used because JavaMail is given only a host. On Unix-like systems
		// ports below 1024 usually need extra privileges.
		try (ServerSocket serverSocket = new ServerSocket(25, 5, InetAddress.getByName("127.0.0.1"))) {
			CompletableFuture<List<String>> future = smtpSession(serverSocket, "250 ok");
			JavaMail mail = new JavaMail("127.0.0.1", "lab@example.org", "student@example.org",
				"Subject: marks\n\nline one\n.dot line");
			assertTrue(mail.isMailOK());
			// The expected session is helo with the local host name, lowercase mail from and rcpt
			// to, data, the body split at line ends, and a closing ".". The body line ".dot line"
			// arrives as "..dot line", because SMTP doubles a leading period so it cannot end the
			// body early.
			assertEquals(List.of("helo " + InetAddress.getLocalHost().getHostName(), "mail from: lab@example.org",
				"rcpt to: student@example.org", "data", "Subject: marks", "", "line one", "..dot line", "."),
				future.get(10, TimeUnit.SECONDS));

			// A 550 reply to rcpt must make isMailOK false. The future is still awaited so the
			// session has ended before the socket closes.
			future = smtpSession(serverSocket, "550 no such user");
			assertFalse(new JavaMail("127.0.0.1", "lab@example.org", "nobody@example.org", "text").isMailOK());
			future.get(10, TimeUnit.SECONDS);
		}
	}
}
