package com.example.jiayin.myapplication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The version-check service that setlistview.up() names; the check itself is not served here. */
public class DemoService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
