/*
 * Tests the verification path with the game center installed at exactly
 * Constants.APP_VERSION_CODE, so every call gets past the version check and reaches the bound
 * service. Each test registers players whose stored answer picks one outcome: verifyOk, a dialog
 * of type 1, 2 or 3, or verifyFailed with codes 2 to 5. It then checks the callback, the dialog
 * intent and extras, and the operation-log reports. A new GameHost per test brings a new
 * AuthenticationCenter and server, and tearDown stops that server.
 */
package com.vivo.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.authentication.ipc.AuthenticationCheckStub;

import gamecenter.AuthenticationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    /**
     * The service returns this as account_switch_guide_url, and the dialog's button must open it.
     */
    private static final String SWITCH_URL = "https://guide.example/switch";

    private GameHost host;
    private AuthenticationService gameCenter;

    @Before
    public void setUp() throws Exception {
        host = new GameHost();
        gameCenter = new AuthenticationService();
        host.installGameCenter(Constants.APP_VERSION_CODE);
        host.bindGameCenter(gameCenter);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void authorisedPlayerIsVerifiedAndReported() throws Exception {
        gameCenter.registerPlayer("player-1", GameHost.APP_ID, true);

        // Null means no dialog activity was started.
        assertNull(host.verify("player-1", gameCenter.publicKey()));

        assertEquals("verifyOk", host.answer);
        Map<String, String> result = host.report(Constants.EVENT_VERIFY_RESULT);
        assertEquals(Constants.ERR_CODE_OK, result.get(Constants.KEY_ERR_CODE));
        assertEquals("player-1", result.get(Constants.KEY_OPEN_ID));
        // Exactly one unbound connection shows that the service connection was released after the
        // answer.
        assertEquals(1, shadowOf(host.app).getUnboundServiceConnections().size());
        // the device model lacks the maker's brand, so the game center is pulled up too
        assertTrue(host.started.stream().anyMatch(intent -> Intent.ACTION_VIEW.equals(intent.getAction())
                && "gamecenter://game.example/authentic_jump".equals(intent.getDataString())));
        // a later call is checked with its own open key
        AuthenticationService otherKey = new AuthenticationService();
        otherKey.registerPlayer("player-1", GameHost.APP_ID, true);
        // otherKey signs with a key pair of its own, so this call passes only if it is checked
        // against otherKey.publicKey() rather than the key used by the first call.
        host.bindGameCenter(otherKey);
        host.verify("player-1", otherKey.publicKey());
        assertEquals("verifyOk", host.answer);
    }

    @Test
    public void unauthorisedPlayerGetsPackageGuideThatCancels() throws Exception {
        // A signed answer with authResult false gives the type 3 dialog, carrying the game's
        // package.
        gameCenter.registerPlayer("player-2", GameHost.APP_ID, false);

        Intent dialog = host.verify("player-2", gameCenter.publicKey());

        assertEquals(3, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        assertEquals(GameHost.GAME_PACKAGE, dialog.getStringExtra(Constants.KEY_PKG_NAME));
        Activity activity = host.openDialog(dialog, "vivo_game_common_dialog_bug_game", "vivo_game_common_dialog_button_bug");
        host.closeCancels(activity);
    }

    @Test
    public void bugGameDialogOpensTheGameCenter() throws Exception {
        // responseCode 1 with content 2 maps to dialog type 1. In this class content 1 gives type
        // 2, content 3 gives verifyFailed(3), and content 9 gives verifyFailed(4).
        gameCenter.registerPlayer("player-1", 2, null);

        Intent dialog = host.verify("player-1", gameCenter.publicKey());

        assertEquals(1, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        Activity activity = host.openDialog(dialog, "vivo_game_common_dialog_bug_game", "vivo_game_common_dialog_button_bug");
        host.report(Constants.EVENT_BUG_DIALOG_SHOW);
        // The button opens OPEN_JUMP_URL with the game's package appended as a pkgName parameter.
        host.clickOpens(activity, Constants.OPEN_JUMP_URL + "&pkgName=" + GameHost.GAME_PACKAGE);
        host.report(Constants.EVENT_BUG_CLICK);
        host.closeCancels(activity);
    }

    @Test
    public void accountGuideDialogOpensItsUrlOrTheDefault() throws Exception {
        gameCenter.registerPlayer("with-url", 1, SWITCH_URL);
        // An empty url is still sent as account_switch_guide_url, and the default
        // ACCOUNT_GUIDE_URL is expected in its place.
        gameCenter.registerPlayer("without-url", 1, "");
        String[][] cases = {{"with-url", SWITCH_URL}, {"without-url", Constants.ACCOUNT_GUIDE_URL}};

        for (String[] player : cases) {
            // Both players run through one host; verify resets answer and started, and report()
            // takes the newest matching report.
            Intent dialog = host.verify(player[0], gameCenter.publicKey());

            assertEquals(2, dialog.getIntExtra(Constants.KEY_TYPE, -1));
            Activity activity = host.openDialog(dialog, "vivo_game_common_dialog_download_exchange_account",
                    "vivo_game_common_dialog_button_exchange_method");
            host.report(Constants.EVENT_ACCOUNT_DIALOG_SHOW);
            host.clickOpens(activity, player[1]);
            host.report(Constants.EVENT_ACCOUNT_CLICK);
            host.closeCancels(activity);
        }
    }

    @Test
    public void forgedRepliesFailAndAreReported() throws Exception {
        AuthenticationService otherKey = new AuthenticationService();
        otherKey.registerPlayer("player-3", GameHost.APP_ID, true);
        gameCenter.registerPlayer("another-player", GameHost.APP_ID, true);
        gameCenter.registerPlayer("player-3", "another-app", true);
        // It returns gameCenter's correctly signed answer for another-player, so only the open id
        // check can fail.
        AuthenticationCheckStub otherOpenId = new AuthenticationCheckStub() {
            @Override
            public String checkAuth(String pkgName, String openId) {
                return gameCenter.checkAuth(pkgName, "another-player");
            }
        };
        AuthenticationCheckStub[] services = {otherKey, otherOpenId, gameCenter};
        // Row i lists the expected rsa, open id and app id checks for services[i]. otherKey's
        // signature does not match gameCenter.publicKey(); otherOpenId answers for another player;
        // and gameCenter registered player-3 for another-app.
        String[][] checks = {{"false", "true", "true"}, {"true", "false", "true"}, {"true", "true", "false"}};

        for (int i = 0; i < services.length; i++) {
            // Cleared so report() finds only this round's failure event.
            host.server.reports().clear();
            host.bindGameCenter(services[i]);

            host.verify("player-3", gameCenter.publicKey());

            // All three kinds of mismatch give code 2.
            assertEquals("verifyFailed(2)", host.answer);
            Map<String, String> report = host.report(Constants.EVENT_VERIFY_FAILED);
            assertEquals(checks[i][0], report.get(Constants.KEY_RSA_VERIFY));
            assertEquals(checks[i][1], report.get(Constants.KEY_OPEN_ID_VERIFY));
            assertEquals(checks[i][2], report.get(Constants.KEY_APP_ID_VERIFY));
        }
    }

    @Test
    public void directResultsAndUnreadableRepliesFail() throws Exception {
        gameCenter.registerPlayer("aborted", 3, null);
        gameCenter.registerPlayer("other-code", 9, null);

        host.verify("aborted", gameCenter.publicKey());
        assertEquals("verifyFailed(3)", host.answer);
        host.verify("other-code", gameCenter.publicKey());
        assertEquals("verifyFailed(4)", host.answer);
        // An unregistered player gets a null reply, which fails with code 4, the same as an
        // unknown content.
        host.verify("nobody", gameCenter.publicKey());
        assertEquals("verifyFailed(4)", host.answer);
    }

    @Test
    public void noServiceFails() throws Exception {
        gameCenter.registerPlayer("player-1", GameHost.APP_ID, true);
        // With binding refused, the call ends with code 5.
        shadowOf(host.app).declareActionUnbindable("com.vivo.game.client.AuthenticationService");

        host.verify("player-1", gameCenter.publicKey());

        assertEquals("verifyFailed(5)", host.answer);
    }

    @Test
    public void onlyTheApplicationIsTakenAndRepeatsAreDropped() throws Exception {
        gameCenter.registerPlayer("player-1", GameHost.APP_ID, true);
        // A plain Activity, passed where the application context is expected.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AuthenticationCenter center = AuthenticationCenter.getInstance();

        center.doVerifyAction(host, host.app, "player-1", gameCenter.publicKey(), GameHost.APP_ID, GameHost.GAME_PACKAGE);
        // within one second the next call is dropped before its context is looked at
        center.doVerifyAction(host, activity, "player-1", gameCenter.publicKey(), GameHost.APP_ID, GameHost.GAME_PACKAGE);
        host.runUntil(() -> host.answer != null);
        // Advancing the looper clock one second puts the third call beyond the repeat window, so
        // it is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("verifyOk", host.answer);
        // Not dropped this time, the Activity context is rejected with a RuntimeException.
        assertThrows(RuntimeException.class, () -> center.doVerifyAction(host, activity, "player-1",
                gameCenter.publicKey(), GameHost.APP_ID, GameHost.GAME_PACKAGE));
    }
}
