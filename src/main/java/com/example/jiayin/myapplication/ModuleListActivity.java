/*
 * Offers 18 goods label templates, saves the number of the one tapped in the templateSelect
 * setting, and closes.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** The 18 goods label templates; the chosen number is saved as templateSelect. */
public class ModuleListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        findViewById(R.id.bt_bulk).setVisibility(View.GONE);
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        String[] templates = new String[18];
        for (int i = 0; i < templates.length; i++) {
            // Titles are numbered from 1, so row 0 reads as template 1.
            templates[i] = "商品价签模板" + (i + 1);
        }
        ListView list = findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, templates));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Saved as position + 1, so the stored values run from 1 to 18 and match the titles
            // shown.
            publicdata.setSettingInt(this, "templateSelect", position + 1);
            Toast.makeText(this, "已选择模板" + (position + 1), Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
