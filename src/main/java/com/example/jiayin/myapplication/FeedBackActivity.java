/*
 * Sends the text typed in the feedback box to the Feedback web method and tells the user how it
 * went. The call runs on a new thread because Android forbids network use on the main thread. The
 * result toast is posted back with runOnUiThread.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** Sends the user's feedback to the web service. */
public class FeedBackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SysApplication.getInstance().addActivity(this);
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        final EditText text = findViewById(R.id.edit_feedback);
        findViewById(R.id.bt_send).setOnClickListener(v -> {
            // Trimmed, so text made only of spaces counts as empty and is not sent.
            final String content = text.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            new Thread() {
                public void run() {
                    String message = "反馈成功，谢谢!";
                    try {
                        LoadData.call("Feedback", "content", content);
                    } catch (Exception e) {
                        // Any exception from the call gives the failure message. The text of the
                        // service's answer is not checked, so any answer counts as success.
                        message = "反馈发送失败，请稍后再试";
                    }
                    final String result = message;
                    runOnUiThread(() -> Toast.makeText(FeedBackActivity.this, result, Toast.LENGTH_LONG).show());
                }
            }.start();
        });
    }
}
