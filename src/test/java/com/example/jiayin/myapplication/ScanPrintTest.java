/*
 * Drives the scan-and-print flow as a user would: open the scanner through the menu, feed a camera
 * frame with a Code 128 barcode, fill the dialog, then count what reaches the printer link or the
 * dtapi job list. Label layout is checked the same way: the customer code chooses a cigarette
 * layout, and the templateSelect setting chooses a goods template and which printer family it
 * needs. Link bytes are decoded back into dot rows to check where text ends. Each test starts from
 * TestSupport.reset(); the web service, started only by the goods-upload test, is stopped
 * afterwards.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.EditText;

import com.example.jiayin.broadcast.BluetoohPrint;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import standin.PrinterStandIn;
import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScanPrintTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openScanner or connect only for non-DP printers; DP printers print through
     * dtapi.api.jobs and leave this null.
     */
    private PrinterStandIn printer;
    /**
     * Started only in newGoodsCodeIsAddedAndSentUp; tearDown stops it when it is set.
     */
    private WebServiceStandIn service;

    @Before
    public void setUp() {
        TestSupport.reset();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // CaptureActivity needs a camera entry to open; index 0 is the only one added.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @After
    public void tearDown() {
        if (service != null) service.stop();
    }

    /** A 640 x 480 NV21 camera frame showing this Code 128 barcode. */
    static byte[] frame(String code) {
        // The barcode is 560 x 120 dots; set into a 640 x 480 frame at x 40 and y 180, it sits
        // centred with 40 and 180 dots left on each side.
        BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 560, 120);
        // NV21 holds a full-size luma plane of 640*480 bytes followed by half as many chroma
        // bytes, 460,800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        // Luma 255 makes the frame white and chroma 128 keeps it grey-neutral; barcode bars then
        // only need their luma set to 0.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) nv21[(180 + y) * 640 + 40 + x] = 0;
            }
        }
        return nv21;
    }

    /** As a user would: the scan entry, past the licence gate, connects the printer and opens the scan screen. */
    private CaptureActivity openScanner(String printerName) {
        TestSupport.pairPrinter(printerName);
        DeviceListActivity.choose(app, BluetoohPrint.adapter.getRemoteDevice(TestSupport.ADDRESS));
        MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
        publicdata.EN = "1";
        menu.findViewById(R.id.textView).performClick();
        TestSupport.idleUntil(() -> "打印机连接成功!".equals(TestSupport.latestToast()), 15000);
        assertTrue(TestSupport.started(menu).contains(CaptureActivity.class.getName()));
        // DP printers connect through dtapi rather than a socket, so there is no socket for
        // attachPrinter to wrap.
        if (!printerName.startsWith("DP")) printer = TestSupport.attachPrinter();
        // The menu's started intent is only recorded, not launched, so the scan screen is built
        // here directly.
        return Robolectric.buildActivity(CaptureActivity.class).setup().get();
    }

    private static AlertDialog scan(CaptureActivity capture, String code) {
        // Hands the frame to the preview callback as if the camera had delivered it; decoding it
        // opens the item dialog.
        shadowOf(capture.camera).invokePreviewCallback(frame(code));
        TestSupport.idleUntil(TestSupport::dialogShowing, 5000);
        return TestSupport.latestAlert();
    }

    private static void set(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Presses the dialog's print button; gives the dialog shown next, the progress dialog. */
    private static Dialog confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The print button must lead to a progress dialog; a different dialog means the print
        // never started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static smokeClass cigarette(String code, String name, String price) {
        smokeClass item = new smokeClass();
        item.setCode(code);
        item.setName(name);
        item.setPrice(price);
        // Every cigarette built here gets a fixed carton price of 250.
        item.settiaoprice("250");
        return item;
    }

    private static goodClass good(String code, String name, String price) {
        goodClass item = new goodClass();
        item.setgoodCode(code);
        item.setgoodName(name);
        item.setPrice(price);
        return item;
    }

    /** The cigarette layout, a customer with its own layout, one stored cigarette, the scanner open. */
    private CaptureActivity cigaretteScanner() {
        // The jiagexiugai setting is 1 and the customer code is zn000098 for every cigarette scan
        // test.
        publicdata.setSettingInt(app, "jiagexiugai", 1);
        publicdata.userName = "zn000098";
        saveData.update_smoke_data(app, cigarette("6901028075022", "红塔山", "10"));
        return openScanner(TestSupport.PRINTER);
    }

    @Test
    public void scannedCigarettePrintsAndTotalsAddUp() {
        CaptureActivity capture = cigaretteScanner();
        int labels = 0;
        // Two rounds of 2 and then 1 copies, so the stored total must read 2 and then 3.
        for (int copies : new int[]{2, 1}) {
            AlertDialog dialog = scan(capture, "6901028075022");
            // Scanning pauses while the item dialog is open and must resume once printing ends.
            assertFalse(capture.scanning);
            set(dialog, R.id.edit_fenshu, String.valueOf(copies));
            Dialog progress = confirm(dialog);
            // Running total of labels, kept in a local so the lambda below can read it.
            int expected = labels += copies;
            TestSupport.idleUntil(() -> printer.labels() == expected && capture.scanning && !progress.isShowing(), 20000);
            assertEquals(expected, saveData.read_smoke_data(app).get(0).getPrinterTotal());
        }
    }

    @Test
    public void scannedGoodsPrintTwoLabels() {
        // Template 3 is a goods template that prints on the ZN printer's link.
        publicdata.setSettingInt(app, "templateSelect", 3);
        shangpinku.add_new_data(app, good("6900000000011", "矿泉水", "2"));
        CaptureActivity capture = openScanner(TestSupport.PRINTER);
        AlertDialog dialog = scan(capture, "6900000000011");
        // The name comes from the stored goods record found by the scanned code.
        assertEquals("矿泉水", ((EditText) dialog.findViewById(R.id.editText_goodName)).getText().toString());
        set(dialog, R.id.edit_goodfenshu, "2");
        Dialog progress = confirm(dialog);
        TestSupport.idleUntil(() -> printer.labels() == 2 && !progress.isShowing(), 20000);
    }

    @Test
    public void newGoodsCodeIsAddedAndSentUp() throws Exception {
        Path received = folder.getRoot().toPath().resolve("received.txt");
        service = TestSupport.startService(received);
        publicdata.setSettingInt(app, "templateSelect", 17);
        // Template 17 is DP-only, so this test uses the DP printer and expects a dtapi job rather
        // than link bytes.
        CaptureActivity capture = openScanner(TestSupport.DP_PRINTER);
        AlertDialog ask = scan(capture, "6900000000028");
        // An unknown code first asks whether to add the item.
        assertEquals("该商品不存在，是否添加？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until a new alert, the entry form, replaces the question.
        TestSupport.idleUntil(() -> TestSupport.latestAlert() != ask && TestSupport.dialogShowing(), 5000);
        AlertDialog dialog = TestSupport.latestAlert();
        set(dialog, R.id.editText_goodName, "面包");
        set(dialog, R.id.edit_goodhePrice, "5.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One dtapi job shows the new item was printed; the file line shows it was sent up.
        TestSupport.idleUntil(() -> dtapi.api.jobs.size() == 1 && !TestSupport.lines(received).isEmpty(), 20000);
        // The upload carries the code, name and box price as ';'-separated fields, with the unset
        // fields left empty.
        assertEquals(List.of("Usergood_save\t6900000000028;面包;;5.5;;;"), TestSupport.lines(received));
        assertEquals("面包", shangpinku.read_good_data(app).get(0).getgoodName());
        // selcount is back at 0 after the add.
        assertEquals(0, publicdata.selcount);
    }

    @Test
    public void licenceGateBlocksScanning() {
        TestSupport.pairPrinter(TestSupport.PRINTER);
        MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // EN is still "0" from reset(), so the click must stop at the licence dialog.
        menu.findViewById(R.id.textView).performClick();
        TestSupport.idleUntil(TestSupport::dialogShowing, 2000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(TestSupport.started(menu).contains(CaptureActivity.class.getName()));
        // Blocked before connecting, so no printer link exists.
        assertNull(publicdata.mypHelper);
    }

    /** The customer code picks the cigarette layout; under NATIVE graphics the label has dots. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customerCodePicksCigaretteLayout() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        printer = TestSupport.connect(TestSupport.PRINTER);
        // Both families are connected at once, so each customer code can print on either.
        assertTrue(dtapi.api.open(TestSupport.DP_PRINTER, TestSupport.ADDRESS));
        LablePrinter lablePrinter = new LablePrinter();
        smokeClass item = cigarette("6901028075022", "红塔山", "10");
        String[] codes = {"zn000098", "ZN000098", "zn000003", "zn000018", "zn000165", "zn000158", "other"};
        // Per code: the first value is labels expected on the link, and any second and third
        // values are the width and height of one expected dtapi job. For example, zn000018 gives
        // no link label and one 384 x 240 job, while "other" gives both a link label and a 384 x
        // 320 job.
        int[][] expected = {{1}, {1}, {1}, {0, 384, 240}, {0, 384, 216}, {0, 432, 208}, {1, 384, 320}};
        byte[][] linkData = new byte[codes.length][];
        for (int i = 0; i < codes.length; i++) {
            int labels = printer.labels();
            int sent = printer.received().length;
            int jobs = dtapi.api.jobs.size();
            lablePrinter.bulkprint(activity, item, codes[i]);
            int link = expected[i][0];
            TestSupport.idleUntil(() -> printer.labels() == labels + link, 5000);
            linkData[i] = Arrays.copyOfRange(printer.received(), sent, printer.received().length);
            // The job count grows by one only for rows that list a size.
            assertEquals(codes[i], expected[i].length == 1 ? jobs : jobs + 1, dtapi.api.jobs.size());
            if (expected[i].length > 1) {
                Bitmap job = dtapi.api.jobs.get(jobs);
                assertEquals(codes[i], expected[i][1], job.getWidth());
                assertEquals(codes[i], expected[i][2], job.getHeight());
            }
        }
        // The code is matched without regard to case, so zn000098 and ZN000098 send identical
        // bytes, while zn000003 gets a different layout.
        org.junit.Assert.assertArrayEquals(linkData[0], linkData[1]);
        assertNotEquals(Arrays.toString(linkData[0]), Arrays.toString(linkData[2]));
        // Seven bulkprint calls, one per code, each add 1 to the stored total.
        assertEquals(7, saveData.read_smoke_data(activity).get(0).getPrinterTotal());
        // Job 0 is the first one, from zn000018, drawn under NATIVE graphics so the dots are real.
        Bitmap label = dtapi.api.jobs.get(0);
        int black = 0;
        for (int y = 0; y < label.getHeight(); y++) {
            for (int x = 0; x < label.getWidth(); x++) {
                if (PrintCommon.isBlack(label.getPixel(x, y))) black++;
            }
        }
        assertTrue("drawn dots: " + black, black > 100);
        // a customer code outside arrayStr gets no Greatyulan label
        assertNull(lablePrinter.Greatyulan("10", "红塔山", "", "", "", "", "", "zn000116", activity, "", "", ""));
        // Both the box and carton variants return null for a customer outside the list.
        assertNull(lablePrinter.Greatyulantiao("10", "红塔山", "", "", "", "", "", "zn000116", activity, "", "", ""));
    }

    @Test
    public void goodsTemplatesPrintOnTheirPrinterFamily() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        printer = TestSupport.connect(TestSupport.PRINTER);
        assertTrue(dtapi.api.open(TestSupport.DP_PRINTER, TestSupport.ADDRESS));
        LablePrinter lablePrinter = new LablePrinter();
        goodClass item = good("6900000000011", "矿泉水", "2.5");
        // Templates printed only through dtapi on a DP printer; the others print on the ZN link.
        java.util.List<Integer> dpOnly = Arrays.asList(7, 10, 12, 14, 15, 17, 18);
        for (int template = 1; template <= 18; template++) {
            publicdata.setSettingInt(activity, "templateSelect", template);
            boolean dp = dpOnly.contains(template);
            // The printer family is chosen by the name stored in BluetoohPrint.mac.
            BluetoohPrint.mac = new String[]{dp ? TestSupport.DP_PRINTER : TestSupport.PRINTER, TestSupport.ADDRESS};
            int labels = printer.labels();
            int jobs = dtapi.api.jobs.size();
            lablePrinter.bulkprint(activity, item, item.getgoodCode());
            // A DP template adds one job and no link label; any other template adds one link label
            // and no job.
            TestSupport.idleUntil(() -> printer.labels() == labels + (dp ? 0 : 1), 5000);
            assertEquals("template " + template, jobs + (dp ? 1 : 0), dtapi.api.jobs.size());
        }
        // a DP-only template on another printer prints nothing and says so
        publicdata.setSettingInt(activity, "templateSelect", 7);
        // Template 7 with a ZN printer name must be refused before any job is queued.
        BluetoohPrint.mac = new String[]{TestSupport.PRINTER, TestSupport.ADDRESS};
        int jobs = dtapi.api.jobs.size();
        lablePrinter.bulkprint(activity, item, item.getgoodCode());
        assertEquals("模板不支持该型号打印机", TestSupport.latestToast());
        assertEquals(jobs, dtapi.api.jobs.size());
    }

    /** Template 4 splits a name of 18 characters or more in halves and prints them as they are. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longGoodsNamePrintsInTwoHalves() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        printer = TestSupport.connect(TestSupport.PRINTER);
        // Template 4 prints a goods name of 18 characters or more as two halves, here ABCDEFGHI
        // and JKLMNOPQR.
        publicdata.setSettingInt(activity, "templateSelect", 4);
        new LablePrinter().bulkprint(activity, good("6900000000011", "ABCDEFGHIJKLMNOPQR", "2.5"), "6900000000011");
        TestSupport.idleUntil(() -> printer.labels() == 1, 5000);
        // undo RLE, then the row commands: bands of 8 dot rows, 400 bytes each, one byte a column
        java.io.ByteArrayOutputStream rows = new java.io.ByteArrayOutputStream();
        byte[] sent = printer.received();
        // Reverses the run-length coding: each (count, value) pair gives count copies of value.
        for (int i = 0; i < sent.length; i += 2) {
            for (int run = 0; run < (sent[i] & 0xFF); run++) rows.write(sent[i + 1]);
        }
        byte[] commands = rows.toByteArray();
        // Rightmost black column found in dot rows 90 to 111, the band of the upper name line.
        int right = 0;
        for (int y = 90; y < 112; y++) {
            // Each row command is 4 header bytes plus 400 column bytes, so band y/8 starts at 4 +
            // (y/8)*404; row 90 is in band 11, at offset 4,448.
            int band = 4 + (y / 8) * 404;
            for (int x = 0; x < 300; x++) {
                // Row y%8 within the band is bit 0x80 >> (y%8), the same layout ImgToByte1bit_new
                // uses.
                if ((commands[band + x] & (0x80 >> (y % 8))) != 0) right = x;
            }
        }
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTypeface(android.graphics.Typeface.createFromAsset(activity.getAssets(), "SourceHanSansCN-Regular.otf"));
        paint.setTextSize(18);
        paint.setFakeBoldText(true);
        // Measures the first half of the name in the label's font at size 18 in bold, starting at
        // x 63.
        float upper = 63 + paint.measureText("ABCDEFGHI");
        // The drawn line must end within 20 dots before, or 3 after, where the measured text ends,
        // so the half was printed whole and unwrapped.
        assertTrue("upper line ends at " + right + ", its text at " + upper, right > upper - 20 && right < upper + 3);
    }

    @Test
    public void emptyBoxPriceClosesWithoutPrintingAndCancelStopsCopies() {
        CaptureActivity capture = cigaretteScanner();
        AlertDialog dialog = scan(capture, "6901028075022");
        set(dialog, R.id.edit_hePrice, "");
        // With the box price empty, the print button closes the dialog without starting a print.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !dialog.isShowing(), 2000);
        // No progress dialog followed, so the item dialog is still the latest one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(0, printer.labels());

        AlertDialog again = scan(capture, "6901028075022");
        set(again, R.id.edit_fenshu, "5");
        // Five copies are asked for so that cancelling can happen while copies remain.
        AlertDialog progress = (AlertDialog) confirm(again);
        TestSupport.idleUntil(() -> printer.received().length > 0, 5000);
        // The byte count once the first label has started arriving.
        int oneLabel = printer.received().length;
        progress.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> capture.scanning && !progress.isShowing(), 20000);
        // After cancel, no further label reaches the link.
        assertEquals(oneLabel, printer.received().length);
    }

    @Test
    public void templateMessageOnThePrintThreadEndsTheLoop() {
        // no template chosen yet: print_com_good_format says so from the print thread
        shangpinku.add_new_data(app, good("6900000000011", "矿泉水", "2"));
        // templateSelect is never set, so the goods template cannot be found.
        CaptureActivity capture = openScanner(TestSupport.PRINTER);
        AlertDialog dialog = scan(capture, "6900000000011");
        Dialog progress = confirm(dialog);
        // The message comes from the print thread; the progress dialog must still close and
        // scanning end the loop.
        TestSupport.idleUntil(() -> "模板未找到".equals(TestSupport.latestToast()) && !progress.isShowing(), 20000);
        // Nothing reached the link, since no template was drawn.
        assertEquals(0, printer.labels());
    }
}
