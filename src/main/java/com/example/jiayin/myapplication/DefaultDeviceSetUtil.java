package com.example.jiayin.myapplication;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.example.jiayin.broadcast.BluetoohPrint;

/** Makes a paired printer the default one when none has been chosen. */
public class DefaultDeviceSetUtil {
    public interface DefaultDeviceSetInterface {
        void isSetSucess(boolean isSet);
    }

    private final Activity activity;
    private final DefaultDeviceSetInterface callback;

    public DefaultDeviceSetUtil(Activity activity, DefaultDeviceSetInterface callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Starts looking for printers nearby; DeviceListActivity shows what is found. */
    public void startScan() {
        if (BluetoohPrint.adapter != null && BluetoohPrint.adapter.isEnabled()) BluetoohPrint.adapter.startDiscovery();
    }

    /** Takes the first paired device as the printer and answers whether there was one. */
    public void resetDefaultDevice() {
        if (BluetoohPrint.adapter != null && BluetoohPrint.adapter.isEnabled()) {
            for (BluetoothDevice device : BluetoohPrint.adapter.getBondedDevices()) {
                BluetoohPrint.adapter.cancelDiscovery();
                DeviceListActivity.choose(activity, device);
                callback.isSetSucess(true);
                return;
            }
        }
        callback.isSetSucess(false);
    }
}
