/*
 * Shows the user's symbols in a grid with one live value each, plus fifteen titled values for the
 * symbol named by the sentsymbol extra. onResume loads the symbols, opens a socket and calls
 * connectSocketMethod2. That method seeds everything from one HTTP fetch, subscribes, and starts
 * two main-thread loops: runnerdata applies feed lines and raises dirty, and runner rebuilds the
 * grid whenever dirty is set. The loops, the socket and the views sit in static fields, so
 * stopHandlerSocket2 must run before a restart or before leaving.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetra.screen.util.SystemParameters;
import com.belmetra.screen.util.Utillity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;

/**
 * The user's symbols with their LTP in a grid, and the fifteen feed values of the selected symbol,
 * kept live over the socket feed. Touching a grid cell selects its symbol.
 */
public class MarketDepth extends Activity {
    public static String symbolName = "";
    public static TextView[] text = new TextView[15];
    private static TextView[] textttl = new TextView[15];
    public static Handler handdepth = new Handler();
    public static Handler handdatadepth = new Handler();
    private static ArrayList<String> mdsymbol = new ArrayList<String>();
    /**
     * Parallel to mdsymbol: index k of mdsymbolltp and mdltpstatus holds the shown value and
     * status of its k-th symbol. All three must keep one size, which connectSocketMethod2 sets up
     * before showSymbol writes into them.
     */
    private static ArrayList<String> mdsymbolltp = new ArrayList<String>();
    private static ArrayList<String> mdltpstatus = new ArrayList<String>();
    private static Socket socket = null;
    private static BufferedReader inp = null;
    /**
     * Set by runnerdata once a line is applied and cleared by runner, so many lines between
     * redraws still cost only one grid rebuild.
     */
    private static boolean dirty = false;
    private static GridView gridview;
    private static TextView txtsymbol;
    private static Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketdepth);
        context = this;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        symbolName = getIntent().getStringExtra("sentsymbol");
        gridview = (GridView) findViewById(R.id.gridview);
        txtsymbol = (TextView) findViewById(R.id.txtsymbol);
        LinearLayout lindepth = (LinearLayout) findViewById(R.id.lindepth);
        for (int i = 0; i < 15; i++) {
            LinearLayout row = new LinearLayout(this);
            textttl[i] = new TextView(this);
            textttl[i].setTextColor(Color.GREEN);
            text[i] = new TextView(this);
            text[i].setTextColor(Color.WHITE);
            text[i].setBackgroundResource(R.drawable.gradient_transparent);
            row.addView(textttl[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(text[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            lindepth.addView(row);
        }
    }

    /**
     * Polls every 50 ms while nothing is new; after a rebuild it waits MarketWatch.intgetscreen,
     * which openSocket set, for example 250 ms in 3g mode.
     */
    static Runnable runner = new Runnable() {
        public void run() {
            if (dirty) {
                dirty = false;
                gridview.setAdapter(new ImageAdapter(context, mdsymbol, mdsymbolltp, mdltpstatus));
                handdepth.postDelayed(runner, MarketWatch.intgetscreen);
            } else {
                handdepth.postDelayed(runner, 50);
            }
        }
    };

    static Runnable runnerdata = new Runnable() {
        public void run() {
            try {
                String[][][] dataparse = MarketWatch.readFeed(inp);
                if (dataparse != null) {
                    for (String[][] d : dataparse) {
                        // Feed rows hold the symbol at cell 0, then each value and its status in
                        // alternating cells. Depth value i is at 2i+1 and its status at 2i+2: i =
                        // 0 reads cells 1 and 2, and i = 14 reads cells 29 and 30. The grid takes
                        // cells 5 and 6, the third value.
                        showSymbol(d[0][0], d[5][0], d[6][0]);
                        if (symbolName.equalsIgnoreCase(d[0][0])) {
                            for (int i = 0; i < 15; i++) {
                                showDepth(i, d[2 * i + 1][0], d[2 * i + 2][0]);
                            }
                        }
                    }
                    dirty = true;
                }
            } catch (Exception e) {
                // The loop re-posts itself below even after a failed read, so one bad line does
                // not stop the feed.
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            handdatadepth.postDelayed(runnerdata, MarketWatch.intgetdata);
        }
    };

    /**
     * Keeps a grid symbol's LTP and its status.
     */
    private static void showSymbol(String symbol, String ltp, String status) {
        // indexOf matches case-sensitively, unlike the selected-symbol test; a symbol not in
        // mdsymbol changes nothing.
        int i = mdsymbol.indexOf(symbol);
        if (i >= 0) {
            mdsymbolltp.set(i, ltp);
            mdltpstatus.set(i, status);
        }
    }

    /**
     * Shows one value of the selected symbol, its background telling its status.
     */
    private static void showDepth(int i, String value, String status) {
        text[i].setText(value);
        if ("0".equals(status)) {
            text[i].setBackgroundResource(R.drawable.gradient_blue);
        } else if ("1".equals(status)) {
            text[i].setBackgroundResource(R.drawable.gradient_red);
        } else {
            text[i].setBackgroundResource(R.drawable.gradient_transparent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the loops and closing the previous socket first keeps a second resume from
        // leaving two pairs of loops posting against an old stream.
        stopHandlerSocket2();
        socket = MarketWatch.close(socket);
        // loadSymbols also sets MarketWatch.userpassimei, which connectSocketMethod2 appends to
        // its request, so it has to run first.
        mdsymbol = MarketWatch.loadSymbols(this);
        try {
            socket = MarketWatch.openSocket(this);
            inp = new BufferedReader(new InputStreamReader(socket.getInputStream()), 8192);
        } catch (IOException e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        connectSocketMethod2();
    }

    /**
     * Loads the grid and the selected symbol's values from the server, then follows them on the
     * socket feed.
     */
    public static void connectSocketMethod2() {
        txtsymbol.setText(symbolName);
        mdsymbolltp.clear();
        mdltpstatus.clear();
        for (int i = 0; i < mdsymbol.size(); i++) {
            mdsymbolltp.add("");
            mdltpstatus.add("2");
        }
        // Unlike the feed, the HTTP answer keeps each value and its status in one cell, at [0] and
        // [1]. Row 1 holds the fifteen titles at cells 1 to 15, and symbol rows start at index 2.
        // A null answer, or one of three characters or fewer, leaves titles and values as they
        // were.
        String datareceived = Utillity.getdata(SystemParameters.dataReceiverURL13 + MarketWatch.userpassimei);
        if (datareceived != null && datareceived.length() > 3) {
            String[][][] dataparse = Utillity.parseData(datareceived);
            for (int i = 0; i < 15; i++) {
                textttl[i].setText(dataparse[1][i + 1][0]);
            }
            for (int j = 2; j < dataparse.length; j++) {
                String[][] d = dataparse[j];
                showSymbol(d[0][0], d[3][0], d[3][1]);
                if (symbolName.equalsIgnoreCase(d[0][0])) {
                    for (int i = 0; i < 15; i++) {
                        showDepth(i, d[i + 1][0], d[i + 1][1]);
                    }
                }
            }
        }
        gridview.setAdapter(new ImageAdapter(context, mdsymbol, mdsymbolltp, mdltpstatus));
        try {
            MarketWatch.subscribe(socket, mdsymbol);
            handdatadepth.post(runnerdata);
            handdepth.post(runner);
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public static void stopHandlerSocket2() {
        handdepth.removeCallbacks(runner);
        handdatadepth.removeCallbacks(runnerdata);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The loops are removed before the socket closes, so no queued runnerdata reads the
            // closed stream; MarketWatch opens its own socket in its onResume.
            stopHandlerSocket2();
            socket = MarketWatch.close(socket);
            finish();
            startActivity(new Intent(MarketDepth.this, MarketWatch.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
