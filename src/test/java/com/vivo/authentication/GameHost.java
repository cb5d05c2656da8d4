/*
 * Builds, for each test, a fresh verification environment and the helpers that drive it. The
 * constructor swaps in a new AuthenticationCenter singleton and points the Constants URLs at a
 * local HTTP server. installGameCenter and bindGameCenter then make the game center visible to the
 * package manager and to bindService. verify, runUntil and report advance the main looper while
 * collecting started activities, the callback's answer and the server's logged reports.
 * openDialog, click, clickOpens and closeCancels then act on the shown AlertDialogActivity.
 */
package com.vivo.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.authentication.util.CommonHelper;

import gamecenter.GameCenterServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the example: a newly started game process whose
 * VerifyCallback records the answer, the game center app installed at a version with its
 * AuthenticationService stand-in, and the server stand-in that the settings point at.
 */
public class GameHost implements VerifyCallback {

    /**
     * installGameCenter and bindGameCenter both use this package, so the installed app and the
     * bound service line up.
     */
    public static final String GAME_CENTER_PACKAGE = "com.vivo.game";
    public static final String GAME_PACKAGE = "com.example.game";
    public static final String APP_ID = "10001";

    public final Application app = RuntimeEnvironment.getApplication();
    public final GameCenterServer server = new GameCenterServer();
    /**
     * Activity intents gathered by runUntil, in start order; only verify clears them.
     */
    public final List<Intent> started = new ArrayList<>();
    /**
     * Null means not answered yet. It is volatile, so a callback written on any thread is seen by
     * the polling in runUntil.
     */
    public volatile String answer;

    public GameHost() throws Exception {
        // a process starts with a new AuthenticationCenter
        Constructor<AuthenticationCenter> constructor = AuthenticationCenter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Writing sAuthenticationCenter through reflection replaces the instance that getInstance
        // returns, so no state from an earlier test in the same JVM reaches this one.
        Field instance = AuthenticationCenter.class.getDeclaredField("sAuthenticationCenter");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        // These Constants fields are static, so every later request in the JVM goes to this server
        // until the next GameHost overwrites them, even after close has stopped it.
        Constants.CONFIG_ENTRY_URL = server.url(GameCenterServer.CONFIG_ENTRY_PATH);
        Constants.USER_OPERATION_LOG_URL = server.url(GameCenterServer.OPERATION_LOG_PATH);
    }

    public void close() {
        server.stop();
    }

    @Override
    public void verifyOk() {
        answer = "verifyOk";
    }

    @Override
    public void verifyFailed(int finishCode) {
        answer = "verifyFailed(" + finishCode + ")";
    }

    public void installGameCenter(int versionCode) {
        // Only the package name and version code are set; versionName stays null and
        // firstInstallTime stays 0.
        PackageInfo info = new PackageInfo();
        info.packageName = GAME_CENTER_PACKAGE;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public void bindGameCenter(IBinder service) {
        // Robolectric connects any bindService call for an intent with this action and package to
        // the given binder. VerifyTest calls this again to swap in another service between
        // verifications.
        Intent intent = new Intent("com.vivo.game.client.AuthenticationService").setPackage(GAME_CENTER_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(GAME_CENTER_PACKAGE, "AuthenticationService"), service);
    }

    /**
     * Verifies the player as a game does, and returns the dialog intent started, if any, once the
     * game is answered or a dialog is up. The main looper's clock has then passed one second, so a
     * next call is accepted.
     */
    public Intent verify(String openId, String openKey) {
        answer = null;
        // Both are reset so the wait below cannot end on an earlier answer or dialog, and dialog()
        // only sees this call's intents.
        started.clear();
        AuthenticationCenter.getInstance().doVerifyAction(this, app, openId, openKey, APP_ID, GAME_PACKAGE);
        runUntil(() -> answer != null || dialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog();
    }

    public Intent dialog() {
        for (Intent intent : started) {
            // ACTION_VIEW intents, which have no component, are skipped; the first
            // AlertDialogActivity intent wins.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(AlertDialogActivity.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The newest report of that event that the log stand-in has received, waiting for it. */
    public Map<String, String> report(String origin) {
        // A one-element array is used because the lambda can only capture an effectively final
        // local. The loop keeps overwriting it, so the last matching report in arrival order, the
        // newest, is kept.
        Map<String, String>[] found = new Map[1];
        runUntil(() -> {
            for (Map<String, String> report : server.reports()) {
                if (origin.equals(report.get(Constants.KEY_ORIGIN))) {
                    found[0] = report;
                }
            }
            return found[0] != null;
        });
        // If 15 s pass with no match, the test fails here, naming the event.
        assertNotNull("no report of event " + origin, found[0]);
        return found[0];
    }

    /**
     * Starts AlertDialogActivity from the intent, as the platform would, and checks that its dialog
     * shows the title and the two strings named.
     */
    public Activity openDialog(Intent intent, String message, String button) {
        // setup() takes the activity through create, start and resume, so its dialog is showing
        // and getLatestDialog finds it.
        Activity activity = Robolectric.buildActivity(AlertDialogActivity.class, intent).setup().get();
        assertEquals(string("vivo_game_common_dialog_title"), text("vivo_game_dialog_title"));
        assertEquals(string(message), text("vivo_game_dialog_message"));
        assertEquals(string(button), text("vivo_game_dialog_button_ok"));
        return activity;
    }

    /** Clicks the shown dialog's view of that name and runs what it posts. */
    public void click(String view) {
        ShadowDialog.getLatestDialog().findViewById(CommonHelper.getViewId(app, view)).performClick();
        // Idling runs the work the click posted before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown dialog's button, which opens the url in a VIEW intent. */
    public void clickOpens(Activity activity, String url) {
        click("vivo_game_dialog_button_ok");
        // This pops the activity's next started intent; if the click started nothing it is null,
        // and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** Closes the shown dialog, which finishes the activity and fails the verify with code 1. */
    public void closeCancels(Activity activity) {
        click("vivo_game_dialog_close_btn");
        assertTrue(activity.isFinishing());
        assertEquals("verifyFailed(1)", answer);
    }

    private String string(String name) {
        return app.getString(CommonHelper.getStringId(app, name));
    }

    private String text(String view) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(CommonHelper.getViewId(app, view))).getText().toString();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done holds or 15 s have passed. */
    public void runUntil(BooleanSupplier done) {
        // The 15 s limit is wall-clock time, while each round moves the looper clock 100 ms. With
        // the 20 ms sleep per round, about 750 rounds fit, so a long wait can advance the looper
        // clock by roughly 75 s.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Intents are drained into started every round, because once read Robolectric no
            // longer returns them.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(intent);
            }
            try {
                // The real sleep lets work on other threads, such as requests to the server, make
                // progress; idling the looper alone would not.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so runUntil needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }
}
