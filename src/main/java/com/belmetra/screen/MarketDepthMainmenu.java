/*
 * Lists the user's symbols, one row each, and opens MarketDepth for the tapped one through the
 * sentsymbol extra; the back key returns to MainMenu.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's symbols, one a row; tapping one opens its market depth.
 */
public class MarketDepthMainmenu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketdepthmainmenu);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        final List<Phonebookfull> listOfPhonebookfull = new ArrayList<Phonebookfull>();
        for (String symbol : MarketWatch.loadSymbols(this)) {
            // Each row carries only the symbol, with all sixteen values empty and every status 2.
            // loadSymbols reads the saved order or asks the server, and it also sets
            // MarketWatch.userpassimei.
            listOfPhonebookfull.add(new Phonebookfull(symbol, "", "2", "", "2", "", "2", "", "2", "", "2", "", "2",
                    "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2", "", "2"));
        }
        ListView list = (ListView) findViewById(R.id.listview);
        list.setAdapter(new fullPhonebookAdapter2(this, listOfPhonebookfull));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finishing first drops this list from the back stack; MarketDepth's back key
                // opens MarketWatch instead.
                finish();
                Intent intentmkt = new Intent(MarketDepthMainmenu.this, MarketDepth.class);
                intentmkt.putExtra("sentsymbol", listOfPhonebookfull.get(position).getCol0());
                startActivity(intentmkt);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivity(new Intent(MarketDepthMainmenu.this, MainMenu.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
