/*
 * Shows the user agreement or, when the intent's type extra is 2, the privacy policy.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The user agreement (extra type 1) or the privacy policy (type 2). */
public class ProtocalDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocal);
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        // A missing extra reads as 1, and any value other than 2 also shows the user agreement.
        int type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_content)).setText(type == 2 ? R.string.privacy_policy : R.string.user_agreement);
    }
}
