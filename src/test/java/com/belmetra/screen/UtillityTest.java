/*
 * Feeds fixed strings and a local HTTP server to the static parsers of Utillity and checks the
 * arrays and strings they return. Page rows are separated by * and fields by commas, while the
 * socket feed wraps the title row and each quote in tag pairs.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belmetra.screen.util.Utillity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The parsers of the server's pages and of the socket feed that the market screens rest on. */
public class UtillityTest extends AppTest {

    @Test
    public void viewInfoRowsBecomeValueAndStatusPairs() {
        // Row 0 is the time line, whose label gains a colon; row 1 keeps only the titles, dropping
        // the status ones; in data rows the symbol has a null status and each value is paired with
        // the status after it, so GRIDCO,158.10,0,158.20,1 gives three pairs.
        String[][][] d = Utillity.parseData("Time,10:00:00*Symbol,Bid,BidStatus,LTP,LTPStatus*GRIDCO,158.10,0,158.20,1*VOLTEX,2954.00,2,2953.90,1*");
        assertEquals("Time:", d[0][0][0]);
        assertArrayEquals(new String[] {"Symbol", "Bid", "LTP"}, new String[] {d[1][0][0], d[1][1][0], d[1][2][0]});
        assertEquals(3, d[2].length);
        assertArrayEquals(new String[] {"GRIDCO", null}, d[2][0]);
        assertArrayEquals(new String[] {"158.20", "1"}, d[2][2]);
        assertArrayEquals(new String[] {"2954.00", "2"}, d[3][1]);
    }

    @Test
    public void feedLinesSplitIntoTitlesAndQuoteRows() {
        String line = "<Col>Symbol,Bid,LTP<Colend><Quote>GRIDCO,158.10,0,158.20,1<Quoteend><Quote>VOLTEX,2954.00,2,2953.90,1<Quoteend>";
        assertEquals("Symbol,Bid,LTP", Utillity.splitcol(line)[0]);
        String[] quotes = Utillity.splitquote(line);
        // splitquote leaves an empty string after the last quote end, and both splitters give an
        // empty array when their tag is absent.
        assertArrayEquals(new String[] {"GRIDCO,158.10,0,158.20,1", "VOLTEX,2954.00,2,2953.90,1", ""}, quotes);
        assertEquals(0, Utillity.splitquote("<Col>Symbol<Colend>").length);
        assertEquals(0, Utillity.splitcol("GRIDCO,158.10,0").length);

        // parseData2 keeps each field as its own cell, statuses included, so the LTP value sits at
        // index 3 and its status at index 4.
        String[][][] rows = Utillity.parseData2(quotes[0] + "*" + quotes[1] + "*");
        assertEquals(2, rows.length);
        assertEquals("GRIDCO", rows[0][0][0]);
        assertEquals("158.20", rows[0][3][0]);
        assertEquals("1", rows[1][4][0]);
    }

    @Test
    public void pageWithoutItsEndMarkIsReadWholeAndAnErrorPageIsNone() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the base address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] body = "Time,10:00:00<br />".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/down") ? 500 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            // The body lacks the page's end mark, yet getdata reads all of it and turns the <br />
            // into *; a 500 response gives null.
            assertEquals("Time,10:00:00*", Utillity.getdata(base + "/page"));
            assertNull(Utillity.getdata(base + "/down"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void splitKeepsEmptyParts() {
        // An empty field between two separators stays in the result, and input without the
        // separator comes back as one element.
        assertArrayEquals(new String[] {"A", "", "B"}, Utillity.split("A,,B", ","));
        assertArrayEquals(new String[] {"AURAGAS"}, Utillity.split("AURAGAS", ","));
    }
}
