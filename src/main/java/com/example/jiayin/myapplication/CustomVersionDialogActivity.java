package com.example.jiayin.myapplication;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

/** The version-check dialog that setlistview.up() sets up before a check. */
public class CustomVersionDialogActivity extends VersionDialogActivity {
    public static int customVersionDialogIndex = 0;
    public static boolean isCustomDownloading = false;
    public static boolean isForceUpdate = false;
}
