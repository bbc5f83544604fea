/*
 * Checks the label pipeline end to end: bitmap packing, rotation, row commands and run-length
 * coding are checked byte for byte on a 16 x 8 sample. The bytes a printer link receives must
 * match the same chain run on that sample. The Bluetooth screens are driven through MainActivity2
 * and DeviceListActivity for four cases: a refused link, Bluetooth switched off, choosing a
 * printer, and the default-printer lookup. Each test starts from TestSupport.reset(), because
 * Robolectric keeps the app's static fields between tests.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;

import com.example.jiayin.broadcast.BluetoohPrint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.UUID;

import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    @Before
    public void setUp() {
        // Clears the static printer link, MAC pair and data lists left by an earlier test; without
        // this, a link opened in one test would make the next one pass or fail for the wrong
        // reason.
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** 16 x 8 pixels, white but for black dots at (0,0), (9,0) and (15,7). */
    private static Bitmap sample() {
        // The three dots sit in the first byte, in the second byte, and in the last bit of the
        // last row, so a packing that mixes up x, y or bit order shows up in the expected bytes.
        Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(9, 0, Color.BLACK);
        bitmap.setPixel(15, 7, Color.BLACK);
        return bitmap;
    }

    @Test
    public void oneBitPackingsRoundTrip() {
        byte[] rows = PrintCommon.ImgToByte1bit_1(sample());
        // Row-major packing with 2 bytes a row and the leftmost pixel in bit 0x80: (9,0) falls in
        // byte 9/8 = 1 at bit 0x80 >> 1 = 0x40, and (15,7) in byte 7*2 + 1 = 15 at bit 0x80 >> 7 =
        // 0x01.
        assertArrayEquals(new byte[]{(byte) 0x80, 0x40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x01}, rows);
        Bitmap back = PrintCommon.byte1bitToBitmap(rows, 16, 8, 0);
        assertEquals(Color.BLACK, back.getPixel(9, 0));
        assertEquals(Color.WHITE, back.getPixel(1, 0));
        // Band packing instead gives one byte per column for each 8-row band, with row y%8 in bit
        // 0x80 >> (y%8); with 8 rows there is one band, so column x is byte x.
        byte[] bands = PrintCommon.ImgToByte1bit_new(back);
        assertEquals(16, bands.length);
        assertEquals((byte) 0x80, bands[0]);
        assertEquals((byte) 0x80, bands[9]);
        assertEquals(0x01, bands[15]);
        // a transparent label background counts as white
        Bitmap clear = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertEquals(0, PrintCommon.ImgToByte1bit_new(clear)[0]);
        // a 320 x 240 label gives 9,600 bytes, 30 for each column of width
        assertEquals(9600, PrintCommon.ImgToByte1bit_new(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)).length);
    }

    @Test
    public void turnsMoveEachDot() {
        byte[] bands = PrintCommon.ImgToByte1bit_new(sample());
        // Arguments are the packed bands, the width 16 and one band; a half turn maps (x,y) to
        // (15-x, 7-y).
        byte[] half = PrintCommon.function(bands, 16, 1, 180);
        // (0,0) -> (15,7), (9,0) -> (6,7), (15,7) -> (0,0)
        assertEquals((byte) 0x80, half[0]);
        assertEquals(0x01, half[6]);
        assertEquals(0x01, half[15]);
        // a quarter turn gives 16 rows of 1 byte: (x,y) -> (7-y, x) clockwise, (y, 15-x) the other way
        byte[] right = PrintCommon.function(bands, 16, 1, 90);
        // Clockwise, (0,0) goes to (7,0), which is bit 0x80 >> 7 of row 0; (9,0) goes to row 9;
        // (15,7) goes to (0,15), the high bit of row 15.
        assertEquals(0x01, right[0]);
        assertEquals(0x01, right[9]);
        assertEquals((byte) 0x80, right[15]);
        // The other way, (0,0) goes to (0,15), (9,0) to (0,6) and (15,7) to (7,0), so the bits
        // mirror the clockwise case.
        byte[] left = PrintCommon.function(bands, 16, 1, 270);
        assertEquals((byte) 0x80, left[15]);
        assertEquals((byte) 0x80, left[6]);
        assertEquals(0x01, left[0]);
        // An angle other than 90, 180 or 270 gives back the same bytes unchanged.
        assertArrayEquals(bands, PrintCommon.function(bands, 16, 1, 45));
    }

    @Test
    public void rowCommandsAndRunLengths() {
        // Each row of at most 3 bytes becomes 0x1F, 0, its byte count, 0, then the bytes, so 5
        // bytes give a full row of 3 and a short last row of 2.
        byte[] commands = PrintCommon.eachLinePixToCmd2(new byte[]{1, 2, 3, 4, 5}, 3, 0);
        assertArrayEquals(new byte[]{0x1F, 0, 3, 0, 1, 2, 3, 0x1F, 0, 2, 0, 4, 5}, commands);
        byte[] data = new byte[300];
        data[299] = 7;
        // Runs are written as (count, value) pairs with the count capped at 255: the 299 zeros
        // split into 255 + 44, then one 7.
        assertArrayEquals(new byte[]{(byte) 255, 0, 44, 0, 1, 7}, RLE.Rle_Encode_O(data));
        assertArrayEquals(new byte[0], RLE.Rle_Encode_O(new byte[0]));
    }

    @Test
    public void sendBitmapWritesPrinterDataOnTheLink() {
        // Opens the link and gives the printer end of it, on which received() collects the bytes
        // the app wrote.
        PrinterStandIn printer = TestSupport.connect(TestSupport.PRINTER);
        // 0 means the package was handed to an open link.
        assertEquals(0, publicdata.mypHelper.SendBMPPackage1(sample(), 0, 0, 0));
        byte[] expected = RLE.Rle_Encode_O(PrintCommon.eachLinePixToCmd2(PrintCommon.ImgToByte1bit_new(sample()), 16, 0));
        // printstate turns 1 once the send has finished, so the bytes are compared only after the
        // whole label has arrived.
        TestSupport.idleUntil(() -> printer.labels() == 1 && publicdata.printstate == 1, 5000);
        assertArrayEquals(expected, printer.received());
        // A BluetoohPrint that was never started has no link and returns -1.
        assertEquals(-1, new BluetoohPrint().SendBMPPackage1(sample(), 0, 0, 0));
    }

    @Test
    public void refusedLinkWarns() throws Exception {
        // Only paired here, never connected; the printer name and address are put in place by
        // hand, as DeviceListActivity would store them.
        BluetoothDevice printer = TestSupport.pairPrinter(TestSupport.PRINTER);
        BluetoohPrint.mac = new String[]{TestSupport.PRINTER, TestSupport.ADDRESS};
        // the printer's end of the link is closed, so connecting fails
        printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        // EN = "1" passes the licence gate, so the click on textView goes on to connect to the
        // printer.
        MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
        publicdata.EN = "1";
        menu.findViewById(R.id.textView).performClick();
        // The connection attempt may take its full timeout, hence the long wait; the message
        // compared is the app's connection-failure alert.
        TestSupport.idleUntil(() -> TestSupport.dialogShowing()
                && "无法连接打印机。请检查打印电源是否打开".equals(shadowOf(TestSupport.latestAlert()).getMessage().toString()), 30000);
        // With no link, the scan screen must not be opened.
        assertFalse(TestSupport.started(menu).contains(CaptureActivity.class.getName()));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnThenConnects() {
        // Stores the paired printer as the chosen one before Bluetooth is turned off.
        DeviceListActivity.choose(RuntimeEnvironment.getApplication(), TestSupport.pairPrinter(TestSupport.PRINTER));
        shadowOf(BluetoohPrint.adapter).setEnabled(false);
        MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
        publicdata.EN = "1";
        menu.findViewById(R.id.textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the adapter off, the click asks for Bluetooth to be enabled instead of connecting.
        ShadowActivity.IntentForResult ask = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // the user turns Bluetooth on: the printer connects and the scan screen opens
        shadowOf(BluetoohPrint.adapter).setEnabled(true);
        // Delivering RESULT_OK resumes the flow: the app connects and then starts the scan screen.
        shadowOf(menu).receiveResult(ask.intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> "打印机连接成功!".equals(TestSupport.latestToast()), 15000);
        assertTrue(TestSupport.started(menu).contains(CaptureActivity.class.getName()));
    }

    @Test
    public void deviceListSavesTheChosenPrinter() {
        TestSupport.pairPrinter(TestSupport.PRINTER);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView devices = list.findViewById(R.id.listView);
        assertEquals(1, devices.getAdapter().getCount());
        // Tapping the only entry stores the printer and closes the list.
        shadowOf(devices).performItemClick(0);
        assertTrue(list.isFinishing());
        assertArrayEquals(new String[]{TestSupport.PRINTER, TestSupport.ADDRESS}, BluetoohPrint.mac);
        assertArrayEquals(BluetoohPrint.mac, DeviceListActivity.GetPrintName(list));
        // The chosen name is also written to the settings, so it can be read back on a later
        // start.
        assertEquals(TestSupport.PRINTER, publicdata.getSettingString(list, "printername"));
    }

    @Test
    public void defaultPrinterFoundOrNot() {
        boolean[] answer = new boolean[1];
        MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The callback records whether a default printer was found.
        DefaultDeviceSetUtil util = new DefaultDeviceSetUtil(menu, isSet -> answer[0] = isSet);
        shadowOf(BluetoohPrint.adapter).setEnabled(true);
        // With no paired devices the lookup must report false and leave both name and address
        // null.
        shadowOf(BluetoohPrint.adapter).setBondedDevices(Collections.emptySet());
        util.resetDefaultDevice();
        assertFalse(answer[0]);
        assertArrayEquals(new String[]{null, null}, DeviceListActivity.GetPrintName(menu));
        // from the menu, no paired printer opens the device list
        publicdata.EN = "1";
        // With no printer known, the scan entry opens the device list instead of connecting.
        menu.findViewById(R.id.textView).performClick();
        assertTrue(TestSupport.started(menu).contains(DeviceListActivity.class.getName()));

        // Once one printer is paired, the same util finds it and fills BluetoohPrint.mac without
        // going through the list.
        TestSupport.pairPrinter(TestSupport.PRINTER);
        util.resetDefaultDevice();
        assertTrue(answer[0]);
        assertArrayEquals(new String[]{TestSupport.PRINTER, TestSupport.ADDRESS}, DeviceListActivity.GetPrintName(menu));
        assertArrayEquals(new String[]{TestSupport.PRINTER, TestSupport.ADDRESS}, BluetoohPrint.mac);
    }
}
