/*
 * Drives the price-alert screen and the alert list under Robolectric on a fresh local database,
 * and checks what the store holds after each action. Alert is opened the way the market watch
 * opens it, with status 5, a last traded price of 158.20 and a symbol. Helpers insert rows
 * straight through DaoService and read them all back. The tests cover saving, the price and
 * direction rules, the limit on active alerts per symbol, the list's order and its edit dialog,
 * and the confirmation needed before deleting.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belmetra.screen.database.AlertData;
import com.belmetra.screen.database.DaoService;
import com.belmetra.screen.database.ExtraParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Create price alert, alert list, with their price rules. */
public class AlertTest extends AppTest {

    /**
     * AppTest clears the singleton before each test, so this returns a service on that test's new
     * database.
     */
    private DaoService dao() {
        return DaoService.getInstance(app);
    }

    /**
     * Writes a row straight to the store, past the screen's checks. Direction and date are fixed;
     * the caller sets symbol, alert price, last price and the active flag.
     */
    private void insert(String symbol, String price, String ltp, String active) {
        AlertData a = new AlertData();
        a.setSymbolName(symbol);
        a.setAlertpriceName(price);
        a.setPriceNameLtp(ltp);
        a.setLimitUpDownName("Up");
        a.setActiveName(active);
        a.setDateName("01/12/2026 10:00:00");
        dao().executeService("AlertData", "insert", a, null);
    }

    @SuppressWarnings("unchecked")
    private List<AlertData> stored() {
        // An empty AlertData sets no filter, and the limit of 100 lets every row these tests
        // insert come back.
        ExtraParams all = new ExtraParams();
        all.setMaxrecord(100);
        return (List<AlertData>) dao().executeService("AlertData", "find", new AlertData(), all);
    }

    private Alert alert() throws Exception {
        // The ltp extra becomes the start value of the price field, as the first test checks.
        return start(new Intent(app, Alert.class).putExtra("status", 5).putExtra("ltp", "158.20").putExtra("tvsymbol", "GRIDCO"));
    }

    /** Types the price, picks the direction and presses Save, on the screen or in the edit dialog. */
    private static void save(View screen, String price, int direction) {
        ((EditText) screen.findViewById(R.id.alrtedtprice)).setText(price);
        ((RadioGroup) screen.findViewById(R.id.radioGroup444)).check(direction);
        // Works for the edit dialog too, because its layout uses the same field, group and button
        // ids as the screen.
        screen.findViewById(R.id.alrtbtnsave).performClick();
    }

    /**
     * Refusals are shown as dialogs, so their titles are read from the latest AlertDialog.
     */
    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void alertIsSavedThenMarketWatchOpens() throws Exception {
        Alert a = alert();
        assertEquals("158.20", ((EditText) a.findViewById(R.id.alrtedtprice)).getText().toString());
        // 160 lies above the last price 158.20, so Up is allowed and the save goes through.
        save(a.getWindow().getDecorView(), "160", R.id.alrtradiolimitup);
        assertEquals("Record Save Successfully.", toast());
        // A successful save queues MarketWatch as the next screen.
        assertEquals(MarketWatch.class.getName(), nextScreen());
        AlertData saved = stored().get(0);
        assertEquals("GRIDCO", saved.getSymbolName());
        assertEquals("160", saved.getAlertpriceName());
        assertEquals("158.20", saved.getPriceNameLtp());
        assertEquals("Up", saved.getLimitUpDownName());
        // A new alert is stored as active, with the string true.
        assertEquals("true", saved.getActiveName());
    }

    @Test
    public void priceMustBeSetAndOnTheSideOfItsDirection() throws Exception {
        View a = alert().getWindow().getDecorView();
        // Empty, zero and a lone decimal point all count as no price. The toast is reset each
        // round so that an earlier toast cannot pass the check.
        for (String price : new String[] {"", "0", "."}) {
            ShadowToast.reset();
            save(a, price, R.id.alrtradiolimitup);
            assertEquals("Invalid Alert Price!!!", toast());
        }
        // Up needs a price above the last price: 150 is below 158.20, so the save is refused with
        // a dialog.
        save(a, "150", R.id.alrtradiolimitup);
        assertEquals("UP not possible.", dialogTitle());
        // Down with 170, which is above 158.20, is refused in the same way.
        save(a, "170", R.id.alrtradiolimitdown);
        assertEquals("Down not possible.", dialogTitle());
        assertEquals(0, stored().size());
        // A price equal to the last price is accepted with Down, so equality counts as the Down
        // side.
        save(a, "158.20", R.id.alrtradiolimitdown);
        assertEquals(1, stored().size());
    }

    @Test
    public void thirdActiveAlertOfASymbolIsRefused() throws Exception {
        // The three rows mix upper and lower case and the active flag. The screen counts at least
        // two of them as GRIDCO's alerts and refuses a further one.
        insert("GRIDCO", "160", "158.20", "true");
        insert("gridco", "150", "158.20", "true");
        insert("GRIDCO", "170", "158.20", "false");
        save(alert().getWindow().getDecorView(), "165", R.id.alrtradiolimitup);
        assertEquals("Alert Not Save.", dialogTitle());
        assertEquals("You can add maximum only 2 alert of GRIDCO", dialogMessage());
        // The refused save adds no row.
        assertEquals(3, stored().size());
    }

    @Test
    public void listShowsActiveFirstAndItsEditKeepsTheRules() throws Exception {
        // The inactive GRIDCO row is inserted first, yet the active KELBANK row is shown at
        // position 0.
        insert("GRIDCO", "150", "158.20", "false");
        insert("KELBANK", "615", "612.40", "true");
        AlertRecordsAll r = start(AlertRecordsAll.class);
        ListView list = r.findViewById(R.id.listviewrecordsalert);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("KELBANK", ((android.widget.TextView) row.findViewById(R.id.alrttxtrowsybl)).getText().toString());

        // The edit dialog starts with the stored price 615.
        row.findViewById(R.id.alrtbtnrowedit).performClick();
        View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("615", ((EditText) edit.findViewById(R.id.alrtedtprice)).getText().toString());
        save(edit, ".", R.id.alrtradiolimitup);
        assertEquals("Invalid Alert Price!!!", toast());
        // Edits are checked against KELBANK's last price 612.40: 600 is below it, so Up is
        // refused, and 620 is above it, so it passes.
        save(edit, "600", R.id.alrtradiolimitup);
        assertEquals("UP not possible.", dialogTitle());
        save(edit, "620", R.id.alrtradiolimitup);
        assertEquals("Record successfully edited.", toast());
        // Index 1 is KELBANK, the second row inserted, now holding the edited price.
        assertEquals("620", stored().get(1).getAlertpriceName());
    }

    @Test
    public void deleteNeedsConfirmation() throws Exception {
        insert("GRIDCO", "160", "158.20", "true");
        AlertRecordsAll r = start(AlertRecordsAll.class);
        ListView list = r.findViewById(R.id.listviewrecordsalert);
        View delete = list.getAdapter().getView(0, null, list).findViewById(R.id.alrtbtnrowdelete);

        // The first delete is cancelled. idle(0) runs what the click posted to the main thread
        // before the store is read.
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(1, stored().size());
        delete.performClick();
        // Confirming removes the row from both the store and the list's adapter.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, stored().size());
        assertEquals(0, list.getAdapter().getCount());
    }
}
