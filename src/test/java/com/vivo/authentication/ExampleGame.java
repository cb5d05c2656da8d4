/*
 * Runs one full verification as a demonstration rather than a checked test: the host side installs
 * and binds the game center, the game side calls doVerifyAction, and whatever the game is told is
 * printed. Nothing is asserted, so this passes whatever the outcome.
 */
package com.vivo.authentication;

import android.content.Intent;

import gamecenter.AuthenticationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a game that verifies its player, under Robolectric with the stand-ins in stubs/.
 * Run it with: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // the host's part: the game center at version 660 with its service, and the servers
        GameHost host = new GameHost();
        AuthenticationService gameCenter = new AuthenticationService();
        // player-1 is registered as authorised for the host's app id, so the service's signed
        // answer is one the game can accept.
        gameCenter.registerPlayer("player-1", GameHost.APP_ID, true);
        host.installGameCenter(660);
        host.bindGameCenter(gameCenter);

        // the game's part
        AuthenticationCenter.getInstance().doVerifyAction(host, host.app, "player-1",
                gameCenter.publicKey(), GameHost.APP_ID, GameHost.GAME_PACKAGE);
        // The answer arrives through the main looper, so it has to be driven until the callback
        // fires or a dialog activity starts; without this the printouts would see nothing.
        host.runUntil(() -> host.answer != null || host.dialog() != null);

        System.out.println("The game was told: " + host.answer);
        Intent dialog = host.dialog();
        if (dialog != null) {
            System.out.println("Dialog started: " + dialog.getExtras());
        }
        // Stops the HTTP server that GameHost's constructor started.
        host.close();
    }
}
