/*
 * Lists the stored cigarettes with box and carton prices and print totals. setUpList, shared with
 * other list screens, gives lablePrinter a handler that reloads the list on any message, so the
 * totals refresh when a print dialog's work ends. load rereads the store into Data.smokeData each
 * time, so list positions match Data.smokeData indexes.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stored cigarettes: tap a row to print its label, or print every row once. */
public class MainActivity extends AppCompatActivity {
    final LablePrinter lablePrinter = new LablePrinter();

    /** Shows the stored rows, a name and a line of details each. */
    static void show(ListView list, List<Map<String, String>> rows) {
        // Binds the key "name" to tv_name and "detail" to tv_detail in item_row.
        list.setAdapter(new SimpleAdapter(list.getContext(), rows, R.layout.item_row,
                new String[]{"name", "detail"}, new int[]{R.id.tv_name, R.id.tv_detail}));
    }

    static Map<String, String> row(String name, String detail) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("name", name);
        row.put("detail", detail);
        return row;
    }

    /**
     * The list screens' common set-up: layout, registration, back button, and the list reloaded
     * (with the totals the print dialogs saved) whenever a print dialog's work ends.
     */
    static void setUpList(AppCompatActivity screen, LablePrinter lablePrinter, final Runnable load) {
        screen.setContentView(R.layout.activity_list);
        SysApplication.getInstance().addActivity(screen);
        screen.findViewById(R.id.btBack).setOnClickListener(v -> screen.finish());
        // Every message reloads the list; its number is not looked at. The handler runs on the
        // main looper, so load can touch views.
        lablePrinter.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                load.run();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(this, lablePrinter, this::load);
        ListView list = findViewById(R.id.listView);
        // position indexes Data.smokeData directly, which holds because load builds the rows in
        // that list's order.
        list.setOnItemClickListener((parent, view, position, id) ->
                lablePrinter.print_smoke_info(this, Data.smokeData.get(position), 0, publicdata.userName));
        findViewById(R.id.bt_bulk).setOnClickListener(v -> {
            // A copy is walked, so the loop is unaffected if Data.smokeData changes while it runs.
            for (smokeClass item : new ArrayList<smokeClass>(Data.smokeData)) {
                lablePrinter.bulkprint(this, item, publicdata.userName);
            }
            // Reloads once after every row was handed to bulkprint, to show the new totals.
            load();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes saved by other screens.
        load();
    }

    void load() {
        Data.smokeData = saveData.read_smoke_data(this);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (smokeClass item : Data.smokeData) {
            rows.add(row(item.getName(), "盒价 " + item.getPrice() + "  条价 " + item.gettiaoprice()
                    + "  已打印 " + item.getPrinterTotal()));
        }
        show((ListView) findViewById(R.id.listView), rows);
    }
}
