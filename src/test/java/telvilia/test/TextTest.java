/*
 * Checks text helpers: HTML tables turned into tab-separated text, tags and entities stripped, and
 * spans cut between start and stop delimiters from a path, a FileAsciiRead or a URL. It also
 * covers spaces turned into tabs, delimited strings split into typed arrays and HTML pages written
 * to disk. Files live in a TemporaryFolder that JUnit makes fresh for each test and deletes
 * afterwards. The URL case reads from an HttpServer that its own test starts and stops.
 */
package telvilia.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import telvilia.ConvertHtmlTable;
import telvilia.ConvertSpaces;
import telvilia.ConvertString;
import telvilia.ConvertStringToArray;
import telvilia.CreateHtmlFile;
import telvilia.FileAsciiRead;
import telvilia.HtmlCodeUtility;

// HTML tables and code, spaces to tabs, strings to arrays, HTML files.
public class TextTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * One header row and one data row, then a row with an empty cell and a cell holding &nbsp; and
	 * a <br />; &#044; is the comma entity.
	 */
	static String strTable = "<table><tr><th width=\"50\">Name</th><th>Qty</th></tr>\n"
		+ "<tr><td>Nut</td><td>1&#044;000</td></tr><tr><td></td><td>x&nbsp;y<br />z</td></tr></table>";

	@Test
	public void htmlTablesToText() {
		// Cells are joined by tabs and rows by newlines, &nbsp; becomes a space and <br /> a
		// newline, so the last cell spans two lines and the empty cell leaves a leading tab.
		assertEquals("Name\tQty\nNut\t1,000\n\tx y\nz\n", HtmlCodeUtility.tableToString(strTable));
		assertNull(HtmlCodeUtility.tableToString(null));
		// The same table gives different expected output here: no tab between the header cells,
		// and the <br /> is dropped.
		assertEquals("NameQty\nNut\t1,000\n\tx yz\n", ConvertHtmlTable.toString(strTable));
		// Trimming puts a space into the empty cell before its tab and drops the final newline.
		assertEquals("Name\tQty\nNut\t1,000\n \tx y\nz", HtmlCodeUtility.trimHtmlTable(HtmlCodeUtility.tableToString(strTable)));
		// Two tabs in a row get a space between them, and spaces before a tab shrink to one.
		assertEquals("a\t \tb\n \tc", HtmlCodeUtility.trimHtmlTable("a\t\tb\n  \tc"));
		assertEquals("It's bold \"x\"", HtmlCodeUtility.stripHtmlCode("<p>It&#39;s <b>bold</b> &quot;x&quot;</p>"));
		// a header attribute with regex characters; the last row without its optional </tr>
		String strLoose = "<table><tr><th width=\"50\" title=\"Cost (+tax)\">Cost</th></tr><tr><td>5</td></table>";
		// The parentheses and plus in the title must be read as plain text, and a missing last
		// </tr> still ends the row.
		assertEquals("Cost\n5\n", HtmlCodeUtility.tableToString(strLoose));
		assertEquals("Cost\n5\n", ConvertHtmlTable.toString(strLoose));
	}

	/**
	 * TemporaryFolder.newFile fails if the name already exists, so each name is written only once
	 * per test.
	 */
	File write(String strName, String strText) throws Exception {
		File f = folder.newFile(strName);
		Files.writeString(f.toPath(), strText);
		return f;
	}

	@Test
	public void htmlLinesBetweenDelimitersFromFileOrUrl() throws Exception {
		String[] strStarts = {"<b>"}, strStops = {"</b>"};
		File fA = write("a.html", "<b>A1</b><b>A2</b>\n");
		// B1 and its </b> sit on separate lines, and the expected "<b>B1</b>" shows the line break
		// dropped when the span is joined.
		File fB = write("b.html", "<i>I1</i>\n<b>B1\n</b>");
		// each file is read from its start, whatever the last file left
		assertEquals("<b>A1</b>", HtmlCodeUtility.getHtmlLines(fA.getPath(), strStarts, strStops)[0]);
		assertEquals("<b>B1</b>", HtmlCodeUtility.getHtmlLines(new FileAsciiRead(fB.getPath()), strStarts, strStops)[0]);
		assertEquals("<b>A1</b>", HtmlCodeUtility.getHtmlLines(new FileAsciiRead(fA.getPath()), strStarts, strStops)[0]);
		assertEquals("<b>B1</b>", HtmlCodeUtility.getHtmlLines(fB.getPath(), strStarts, strStops)[0]);
		// <u> is missing: null, and the file is read again from the start for the others
		assertArrayEquals(new String[] {"<i>I1</i>", null, "<b>B1</b>"}, HtmlCodeUtility.getHtmlLines(
			new FileAsciiRead(fB.getPath()), new String[] {"<i>", "<u>", "<b>"}, new String[] {"</i>", "</u>", "</b>"}));
		// "_" skips to the next line; no stop takes the rest of the line
		assertEquals("<b>B1", HtmlCodeUtility.getHtmlLines(new FileAsciiRead(fB.getPath()), "_`<b>", ""));
		// With no match at all the result is null rather than an array.
		assertNull(HtmlCodeUtility.getHtmlLines(new FileAsciiRead(fA.getPath()), "<u>", "</u>"));

		// Port 0 lets the system pick a free loopback port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler ignores the request path, so the file name in the URL plays no part.
		server.createContext("/", exchange -> {
			byte[] b = Files.readAllBytes(fA.toPath());
			exchange.sendResponseHeaders(200, b.length);
			exchange.getResponseBody().write(b);
			exchange.close();
		});
		server.start();
		try {
			String strUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.html";
			assertEquals("<b>A1</b>", HtmlCodeUtility.getHtmlLines(strUrl, strStarts, strStops)[0]);
		} finally {
			// Stopping in finally frees the port even when the assertion fails; 0 means no wait
			// for open exchanges.
			server.stop(0);
		}
	}

	@Test
	public void spacesToTabs() {
		// Runs of two or more spaces become one tab while single spaces stay: "a  b c   d" gives
		// a, tab, "b c", tab, d.
		assertEquals("a\tb c\td", ConvertSpaces.toTab("a  b c   d"));
		// With 3, only runs of three or more count, so the two spaces stay and the five become one
		// tab.
		assertEquals("a  b\tc ", ConvertSpaces.toTab("a  b     c ", 3));
		assertEquals("end ", ConvertSpaces.toTab("end "));
	}

	@Test
	public void stringsToArrays() {
		// The separator is a regular expression: a comma with an optional space after it.
		assertArrayEquals(new String[] {"a", "b", "c"}, ConvertString.toString("a, b,c", ", ?"));
		assertNull(ConvertString.toString("", ","));
		// A piece that won't parse comes back as Integer.MIN_VALUE for ints and NaN for doubles;
		// JUnit counts NaN as equal to NaN in the double array check.
		assertArrayEquals(new int[] {5, Integer.MIN_VALUE, 7}, ConvertString.toInteger("5,abc,7", ","));
		assertArrayEquals(new double[] {1.5, Double.NaN, -2}, ConvertString.toDouble("1.5;x;-2", ";"), 0);
		// "T" is true, while "F" and "f" are false.
		assertArrayEquals(new boolean[] {false, true, false}, ConvertString.toBoolean("F T f", " "));
		assertArrayEquals(new String[] {"a", "b"}, ConvertStringToArray.toString(" a \t b "));
		// This class splits on whitespace and ignores the outer blanks, and 7.6 is rounded to 8
		// rather than cut to 7.
		assertArrayEquals(new int[] {5, Integer.MIN_VALUE, 8}, ConvertStringToArray.toInteger("5 abc 7.6"));
		// The bar is taken as a literal separator here.
		assertArrayEquals(new double[] {1, 2.5}, ConvertStringToArray.toDouble("1|2.5", "|"), 0);
		assertArrayEquals(new boolean[] {false, false, true}, ConvertStringToArray.toBoolean("false F yes"));
		assertNull(ConvertStringToArray.toInteger(null));
		assertEquals("x = 1", ConvertString.stripComment("  x = 1 // one"));
		// A line that is only a comment is dropped, leaving two of the three.
		assertArrayEquals(new String[] {"a", "b c"}, ConvertString.stripComment(new String[] {"a // x", "// y", "b c"}));
		assertArrayEquals(new String[] {"a b", "c d e"}, ConvertString.replaceAllVector(new String[] {"a_b", "c_d_e"}, "_", " "));
	}

	@Test
	public void createHtmlFileWritesBody() throws Exception {
		File f = new File(folder.getRoot(), "out.html");
		// Double spaces become &nbsp;&nbsp; and each newline becomes <br> plus a line break; true
		// reports a written file.
		assertTrue(CreateHtmlFile.createBody(f.getPath(), "Title", "monospace", "a  b\nc"));
		assertEquals("<!doctype html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>Title</title>\n</head>\n"
			+ "<font face=\"monospace\">\n<body>\n<p>\na&nbsp;&nbsp;b<br>\nc\n</p>\n</body>\n</font>\n</html>\n",
			Files.readString(f.toPath()));
		// The three-argument form writes no font element and overwrites the page from the last
		// call.
		CreateHtmlFile.createBody(f.getPath(), "T", "x");
		assertEquals("<!doctype html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>T</title>\n</head>\n"
			+ "<body>\n<p>\nx\n</p>\n</body>\n</html>\n", Files.readString(f.toPath()));
		// A missing parent folder makes the call return false instead of throwing.
		assertFalse(CreateHtmlFile.createBody(new File(folder.getRoot(), "no/such/folder/out.html").getPath(), "T", "x"));
	}
}
