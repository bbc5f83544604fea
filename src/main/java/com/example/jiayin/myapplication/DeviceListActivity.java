/*
 * Lists Bluetooth devices and saves the one tapped as the printer. onCreate fills the list with
 * the paired devices, then registers for ACTION_FOUND and starts discovery, so found devices are
 * appended as they arrive. devices and names stay index-aligned, and the click handler relies on
 * that. choose and GetPrintName are the static save and load of the chosen printer, which other
 * classes use too. onDestroy stops discovery and unregisters the receiver.
 */
package com.example.jiayin.myapplication;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiayin.broadcast.BluetoohPrint;

import java.util.ArrayList;
import java.util.List;

/**
 * The paired and the found Bluetooth devices; tapping one makes it the printer (saved as the
 * settings printername and printeraddress, and put in BluetoohPrint.mac).
 */
public class DeviceListActivity extends AppCompatActivity {
    /**
     * Parallel to names: entry i here is row i of the list. Both must only grow together through
     * add.
     */
    private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    private ArrayAdapter<String> names;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Discovery can report a device more than once, and paired devices are already listed.
            // contains uses BluetoothDevice.equals, which compares addresses.
            if (device != null && !devices.contains(device)) add(device);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        findViewById(R.id.bt_bulk).setVisibility(View.GONE);
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.listView);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes devices directly, which is correct only because add appends to
                // both lists in the same order.
                choose(DeviceListActivity.this, devices.get(position));
                finish();
            }
        });
        // With no Bluetooth adapter the list stays empty and no receiver is registered. onDestroy
        // checks the same condition before unregistering.
        if (BluetoohPrint.adapter == null) return;
        for (BluetoothDevice device : BluetoohPrint.adapter.getBondedDevices()) add(device);
        registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        BluetoohPrint.adapter.startDiscovery();
    }

    private void add(BluetoothDevice device) {
        devices.add(device);
        names.add(nameOf(device) + "\n" + device.getAddress());
    }

    /**
     * getName() can return null for a device whose name has not been read, so the address is shown
     * and saved in its place.
     */
    static String nameOf(BluetoothDevice device) {
        return device.getName() == null ? device.getAddress() : device.getName();
    }

    /** Saves the device as the printer and puts it in BluetoohPrint.mac. */
    static void choose(Context context, BluetoothDevice device) {
        publicdata.setSettingString(context, "printername", nameOf(device));
        publicdata.setSettingString(context, "printeraddress", device.getAddress());
        BluetoohPrint.mac = new String[]{nameOf(device), device.getAddress()};
    }

    /** The saved printer: name at [0], address at [1]; nulls when none is saved. */
    public static String[] GetPrintName(Context context) {
        String name = publicdata.getSettingString(context, "printername");
        String address = publicdata.getSettingString(context, "printeraddress");
        // A setting that reads back empty becomes null, so callers test the entries for null.
        return new String[]{name.isEmpty() ? null : name, address.isEmpty() ? null : address};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BluetoohPrint.adapter == null) return;
        // Discovery keeps running after the screen closes unless it is cancelled, so it is stopped
        // before the receiver is removed.
        BluetoohPrint.adapter.cancelDiscovery();
        unregisterReceiver(receiver);
    }
}
