package com.example.jiayin.myapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import com.example.jiayin.tools.QRCodeHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LablePrinter {

    public Canvas canvas;

    /**
     * Creates the fixed-code barcode and draws it onto the canvas.
     * @param fzdh fixed-code barcode content
     * @param x horizontal offset
     * @param y vertical offset
     * @param QR_WIDTH barcode width (pixel)
     * @param QR_HEIGHT barcode height (pixel)
     */
    public void createBarCodefzdh(String fzdh,float x,float y,int QR_WIDTH,int QR_HEIGHT){
        Paint mPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth((float) 0.5);//线粗
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        Bitmap qrCodeBitmap = QRCodeHelper.createBarCodeBitmap(fzdh, QR_WIDTH, QR_HEIGHT);

        if(qrCodeBitmap!=null){
            Rect rect2 = new Rect(0,0,qrCodeBitmap.getWidth(),  qrCodeBitmap.getHeight()); //设置截取图片大小区域
            // the drawn area is always 240 pixels wide
            Rect rect1 = new Rect((int)(ConstantParamElment.offsetright+x-ConstantParamElment.offsetleft),(int)(ConstantParamElment.offsetdown+y-ConstantParamElment.offsetup),
                    (int)(x+240.0F+(ConstantParamElment.offsetright-ConstantParamElment.offsetleft)),(int)(ConstantParamElment.offsetdown+y-ConstantParamElment.offsetup)+QR_HEIGHT);

            // The bitmap is stretched into rect1, so QR_WIDTH only sets the generated resolution.
            // For example, x=10, offsetright=5 and offsetleft=2 give left 13 and right 253. The
            // canvas must be assigned before this call.
            canvas.drawBitmap(qrCodeBitmap, rect2,rect1 , null);
        }

    }

    /**
     * 在后台线程中调用webservice保存商品信息
     */
    private void UplatePersongood(final goodClass goods){
        // Fields are joined with ';' in this fixed order before the thread starts.
        final String data=goods.getgoodCode()+";"+goods.getgoodName()+";"+goods.getgoodstandard()+";"+goods.getPrice()+";"+goods.getgoodaddress()+";"+goods.getpackages()+";"+goods.getsupplier();
        // Network calls must not run on the Android main thread. Failures are only printed, and
        // the caller never learns the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject("http://tempuri.org/", "Usergood_save");
                rpc.addProperty("data", data);

                // 创建SoapSerializationEnvelope 对象，并指定soap版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                envelope.bodyOut = rpc;
                // 设置调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE("http://www.webservice.example/WebService.asmx");
                try {
                    transport.call("http://tempuri.org/Usergood_save", envelope);
                    SoapObject object = (SoapObject) envelope.bodyIn;
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void PrintCharacters(String barcodelable){

    }

    /**
     * 自定义打印参数
     */
    private Bundle getPrintParam(int copies, int direction) {
        Bundle param = new Bundle();
        // Keys are added only for non-default values, so direction 0 with one copy returns an
        // empty bundle.
        if (direction!=0) param.putInt("PRINT_DIRECTION", direction);
        if (copies > 1) param.putInt("PRINT_COPIES", copies);
        return param;
    }

    public void updatexml(String fenlei,String value,Activity activity){
        String totalPath= publicdata.getSD_APPROOT_Path(activity)+"/constantParam.xml";
        // The whole file is replaced each time and holds a single constant element, so earlier
        // settings are lost.
        File file = new File(totalPath);
        if(file.exists())
            file.delete();

        BufferedWriter objBW=null;
        try {
            objBW = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(totalPath)));
            objBW.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            objBW.write("<root>\n");
            objBW.write("<constant fenlei=\"" + fenlei + "\" >");
            // The value is written as raw markup without escaping.
            objBW.write(value);
            objBW.write("</constant>\n");
            objBW.write("</root>\n");

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                // Closing flushes the buffer, and the file stays incomplete if writing failed.
                if (objBW != null)
                    objBW.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
