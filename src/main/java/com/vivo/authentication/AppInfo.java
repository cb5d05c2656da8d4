/*
 * Plain holder for an installed package's name, version code, version name and first install time;
 * all four are set once by the constructor, and the fields stay public and writable afterwards.
 */
package com.vivo.authentication;

/**
 * The installed game center's package name, version and first install time.
 */
public class AppInfo {

    public String packageName;
    public int versionCode;
    public String versionName;
    public long firstInstallTime;

    public AppInfo(String packageName, int versionCode, String versionName, long firstInstallTime) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.firstInstallTime = firstInstallTime;
    }
}
