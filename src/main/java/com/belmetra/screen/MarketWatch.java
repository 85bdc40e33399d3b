/*
 * Shows the user's symbols a page at a time, each row holding six live values with their statuses.
 * It also holds the helpers MarketDepth shares (loadSymbols, openSocket, readFeed, subscribe,
 * close) and the refresh rates and query string they set. onResume opens the socket, loads the
 * symbols and works out the page count. connectSocketMethod then fills the page from one HTTP
 * fetch, subscribes the page's symbols and starts two main-thread loops: runnerdata merges feed
 * lines into listOfPhonebook and sets dirty, and runner redraws when dirty is set.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;
import com.belmetra.screen.util.Utillity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The user's symbols, a page at a time, with the first six feed values of each kept live over the
 * socket feed.
 */
public class MarketWatch extends Activity {
    /**
     * Zero-based; onResume resets it to 0 and the buttons keep it between 0 and pagelength.
     */
    private static int pagenumber = 0;
    static List<Phonebook> listOfPhonebook = new ArrayList<Phonebook>();
    public static Handler handmw = new Handler();
    public static Handler handdatamw = new Handler();
    static PhonebookAdapter adapter = null;
    public static ArrayList<String> marketwatchlist = new ArrayList<String>();
    /**
     * rowlength is the number of symbols, itemperlist the page size from the Itemperpage1
     * preference (default 5), and pagelength the zero-based index of the last page.
     */
    private static int rowlength, itemperlist, pagelength;
    // screen and data refresh in ms, read by openSocket for MarketDepth too
    static long intgetscreen = 250, intgetdata = 200;
    // the user's query string, set by loadSymbols
    static String userpassimei;
    private static Socket socket = null;
    private static BufferedReader inp = null;
    /**
     * Set by getDataFromSocket after a line is merged and cleared by runner, so the list redraws
     * once per refresh however many lines came.
     */
    private static boolean dirty = false;
    private static ListView list;
    private static TextView txtmktpageshow, txttitle;
    private static Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketwatch);
        context = this;
        // Permitting everything lets the HTTP and socket calls run on the main thread, where
        // handler runnables and click listeners make them, without StrictMode rejecting them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        list = (ListView) findViewById(R.id.listview);
        txtmktpageshow = (TextView) findViewById(R.id.txtmktpageshow);
        txttitle = (TextView) findViewById(R.id.txttitle);
        Button btnmktprevpage = (Button) findViewById(R.id.btnmktprevpage);
        Button btnmktnextpage = (Button) findViewById(R.id.btnmktnextpage);

        btnmktprevpage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (pagenumber == 0) {
                    Toast.makeText(context, "You are on First Page.\nThere is no Previous Page available.", Toast.LENGTH_SHORT).show();
                } else {
                    pagenumber--;
                    // The running loops are removed before connectSocketMethod posts new ones, so
                    // only one pair runs after a page change.
                    stopHandlerSocket();
                    connectSocketMethod();
                }
            }
        });
        btnmktnextpage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (pagenumber == pagelength) {
                    Toast.makeText(context, "You are on Last Page.\nThere is no Next Page available.", Toast.LENGTH_SHORT).show();
                } else {
                    pagenumber++;
                    stopHandlerSocket();
                    connectSocketMethod();
                }
            }
        });
    }

    /**
     * Checks every 50 ms while nothing is new; after a redraw it waits intgetscreen, for example
     * 250 ms in 3g mode.
     */
    static Runnable runner = new Runnable() {
        public void run() {
            if (dirty) {
                dirty = false;
                adapter.notifyDataSetChanged();
                handmw.postDelayed(runner, intgetscreen);
            } else {
                handmw.postDelayed(runner, 50);
            }
        }
    };

    static Runnable runnerdata = new Runnable() {
        public void run() {
            getDataFromSocket();
            handdatamw.postDelayed(runnerdata, intgetdata);
        }
    };

    /**
     * The user's symbols in the saved order, or as the server lists them when no order is saved.
     */
    static ArrayList<String> loadSymbols(Context ctx) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The encoded credentials and device id saved at login become the query string that the
        // HTTP fetches of both screens append, so this method must run before those fetches.
        userpassimei = "username=" + Uri.encode(sharedPrefs.getString("userName", "")) + "&password="
                + Uri.encode(sharedPrefs.getString("passWord", "")) + "&imei=" + Uri.encode(sharedPrefs.getString("imEi", ""));
        String strdisporder = sharedPrefs.getString("orderarray", "");
        ArrayList<String> symbols = new ArrayList<String>();
        if ("".equals(strdisporder)) {
            symbols.addAll(Arrays.asList(Utillity.getSymbols(SystemParameters.symbolReceiverURL + userpassimei)));
        } else {
            // The saved order is a bracketed, comma-separated list: "[ABC, XYZ]" yields ABC and
            // XYZ. StringTokenizer returns no empty tokens between adjacent commas.
            StringTokenizer strordertoken = new StringTokenizer(strdisporder.replace("[", "").replace("]", "").trim(), ",");
            while (strordertoken.hasMoreTokens()) {
                symbols.add(strordertoken.nextToken().trim());
            }
        }
        return symbols;
    }

    /**
     * Opens the socket feed on the port of the saved mode and reads that mode's refresh rates.
     */
    static Socket openSocket(Context ctx) throws IOException {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Any saved mode other than 2g, ignoring case and spaces, counts as 3g. The rates land in
        // static fields that MarketDepth's loops read too, and each preference must hold a whole
        // number.
        String mode = sharedPrefs.getString("prfmode", "3g").trim().equalsIgnoreCase("2g") ? "2g" : "3g";
        intgetscreen = Long.parseLong(sharedPrefs.getString("ScreenRef" + mode, mode.equals("3g") ? "250" : "450").trim());
        intgetdata = Long.parseLong(sharedPrefs.getString("DataRef" + mode, mode.equals("3g") ? "200" : "400").trim());
        return new Socket("www.quotefeed.example", mode.equals("3g") ? 1235 : 1234);
    }

    /**
     * Reads the newest of the feed's lines that have come, without waiting for one, and returns its
     * rows, one per symbol, each as the symbol followed by its values and their statuses; null
     * when it has none.
     */
    static String[][][] readFeed(BufferedReader reader) throws IOException {
        String readstr = null;
        // Reads only while data is already waiting, so an idle feed returns null at once. Each
        // line read replaces the one before, so only the newest line of a burst is used.
        while (reader.ready()) {
            readstr = reader.readLine();
        }
        if (readstr == null) {
            return null;
        }
        String listsymbol = "";
        // The quotes are trimmed and joined with '*', and the trailing '*' is dropped: quotes A
        // and B become "A*B". No quotes gives null.
        for (String quote : Utillity.splitquote(readstr)) {
            listsymbol = listsymbol + quote.trim() + "*";
        }
        return listsymbol.length() > 0 ? Utillity.parseData2(listsymbol.substring(0, listsymbol.length() - 1)) : null;
    }

    protected static void getDataFromSocket() {
        try {
            String[][][] dataparse = readFeed(inp);
            if (dataparse != null) {
                // Each page row takes the last feed row whose symbol matches its own, ignoring
                // case, and feed symbols not on the page are dropped. Feed cells 0 to 12 supply
                // the symbol and six value/status pairs.
                for (int j = 0; j < listOfPhonebook.size(); j++) {
                    for (int i = 0; i < dataparse.length; i++) {
                        if (listOfPhonebook.get(j).getcol0().equalsIgnoreCase(dataparse[i][0][0])) {
                            String[][] d = dataparse[i];
                            listOfPhonebook.set(j, new Phonebook(d[0][0], d[1][0], d[2][0], d[3][0], d[4][0], d[5][0],
                                    d[6][0], d[7][0], d[8][0], d[9][0], d[10][0], d[11][0], d[12][0]));
                        }
                    }
                }
                dirty = true;
            }
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopSocket();
        // Closing the old socket and removing pending loop posts first keeps a resume from leaving
        // two sockets or two pairs of loops.
        stopHandlerSocket();
        pagenumber = 0;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        itemperlist = Integer.parseInt(sharedPrefs.getString("Itemperpage1", "5").trim());
        try {
            // If this fails, socket stays null, so subscribe throws in connectSocketMethod and its
            // catch shows the error; the loops are never posted.
            socket = openSocket(this);
            inp = new BufferedReader(new InputStreamReader(socket.getInputStream()), 8192);
        } catch (IOException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        marketwatchlist = loadSymbols(this);
        rowlength = marketwatchlist.size();
        // With 12 symbols and 5 a page, pagelength is 11 / 5 = 2, giving pages 0 to 2 shown as "1
        // / 3"; no symbols gives one empty page.
        pagelength = rowlength > 0 ? (rowlength - 1) / itemperlist : 0;
        connectSocketMethod();
    }

    public static void connectSocketMethod() {
        // For page 2 of that example, offset is 10 and len is min(15, 12) = 12, so the page holds
        // symbols 10 and 11.
        int offset = pagenumber * itemperlist;
        int len = Math.min(offset + itemperlist, rowlength);
        List<String> pagesymbols = marketwatchlist.subList(offset, len);
        txtmktpageshow.setText((pagenumber + 1) + " / " + (pagelength + 1));
        loadFirstTimeSymbol(pagesymbols);
        try {
            subscribe(socket, pagesymbols);
            handdatamw.post(runnerdata);
            handmw.post(runner);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Fills the page's rows from the server's current data, in the order of the page.
     */
    private static void loadFirstTimeSymbol(List<String> pagesymbols) {
        listOfPhonebook.clear();
        String datareceived = Utillity.getdata(SystemParameters.dataReceiverURL13 + userpassimei);
        // Row 1 holds the column titles and symbol rows start at 2, each cell holding a value at
        // [0] and its status at [1]. Rows follow the page's order, and a page symbol missing from
        // the answer gets no row. A null or very short answer leaves the list empty.
        if (datareceived != null && datareceived.length() > 3) {
            String[][][] dataparse = Utillity.parseData(datareceived);
            String[][] t = dataparse[1];
            txttitle.setText(t[1][0] + " | " + t[2][0] + " | " + t[3][0] + "\n" + t[4][0] + " | " + t[5][0] + " | " + t[6][0]);
            for (String symbol : pagesymbols) {
                for (int j = 2; j < dataparse.length; j++) {
                    String[][] d = dataparse[j];
                    if (symbol.equalsIgnoreCase(d[0][0])) {
                        listOfPhonebook.add(new Phonebook(d[0][0], d[1][0], d[1][1], d[2][0], d[2][1], d[3][0], d[3][1],
                                d[4][0], d[4][1], d[5][0], d[5][1], d[6][0], d[6][1]));
                    }
                }
            }
        }
        // getDataFromSocket later replaces rows in this same list, and runner asks this adapter to
        // redraw.
        adapter = new PhonebookAdapter(context, listOfPhonebook);
        list.setAdapter(adapter);
    }

    /**
     * Asks the feed for these symbols; they replace those asked for before on the socket.
     */
    static void subscribe(Socket s, List<String> symbols) throws IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(s.getOutputStream());
        // The list "[A, B]" is sent as "<Symbol>A,B</Symbolend>"; writeUTF prefixes it with a
        // two-byte length and encodes it as modified UTF-8.
        dataOutputStream.writeUTF("<Symbol>" + symbols.toString().replace("[", "").replace("]", "").replace(", ", ",") + "</Symbolend>");
        dataOutputStream.flush();
    }

    /**
     * Closes the socket; returns null for the field that held it.
     */
    static Socket close(Socket s) {
        // A close failure is logged and swallowed; returning null lets callers clear their field
        // in one assignment.
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void stopSocket() {
        socket = close(socket);
    }

    public static void stopHandlerSocket() {
        handmw.removeCallbacks(runner);
        handdatamw.removeCallbacks(runnerdata);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopSocket();
            stopHandlerSocket();
            finish();
            startActivity(new Intent(MarketWatch.this, MainMenu.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
