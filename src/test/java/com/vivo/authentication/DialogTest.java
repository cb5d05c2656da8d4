package com.vivo.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import gamecenter.AuthenticationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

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
    public void bugGameDialogOpensTheGameCenter() throws Exception {
        gameCenter.registerPlayer("player-1", 2, null);

        Intent dialog = host.verify("player-1", gameCenter.publicKey());

        assertEquals(1, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        Activity activity = host.openDialog(dialog, "vivo_game_common_dialog_bug_game", "vivo_game_common_dialog_button_bug");
        host.report(Constants.EVENT_BUG_DIALOG_SHOW);
        host.click("vivo_game_dialog_button_ok");
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(Constants.OPEN_JUMP_URL + "&pkgName=" + GameHost.GAME_PACKAGE, jump.getDataString());
        host.report(Constants.EVENT_BUG_CLICK);
        assertCloseCancels(activity);
    }

    @Test
    public void accountGuideDialogOpensItsUrlOrTheDefault() throws Exception {
        gameCenter.registerPlayer("with-url", 1, SWITCH_URL);
        gameCenter.registerPlayer("without-url", 1, "");
        String[][] cases = {{"with-url", SWITCH_URL}, {"without-url", Constants.ACCOUNT_GUIDE_URL}};

        for (String[] player : cases) {
            Intent dialog = host.verify(player[0], gameCenter.publicKey());

            assertEquals(2, dialog.getIntExtra(Constants.KEY_TYPE, -1));
            Activity activity = host.openDialog(dialog, "vivo_game_common_dialog_download_exchange_account",
                    "vivo_game_common_dialog_button_exchange_method");
            host.report(Constants.EVENT_ACCOUNT_DIALOG_SHOW);
            host.click("vivo_game_dialog_button_ok");
            Intent guide = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, guide.getAction());
            assertEquals(player[1], guide.getDataString());
            host.report(Constants.EVENT_ACCOUNT_CLICK);
            assertCloseCancels(activity);
        }
    }

    private void assertCloseCancels(Activity activity) {
        host.click("vivo_game_dialog_close_btn");
        assertTrue(activity.isFinishing());
        assertEquals("verifyFailed(1)", host.answer);
    }
}
