package com.example.jiayin.myapplication;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a label bitmap into printer data: 1-bit images, turns, row commands.
 * <p>
 * Two packings are used. ImgToByte1bit_1 packs by rows: ceil(width / 8) bytes a row, the left
 * pixel in the high bit. ImgToByte1bit_new packs in bands of 8 pixel rows: ceil(height / 8) bands
 * of width bytes each, one byte a column, the top pixel in the high bit; a 320 x 240 label gives
 * 30 bands of 320 bytes, 9,600 bytes, 30 for each column of width. A set bit is a black dot.
 */
public class PrintCommon {
    /** Header of each row command that eachLinePixToCmd2 makes; the row's length follows it. */
    static final byte ROW_COMMAND = 0x1F;

    static boolean isBlack(int pixel) {
        if (Color.alpha(pixel) < 128) return false;
        return Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114 < 128000;
    }

    /** Packs the bitmap by rows, one bit a pixel. */
    public static byte[] ImgToByte1bit_1(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int rowBytes = (w + 7) / 8;
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (isBlack(pixels[y * w + x])) data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return data;
    }

    /** Draws data packed by ImgToByte1bit_1 as a black and white bitmap (mode 0: set bits black). */
    public static Bitmap byte1bitToBitmap(byte[] data, int w, int h, int mode) {
        int rowBytes = (w + 7) / 8;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean black = (data[y * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0;
                pixels[y * w + x] = black ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Packs the bitmap in bands of 8 pixel rows, one byte a column in each band. */
    public static byte[] ImgToByte1bit_new(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[(h + 7) / 8 * w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (isBlack(pixels[y * w + x])) data[y / 8 * w + x] |= (byte) (0x80 >> (y % 8));
            }
        }
        return data;
    }

    /**
     * Turns banded data (ls bands of width bytes) clockwise by 90, 180 or 270 degrees; any other
     * angle returns a copy. A half turn keeps the banded packing. A quarter turn swaps the sides:
     * the turned image, ls * 8 dots wide and width dots high, comes back packed by rows of ls
     * bytes, the left pixel in the high bit.
     */
    public static byte[] function(byte[] data, int width, int ls, int angle) {
        byte[] out = new byte[data.length];
        if (angle != 90 && angle != 180 && angle != 270) {
            System.arraycopy(data, 0, out, 0, data.length);
            return out;
        }
        int height = ls * 8;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((data[y / 8 * width + x] & (0x80 >> (y % 8))) == 0) continue;
                if (angle == 180) {
                    int nx = width - 1 - x;
                    int ny = height - 1 - y;
                    out[ny / 8 * width + nx] |= (byte) (0x80 >> (ny % 8));
                } else {
                    int nx = angle == 90 ? height - 1 - y : y;
                    int ny = angle == 90 ? x : width - 1 - x;
                    out[ny * ls + nx / 8] |= (byte) (0x80 >> (nx % 8));
                }
            }
        }
        return out;
    }

    /**
     * Cuts data into rows of rowBytes bytes and puts a row command before each: ROW_COMMAND, the
     * mode, then the row's length (low byte first).
     */
    public static byte[] eachLinePixToCmd2(byte[] data, int rowBytes, int mode) {
        int rows = (data.length + rowBytes - 1) / rowBytes;
        byte[] out = new byte[data.length + rows * 4];
        int o = 0;
        for (int start = 0; start < data.length; start += rowBytes) {
            int n = Math.min(rowBytes, data.length - start);
            out[o++] = ROW_COMMAND;
            out[o++] = (byte) mode;
            out[o++] = (byte) (n & 0xFF);
            out[o++] = (byte) (n >> 8);
            System.arraycopy(data, start, out, o, n);
            o += n;
        }
        return out;
    }
}
