/*
 * Checks the script settings flow through the default shared preferences: the settings screen
 * saves per-page and refresh values or resets the script choice, the select screen turns list
 * checks into the chkedarray and chkedarraybool strings and into the static prefsavedlistarry, and
 * the order screen arranges the chosen symbols and stores them as orderarray. prefsavedlistarry is
 * static state that the select screen fills and the order screen reads, so each test that depends
 * on it clears and refills it first. One test stops the quote feed server and restarts it in a
 * finally block so later tests still get symbols.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import quotefeed.QuoteFeedServer;

/** Settings, select scripts, order scripts. */
public class ScriptsTest extends AppTest {

    /**
     * The app's default preferences, holding the script settings and the stored user name and
     * password.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void settingsSaveAndResetTheScriptSelection() {
        Setting s = start(Setting.class);
        EditText perPage = s.findViewById(R.id.edittextitem1);
        // A fresh settings screen shows five items per page; saving stores both fields as strings
        // and returns to the main menu.
        assertEquals("5", perPage.getText().toString());
        perPage.setText("4");
        ((EditText) s.findViewById(R.id.edittextdata2g)).setText("500");
        s.findViewById(R.id.savesetting).performClick();
        assertEquals("Save Successfully", toast());
        assertEquals("4", prefs().getString("Itemperpage1", null));
        assertEquals("500", prefs().getString("DataRef2g", null));
        assertEquals(MainMenu.class.getName(), nextScreen());

        // Reset leaves the order and checked keys as empty strings rather than removing them, so
        // the null default of getString is not what comes back.
        prefs().edit().putString("orderarray", "[GRIDCO]").putString("chkedarray", "3").commit();
        start(Setting.class).findViewById(R.id.resetsetting).performClick();
        assertEquals("Reset Successfully", toast());
        assertEquals("", prefs().getString("orderarray", null));
        assertEquals("", prefs().getString("chkedarray", null));
    }

    @Test
    public void selectScriptSavesTheCheckedScriptsThenOpensTheOrder() {
        login();
        SelectScript s = start(SelectScript.class);
        ListView list = s.findViewById(R.id.listviewscript);
        // The feed offers ten symbols; with no saved choice they start checked, shown here by the
        // last row.
        assertEquals(10, list.getCount());
        assertEquals("AURAGAS", list.getItemAtPosition(0));
        assertTrue(list.isItemChecked(9));

        // Unchecking row 1 and saving gives two forms of the choice: chkedarray lists the checked
        // indices, 0,2,...,9, and chkedarraybool holds one flag per row, 1,0,1,...; the same
        // indices fill prefsavedlistarry before the order screen opens.
        list.setItemChecked(1, false);
        s.findViewById(R.id.saveall).performClick();
        assertEquals("0,2,3,4,5,6,7,8,9", prefs().getString("chkedarray", null));
        assertEquals("1,0,1,1,1,1,1,1,1,1", prefs().getString("chkedarraybool", null));
        assertEquals(Arrays.asList(0, 2, 3, 4, 5, 6, 7, 8, 9), SelectScript.prefsavedlistarry);
        assertEquals(OrderScript.class.getName(), nextScreen());
    }

    @Test
    public void selectScriptWithNothingCheckedAsksForOneAndSavesNothing() {
        login();
        // A first save with every row checked records all ten indices, which the later empty save
        // must leave untouched.
        start(SelectScript.class).findViewById(R.id.saveall).performClick();
        assertEquals(OrderScript.class.getName(), nextScreen());
        SelectScript s = start(SelectScript.class);
        // Tapping the all box clears every check and its label turns back to Check All; saving
        // then shows an alert and stays on the screen.
        s.findViewById(R.id.checkboxall).performClick();
        assertEquals("Check All", ((TextView) s.findViewById(R.id.textviewchkbox)).getText().toString());
        s.findViewById(R.id.saveall).performClick();
        boolean asked = false;
        // Robolectric keeps every dialog shown so far, so the loop looks for any alert with the
        // expected message rather than only the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            asked |= d instanceof AlertDialog && "Please select any script to display.".equals(
                    org.robolectric.Shadows.shadowOf((AlertDialog) d).getMessage().toString());
        }
        assertTrue(asked);
        assertEquals(null, nextScreen());
        assertEquals("0,1,2,3,4,5,6,7,8,9", prefs().getString("chkedarray", null));
    }

    @Test
    public void symbolsAddedSinceTheLastSaveStayUnchecked() {
        login();
        // Saved flags cover two rows only: row 1 was checked and row 0 was not, while rows 2 to 9,
        // absent from the flags, count as new and stay unchecked instead of taking the checked
        // default.
        prefs().edit().putString("chkedarraybool", "0,1").putString("chkedarray", "1").commit();
        ListView list = start(SelectScript.class).findViewById(R.id.listviewscript);
        assertEquals(10, list.getCount());
        assertFalse(list.isItemChecked(0));
        assertTrue(list.isItemChecked(1));
        assertFalse(list.isItemChecked(2));
    }

    @Test
    public void scriptScreensOpenWhenTheSymbolsCannotBeHad() {
        login();
        // With the server stopped the select screen lists no symbols, yet the order screen still
        // opens from the saved orderarray and the two saved selections, in the saved order.
        prefs().edit().putString("orderarray", "[GRIDCO, AURAGAS]").commit();
        SelectScript.prefsavedlistarry.clear();
        SelectScript.prefsavedlistarry.addAll(Arrays.asList(0, 1));
        // The server is restarted in finally so a failed assertion cannot leave later tests
        // without a feed.
        QuoteFeedServer.stop();
        try {
            assertEquals(0, ((ListView) start(SelectScript.class).findViewById(R.id.listviewscript)).getCount());
            ListView order = start(OrderScript.class).findViewById(R.id.listviewscriptmove);
            assertEquals(2, order.getCount());
            assertEquals("GRIDCO", order.getItemAtPosition(0));
        } finally {
            QuoteFeedServer.start();
        }
    }

    /**
     * Logs in, stores the given saved order and puts the given symbol indices into the static
     * selection, both of which the order screen reads when it opens.
     */
    private OrderScript order(String savedOrder, Integer... checked) {
        login();
        prefs().edit().putString("orderarray", savedOrder).commit();
        SelectScript.prefsavedlistarry.clear();
        SelectScript.prefsavedlistarry.addAll(Arrays.asList(checked));
        return start(OrderScript.class);
    }

    @Test
    public void orderScriptMovesTheSelectedScriptAndSavesTheOrder() {
        // Indices 0, 1 and 5 give AURAGAS, GRIDCO and PETRONIX.
        OrderScript o = order("", 0, 1, 5);
        ListView list = o.findViewById(R.id.listviewscriptmove);
        assertEquals(3, list.getCount());
        // Row 2 is selected and moved: two ups take it from row 2 to row 0, the third up changes
        // nothing at the top, and down brings it back to row 1, so the saved order is AURAGAS,
        // PETRONIX, GRIDCO.
        list.performItemClick(null, 2, 2);
        o.findViewById(R.id.btnup).performClick();
        o.findViewById(R.id.btnup).performClick();
        o.findViewById(R.id.btnup).performClick();
        o.findViewById(R.id.btndown).performClick();
        assertEquals("PETRONIX", list.getItemAtPosition(1));
        o.findViewById(R.id.saveallmove).performClick();
        assertEquals("[AURAGAS, PETRONIX, GRIDCO]", prefs().getString("orderarray", null));
        assertEquals(MainMenu.class.getName(), nextScreen());
    }

    @Test
    public void orderScriptWithNoSavedSelectionOrdersAllTheSymbols() {
        // a password with signs reaches the server whole
        prefs().edit().putString("userName", "trader3").putString("passWord", "47&21#x").commit();
        // No login() here, so the stored user name and password are what the screen has; an empty
        // selection makes it list all ten symbols.
        SelectScript.prefsavedlistarry.clear();
        OrderScript o = start(OrderScript.class);
        ListView list = o.findViewById(R.id.listviewscriptmove);
        assertEquals(10, list.getCount());
        // Moving row 1 up once swaps the first two symbols, so the saved list begins GRIDCO,
        // AURAGAS, KELBANK.
        list.performItemClick(null, 1, 1);
        o.findViewById(R.id.btnup).performClick();
        o.findViewById(R.id.saveallmove).performClick();
        assertTrue(prefs().getString("orderarray", null).startsWith("[GRIDCO, AURAGAS, KELBANK, "));
    }

    @Test
    public void orderScriptCancelNeedsASavedOrderAndKeepsIt() {
        // Cancel with no saved order shows a dialog and stays; with a saved order it returns to
        // the main menu without rewriting orderarray.
        OrderScript o = order("", 0, 1);
        o.findViewById(R.id.resetallmove).performClick();
        assertEquals("Please Save once Script before going to Cancel.", dialogMessage());
        assertEquals(null, nextScreen());

        // The two saved names come first in their saved order, and the newly selected PETRONIX,
        // absent from that order, follows them.
        o = order("[GRIDCO, AURAGAS]", 0, 1, 5);
        ListView list = o.findViewById(R.id.listviewscriptmove);
        assertEquals("GRIDCO", list.getItemAtPosition(0));
        assertEquals("PETRONIX", list.getItemAtPosition(2));
        o.findViewById(R.id.resetallmove).performClick();
        assertEquals(MainMenu.class.getName(), nextScreen());
        assertEquals("[GRIDCO, AURAGAS]", prefs().getString("orderarray", null));
    }
}
