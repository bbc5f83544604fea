/*
 * Tests the two item lists that open from the main menu. The rows show the stored items, a tap
 * opens the print dialog for that row, and the bulk button prints every row. Each test begins with
 * TestSupport.reset() and a fresh MainActivity2, stores its items directly and then builds the
 * list screen itself, because under Robolectric a menu click only records the intent it started.
 * Labels are counted from the bytes the connected printer receives.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    private MainActivity2 menu;

    @Before
    public void setUp() {
        TestSupport.reset();
        menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /**
     * Builds the row's view from the adapter and joins its two text views with a space, which is
     * the form the assertions compare.
     */
    private String row(ListView list, int position) {
        android.view.View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tv_name)).getText() + " " + ((TextView) view.findViewById(R.id.tv_detail)).getText();
    }

    private void openList(Class<?> expected) {
        menu.findViewById(R.id.textView2).performClick();
        assertTrue(TestSupport.started(menu).contains(expected.getName()));
    }

    @Test
    public void cigaretteListPrintsTappedAndAllRows() {
        for (String code : new String[]{"6901028075022", "6901028001922"}) {
            smokeClass item = new smokeClass();
            item.setCode(code);
            // substring(10) keeps the last three digits, so the names are "烟022" and "烟922".
            item.setName("烟" + code.substring(10));
            item.setPrice("10");
            item.settiaoprice("100");
            saveData.update_smoke_data(menu, item);
        }
        publicdata.setSettingInt(menu, "jiagexiugai", 1);
        publicdata.userName = "zn000098";
        // the licence gate first
        menu.findViewById(R.id.textView2).performClick();
        // EN is still "0" at this point, so the click starts no screen.
        assertTrue(TestSupport.started(menu).isEmpty());
        publicdata.EN = "1";
        openList(MainActivity.class);
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("烟022 盒价 10  条价 100  已打印 0", row(rows, 0));

        // a tapped row printed once counts one label and keeps its place
        PrinterStandIn printer = TestSupport.connect(TestSupport.PRINTER);
        shadowOf(rows).performItemClick(0);
        AlertDialog dialog = TestSupport.latestAlert();
        assertEquals("烟022", ((EditText) dialog.findViewById(R.id.editText_smokeName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_fenshu)).setText("1");
        // The count field was set to 1, and the wait below expects exactly one label.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits up to 20000 ms for one label to arrive and for the print dialog to close.
        TestSupport.idleUntil(() -> printer.labels() == 1 && !TestSupport.dialogShowing(), 20000);
        assertEquals("烟022 盒价 10  条价 100  已打印 1", row(rows, 0));

        // the batch sends its labels back to back, each as long as the first (blank under legacy drawing)
        int label = printer.received().length;
        list.findViewById(R.id.bt_bulk).performClick();
        // label is the byte length of the single tapped label; the tapped label plus two bulk
        // labels makes 3 * label. Each row's count rises by one, so row 0 reads 2.
        TestSupport.idleUntil(() -> printer.received().length == 3 * label, 5000);
        assertEquals("烟022 盒价 10  条价 100  已打印 2", row(rows, 0));
        // The second stored code was printed only by the bulk run, so its total is 1.
        assertEquals(1, saveData.read_smoke_data(list).get(1).getPrinterTotal());
    }

    @Test
    public void goodsListPrintsTappedAndAllRows() {
        for (String code : new String[]{"6900000000011", "6900000000028"}) {
            goodClass item = new goodClass();
            item.setgoodCode(code);
            // substring(11) keeps the last two digits, giving "商品11" and "商品28"; row 1 is the
            // second item because reads follow rowid order.
            item.setgoodName("商品" + code.substring(11));
            item.setPrice("2.5");
            shangpinku.add_new_data(menu, item);
        }
        publicdata.EN = "1";
        publicdata.setSettingInt(menu, "templateSelect", 3);
        openList(goodlistActivity.class);
        goodlistActivity list = Robolectric.buildActivity(goodlistActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals("商品28 价格 2.5", row(rows, 1));

        shadowOf(rows).performItemClick(1);
        AlertDialog dialog = TestSupport.latestAlert();
        assertEquals("商品28", ((EditText) dialog.findViewById(R.id.editText_goodName)).getText().toString());
        // Closes the dialog without printing, so the bulk run below accounts for all the received
        // bytes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        PrinterStandIn printer = TestSupport.connect(TestSupport.PRINTER);
        list.findViewById(R.id.bt_bulk).performClick();
        // template 3 is a 48 x 35 mm label, 384 x 280 dots, left blank by Robolectric's legacy drawing
        int label = RLE.Rle_Encode_O(PrintCommon.eachLinePixToCmd2(new byte[35 * 384], 384, 0)).length;
        // 35 * 384 = 13440 zero bytes, the same as 280 rows of 48 bytes at 8 dots per byte; two
        // goods give 2 * label.
        TestSupport.idleUntil(() -> printer.received().length == 2 * label, 5000);
    }
}
