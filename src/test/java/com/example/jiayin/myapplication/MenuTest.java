package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void launcherOpensMenuWithSixEntries() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class, launch).setup().get();
        int[] ids = {R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};
        String[] texts = {"扫码打印", "商品列表", "下载数据", "新建商品", "设置", "退出"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) menu.findViewById(ids[i])).getText().toString());
        }
    }
}
