/*
 * Covers the quote screens fed over sockets by the local quote-feed server. These are the paged
 * market watch, the sixteen-column full market watch with its news tickers and banner slider,
 * market depth for one symbol with a grid of symbols, and the market-depth menu. Each test logs in
 * first. The After method stops the sockets and poll handlers these screens keep in static fields,
 * so one test's feed does not run on into the next. A separate test checks that a feed poll
 * returns, rather than blocking, when the socket sends nothing.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetra.screen.util.SystemParameters;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ss.com.bannerslider.Slider;

/** Market watch, full market watch, market depth, market depth from the menu. */
public class MarketScreensTest extends AppTest {

    @After
    public void stopFeeds() {
        MarketWatch.stopSocket();
        MarketWatch.stopHandlerSocket();
        fullMarketWatch.stopSocket();
        fullMarketWatch.stopHandlerSocket();
        MarketDepth.stopHandlerSocket2();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void marketWatchPagesFollowTheFeed() throws Exception {
        login();
        MarketWatch mw = start(MarketWatch.class);
        ListView list = mw.findViewById(R.id.listview);
        // Five rows show on the first of two pages, with KELBANK first.
        assertEquals(5, list.getAdapter().getCount());
        Phonebook first = (Phonebook) list.getAdapter().getItem(0);
        assertEquals("KELBANK", first.getcol0());
        assertEquals("1 / 2", text(mw.findViewById(R.id.txtmktpageshow)));

        // After a second of polling the adapter holds a new row object, so updates replace rows
        // rather than editing them in place.
        idle(1000);
        assertNotSame(first, list.getAdapter().getItem(0));

        mw.findViewById(R.id.btnmktnextpage).performClick();
        // The second page starts with PETRONIX.
        assertEquals("PETRONIX", ((Phonebook) list.getAdapter().getItem(0)).getcol0());
        mw.findViewById(R.id.btnmktnextpage).performClick();
        // A further next click on the last page only shows a toast.
        assertEquals("You are on Last Page.\nThere is no Next Page available.", toast());
    }

    @Test
    public void rowArrowOpensPriceAlertOrMarketDepth() throws Exception {
        login();
        MarketWatch mw = start(MarketWatch.class);
        ListView list = mw.findViewById(R.id.listview);
        Phonebook row = (Phonebook) list.getAdapter().getItem(1);

        // The row arrow opens a two-item chooser: item 1 opens the price alert, and item 0 opens
        // market depth.
        list.getAdapter().getView(1, null, list).findViewById(R.id.mwh_scrip_row_next_image2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(Alert.class.getName(), alert.getComponent().getClassName());
        assertEquals(5, alert.getIntExtra("status", 0));
        // Alert receives status 5, the row's getcol3 value as ltp, and the row's symbol.
        assertEquals(row.getcol3(), alert.getStringExtra("ltp"));
        assertEquals("ORIFIN", alert.getStringExtra("tvsymbol"));

        list.getAdapter().getView(1, null, list).findViewById(R.id.mwh_scrip_row_next_image2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent depth = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketDepth.class.getName(), depth.getComponent().getClassName());
        assertEquals("ORIFIN", depth.getStringExtra("sentsymbol"));
    }

    @Test
    public void fullMarketWatchShowsFeedTitlesPagesTickersAndBanners() throws Exception {
        login();
        // Rows per page are read from the Itemperpage2 preference, set here to 5.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Itemperpage2", "5").commit();
        ActivityController<fullMarketWatch> controller = Robolectric.buildActivity(fullMarketWatch.class).setup();
        fullMarketWatch f = controller.get();
        List<String> bound = new ArrayList<String>();
        // Slider.init installs a loader that records each url instead of drawing it, so the test
        // can see which banners were bound.
        Slider.init((url, imageView) -> bound.add(url));

        LinearLayout titles = f.findViewById(R.id.lintitle);
        // The title row has 16 header cells, from Symbol to OI.
        assertEquals(16, titles.getChildCount());
        assertEquals("Symbol", text(titles.getChildAt(0)));
        assertEquals("OI", text(titles.getChildAt(15)));
        ListView list = f.findViewById(R.id.listview);
        assertEquals(5, list.getAdapter().getCount());
        // ten symbols at five a page make two pages
        assertEquals("/ 2", text(f.findViewById(R.id.txtmktpageshow)));
        f.findViewById(R.id.btnmktnextpage).performClick();
        // Page two starts with PETRONIX, as in the plain market watch.
        assertEquals("PETRONIX", ((Phonebookfull) list.getAdapter().getItem(0)).getCol0());

        f.findViewById(R.id.btnfontplus).performClick();
        // One press of the font-plus button raises the shared font size to 18.
        assertEquals(18, SystemParameters.FONT_SIZE);
        // the feed stops while the screen is away and starts again when it comes back
        controller.pause();
        // The poll is a static runnable on a static handler, and pausing removes it.
        assertFalse(fullMarketWatch.handdatafull.hasCallbacks(fullMarketWatch.runnerdata));
        controller.resume();
        // Resuming posts the runnable again.
        assertTrue(fullMarketWatch.handdatafull.hasCallbacks(fullMarketWatch.runnerdata));

        // Two seconds let the feed deliver the news line and the disclaimer line.
        idle(2000);
        assertEquals("Markets open steady; energy names lead early trade while finance stocks stay range-bound.",
                text(f.findViewById(R.id.textnews)));
        assertEquals("Rates are indicative only. Trade at your own risk.", text(f.findViewById(R.id.textnews22)));
        // The slider can bind the same url more than once, so the check dedupes the urls and keeps
        // them in the order first seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the first slide, then the next one five seconds on
        assertEquals(List.of("http://www.quotefeed.example/Banners/banner1.png",
                "http://www.quotefeed.example/Banners/banner2.png"), new ArrayList<String>(new LinkedHashSet<String>(bound)));
    }

    @Test
    public void marketDepthShowsTheSymbolAndATouchedCellSwitchesIt() throws Exception {
        login();
        // The sentsymbol extra names the symbol to show.
        start(new Intent(app, MarketDepth.class).putExtra("sentsymbol", "GRIDCO"));
        // fifteen values: the eighth is the close, the stand-in's base price
        assertEquals("158.20", MarketDepth.text[7].getText().toString());
        idle(1000);
        // A second of polling leaves the close unchanged, because the feed keeps GRIDCO's close at
        // 158.20.
        assertEquals("158.20", MarketDepth.text[7].getText().toString());

        // MarketDepth keeps its value views in a static array, and the grid is reached through
        // their root view.
        GridView grid = ((View) MarketDepth.text[0].getParent().getParent()).getRootView().findViewById(R.id.gridview);
        // The grid holds all ten symbols.
        assertEquals(10, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("KELBANK", text(cell.findViewById(R.id.grid_item_image)));
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on a cell switches the shown symbol, with no up event needed.
        cell.findViewById(R.id.mobilelayout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("KELBANK", MarketDepth.symbolName);
        // The close now shows KELBANK's base price, 612.40.
        assertEquals("612.40", MarketDepth.text[7].getText().toString());

        // a cell the grid hands back for another symbol shows and opens that symbol
        View recycled = grid.getAdapter().getView(1, cell, grid);
        // Passing the first cell as convertView makes the adapter reuse it, so both its text and
        // its touch handler must be rebound to ORIFIN.
        assertEquals("ORIFIN", text(recycled.findViewById(R.id.grid_item_image)));
        recycled.findViewById(R.id.mobilelayout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("ORIFIN", MarketDepth.symbolName);
    }

    @Test
    public void feedPollsDoNotWaitForASilentFeed() throws Exception {
        // A single-thread scheduler closes the socket after five seconds, so a blocking read would
        // last until then and fail the four-second limit below.
        ScheduledExecutorService watchdog = Executors.newSingleThreadScheduledExecutor();
        // The client connects into the listener's backlog, and nothing is ever written to it.
        try (ServerSocket silent = new ServerSocket(0); Socket s = new Socket("localhost", silent.getLocalPort())) {
            // a poll that waited for a line would hold the main thread until this closes the socket
            watchdog.schedule(() -> {
                s.close();
                return null;
            }, 5, TimeUnit.SECONDS);
            long start = System.nanoTime();
            // readFeed returns null when no line is ready.
            assertNull(MarketWatch.readFeed(new BufferedReader(new InputStreamReader(s.getInputStream()))));
            Field socket = fullMarketWatch.class.getDeclaredField("socket");
            socket.setAccessible(true);
            // fullMarketWatch polls a static socket field, which is set here by reflection to the
            // silent connection.
            socket.set(null, s);
            fullMarketWatch.getDataFromSocket();
            // Both polls together must finish within four seconds, before the watchdog's close at
            // five.
            assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4));
        } finally {
            // shutdownNow cancels the pending close when the test ends first, and the try block
            // has already closed the socket.
            watchdog.shutdownNow();
        }
    }

    @Test
    public void marketDepthMenuOpensTheTappedSymbol() throws Exception {
        login();
        MarketDepthMainmenu m = start(MarketDepthMainmenu.class);
        ListView list = m.findViewById(R.id.listview);
        // The menu lists all ten symbols.
        assertEquals(10, list.getAdapter().getCount());
        // Position 5 is the sixth symbol, PETRONIX.
        list.performItemClick(null, 5, 5);
        Intent depth = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketDepth.class.getName(), depth.getComponent().getClassName());
        // The tapped symbol reaches MarketDepth through the sentsymbol extra.
        assertEquals("PETRONIX", depth.getStringExtra("sentsymbol"));
    }
}
