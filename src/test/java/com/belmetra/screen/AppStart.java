/*
 * Runs as a JUnit test to start the app as a launcher would, with no device. It starts the local
 * quote-feed server and registers a contacts provider under com.android.contacts. It then resolves
 * the launcher Activity from the manifest, takes it to the resumed state and prints its screen as
 * indented text. It also prints the quote-feed login, then stops the server.
 */
package com.belmetra.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contacts.ContactsStandIn;
import quotefeed.QuoteFeedServer;

/**
 * The start command (mvn -q test -Dtest=AppStart): does the host's part under Robolectric, that is,
 * starts the quote-feed and contacts stand-ins and opens the manifest's launcher Activity, then
 * prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        QuoteFeedServer.start();
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app, so resolveActivity returns this app's own
        // launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        // The intent carries the resolved component, so the Activity receives the intent a
        // launcher would send, and setup takes it through create, start and resume.
        Activity a = Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class),
                main.setComponent(new ComponentName(app, ri.activityInfo.name))).setup().get();
        System.out.println("== " + a.getTitle() + " (" + ri.activityInfo.name + ")");
        print(a.getWindow().getDecorView(), "");
        System.out.println("(quote-feed stand-in user: " + QuoteFeedServer.USER + " / " + QuoteFeedServer.PASSWORD + ")");
        QuoteFeedServer.stop();
    }

    /** Prints each shown text, field and button of the view tree, indented by depth. */
    static void print(View v, String indent) {
        // Hidden views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            System.out.println(indent + "[field " + ((EditText) v).getHint() + ": " + ((EditText) v).getText() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // A clickable TextView, such as a Button, is marked as a button, and TextViews with
            // empty text are left out.
            System.out.println(indent + (v.isClickable() ? "[button " + ((TextView) v).getText() + "]" : ((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Indentation grows only below views that have an id, so wrapper layouts without
                // an id add no depth.
                print(((ViewGroup) v).getChildAt(i), indent + (v.getId() == View.NO_ID ? "" : "  "));
            }
        }
    }
}
