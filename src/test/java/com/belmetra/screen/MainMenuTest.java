/*
 * Tests the main menu after a login. Each tile opens its screen, and a periodic session check
 * sends the user back to login once the server ends the session. New server alerts appear as a
 * toast, and the tips tile lists all alerts newest first. Logout and exit both close the menu, and
 * only logout forgets the remembered login. Time is moved on the main looper's clock, so periodic
 * checks run without real waits.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.belmetra.screen.util.SystemParameters;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import quotefeed.QuoteFeedServer;

/** Main menu, session check and new-alert popup, tips, logout and exit. */
public class MainMenuTest extends AppTest {

    /**
     * login() takes the MainMenu intent it causes off the queue, so the menu is started here
     * directly, and idle(0) runs its first posted work.
     */
    private MainMenu menu() throws InterruptedException {
        login();
        MainMenu m = start(MainMenu.class);
        idle(0);
        return m;
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainMenu m = menu();
        // Tiles and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] tiles = {R.id.linlaycol01, R.id.linlaycol02, R.id.linlaycol03, R.id.linlaycol11, R.id.linlaycol13,
                R.id.linlaycol21, R.id.linlaycol23, R.id.linlaycol31};
        Class<?>[] screens = {MarketWatch.class, fullMarketWatch.class, HomeScreenActivity.class, SelectScript.class,
                Setting.class, AlertRecordsAll.class, Share.class, MarketDepthMainmenu.class};
        for (int i = 0; i < tiles.length; i++) {
            m.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen());
        }
    }

    @Test
    public void endedSessionSendsTheUserBackToLogin() throws Exception {
        MainMenu m = menu();
        // Right after start no screen change is queued, so the session is still alive.
        assertNull(nextScreen());

        // Ends the session on the server without going through the app.
        CustomHttpClient.executeHttpGet1(SystemParameters.logoutUrl + "username=" + QuoteFeedServer.USER);
        // 102 seconds of clock time lets the session check run and notice the ended session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(102));
        assertEquals(MarketviewMain.class.getName(), nextScreen());
    }

    @Test
    public void newAlertPopsUp() throws Exception {
        menu();
        // addAlert queues a new message on the server for the next check to pick up.
        QuoteFeedServer.addAlert("GRIDCO: buy above 160.00");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(102));
        // The toast puts the alert under a heading and a dashed line.
        assertEquals(" New Alert Message \n-------------------\nGRIDCO: buy above 160.00", toast());
    }

    @Test
    public void tipsShowAllAlertsNewestFirst() throws Exception {
        MainMenu m = menu();
        QuoteFeedServer.addAlert("VOLTEX: hold");
        m.findViewById(R.id.linlaycol22).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String tips = shadowOf(d).getMessage().toString();
        // The alert just added comes first and the oldest, KELBANK's, comes last, with entries
        // separated by a dashed line.
        assertTrue(tips, tips.startsWith("VOLTEX: hold\n-----------------------\n"));
        assertTrue(tips, tips.endsWith("KELBANK: buy above 615.00, target 630.00, stop loss 604.00"));
    }

    @Test
    public void logoutEndsTheSessionAndForgetsTheUser() throws Exception {
        MainMenu m = menu();
        m.findViewById(R.id.linlaycol32).performClick();
        // BTN_OK1 in the confirmation dialog is the logout choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
        idle(1000);
        assertEquals("Logout Successfully", toast());
        assertTrue(m.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rememberMe", true));
        // After logout the server's login-state query answers False for this user.
        assertEquals("False", CustomHttpClient.executeHttpGet1(SystemParameters.updateLogin + "username=" + QuoteFeedServer.USER));
    }

    @Test
    public void backThenExitLeavesAndKeepsTheUser() throws Exception {
        MainMenu m = menu();
        // Back opens a dialog instead of leaving at once.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        // BTN_CANCEL1 leaves the app without logging out.
        d.findViewById(R.id.BTN_CANCEL1).performClick();
        idle(1000);
        assertTrue(m.isFinishing());
        // Exit keeps rememberMe set, unlike logout.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rememberMe", false));
    }
}
