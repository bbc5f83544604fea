/*
 * Robolectric tests of how the app talks to the web service. setUp resets TestSupport, starts a
 * WebServiceStandIn on this test's received.txt, then builds MainActivity2, and tearDown stops the
 * server after every test. Each test clicks through a menu dialog or FeedBackActivity, then checks
 * the toasts shown, the rows the app stored and the lines the service recorded.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.List;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    /**
     * TemporaryFolder gives each test a new folder, so received.txt never holds lines from an
     * earlier test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WebServiceStandIn service;
    private Path received;
    private MainActivity2 menu;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        received = folder.getRoot().toPath().resolve("received.txt");
        service = TestSupport.startService(received);
        menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private List<String> receivedLines() {
        return TestSupport.lines(received);
    }

    /** Menu entry 3 with this account code typed in, then the given button of its dialog. */
    private void download(String code, int button) {
        // The dialog's view is cast straight to EditText, so the dialog this entry opens must show
        // a single text field.
        menu.findViewById(R.id.textView3).performClick();
        AlertDialog dialog = TestSupport.latestAlert();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(button).performClick();
        TestSupport.idleUntil(() -> true, 10);
    }

    @Test
    public void downloadStoresTheAccountsCigarettes() {
        // The service matches the code case-insensitively against its data file's first column,
        // and this account is expected to have two rows.
        download("zn000098", AlertDialog.BUTTON_POSITIVE);
        TestSupport.idleUntil(() -> "数据下载成功!".equals(TestSupport.latestToast()), 10000);
        assertEquals("zn000098", publicdata.userName);
        assertEquals(2, Data.smokeData.size());
        List<smokeClass> stored = saveData.read_smoke_data(menu);
        assertEquals(2, stored.size());
        // These values are those of the first zn000098 row in the service's data file.
        assertEquals("6901028075022", stored.get(0).getCode());
        assertEquals("红塔山(经典)", stored.get(0).getName());
        assertEquals("100", stored.get(0).gettiaoprice());
        assertEquals("条", stored.get(0).gettiaounit());
    }

    @Test
    public void unknownAccountOrNoCodeFail() {
        download("nobody", AlertDialog.BUTTON_POSITIVE);
        // No data line starts with nobody, so the service answers an empty result, and the app
        // must show this error and store no rows.
        TestSupport.idleUntil(() -> "对不起，获取烟草数据出错！".equals(TestSupport.latestToast()), 10000);
        assertTrue(saveData.read_smoke_data(menu).isEmpty());

        // an empty code does nothing
        org.robolectric.shadows.ShadowToast.reset();
        download("", AlertDialog.BUTTON_POSITIVE);
        assertEquals(null, TestSupport.latestToast());
    }

    @Test
    public void clearSendsTotalsAndEmptiesGoods() {
        smokeClass cigarette = new smokeClass();
        cigarette.setCode("6901028075022");
        cigarette.setPrinterTotal(3);
        saveData.update_smoke_data(menu, cigarette);
        smokeClass unprinted = new smokeClass();
        unprinted.setCode("6901028001922");
        // The second cigarette has no print total set. The exact expected line shows that only the
        // one with total 3 is uploaded, since the service keeps each call's data on one line.
        saveData.update_smoke_data(menu, unprinted);
        goodClass good = new goodClass();
        good.setgoodCode("6900000000011");
        shangpinku.add_new_data(menu, good);
        // The negative button of the download dialog starts clearing, which asks for confirmation
        // in a second dialog.
        download("", AlertDialog.BUTTON_NEGATIVE);
        AlertDialog confirm = TestSupport.latestAlert();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> "清除数据成功!".equals(TestSupport.latestToast()), 5000);
        assertTrue(shangpinku.read_good_data(menu).isEmpty());
        // The goods are checked once the toast shows, while the upload's line in the file is
        // awaited on its own.
        TestSupport.idleUntil(() -> !receivedLines().isEmpty(), 10000);
        assertEquals("UplatePrintCount\t6901028075022,3", receivedLines().get(0));
    }

    @Test
    public void feedbackIsSentUnlessEmpty() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.bt_send).performClick();
        assertEquals("请输入反馈内容", TestSupport.latestToast());
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("价签很清楚");
        feedback.findViewById(R.id.bt_send).performClick();
        TestSupport.idleUntil(() -> "反馈成功，谢谢!".equals(TestSupport.latestToast()), 10000);
        assertEquals(List.of("Feedback\t价签很清楚"), receivedLines());

        // With the server stopped the send fails, and the file may hold at most the first feedback
        // line.
        service.stop();
        feedback.findViewById(R.id.bt_send).performClick();
        TestSupport.idleUntil(() -> "反馈发送失败，请稍后再试".equals(TestSupport.latestToast()), 10000);
        assertFalse(receivedLines().size() > 1);
    }
}
