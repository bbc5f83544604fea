package com.example.jiayin.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import com.example.jiayin.broadcast.BluetoohPrint;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LablePrinter {
    /**
     * The image that the print_good_format branches send to the printer.
     */
    public Bitmap bitmap2 = null;
    /**
     * Separate from publicdata.printstate. The progress dialog's cancel button clears this one to
     * stop further copies.
     */
    public boolean printstate = true;
    public boolean f = false;
    Context context;
    public Handler handler;

    //计算字符串长度
    public static double getLength(String value) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，每个中文字符长度为1，其他字符长度为0.5
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为1
                valueLength += 1;
            } else {
                // 其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        return Math.ceil(valueLength);
    }

    //保存打印份数计算
    private void savecount(Activity activity) {
        // total stays "" when the read fails, so a missing file gets "0" written twice and the
        // first call stores 0, not 1. After that each call adds one. Content that is not an
        // integer stays unchanged, because the parse error is only printed.
        String total = "";
        try {
            //先读取原有的数据
            FileInputStream fis = activity.openFileInput("personcount.txt");
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            total = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            try{
                writeFileSdcard(activity, "personcount.txt", "0");
            }catch (Exception ee){
                ee.printStackTrace();
                return;
            }
        }

        //打印份数计算
        try {
            if (total.equals("")) {
                writeFileSdcard(activity, "personcount.txt", "0");
            } else {
                int count = Integer.parseInt(total) + 1;
                writeFileSdcard(activity, "personcount.txt", String.valueOf(count));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //数据保存方法
    public void writeFileSdcard(Activity activity, String fileName, String message) {
        try {
            // MODE_PRIVATE replaces any earlier content instead of appending. Errors are printed
            // and not rethrown, so callers cannot tell that a write failed.
            FileOutputStream fout = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buttomBytes = message.getBytes();
            fout.write(buttomBytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void print_good_info(final Activity activity, final String code, final String companyName) {
        try {

            // f is a field, not a local, because the dialog's print button reads it later. It
            // stays true only when no entry in Data.goodData has this code.
            f = true;
            goodClass vsmokeinfo_temp = new goodClass();
            if (Data.goodData != null) {
                //判断是否是新的商品码
                for (int i = 0; i < Data.goodData.size(); i++) {
                    goodClass item = new goodClass();
                    item = Data.goodData.get(i);
                    if (code.equals(item.getgoodCode())) {
                        // This keeps the cached list entry itself, so the setters in the print
                        // handler change the item in Data.goodData directly.
                        vsmokeinfo_temp = item;
                        f = false;
                        break;
                    }
                }
            }
            //如果是新的商品且未确认，通知界面
            if (f && (publicdata.selcount == 0)) {
                handler.obtainMessage(1112).sendToTarget();
            } else {
                // A final copy so the dialog listeners and the print thread can use it.
                final goodClass goodclass = vsmokeinfo_temp;

                LayoutInflater factory = LayoutInflater.from(activity);
                final View goodview = factory.inflate(R.layout.dialog_goodprint, null);
                final EditText editsmokeName = (EditText) goodview.findViewById(R.id.editText_goodName);
                final EditText editheprice = (EditText) goodview.findViewById(R.id.edit_goodhePrice);
                final EditText guige = (EditText) goodview.findViewById(R.id.edit_guige);
                final EditText danwei = (EditText) goodview.findViewById(R.id.edit_danwei);
                final EditText editchandi = (EditText) goodview.findViewById(R.id.edit_address);
                final EditText fenlei = (EditText) goodview.findViewById(R.id.edit_fenlei);
                final EditText shangjia = (EditText) goodview.findViewById(R.id.edit_shangjia);

                final EditText editfenshu = (EditText) goodview.findViewById(R.id.edit_goodfenshu);

                editsmokeName.setText(goodclass.getgoodName());
                editheprice.setText(goodclass.getPrice());
                editchandi.setText(goodclass.getgoodaddress());
                guige.setText(goodclass.getgoodstandard());
                danwei.setText(goodclass.getpackages());
                fenlei.setText(ConstantParamElment.fenlei);
                shangjia.setText(ConstantParamElment.shangjia);
                new AlertDialog.Builder(activity)
                        .setTitle("请输入新的内容")
                        .setView(goodview)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                publicdata.selcount = 0;
                                handler.obtainMessage(1111).sendToTarget();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {      //对话框关闭时的处理
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                publicdata.selcount = 0;
                                handler.obtainMessage(1111).sendToTarget();
                            }
                        })
                        .setPositiveButton("打印", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                //如果价格未填写，直接返回

                                if (!editheprice.getText().toString().equals("")) {
                                    int count;
                                    // An empty or non-numeric copy count means one copy. Zero or a
                                    // negative number skips the print loop but still sends 1111
                                    // and closes the progress dialog.
                                    if (editfenshu.getText().toString().equals(""))
                                        count = 1;
                                    else {
                                        try {
                                            count = Integer.parseInt(editfenshu.getText().toString());
                                        } catch (Exception e) {
                                            count = 1;
                                        }

                                    }
                                    try {
                                        //保存信息
                                        goodclass.setgoodName(editsmokeName.getText().toString());
                                        goodclass.setPrice(editheprice.getText().toString());
                                        goodclass.setgoodaddress(editchandi.getText().toString());
                                        goodclass.setpackages(danwei.getText().toString());
                                        goodclass.setgoodstandard(guige.getText().toString());
                                        goodclass.setfenlei(fenlei.getText().toString());
                                        //比较商家设置
                                        if (!shangjia.getText().toString().equals(ConstantParamElment.shangjia)) {
                                            ConstantParamElment.shangjia = shangjia.getText().toString();
                                            updatexml(fenlei.getText().toString(), shangjia.getText().toString(), activity);
                                        }
                                        // 比较分类设置
                                        if (!fenlei.getText().toString().equals(ConstantParamElment.fenlei)) {
                                            ConstantParamElment.fenlei = fenlei.getText().toString();
                                            updatexml(fenlei.getText().toString(), shangjia.getText().toString(), activity);
                                        }


                                        // Save failures are ignored, so printing goes ahead
                                        // anyway.
                                        try {


                                            //如果是新的商品，直接保存信息到本地数据
                                            if (f&&(publicdata.selcount==1)) {
                                                publicdata.selcount = 0;
                                                goodclass.setgoodCode(code);
                                                shangpinku.add_new_data(activity, goodclass);
                                                //保存更新客户资料
                                                UplatePersongood(goodclass);
                                            } else {
                                                publicdata.selcount = 0;
                                                //否则更新本地数据中的商品信息
                                                Data.goodData = shangpinku.update_smoke_data(activity, goodclass);
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Reset here because the cancel button of an earlier
                                        // progress dialog may have left it false.
                                        printstate = true;
                                        final ProgressDialog mProgress = new ProgressDialog(activity);
                                        mProgress.setTitle("打印进度");
                                        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        mProgress.setMax(count);
                                        // Cancel only clears the flag. The copy already sent still
                                        // finishes and its wait still runs before the loop stops.
                                        mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                printstate = false;

                                            }
                                        });
                                        mProgress.show();
                                        new Thread() {
                                            public void run() {
                                                int count;
                                                try {
                                                    try {
                                                        // The count is parsed again from the field, with the
                                                        // same fallback to one copy.
                                                        count = Integer.parseInt(editfenshu.getText().toString());
                                                    } catch (Exception e) {
                                                        count = 1;
                                                    }
                                                    int temp = 1;
                                                    for (int i = 0; i < count; i++) {
                                                        // Progress advances before the copy is sent, so it
                                                        // shows the number of the copy being printed.
                                                        mProgress.setProgress(temp++);
                                                        publicdata.printstate = 0;
                                                        if (printstate) {
                                                            print_com_good_format(editheprice.getText()
                                                                    .toString().trim(),
                                                                    editsmokeName.getText()
                                                                            .toString().trim(),
                                                                    editchandi.getText()
                                                                            .toString().trim(),
                                                                    guige.getText()
                                                                            .toString().trim(),
                                                                    danwei.getText()
                                                                            .toString().trim(),
                                                                    code,
                                                                    fenlei.getText()
                                                                            .toString().trim(),
                                                                    activity);
                                                        } else {
                                                            break;
                                                        }
                                                        // Counted for every copy sent, whether or not the
                                                        // printer answered before the timeout.
                                                        goodclass.setgoodprinterTotal(goodclass.getgoodprinterTotal() + 1);
                                                        int k = 0;
                                                        //设置超时
                                                        while (publicdata.printstate == 0) {
                                                            sleep(1000);
                                                            k++;
                                                            //约10s后无响应，直接退出
                                                            if (k > 10) {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    handler.obtainMessage(1111).sendToTarget();
                                                    mProgress.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }.start();
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        return;
                                    }


                                    // This runs right after the print thread starts, not after
                                    // printing finishes.
                                    try {
                                        //保存信息
                                        goodclass.setPrice(editheprice.getText().toString());
                                        goodclass.setgoodName(editsmokeName.getText().toString());
                                        //保存信息到本地
                                        Data.goodData = shangpinku.update_smoke_data(activity, goodclass);

                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }).show();
            }
        } catch (Exception e) {
            // Any failure before the dialog opens still sends 1111, the same message as a cancel.
            handler.obtainMessage(1111).sendToTarget();
            e.printStackTrace();
        }
    }

    private void print_good_format(final String totalprice, final String goodName, final String goodmoke,
                                   final String goodstandard, final String danwei, final String code,
                                   final Activity activity) {
        // The mac[0] name picks the layout. A name containing "DP", "EP-18" or "EP-28" takes this
        // branch even if it also contains "EP68".
        if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP-18") || BluetoohPrint.mac[0].contains("EP-28")) {
            context = activity.getBaseContext();
            // Any failure while drawing or sending is swallowed, so the label just does not print.
            try {
                creatPrintbitmap(48, 35);
                // 缩小字号直到商品名宽度不超过310
                int code_size = 40;
                // Shrinks the size one step at a time until length × size ≤ 310. For example, 8
                // characters go from 40 to 38 (304) and 10 characters go to 31 (310). Every
                // character counts as one here, unlike getLength. Names longer than 310 characters
                // end at size 0.
                while (goodName.length() * code_size > 310) {
                    code_size--;
                }
                // Centers the name in 310 units after a 70 margin: 5 characters at size 40 start
                // at (310 - 200) / 2 + 70 = 125.
                int GoodName_x = (310 - goodName.length() * code_size) / 2 + 70;//商品名
                int GoodName_y = 100;
                int goodmoke_x = 10;//地址
                int goodmoke_y = 180;
                int goodstandard_x = 10;//规格
                int goodstandard_y = 240;
                int danwei_x = 120;//单位
                int danwei_y = 180;
                int totalprice_x;
                int totalprice_y;
                int totalprice_size;
                // Shorter prices get larger text. One character gets 120 and two get 80. Three get
                // 67 with a point or 56 without, and longer ones get 54 with a point or 43
                // without.
                if (totalprice.length() == 2) {
                    totalprice_x = 290;
                    totalprice_y = 190;
                    totalprice_size = 80;
                } else if (totalprice.length() == 3) {
                    if (totalprice.contains(".")) {
                        totalprice_x = 285;
                        totalprice_y = 180;
                        totalprice_size = 67;
                    } else {
                        totalprice_x = 285;
                        totalprice_y = 180;
                        totalprice_size = 56;
                    }
                } else if (totalprice.length() == 1) {
                    totalprice_x = 310;
                    totalprice_y = 200;
                    totalprice_size = 120;
                } else if (totalprice.contains(".")) {
                    totalprice_x = 277;
                    totalprice_y = 180;
                    totalprice_size = 54;
                } else {
                    totalprice_x = 282;
                    totalprice_y = 180;
                    totalprice_size = 43;
                }
                creatTextfzdh(goodName, GoodName_x, GoodName_y, code_size, 20, true, 1, 1);
                creatTextfzdh(goodmoke, goodmoke_x, goodmoke_y, 30, 30, true, 1, 1);
                creatTextfzdh(goodstandard, goodstandard_x, goodstandard_y, 30, 30, true, 1, 1);
                creatTextfzdh(danwei, danwei_x, danwei_y, 30, 30, true, 1, 1);
                creatTextfzdh(totalprice, totalprice_x, totalprice_y, totalprice_size, 40, true, 1, 1.2f);

                dtapi.api.startJob(48.00, 40.00, 0);

                dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                dtapi.api.endJob();
                dtapi.api.commitJob();
            } catch (Exception e) {

            }
        }
        else if (BluetoohPrint.mac[0].contains("EP68")) {
            context = activity.getBaseContext();
            try {
                // EP68 labels use a 48×30 bitmap and 20-size detail text, with the name still
                // fitted into 310.
                creatPrintbitmap(48, 30);
                String GoodName = goodName;
                int code_size = 40;
                while (GoodName.length() * code_size > 310) {
                    code_size--;
                }
                int GoodName_x = (310 - GoodName.length() * code_size) / 2 + 60;
                int GoodName_y = 93;
                int goodmoke_x = 40;
                int goodmoke_y = 122;
                int goodstandard_x = 40;
                int goodstandard_y = 152;
                int danwei_x = 150;
                int danwei_y = 122;
                int totalprice_x;
                int totalprice_y;
                int totalprice_size;
                if (totalprice.length() == 2) {
                    totalprice_x = 273;
                    totalprice_y = 215;
                    totalprice_size = 87;
                } else if (totalprice.length() == 3) {
                    if (totalprice.contains(".")) {
                        totalprice_x = 267;
                        totalprice_y = 212;
                        totalprice_size = 75;
                    } else {
                        totalprice_x = 265;
                        totalprice_y = 210;
                        totalprice_size = 65;
                    }
                } else if (totalprice.length() == 1) {
                    totalprice_x = 285;
                    totalprice_y = 220;
                    totalprice_size = 120;
                } else if (totalprice.contains(".")) {
                    totalprice_x = 265;
                    totalprice_y = 210;
                    totalprice_size = 60;
                } else {
                    totalprice_x = 263;
                    totalprice_y = 207;
                    totalprice_size = 54;
                }
                creatTextfzdh(GoodName, GoodName_x, GoodName_y, code_size, 20, true, 1, 1);
                creatTextfzdh(goodmoke, goodmoke_x, goodmoke_y, 20, 20, true, 1, 1);
                creatTextfzdh(goodstandard, goodstandard_x, goodstandard_y, 20, 20, true, 1, 1);
                creatTextfzdh(danwei, danwei_x, danwei_y, 20, 20, true, 1, 1);
                creatTextfzdh(totalprice, totalprice_x, totalprice_y, totalprice_size, 40, true, 1, 1);

                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {

            }

        } else {
            context = activity.getBaseContext();
            try {
                creatPrintbitmap(48, 35);
                String GoodName = goodName;
                int code_size = 40;
                // This layout lets names grow to 400 wide, but the centering still uses 310. So 10
                // characters at size 40 start at (310 - 400) / 2 + 60 = 15.
                while (GoodName.length() * code_size > 400) {
                    code_size--;
                }
                int GoodName_x = (310 - GoodName.length() * code_size) / 2 + 60;
                int GoodName_y = 110;
                int goodmoke_x = 50;
                int goodmoke_y = 140;
                int goodstandard_x = 40;
                int goodstandard_y = 170;
                int danwei_x = 150;
                int danwei_y = 140;
                int totalprice_x;
                int totalprice_y;
                int totalprice_size;
                if (totalprice.length() == 2) {
                    totalprice_x = 280;
                    totalprice_y = 250;
                    totalprice_size = 75;
                } else if (totalprice.length() == 3) {
                    if (totalprice.contains(".")) {
                        totalprice_x = 282;
                        totalprice_y = 205;
                        totalprice_size = 67;
                    } else {
                        totalprice_x = 280;
                        totalprice_y = 250;
                        totalprice_size = 60;
                    }
                } else if (totalprice.length() == 1) {
                    totalprice_x = 300;
                    totalprice_y = 240;
                    totalprice_size = 100;
                } else if (totalprice.contains(".")) {
                    totalprice_x = 280;
                    totalprice_y = 225;
                    totalprice_size = 57;
                } else {
                    totalprice_x = 280;
                    totalprice_y = 235;
                    totalprice_size = 50;
                }
                creatTextfzdh(GoodName, GoodName_x, GoodName_y, code_size, 20, true, 1, 1);
                creatTextfzdh(goodmoke, goodmoke_x, goodmoke_y, 20, 20, true, 1, 1);
                creatTextfzdh(goodstandard, goodstandard_x, goodstandard_y, 20, 20, true, 1, 1);
                creatTextfzdh(danwei, danwei_x, danwei_y, 20, 20, true, 1, 1);
                creatTextfzdh(totalprice, totalprice_x, totalprice_y, totalprice_size, 40, true, 1, 1);

                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {

            }
        }

    }

}
