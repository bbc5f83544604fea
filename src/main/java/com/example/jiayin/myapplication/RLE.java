package com.example.jiayin.myapplication;

import java.io.ByteArrayOutputStream;

/** Run-length encoding of the printer data. */
public class RLE {
    /** Each run of up to 255 equal bytes becomes two bytes: the run's length, then the byte. */
    public static byte[] Rle_Encode_O(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            int run = 1;
            while (i + run < data.length && run < 255 && data[i + run] == data[i]) run++;
            out.write(run);
            out.write(data[i]);
            i += run;
        }
        return out.toByteArray();
    }
}
