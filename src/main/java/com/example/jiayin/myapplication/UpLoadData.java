/*
 * Shows a screen whose only behaviour is a back button that closes it, and registers itself with
 * SysApplication when created.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class UpLoadData extends AppCompatActivity{
    private Button btback;//按钮
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_data);

        SysApplication.getInstance().addActivity(this);
        //返回按钮
        btback= (Button)findViewById(R.id.xinjian_btBack);
        // Tapping back ends this activity and returns to whichever screen started it.
        btback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//关闭当前界面
            }
        });
    }
}
