/*
 * Checks the login screen against the local quote-feed server. A good login opens MainMenu,
 * finishes the login screen and keeps the name and password in the default shared preferences,
 * which prefill the fields next time. It also builds the credentials string used by later
 * requests. Blank or wrong input keeps the user on the screen with a toast. The device id is read
 * only once READ_PHONE_STATE is granted, and the settings helper opens this app's details page.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.belmetra.screen.util.SystemParameters;

import org.junit.Test;

import quotefeed.QuoteFeedServer;

/** Start and log in, permission check. */
public class LoginTest extends AppTest {

    @Test
    public void loginOpensMainMenuAndIsRemembered() {
        MarketviewMain a = login(QuoteFeedServer.USER, QuoteFeedServer.PASSWORD);

        assertEquals(MainMenu.class.getName(), nextScreen());
        assertTrue(a.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(QuoteFeedServer.USER, prefs.getString("userName", null));
        assertEquals(QuoteFeedServer.PASSWORD, prefs.getString("passWord", null));
        assertTrue(prefs.getBoolean("rememberMe", false));
        // The credentials are kept in a static field as a form-style query string.
        assertEquals("username=" + QuoteFeedServer.USER + "&password=" + QuoteFeedServer.PASSWORD, SystemParameters.CREDENTIALS);

        // A new login screen fills both fields from the saved preferences.
        MarketviewMain again = start(MarketviewMain.class);
        assertEquals(QuoteFeedServer.USER, ((EditText) again.findViewById(R.id.edittextusername)).getText().toString());
        assertEquals(QuoteFeedServer.PASSWORD, ((EditText) again.findViewById(R.id.edittextpassword)).getText().toString());

        // a password with signs reaches the server whole
        login("trader3", "47&21#x");
        // Success here means the & and # signs did not split or cut the request.
        assertEquals(MainMenu.class.getName(), nextScreen());
    }

    @Test
    public void blankFieldIsNotSentAndWrongPasswordIsShown() {
        // a request would bring the server's answer instead of this message
        MarketviewMain a = login(QuoteFeedServer.USER, " ");
        // A single space counts as blank, so no request is made.
        assertEquals("Please enter User Name and Password.", toast());
        assertNull(nextScreen());

        a = login(QuoteFeedServer.USER, "0000");
        assertEquals("Invalid username or password", toast());
        assertNull(nextScreen());
        // A failed login leaves rememberMe unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rememberMe", false));
    }

    @Test
    public void deviceIdIsReadOnlyWithPhoneStatePermission() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        login();
        // Without the permission the id stays an empty string, even though the telephony service
        // has one.
        assertFalse(PermissionUtils.isGranted(app, PermissionEnum.READ_PHONE_STATE));
        assertEquals("", MarketviewMain.imei);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login();
        // After the grant the id is read into a static field and also saved under imEi.
        assertEquals("356938035643809", MarketviewMain.imei);
        assertEquals("356938035643809", PreferenceManager.getDefaultSharedPreferences(app).getString("imEi", null));
    }

    @Test
    public void applicationSettingsOpenForThePackage() {
        PermissionUtils.openApplicationSettings(start(MarketviewMain.class), app.getPackageName());
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        // The settings intent names this package as a package: URI.
        assertEquals("package:com.belmetra.screen", i.getDataString());
    }
}
