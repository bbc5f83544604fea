package com.example.jiayin.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.example.jiayin.myapplication.PrintCommon;
import com.example.jiayin.myapplication.RLE;
import com.example.jiayin.myapplication.publicdata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** The serial-port (SPP) link to the label printer. */
public class BluetoohPrint {
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** The chosen printer: name at [0], address at [1]. */
    public static String[] mac;
    public static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public volatile boolean isConnected = false;
    public volatile boolean isprinting = false;
    /** The open link, null until start() has connected. */
    public volatile BluetoothSocket socket;
    private OutputStream out;

    /** Opens the link to the printer at this address off the UI thread and sets isConnected. */
    public void start(final String address) {
        new Thread() {
            public void run() {
                try {
                    BluetoothSocket link = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
                    adapter.cancelDiscovery();
                    link.connect();
                    out = link.getOutputStream();
                    socket = link;
                    isConnected = true;
                    listen(link.getInputStream());
                } catch (Exception e) {
                    e.printStackTrace();
                    isConnected = false;
                }
            }
        }.start();
    }

    /** Whatever the printer sends back reports a label done; the print loops wait for it. */
    private void listen(InputStream in) throws IOException {
        byte[] buffer = new byte[64];
        while (in.read(buffer) >= 0) {
            publicdata.printstate = 1;
        }
        isConnected = false;
    }

    public synchronized void SendData(byte[] data) {
        if (out == null) return;
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            isConnected = false;
        }
    }

    /**
     * Sends the bitmap as printer data: banded 1-bit image, row commands, run-length encoded.
     * Returns 0 when it was written, -1 when there is no link.
     */
    public int SendBMPPackage1(Bitmap bmp, int x, int y, int mode) {
        if (out == null || !isConnected) return -1;
        byte[] rows = PrintCommon.eachLinePixToCmd2(PrintCommon.ImgToByte1bit_new(bmp), bmp.getWidth(), mode);
        SendData(RLE.Rle_Encode_O(rows));
        return isConnected ? 0 : -1;
    }
}
