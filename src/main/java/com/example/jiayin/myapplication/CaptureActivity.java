/*
 * Scans codes with the camera and hands each one to lablePrinter. onResume opens the camera and
 * routes every preview frame to onPreviewFrame, which decodes it with ZXing. The first hit clears
 * scanning, so later frames are ignored, and onCode opens the cigarette or goods dialog according
 * to the jiagexiugai setting. The handler, given to lablePrinter in onCreate, sets scanning back
 * to true when a message comes, except for message 1112 in goods mode, which first asks whether to
 * add the unknown code. onPause releases the camera because onResume opens it again each time.
 */
package com.example.jiayin.myapplication;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * The scan screen: each camera frame is decoded; a code opens the print dialog of the cigarette
 * or goods label, and scanning goes on when the dialog's work ends (message 1111).
 */
public class CaptureActivity extends AppCompatActivity implements Camera.PreviewCallback {
    final LablePrinter lablePrinter = new LablePrinter();
    private final MultiFormatReader reader = new MultiFormatReader();
    Camera camera;
    /** False while a code's dialog is open. */
    boolean scanning = true;
    private String code;

    /**
     * Runs on the main looper because the dialogs and toasts it opens need the UI thread. In goods
     * mode, message 1112 leads to askNewGood and leaves scanning false until that dialog is
     * answered. Every other message resumes scanning, as does 1112 in cigarette mode after its
     * not-found toast.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1112 && !cigarettes()) {
                askNewGood();
            } else {
                if (msg.what == 1112) Toast.makeText(CaptureActivity.this, "未找到该卷烟: " + code, Toast.LENGTH_LONG).show();
                scanning = true;
            }
        }
    };

    /**
     * Cigarette mode only when the jiagexiugai setting is exactly 1; any other value means goods
     * mode. The setting is read on each call, so a change takes effect on the next code.
     */
    private boolean cigarettes() {
        return publicdata.getSettingInt(this, "jiagexiugai") == 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SysApplication.getInstance().addActivity(this);
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        // Set before the first code can be scanned, so that lablePrinter's messages reach the
        // handler above, which resumes scanning.
        lablePrinter.handler = handler;
        // Loads both stores into Data, which the print dialogs search by the scanned code.
        Data.smokeData = saveData.read_smoke_data(this);
        Data.goodData = shangpinku.read_good_data(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failure anywhere in this block only shows a toast. If open itself succeeded,
            // camera stays set and onPause still releases it.
            camera = Camera.open();
            camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Returns early when onResume could not open a camera.
        if (camera == null) return;
        // The callback is removed before stopping and releasing, so no frame is delivered for a
        // released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames that arrive while a code's dialog is open are dropped without decoding.
        if (!scanning) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // The default preview format is NV21, whose first width * height bytes are the
            // luminance plane that PlanarYUVLuminanceSource reads. The whole frame is used as the
            // crop, not mirrored.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // Cleared before onCode so that the frames that follow are dropped while the dialog is
            // open.
            scanning = false;
            onCode(text);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Resets the reader after every frame, whether it was a hit or a miss.
            reader.reset();
        }
    }

    /**
     * Keeps the code for the handler's toast and for askNewGood.
     */
    void onCode(String scanned) {
        code = scanned;
        if (cigarettes()) {
            lablePrinter.print_smoke_info(this, code, 0, publicdata.userName);
        } else {
            lablePrinter.print_good_info(this, code, ConstantParamElment.shangjia);
        }
    }

    /** A goods code that is not stored yet: add it through the goods dialog, or scan on. */
    private void askNewGood() {
        new AlertDialog.Builder(this).setTitle("新商品: " + code).setMessage("该商品不存在，是否添加？")
                .setPositiveButton("确定", (dialog, which) -> {
                    publicdata.selcount = 1;
                    lablePrinter.print_good_info(this, code, ConstantParamElment.shangjia);
                })
                .setNegativeButton("取消", (dialog, which) -> scanning = true)
                .setOnCancelListener(dialog -> scanning = true)
                .show();
    }
}
