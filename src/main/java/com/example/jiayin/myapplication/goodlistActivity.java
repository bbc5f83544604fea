/*
 * Lists the goods that shangpinku stores and prints their labels through one LablePrinter. load()
 * runs on every resume and refreshes Data.goodData and the rows together, so each row's position
 * is also its index in Data.goodData. Both the row tap and the bulk button read that list.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stored goods: tap a row to print its label, or print every row once. */
public class goodlistActivity extends AppCompatActivity {
    final LablePrinter lablePrinter = new LablePrinter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.setUpList(this, lablePrinter, this::load);
        ListView list = findViewById(R.id.listView);
        // The position can index Data.goodData directly because load() builds the rows from that
        // list in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> lablePrinter.print_good_info(this,
                Data.goodData.get(position).getgoodCode(), ConstantParamElment.shangjia));
        findViewById(R.id.bt_bulk).setOnClickListener(v -> {
            // The loop runs over a copy, so a change to Data.goodData while labels print does not
            // disturb it.
            for (goodClass item : new ArrayList<goodClass>(Data.goodData)) {
                lablePrinter.bulkprint(this, item, item.getgoodCode());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    void load() {
        Data.goodData = shangpinku.read_good_data(this);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (goodClass item : Data.goodData) {
            rows.add(MainActivity.row(item.getgoodName(), "价格 " + item.getPrice()));
        }
        MainActivity.show((ListView) findViewById(R.id.listView), rows);
    }
}
