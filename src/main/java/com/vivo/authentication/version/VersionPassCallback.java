/*
 * Notified by GameCenterVersionVerify when the installed game center version passes.
 */
package com.vivo.authentication.version;

public interface VersionPassCallback {
    void onVersionPass();
}
