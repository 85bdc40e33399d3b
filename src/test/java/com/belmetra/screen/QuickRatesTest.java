/*
 * Drives the home screen's quick rates, the saved rates list and the settings screen through the
 * shared test base, checking what each screen shows and what it writes to or clears from the
 * savedratesdata preferences. The test that sets a default group puts it back to empty in a
 * finally block, so later screens again start from the first group.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.belmetra.screen.util.SystemParameters;

import org.junit.Test;

/** Quick rates, saved rates, quick settings. */
public class QuickRatesTest extends AppTest {

    /**
     * The store that the save and clear buttons write and that the saved rates screen reads; each
     * entry is keyed by a timestamp string and holds one line per rate.
     */
    private SharedPreferences saved() {
        return app.getSharedPreferences("savedratesdata", 0);
    }

    @Test
    public void quickRatesShowTheGroupAndSaveAndClearThem() throws Exception {
        login();
        HomeScreenActivity h = start(HomeScreenActivity.class);
        Spinner groups = h.findViewById(R.id.spinner1);
        // login() runs first so the spinner is filled for a signed-in user; exactly two groups are
        // expected, in this order.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("FINANCE", groups.getAdapter().getItem(0));
        assertEquals("ENERGY", groups.getAdapter().getItem(1));

        // Waits so the rate list, filled after the screen starts, holds its rows before they are
        // counted.
        idle(500);
        ListView rates = h.findViewById(R.id.mylist);
        assertEquals(5, rates.getAdapter().getCount());
        h.findViewById(R.id.qbtnsave).performClick();
        assertEquals("Saved", toast());
        // Only one entry exists after a single save, so the first value is the one just written;
        // it must hold one line per listed rate, five in all.
        String lines = (String) saved().getAll().values().iterator().next();
        assertTrue(lines, lines.startsWith("KELBANK Bid "));
        assertEquals(5, lines.split("\n").length);

        h.findViewById(R.id.qbtnclear).performClick();
        assertTrue(saved().getAll().isEmpty());
        h.onPause();
    }

    @Test
    public void theSpinnerShowsTheSavedGroupAndNoGroupAsksForNoRates() throws Exception {
        login();
        // A saved default group is selected in the spinner instead of the first one.
        SystemParameters.Default_GROUP = "ENERGY";
        try {
            HomeScreenActivity h = start(HomeScreenActivity.class);
            assertEquals("ENERGY", ((Spinner) h.findViewById(R.id.spinner1)).getSelectedItem());
            h.onPause();
        } finally {
            SystemParameters.Default_GROUP = "";
        }

        // Credentials of an unknown user give no groups, and the rate list then stays empty even
        // after waiting.
        SystemParameters.CREDENTIALS = "username=nobody&password=0";
        HomeScreenActivity h = start(HomeScreenActivity.class);
        assertEquals(0, ((Spinner) h.findViewById(R.id.spinner1)).getAdapter().getCount());
        idle(500);
        assertEquals(0, ((ListView) h.findViewById(R.id.mylist)).getAdapter().getCount());
        h.onPause();
    }

    @Test
    public void savedRatesShowNewestFirstWithTheirLines() {
        // Two timestamped entries plus a refreshInterval key: only the two entries become groups,
        // the later key first, so the older one sits in group 1 and its two lines are its
        // children.
        saved().edit().putString("2026-12-01 10:00:00", "KELBANK 612.40\nORIFIN 1284.75")
                .putString("2026-12-02 10:00:00", "GRIDCO 158.20").putString("refreshInterval", "3").commit();
        ViewSavedActivity v = start(ViewSavedActivity.class);
        ExpandableListAdapter groups = ((ExpandableListView) v.findViewById(R.id.expandable_list)).getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        assertEquals("2026-12-02 10:00:00", groups.getGroup(0));
        assertEquals(2, groups.getChildrenCount(1));
        assertEquals("ORIFIN 1284.75", groups.getChild(1, 1));
    }

    @Test
    public void savedIntervalIsTheQuickRatesRefresh() throws Exception {
        SettingsActivity s = start(SettingsActivity.class);
        EditText interval = s.findViewById(R.id.et_ref_interval);
        // An empty interval is refused with a toast and no next screen; a valid one moves on to
        // the home screen, which takes it as its refresh rate once started.
        interval.setText("");
        s.findViewById(R.id.btn_save_settings).performClick();
        assertEquals("Invalid refresh interval value.", toast());
        assertEquals(null, nextScreen());

        interval.setText("3");
        s.findViewById(R.id.btn_save_settings).performClick();
        assertEquals(HomeScreenActivity.class.getName(), nextScreen());
        start(HomeScreenActivity.class).onPause();
        assertEquals(3, SystemParameters.REFRESH_RATE);
    }
}
