package com.cncom.app.okpermission;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the okpermission library (not served here). It shows why the permissions are
 * wanted, asks Android for them, then calls granted when all are held, or denied with those
 * refused.
 */
public class PermissionLauncher {
    public interface Granted {
        void onGranted();
    }

    public interface Denied {
        void onDenied(List<String> permissions);
    }

    private FragmentActivity activity;
    private Granted granted;
    private Denied denied;

    public PermissionLauncher with(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionLauncher granted(Granted granted) {
        this.granted = granted;
        return this;
    }

    public PermissionLauncher denied(Denied denied) {
        this.denied = denied;
        return this;
    }

    public void request(final String[] permissions, String[] titles, String[] reasons) {
        new AlertDialog.Builder(activity)
                .setTitle(String.join("\n", titles))
                .setMessage(String.join("\n", reasons))
                .setPositiveButton("确定", (dialog, which) -> {
                    RequestFragment fragment = new RequestFragment();
                    fragment.launcher = this;
                    fragment.permissions = permissions;
                    activity.getSupportFragmentManager().beginTransaction().add(fragment, "okpermission").commitNow();
                })
                .setNegativeButton("取消", (dialog, which) -> report(permissions))
                .show();
    }

    void report(String[] permissions) {
        List<String> refused = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        if (refused.isEmpty()) {
            if (granted != null) granted.onGranted();
        } else if (denied != null) {
            denied.onDenied(refused);
        }
    }

    /** Asks Android for the permissions and hears the answer. */
    public static class RequestFragment extends Fragment {
        PermissionLauncher launcher;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (launcher == null) return;
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            launcher.report(permissions);
        }
    }
}
