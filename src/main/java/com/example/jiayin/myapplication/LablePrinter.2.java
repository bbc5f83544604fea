package com.example.jiayin.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Shows print dialogs for stored items, draws labels into a bitmap and sends them to the printer.
 * bitmap2 and canvas hold one label at a time.
 */
public class LablePrinter {
    /**
     * Must be set before print_smoke_info runs. It receives 1111 when a print dialog's work ends
     * and 1112 when no item dialog could be shown.
     */
    public Handler handler ;
    /**
     * Drawing surface for the current label. creatPrintbitmap sets it and printbitmap clears it.
     */
    public Bitmap bitmap2   = null;
    public Canvas canvas ;
    /**
     * Pixel height of the last bitmap made by creatPrintbitmap.
     */
    int len = 0;

    /**
     * Set true when a print run starts and false by the progress dialog's cancel button. The
     * worker checks it before each copy.
     */
    public boolean printstate=true;

    /**
     * Finds the first stored item whose code or tiaocode equals code and shows an edit-and-print
     * dialog for it. print == 0 sends handler messages and locks fields for listed users. print ==
     * 1 does neither. Confirming starts a background print loop and saves the edits.
     */
    public void print_smoke_info(final Activity vcon, String code, int print, final String kehu){
        for(int i=0;i<Data.smokeData.size();i++){

            smokeClass vsmokeinfo_temp = new smokeClass();
            vsmokeinfo_temp = (smokeClass)Data.smokeData.get(i);

            // code is compared outside the try, so a null code throws to the caller. An item
            // matches on either code or tiaocode.
            if(code.equals(vsmokeinfo_temp.getCode())  ||  code.equals(vsmokeinfo_temp.gettiaocode())   ){
                try {
                    if(print == 0){
                        final View dview = LayoutInflater.from(vcon).inflate(R.layout.dialog_smokeprint, null);
                        final EditText editsmokeName = (EditText) dview.findViewById(R.id.editText_smokeName);
                        final EditText editheprice = (EditText) dview.findViewById(R.id.edit_hePrice);
                        final EditText edittiaoprice = (EditText) dview.findViewById(R.id.edit_tiaoPrice);
                        final EditText editfenshu = (EditText) dview.findViewById(R.id.edit_fenshu);

                        editsmokeName.setText(vsmokeinfo_temp.getName());
                        editheprice.setText(vsmokeinfo_temp.getPrice());
                        edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());

                        // For these user names the name and both prices are read-only, and only
                        // the copies count can be changed.
                        if(publicdata.userName.equalsIgnoreCase("sample_account_01") || publicdata.userName.equalsIgnoreCase("sample_account_02")
                                || publicdata.userName.equalsIgnoreCase("sample_account_03")|| publicdata.userName.equalsIgnoreCase("sample_account_04")
                                || publicdata.userName.equalsIgnoreCase("sample_account_05")|| publicdata.userName.equalsIgnoreCase("sample_account_06")
                                || publicdata.userName.equalsIgnoreCase("sample_account_07")|| publicdata.userName.equalsIgnoreCase("sample_account_08")
                                || publicdata.userName.equalsIgnoreCase("sample_account_09")|| publicdata.userName.equalsIgnoreCase("sample_account_10") ){
                            editsmokeName.setEnabled(false);
                            editheprice.setEnabled(false);
                            edittiaoprice.setEnabled(false);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(vcon);
                        builder.setTitle("请输入新的内容");
                        builder.setView(dview);
                        builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int sumthin) {
                                // Cancel sends 1111, the same message the worker sends after
                                // printing. The handler therefore hears 1111 however this dialog
                                // ends, except when it is confirmed with an empty box price.
                                handler.obtainMessage(1111).sendToTarget();
                            }
                        });
                        // Final copies so the anonymous listeners below can capture them.
                        final  String finalKehu = kehu;
                        final  smokeClass finalVsmokeinfo_temp = vsmokeinfo_temp;
                        DialogInterface.OnClickListener buy=new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty box price closes the dialog with no printing, no saving
                                // and no handler message. This branch tests the price field, while
                                // print == 1 tests the copies field.
                                if(!editheprice.getText().toString().equals("")){
                                    // A copies value that does not parse falls back to one copy. A
                                    // value of 0 or less still shows the progress dialog but
                                    // prints nothing.
                                    int count=1;
                                    try {
                                        count = Integer.parseInt(editfenshu.getText().toString());
                                    } catch (Exception e) {
                                    }
                                    try {
                                        printstate = true;
                                        final ProgressDialog mProgress = new ProgressDialog(vcon);
                                        mProgress.setTitle("打印进度");
                                        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        mProgress.setMax(count);
                                        mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                printstate = false;
                                            }
                                        });
                                        mProgress.show();
                                        // Printing runs off the UI thread because each copy can
                                        // sleep for seconds. The dialog's EditTexts are read from
                                        // this thread.
                                        new Thread() {
                                            public void run() {

                                                int index=1;
                                                try {
                                                    int count=1;
                                                    try {
                                                        // The worker parses the same field again with the
                                                        // same fallback, so its loop count matches the
                                                        // progress maximum.
                                                        count = Integer.parseInt(editfenshu.getText().toString());
                                                    } catch (Exception e) {
                                                    }
                                                    index=1;
                                                    for (int i = 0; i < count; i++) {
                                                        // Progress is set before the copy is printed, so for
                                                        // 3 copies the bar reads 1, 2 and 3 while each copy
                                                        // is in flight.
                                                        mProgress.setProgress(index);

                                                        // Reset before each copy so that a non-zero value
                                                        // left by the previous copy cannot end this copy's
                                                        // wait at once.
                                                        publicdata.printstate = 0;
                                                        // The cancel flag is read only here, once per copy
                                                        // and after the progress update. A copy already sent
                                                        // still finishes and waits, and a cancel pressed
                                                        // during that wait stops the next copy.
                                                        if(!printstate){
                                                            break;
                                                        }
                                                        print_smoke_format(editheprice.getText().toString(),editsmokeName.getText().toString(),finalVsmokeinfo_temp.getMadeaddress(),finalVsmokeinfo_temp.getSpecification(),finalVsmokeinfo_temp.getUnit(),finalVsmokeinfo_temp.gettype(),finalVsmokeinfo_temp.getjiaoyou(),finalKehu,vcon,finalVsmokeinfo_temp.getCode(),edittiaoprice.getText().toString(),finalVsmokeinfo_temp.gettiaounit());
                                                        // In this branch the total is raised and saved after
                                                        // every copy, from the worker thread.
                                                        finalVsmokeinfo_temp.setPrinterTotal(finalVsmokeinfo_temp.getPrinterTotal()+1);
                                                        saveData.update_smoke_data(vcon,finalVsmokeinfo_temp);
                                                        // wait up to about 10 seconds for the printer to finish
                                                        int timer=0;
                                                        while (true){
                                                            if(publicdata.printstate==0){
                                                                Thread.sleep(1000);
                                                                timer++;
                                                                // timer must reach 11 before this breaks, so a
                                                                // printer that never reports back holds each copy
                                                                // for 11 one-second sleeps, about 11 seconds.
                                                                if(timer>10){
                                                                    break;
                                                                }
                                                            }else{
                                                                break;
                                                            }
                                                        }
                                                        index+=1;
                                                    }
                                                    // Sent after the loop ends, whether every copy
                                                    // printed or cancel stopped it. It is not sent when
                                                    // a sleep is interrupted, and then the progress
                                                    // dialog also stays up.
                                                    handler.obtainMessage(1111).sendToTarget();
                                                    mProgress.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();

                                        // Runs on the UI thread right after start(), not after
                                        // printing, so the edited name and prices are saved even
                                        // if every copy is cancelled. The labels use the dialog
                                        // text the worker reads, not these fields.
                                        finalVsmokeinfo_temp.setPrice(editheprice.getText().toString());
                                        finalVsmokeinfo_temp.setName(editsmokeName.getText().toString());
                                        finalVsmokeinfo_temp.settiaoprice(edittiaoprice.getText().toString());
                                        Data.smokeData =  saveData.update_smoke_data(vcon,finalVsmokeinfo_temp);
                                    }catch (Exception e){
                                    }
                                }
                            }
                        };
                        builder.setPositiveButton("打印",buy).show();
                        // Returns before the 1112 message because showing a dialog counts as
                        // found. Later matching items are ignored.
                        return;
                    }else if(print == 1){

                        View dview = LayoutInflater.from(vcon).inflate(R.layout.dialog_smokeprint, null);
                        final EditText editsmokeName = (EditText) dview.findViewById(R.id.editText_smokeName);
                        final EditText editheprice = (EditText) dview.findViewById(R.id.edit_hePrice);
                        final EditText edittiaoprice = (EditText) dview.findViewById(R.id.edit_tiaoPrice);
                        final EditText editfenshu = (EditText) dview.findViewById(R.id.edit_fenshu);

                        editsmokeName.setText(vsmokeinfo_temp.getName());
                        editheprice.setText(vsmokeinfo_temp.getPrice());
                        edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());
                        final  smokeClass finalVsmokeinfo_temp1 = vsmokeinfo_temp;
                        final  String finalKehu1 = kehu;
                        AlertDialog.Builder builder = new AlertDialog.Builder(vcon);
                        builder.setTitle("请输入新的内容");
                        builder.setView(dview);
                        // Cancel here sends no handler message, unlike the print == 0 branch.
                        builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int sumthin) {        }       });
                        DialogInterface.OnClickListener buy=new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(!editfenshu.getText().toString().equals("")){
                                    int count=1;
                                    try {
                                        count = Integer.parseInt(editfenshu.getText().toString());
                                    } catch (Exception e) {
                                    }
                                    try {
                                        printstate = true;
                                        final ProgressDialog mProgress = new ProgressDialog(vcon);
                                        mProgress.setTitle("打印进度");
                                        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        mProgress.setMax(count);
                                        mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                printstate = false;
                                            }
                                        });
                                        mProgress.show();
                                        new Thread() {
                                            public void run() {
                                                int index=1;
                                                try {
                                                    int count=1;
                                                    try {
                                                        count = Integer.parseInt(editfenshu.getText().toString());
                                                    } catch (Exception e) {
                                                    }
                                                    index=1;
                                                    for (int i = 0; i < count; i++) {
                                                        mProgress.setProgress(index);

                                                        publicdata.printstate = 0;
                                                        if(!printstate){
                                                            break;
                                                        }
                                                        print_smoke_format(editheprice.getText().toString(),editsmokeName.getText().toString(),finalVsmokeinfo_temp1.getMadeaddress(),finalVsmokeinfo_temp1.getSpecification(),finalVsmokeinfo_temp1.getUnit(),finalVsmokeinfo_temp1.gettype(),finalVsmokeinfo_temp1.getjiaoyou(),finalKehu1,vcon,finalVsmokeinfo_temp1.getCode(),edittiaoprice.getText().toString(),finalVsmokeinfo_temp1.gettiaounit());
                                                        // wait up to about 10 seconds for the printer to finish
                                                        int timer=0;
                                                        while (true){
                                                            if(publicdata.printstate==0){
                                                                Thread.sleep(1000);
                                                                timer++;
                                                                if(timer>10){
                                                                    break;
                                                                }
                                                            }else{
                                                                break;
                                                            }
                                                        }
                                                        index+=1;
                                                    }
                                                    mProgress.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();

                                        // In this branch the total rises once per confirmation,
                                        // whatever the copy count. The worker does not save per
                                        // copy and does not send 1111.
                                        finalVsmokeinfo_temp1.setPrinterTotal(finalVsmokeinfo_temp1.getPrinterTotal()+1);
                                        finalVsmokeinfo_temp1.setPrice(editheprice.getText().toString());
                                        finalVsmokeinfo_temp1.setName(editsmokeName.getText().toString());
                                        finalVsmokeinfo_temp1.settiaoprice(edittiaoprice.getText().toString());

                                        Data.smokeData =  saveData.update_smoke_data(vcon,finalVsmokeinfo_temp1);
                                    }catch (Exception e){
                                    }
                                }
                            }
                        };
                        builder.setPositiveButton("打印",buy).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no item matches, when print is neither 0 nor 1, or when every matching item
        // threw while its dialog was being built.
        handler.obtainMessage(1112).sendToTarget();
    }

    /**
     * Shows the same dialog for a given item instead of looking one up by code. Printing, per-copy
     * saving and the 1111 message follow the print == 0 branch above.
     */
    public void print_smoke_info(final Activity vcon, smokeClass vsmokeinfo_temp, int print,final String kehu){
        int i=0;
        // i is advanced before the body, and the body returns once the dialog is shown. The loop
        // repeats only when building the dialog throws. With an empty Data.smokeData no dialog
        // appears and 1112 is sent.
        while (i<Data.smokeData.size()){
            i++;
            try {
                    View dview = LayoutInflater.from(vcon).inflate(R.layout.dialog_smokeprint, null);
                    final EditText editsmokeName = (EditText) dview.findViewById(R.id.editText_smokeName);
                    final EditText editheprice = (EditText) dview.findViewById(R.id.edit_hePrice);
                    final EditText edittiaoprice = (EditText) dview.findViewById(R.id.edit_tiaoPrice);
                    final EditText editfenshu = (EditText) dview.findViewById(R.id.edit_fenshu);

                    if(publicdata.userName.equalsIgnoreCase("sample_account_01") || publicdata.userName.equalsIgnoreCase("sample_account_02")
                            || publicdata.userName.equalsIgnoreCase("sample_account_03")|| publicdata.userName.equalsIgnoreCase("sample_account_04")
                            || publicdata.userName.equalsIgnoreCase("sample_account_05")|| publicdata.userName.equalsIgnoreCase("sample_account_06")
                            || publicdata.userName.equalsIgnoreCase("sample_account_07")|| publicdata.userName.equalsIgnoreCase("sample_account_08")
                            || publicdata.userName.equalsIgnoreCase("sample_account_09")|| publicdata.userName.equalsIgnoreCase("sample_account_10") ){
                        editsmokeName.setEnabled(false);
                        editheprice.setEnabled(false);
                        edittiaoprice.setEnabled(false);
                    }

                    editsmokeName.setText(vsmokeinfo_temp.getName());
                    editheprice.setText(vsmokeinfo_temp.getPrice());
                    edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());
                    final   smokeClass finalVsmokeinfo_temp = vsmokeinfo_temp;
                    final String finalKehu = kehu;
                    AlertDialog.Builder builder = new AlertDialog.Builder(vcon);
                    builder.setTitle("请输入新的内容");
                    builder.setView(dview);
                    builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int sumthin) {        }       });
                    DialogInterface.OnClickListener buy=new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(!editfenshu.getText().toString().equals("")){
                                int count=1;
                                try {
                                    count = Integer.parseInt(editfenshu.getText().toString());
                                } catch (Exception e) {
                                }
                                try {
                                    printstate = true;
                                    final ProgressDialog mProgress = new ProgressDialog(vcon);
                                    mProgress.setTitle("打印进度");
                                    mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    mProgress.setMax(count);
                                    mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            printstate = false;
                                        }
                                    });
                                    mProgress.show();
                                    new Thread() {
                                        public void run() {
                                            int index=1;
                                            try {
                                                int count=1;
                                                try {
                                                    count = Integer.parseInt(editfenshu.getText().toString());
                                                } catch (Exception e) {
                                                }
                                                index=1;
                                                for (int i = 0; i < count; i++) {
                                                    mProgress.setProgress(index);

                                                    publicdata.printstate = 0;
                                                    if(!printstate){
                                                        break;
                                                    }

                                                    print_smoke_format(editheprice.getText().toString(),editsmokeName.getText().toString(),finalVsmokeinfo_temp.getMadeaddress(),finalVsmokeinfo_temp.getSpecification(),finalVsmokeinfo_temp.getUnit(),finalVsmokeinfo_temp.gettype(),finalVsmokeinfo_temp.getjiaoyou(),finalKehu,vcon,finalVsmokeinfo_temp.getCode(),edittiaoprice.getText().toString(),finalVsmokeinfo_temp.gettiaounit());
                                                    finalVsmokeinfo_temp.setPrinterTotal(finalVsmokeinfo_temp.getPrinterTotal()+1);
                                                    saveData.update_smoke_data(vcon,finalVsmokeinfo_temp);

                                                    // wait up to about 10 seconds for the printer to finish
                                                    int timer=0;
                                                    while (true){
                                                        if(publicdata.printstate==0){
                                                            Thread.sleep(1000);
                                                            timer++;
                                                            if(timer>10){
                                                                break;
                                                            }
                                                        }else{
                                                            break;
                                                        }
                                                    }
                                                    index+=1;
                                                }
                                                handler.obtainMessage(1111).sendToTarget();
                                                mProgress.dismiss();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }.start();


                                    // Together with the per-copy increment in the worker,
                                    // confirming n copies raises the printer total by n + 1. For
                                    // example, 3 copies add 4.
                                    finalVsmokeinfo_temp.setPrinterTotal(finalVsmokeinfo_temp.getPrinterTotal()+1);
                                    finalVsmokeinfo_temp.setPrice(editheprice.getText().toString());
                                    finalVsmokeinfo_temp.setName(editsmokeName.getText().toString());
                                    finalVsmokeinfo_temp.settiaoprice(edittiaoprice.getText().toString());
                                    Data.smokeData =  saveData.update_smoke_data(vcon,finalVsmokeinfo_temp);
                                }catch (Exception e){
                                }
                            }
                        }
                    };
                    builder.setPositiveButton("打印",buy).show();
                return;
                } catch (Exception e) {
                e.printStackTrace();
                }
        }
        handler.obtainMessage(1112).sendToTarget();
    }

    /**
     * Prints one label from the stored values on the caller's thread, with no dialog, progress or
     * printer-state wait. The total is saved only when print_smoke_format returns without
     * throwing, and any exception is dropped.
     */
    public void bulkprint(Activity activity, smokeClass smokeInfo_bulk, String kehu) {
        try {
            print_smoke_format(smokeInfo_bulk.getPrice(),smokeInfo_bulk.getName(),smokeInfo_bulk.getMadeaddress(),smokeInfo_bulk.getSpecification(),smokeInfo_bulk.getUnit(),smokeInfo_bulk.gettype(),smokeInfo_bulk.getjiaoyou(),kehu,activity,smokeInfo_bulk.getCode(),smokeInfo_bulk.gettiaoprice(),smokeInfo_bulk.gettiaounit());
            smokeInfo_bulk.setPrinterTotal(smokeInfo_bulk.getPrinterTotal()+1);
            saveData.update_smoke_data(activity,smokeInfo_bulk);
        } catch (Exception e) {
        }
    }

    /**
     * Prints a goods label from trimmed fields. A null field throws, the exception is dropped and
     * nothing prints.
     */
    public void bulkprint(Activity activitybulk, goodClass goodInfo_bulk, String code) {
        try {
            String packetmode = goodInfo_bulk.getpackages().trim();
            print_com_good_format(goodInfo_bulk.getPrice().trim(),goodInfo_bulk.getgoodName().trim(),goodInfo_bulk.getgoodaddress().trim(),goodInfo_bulk.getgoodstandard().trim(),goodInfo_bulk.getpackages().trim(),goodInfo_bulk.getgoodCode().trim(),goodInfo_bulk.getfenlei().trim(),activitybulk);
        } catch (Exception e) {
        }
    }

    /**
     * Sizes are multiplied by 8 to get pixels. For example, 40 by 30 gives a 320 × 240 bitmap of
     * 76,800 pixels, all zero and so fully transparent. Sets bitmap2, canvas and len as a side
     * effect, and returns null if creation throws.
     */
    private Bitmap creatPrintbitmap(int width, int height) {
        int w = width*8;
        int h = height*8;
        int size =w*h;
        /** 创建全透明的位图 **/
        try {
            int[] colors =new int[size];      //写像素数据
            for(int n=0;n<size;n++){
                colors[n]=0;
            }
            Bitmap bitmap = Bitmap.createBitmap(colors, w,h, Bitmap.Config.ARGB_8888);
            // A bitmap built from a color array is immutable and Canvas needs a mutable one, hence
            // the copy.
            bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            len=bitmap.getHeight();
            canvas = new Canvas(bitmap2);
            return bitmap2;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Converts the label to 1-bit data, turns it by rotate degrees, converts rows to printer
     * commands, RLE-encodes them and sends them through publicdata.mypHelper. Only 90, 180 and 270
     * rotate, and any other value prints as drawn. Exceptions are dropped, and then bitmap2 and
     * canvas stay set.
     */
    private void printbitmap(Activity v, Bitmap bmp, int rotate) {
        try {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            Bitmap bmp2 = PrintCommon.byte1bitToBitmap(PrintCommon.ImgToByte1bit_1(bmp),w,h,0);   //写像素数据
            byte[] sendbuff = PrintCommon.ImgToByte1bit_new(bmp2);
            int lenth=sendbuff.length;
            // Buffer bytes per pixel of width. For example, 9,600 bytes at width 320 gives 30.
            int ls = lenth/bmp2.getWidth();
            if(rotate == 180 ){
                byte[] rbuff = PrintCommon.function(sendbuff,bmp2.getWidth(),ls,180) ;
                sendbuff=PrintCommon.eachLinePixToCmd2(rbuff,bmp2.getWidth(),0);
            }else if(rotate == 270){
                byte[] rbuff = PrintCommon.function(sendbuff,bmp2.getWidth(),ls,270) ;
                // A quarter turn swaps the sides, so 90 and 270 pass ls as the row size where 180
                // and no rotation pass the width.
                sendbuff=PrintCommon.eachLinePixToCmd2(rbuff,ls,0);
            }else if(rotate == 90){
                byte[] rbuff = PrintCommon.function(sendbuff,bmp2.getWidth(),ls,90) ;
                sendbuff=PrintCommon.eachLinePixToCmd2(rbuff,ls,0);
            }else{
                sendbuff = PrintCommon.eachLinePixToCmd2(sendbuff,bmp2.getWidth(),0);
            }
            byte[] dd = RLE.Rle_Encode_O(sendbuff);
            publicdata.mypHelper.SendData(dd);
            // Cleared after sending, so the next label needs a fresh creatPrintbitmap call before
            // drawing.
            bitmap2=null;
            canvas=null;
        }catch (Exception e){
        }
    }
}
