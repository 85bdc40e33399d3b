/*
 * Exercises the share screen: the SMS and e-mail buttons open dialogs that list contacts, and
 * their OK buttons ask a question whose confirmation starts the sending intent, while the other
 * app buttons either report the app missing or hand the text over. The helpers read the latest
 * dialog and the next started activity from Robolectric's shadows, so each read must come right
 * after the tap that produced it.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Share: SMS invite, e-mail, and the other apps. */
public class ShareTest extends AppTest {

    private Share share;

    /** Opens the share screen and taps the given app; returns the dialog that it opens. */
    private View open(int app) {
        share = start(Share.class);
        share.findViewById(app).performClick();
        // The dialog the tap opened is taken as the latest one Robolectric recorded; its decor
        // view is returned so its lists and fields can be found by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void check(ListView list, int row) {
        // Taps the check box of a row view the adapter builds fresh, not one on screen, so the
        // mark has to be kept by the adapter for OK to see it.
        list.getAdapter().getView(row, null, list).findViewById(R.id.checkBoxcont).performClick();
    }

    /** Confirms the question that the OK button asks and returns what it starts. */
    private Intent confirm() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the activity started by the confirmation is recorded
        // before it is read.
        idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void smsInviteSendsTheLastTenDigitsOfTypedAndCheckedNumbers() throws Exception {
        View d = open(R.id.share_sms_image);
        ListView contacts = d.findViewById(R.id.ListView01share);
        ListAdapter rows = contacts.getAdapter();
        assertEquals(4, rows.getCount());
        assertEquals("Chen Li", ((TextView) rows.getView(2, null, contacts).findViewById(R.id.textcontname)).getText().toString());

        ((EditText) d.findViewById(R.id.EditTextphshare)).setText("+91 98111 22233, 123, 09822233344");
        check(contacts, 2);
        d.findViewById(R.id.BTN_OKINsharesms).performClick();
        Intent sms = confirm();
        assertEquals("9811122233; 9822233344; 9820011223", sms.getStringExtra("address"));
    }

    @Test
    public void smsSelectAllAndNameFilter() throws Exception {
        View d = open(R.id.share_sms_image);
        // OK with nothing typed or checked only shows a toast.
        d.findViewById(R.id.BTN_OKINsharesms).performClick();
        assertEquals("You dont have select any contact to Invite.", toast());

        ListView contacts = d.findViewById(R.id.ListView01share);
        ((EditText) d.findViewById(R.id.EditText01share)).setText("LI");
        idle(100);
        assertEquals(1, contacts.getAdapter().getCount());

        // Although only one row is in view, the address holds three numbers, so select all also
        // checks rows outside the filter.
        d.findViewById(R.id.checkBoxallshare).performClick();
        d.findViewById(R.id.BTN_OKINsharesms).performClick();
        // the number with fewer than ten digits is left out
        assertEquals("9876543210; 2223456789; 9820011223", confirm().getStringExtra("address"));
    }

    @Test
    public void emailSharesTheCheckedAddresses() throws Exception {
        View d = open(R.id.share_email_image);
        ListView addresses = d.findViewById(R.id.ListView01shareemail);
        // one row an address, whatever its case; a nameless contact shows as --
        assertEquals(4, addresses.getAdapter().getCount());
        assertEquals("--", ((TextView) addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.textcontname)).getText().toString());

        // OK with no address checked gives a toast; rows 1 and 3 then become the e-mail's
        // recipients, in row order.
        d.findViewById(R.id.BTN_OKINshareemail).performClick();
        assertEquals("You dont have select any Email ID to Share.", toast());
        check(addresses, 1);
        check(addresses, 3);
        d.findViewById(R.id.BTN_OKINshareemail).performClick();
        // The started intent wraps the e-mail intent as EXTRA_INTENT, so the recipients are read
        // from the inner one.
        Intent email = confirm().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"asha@example.com", "carol@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void otherAppsShareOnlyWhenInstalled() throws Exception {
        share = start(Share.class);
        // None of these three packages is installed in Robolectric's package manager, so each tap
        // gives its own not-installed toast.
        int[] apps = {R.id.share_facebook_image, R.id.share_twitter_image, R.id.share_google_plus_image};
        String[] missing = {"Facebook Not Installed.", "Twitter Not Installed.", "Google Plus Not Installed."};
        for (int i = 0; i < apps.length; i++) {
            share.findViewById(apps[i]).performClick();
            assertEquals(missing[i], toast());
        }

        // This button starts a wrapped intent aimed at its package although no package was
        // installed.
        share.findViewById(R.id.share_whatsapp_image).performClick();
        assertEquals("com.whatsapp", ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // Once the first app's package is installed, its button copies the share text to the
        // clipboard and says so in a toast.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        share.findViewById(R.id.share_facebook_image).performClick();
        assertEquals("Text is copied and now you can paste it in Facebook.", toast());
        assertEquals(true, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("I AM USING TickerWave Viewer."));
    }
}
