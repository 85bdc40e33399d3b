/*
 * Shows a paged, live-updating quote table. onResume builds the symbol list from a saved order or
 * a server fetch, splits it into pages, opens a TCP socket on a port chosen by the network-mode
 * preference, and calls connectSocketMethod. That method sends the current page's symbols (plus
 * any in symlist22), reads one header line to build the column titles, loads a first snapshot into
 * listOfPhonebookfull, and starts two handler loops. runnerdata polls the socket through
 * getDataFromSocket, overwrites matching rows in place and raises the dirty flag; runner redraws
 * the list when that flag is set. The page buttons and spinner change pagenumber and rerun the
 * subscribe; onPause and the Back and Home keys close the socket and stop both loops, while
 * background tasks fill two news tickers and a banner slider.
 */
package com.belmetra.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;
import com.belmetra.screen.util.Utillity;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import ss.com.bannerslider.Slider;

/**
 * All connection, paging and view state below is static, so every instance of this activity shares
 * it and it outlives finish(). onResume resets pagenumber, the counters and the dirty flag, but
 * data2 and symlist22 carry over.
 */
public class fullMarketWatch extends Activity {
    /**
     * Zero-based index of the page being shown, from 0 to pagelength. Each page covers
     * itemperlistfull symbols of marketwatchlist1, starting at pagenumber * itemperlistfull.
     */
    private static int pagenumber = 0;
   /**
    * Holds the rows of the current page only, in the order of marketwatchlist1.
    * loadFirstTimeSymbol rebuilds it and getDataFromSocket edits its elements in place, so the
    * adapter built over it shows updates after notifyDataSetChanged.
    */
   static List<Phonebookfull> listOfPhonebookfull = new ArrayList<Phonebookfull>();
    /**
     * Both handlers are bound to the looper of the thread that first initializes this class.
     * handfull runs the redraw loop runner, and handdatafull runs the socket poll runnerdata.
     */
    public static  Handler handfull = new Handler();
    public static  Handler handdatafull = new Handler();
    static fullPhonebookAdapter adapter = null;
    private String prefitemfull, prefscreen, prefdata;
    /**
     * Full ordered symbol list across all pages; paging takes slices of it by offset and length.
     */
    public static ArrayList<String> marketwatchlist1 = new ArrayList<String>();
    /**
     * Spinner labels run from 1 to pagelength + 1, so a spinner position equals the zero-based
     * page number.
     */
    public static ArrayList<Integer> pagelist = new ArrayList<Integer>();
    /**
     * rowlength is the size of marketwatchlist1 and itemperlistfull is the page size from
     * preferences. pagelength is the zero-based index of the last page, not the page count.
     */
    private static int rowlength, itemperlistfull, pagelength;
    /**
     * Delays in milliseconds: intgetscreen between redraws after a change, and intgetdata between
     * socket polls. onResume overwrites both from preferences.
     */
    private static long intgetscreen = 250, intgetdata = 200;
    private String prefIme, preUser, prePass;
    private static String userpassimei;
    private static Socket socket = null;
    private static DataOutputStream dataOutputStream = null;
    private static DataInputStream dataInputStream = null;
    private static String symbl = "";
    /**
     * getDataFromSocket sets this after a parsed update, and runner clears it when it redraws, so
     * the redraw loop skips notifyDataSetChanged when nothing new arrived.
     */
    private static boolean dirty = false;
    /**
     * intgetport is the quote socket port: 1235 for the "3g" mode and 1234 for "2g". intcount
     * counts redraws and is reset in onResume.
     */
    private static int intgetport = 1235, intcount = 0;
    private static ListView list;
    /**
     * Header columns parsed from the first line the socket returns. It is filled only while null
     * and then reused, so later headers do not change the title row.
     */
    private static String[] data2;
    private static LinearLayout lvtextpage, lintitle;
    /**
     * One dot view per page in the pagination strip; the dot at index pagenumber carries the
     * selected drawable.
     */
    private static TextView[] textpage;
    private static TextView[] textttl;
    private Spinner spinnerpage;
    private TextView txtmktpageshow;
     /**
      * Extra symbols appended to every subscription after the page's own symbols, skipping any
      * already on the page.
      */
     static List<String> symlist22 = new ArrayList<String>();
    private static String strdisporder;
    /**
     * Column titles shown in the title row, taken from data2[0] after dropping entries that
     * contain "value".
     */
    private static ArrayList<String> depthcollist = new ArrayList<String>();
    private ScrollTextView scrolltext;
    private ScrollTextView scrolltextfoot;
    /**
     * The current activity, kept in a static field so the static methods and runnables can build
     * views and show toasts.
     */
    private static Context context;
    private Slider slider;
    private AdapterMainSlider banneradapter;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullmarketwatch);
        context = this;
        // permitAll lifts the StrictMode thread checks. Without it, the socket connect, writes and
        // reads this activity performs on the main thread would be rejected as network access from
        // that thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        System.out.println("on create----------------");

        list = (ListView) findViewById(R.id.listview);
        list.setClickable(true);
        lvtextpage = (LinearLayout) findViewById(R.id.pagination);

        Button btnmktprevpage = (Button) findViewById(R.id.btnmktprevpage);
        Button btnmktnextpage = (Button) findViewById(R.id.btnmktnextpage);
        Button btnfontplus = (Button) findViewById(R.id.btnfontplus);
        Button btnfontminus = (Button) findViewById(R.id.btnfontminus);
        txtmktpageshow = (TextView) findViewById(R.id.txtmktpageshow);
        spinnerpage = (Spinner) findViewById(R.id.spinnerpage);
        lintitle = (LinearLayout) findViewById(R.id.lintitle);
        scrolltext = (ScrollTextView) findViewById(R.id.textnews);
        scrolltextfoot = (ScrollTextView) findViewById(R.id.textnews22);
        // FONT_SIZE is read from the saved preference (16 when unset) before any title views are
        // built, because loadFirstTimeSymbol2full sizes its text from it.
        SystemParameters.FONT_SIZE = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefChkSelected", 16);


        btnfontplus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Reads the stored size rather than FONT_SIZE and steps by 2 within 10 to 22. From
                // the default 16, presses give 18, 20 and 22; the next would be 24, so only the
                // toast shows. Views already on screen keep their size, and the new value applies
                // where FONT_SIZE is next read, such as the title row on the next subscribe.
                int fontsize = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefChkSelected", 16);
                fontsize = fontsize + 2;
                if (fontsize > 22) {
                    Toast.makeText(context, "This is Maximum Font size.", Toast.LENGTH_SHORT).show();
                }
                else {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editorchkSelected = sharedPrefs.edit();
                    editorchkSelected.putInt("prefChkSelected", fontsize);
                    editorchkSelected.commit();
                    SystemParameters.FONT_SIZE = fontsize;
                }
            }
        });
        btnfontminus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Same scheme downwards: 16 gives 14, 12 and 10, then 8 is below the floor and
                // only the toast shows.
                int fontsize = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefChkSelected", 16);
                fontsize = fontsize - 2;
                if (fontsize < 10) {
                    Toast.makeText(context, "This is Minimum Font size.", Toast.LENGTH_SHORT).show();
                }
                else {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editorchkSelected = sharedPrefs.edit();
                    editorchkSelected.putInt("prefChkSelected", fontsize);
                    editorchkSelected.commit();
                    SystemParameters.FONT_SIZE = fontsize;
                }
            }
        });
        spinnerpage.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // The spinner position is the zero-based page. pgttl is the page count because
                    // pagelength is the last page index, so pagelength 2 shows "/ 3".
                    pagenumber = position;
                    int pgttl = pagelength + 1;
                    txtmktpageshow.setText("/ " + pgttl);
                    // The loops are stopped before re-subscribing. connectSocketMethod starts them
                    // again only after the new snapshot loads, so if it fails with an I/O error
                    // first, they stay stopped.
                    stopHandlerSocket();
                    connectSocketMethod();
                    // Deselects every dot and re-selects the current one on each pass, so after
                    // the loop only textpage[pagenumber] is selected. A page number past the end
                    // of textpage throws and ends in the toast below.
                    for (int i = 0; i < textpage.length; i++) {
                            textpage[i].setBackgroundResource(R.drawable.circle_deselect);
                            textpage[pagenumber].setBackgroundResource(R.drawable.circle_select);
                    }

                }
                catch (Exception e) {
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        btnmktprevpage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // On the first page the number stays at 0, but the code below still
                    // re-subscribes and reloads that same page.
                    if (pagenumber == 0) {
                        Toast.makeText(context, "You are on First Page.\nThere is no Previous Page available.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        pagenumber--;
                    }
                    int pgttl = pagelength+1;
                    txtmktpageshow.setText("/ " + (pgttl));
                    // Moves the spinner to the new page so its label and pagenumber agree.
                    spinnerpage.setSelection(pagenumber);
                    stopHandlerSocket();
                    connectSocketMethod();
                    for (int i = 0; i < textpage.length; i++) {
                            textpage[i].setBackgroundResource(R.drawable.circle_deselect);
                            textpage[pagenumber].setBackgroundResource(R.drawable.circle_select);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnmktnextpage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // pagelength is the last valid index, so the number never passes it. On the
                    // last page, the same page is reloaded after the toast.
                    if (pagenumber == pagelength) {
                        Toast.makeText(context, "You are on Last Page.\nThere is no Next Page available.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        pagenumber++;
                    }
                    int pgttl = pagelength+1;
                    txtmktpageshow.setText("/ " + (pgttl));
                    spinnerpage.setSelection(pagenumber);
                    stopHandlerSocket();
                    connectSocketMethod();
                    for (int i = 0; i < textpage.length; i++) {
                            textpage[i].setBackgroundResource(R.drawable.circle_deselect);
                            textpage[pagenumber].setBackgroundResource(R.drawable.circle_select);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A mode other than "3g" or "2g" leaves intgetport at its current static value.
        String prefmode = PreferenceManager.getDefaultSharedPreferences(this).getString("prfmode", "3g").trim();
        if (prefmode.equalsIgnoreCase("3g")) {
            intgetport = 1235;
        }
        else if (prefmode.equalsIgnoreCase("2g")) {
            intgetport = 1234;
        }
        slider = findViewById(R.id.banner_slider1);
        try {
            // The slider needs its image loader set before any adapter is attached below.
            Slider.init(new PicassoImageLoadingService(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
        // Banner setup waits 1500 ms. A banner list already held in SystemParameters is reused;
        // otherwise GetBannerList fetches one and attaches the adapter when it finishes.
        slider.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("call slider postdelayed====");
                if (SystemParameters.bannerlist.size() > 0) {
                    try {
                    banneradapter = new
                            AdapterMainSlider(SystemParameters.bannerlist);
                    slider.setAdapter(banneradapter);
                    slider.setInterval(5000);
                    slider.setSelectedSlide(0);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }
                else {
                    try {
                        GetBannerList taskbanner = new GetBannerList();
                        // From Honeycomb on, execute() queues tasks on a serial executor. The
                        // thread pool lets this task run alongside the news tasks instead of
                        // waiting behind them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            taskbanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            taskbanner.execute();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        },1500);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Redraw loop that reposts itself after every run: after intgetscreen ms when it just redrew,
     * after 50 ms when nothing changed. While idle, a new update waits at most about 50 ms before
     * it is shown. An exception, such as adapter still being null, skips the repost, and the loop
     * stays stopped until connectSocketMethod posts it again.
     */
    static Runnable runner = new Runnable() {
        public void run() {
            try {

                if (dirty) {
                    dirty = false;
                    adapter.notifyDataSetChanged();
                    intcount++;
                    handfull.postDelayed(runner, intgetscreen);
                }
                else {
                    handfull.postDelayed(runner, 50);
                }

            }
            catch (Exception e) {
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };

    /**
     * Poll loop: one socket read per run, then a repost after intgetdata ms. getDataFromSocket
     * catches its own errors, so a failed read does not end the loop.
     */
    static Runnable runnerdata = new Runnable() {
        public void run() {
            try {
                getDataFromSocket();
                handdatafull.postDelayed(runnerdata, intgetdata);
            }
            catch (Exception e) {
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };
    /**
     * Matches each parsed record to the page rows by symbol, ignoring case, and overwrites that
     * row's fields. Records for symbols not on the page are ignored, and a row with no record
     * keeps its values. Unlike the snapshot, whose entries hold a value at [k][0] and a status at
     * [k][1], here every field is its own entry and only [k][0] is read: each odd index feeds colN
     * and the next even index feeds colNst.
     */
    protected static void getDataFromSocket() {
        try {
            // the newest line that has already come, parsed; none when nothing has
            String[][][] dataparse = MarketWatch.readFeed(new BufferedReader(new InputStreamReader(
                    socket.getInputStream()), 8192));
            if (dataparse != null) {
                for (int j = 0; j < listOfPhonebookfull.size(); j++) {
                    Phonebookfull pb = listOfPhonebookfull.get(j);
                    for (int i = 0; i < dataparse.length; i++) {
                        // Every record is checked against every row, so when one read carries the
                        // same symbol twice, both are applied in order and the later one wins.
                        if (pb.getCol0().equalsIgnoreCase(dataparse[i][0][0])) {
                            // Writing the record's own spelling replaces any case difference in
                            // the stored symbol.
                            pb.setCol0(dataparse[i][0][0]);
                            pb.setCol1(dataparse[i][1][0]);
                            pb.setCol1st(dataparse[i][2][0]);
                            pb.setCol2(dataparse[i][3][0]);
                            pb.setCol2st(dataparse[i][4][0]);
                            pb.setCol3(dataparse[i][5][0]);
                            pb.setCol3st(dataparse[i][6][0]);
                            // Pairs past the third are optional. Each is written only when the
                            // record's length passes the check in front of it, and fields a
                            // shorter record lacks keep their earlier values.
                            if (dataparse[i].length >= 8) {
                                pb.setCol4(dataparse[i][7][0]);
                                pb.setCol4st(dataparse[i][8][0]);
                            }
                            if (dataparse[i].length >= 10) {
                                pb.setCol5(dataparse[i][9][0]);
                                pb.setCol5st(dataparse[i][10][0]);
                            }
                            if (dataparse[i].length >= 12) {
                                pb.setCol6(dataparse[i][11][0]);
                                pb.setCol6st(dataparse[i][12][0]);
                            }
                            if (dataparse[i].length >= 14) {
                                pb.setCol7(dataparse[i][13][0]);
                                pb.setCol7st(dataparse[i][14][0]);
                            }
                            if (dataparse[i].length >= 16) {
                                pb.setCol8(dataparse[i][15][0]);
                                pb.setCol8st(dataparse[i][16][0]);
                            }
                            if (dataparse[i].length >= 18) {
                                pb.setCol9(dataparse[i][17][0]);
                                pb.setCol9st(dataparse[i][18][0]);
                            }
                            if (dataparse[i].length >= 20) {
                                pb.setCol10(dataparse[i][19][0]);
                                pb.setCol10st(dataparse[i][20][0]);
                            }
                            if (dataparse[i].length >= 22) {
                                pb.setCol11(dataparse[i][21][0]);
                                pb.setCol11st(dataparse[i][22][0]);
                            }
                            if (dataparse[i].length >= 24) {
                                pb.setCol12(dataparse[i][23][0]);
                                pb.setCol12st(dataparse[i][24][0]);
                            }
                            if (dataparse[i].length >= 26) {
                                pb.setCol13(dataparse[i][25][0]);
                                pb.setCol13st(dataparse[i][26][0]);
                            }
                            if (dataparse[i].length >= 28) {
                                pb.setCol14(dataparse[i][27][0]);
                                pb.setCol14st(dataparse[i][28][0]);
                            }
                            if (dataparse[i].length >= 30) {
                                pb.setCol15(dataparse[i][29][0]);
                                pb.setCol15st(dataparse[i][30][0]);
                            }
                            if (dataparse[i].length >= 32) {
                                pb.setCol16(dataparse[i][31][0]);
                                pb.setCol16st(dataparse[i][32][0]);
                            }
                        }
                    }
                }
                // Set whenever a record set was read, even if none matched a row on this page;
                // runner then calls notifyDataSetChanged on its next run.
                dirty = true;
            }
            else {
                System.out.println("readline()==null");
            }
        }
        catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Back and Home both close the socket and stop the loops before the activity finishes. Back
     * also starts MainMenu with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
     * existing MainMenu in the task; Home moves the task to the background.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopSocket();
            stopHandlerSocket();
            finish();
            Intent inten = new Intent(fullMarketWatch.this, MainMenu.class);
            inten.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(inten);
            consumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            stopSocket();
            stopHandlerSocket();
            finish();
            moveTaskToBack(true);
            consumed = true;
        } else
            consumed = super.onKeyDown(keyCode, event);
        return consumed;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // onResume opens the socket and starts the polls again
        stopSocket();
        stopHandlerSocket();
    }
    /**
     * Rebuilds everything for page 0 on each resume, since page size, mode and refresh rates may
     * have changed in preferences meanwhile. The order matters: the socket is opened before
     * connectSocketMethod writes to it, and marketwatchlist1, rowlength and pagelength are set
     * before the spinner, the dots and the page slice use them.
     */
    protected void onResume() {
        super.onResume();
        try {
            // Closes any earlier connection and removes pending loop runs first, so the setup
            // below starts from no socket and no scheduled loops.
            stopSocket();
            stopHandlerSocket();
        }
        catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
        System.out.println("on resume marketwatch----------------");
        pagenumber = 0;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The page size must parse as a positive integer. Non-numeric text throws here, and zero
        // makes the page arithmetic below divide by zero; neither is caught in this method.
        prefitemfull = sharedPrefs.getString("Itemperpage2", "7").trim();
        itemperlistfull = Integer.parseInt(prefitemfull);
        String prefmode = sharedPrefs.getString("prfmode", "3g").trim();
        if (prefmode.equalsIgnoreCase("3g")) {
            intgetport = 1235;
            // Refresh delays are stored as strings in milliseconds: 250 and 200 by default for
            // "3g", 450 and 400 for "2g". Any other mode keeps the previous static values.
            prefscreen = sharedPrefs.getString("ScreenRef3g", "250").trim();
            intgetscreen = Long.parseLong(prefscreen);
            prefdata = sharedPrefs.getString("DataRef3g", "200").trim();
            intgetdata = Long.parseLong(prefdata);
        }
        else if (prefmode.equalsIgnoreCase("2g")) {
            intgetport = 1234;
            prefscreen = sharedPrefs.getString("ScreenRef2g", "450").trim();
            intgetscreen = Long.parseLong(prefscreen);
            prefdata = sharedPrefs.getString("DataRef2g", "400").trim();
            intgetdata = Long.parseLong(prefdata);
        }
        try {
            System.out.println("on resume marketwatch connect socket");
            // stopSocket above normally leaves the field null, so a new connection opens here; the
            // Socket constructor connects before returning, on the main thread. If it fails, the
            // field stays null, and the resulting NullPointerException from connectSocketMethod is
            // caught by the try around that call.
            if (socket != null) {
                System.out.println("socket not null running");
            }
            else {
                System.out.println("create socket connection");
                socket = new Socket("www.quotefeed.example", intgetport);
            }
        } catch (UnknownHostException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            System.out.println("socket error on resume1");
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            System.out.println("socket error on resume2");
            e.printStackTrace();
        }
        // A saved order such as "[AAA, BBB]" takes precedence over the server list; an empty
        // string means no order was saved.
        strdisporder = sharedPrefs.getString("orderarray", "");
        preUser = sharedPrefs.getString("userName", "");
        prePass = sharedPrefs.getString("passWord", "");
        prefIme = sharedPrefs.getString("imEi", "");
        // Each credential is percent-encoded so the string can be appended as a query to the
        // symbol and data URLs.
        userpassimei = "username=" + Uri.encode(preUser) + "&password=" + Uri.encode(prePass) + "&imei=" + Uri.encode(prefIme);
        if ("".equals(strdisporder)) {
            try {
                // The list is cleared before the fetch, so if the fetch fails it stays empty and
                // the screen shows a single empty page.
                marketwatchlist1.clear();
                String scriplink = SystemParameters.symbolReceiverURL + userpassimei;
                String[] script = Utillity.getSymbols(scriplink);
                marketwatchlist1 = new ArrayList<String>(Arrays.asList(script));

            } catch (Exception e) {
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
        else {
            marketwatchlist1.clear();
            // Strips the brackets of a list's toString form and splits on commas: "[AAA, BBB]"
            // gives AAA and BBB.
            String strreplaceorder = strdisporder.replace("[", "").replace("]", "").trim();
            StringTokenizer strordertoken = new StringTokenizer(strreplaceorder, ",");
            while (strordertoken.hasMoreTokens()) {
                marketwatchlist1.add(strordertoken.nextToken().trim());
            }
        }
        rowlength = marketwatchlist1.size();
        // Integer division already floors, so pagelength ends as the zero-based last page. 15
        // symbols at 7 per page give 15/7 = 2, so pages 0 to 2. 14 symbols also give 2, but the
        // exact fit lowers it to 1, so pages 0 and 1. An empty list gives 0, one empty page.
        pagelength = (int) Math.ceil(rowlength / itemperlistfull);
        if (rowlength > 0 && rowlength % itemperlistfull == 0) {
            pagelength = pagelength - 1;
        }
        int pgttl = pagelength + 1;
        pagelist.clear();
        // Spinner labels are one-based: pgttl 3 gives 1, 2 and 3.
        for (int i = 1; i <= pgttl; i++) {
            pagelist.add(i);
        }
        ArrayAdapter adapterpage = new ArrayAdapter(this, R.layout.custom_spinner_list, pagelist);
        adapterpage.setDropDownViewResource(R.layout.customer_spinner);
        spinnerpage.setAdapter(adapterpage);
        adapterpage.notifyDataSetChanged();
        spinnerpage.setSelection(pagenumber);
        txtmktpageshow.setText("/ " + (pgttl));
        // With the counter and the dirty flag cleared, the redraw loop starts idle until the first
        // socket update arrives.
        intcount = 0;
        dirty = false;
        // The dots must be rebuilt after pagelength is known and before any listener indexes
        // textpage with the page number.
        addPageImage();
        try {
            // Subscribes page 0, loads its snapshot and starts both loops. Failures it does not
            // handle itself, such as a null socket, end in the toast below.
            connectSocketMethod();
        }
        catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Both tickers are refetched on every resume, in parallel on the thread pool; a failure to
        // start either task is ignored.
        try {
            DownloadNews tasknews = new DownloadNews();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                tasknews.execute();
            }
        }
        catch (Exception e) {
        }
        try {
            DownloadNewsfoot tasknewsf = new DownloadNewsfoot();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tasknewsf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                tasknewsf.execute();
            }
        }
        catch (Exception e) {
        }

    }

    /**
     * Rebuilds the pagination strip with pagelength + 1 dots, 8 px square with a 3 px left margin,
     * marking the dot for pagenumber as selected. It must run after pagelength is computed, with
     * pagenumber within 0 to pagelength.
     */
    private static void addPageImage() {
        lvtextpage.removeAllViews();
       textpage = new TextView[pagelength+1];
        for (int i = 0; i < textpage.length; i++) {
            textpage[i] = new TextView(context);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(3, 0, 0, 0);
            textpage[i].setLayoutParams(para);
            textpage[i].setHeight(8);
            textpage[i].setWidth(8);
            textpage[i].setGravity(Gravity.CENTER_HORIZONTAL);
            textpage[i].setBackgroundResource(R.drawable.circle_deselect);
                textpage[pagenumber].setBackgroundResource(R.drawable.circle_select);
            lvtextpage.addView(textpage[i]);
        }
    }
    /**
     * Subscribes the open socket to the current page: it sends the page's symbols, reads one reply
     * line, builds the title row from it, reloads the page snapshot, then restarts the poll and
     * redraw loops. The loops are posted only after loadFirstTimeSymbol has attached the adapter,
     * because runner calls that adapter.
     */
    public static void connectSocketMethod() {

        int offset, len;
        // The page slice is [offset, len). For page 2 of 15 symbols at 7 per page, offset is 14
        // and len 21 is clamped to 15, so the slice holds one symbol.
        offset = pagenumber * itemperlistfull;
        len = offset + itemperlistfull;
        if (len > rowlength) {
            len = rowlength;
        }

        symbl = "";
        List<String> syalert = new ArrayList<String>();
        for (int i = offset; i < len; i++) {
            syalert.add(marketwatchlist1.get(i).trim());
        }
        // Symbols from symlist22 are added after the page's own unless already present, so every
        // page subscribes them. They get no rows in listOfPhonebookfull, which loadFirstTimeSymbol
        // builds from the page slice alone.
        for (int j = 0; j < symlist22.size(); j++) {
            String syn = symlist22.get(j).trim();
            if (!syalert.contains(syn)) {
                syalert.add(syn);
            }
        }
        // The list's toString gives "[AAA, BBB]"; removing the brackets and the comma spaces
        // yields "AAA,BBB".
        symbl = syalert.toString().replace("[", "").replace("]", "").replace(", ", ",");
        System.out.println("symbol runningpage=" + symbl);
        System.out.println("connect socket");
        try {
            System.out.println("on create marketwatch connect socket");
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            // writeUTF prefixes the text with a two-byte length and encodes it in modified UTF-8.
            // A request over 65535 encoded bytes throws, and the IOException catch below reports
            // it.
            dataOutputStream.writeUTF("<Symbol>" + symbl + "</Symbolend>");
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOutputStream.flush();
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true); // turn off Nagle's algorithm
            // The first reply line is the header for this subscription. readLine blocks the main
            // thread until a line end or end of stream, and maps each byte straight to a char.
            String msg = dataInputStream.readLine();
            System.out.println("msg symbol first time=" + msg);
            // Titles are built first, then rows; loadFirstTimeSymbol replaces the adapter that
            // runner notifies.
            loadFirstTimeSymbol2full(msg);
            loadFirstTimeSymbol();
            // Removing before posting leaves a single pending run of each loop, even when this
            // method is called while the loops are already running.
            handdatafull.removeCallbacks(runnerdata);
            handdatafull.post(runnerdata);
            handfull.removeCallbacks(runner);
            handfull.post(runner);
        } catch (UnknownHostException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
    /**
     * Builds the title row from the header line. The bracketed, comma-separated list in data2[0]
     * is split, any title containing "value" in any case is dropped, and each remaining title
     * becomes one green, single-line, centred TextView. "[Symbol, Bid, Value, Ask]" shows Symbol,
     * Bid and Ask.
     */
    private static void loadFirstTimeSymbol2full(String msg) {
        try {
            String[] data = Utillity.splitquote(msg);
            if (data2 == null) {
                data2 = Utillity.splitcol(msg);
            }
            depthcollist.clear();
            String listsymbol = "";
            String listtitle = data2[0].trim();
            System.out.println("listtitle=" + listtitle);

            for (int i = 0; i < data.length; i++) {
                listsymbol = listsymbol + data[i].trim() + "*";
            }
            String strreplacetitle = listtitle.replace("[", "").replace("]", "").trim();
            StringTokenizer titletoken = new StringTokenizer(strreplacetitle, ",");
            while (titletoken.hasMoreTokens()) {
                String title = titletoken.nextToken().trim();
                if (!title.toLowerCase().contains("value")) {
                    depthcollist.add(title);
                }
            }
            lintitle.removeAllViews();
            textttl = new TextView[depthcollist.size()];
            // Widths are converted from dp to pixels: the first column gets 150 dp and the others
            // 100 dp, with 5 dp padding above and below each title.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
            int width0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            for (int i = 0; i < textttl.length; i++) {
                textttl[i] = new TextView(context);
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textttl[i].setLayoutParams(para);
                textttl[i].setPadding(0, pad, 0, pad);
                if (i == 0) {
                    textttl[i].setWidth(width0);
                }
                else {
                    textttl[i].setWidth(width);
                }
                textttl[i].setTextColor(Color.GREEN);
                textttl[i].setSingleLine(true);
                // Text size uses the stored font size in dip units, so a change from the font
                // buttons shows here on the next subscribe.
                textttl[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, SystemParameters.FONT_SIZE);
                textttl[i].setGravity(Gravity.CENTER);
                textttl[i].setText("" + depthcollist.get(i));
                lintitle.addView(textttl[i]);
            }
        }
        catch (Exception e) {
            // A failure keeps whatever titles were already added, and the lines after the catch
            // still run.
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        System.out.println("depthcollist=" + depthcollist);
    }

    /**
     * Reloads the current page's rows from the data URL and attaches a new adapter over them. Rows
     * follow the page's symbol order, and a symbol with no matching record gets no row. A response
     * of 3 characters or fewer leaves the page empty.
     */
    public static void loadFirstTimeSymbol() {
        int offset, len;
        offset = pagenumber * itemperlistfull;
        len = offset + itemperlistfull;
        if (len > rowlength) {
            len = rowlength;
        }
        // Cleared before the fetch, so a failed load shows an empty page rather than the previous
        // page's rows.
        listOfPhonebookfull.clear();
        try {
            String datalink = SystemParameters.dataReceiverURL13 + userpassimei;
            System.out.println("datalink==" + SystemParameters.dataReceiverURL13);
            String datareceived = Utillity.getdata(datalink);
            System.out.println("datareceived==" + datareceived);
            if (datareceived.length() > 3) {

                String[][][] dataparse = Utillity.parseData(datareceived);
               System.out.println("dataparse.length==" + dataparse.length + "===" + marketwatchlist1.size());
                System.out.println("offset==" + offset + "===" + len);
                for (int i = offset; i < len; i++) {
                    System.out.println("marketwatchlist1.get(i)==" + marketwatchlist1.get(i));
                    // Records 0 and 1 of the parsed response are never matched. The search starts
                    // at index 2 and stops at the first record whose first entry equals the
                    // symbol, ignoring case.
                    for (int j = 2; j < dataparse.length; j++) {
                        System.out.println("dataparse[j][0][0]==" + dataparse[j][0][0] + "==" + marketwatchlist1.get(i));
                        if (marketwatchlist1.get(i).equalsIgnoreCase(dataparse[j][0][0])) {
                           System.out.println("dataparse[" + j + "].length==" + dataparse[j].length);
                            // Each record entry holds a value at [k][0] and its paired status at
                            // [k][1]. The constructor takes the symbol followed by 16 pairs; each
                            // branch copies a fixed number of leading pairs and fills the rest
                            // with "" and "2". A 9-entry record, for example, reaches the length
                            // >= 9 branch, which copies pairs 1 to 7 and pads 9 more.
                            if (dataparse[j].length >= 17) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], dataparse[j][10][0],
                                        dataparse[j][10][1], dataparse[j][11][0], dataparse[j][11][1],
                                        dataparse[j][12][0], dataparse[j][12][1], dataparse[j][13][0],
                                        dataparse[j][13][1], dataparse[j][14][0], dataparse[j][14][1],
                                        dataparse[j][15][0], dataparse[j][15][1], "", "2"));
                            } else if (dataparse[j].length >= 16) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], dataparse[j][10][0],
                                        dataparse[j][10][1], dataparse[j][11][0], dataparse[j][11][1],
                                        dataparse[j][12][0], dataparse[j][12][1], dataparse[j][13][0],
                                        dataparse[j][13][1], dataparse[j][14][0], dataparse[j][14][1],
                                        "", "2", "", "2"));
                            } else if (dataparse[j].length >= 15) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], dataparse[j][10][0],
                                        dataparse[j][10][1], dataparse[j][11][0], dataparse[j][11][1],
                                        dataparse[j][12][0], dataparse[j][12][1], dataparse[j][13][0],
                                        dataparse[j][13][1], "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 14) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], dataparse[j][10][0],
                                        dataparse[j][10][1], dataparse[j][11][0], dataparse[j][11][1],
                                        dataparse[j][12][0], dataparse[j][12][1], "", "2", "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 13) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], dataparse[j][10][0],
                                        dataparse[j][10][1], dataparse[j][11][0], dataparse[j][11][1],
                                        "", "2", "", "2", "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 12) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], dataparse[j][10][0],
                                        dataparse[j][10][1], "", "2", "", "2", "", "2", "", "2", "", "2" , "", "2"));
                            } else if (dataparse[j].length >= 11) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], "", "2", "", "2", "",
                                        "2", "", "2", "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 10) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 9) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 8) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], "", "2", "", "2", "", "2",
                                        "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 7) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2",
                                        "", "2", "", "2", "", "2", "", "2"));
                            } else if (dataparse[j].length >= 6) {
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], "", "2", "", "2", "", "2", "", "2", "", "2", "",
                                        "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2"));
                            } else {
                                // a short row: the columns it lacks are empty and unchanged
                                String[][] row = Arrays.copyOf(dataparse[j], 17);
                                // Arrays.copyOf pads the row with nulls up to 17 entries, and each
                                // null becomes an empty pair, so all 16 pairs can be read below. A
                                // 4-entry record keeps pairs 1 to 3 and gets 13 filler pairs.
                                for (int k = dataparse[j].length; k < row.length; k++) {
                                    row[k] = new String[] {"", "2"};
                                }
                                dataparse[j] = row;
                                listOfPhonebookfull.add(new Phonebookfull(dataparse[j][0][0], dataparse[j][1][0],
                                        dataparse[j][1][1], dataparse[j][2][0], dataparse[j][2][1],
                                        dataparse[j][3][0], dataparse[j][3][1], dataparse[j][4][0],
                                        dataparse[j][4][1], dataparse[j][5][0], dataparse[j][5][1],
                                        dataparse[j][6][0], dataparse[j][6][1], dataparse[j][7][0],
                                        dataparse[j][7][1], dataparse[j][8][0], dataparse[j][8][1],
                                        dataparse[j][9][0], dataparse[j][9][1], dataparse[j][10][0],
                                        dataparse[j][10][1], dataparse[j][11][0], dataparse[j][11][1],
                                        dataparse[j][12][0], dataparse[j][12][1], dataparse[j][13][0], dataparse[j][13][1], dataparse[j][14][0], dataparse[j][14][1], dataparse[j][15][0], dataparse[j][15][1],
                                        dataparse[j][16][0], dataparse[j][16][1]));
                            }
                            // Only the first matching record is used for each symbol.
                            break;
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // A new adapter is attached even after a failed load, so the list always shows the current
        // contents of listOfPhonebookfull, possibly none.
        adapter = new fullPhonebookAdapter(context, listOfPhonebookfull);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Closes the socket and then its two streams, nulling each field so onResume opens a fresh
     * connection. If closing the socket throws, its field stays set, the later closes are skipped,
     * and the error is shown as a toast.
     */
    public static void stopSocket() {
        System.out.println("socket close");
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (dataOutputStream != null) {
                dataOutputStream.close();
                dataOutputStream = null;
            }
            if (dataInputStream != null) {
                dataInputStream.close();
                dataInputStream = null;
            }

        }
        catch (IOException e) {
            Toast.makeText(context, "" + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Removes any pending run of both loops. It leaves the socket open, so a page change reuses
     * the same connection.
     */
    public static void stopHandlerSocket() {
        System.out.println("socket handler stop");
        try {
            handfull.removeCallbacks(runner);
            handdatafull.removeCallbacks(runnerdata);
        }
        catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the footer ticker text off the main thread. A failed request returns the empty
     * string, which then replaces the ticker text.
     */
    public class DownloadNewsfoot extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            try {
                response = CustomHttpClient.executeHttpGet1(SystemParameters.newsReceiverURLfooter);
                System.out.println("news=" + response);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // onPostExecute runs on the main thread, where the view may be changed;
                // startScroll is called after each new text is set.
                scrolltextfoot.setText("" + result);
                scrolltextfoot.startScroll();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * Same flow as DownloadNewsfoot, but for the upper ticker, using newsReceiverURL.
     */
    public class DownloadNews extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            try {
                response = CustomHttpClient.executeHttpGet1(SystemParameters.newsReceiverURL);
                System.out.println("news=" + response);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                scrolltext.setText("" + result);
                scrolltext.startScroll();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * Fetches the banner list and replaces the shared SystemParameters.bannerlist, which the
     * delayed run in onCreate reuses when it is not empty.
     */
    private class GetBannerList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response = "";
            try {
                SharedPreferences sharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(fullMarketWatch.this);
                String preUserMM = sharedPrefs.getString("userName", "");
                String prePassMM = sharedPrefs.getString("passWord", "");
                // Uri.encode escapes "$" and "\", which replaceAll would otherwise treat as
                // special in the replacement text. Each placeholder is replaced wherever it occurs
                // in the URL.
                response = CustomHttpClient
                        .executeHttpGet1(SystemParameters.BANNER_URL
                                .replaceAll("<mobileno>", Uri.encode(preUserMM)).replaceAll("<pinnumber>", Uri.encode(prePassMM)));

            } catch (Exception e) {

            }
            // Any failure returns the empty string, which onPostExecute treats as no banners.
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // The shared list is cleared first, so an empty or failed response leaves no banners
            // and the slider is not set up.
            SystemParameters.bannerlist.clear();
            try {
                if (res.trim().length() > 0) {
                    // One banner per line, with fields split on commas: the line "a,b,c" gives
                    // name a and URL b. A line without a comma gets an empty URL, and fields after
                    // the second are only printed.
                    String[] lines = res.trim().split("\n");
                    for (int i = 0; i < lines.length; i++) {
                        BannerBean banner = new BannerBean();
                        System.out.println(i + "=res=" + lines[i]);
                        String[] fields = lines[i].split(",");
                        for (int k = 0; k < fields.length; k++) {
                            banner.setBannerName(fields[0]);
                            banner.setBannerUrl(fields.length > 1 ? fields[1] : "");
                            System.out.println(k + "=res=" + fields[k]);
                        }
                        SystemParameters.bannerlist.add(banner);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Same slider setup as the delayed run in onCreate: interval 5000, starting at
                // slide 0.
                if (SystemParameters.bannerlist.size() > 0) {
                    banneradapter = new
                            AdapterMainSlider(SystemParameters.bannerlist);
                    slider.setAdapter(banneradapter);
                    slider.setInterval(5000);
                    slider.setSelectedSlide(0);
                }
            }
            catch (Exception c) {
                c.printStackTrace();
            }
        }
    }
}
