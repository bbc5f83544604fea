package com.example.jiayin.myapplication;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;
import com.example.jiayin.broadcast.BluetoohPrint;

/**
 * Holds the context used while drawing and the public bitmap2 that every print path below hands to
 * the printer. bitmap2 is never assigned in print_com_good_format; it is only read after the draw
 * calls.
 */
public class LablePrinter {
    /**
     * Set to the activity's base context at the start of every branch that draws. Being a field,
     * it keeps the value from the last call after the method returns.
     */
    Context context;
    public Bitmap bitmap2 = null;

    /**
     * Draws one label for the template chosen by the stored "templateSelect" setting and sends it
     * to the printer. The drawing calls and the print path are chosen by substrings of
     * BluetoohPrint.mac[0]. Each case draws on a canvas of the size passed to creatPrintbitmap. It
     * then prints bitmap2 either through printbitmap or through the dtapi.api start, draw, end and
     * commit sequence. Positions and sizes are fixed per template and per printer family, so
     * moving one field means checking the others in the same branch.
     */
    private void print_com_good_format(String price, String name, String date, String num_1, String num,
                                       String last_number, String remark, final Activity activity) {
        final Activity temp_activity = activity;
        // Cases 1 to 10 read BluetoohPrint.mac[0] outside any try, so a null first entry, or an
        // empty array, throws out of this method instead of showing a toast. In case 13 the same
        // test sits inside the try and is caught.
        switch (publicdata.getSettingInt(activity, "templateSelect")) {
            case 1:
                // Matching is by substring, so a name containing "EP68" takes this branch even if
                // it also contains one of the strings tested below. A name matching neither test
                // leaves case 1 without a print and without a message.
                if (BluetoohPrint.mac[0].contains("EP68")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(48, 30);
                        // shrink the font size until the name fits
                        int length_name = 40;
                        while (name.length() * length_name > 310)
                            length_name--;
                        // Example: an 8-character name drops from 40 to 38, since 8 × 38 = 304 ≤
                        // 310. Then x = (310 − 304) / 2 + 60 = 63, which centres the name in a
                        // 310-wide band starting at 60. An empty name keeps size 40 and gets x
                        // 215. A name longer than 310 characters drives the size down to 0.
                        creatTextfzdh(name, (310 - name.length() * length_name)
                                / 2 + 60, 93, length_name, 20, false, 1, 1);
                        creatTextfzdh(date, 40, 122, 20, 20, false, 1, 1);
                        creatTextfzdh(num_1, 40, 152, 20, 20, false, 1, 1);
                        creatTextfzdh(ConstantParamElment.shangjia, 0, 51, 30, 30, true, 1, 1);
                        creatTextfzdh(num, 150, 122, 20, 20, false, 1, 1);
                        createBarCodefzdh(last_number, 0, 185, 140, 40);

                        // The price layout is picked by character count: one, two and three
                        // characters each have their own position and size. At three characters
                        // the "." test separates a value like "9.5" from "120". Every other
                        // length, including an empty price, falls to the last branch. Sizes fall
                        // from 120 for one character to 54 for four or more without a ".".
                        if (price.length() == 2)
                            creatTextfzdh(price, 273, 215,
                                    87, 40, true, 1, 1);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 267, 212,
                                        75, 40, true, 1, 1);
                            else
                                creatTextfzdh(price, 265, 210,
                                        65, 40, true, 1, 1);

                        } else if (price.length() == 1)
                            creatTextfzdh(price, 285, 220,
                                    120, 40, true, 1, 1);
                        else {
                            // Prices of length 0 or 4 and more land here. The "." test gives
                            // "12.5" size 60 and "1200" size 54.
                            if (price.contains("."))
                                creatTextfzdh(price, 265, 210,
                                        60, 40, true, 1, 1);
                            else
                                creatTextfzdh(price, 263, 207,
                                        54, 40, true, 1, 1);

                        }
                        // Unlike the branch below, this one passes the activity to printbitmap and
                        // has no houtui or xiayizhang around it.
                        printbitmap(temp_activity, bitmap2, 1);
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (BluetoohPrint.mac[0].contains("PT") || BluetoohPrint.mac[0].contains("Le")
                        || BluetoohPrint.mac[0].contains("ZN") || BluetoohPrint.mac[0].contains("zn")
                        || BluetoohPrint.mac[0].contains("EP88") || BluetoohPrint.mac[0].contains("EP58")) {
                    context = temp_activity.getBaseContext();
                    try {
                        // houtui runs before the canvas is created and again after printing, and
                        // xiayizhang follows the second houtui. All three sit in the same try as
                        // the drawing. If drawing or printbitmap throws, the later calls are
                        // skipped and only the toast appears.
                        houtui();
                        creatPrintbitmap(48, 30);
                        int length_name = 40;
                        while (name.length() * length_name > 310)
                            length_name--;
                        creatTextfzdh(name, (310 - name.length() * length_name)
                                / 2 + 60, 93, length_name, 20, false, 1, 1);
                        creatTextfzdh(date, 40, 122, 20, 20, false, 1, 1);
                        creatTextfzdh(num_1, 40, 152, 20, 20, false, 1, 1);
                        creatTextfzdh(ConstantParamElment.shangjia, 0, 51, 30, 30, true, 1, 1);
                        creatTextfzdh(num, 150, 122, 20, 20, false, 1, 1);
                        createBarCodefzdh(last_number, 0, 185, 140, 40);

                        if (price.length() == 2)
                            creatTextfzdh(price, 273, 215,
                                    87, 40, true, 1, 1);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 267, 212,
                                        75, 40, true, 1, 1);
                            else
                                creatTextfzdh(price, 265, 210,
                                        65, 40, true, 1, 1);

                        } else if (price.length() == 1)
                            creatTextfzdh(price, 285, 220,
                                    120, 40, true, 1, 1);
                        else {
                            if (price.contains("."))
                                creatTextfzdh(price, 265, 210,
                                        60, 40, true, 1, 1);
                            else
                                creatTextfzdh(price, 263, 207,
                                        54, 40, true, 1, 1);

                        }

                        // This printbitmap call takes no activity, unlike the EP68 branch above.
                        printbitmap(bitmap2, 1);
                        houtui();
                        xiayizhang();

                    } catch (Exception e) {

                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // Case 2 splits the other way round. Names containing "DP", "EP-18" or "EP-28" go
                // to the else branch and print through dtapi.api. Every other printer name,
                // including an empty one, prints through printbitmap.
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(68, 35);
                        int length_name = 40;
                        // Same fit as case 1, but over a 470-wide band. A 12-character name drops
                        // to size 39 (12 × 39 = 468), and x = (470 − 468) / 2 + 85 = 86.
                        while (name.length() * length_name > 470)
                            length_name--;
                        creatTextbitmapfangzheng(name, (470 - name.length() * length_name)
                                / 2 + 85, 110, length_name, 20, true, 1, 1);
                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 290, 57, 33, 30, true, 1, 1);
                        creatTextbitmapfangzheng(date, 40, 184, 30, 5, true, 1, 1);
                        creatTextbitmapfangzheng(num_1, 40, 244, 30, 5, true, 1, 1);
                        creatTextbitmapfangzheng(num, 180, 184, 30, 5, true, 1, 1);
                        // Here length 4 has its own pair of branches. Only five or more
                        // characters, or an empty price, reach the final call, which also draws
                        // much higher: y 117 instead of 227.
                        if (price.length() == 2)
                            creatTextfzdh(price, 390, 227,
                                    120, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 375, 227,
                                        110, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 365, 227,
                                        103, 40, true, 1, 1.2f);

                        } else if (price.length() == 1)
                            creatTextfzdh(price, 420, 227,
                                    120, 40, true, 1, 1.2f);
                        else if (price.length() == 4) {
                            if (price.contains("."))
                                creatTextfzdh(price, 362, 227,
                                        85, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 362, 227,
                                        78, 40, true, 1, 1.2f);
                        } else
                            creatTextfzdh(price, 370, 117,
                                    65, 40, true, 1, 1.2f);

                        printbitmap(temp_activity, bitmap2, 90);
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same layout as the branch above, with the name, shangjia, date, num, num_1
                    // and most prices drawn 27 units higher (110 → 83, 184 → 157, 227 → 200). The
                    // bold flag is off for the name and the small fields.
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(68, 35);
                        int length_name = 40;
                        while (name.length() * length_name > 470)
                            length_name--;
                        creatTextbitmapfangzheng(name, (470 - name.length() * length_name)
                                / 2 + 85, 83, length_name, 20, false, 1, 1);
                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 290, 30, 33, 30, true, 1, 1);
                        creatTextbitmapfangzheng(date, 40, 157, 30, 5, false, 1, 1);
                        creatTextbitmapfangzheng(num_1, 40, 217, 30, 5, false, 1, 1);
                        creatTextbitmapfangzheng(num, 180, 157, 30, 5, false, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 390, 200,
                                    120, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 375, 200,
                                        110, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 367, 200,
                                        105, 40, true, 1, 1.2f);

                        } else if (price.length() == 1)
                            creatTextfzdh(price, 420, 200,
                                    120, 40, true, 1, 1.2f);
                        else if (price.length() == 4) {
                            if (price.contains("."))
                                creatTextfzdh(price, 367, 200,
                                        90, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 367, 200,
                                        80, 40, true, 1, 1.2f);
                        } else
                            creatTextfzdh(price, 370, 190,
                                    65, 40, true, 1, 1.2f);

                        // The job size 68 × 35 matches creatPrintbitmap above. Every dtapi branch
                        // uses the same start, draw, end, commit order. The third startJob
                        // argument is 90 here and in cases 5, 12, 14 and 15, and 0 elsewhere.
                        dtapi.api.startJob(68, 35, 90);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(48, 35);
                        int length_name = 40;
                        // Case 3 fits the name over 370 here but over 360 in the DP/EP-18/EP-28
                        // branch, both centred from x 60. Example: a 10-character name ends at
                        // size 37 (370), so x = 0 + 60 = 60.
                        while (name.length() * length_name > 370)
                            length_name--;
                        creatTextfzdh(name, (370 - name.length() * length_name)
                                / 2 + 60, 105, length_name, 20, false, 1, 1);
                        creatTextfzdh(ConstantParamElment.shangjia, 10, 56, 35, 30, false, 1, 1);
                        creatTextfzdh(date, 10, 180, 30, 30, false, 1, 1);
                        creatTextfzdh(num_1, 10, 240, 30, 30, false, 1, 1);
                        creatTextfzdh(num, 120, 180, 30, 30, false, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 280, 200,
                                    85, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 280, 185,
                                        62, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 278, 185,
                                        60, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 310, 200,
                                    100, 40, true, 1, 1.2f);
                        else {
                            if (price.contains("."))
                                creatTextfzdh(price, 277, 180,
                                        54, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 278, 180,
                                        43, 40, true, 1, 1.2f);
                        }

                        printbitmap(temp_activity, bitmap2, 1);
                    } catch (Exception e) {
                        // This catch, like many from case 3 on, shows a fixed message instead of
                        // e.getMessage(), so the exception text is not shown for these templates.
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(48, 35);
                        int length_name = 40;
                        while (name.length() * length_name > 360)
                            length_name--;
                        creatTextbitmapfangzheng(name, (360 - name.length() * length_name)
                                / 2 + 60, 100, length_name, 20, false, 1, 1);
                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 10, 56, 35, 30, false, 1, 1);
                        creatTextbitmapfangzheng(date, 10, 180, 30, 30, false, 1, 1);
                        creatTextbitmapfangzheng(num_1, 10, 240, 30, 30, false, 1, 1);
                        creatTextbitmapfangzheng(num, 120, 180, 30, 30, false, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 290, 190,
                                    80, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 285, 180,
                                        67, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 285, 180,
                                        56, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 310, 200,
                                    80, 40, true, 1, 1.2f);
                        else {
                            if (price.contains("."))
                                creatTextfzdh(price, 274, 180,
                                        46, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 274, 180,
                                        40, 40, true, 1, 1.2f);
                        }

                        dtapi.api.startJob(48, 40, 0);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4:
                // Case 4 draws no date, no shangjia and no barcode; only the name, num, num_1 and
                // the price appear.
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(50, 28);
                        int length_name;
                        // Names of up to 9 characters stay on one line. The fit uses a 180-wide
                        // band, but the centring uses 200. Example: 5 characters gives 5 × 36 =
                        // 180, so size 36 and x = (200 − 180) / 2 + 60 = 70. An empty name keeps
                        // size 40 and gets x 160.
                        if (name.length() <= 9) {
                            length_name = 40;
                            while (name.length() * length_name > 180)
                                length_name--;
                            creatTextbitmapfangzheng(name, (200 - name.length() * length_name)
                                    / 2 + 60, 118, length_name, 20, true, 1, 1);
                        } else {
                            // long names are split over two lines
                            if (name.length() > 9 && name.length() < 18) {
                                // Names of 10 to 17 characters put the first 8 on the upper line
                                // at y 108 and the remaining 2 to 9 on the lower line at y 130,
                                // both at size 23. A 9-character name never gets here.
                                creatTextbitmapfangzheng(name.substring(0, 8), 63, 108,
                                        23, 20, true, 1, 1);
                                creatTextbitmapfangzheng(name.substring(8), 63, 130,
                                        23, 20, true, 1, 1);
                            } else {
                                // Names of 18 characters or more split at length / 2 at size 18.
                                // For an odd length the lower line gets the extra character: at
                                // 19, the upper substring ends at index 9 and the lower line takes
                                // the remaining 10.
                                creatTextbitmapfangzheng(name.substring(0, name.length() / 2) + "1", 63, 108,
                                        18, 20, true, 1, 1);
                                creatTextbitmapfangzheng(name.substring(name.length() / 2), 63, 130,
                                        18, 20, true, 1, 1);
                            }
                        }

                        creatTextbitmapfangzheng(num, 310, 123, 30, 10, true, 1, 1);

                        creatTextbitmapfangzheng(num_1, 75, 200, 30, 10, true, 1, 1);

                        // Case 4 draws the price with creatTextbitmapfangzheng rather than
                        // creatTextfzdh. The size barely changes with length: 50 up to three
                        // characters, 40 or 35 beyond.
                        if (price.length() == 2)
                            creatTextbitmapfangzheng(price, 290, 167,
                                    50, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextbitmapfangzheng(price, 290, 170,
                                        50, 40, true, 1, 1.2f);
                            else
                                creatTextbitmapfangzheng(price, 288, 170,
                                        50, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextbitmapfangzheng(price, 310, 170,
                                    50, 40, true, 1, 1.2f);
                        else {
                            if (price.contains("."))
                                creatTextbitmapfangzheng(price, 280, 170,
                                        40, 40, true, 1, 1.2f);
                            else
                                creatTextbitmapfangzheng(price, 283, 170,
                                        35, 40, true, 1, 1.2f);
                        }

                        // printbitmap gets 0 here, as in cases 6, 9 and 13. Cases 1, 3, 8 and 11
                        // pass 1, and cases 2, 5 and 16 pass 90.
                        printbitmap(temp_activity, bitmap2, 0);
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same coordinates as the branch above. Only the bold flag is off, and the
                    // output goes through dtapi.api.
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(50, 28);
                        int length_name;
                        if (name.length() <= 9) {
                            length_name = 40;
                            while (name.length() * length_name > 180)
                                length_name--;
                            creatTextbitmapfangzheng(name, (200 - name.length() * length_name)
                                    / 2 + 60, 118, length_name, 20, false, 1, 1);
                        } else {
                            if (name.length() > 9 && name.length() < 18) {
                                creatTextbitmapfangzheng(name.substring(0, 8), 63, 108,
                                        23, 20, false, 1, 1);
                                creatTextbitmapfangzheng(name.substring(8), 63, 130,
                                        23, 20, false, 1, 1);
                            } else {
                                creatTextbitmapfangzheng(name.substring(0, name.length() / 2) + "1", 63, 108,
                                        18, 20, false, 1, 1);
                                creatTextbitmapfangzheng(name.substring(name.length() / 2), 63, 130,
                                        18, 20, false, 1, 1);
                            }
                        }

                        creatTextbitmapfangzheng(num, 310, 123, 30, 10, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 75, 200, 30, 10, false, 1, 1);

                        if (price.length() == 2)
                            creatTextbitmapfangzheng(price, 290, 167,
                                    50, 40, false, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextbitmapfangzheng(price, 290, 170,
                                        50, 40, false, 1, 1.2f);
                            else
                                creatTextbitmapfangzheng(price, 288, 170,
                                        50, 40, false, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextbitmapfangzheng(price, 310, 170,
                                    50, 40, false, 1, 1.2f);
                        else {
                            if (price.contains("."))
                                creatTextbitmapfangzheng(price, 280, 170,
                                        40, 40, false, 1, 1.2f);
                            else
                                creatTextbitmapfangzheng(price, 283, 170,
                                        35, 40, false, 1, 1.2f);
                        }

                        dtapi.api.startJob(50, 28, 0);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 5:
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        // Case 5 shrinks the name size to fit 450 but draws it at a fixed x of 130
                        // without centring, so every name starts at the same place. Example: 12
                        // characters ends at size 37 (12 × 37 = 444).
                        creatPrintbitmap(70, 40);
                        int length_name = 40;
                        while (name.length() * length_name > 450)
                            length_name--;
                        creatTextbitmapfangzheng(name, 130, 115, length_name,
                                20, false, 1, 1);

                        creatTextbitmapfangzheng(date, 125, 283,
                                30, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 125, 230,
                                30, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num, 125, 170,
                                30, 5, false, 1, 1);

                        // The price has one position and size whatever its length, here and in the
                        // first branch of case 9.
                        creatTextfzdh(price, 305, 210,
                                105, 40, true, 1, 1.2f);

                        printbitmap(temp_activity, bitmap2, 90);
                    } catch (Exception e) {

                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(70, 40);
                        int length_name = 40;
                        while (name.length() * length_name > 450)
                            length_name--;
                        creatTextbitmapfangzheng(name, 115, 125, length_name,
                                20, false, 1, 1);

                        creatTextbitmapfangzheng(date, 110, 293,
                                30, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 110, 240,
                                30, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num, 110, 180,
                                30, 5, false, 1, 1);

                        creatTextfzdh(price, 290, 220,
                                105, 40, true, 1, 1.2f);

                        dtapi.api.startJob(70, 40, 90);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {

                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 6:
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(45, 31);
                        // The fit starts at 30 and centres in 310 from x 40. Example: 12
                        // characters drops to 25 (300), so x = 40 + 10 / 2 = 45.
                        int length_name = 30;
                        while (name.length() * length_name > 310)
                            length_name--;
                        creatTextbitmapfangzheng(name, 40 + (310 - name.length() * length_name)
                                / 2, 85, length_name, 20, true, 1, 1);

                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 150
                                , 51, 30, 30, true, 1, 1);

                        creatTextbitmapfangzheng(date, 10, 153, 25, 30, true, 1, 1);

                        creatTextbitmapfangzheng(num_1, 10, 200, 25, 30, true, 1, 1);

                        creatTextbitmapfangzheng(num, 140, 153, 25, 30, true, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 260, 180,
                                    70, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 250, 180,
                                        67, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 250, 170,
                                        56, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 270, 180,
                                    70, 40, true, 1, 1.2f);
                        else {
                            // Four or more characters, and an empty price, land here. With a ".",
                            // exactly four characters get size 50 and longer ones 40; without a
                            // "." the size is 40.
                            if (price.contains(".")) {
                                if (price.length() == 4) {
                                    creatTextfzdh(price, 250, 170,
                                            50, 40, true, 1, 1.2f);
                                } else {
                                    creatTextfzdh(price, 250, 165,
                                            40, 40, true, 1, 1.2f);
                                }
                            } else
                                creatTextfzdh(price, 250, 165,
                                        40, 40, true, 1, 1.2f);
                        }

                        printbitmap(temp_activity, bitmap2, 0);
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(45, 31);
                        int length_name = 30;
                        while (name.length() * length_name > 310)
                            length_name--;
                        creatTextbitmapfangzheng(name, 40 + (310 - name.length() * length_name)
                                / 2, 75, length_name, 20, true, 1, 1);

                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 150
                                , 41, 30, 30, true, 1, 1);

                        creatTextbitmapfangzheng(date, 10, 143, 25, 30, true, 1, 1);

                        creatTextbitmapfangzheng(num_1, 10, 190, 25, 30, true, 1, 1);

                        creatTextbitmapfangzheng(num, 140, 143, 25, 30, true, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 260, 170,
                                    70, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 250, 170,
                                        67, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 250, 160,
                                        56, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 270, 170,
                                    70, 40, true, 1, 1.2f);
                        else {
                            if (price.contains(".")) {
                                if (price.length() == 4) {
                                    creatTextfzdh(price, 250, 160,
                                            50, 40, true, 1, 1.2f);
                                } else {
                                    creatTextfzdh(price, 250, 155,
                                            40, 40, true, 1, 1.2f);
                                }
                            } else
                                creatTextfzdh(price, 250, 155,
                                        40, 40, true, 1, 1.2f);
                        }

                        dtapi.api.startJob(48, 40, 0);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 7:
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    // Case 7 is the reverse of the others: only names containing "DP", "EP-18" or
                    // "EP-28" print. Any other printer just gets the message.
                    Toast.makeText(temp_activity, "模板不支持该型号打印机", Toast.LENGTH_SHORT).show();
                } else {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(45, 31);
                        creatTextbitmapfangzheng(name, 75, 79, 30, 20, false, 1, 1);

                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 160
                                , 36, 30, 30, false, 1, 1);

                        creatTextbitmapfangzheng(date, 75, 150, 25, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 245, 115, 24, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num, 75, 113, 25, 30, false, 1, 1);

                        // Case 7 is the only template that draws remark; every other case ignores
                        // that parameter.
                        creatTextbitmapfangzheng(remark, 75, 190, 25, 30, false, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 230, 170,
                                    70, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 240, 160,
                                        60, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 240, 165,
                                        50, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 260, 170,
                                    70, 40, true, 1, 1.2f);
                        else {
                            // Four or more characters: exactly four with a "." get size 40 at y
                            // 160, longer with a "." get 35 at y 165, and without a "." (including
                            // an empty price) 35 at y 155.
                            if (price.contains(".")) {
                                if (price.length() == 4) {
                                    creatTextfzdh(price, 235, 160,
                                            40, 40, true, 1, 1.2f);
                                } else {
                                    creatTextfzdh(price, 235, 165,
                                            35, 40, true, 1, 1.2f);
                                }
                            } else
                                creatTextfzdh(price, 235, 155,
                                        35, 40, true, 1, 1.2f);
                        }

                        dtapi.api.startJob(48, 40, 0);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 8:
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(48, 35);
                        int length_name = 40;
                        while (name.length() * length_name > 310)
                            length_name--;
                        creatTextbitmapfangzheng(name, (310 - name.length() * length_name)
                                / 2 + 65, 108, length_name, 20, false, 1, 1);

                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 5
                                , 62, 35, 30, false, 1, 1);

                        creatTextbitmapfangzheng(date, 55, 145, 25, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 55, 171, 25, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num, 174, 145, 25, 30, false, 1, 1);
                        // The barcode from last_number sits at y 210, below num_1. Only cases 1,
                        // 8, 11, 12 and 14 draw last_number.
                        createBarCodefzdh(last_number, 5, 210, 140, 40);

                        if (price.length() == 2)
                            creatTextfzdh(price, 280, 195,
                                    80, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 275, 185,
                                        67, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 275, 185,
                                        56, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 300, 205,
                                    120, 40, true, 1, 1.2f);
                        else {
                            if (price.contains("."))
                                creatTextfzdh(price, 267, 185,
                                        54, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 272, 185,
                                        43, 40, true, 1, 1.2f);
                        }

                        printbitmap(temp_activity, bitmap2, 1);
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(48, 35);
                        int length_name = 40;
                        while (name.length() * length_name > 310)
                            length_name--;
                        // Same fit as the branch above, but the centring base is 70 instead of 65
                        // and the name sits at y 100 instead of 108.
                        creatTextbitmapfangzheng(name, (310 - name.length() * length_name)
                                / 2 + 70, 100, length_name, 20, false, 1, 1);

                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 10,
                                56, 35, 30, false, 1, 1);

                        creatTextbitmapfangzheng(date, 65, 140, 25, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 65, 166, 26, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num, 175, 140, 25, 30, false, 1, 1);

                        createBarCodefzdh(last_number, 5, 205, 140, 40);

                        if (price.length() == 2)
                            creatTextfzdh(price, 290, 190,
                                    80, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 285, 180,
                                        67, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 285, 180,
                                        56, 40, true, 1, 1.2f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 310, 200,
                                    120, 40, true, 1, 1.2f);
                        else {
                            if (price.contains("."))
                                creatTextfzdh(price, 277, 180,
                                        54, 40, true, 1, 1.2f);
                            else
                                creatTextfzdh(price, 282, 180,
                                        43, 40, true, 1, 1.2f);
                        }

                        dtapi.api.startJob(48, 40, 0);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {

                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 9:
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        // Same coordinates as the first branch of case 5; only the printbitmap
                        // argument differs (0 instead of 90).
                        creatPrintbitmap(70, 40);
                        int length_name = 40;
                        while (name.length() * length_name > 450)
                            length_name--;
                        creatTextbitmapfangzheng(name, 130, 115, length_name,
                                20, false, 1, 1);

                        creatTextbitmapfangzheng(date, 125, 283,
                                30, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 125, 230,
                                30, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num, 125, 170,
                                30, 5, false, 1, 1);

                        creatTextfzdh(price, 305, 210,
                                105, 40, true, 1, 1.2f);

                        printbitmap(temp_activity, bitmap2, 0);
                    } catch (Exception e) {

                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // This branch uses size 40 for date, num_1 and num, where case 5 uses 30. Its
                    // price size depends on length without a "." test.
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(70, 40);
                        int length_name = 40;
                        while (name.length() * length_name > 450)
                            length_name--;
                        creatTextbitmapfangzheng(name, 95, 115, length_name,
                                20, false, 1, 1);

                        creatTextbitmapfangzheng(date, 90, 273,
                                40, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 90, 220,
                                40, 5, false, 1, 1);

                        creatTextbitmapfangzheng(num, 90, 165,
                                40, 5, false, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 290, 215,
                                    105, 40, true, 1, 1.2f);
                        else if (price.length() == 3)
                            creatTextfzdh(price, 270, 215,
                                    105, 40, true, 1, 1.2f);
                        else if (price.length() == 1)
                            creatTextfzdh(price, 300, 215,
                                    105, 40, true, 1, 1.2f);
                        else
                            creatTextfzdh(price, 260, 215,
                                    95, 40, true, 1, 1.2f);

                        dtapi.api.startJob(70, 40, 0);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    } catch (Exception e) {

                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 10:
                // Case 10 has no try, so an exception from drawing or from dtapi.api propagates to
                // the caller instead of showing a toast. Printers not matching these strings get
                // neither a print nor a message.
                if (BluetoohPrint.mac[0].contains("EP-18") || BluetoohPrint.mac[0].contains("EP-28") || BluetoohPrint.mac[0].contains("DP")) {
                    context = temp_activity.getBaseContext();
                    int length_name;
                    creatPrintbitmap(48, 29);
                    length_name = 43;
                    while (name.length() * length_name > 420)
                        length_name--;
                    // Example: a 10-character name fits at 42 (10 × 42 = 420), so the offset is 0
                    // and x is 70. A 5-character name keeps size 43, giving offset (420 − 215) / 2
                    // = 102 and x 172.
                    int offset = (420 - name.length() * length_name) / 2;

                    // Case 10 draws with creatTextbitmap2. The second-to-last argument is 0.8f for
                    // the name and 1.1f for most prices, where every other case passes 1 there.
                    creatTextbitmap2(num, 70, 142, 30, 10, false, 1, 1);
                    creatTextbitmap2(num_1, 55, 185, 30, 10, false, 1, 1);
                    creatTextbitmap2(date, 65, 225, 30, 10, false, 1, 1);
                    creatTextbitmap2(name,
                            offset + 70, 100, length_name,
                            30, false, 0.8f, 1);

                    // The price is drawn only when publicdata.printprice is 1; with any other
                    // value the label goes out without it. The indexOf test gives the same result
                    // as contains in the other cases.
                    if (publicdata.printprice == 1) {
                        if (price.length() == 2)
                            creatTextbitmap2(price, 240, 220, 130, 10, true, 1.1f, 1);
                        else if (price.length() == 3) {
                            if (price.indexOf(".") >= 0)
                                creatTextbitmap2(price, 240, 220, 120, 10, true, 1.1f, 1);
                            else
                                creatTextbitmap2(price, 240, 220, 115, 10, true, 1, 1);

                        } else if (price.length() == 1)
                            creatTextbitmap2(price, 270, 220, 130, 10, true, 1.1f, 1);
                        else {
                            creatTextbitmap2(price, 230, 230, 110, 10, true, 1, 1);
                        }
                    }
                    dtapi.api.startJob(48, 29, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                break;
            case 11:
                // Cases 11, 12 and 14 to 18 never look at BluetoohPrint.mac. Cases 11 and 16
                // always print through printbitmap; the rest always print through dtapi.api.
                context = temp_activity.getBaseContext();
                try {
                    creatPrintbitmap(70, 35);
                    int length_name = 40;
                    while (name.length() * length_name > 450)
                        length_name--;
                    creatTextbitmapfangzheng(name, (450 - name.length() * length_name)
                            / 2 + 100, 105, length_name, 20, true, 1, 1);

                    creatTextbitmapfangzheng(ConstantParamElment.shangjia, 220
                            , 60, 35, 30, true, 1, 1);

                    creatTextbitmapfangzheng(date, 85, 150, 25, 30, true, 1, 1);

                    creatTextbitmapfangzheng(num_1, 85, 185, 25, 30, true, 1, 1);

                    creatTextbitmapfangzheng(num, 245, 150, 25, 30, true, 1, 1);

                    createBarCodefzdh(last_number, 80, 220, 140, 40);

                    if (price.length() == 2)
                        creatTextfzdh(price, 390, 230,
                                110, 40, true, 1, 1.2f);
                    else if (price.length() == 3) {
                        if (price.contains("."))
                            creatTextfzdh(price, 385, 230,
                                    95, 40, true, 1, 1.2f);
                        else
                            creatTextfzdh(price, 390, 230,
                                    90, 40, true, 1, 1.2f);
                    } else if (price.length() == 1)
                        creatTextfzdh(price, 430, 230,
                                110, 40, true, 1, 1.2f);
                    else {
                        if (price.contains("."))
                            creatTextfzdh(price, 375, 230,
                                    85, 40, true, 1, 1.2f);
                        else
                            creatTextfzdh(price, 380, 230,
                                    70, 40, true, 1, 1.2f);
                    }

                    printbitmap(temp_activity, bitmap2, 1);
                } catch (Exception e) {

                    Toast.makeText(temp_activity, "模板不支持该型号打印机",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
                context = temp_activity.getBaseContext();
                try {
                    // 128 × 48 is the largest canvas here, and x runs up to 800 accordingly. The
                    // name fit starts at 50 over 330: 8 characters ends at 41 (328), drawn at a
                    // fixed x of 280. Case 12 is the only one that draws
                    // ConstantParamElment.fenlei.
                    creatPrintbitmap(128, 48);
                    int length_name = 50;
                    while (name.length() * length_name > 330)
                        length_name--;
                    creatTextbitmapfangzheng(name, 280, 220, length_name,
                            20, true, 1, 1);

                    creatTextbitmapfangzheng(num_1, 280, 295,
                            45, 30, true, 1, 1);

                    creatTextbitmapfangzheng(ConstantParamElment.fenlei, 280, 370,
                            45, 30, true, 1, 1);

                    createBarCodefzdh(last_number, 720, 340, 140, 40);

                    creatTextfzdh(price, 770, 97,
                            85, 40, true, 1, 1.2f);

                    creatTextfzdh(ConstantParamElment.shangjia, 800, 240,
                            100, 40, true, 1, 1);

                    dtapi.api.startJob(128, 48, 90);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                } catch (Exception e) {

                    Toast.makeText(temp_activity, "模板不支持该型号打印机",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 13:
                context = temp_activity.getBaseContext();
                try {
                    // The printer test is inside the try here, so an exception from it shows the
                    // toast with e.getMessage().
                    if (!BluetoohPrint.mac[0].contains("EP-18") && !BluetoohPrint.mac[0].contains("EP-28") &&
                            !BluetoohPrint.mac[0].contains("DP")) {
                        creatPrintbitmap(48, 32);
                        int length_name = 30;
                        // The fit runs over 190 from 30: a 7-character name drops to 27 (7 × 27 =
                        // 189) and is drawn at a fixed x of 70.
                        while (name.length() * length_name > 190)
                            length_name--;
                        creatTextbitmapfangzheng(name, 70, 105, length_name, 20,
                                false, 1, 1);
                        creatTextbitmapfangzheng(date, 80, 170, 30, 5,
                                false, 1, 1);
                        creatTextbitmapfangzheng(num, 80, 235, 30, 5,
                                false, 1, 1);

                        // Three-character prices use 1.4f and four or more 1.6f, each drawn higher
                        // (y 145 and 115) than the 1.2f prices at y 180.
                        if (price.length() == 2)
                            creatTextfzdh(price, 250, 180,
                                    100, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 255, 145,
                                        80, 40, true, 1, 1.4f);
                            else
                                creatTextfzdh(price, 245, 145,
                                        77, 40, true, 1, 1.4f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 280, 180,
                                    100, 40, true, 1, 1.2f);
                        else
                            creatTextfzdh(price, 250, 115,
                                    50, 40, true, 1, 1.6f);

                        printbitmap(temp_activity, bitmap2, 0);
                    } else {
                        creatPrintbitmap(48, 32);
                        int length_name = 30;
                        while (name.length() * length_name > 190)
                            length_name--;
                        creatTextbitmapfangzheng(name, 60, 105, length_name, 20,
                                false, 1, 1);
                        creatTextbitmapfangzheng(date, 70, 170, 30, 5,
                                false, 1, 1);
                        creatTextbitmapfangzheng(num, 70, 235, 30, 5,
                                false, 1, 1);

                        if (price.length() == 2)
                            creatTextfzdh(price, 240, 180,
                                    100, 40, true, 1, 1.2f);
                        else if (price.length() == 3) {
                            if (price.contains("."))
                                creatTextfzdh(price, 245, 145,
                                        80, 40, true, 1, 1.4f);
                            else
                                creatTextfzdh(price, 235, 145,
                                        77, 40, true, 1, 1.4f);
                        } else if (price.length() == 1)
                            creatTextfzdh(price, 270, 180,
                                    100, 40, true, 1, 1.2f);
                        else
                            creatTextfzdh(price, 240, 115,
                                    50, 40, true, 1, 1.6f);

                        dtapi.api.startJob(48, 32, 0);
                        dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                        dtapi.api.endJob();
                        dtapi.api.commitJob();
                    }
                } catch (Exception e) {

                    Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 14:
                context = temp_activity.getBaseContext();
                try {
                    creatPrintbitmap(78, 40);
                    int length_name = 30;
                    while (name.length() * length_name > 270)
                        length_name--;
                    creatTextbitmapfangzheng(name, 130, 70, length_name, 20, true, 1, 1);

                    creatTextbitmapfangzheng(num_1, 150, 125, 30, 30, true, 1, 1);

                    creatTextbitmapfangzheng(date, 140, 185, 30, 30, true, 1, 1);

                    creatTextbitmapfangzheng(num, 320, 185, 30, 30, true, 1, 1);

                    // The barcode is 300 wide here, against 140 in the other cases that draw one.
                    createBarCodefzdh(last_number, 120, 220, 300, 40);

                    // ConstantParamElment.shangjia is sized and placed by its length and "." like
                    // a price, separately from the price below.
                    if (ConstantParamElment.shangjia.length() == 2)
                        creatTextfzdh(ConstantParamElment.shangjia, 480, 240,
                                70, 40, true, 1, 1);
                    else if (ConstantParamElment.shangjia.length() == 3) {
                        if (ConstantParamElment.shangjia.contains("."))
                            creatTextfzdh(ConstantParamElment.shangjia, 475, 230,
                                    60, 40, true, 1, 1);
                        else
                            creatTextfzdh(ConstantParamElment.shangjia, 475, 225,
                                    55, 40, true, 1, 1);
                    } else if (ConstantParamElment.shangjia.length() == 1)
                        creatTextfzdh(ConstantParamElment.shangjia, 490, 240,
                                70, 40, true, 1, 1);
                    else
                        creatTextfzdh(ConstantParamElment.shangjia, 475, 220,
                                50, 40, true, 1, 1);

                    if (price.length() == 2)
                        creatTextfzdh(price, 430, 135,
                                95, 40, true, 1, 1.2f);
                    else if (price.length() == 3) {
                        if (price.contains("."))
                            creatTextfzdh(price, 400, 140,
                                    85, 40, true, 1, 1.2f);
                        else
                            creatTextfzdh(price, 400, 140,
                                    85, 40, true, 1, 1.2f);
                    } else if (price.length() == 1)
                        creatTextfzdh(price, 450, 135,
                                95, 40, true, 1, 1.2f);
                    else
                        creatTextfzdh(price, 400, 135,
                                75, 40, true, 1, 1.2f);

                    dtapi.api.startJob(78, 40, 90);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                } catch (Exception e) {

                    Toast.makeText(temp_activity, "模板不支持该型号打印机",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 15:
                context = temp_activity.getBaseContext();
                try {
                    creatPrintbitmap(92, 40);
                    int length_name = 40;
                    while (name.length() * length_name > 360)
                        length_name--;
                    // The name size is fitted to 360 but drawn at a fixed x of 286. shangjia and
                    // the price each have one position whatever their length.
                    creatTextbitmapfangzheng(name, 286, 70, length_name, 20, true, 1, 1);

                    creatTextbitmapfangzheng(num_1, 105, 190, 35, 30, true, 1, 1);

                    creatTextbitmapfangzheng(date, 105, 250, 35, 30, true, 1, 1);

                    creatTextbitmapfangzheng(num, 105, 130, 35, 30, true, 1, 1);

                    creatTextfzdh(ConstantParamElment.shangjia, 405, 150,
                            70, 40, true, 1, 1);

                    creatTextfzdh(price, 370, 205,
                            85, 40, true, 1, 1.2f);

                    dtapi.api.startJob(92, 40, 90);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                } catch (Exception e) {

                    Toast.makeText(temp_activity, "模板不支持该型号打印机",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 16:
                context = temp_activity.getBaseContext();
                try {
                    creatPrintbitmap(64, 40);
                    int length_name = 34;
                    // The fit runs over 460 from 34: 15 characters drops to 30 (450), so x = (460
                    // − 450) / 2 + 70 = 75.
                    while (name.length() * length_name > 460)
                        length_name--;
                    creatTextbitmapfangzheng(name,
                            (460 - name.length() * length_name) / 2 + 70, 115,
                            length_name, 20, true, 1, 1);

                    creatTextbitmapfangzheng(num, 85,
                            170, 27, 5, true, 1, 1);

                    creatTextbitmapfangzheng(num_1, 85,
                            220, 27, 5, true, 1, 1);

                    creatTextbitmapfangzheng(date, 85,
                            269, 27, 5, true, 1, 1);

                    // Two-character prices use 1.2f, three use 1.4f at y 175, and four or more, or
                    // an empty price, use 1.6f at y 145.
                    if (price.length() == 2)
                        creatTextfzdh(price, 320, 215,
                                110, 40, true, 1, 1.2f);
                    else if (price.length() == 3) {
                        if (price.contains("."))
                            creatTextfzdh(price, 320, 175,
                                    90, 40, true, 1, 1.4f);
                        else
                            creatTextfzdh(price, 320, 175,
                                    87, 40, true, 1, 1.4f);
                    } else if (price.length() == 1)
                        creatTextfzdh(price, 370, 215,
                                110, 40, true, 1, 1.2f);
                    else
                        creatTextfzdh(price, 310, 145,
                                60, 40, true, 1, 1.6f);

                    printbitmap(temp_activity, bitmap2, 90);

                } catch (Exception e) {

                    Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 17:
                context = temp_activity.getBaseContext();
                try {
                    creatPrintbitmap(48, 38);
                    int length_name = 32;
                    while (name.length() * length_name > 270)
                        length_name--;
                    // Example: 9 characters drops to 30 (270), so x = 0 + 115 = 115. An empty name
                    // keeps size 32 and gets x 250.
                    creatTextbitmapfangzheng(name, (270 - name.length() * length_name)
                            / 2 + 115, 120, length_name, 20, false, 1, 1);
                    creatTextbitmapfangzheng(date, 65, 172, 32, 5, false, 1, 1);
                    // A fixed literal is drawn at its own position. The price is drawn separately
                    // at (125, 270) with size 100, whatever its length.
                    creatTextbitmapfangzheng("元", 285, 172, 32, 5, false, 1, 1);
                    creatTextbitmapfangzheng(price, 125, 270, 100, 5, false, 1, 1);

                    dtapi.api.startJob(48, 38, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                } catch (Exception e) {
                    Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 18:
                context = temp_activity.getBaseContext();
                try {
                    creatPrintbitmap(48, 34);
                    // There is no fit loop here: the size stays 40 and only x follows the length.
                    // Example: 5 characters gives x = (340 − 200) / 2 + 15 = 85.
                    creatTextbitmapfangzheng(name,
                            (340 - name.length() * 40) / 2 + 15, 155,
                            40, 20, false, 1, 1);
                    creatTextbitmapfangzheng(date, 40, 250, 35, 5, false, 1, 1);
                    creatTextbitmapfangzheng(price, 210, 268, 70, 5, false, 1, 1);
                    dtapi.api.startJob(48, 34, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, 257);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                } catch (Exception e) {
                    Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any setting value outside 1 to 18 lands here and prints nothing.
                Toast.makeText(temp_activity, "模板未找到", Toast.LENGTH_SHORT).show();
                break;
        }

    }

}
