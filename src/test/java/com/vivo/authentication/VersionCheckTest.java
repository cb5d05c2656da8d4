/*
 * Covers what happens before any service is bound. With no game center installed, or one below
 * Constants.APP_VERSION_CODE, verification opens a type 0 dialog pointing at a download URL. That
 * URL comes from the config entry server when it gives one, and is
 * Constants.DOWNLOAD_GAMECENTER_URL otherwise.
 */
package com.vivo.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private static final String GUIDE_URL = "https://guide.example/download";
    /**
     * No service is bound in these tests, so this open key is never checked.
     */
    private static final String KEY = "not-asked-for";

    private GameHost host;

    @Before
    public void setUp() throws Exception {
        host = new GameHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void missingGameCenterGetsUpdateDialog() {
        // The config entry answers with this URL; the second test leaves it unset, so that request
        // fails and the default URL is used.
        host.server.setDownloadGuideUrl(GUIDE_URL);

        Intent dialog = host.verify("player-1", KEY);

        // The start event is reported with the call's open id, package and app id, and an IMEI key
        // even when the value may be empty.
        Map<String, String> start = host.report(Constants.EVENT_VERIFY_START);
        assertEquals("player-1", start.get(Constants.KEY_OPEN_ID));
        assertEquals(GameHost.GAME_PACKAGE, start.get(Constants.KEY_PKG_NAME));
        assertEquals(GameHost.APP_ID, start.get(Constants.KEY_APP_ID));
        assertTrue(start.containsKey(Constants.KEY_IMEI));
        assertEquals(0, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        assertEquals(GUIDE_URL, dialog.getStringExtra(Constants.KEY_URL));

        Activity activity = host.openDialog(dialog, "vivo_game_common_dialog_download_new_version",
                "vivo_game_common_dialog_button_download");
        host.report(Constants.EVENT_UPDATE_DIALOG_SHOW);
        host.clickOpens(activity, GUIDE_URL);
        host.report(Constants.EVENT_UPDATE_CLICK);

        host.closeCancels(activity);
        // Closing the dialog reports the verify result with error code 1, matching
        // verifyFailed(1).
        assertEquals("1", host.report(Constants.EVENT_VERIFY_RESULT).get(Constants.KEY_ERR_CODE));
    }

    @Test
    public void olderGameCenterGetsDefaultUrlWhenServerGivesNone() {
        host.installGameCenter(Constants.APP_VERSION_CODE - 1);

        Intent dialog = host.verify("player-1", KEY);

        assertEquals(0, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        assertEquals(Constants.DOWNLOAD_GAMECENTER_URL, dialog.getStringExtra(Constants.KEY_URL));
    }
}
