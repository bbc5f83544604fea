package com.example.jiayin.myapplication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.example.jiayin.broadcast.BluetoohPrint;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.PrinterStandIn;
import standin.WebServiceStandIn;

/** Shared set-up: the app's statics back at their start values, a paired printer, the stand-ins. */
final class TestSupport {
    static final String PRINTER = "ZN-PRINTER";
    static final String DP_PRINTER = "DP-30S";
    static final String ADDRESS = "00:11:22:33:44:55";

    private TestSupport() {
    }

    /** The app's statics as a fresh start has them; Robolectric keeps them between tests. */
    static void reset() {
        try {
            SysApplication.getInstance().exit();
        } catch (RuntimeException e) {
            // screens of an earlier test
        }
        publicdata.EN = "0";
        publicdata.userName = "";
        publicdata.selcount = 0;
        publicdata.printstate = 0;
        publicdata.printprice = 0;
        publicdata.mypHelper = null;
        BluetoohPrint.mac = null;
        BluetoohPrint.adapter = BluetoothAdapter.getDefaultAdapter();
        Data.smokeData = new ArrayList<smokeClass>();
        Data.goodData = new ArrayList<goodClass>();
        ConstantParamElment.shangjia = "";
        ConstantParamElment.fenlei = "";
        ConstantParamElment.offsetup = ConstantParamElment.offsetdown = 0;
        ConstantParamElment.offsetleft = ConstantParamElment.offsetright = 0;
        dtapi.api.jobs.clear();
        dtapi.api.socket = null;
    }

    /** Runs the main looper until the condition holds, for at most timeoutMs. */
    static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in " + timeoutMs + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Bluetooth on, with one paired device of this name. */
    static BluetoothDevice pairPrinter(String name) {
        shadowOf(BluetoohPrint.adapter).setEnabled(true);
        BluetoothDevice device = BluetoohPrint.adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        shadowOf(BluetoohPrint.adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** Puts the printer stand-in on the app's open printer link. */
    static PrinterStandIn attachPrinter() {
        idleUntil(() -> publicdata.mypHelper != null && publicdata.mypHelper.socket != null, 10000);
        BluetoothSocket socket = publicdata.mypHelper.socket;
        return new PrinterStandIn(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
    }

    /** Connects the app to a paired printer of this name, as MainActivity2 does, with the stand-in on the link. */
    static PrinterStandIn connect(String name) {
        pairPrinter(name);
        BluetoohPrint.mac = new String[]{name, ADDRESS};
        publicdata.mypHelper = new BluetoohPrint();
        if (name.startsWith("DP")) {
            publicdata.dt.connectDp(name, ADDRESS);
            idleUntil(() -> publicdata.mypHelper.isConnected, 10000);
            return null;
        }
        publicdata.mypHelper.start(ADDRESS);
        return attachPrinter();
    }

    /** The web service stand-in on this machine, with the app pointed at it. */
    static WebServiceStandIn startService(Path received) throws Exception {
        WebServiceStandIn service = new WebServiceStandIn(0, Paths.get("stubs/webservice-data.txt"), received);
        publicdata.serviceUrl = service.url();
        return service;
    }

    /** The class names of the screens this activity has started since the last call. */
    static java.util.List<String> started(android.app.Activity activity) {
        java.util.List<String> names = new ArrayList<String>();
        for (android.content.Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /** The lines the web service stand-in has written so far. */
    static java.util.List<String> lines(Path file) {
        try {
            return java.nio.file.Files.exists(file) ? java.nio.file.Files.readAllLines(file) : java.util.List.of();
        } catch (java.io.IOException e) {
            return java.util.List.of();
        }
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static android.app.AlertDialog latestAlert() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("an alert dialog is shown", dialog);
        return dialog;
    }

    static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
