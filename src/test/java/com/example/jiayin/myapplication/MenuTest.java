/*
 * Drives the main menu, the settings list, the new-item screen and the upload screen, and checks
 * what each choice stores or starts. Clicks go through real views and AlertDialog buttons. Started
 * screens are checked by class name through TestSupport.started, and a test builds such a screen
 * itself when it goes on inside it. Settings are checked in the statics of publicdata and
 * ConstantParamElment and in the shared preferences or xml files where they are saved. Each test
 * begins with TestSupport.reset().
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiayin.broadcast.BluetoohPrint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static MainActivity2 start() {
        // Starts MainActivity2 with the launcher intent, the same way a device opens the app.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity2.class, launch).setup().get();
    }

    @Test
    public void startReadsWhatTheScreensSaved() {
        MainActivity2 first = start();
        // Saves "饮料" and "好又多超市" to the label printer's xml; the second start reads them back as
        // fenlei and shangjia.
        new LablePrinter().updatexml("饮料", "好又多超市", first);
        setlistview settings = Robolectric.buildActivity(setlistview.class).setup().get();
        // Offsets are typed in units of 8: 3, 1, 2 and 0 are stored as 24, 8, 16 and 0.
        setOffsets(settings, "3", "1", "2", "0");
        publicdata.setSettingInt(app, "jiagexiugai", 1);
        publicdata.setSettingInt(app, "jiagedayin", 1);
        publicdata.setSettingString(app, "printername", TestSupport.PRINTER);
        publicdata.setSettingString(app, "printeraddress", TestSupport.ADDRESS);
        // The second start comes after a reset, so the checks below test what start() loads from
        // the saved settings and files.
        TestSupport.reset();

        start();
        assertEquals("好又多超市", ConstantParamElment.shangjia);
        assertEquals("饮料", ConstantParamElment.fenlei);
        assertEquals(24, ConstantParamElment.offsetup);
        assertEquals(8, ConstantParamElment.offsetdown);
        assertEquals(16, ConstantParamElment.offsetleft);
        assertEquals(0, ConstantParamElment.offsetright);
        // The stored jiagexiugai of 1 comes back as printformat "1", and jiagedayin of 1 comes
        // back as printprice 1.
        assertEquals("1", publicdata.printformat);
        assertEquals(1, publicdata.printprice);
        // The stored printer name and address come back as BluetoohPrint.mac, in that order.
        assertArrayEquals(new String[]{TestSupport.PRINTER, TestSupport.ADDRESS}, BluetoohPrint.mac);
    }

    private static void click(setlistview settings, int row) {
        ListView list = settings.findViewById(R.id.listView1);
        shadowOf(list).performItemClick(row);
    }

    private static void setOffsets(setlistview settings, String... values) {
        // Row 7 of the settings list opens the offsets dialog, whose four fields up, down, left
        // and right take the values in that order.
        click(settings, 7);
        AlertDialog dialog = TestSupport.latestAlert();
        int[] ids = {R.id.edit_up, R.id.edit_down, R.id.edit_left, R.id.edit_right};
        for (int i = 0; i < ids.length; i++) ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true, 10);
    }

    @Test
    public void offsetsAreKeptAtEightTimesTheInput() throws Exception {
        setlistview settings = Robolectric.buildActivity(setlistview.class).setup().get();
        // A value of -1 is accepted and stored as -8, so negative offsets are allowed.
        setOffsets(settings, "3", "1", "2", "-1");
        assertEquals(24, ConstantParamElment.offsetup);
        assertEquals(-8, ConstantParamElment.offsetright);
        File file = new File(publicdata.getSD_APPROOT_Path(settings), "constantOffsetParam.xml");
        // The xml file holds the stored value, 24, not the 3 that was typed.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("up=\"24\""));
        // the dialog shows the stored values divided by 8; bad input changes nothing
        click(settings, 7);
        // Reopening the dialog shows 24 / 8 = 3.
        assertEquals("3", ((EditText) TestSupport.latestAlert().findViewById(R.id.edit_up)).getText().toString());
        TestSupport.latestAlert().dismiss();
        // Because "x" fails for down, the whole entry is dropped: up stays 24 rather than 5 * 8 =
        // 40, and down stays 8.
        setOffsets(settings, "5", "x", "1", "1");
        assertEquals(24, ConstantParamElment.offsetup);
        assertEquals(8, ConstantParamElment.offsetdown);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndSave() {
        setlistview settings = Robolectric.buildActivity(setlistview.class).setup().get();
        ListView list = settings.findViewById(R.id.listView1);
        // The rows used here are 0 printer, 1 layout, 2 price printing, 4 feedback, 5 agreement, 6
        // privacy, 7 offsets and 8 account cancellation.
        assertEquals(10, list.getAdapter().getCount());
        // layout choice: goods templates opens the template list, whose choice is saved
        click(settings, 1);
        // The first choice of the layout dialog stores jiagexiugai 0 and opens the template list.
        shadowOf(TestSupport.latestAlert()).clickOnItem(0);
        assertEquals(0, publicdata.getSettingInt(settings, "jiagexiugai"));
        assertEquals(List.of(ModuleListActivity.class.getName()), TestSupport.started(settings));
        ModuleListActivity templates = Robolectric.buildActivity(ModuleListActivity.class).setup().get();
        shadowOf((ListView) templates.findViewById(R.id.listView)).performItemClick(4);
        // Template position 4 is saved as templateSelect 5, one more than the position, and the
        // template list then closes.
        assertEquals(5, publicdata.getSettingInt(settings, "templateSelect"));
        assertTrue(templates.isFinishing());
        // price printing
        click(settings, 2);
        // The second choice stores 1 both in publicdata.printprice and in the jiagedayin setting.
        shadowOf(TestSupport.latestAlert()).clickOnItem(1);
        assertEquals(1, publicdata.printprice);
        assertEquals(1, publicdata.getSettingInt(settings, "jiagedayin"));
        // feedback, user agreement, privacy policy
        click(settings, 4);
        assertEquals(List.of(FeedBackActivity.class.getName()), TestSupport.started(settings));
        click(settings, 5);
        // The agreement and privacy rows open the same detail screen, told apart by the type
        // extra: 1 for the agreement and 2 for privacy.
        assertEquals(1, shadowOf(settings).getNextStartedActivity().getIntExtra("type", 0));
        click(settings, 6);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(2, privacy.getIntExtra("type", 0));
        ProtocalDetailActivity page = Robolectric.buildActivity(ProtocalDetailActivity.class, privacy).setup().get();
        // With type 2 the page text is the privacy_policy string resource.
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void printerRowAsksForLocationFirst() {
        setlistview settings = Robolectric.buildActivity(setlistview.class).setup().get();
        click(settings, 0);
        AlertDialog reasons = TestSupport.latestAlert();
        // Row 0 first explains in a dialog why location is needed, and the permission request
        // comes only after the positive button.
        assertEquals("用于搜索打印机,连接打印机场景使用", shadowOf(reasons).getMessage().toString());
        reasons.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> shadowOf(settings).getLastRequestedPermission() != null, 2000);
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Passes three results of 0, which is PackageManager.PERMISSION_GRANTED, so the screen
        // sees every request granted.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        assertTrue(TestSupport.started(settings).contains(DeviceListActivity.class.getName()));
        // refused: a toast, no device list
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(settings, 0);
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> true, 10);
        assertEquals("位置权限已禁止，请打开权限!", TestSupport.latestToast());
        assertFalse(TestSupport.started(settings).contains(DeviceListActivity.class.getName()));
        // below API 23 location is granted at install: the list opens at once
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field set through reflection; the finally block restores the
        // real value so later tests see it even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            click(settings, 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(TestSupport.started(settings).contains(DeviceListActivity.class.getName()));
    }

    @Test
    public void accountCancellationEmptiesUserAndClosesScreens() throws Exception {
        MainActivity2 menu = start();
        setlistview settings = Robolectric.buildActivity(setlistview.class).setup().get();
        // Row 8 is account cancellation, and its positive button confirms it.
        click(settings, 8);
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true, 10);
        File file = new File(publicdata.getSD_APPROOT_Path(settings), "username.xml");
        // username.xml still exists after cancellation, with an empty username element.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("<username></username>"));
        // Both the menu and the settings screen close, not only the screen that was clicked.
        assertTrue(menu.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void newItemIsSavedOnlyWithAPrice() {
        xinjian screen = Robolectric.buildActivity(xinjian.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_code)).setText("6900000000035");
        ((EditText) screen.findViewById(R.id.editText_goodName)).setText("牛奶");
        // With a code and a name but no price, nothing is saved and the screen stays open.
        screen.findViewById(R.id.bt_save).performClick();
        assertTrue(shangpinku.read_good_data(screen).isEmpty());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.edit_goodhePrice)).setText("4.5");
        screen.findViewById(R.id.bt_save).performClick();
        // With a price, the item becomes the only stored row and the screen closes.
        goodClass saved = shangpinku.read_good_data(screen).get(0);
        assertEquals("牛奶", saved.getgoodName());
        assertEquals("4.5", saved.getPrice());
        assertTrue(screen.isFinishing());
        xinjian other = Robolectric.buildActivity(xinjian.class).setup().get();
        // The back button closes the screen.
        other.findViewById(R.id.xinjian_btBack).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void exitClosesEveryScreenAndUploadScreenCloses() {
        MainActivity2 menu = start();
        UpLoadData upload = Robolectric.buildActivity(UpLoadData.class).setup().get();
        // textView6 is the menu's exit item; its negative button leaves the menu open.
        menu.findViewById(R.id.textView6).performClick();
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> true, 10);
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.textView6).performClick();
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true, 10);
        // The positive button closes both the menu and the UpLoadData screen that was built
        // separately.
        assertTrue(menu.isFinishing());
        assertTrue(upload.isFinishing());

        UpLoadData again = Robolectric.buildActivity(UpLoadData.class).setup().get();
        // The upload screen's back button has the same id, xinjian_btBack, as the new-item
        // screen's back button, and it also closes its screen.
        again.findViewById(R.id.xinjian_btBack).performClick();
        assertTrue(again.isFinishing());
    }
}
