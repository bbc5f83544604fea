package com.example.jiayin.myapplication;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Every creat* text method draws onto this one shared canvas, so a label is built by calls made in
 * sequence on the same canvas and bitmap.
 */
public class LablePrinter {
    Context context;
    public Canvas canvas;
    /**
     * Compared against sku after it is lowercased, so the entries are kept in lowercase.
     */
    public String[] arrayStr = {"zn000003", "zn000002", "zn000006", "zn000009"};
    /**
     * The label builders return this field; printbitmap and printbitmapningxia set it to null
     * after a single-copy print.
     */
    public Bitmap bitmap2 = null;

    /**
     * Draws one line of text in SourceHanSansCN-Medium. The left end of its baseline sits at
     * (setStartX, setStartY) plus the ConstantParamElment offsets. The other creat* text methods
     * repeat these steps with a different font.
     */
    void creatTextbitmap2(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        // Any exception, such as a null canvas or a missing font asset, is swallowed, and the text
        // is simply not drawn.
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // The typeface is loaded from assets again on every call.
            Typeface font = Typeface.createFromAsset(getGetAssets(), "SourceHanSansCN-Medium.otf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            // Canvas.scale multiplies into the current matrix and is never undone here, so each
            // call compounds with the earlier ones. Two calls with 1.2f leave a y scale of 1.44,
            // and every later coordinate, offsets included, is multiplied by it.
            canvas.scale(zoom_out1, zoom_out2);

             // The net shift is right minus left and down minus up; offsetright 5 with offsetleft
             // 2 moves x by +3.
             canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }

    /**
     * Same steps as creatTextbitmap2, with HarmonyOS.ttf.
     */
    void creatTextbitmaphm(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            Typeface font = Typeface.createFromAsset(getGetAssets(), "HarmonyOS.ttf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }

    /**
     * Same steps as creatTextbitmap2, with LiquidCrystal.TTF.
     */
    void creatTextbitmaplc(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            Typeface font = Typeface.createFromAsset(getGetAssets(), "LiquidCrystal.TTF");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }
    /**
     * Same steps as creatTextbitmap2, with shiyuan.otf.
     */
    void creatShiYuanText(String str, int setStartX, int setStartY,  int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            Typeface font = Typeface.createFromAsset(getGetAssets(), "shiyuan.otf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }
    /**
     * Same steps as creatTextbitmap2, with SourceHanSansCN-Regular.otf.
     */
    void creatTextbitmapfangzheng(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            Typeface font = Typeface.createFromAsset(getGetAssets(), "SourceHanSansCN-Regular.otf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }
    /**
     * Same steps as creatTextbitmap2, with ARIALN.TTF.
     */
    void creatTextbitmapArialn(String str, int setStartX, int setStartY,  int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            Typeface font = Typeface.createFromAsset(getGetAssets(), "ARIALN.TTF");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        }
        catch (Exception ex) {

        }
    }
    /**
     * Same steps as creatTextbitmap2, with Impact.ttf; ansunGreatyulan uses it for the price.
     */
    void creatTextbitmap3(String str, int setStartX, int setStartY,  int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            Typeface font = Typeface.createFromAsset(getGetAssets(), "Impact.ttf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        }
        catch (Exception ex) {

        }
    }

    /**
     * Draws companyName, item2 and money on a 48 x 30 label and returns the shared bitmap2.
     */
    public Bitmap Greatyulan(String money, String companyName, String item2, String liPerUnit, String num, String markcode, String packing
            , String sku, Activity activity, String diSurce, String  caseNum, String noPack) {

        // This runs outside the try, so a null sku throws to the caller.
        sku=sku.toLowerCase();
        for (int i=0;i<arrayStr.length;i++)
        {
            if(arrayStr[i].equals(sku))
                break;
            else{
                if(i==arrayStr.length)
                    return null;
            }
        }
        // An exception in here, such as a null money, stops drawing at that point, and the partly
        // drawn bitmap2 is still returned.
        try {

                creatPrintbitmap( 48, 30 );
                int n=0;
            n=40;
            // This leaves n = min(40, 280 / length): 10 characters give 28, and more than 280
            // characters give 0.
            while (companyName.length()*n>280)
            {
                n=n-1;
            }
            // The name is centred in a 280-wide band starting at x 130. Five characters at size 40
            // take 200, so x = 130 + 40 = 170.
            creatTextbitmap2( companyName, 130 +(280-companyName.length()*n)/2, 90, n, 20, true, 1.0f, 1.2f );
            creatTextbitmap2( item2, 70, 130, 30, 20, true, 1.0f, 1.2f );


            int startgap=40;

            int size2 = 20,xiaoshu=0;

            // Only a dot after the first character counts as a decimal point; ".5" goes to the
            // whole-number branch.
            if (money.indexOf( "." )>0)
            {   //足足五位是正好放开的，如果是大于了，要进行动态拟合，小于了要放开。
                if (money.length()> 5)
                {
                    startgap = 30;
                    size2 = 20;
                    xiaoshu = 10;
                    // The integer part and its dot are drawn large on baseline 115. The fraction
                    // is drawn smaller and raised on baseline 95, shifted right by startgap for
                    // each integer digit after the first. For "1234.5" the fraction lands at 222 +
                    // 30*3 = 312.
                    creatTextbitmap2( money.substring( 0, money.indexOf(".")+1 ), 220, 115, 30, 10, true, 1.0f, 1.2f );
                    // A one-digit fraction is padded with a 0, so "5" shows as "50".
                    if (money.substring(money.indexOf(".")+1).length()==1)
                    {
                        creatTextbitmap2( money.substring( money.indexOf(".")+1)+"0", 222 +startgap*(money.indexOf(".")-1), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                    }else
                    {
                        creatTextbitmap2( money.substring( money.indexOf(".")+1), 222 +startgap*(money.indexOf(".")-1), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                    }
                }else {
                    // For "12.5", "12." is drawn at x 220 at size 40, and "50" at 240 + 40 = 280.
                    if (money.length()==4)
                    {
                        startgap=40;
                        size2=30;
                        xiaoshu=10;
                        creatTextbitmap2( money.substring( 0, money.indexOf(".")+1 ), 220, 115, 40, 10, true, 1.0f, 1.2f );
                        if (money.substring(money.indexOf(".")+1).length()==1)
                        {
                            creatTextbitmap2( money.substring( money.indexOf(".")+1)+"0", 240 +(money.indexOf(".")-1)*startgap, 95, size2, xiaoshu, true, 1.0f, 1.2f );
                        }else
                        {
                            creatTextbitmap2( money.substring( money.indexOf(".")+1), 260 +(money.indexOf(".")-1)*startgap, 95, size2, xiaoshu, true, 1.0f, 1.2f );
                        }
                    }else if (money.length()==3){
                        startgap=40;
                        size2=30;
                        xiaoshu=10;
                        creatTextbitmap2( money.substring( 0, money.indexOf(".")+1 ), 230, 115, 40, 10, true, 1.0f, 1.2f );
                        creatTextbitmap2( money.substring( money.indexOf(".")+1)+"0", 260 +(money.indexOf(".")-1)*startgap, 95, size2, xiaoshu, true, 1.0f, 1.2f );

                    }else {
                        size2=30;
                        xiaoshu=10;
                        creatTextbitmap2( money.substring( 0, money.indexOf(".")+1 ), 220, 115, 40, 10, true, 1.0f, 1.2f );
                        creatTextbitmap2( money.substring( money.indexOf(".")+1), 232 +(money.indexOf(".")-1)*startgap, 95, size2, xiaoshu, true, 1.0f, 1.2f );
                    }


                }

            }else {
                // A whole number gets ".00" drawn as a raised fraction. This branch takes more
                // than two characters: "123" at 220 at size 30, with ".00" at 245 + 30 = 275.
                if (money.length()+3 > 5)
                {
                    size2=20;
                    startgap=30;
                    xiaoshu=10;
                    creatTextbitmap2( money , 220, 115, 30, 10, true, 1.0f, 1.2f );
                    creatTextbitmap2( ".00" , 245+startgap*(money.length()-2), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                }
                else if (money.length()+3 ==4)
                {
                    size2=30;
                    xiaoshu=10;
                    creatTextbitmap2( money , 230, 115, 40, 10, true, 1.0f, 1.2f );
                    creatTextbitmap2( ".00" , 260+startgap*(money.length()-1), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                }
                else {
                    size2 = 30;
                    xiaoshu = 10;
                    startgap = 40;
                    creatTextbitmap2( money , 220, 115, 40, 10, true, 1.0f, 1.2f );
                    creatTextbitmap2( ".00" , 225+startgap*(money.length()-1), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                }

            }



        }
        catch (Exception ex) {


            ex.printStackTrace();
        }
        return bitmap2;
    }

    /**
     * Draws company name, number, markcode and optionally price on a 48 x 23 label. There is no
     * try here, so a null companyName, or a null price when printing prices, throws to the caller.
     */
    public Bitmap ansunGreatyulan(String price, String companyName, String markcode, String number,
                                  String yuanjia, String material, String nosugar,String sku,Activity activity,
                                  String enameAndUnit, String washType, String originalPrice ) {
        creatPrintbitmap( 48, 23 );
        // Assigned before the first text draw.
        context = activity.getBaseContext();

        // This leaves n = min(30, 200 / length), and the name is centred in the 200-wide band
        // starting at x 60.
        int n=30;
        while (companyName.length()*n>200)
        {
            n=n-1;
        }
        // The y scales compound: 1.2 here, 1.44 after number, 1.296 after the 0.9 for markcode. So
        // the price baseline of 115 lands near 149 on the bitmap.
        creatTextbitmap2( companyName, 60 +(200-companyName.length()*n)/2, 70, n, 20, true, 1.0f, 1.2f );

        creatTextbitmap2( number, 100, 82, 20, 20, true, 1.0f, 1.2f );

        creatTextbitmap2( markcode, 100, 117, 20, 20, true, 1.0f, 0.9f );


        // The price is drawn only when publicdata.printprice is 1.
        if(publicdata.printprice==1)
        { //这里要区分价格的打印
            // x depends only on length: 1 character at 280, 2 at 270, anything else at 260.
            if(price.length()==2)
            {
                creatTextbitmap3(price, 270, 115, 70, 60, false, 1.0f, 1.0f);
            }
            else if(price.length()==3)
            {
                if (price.indexOf(".")>=0)
                {
                    creatTextbitmap3(price, 260, 115, 70, 60, false, 1.0f, 1.0f);
                }else
                {
                    creatTextbitmap3(price, 260, 115, 70, 60, false, 1.0f, 1.0f);
                }

            }else if(price.length()==1){
                creatTextbitmap3(price, 280, 115, 70, 60, false, 1.0f, 1.0f);
            }
            else {
                creatTextbitmap3(price, 260, 115, 70, 60, false, 1.0f, 1.0f);
            }

        }


        return bitmap2;
    }

    /**
     * Draws companyName, markcode and unit on an 82 x 48 label and returns the shared bitmap2.
     */
    public Bitmap Greatyulantiao(String price, String companyName, String markcode, String angle,
                                 String namemarkcode, String material, String varietyName,String sku,Activity activity,
                                 String number, String unit, String usegredient ) {

        // This runs outside the try, so a null sku throws to the caller.
        sku=sku.toLowerCase();
        for (int i=0;i<arrayStr.length;i++)
        {
            if(arrayStr[i].equals(sku))
                break;
            else{
                if(i==arrayStr.length)
                    return null;
            }
        }
        try {

            int n=0;
            creatPrintbitmap( 82, 48 );
            n=70;
            // This leaves n = min(70, 440 / length); 8 characters give 55 and fill the band, so x
            // stays 240.
            while (companyName.length()*n>440)
            {
                n=n-1;
            }
            creatTextbitmap2( companyName, 240 +(440-companyName.length()*n)/2, 150, n, 10, true, 1.0f, 1.2f );
            creatTextbitmap2( markcode, 110, 220, 60, 20, true, 1.0f, 1.2f );


            // Every length branch draws unit the same way, at (370, 180) at size 70, under a
            // compounded y scale of 1.728.
            if (unit.length()>5)
            { //足足五位是正好放开的，如果是大于了，要进行动态拟合，小于了要放开。
                creatTextbitmap2( unit , 370, 180, 70, 10, true, 1.0f, 1.2f );
            }else {
                if (unit.length()==4)
                {
                    creatTextbitmap2( unit , 370, 180, 70, 10, true, 1.0f, 1.2f );
                }else {
                    creatTextbitmap2( unit , 370, 180, 70, 10, true, 1.0f, 1.2f );
                }

            }



        }
        catch (Exception ex) {

            ex.printStackTrace();
        }
        return bitmap2;
    }
    /**
     * Same steps as creatTextbitmap2, with SourceHanSansCN-Medium.otf.
     */
    void creatTextbitmapfz(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            Typeface font = Typeface.createFromAsset(getGetAssets(), "SourceHanSansCN-Medium.otf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright -ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }
    /**
     * Same steps as creatTextbitmap2, with AdobeArabic-Bold.ttf and left alignment.
     */
    void creatTexArabic(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            Typeface font = Typeface.createFromAsset(getGetAssets(), "AdobeArabic-Bold.ttf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);

            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright -ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }
    /**
     * 实际打印方法,循环打印内容
     *
     * */
    private void printbitmap(Bitmap bmp, int printnum) {
        // bmp is converted to 1-bit and back before sending, so the printer receives the
        // thresholded image. Any exception is swallowed.
        try {

            byte[] sendData2 = PrintCommon.ImgToByte1bit_1( bmp );
            Bitmap bmpnew = PrintCommon.byte1bitToBitmap( sendData2, bmp.getWidth(),bmp.getHeight(), 0 );


            // For several copies, sending stops at the first nonzero return from SendBMPPackage1,
            // and bitmap2 and canvas are kept.
            if (printnum>1)
            {
                for  (byte i=0; i<printnum; i++)
                {
                    int ret=publicdata.mypHelper.SendBMPPackage1(bmpnew,0,0,0);
                    if (ret != 0) {
                        break;
                    }
                }
            }else {


                // For a single copy the return value is ignored. Then bitmap2 and canvas are
                // cleared, so the creat* draws do nothing until canvas is set again.
                publicdata.mypHelper.SendBMPPackage1(bmpnew,0,0,0);

                bitmap2=null;
                canvas=null;
            }

        }catch (Exception ex)
        {
        }

    }


    /**
     * Same 1-bit round trip as printbitmap, then the data is repacked and passed through
     * PrintCommon.function with setflash.
     */
    private void printbitmapningxia(Activity act, Bitmap bmp, int printnum, int setflash, int shiyong) {
        try {

            byte[] sendData = PrintCommon.ImgToByte1bit_1( bmp );
            Bitmap bmpnew4=PrintCommon.byte1bitToBitmap(sendData, bmp.getWidth(),bmp.getHeight(), 0 );

            sendData = PrintCommon.ImgToByte1bit_new( bmpnew4 );

            // The height is taken as sendData.length / width; 38400 bytes at width 384 give 100.
            byte[] mbitmap = PrintCommon.function( sendData, bmpnew4.getWidth(), (sendData.length/bmpnew4.getWidth()),setflash );


            byte[]

                    sendData2=null;
            // publicdata.htselect 0 passes the width to eachLinePixToCmd2; any other value passes
            // that derived height.
            if (publicdata.htselect==0)
                sendData2 = PrintCommon.eachLinePixToCmd2( mbitmap, bmpnew4.getWidth(), 0 );
            else sendData2 = PrintCommon.eachLinePixToCmd2( mbitmap, (sendData.length/bmpnew4.getWidth()), 0 );



            // Copies are sent without checking results, and only the single-copy path clears
            // bitmap2 and canvas.
            if (printnum>1)
            {
                for  (byte i=0; i<printnum; i++)
                {
                    publicdata.mypHelper.SendData(sendData2);
                }
            }else {


                publicdata.mypHelper.SendData(sendData2);

                bitmap2=null;
                canvas=null;
            }

        }catch (Exception ex)
        {
        }

    }

    /**
     * Same steps as creatTextbitmap2, with SourceHanSansCN-Medium.otf.
     */
    void creatTextbitmap6(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            Typeface font = Typeface.createFromAsset(getGetAssets(), "SourceHanSansCN-Medium.otf");
            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);
            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup , paint);
        } catch (Exception ex) {

        }
    }

    /**
     * Same steps as creatTextbitmap2, with SourceHanSansCN-Bold.otf.
     */
    void creatTextfzdh(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            Typeface font = Typeface.createFromAsset(getGetAssets(), "SourceHanSansCN-Bold.otf");

            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);
            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            // The baseline sits 4 units below the given y, and those units are scaled by the
            // current matrix.
            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup + 4 , paint);
        } catch (Exception ex) {

        }
    }
    /**
     * Same steps as creatTextbitmap2, with simhei.ttf.
     */
    void creatTextsimhei(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            Typeface font = Typeface.createFromAsset(getGetAssets(), "simhei.ttf");

            paint.setTypeface(font);
            paint.setStrokeWidth(set_stroke_width);
            paint.setAntiAlias(true);
            //此处为关于字体的抗锯齿
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(text_size);
            paint.setFakeBoldText(isreverse); //  true为你需要的粗体

            canvas.scale(zoom_out1, zoom_out2);

            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup , paint);
        } catch (Exception ex) {

        }
    }


}
