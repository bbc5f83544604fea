package com.allenliu.versionchecklib.core;

import android.app.Activity;

/** Stand-in for the version-check library's dialog screen (the library is not served here). */
public class VersionDialogActivity extends Activity {
}
