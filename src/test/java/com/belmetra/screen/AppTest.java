package com.belmetra.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belmetra.screen.database.DaoService;
import com.belmetra.screen.database.DatabaseHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import contacts.ContactsStandIn;
import quotefeed.QuoteFeedServer;

/**
 * Base of the app's tests: the quote-feed and contacts stand-ins run, and the host tells
 * MainMenu's session check which task is on top, as a phone does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Set anew before each test.
     */
    protected Application app;

    @BeforeClass
    public static void startServer() {
        QuoteFeedServer.start();
    }

    @Before
    public void host() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        // MainMenu's session check reads the top task; this reports MainMenu there, as a phone
        // showing the menu would.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainMenu.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // each test has a new database file, so the process-wide helpers start again
        for (Field f : new Field[] {DaoService.class.getDeclaredField("daoService"), DatabaseHelper.class.getDeclaredField("helper")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Logs in on the login screen with the given name and password; returns the screen. */
    protected static MarketviewMain login(String user, String password) {
        MarketviewMain a = Robolectric.buildActivity(MarketviewMain.class).setup().get();
        ((EditText) a.findViewById(R.id.edittextusername)).setText(user);
        ((EditText) a.findViewById(R.id.edittextpassword)).setText(password);
        a.findViewById(R.id.btnlogin).performClick();
        return a;
    }

    /** Logs in as the stand-in's user; the main menu that this opens is not started. */
    protected static void login() {
        login(QuoteFeedServer.USER, QuoteFeedServer.PASSWORD);
        // Takes the queued MainMenu off the queue, so a test's first nextScreen() sees only what
        // it caused.
        nextScreen();
    }

    /** Starts the Activity class with the intent's extras, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component, so the intent must name one.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** The next screen the app has asked to open, taken from the queue; null when none. */
    protected static String nextScreen() {
        // Each call removes one intent; a second call gives the next one or null.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** Lets the given time pass, on the clock and for real, while the main thread runs what is due. */
    protected static void idle(long ms) throws InterruptedException {
        // Steps of 20 ms: idle(1000) runs 50 steps, moving the clock a second and waiting about a
        // second of real time for work on other threads.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Even idle(0) runs what is already due on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog that the app showed last. */
    protected static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
