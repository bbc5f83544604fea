/*
 * Builds a goodClass from the screen's text fields and saves it through shangpinku, which replaces
 * any stored item with the same code. It then reloads Data.goodData from the store and closes the
 * screen.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** Makes a goods item from the fields of the goods print dialog and saves it. */
public class xinjian extends AppCompatActivity {
    private String text(int id) {
        // The text is trimmed, so a field that holds only spaces counts as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinjian);
        SysApplication.getInstance().addActivity(this);
        findViewById(R.id.xinjian_btBack).setOnClickListener(v -> finish());
        ((EditText) findViewById(R.id.edit_fenlei)).setText(ConstantParamElment.fenlei);
        // Nothing is read or saved unless both the code field and the price field are non-empty;
        // the name and the other fields may be empty.
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            // As in the print dialog, an item without a price is not saved.
            if (text(R.id.edit_goodhePrice).isEmpty() || text(R.id.edit_code).isEmpty()) {
                Toast.makeText(this, "请输入商品条码和价格", Toast.LENGTH_SHORT).show();
                return;
            }
            goodClass item = new goodClass();
            item.setgoodCode(text(R.id.edit_code));
            item.setgoodName(text(R.id.editText_goodName));
            item.setPrice(text(R.id.edit_goodhePrice));
            item.setgoodstandard(text(R.id.edit_guige));
            item.setpackages(text(R.id.edit_danwei));
            item.setgoodaddress(text(R.id.edit_address));
            item.setfenlei(text(R.id.edit_fenlei));
            // Data.goodData is set to the stored list, so other screens that read it see the new
            // item.
            Data.goodData = shangpinku.update_good_data(this, item);
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
