package com.allenliu.versionchecklib.core;

import android.content.Context;

/**
 * Stand-in for the version-check library (not served here), with just what setlistview.up()
 * calls. No caller in the app starts a check; this one checks nothing.
 */
public class AllenChecker {
    public static void startVersionCheck(Context context, VersionParams params) {
    }
}
