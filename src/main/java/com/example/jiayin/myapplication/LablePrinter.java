/*
 * Builds and prints price labels for stored cigarette items and general goods. print_smoke_info
 * and print_good_info look a code up in Data.smokeData or Data.goodData and open an edit dialog.
 * Confirming it starts a worker thread that prints one copy per pass, saves the edited item and
 * waits on publicdata.printstate between copies. Each copy goes through a layout method
 * (print_smoke_format, print_com_good_format or print_good_format), which picks positions and font
 * sizes by customer code, template setting or the string in BluetoohPrint.mac[0]. It draws text
 * and barcodes onto the shared canvas and hands bitmap2 either to printbitmap, which feeds
 * publicdata.mypHelper, or to a dtapi.api job. The handler hears 1111 when a dialog or print run
 * ends and 1112 when no dialog opens; label edits may also rewrite the settings XML and post new
 * goods to a web service.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.example.jiayin.broadcast.BluetoohPrint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import android.widget.Toast;
import android.graphics.Rect;
import android.os.Bundle;
import com.example.jiayin.tools.QRCodeHelper;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Shows print dialogs for stored items, draws labels into a bitmap and sends them to the printer.
 * bitmap2 and canvas hold one label at a time.
 *
 * Every creat* text method draws onto this one shared canvas, so a label is built by calls made in
 * sequence on the same canvas and bitmap.
 *
 * Holds the context used while drawing and the public bitmap2 that every print path below hands to
 * the printer. bitmap2 is never assigned in print_com_good_format; it is only read after the draw
 * calls.
 */
public class LablePrinter {
	private FrameLayout lay_edit;
	/**
	 * Receives message 1111 when a dialog closes or a print run ends, and 1112 when no dialog is
	 * opened for the requested item. Every dialog method posts to it, so it must be assigned
	 * before any of them runs; a null here throws at the first post.
	 */
	public Handler handler;
	public BluetoothGatt gatt;
	public static PrintCommon mBTService;

	/**
	 * Drawing surface for the current label. creatPrintbitmap sets it and printbitmap clears it.
	 *
	 * The label builders return this field; printbitmap and printbitmapningxia set it to null
	 * after a single-copy print.
	 *
	 * The image that the print_good_format branches send to the printer.
	 */
	public Bitmap bitmap2 = null;
	/**
	 * Wraps bitmap2 and is replaced by creatPrintbitmap at the start of every label. The
	 * printbitmap methods set it to null after a single-copy send, so a text call made after a
	 * print and before the next creatPrintbitmap hits a null canvas, which its own catch swallows,
	 * and draws nothing. The canvas matrix is never reset within one label, so every scale passed
	 * to a text call stays in force for the draws that follow it.
	 */
	public Canvas canvas;

	/**
	 * Source of the AssetManager that each font loader reaches through getGetAssets. The layout
	 * methods set it from the activity before drawing. Greatyulan and Greatyulantiao do not set
	 * it, so they draw with whatever an earlier call left here. While it is null, every text call
	 * throws inside its try and draws nothing.
	 */
	Context context;
	Activity con;
	int labelCount = 1;
	int labelIndex = 1;
	int W = 0;
	/**
	 * Set by creatPrintbitmap to the new bitmap's height in pixels, which is the label height
	 * passed in times 8.
	 */
	int len = 0;

	/**
	 * Customer codes, already in lower case, that select the Greatyulan layout. print_smoke_format
	 * compares the lower-cased customer code against this list, and Greatyulan and Greatyulantiao
	 * return null for any sku that is not in it.
	 */
	public String[] arrayStr = {"zn000003", "zn000002", "zn000006", "zn000009"};
	/**
	 * Set true when a print run starts and false by the progress dialog's cancel button. The
	 * worker checks it before each copy; volatile, so it sees the UI thread's write.
	 *
	 * Separate from publicdata.printstate. The progress dialog's cancel button clears this one to
	 * stop further copies.
	 */
	public volatile boolean printstate = true;
	/**
	 * Written by print_good_info before its dialog opens and read later by that dialog's print
	 * button. A second print_good_info call made before the first dialog is confirmed overwrites
	 * it for both dialogs, since the field is shared by the whole instance.
	 */
	public boolean isNewGood = false;

	/**
	 * Returns the assets of the current context field. Every creat* text method calls this to load
	 * its typeface file afresh on each draw, so a null context throws here and the calling
	 * method's catch silently ends that draw.
	 */
	public AssetManager getGetAssets() {
		return context.getAssets();
	}

	// Sends the data in chunks of 50 bytes with a short pause between chunks.
	public int SendBMPPackage1(byte[] nFontData) throws InterruptedException {
		// Worked example: 120 bytes go out as 50, 50 and 20. For exactly 100 bytes the second pass
		// sees 50 remaining, which is not more than 50, so the else branch sends those 50 bytes.
		// An empty array never enters the loop and sends nothing.
		try {
			for (int i = 0; i < nFontData.length; i = i + 50) {
				if (nFontData.length - i > 50) {
					byte[] nPackData = new byte[50];
					System.arraycopy(nFontData, i, nPackData, 0, 50);
					publicdata.mypHelper.SendData(nPackData);
				} else {
					byte[] nPackData = new byte[nFontData.length - i];
					System.arraycopy(nFontData, i, nPackData, 0, nFontData.length - i);
					publicdata.mypHelper.SendData(nPackData);
				}
				// The pause follows every chunk, the last one included, so 120 bytes spend at
				// least 24 ms sleeping in total.
				Thread.sleep(8);
			}
		} catch (Exception e) {

		}
		// The result is 0 on success and on failure alike. An exception from SendData, or an
		// interrupt during the sleep, stops the send part-way with no sign to the caller, and the
		// interrupt never leaves this method.
		return 0;
	}

	private void setPrintSpeed(int speed) {
		byte[] bytes = {};
		publicdata.mypHelper.SendData(bytes);
	}

	private void setPrintQulity(int quality) {
		byte[] bytes = {};
		publicdata.mypHelper.SendData(bytes);
	}

	private void setPrintDesity(int mYinduAdapterllevel) {
		byte[] bytes = {};
		publicdata.mypHelper.SendData(bytes);
	}

	private void houtui() {
		byte[] bytesss = {};
		publicdata.mypHelper.SendData(bytesss);
	}

	private void xiayizhang() {
		byte[] bytesss = {};
		publicdata.mypHelper.SendData(bytesss);
	}

	/**
	 * Draws and prints one cigarette label. The layout is picked by the customer code kehu (passed
	 * as date), lower-cased: zn0000NN takes printznNN, a code in arrayStr takes Greatyulan, and any
	 * other code takes printzn116.
	 */
	private void print_smoke_format(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		// Set before any drawing, because every creat* method loads its font through getGetAssets,
		// which reads this field.
		context = activity.getBaseContext();
		// A null code is replaced so that the equals calls below cannot throw. Lower-casing makes
		// ZN000098 and zn000098 pick the same layout.
		String kehu = date == null ? "" : date.toLowerCase();
		if (kehu.equals("zn000098")) {
			printzn98(price, name, size, warn, batch, fzName, bcName, date, activity, productSpec, batchNumber, productionTime);
		} else if (kehu.equals("zn000018")) {
			printzn18(price, name, size, warn, batch, fzName, bcName, date, activity, productSpec, batchNumber, productionTime);
		} else if (kehu.equals("zn000165")) {
			printzn165(price, name, size, warn, batch, fzName, bcName, date, activity, productSpec, batchNumber, productionTime);
		} else if (kehu.equals("zn000158")) {
			printzn158(price, name, size, warn, batch, fzName, bcName, date, activity, productSpec, batchNumber, productionTime);
		} else if (java.util.Arrays.asList(arrayStr).contains(kehu)) {
			// Greatyulan only draws and returns bitmap2, so this branch sends the label itself,
			// while every other branch prints inside its own layout method. Greatyulan repeats the
			// arrayStr check on its own lower-cased copy of the code, and that check passes here
			// because kehu was already found in the list.
			Greatyulan(price, name, size, warn, batch, fzName, bcName, date, activity, productSpec, batchNumber, productionTime);
			// printnum 1 takes the single-copy path of printbitmap, which clears bitmap2 and
			// canvas once the send returns.
			printbitmap(bitmap2, 1);
		} else {
			printzn116(price, name, size, warn, batch, fzName, bcName, date, activity, productSpec, batchNumber, productionTime);
		}
	}

	private void printzn98(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		// 48 x 30 becomes a 384 x 240 pixel bitmap, because creatPrintbitmap multiplies each side
		// by 8.
		creatPrintbitmap(48, 30);
		// Shrink the font until the name fits the available width.
		int xxx = 40;
		// Worked example: a 10-character name needs 10 x 40 = 400 pixels, which is over 300. The
		// size then drops one step per pass until 30, the first size where 10 x 30 = 300 is not
		// above the limit.
		while (name.length() * xxx > 300) {
			xxx--;
		}
		// Centres the estimated width in a 320-pixel band that starts at x 120. For 10 characters
		// at size 30 the width is 300, so xx = (320 - 300) / 2 + 120 = 130. An empty name skips
		// the loop and gives xx = 280.
		int xx = ((320 - name.length() * xxx) / 2) + 120;
		creatTextbitmaphm(name, xx, 125, xxx, 10, true, 1.0f, 1.0f);
		creatTextbitmaphm(size, 75, 205, 40, 10, true, 1.0f, 1.0f);
		int ynum = 235;
		// The price is drawn only when the printprice setting is 1; otherwise the label carries
		// only the name and the size line.
		if (publicdata.printprice == 1) {
			// Shorter prices get a bigger font further right so they fill the same area. One
			// character goes at x 270 and two at x 235, both at size 105; any length other than
			// one, two or three goes at x 200 with size 100.
			if (price.length() == 2) {
				int yjianju = 10;
				creatTextbitmaphm(price, 235, ynum, 105, yjianju, true, 1.0f, 1.0f);
			} else if (price.length() == 3) {
				if (price.indexOf("") >= 0) {

					int yjianju = 10;
					creatTextbitmaphm(price, 210, ynum, 100, yjianju, true, 1.0f, 1.0f);
				} else {
					creatTextbitmap2(price, 200, ynum, 100, 10, true, 1.0f, 1.0f);
				}
			} else if (price.length() == 1) {
				creatTextbitmaphm(price, 270, ynum, 105, 10, true, 1.0f, 1.0f);
			} else {
				creatTextbitmaphm(price, 200, ynum, 100, 10, true, 1.0f, 1.0f);
			}
		}
		// Rotation 0 matches none of 90, 180 or 270 in printbitmap, so this label is sent as
		// drawn.
		printbitmap(activity, bitmap2, 0);
	}

	private void printzn18(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		// The result of this test on BluetoohPrint.mac[0] picks the output route. The first path
		// sends through publicdata.mypHelper and the else path through a dtapi.api job. Both draw
		// the same fields, with slightly different sizes and positions.
		if (!BluetoohPrint.mac[0].contains("")
				&& !BluetoohPrint.mac[0].contains("")
				&& !BluetoohPrint.mac[0].contains("")) {
			// houtui runs before the label is drawn and again after it is sent, and xiayizhang
			// follows the second call. Template 1 in print_com_good_format keeps the same order
			// around its mypHelper send.
			houtui();
			creatPrintbitmap(48, 30);
			int xx;
			// When indexOf finds a match, the name is split at that index over two lines: the part
			// before it at y 90 and the part from it on at y 125, each with its own shrunk size.
			// Otherwise the whole name is drawn once at y 95.
			if (name.indexOf("") >= 0) {

				int xxx1 = 40;
				// The upper part is measured as index + 1 characters against 190 pixels. With a
				// match at index 4 it counts 5 characters; 5 x 40 = 200 is too wide, and the size
				// settles at 38 for a width of 190.
				while ((name.indexOf("") + 1) * xxx1 > 190) {
					xxx1--;
				}
				// Centres in a 200-pixel band starting at x 65. With the width of 190 from the
				// example above, xx = 65 + (200 - 190) / 2 = 70.
				xx = 65 + (200 - (name.indexOf("") + 1) * xxx1) / 2;
				creatTextbitmapfz(name.substring(0, name.indexOf("")), xx, 90, xxx1, 10, false, 1.0f, 1.0f);

				int xxx2 = 40;
				// The lower part is measured as length - index - 1 characters and centred from x
				// 45. For a 10-character name with the match at index 4 that is 5 characters, size
				// 38 and xx = 45 + 5 = 50.
				while ((name.length() - name.indexOf("") - 1) * xxx2 > 190) {
					xxx2--;
				}
				xx = 45 + (200 - (name.length() - name.indexOf("") - 1) * xxx2) / 2;
				creatTextbitmapfz(name.substring(name.indexOf("")), xx, 125, xxx2, 10, false, 1.0f, 1.0f);
			} else {

				int xxx3 = 40;
				// One-line names are shrunk against 320 pixels but centred in a 200-pixel band
				// starting at x 115, so a wide name gets a negative offset. For example, 6
				// characters at size 40 are 240 wide, and xx = 115 + (200 - 240) / 2 = 95.
				while (name.length() * xxx3 > 320) {
					xxx3--;
				}
				xx = 115 + (200 - name.length() * xxx3) / 2;
				creatTextbitmapfz(name, xx, 95, xxx3, 10, false, 1.0f, 1.0f);
			}
			// The size line is drawn bold at font 40 from x 85, baseline 195, and is not shrunk.
			creatTextbitmapfz(size, 85, 195, 40, 10, true, 1.0f, 1.0f);
			// Prices use the Impact asset font of creatTextbitmap3 on baseline 165 and move left
			// as the string gets longer. One character goes at x 280 and two at x 260. Three go at
			// 255 or 240 depending on the indexOf test, and any other length goes at x 240 with
			// size 80.
			if (price.length() == 2) {
				creatTextbitmap3(price, 260, 165, 100, 60, false, 1.0f, 1.0f);
			} else if (price.length() == 3) {
				if (price.indexOf("") >= 0) {

					creatTextbitmap3(price, 255, 165, 90, 60, false, 1.0f, 1.0f);
				} else {
					creatTextbitmap3(price, 240, 165, 90, 60, false, 1.0f, 1.0f);
				}
			} else if (price.length() == 1) {
				creatTextbitmap3(price, 280, 165, 100, 60, false, 1.0f, 1.0f);
			} else {
				creatTextbitmap3(price, 240, 165, 80, 60, false, 1.0f, 1.0f);
			}
			// A single copy goes through mypHelper. printbitmap clears bitmap2 and canvas when it
			// returns, so the houtui and xiayizhang calls after it use no drawing state.
			printbitmap(bitmap2, 1);
			houtui();
			xiayizhang();
		} else {
			// The same layout is drawn about 10 pixels lower, starting from size 35 instead of 40,
			// and the size line is not bold.
			creatPrintbitmap(48, 30);
			int xx;
			if (name.indexOf("") >= 0) {

				int xxx1 = 35;
				while ((name.indexOf("") + 1) * xxx1 > 190) {
					xxx1--;
				}
				xx = 65 + (200 - (name.indexOf("") + 1) * xxx1) / 2;
				creatTextbitmapfz(name.substring(0, name.indexOf("")), xx, 100, xxx1, 10, false, 1.0f, 1.0f);

				int xxx2 = 35;
				while ((name.length() - name.indexOf("") - 1) * xxx2 > 190) {
					xxx2--;
				}
				xx = 45 + (200 - (name.length() - name.indexOf("") - 1) * xxx2) / 2;
				creatTextbitmapfz(name.substring(name.indexOf("")), xx, 135, xxx2, 10, false, 1.0f, 1.0f);
			} else {

				int xxx3 = 35;
				while (name.length() * xxx3 > 320) {
					xxx3--;
				}
				xx = 115 + (200 - name.length() * xxx3) / 2;
				creatTextbitmapfz(name, xx, 105, xxx3, 10, false, 1.0f, 1.0f);
			}
			creatTextbitmapfz(size, 85, 203, 35, 10, false, 1.0f, 1.0f);
			if (price.length() == 2) {
				creatTextbitmap3(price, 275, 190, 100, 60, false, 1.0f, 1.0f);
			} else if (price.length() == 3) {
				if (price.indexOf("") >= 0) {

					creatTextbitmap3(price, 270, 188, 90, 60, false, 1.0f, 1.0f);
				} else {
					creatTextbitmap3(price, 255, 187, 90, 60, false, 1.0f, 1.0f);
				}
			} else if (price.length() == 1) {
				creatTextbitmap3(price, 300, 190, 100, 60, false, 1.0f, 1.0f);
			} else {
				creatTextbitmap3(price, 245, 195, 80, 60, false, 1.0f, 1.0f);
			}
			// The job is opened with the label size 48 x 30 and third argument 0. The bitmap is
			// then drawn at the origin with threshold 257, and the job is ended and committed.
			// Every dtapi print in this class uses this same four-call sequence.
			dtapi.api.startJob(48, 30, 0);
			dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 257);
			dtapi.api.endJob();
			dtapi.api.commitJob();
		}
	}

	private void printzn165(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		// Only a mac[0] string that passes one of these tests gets a label. For any other device
		// this method returns without drawing or sending, yet the dialog worker in
		// print_smoke_info still counts the copy and waits out its timeout.
		if (BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")) {
			// 48 x 27 becomes 384 x 216 pixels.
			creatPrintbitmap(48, 27);
			int xx;
			int xxx3 = 40;
			// Worked example: an 8-character name at size 40 is 320 wide, over 290. The size steps
			// down to 36, which gives 288, and xx = 130 + (290 - 288) / 2 = 131.
			while (name.length() * xxx3 > 290) {
				xxx3--;
			}
			xx = 130 + ((290 - name.length() * xxx3) / 2) + 0;
			creatTextbitmapfz(name, xx, 100, xxx3, 10, true, 1.0f, 1.0f);
			// The size line uses a fixed font 25 and is not shrunk.
			creatTextbitmapfz(size, 55, 211, 25, 10, false, 1.0f, 1.0f);
			// The price keeps font 85 whatever its length; only x and the baseline move, from x
			// 250 for one character down to x 200 for four or more.
			if (price.length() == 2) {
				creatTextbitmapfz(price, 225, 200, 85, 60, false, 1.0f, 1.0f);
			} else if (price.length() == 3) {
				creatTextbitmapfz(price, 205, 195, 85, 60, false, 1.0f, 1.0f);
			} else if (price.length() == 1) {
				creatTextbitmapfz(price, 250, 200, 85, 60, false, 1.0f, 1.0f);
			} else {
				creatTextbitmapfz(price, 200, 195, 85, 60, false, 1.0f, 1.0f);
			}
			// The job size 48 x 27 matches the bitmap created above.
			dtapi.api.startJob(48, 27, 0);
			dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 257);
			dtapi.api.endJob();
			dtapi.api.commitJob();
		}
	}

	private void printzn116(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		// The two device tests in this method are separate if statements, not else-if. A mac[0]
		// string that passes both draws and sends a 48 x 26 label through mypHelper and then a 48
		// x 40 label through dtapi, and one that passes neither prints nothing. This first test
		// lower-cases mac[0]; the second one does not.
		if (BluetoohPrint.mac[0].toLowerCase().contains("")
				|| BluetoohPrint.mac[0].toLowerCase().contains("")) {
			creatPrintbitmap(48, 26);
			int xx;
			// Names with a match are split at the found index into two lines, at y 100 and y 132.
			// Other names go on a single line at the fixed size 33 with no shrinking.
			if (name.indexOf("") >= 0) {
				String name1;
				name1 = name.substring(0, name.indexOf(""));
				// Letters and digits count as two thirds of a full-width character.
				int xxx1 = 264;
				int testSize = 33;
				// Starting xxx1 at 264, above the 231 limit, forces at least one pass. Each pass
				// measures at testSize and then lowers it, so the text is drawn one size below the
				// last size measured. For 8 full-width characters the widths 264, 256, 248, 240
				// and 232 all exceed 231; then 8 x 28 = 224 ends the loop with testSize 27.
				while (xxx1 > 231) {
					xxx1 = 0;
					for (int aaa = 0; aaa < name1.length(); aaa++) {
						char w1 = name1.charAt(aaa);
						if ((w1 >= 'A' && w1 <= 'Z') || (w1 >= 'a' && w1 <= 'z') || (w1 >= '0' && w1 <= '9')) {
							// With integer division a letter or digit adds 33 / 3 * 2 = 22 pixels
							// at size 33, and 10 * 2 = 20 at size 32.
							xxx1 += (testSize / 3 * 2);
						} else {
							xxx1 += testSize;
						}
					}
					testSize--;
				}

				// Centres the last measured width in 198 pixels from x 40. For the eight-character
				// example, xx = 40 + (198 - 224) / 2 = 27.
				xx = 40 + (198 - xxx1) / 2;
				creatTextbitmap2(name1, xx, 100, testSize, 10, false, 1.0f, 1.0f);

				name1 = name.substring(name.indexOf(""));
				xxx1 = 264;
				// The second line starts measuring at size 30 instead of 33.
				testSize = 30;
				while (xxx1 > 231) {
					xxx1 = 0;
					for (int aaa = 0; aaa < name1.length(); aaa++) {
						char w1 = name1.charAt(aaa);
						if ((w1 >= 'A' && w1 <= 'Z') || (w1 >= 'a' && w1 <= 'z') || (w1 >= '0' && w1 <= '9')) {
							xxx1 += (testSize / 3 * 2);
						} else {
							xxx1 += testSize;
						}
					}
					testSize--;
				}

				// Adding twice the final size to the free space before halving shifts the second
				// line right by testSize. For a width of 200 at size 24, xx = 36 + (198 - 200 +
				// 48) / 2 = 59.
				xx = 36 + (198 - xxx1 + testSize * 2) / 2;
				creatTextbitmap2(name1, xx, 132, testSize, 10, false, 1.0f, 1.0f);
			} else {

				int xxx3 = 33;
				// Fixed size 33 with no shrink. A 7-character name is 231 wide, so xx = 40 + (198
				// - 231) / 2 = 24, because Java division truncates -33 / 2 to -16.
				xx = 40 + (198 - (name.length() * xxx3)) / 2;
				creatTextbitmap2(name, xx, 115, xxx3, 10, false, 1.0f, 1.0f);
			}
			// The size line is centred the same way at size 33. For 4 characters, 40 + (198 - 132)
			// / 2 = 73.
			creatTextbitmap2(size, 40 + (198 - size.length() * 33) / 2, 205, 33, 10, false, 1.0f, 1.0f);
			if (publicdata.printprice == 1) {
				// htselect decides what fills the large price slot. 0 uses price; 1 uses
				// batchNumber, which print_smoke_info fills from the dialog's second price field;
				// any other value leaves the slot empty.
				if (publicdata.htselect == 0) {
					if (price.length() == 2) {
						int yjianju = 40;
						// creatTextfzdh adds 4 to every baseline, so this text sits at y 189
						// before the configured offsets are applied.
						creatTextfzdh(price, 242, 185, 125, yjianju, false, 1.0f, 1.0f);
					} else if (price.length() == 3) {
						if (price.indexOf("") >= 0) {
							int yjianju = 40;
							creatTextfzdh(price, 235, 185, 110, yjianju, false, 1.0f, 1.0f);
						} else {
							creatTextfzdh(price, 222, 185, 102, 40, false, 1.0f, 1.0f);
						}
					} else if (price.length() == 1) {
						creatTextfzdh(price, 280, 185, 125, 40, false, 1.0f, 1.0f);
					} else {
						creatTextfzdh(price, 222, 185, 102, 40, false, 1.0f, 1.0f);
					}
				} else if (publicdata.htselect == 1) {
					if (batchNumber.length() == 2) {
						int yjianju = 40;
						creatTextfzdh(batchNumber, 242, 185, 125, yjianju, false, 1.0f, 1.0f);
					} else if (batchNumber.length() == 3) {
						if (batchNumber.indexOf("") >= 0) {
							int yjianju = 40;
							creatTextfzdh(batchNumber, 235, 185, 110, yjianju, false, 1.0f, 1.0f);
						} else {
							creatTextfzdh(batchNumber, 222, 185, 102, 40, false, 1.0f, 1.0f);
						}
					} else if (batchNumber.length() == 1) {
						creatTextfzdh(batchNumber, 280, 185, 125, 40, false, 1.0f, 1.0f);
					} else {
						creatTextfzdh(batchNumber, 222, 185, 102, 40, false, 1.0f, 1.0f);
					}
				}

			}

			// Rotation 1 matches none of the rotation cases in printbitmap, so the label is sent
			// as drawn.
			printbitmap(activity, bitmap2, 1);
		}

		// Second device group: a taller 48 x 40 label, 384 x 320 pixels, sent as a dtapi job. The
		// layout matches the one above, shifted 20 pixels left, with smaller starting sizes of 28
		// and 25.
		if (BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")) {
			creatPrintbitmap(48, 40);
			int xx;
			if (name.indexOf("") >= 0) {
				String name1;
				name1 = name.substring(0, name.indexOf(""));
				int xxx1 = 231;
				int testSize = 28;
				// Here the first line is measured against 198, starting from 231, so a name part
				// wider than 198 at size 28 keeps shrinking until it fits.
				while (xxx1 > 198) {
					xxx1 = 0;
					for (int aaa = 0; aaa < name1.length(); aaa++) {
						char w1 = name1.charAt(aaa);
						if ((w1 >= 'A' && w1 <= 'Z') || (w1 >= 'a' && w1 <= 'z') || (w1 >= '0' && w1 <= '9')) {
							xxx1 += (testSize / 3 * 2);
						} else {
							xxx1 += testSize;
						}
					}
					testSize--;
				}

				xx = 20 + (198 - xxx1) / 2;
				creatTextbitmap2(name1, xx, 105, testSize, 10, false, 1.0f, 1.0f);

				name1 = name.substring(name.indexOf(""));
				xxx1 = 264;
				testSize = 25;
				while (xxx1 > 231) {
					xxx1 = 0;
					for (int aaa = 0; aaa < name1.length(); aaa++) {
						char w1 = name1.charAt(aaa);
						if ((w1 >= 'A' && w1 <= 'Z') || (w1 >= 'a' && w1 <= 'z') || (w1 >= '0' && w1 <= '9')) {
							xxx1 += (testSize / 3 * 2);
						} else {
							xxx1 += testSize;
						}
					}
					testSize--;
				}

				xx = 16 + (198 - xxx1 + testSize * 2) / 2;
				creatTextbitmap2(name1, xx, 132, testSize, 10, false, 1.0f, 1.0f);
			} else {

				int xxx3 = 28;
				xx = 20 + (198 - (name.length() * xxx3)) / 2;
				creatTextbitmap2(name, xx, 120, xxx3, 10, false, 1.0f, 1.0f);
			}
			// The size line uses font 25 and is centred from x 20, so 4 characters start at 20 +
			// (198 - 100) / 2 = 69.
			creatTextbitmap2(size, 20 + (198 - size.length() * 25) / 2, 210, 25, 10, false, 1.0f, 1.0f);

			if (publicdata.printprice == 1) {
				if (publicdata.htselect == 0) {
					if (price.length() == 2) {
						int yjianju = 40;
						creatTextfzdh(price, 222, 190, 125, yjianju, false, 1.0f, 1.0f);
					} else if (price.length() == 3) {
						if (price.indexOf("") >= 0) {
							int yjianju = 40;
							creatTextfzdh(price, 215, 190, 110, yjianju, false, 1.0f, 1.0f);
						} else {
							creatTextfzdh(price, 202, 190, 102, 40, false, 1.0f, 1.0f);
						}
					} else if (price.length() == 1) {
						creatTextfzdh(price, 260, 190, 125, 40, false, 1.0f, 1.0f);
					} else {
						creatTextfzdh(price, 202, 190, 102, 40, false, 1.0f, 1.0f);
					}
				} else if (publicdata.htselect == 1) {
					if (batchNumber.length() == 2) {
						int yjianju = 40;
						creatTextfzdh(batchNumber, 222, 190, 125, yjianju, false, 1.0f, 1.0f);
					} else if (batchNumber.length() == 3) {
						if (batchNumber.indexOf("") >= 0) {
							int yjianju = 40;
							creatTextfzdh(batchNumber, 215, 190, 110, yjianju, false, 1.0f, 1.0f);
						} else {
							creatTextfzdh(batchNumber, 202, 190, 102, 40, false, 1.0f, 1.0f);
						}
					} else if (batchNumber.length() == 1) {
						creatTextfzdh(batchNumber, 260, 190, 125, 40, false, 1.0f, 1.0f);
					} else {
						creatTextfzdh(batchNumber, 202, 190, 102, 40, false, 1.0f, 1.0f);
					}
				}

			}

			dtapi.api.startJob(48, 40, 0);
			dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 257);
			dtapi.api.endJob();
			dtapi.api.commitJob();
		}
	}
	private void printzn158(String price, String name, String size, String warn,
			String batch, String fzName, String bcName, String date,
			Activity activity, String productSpec, String batchNumber, String productionTime) {
		// Devices that fail all three tests get nothing drawn or sent.
		if (BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")) {
			// 54 x 26 becomes 432 x 208 pixels.
			creatPrintbitmap(54, 26);
			int xx;
			// A name with a match is cut at the found index, and only the part before it is
			// printed, on a single line.
			if (name.indexOf("") >= 0) {
				name = name.substring(0, name.indexOf(""));
			}

			int xxx1 = 30;
			// The name, warn and size lines each shrink from size 30 against 120 pixels and are
			// centred in a 120-pixel band from x 99. Five characters need 150, settle at size 24
			// for a width of 120, and start at x 99.
			while (name.length() * xxx1 > 120) {
				xxx1--;
			}
			xx = ((int) (120 - (name.length() * xxx1))) / 2 + 99;
			creatTextbitmapfangzheng(name, xx, 85, xxx1, 20, true, 1.0f, 1.0f);

			int xxx2 = 30;
			while (warn.length() * xxx2 > 120) {
				xxx2--;
			}
			xx = ((int) (120 - (warn.length() * xxx2))) / 2 + 99;
			creatTextbitmapfangzheng(warn, xx, 123, xxx2, 20, true, 1.0f, 1.0f);

			int xxx3 = 30;
			while (size.length() * xxx3 > 120) {
				xxx3--;
			}
			xx = ((int) (120 - (size.length() * xxx3))) / 2 + 99;
			creatTextbitmapfangzheng(size, xx, 165, xxx3, 20, true, 1.0f, 1.0f);

			String p = null;
			int xs = price.indexOf("");
			// When the found index is above 0, the price is cut to end two characters after that
			// index; otherwise the whole string is used.
			if (xs > 0) {
				xs += 2;
				p = price.substring(0, xs);
			} else {
				p = price;
			}
			// Three or more characters use size 90 at x 245, one character uses size 100 at x 275,
			// and two characters use size 100 at x 260.
			if (p.length() >= 3) {
				creatTextbitmapfangzheng(p, 245, 165, 90, 10, true, 1.0f, 1.0f);
			} else if (p.length() == 1) {
				creatTextbitmapfangzheng(p, 275, 165, 100, 10, true, 1.0f, 1.0f);
			} else {
				creatTextbitmapfangzheng(p, 260, 165, 100, 10, true, 1.0f, 1.0f);
			}

			dtapi.api.startJob(54, 26, 0);
			dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 257);
			dtapi.api.endJob();
			dtapi.api.commitJob();
		}
	}

    /**
     * Matches code against each stored item's code and second code in Data.smokeData, in list
     * order. The first match opens the edit-and-print dialog and returns. The print values 0 and 1
     * differ in who may edit, what cancel posts and how printer totals are counted. No match, or a
     * match with any other print value, ends with message 1112.
     */
    public void print_smoke_info(final Activity vcon, String code, int print, final String kehu){
        for(int i=0;i<Data.smokeData.size();i++){

            smokeClass vsmokeinfo_temp = Data.smokeData.get(i);

            // code must not be null. A null stored code just fails to match, since equals(null)
            // returns false.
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

                        // For the listed accounts the name and both price fields are read-only,
                        // which leaves only the copies field editable.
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
                                // ends.
                                handler.obtainMessage(1111).sendToTarget();
                            }
                        });
                        // A final copy so the anonymous listeners below can capture it.
                        final  smokeClass finalVsmokeinfo_temp = vsmokeinfo_temp;
                        // Runs on the UI thread. It shows a progress dialog and starts one worker
                        // thread for all copies. Without waiting for that thread, it then writes
                        // the edited price, name and second price back into the item and into
                        // Data.smokeData.
                        DialogInterface.OnClickListener buy=new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty box price closes the dialog with no printing and no
                                // saving, and sends 1111 so that scanning goes on. This branch
                                // tests the price field, while print == 1 tests the copies field.
                                if(!editheprice.getText().toString().equals("")){
                                    // The copy count defaults to 1 when the field is empty or not
                                    // an integer. Here it only sets the progress maximum; the
                                    // worker parses the field again for its loop.
                                    int count=1;
                                    try {
                                        count = Integer.parseInt(editfenshu.getText().toString());
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // Set back to true for each run so that a cancel from an
                                        // earlier run does not stop this one.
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
                                        // The worker reads the EditText contents on every copy, so
                                        // each label prints whatever the fields hold at that
                                        // moment.
                                        new Thread() {
                                            public void run() {

                                                int index=1;
                                                try {
                                                    int count=1;
                                                    try {
                                                        // A count of 0 or less skips the loop, so the
                                                        // progress dialog is dismissed and 1111 posted at
                                                        // once.
                                                        count = Integer.parseInt(editfenshu.getText().toString());
                                                    } catch (Exception e) {
                                                    }
                                                    index=1;
                                                    for (int i = 0; i < count; i++) {
                                                        // The progress value is the copy about to print,
                                                        // counting from 1.
                                                        mProgress.setProgress(index);

                                                        // publicdata.printstate is cleared before each copy.
                                                        // The wait below ends early only when something else
                                                        // sets it non-zero; nothing in this class does.
                                                        publicdata.printstate = 0;
                                                        // Cancel is checked after the flag is cleared and
                                                        // before printing, so a cancel stops the run before
                                                        // the next copy, never in the middle of one.
                                                        if(!printstate){
                                                            break;
                                                        }
                                                        // The item fills print_smoke_format's slots like
                                                        // this: the box price as price, getMadeaddress as
                                                        // size, getSpecification as warn, the customer code
                                                        // as date, the item code as productSpec and the
                                                        // second price field as batchNumber.
                                                        print_smoke_format(editheprice.getText().toString(),editsmokeName.getText().toString(),finalVsmokeinfo_temp.getMadeaddress(),finalVsmokeinfo_temp.getSpecification(),finalVsmokeinfo_temp.getUnit(),finalVsmokeinfo_temp.gettype(),finalVsmokeinfo_temp.getjiaoyou(),kehu,vcon,finalVsmokeinfo_temp.getCode(),edittiaoprice.getText().toString(),finalVsmokeinfo_temp.gettiaounit());
                                                        // This path adds to the printer total and saves the
                                                        // item once per copy, on the worker thread; the list
                                                        // returned by the save is discarded.
                                                        finalVsmokeinfo_temp.setPrinterTotal(finalVsmokeinfo_temp.getPrinterTotal()+1);
                                                        saveData.update_smoke_data(vcon,finalVsmokeinfo_temp);
                                                        // wait up to about 10 seconds for the printer to finish
                                                        int timer=0;
                                                        // Sleeps in 1-second steps while
                                                        // publicdata.printstate stays 0. timer reaches 11
                                                        // before the break, so a copy that gets no answer
                                                        // holds the loop for about 11 seconds.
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
                                                    // Posted whether the loop finished or was cancelled.
                                                    // An InterruptedException skips both this message
                                                    // and the dismiss.
                                                    handler.obtainMessage(1111).sendToTarget();
                                                    mProgress.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();

                                        // Runs right after start() on the UI thread, so the item
                                        // is saved with the edited fields while the worker is
                                        // still printing.
                                        finalVsmokeinfo_temp.setPrice(editheprice.getText().toString());
                                        finalVsmokeinfo_temp.setName(editsmokeName.getText().toString());
                                        finalVsmokeinfo_temp.settiaoprice(edittiaoprice.getText().toString());
                                        // The list returned by update_smoke_data replaces
                                        // Data.smokeData here.
                                        Data.smokeData =  saveData.update_smoke_data(vcon,finalVsmokeinfo_temp);
                                    }catch (Exception e){
                                    }
                                }else{
                                    handler.obtainMessage(1111).sendToTarget();
                                }
                            }
                        };
                        builder.setPositiveButton("打印",buy).show();
                        // Returning stops the search at the first matching item, so later items
                        // with the same code are never offered and 1112 is not posted.
                        return;
                    }else if(print == 1){

                        // print 1 uses the same dialog layout but does not apply the read-only
                        // accounts rule.
                        View dview = LayoutInflater.from(vcon).inflate(R.layout.dialog_smokeprint, null);
                        final EditText editsmokeName = (EditText) dview.findViewById(R.id.editText_smokeName);
                        final EditText editheprice = (EditText) dview.findViewById(R.id.edit_hePrice);
                        final EditText edittiaoprice = (EditText) dview.findViewById(R.id.edit_tiaoPrice);
                        final EditText editfenshu = (EditText) dview.findViewById(R.id.edit_fenshu);

                        editsmokeName.setText(vsmokeinfo_temp.getName());
                        editheprice.setText(vsmokeinfo_temp.getPrice());
                        edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());
                        final  smokeClass finalVsmokeinfo_temp1 = vsmokeinfo_temp;
                        AlertDialog.Builder builder = new AlertDialog.Builder(vcon);
                        builder.setTitle("请输入新的内容");
                        builder.setView(dview);
                        // Cancel on this dialog posts nothing to the handler.
                        builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int sumthin) {        }       });
                        DialogInterface.OnClickListener buy=new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This dialog tests the copies field instead of the price. An
                                // empty copies field ends the click with nothing printed and no
                                // message posted.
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
                                                        // The loop steps match print 0, except that copies
                                                        // are neither counted nor saved inside it.
                                                        mProgress.setProgress(index);

                                                        publicdata.printstate = 0;
                                                        if(!printstate){
                                                            break;
                                                        }
                                                        print_smoke_format(editheprice.getText().toString(),editsmokeName.getText().toString(),finalVsmokeinfo_temp1.getMadeaddress(),finalVsmokeinfo_temp1.getSpecification(),finalVsmokeinfo_temp1.getUnit(),finalVsmokeinfo_temp1.gettype(),finalVsmokeinfo_temp1.getjiaoyou(),kehu,vcon,finalVsmokeinfo_temp1.getCode(),edittiaoprice.getText().toString(),finalVsmokeinfo_temp1.gettiaounit());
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
                                                    // No 1111 is posted when this run ends, unlike print
                                                    // 0.
                                                    mProgress.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();

                                        // Here the printer total rises by one per confirm,
                                        // whatever the copy count, and before any copy has
                                        // printed.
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
        handler.obtainMessage(1112).sendToTarget();
    }

    /**
     * Shows the edit-and-print dialog for the given item, which need not be in Data.smokeData. The
     * list only acts as a guard: an empty list posts 1112 and shows nothing, and otherwise the
     * first pass opens the dialog and returns. If building the dialog throws, the loop tries
     * again, up to the list's size, and then posts 1112.
     */
    public void print_smoke_info(final Activity vcon, smokeClass vsmokeinfo_temp, int print,final String kehu){
        int i=0;
        while (i<Data.smokeData.size()){
            i++;
            try {
                    View dview = LayoutInflater.from(vcon).inflate(R.layout.dialog_smokeprint, null);
                    final EditText editsmokeName = (EditText) dview.findViewById(R.id.editText_smokeName);
                    final EditText editheprice = (EditText) dview.findViewById(R.id.edit_hePrice);
                    final EditText edittiaoprice = (EditText) dview.findViewById(R.id.edit_tiaoPrice);
                    final EditText editfenshu = (EditText) dview.findViewById(R.id.edit_fenshu);

                    // Same read-only rule for the listed accounts as print 0 of the code-based
                    // overload.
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(vcon);
                    builder.setTitle("请输入新的内容");
                    builder.setView(dview);
                    builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int sumthin) {        }       });
                    DialogInterface.OnClickListener buy=new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty copies field ends the click with nothing printed and no
                            // message posted.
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

                                                    // Same argument mapping as in the code-based
                                                    // overload.
                                                    print_smoke_format(editheprice.getText().toString(),editsmokeName.getText().toString(),finalVsmokeinfo_temp.getMadeaddress(),finalVsmokeinfo_temp.getSpecification(),finalVsmokeinfo_temp.getUnit(),finalVsmokeinfo_temp.gettype(),finalVsmokeinfo_temp.getjiaoyou(),kehu,vcon,finalVsmokeinfo_temp.getCode(),edittiaoprice.getText().toString(),finalVsmokeinfo_temp.gettiaounit());
                                                    // Counted and saved once per copy printed, as in
                                                    // print 0.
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
                                                // Posted after the last copy or after a cancel; this
                                                // dialog's own cancel button posts nothing.
                                                handler.obtainMessage(1111).sendToTarget();
                                                mProgress.dismiss();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }.start();


                                    finalVsmokeinfo_temp.setPrice(editheprice.getText().toString());
                                    finalVsmokeinfo_temp.setName(editsmokeName.getText().toString());
                                    finalVsmokeinfo_temp.settiaoprice(edittiaoprice.getText().toString());
                                    // Saved on the UI thread while the worker may still be
                                    // printing; the returned list replaces Data.smokeData.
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
     * Prints one copy of a stored cigarette item with no dialog or progress display, then adds one
     * to its printer total and saves it. Unlike the dialog workers it does not wait on
     * publicdata.printstate. Any exception is swallowed, and a failure before the count skips the
     * count and the save.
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
     * Prints one goods label from the stored, trimmed fields, using the template from settings.
     * The code argument is not used; the barcode comes from the item's own goodCode. A null field
     * throws on trim, and the label is skipped without notice.
     */
    public void bulkprint(Activity activitybulk, goodClass goodInfo_bulk, String code) {
        try {
            String packetmode = goodInfo_bulk.getpackages().trim();
            // The arguments reach print_com_good_format as price, name, address as date, standard
            // as num_1, packages as num, goodCode as last_number and fenlei as remark.
            print_com_good_format(goodInfo_bulk.getPrice().trim(),goodInfo_bulk.getgoodName().trim(),goodInfo_bulk.getgoodaddress().trim(),goodInfo_bulk.getgoodstandard().trim(),goodInfo_bulk.getpackages().trim(),goodInfo_bulk.getgoodCode().trim(),goodInfo_bulk.getfenlei().trim(),activitybulk);
        } catch (Exception e) {
        }
    }

    /**
     * Starts a new label: it allocates width x 8 by height x 8 pixels, so 48 x 30 becomes 384 x
     * 240, and points bitmap2 and canvas at the new bitmap. Every layout calls this first, and any
     * earlier drawing and canvas scale are dropped along with the old canvas.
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
            // createBitmap from a pixel array gives an immutable bitmap, and a Canvas needs a
            // mutable one, so the bitmap is copied.
            bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            len=bitmap.getHeight();
            canvas = new Canvas(bitmap2);
            return bitmap2;
        } catch (Exception e) {

        }
        // On failure bitmap2 and canvas keep what they held before and null is returned. Callers
        // in this class ignore the return value and use bitmap2 directly.
        return null;
    }

    /**
     * Sends one copy through publicdata.mypHelper.SendData. A rotate value of 90, 180 or 270 turns
     * the image first; 0, 1 and any other value send it as drawn.
     */
    private void printbitmap(Activity v, Bitmap bmp, int rotate) {
        try {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            // The image goes through ImgToByte1bit_1 and back through byte1bitToBitmap at the same
            // size. ImgToByte1bit_new then builds the buffer that is rotated and turned into
            // printer lines.
            Bitmap bmp2 = PrintCommon.byte1bitToBitmap(PrintCommon.ImgToByte1bit_1(bmp),w,h,0);   //写像素数据
            byte[] sendbuff = PrintCommon.ImgToByte1bit_new(bmp2);
            int lenth=sendbuff.length;
            // ls is the buffer length divided by the pixel width; it is passed as the other side
            // of the image to the rotation call.
            int ls = lenth/bmp2.getWidth();
            if(rotate == 180 ){
                byte[] rbuff = PrintCommon.function(sendbuff,bmp2.getWidth(),ls,180) ;
                sendbuff=PrintCommon.eachLinePixToCmd2(rbuff,bmp2.getWidth(),0);
            }else if(rotate == 270){
                // For 90 and 270 the row length passed on is ls instead of the width, because the
                // rotated image has its sides swapped; 180 keeps the width.
                byte[] rbuff = PrintCommon.function(sendbuff,bmp2.getWidth(),ls,270) ;
                sendbuff=PrintCommon.eachLinePixToCmd2(rbuff,ls,0);
            }else if(rotate == 90){
                byte[] rbuff = PrintCommon.function(sendbuff,bmp2.getWidth(),ls,90) ;
                sendbuff=PrintCommon.eachLinePixToCmd2(rbuff,ls,0);
            }else{
                sendbuff = PrintCommon.eachLinePixToCmd2(sendbuff,bmp2.getWidth(),0);
            }
            // The whole command buffer goes through RLE.Rle_Encode_O just before the send.
            byte[] dd = RLE.Rle_Encode_O(sendbuff);
            publicdata.mypHelper.SendData(dd);
            // Cleared only after a send that did not throw; after an exception, bitmap2 and canvas
            // stay set.
            bitmap2=null;
            canvas=null;
        }catch (Exception e){
        }
    }

    /**
     * Draws one line of black text onto the shared canvas with the SourceHanSansCN-Medium asset
     * font, loaded again on every call. (x, y) is the left end of the baseline, shifted by
     * offsetright - offsetleft and offsetdown - offsetup from ConstantParamElment; with
     * offsetright 5 and offsetleft 0, x 100 becomes 105. Any failure, such as a null canvas or a
     * missing asset, draws nothing without notice.
     */
    void creatTextbitmap2(String str, int setStartX, int setStartY, int text_size, int set_stroke_width, boolean isreverse, float zoom_out1, float zoom_out2) {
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

            // canvas.scale multiplies into the canvas matrix and is never undone, so it also
            // applies to every later draw on the same label. Two calls with a y factor of 1.2
            // leave the canvas at 1.44, while 1, 1 leaves it unchanged.
            canvas.scale(zoom_out1, zoom_out2);

             // The coordinates and offsets are both in the scaled space, so under a 1.2 y scale a
             // baseline of 100 lands at pixel 120.
             canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup, paint);
        } catch (Exception ex) {

        }
    }

    /**
     * Works as creatTextbitmap2, with the asset font named below; its scale also compounds on the
     * shared canvas.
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
     * Works as creatTextbitmap2, with the asset font named below.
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
     * Works as creatTextbitmap2, with the asset font named below.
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
     * Works as creatTextbitmap2 but loads SourceHanSansCN-Regular. print_com_good_format and
     * printzn158 use it for most of their text.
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
     * Works as creatTextbitmap2, with the asset font named below.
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
     * Works as creatTextbitmap2, with the asset font named below. printzn18 uses it for its
     * prices.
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
     * Draws companyName, item2 and money on a 48 x 30 label and returns the shared bitmap2, or null
     * for a sku not in arrayStr.
     */
    public Bitmap Greatyulan(String money, String companyName, String item2, String liPerUnit, String num, String markcode, String packing
            , String sku, Activity activity, String diSurce, String  caseNum, String noPack) {

        // sku is this method's own copy of the customer code; lower-casing it lets upper-case
        // codes match arrayStr. A null sku throws here, outside the try.
        sku=sku.toLowerCase();
        // The loop breaks at the first entry equal to sku and returns null once the last entry has
        // been checked without a match; for zn000002 it stops at index 1.
        for (int i=0;i<arrayStr.length;i++)
        {
            if(arrayStr[i].equals(sku))
                break;
            else{
                if(i==arrayStr.length-1)
                    return null;
            }
        }
        try {

                // 384 x 240 pixels. Every text call below passes a y scale of 1.2, and the scales
                // compound, so the company name is drawn at 1.2, item2 at 1.44, and each price
                // part at a higher factor still.
                creatPrintbitmap( 48, 30 );
                int n=0;
            n=40;
            // companyName shrinks from size 40 against 280 pixels and is centred from x 130; 10
            // characters settle at size 28, for a width of 280, and start at x 130.
            while (companyName.length()*n>280)
            {
                n=n-1;
            }
            creatTextbitmap2( companyName, 130 +(280-companyName.length()*n)/2, 90, n, 20, true, 1.0f, 1.2f );
            creatTextbitmap2( item2, 70, 130, 30, 20, true, 1.0f, 1.2f );


            // startgap is the pixel step per integer digit used to place the decimals after the
            // integer part. size2 and xiaoshu are the decimals' font size and stroke width.
            int startgap=40;

            int size2 = 20,xiaoshu=0;

            // A dot counts only at index 1 or later. The integer part with its dot is drawn large,
            // and the decimals are drawn smaller on the raised baseline 95 after it.
            if (money.indexOf( "." )>0)
            {   //足足五位是正好放开的，如果是大于了，要进行动态拟合，小于了要放开。
                // More than five characters: for 123.45 the part 123. is drawn at size 30 from x
                // 220, and 45 at size 20 from 222 + 30 x (3 - 1) = 282.
                if (money.length()> 5)
                {
                    startgap = 30;
                    size2 = 20;
                    xiaoshu = 10;
                    creatTextbitmap2( money.substring( 0, money.indexOf(".")+1 ), 220, 115, 30, 10, true, 1.0f, 1.2f );
                    // A single decimal digit gets a 0 appended, so 1234.5 prints its decimals as
                    // 50, at 222 + 30 x 3 = 312.
                    if (money.substring(money.indexOf(".")+1).length()==1)
                    {
                        creatTextbitmap2( money.substring( money.indexOf(".")+1)+"0", 222 +startgap*(money.indexOf(".")-1), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                    }else
                    {
                        creatTextbitmap2( money.substring( money.indexOf(".")+1), 222 +startgap*(money.indexOf(".")-1), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                    }
                }else {
                    // Four characters: for 12.5 the part 12. is drawn at size 40 from x 220, and
                    // 50 at size 30 from 240 + (2 - 1) x 40 = 280; for 1.25 the 25 goes at 260.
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
                        // Three characters, such as 1.5: the part 1. goes at x 230 and 50 at 260 +
                        // 0 x 40 = 260.
                        startgap=40;
                        size2=30;
                        xiaoshu=10;
                        creatTextbitmap2( money.substring( 0, money.indexOf(".")+1 ), 230, 115, 40, 10, true, 1.0f, 1.2f );
                        creatTextbitmap2( money.substring( money.indexOf(".")+1)+"0", 260 +(money.indexOf(".")-1)*startgap, 95, size2, xiaoshu, true, 1.0f, 1.2f );

                    }else {
                        // Five characters, or a two-character string such as 1.: for 12.34, the
                        // part 12. goes at x 220 and 34 at 232 + (2 - 1) x 40 = 272.
                        size2=30;
                        xiaoshu=10;
                        creatTextbitmap2( money.substring( 0, money.indexOf(".")+1 ), 220, 115, 40, 10, true, 1.0f, 1.2f );
                        creatTextbitmap2( money.substring( money.indexOf(".")+1), 232 +(money.indexOf(".")-1)*startgap, 95, size2, xiaoshu, true, 1.0f, 1.2f );
                    }


                }

            }else {
                // With no decimal point, a drawn .00 follows the amount. Three or more characters,
                // such as 128, use size 30 at x 220, with .00 at 245 + 30 x (3 - 2) = 275.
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
                    // One character uses size 40 at x 230, and .00 goes at 260 + 40 x 0 = 260,
                    // using the initial startgap of 40.
                    size2=30;
                    xiaoshu=10;
                    creatTextbitmap2( money , 230, 115, 40, 10, true, 1.0f, 1.2f );
                    creatTextbitmap2( ".00" , 260+startgap*(money.length()-1), 95, size2, xiaoshu, true, 1.0f, 1.2f );
                }
                else {
                    // Two characters: 12 goes at x 220 and .00 at 225 + 40 x 1 = 265.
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
        // Returned even after an exception, so a caller may get a partly drawn label;
        // print_smoke_format sends it regardless.
        return bitmap2;
    }

    /**
     * Draws companyName, number, markcode and, when printprice is 1, the price on a 48 x 23 label,
     * 384 x 184 pixels, and returns bitmap2 without printing. Unlike Greatyulan it accepts any
     * sku. The y scales compound: 1.2 for the name, 1.44 for number, then 1.296 for markcode and
     * the price.
     */
    public Bitmap ansunGreatyulan(String price, String companyName, String markcode, String number,
                                  String yuanjia, String material, String nosugar,String sku,Activity activity,
                                  String enameAndUnit, String washType, String originalPrice ) {
        creatPrintbitmap( 48, 23 );
        // context is set after the bitmap is created but before any text is drawn, which is the
        // order that matters, because creatPrintbitmap does not read it.
        context = activity.getBaseContext();

        int n=30;
        // Shrinks from size 30 against 200 pixels and centres from x 60; 8 characters settle at
        // size 25, for a width of 200, and start at x 60.
        while (companyName.length()*n>200)
        {
            n=n-1;
        }
        creatTextbitmap2( companyName, 60 +(200-companyName.length()*n)/2, 70, n, 20, true, 1.0f, 1.2f );

        creatTextbitmap2( number, 100, 82, 20, 20, true, 1.0f, 1.2f );

        creatTextbitmap2( markcode, 100, 117, 20, 20, true, 1.0f, 0.9f );


        if(publicdata.printprice==1)
        { //这里要区分价格的打印
            // The price size stays at 70; only x moves: 280 for one character, 270 for two, 260
            // otherwise.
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
     * Draws companyName, markcode and unit on an 82 x 48 label and returns the shared bitmap2, or null
     * for a sku not in arrayStr.
     */
    public Bitmap Greatyulantiao(String price, String companyName, String markcode, String angle,
                                 String namemarkcode, String material, String varietyName,String sku,Activity activity,
                                 String number, String unit, String usegredient ) {

        // Same arrayStr guard as in Greatyulan: null for any other sku.
        sku=sku.toLowerCase();
        for (int i=0;i<arrayStr.length;i++)
        {
            if(arrayStr[i].equals(sku))
                break;
            else{
                if(i==arrayStr.length-1)
                    return null;
            }
        }
        try {

            int n=0;
            // 82 x 48 becomes 656 x 384 pixels.
            creatPrintbitmap( 82, 48 );
            n=70;
            // Starts at size 70 and shrinks against 440 pixels; 8 characters settle at size 55,
            // for a width of 440, and start at x 240.
            while (companyName.length()*n>440)
            {
                n=n-1;
            }
            creatTextbitmap2( companyName, 240 +(440-companyName.length()*n)/2, 150, n, 10, true, 1.0f, 1.2f );
            creatTextbitmap2( markcode, 110, 220, 60, 20, true, 1.0f, 1.2f );


            // Every branch draws unit the same way, at size 70 from x 370, baseline 180.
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
        // Returned without printing; the caller must send it.
        return bitmap2;
    }
    /**
     * Same font and behaviour as creatTextbitmap2. printzn18 and printzn165 draw their text with
     * it.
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
     * Works as creatTextbitmap2, with the asset font named below.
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
        try {

            // The bitmap passes through ImgToByte1bit_1 and byte1bitToBitmap at its own size. The
            // result goes to publicdata.mypHelper's SendBMPPackage1, which takes a bitmap and
            // three numbers, not to the byte-array method of the same name in this class.
            byte[] sendData2 = PrintCommon.ImgToByte1bit_1( bmp );
            Bitmap bmpnew = PrintCommon.byte1bitToBitmap( sendData2, bmp.getWidth(),bmp.getHeight(), 0 );


            // Several copies loop and stop at the first non-zero result; a single copy is sent
            // once and its result ignored. Only the single-copy path clears bitmap2 and canvas, so
            // after a multi-copy send the label stays drawn.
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


                publicdata.mypHelper.SendBMPPackage1(bmpnew,0,0,0);

                bitmap2=null;
                canvas=null;
            }

        }catch (Exception ex)
        {
        }

    }


    /**
     * Sends printnum copies of bmp as line commands through SendData, without the RLE step used by
     * printbitmap. setflash is passed to PrintCommon.function as the rotation value. htselect
     * picks the row length: 0 keeps the pixel width, and any other value uses the buffer length
     * divided by the width, as printbitmap does for 90 and 270.
     */
    private void printbitmapningxia(Activity act, Bitmap bmp, int printnum, int setflash, int shiyong) {
        try {

            byte[] sendData = PrintCommon.ImgToByte1bit_1( bmp );
            Bitmap bmpnew4=PrintCommon.byte1bitToBitmap(sendData, bmp.getWidth(),bmp.getHeight(), 0 );

            sendData = PrintCommon.ImgToByte1bit_new( bmpnew4 );

            byte[] mbitmap = PrintCommon.function( sendData, bmpnew4.getWidth(), (sendData.length/bmpnew4.getWidth()),setflash );


            byte[]

                    sendData2=null;
            if (publicdata.htselect==0)
                sendData2 = PrintCommon.eachLinePixToCmd2( mbitmap, bmpnew4.getWidth(), 0 );
            else sendData2 = PrintCommon.eachLinePixToCmd2( mbitmap, (sendData.length/bmpnew4.getWidth()), 0 );



            if (printnum>1)
            {
                for  (byte i=0; i<printnum; i++)
                {
                    publicdata.mypHelper.SendData(sendData2);
                }
            }else {


                publicdata.mypHelper.SendData(sendData2);

                // As in printbitmap, only the single-copy path clears the label state.
                bitmap2=null;
                canvas=null;
            }

        }catch (Exception ex)
        {
        }

    }

    /**
     * Same font and behaviour as creatTextbitmap2.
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
     * Works as creatTextbitmap2 but with the bold SourceHanSansCN asset font, and with the
     * baseline drawn 4 pixels lower than requested.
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

            // The extra 4 is added after the offsets, inside the scaled space, so under a 1.2 y
            // scale it moves the text 4.8 pixels.
            canvas.drawText(str, setStartX + ConstantParamElment.offsetright - ConstantParamElment.offsetleft, setStartY + ConstantParamElment.offsetdown - ConstantParamElment.offsetup + 4 , paint);
        } catch (Exception ex) {

        }
    }
    /**
     * Works as creatTextbitmap2, with the asset font named below.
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

    //计算字符串长度
    public static double getLength(String value) {
        // Example: two letters and one character from the range 4E00 to 9FA5 give 0.5 + 0.5 + 1 =
        // 2.0, and one letter with one such character gives 1.5, rounded up to 2.0. An empty
        // string gives 0, and full-width punctuation, which lies outside the range, counts as 0.5.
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
        // total stays "" when the read fails, so a missing file gets "0" written and then the
        // first count, 1. After that each call adds one. Content that is not an integer stays
        // unchanged, because the parse error is only printed.
        String total = "";
        try {
            //先读取原有的数据
            FileInputStream fis = activity.openFileInput("personcount.txt");
            // The file holds only the count as decimal text written by writeFileSdcard, so one
            // read into a buffer sized by available() takes it whole.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            total = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            try{
                writeFileSdcard(activity, "personcount.txt", "0");
            }catch (Exception ee){
                ee.printStackTrace();
                // If writing 0 also fails, no count is written at all.
                return;
            }
        }

        //打印份数计算
        try {
            if (total.equals("")) {
                writeFileSdcard(activity, "personcount.txt", "1");
            } else {
                // A file holding 41 gets 42 written back.
                int count = Integer.parseInt(total) + 1;
                writeFileSdcard(activity, "personcount.txt", String.valueOf(count));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //数据保存方法
    public void writeFileSdcard(Activity activity, String fileName, String message) {
        // Writes message into the app's private file storage through openFileOutput. MODE_PRIVATE
        // replaces any earlier content instead of appending, which savecount relies on to keep a
        // single number. getBytes uses the platform default charset, UTF-8 on Android, matching
        // savecount's read. Failures are only printed.
        try {
            FileOutputStream fout = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buttomBytes = message.getBytes();
            fout.write(buttomBytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the code up in Data.goodData and opens the goods edit-and-print dialog. A code with no
     * stored item opens the dialog only when publicdata.selcount is not 0, and a confirm then
     * saves it as a new item if selcount is 1. The dialog sets selcount back to 0 whenever it
     * closes.
     */
    public void print_good_info(final Activity activity, final String code, final String companyName) {
        try {

            // isNewGood is a field, not a local, because the dialog's print button reads it later. It
            // stays true only when no entry in Data.goodData has this code.
            isNewGood = true;
            // A new code starts from a fresh goodClass, so its dialog fields show that class's
            // default values.
            goodClass vgoodinfo_temp = new goodClass();
            // A null list treats every code as new.
            if (Data.goodData != null) {
                //判断是否是新的商品码
                for (int i = 0; i < Data.goodData.size(); i++) {
                    goodClass item = Data.goodData.get(i);
                    if (code.equals(item.getgoodCode())) {
                        vgoodinfo_temp = item;
                        isNewGood = false;
                        break;
                    }
                }
            }
            //如果是新的商品且未确认，通知界面
            if (isNewGood && (publicdata.selcount == 0)) {
                // For a new code with selcount 0 no dialog opens; what happens next is up to the
                // handler.
                handler.obtainMessage(1112).sendToTarget();
            } else {
                final goodClass goodclass = vgoodinfo_temp;

                LayoutInflater factory = LayoutInflater.from(activity);
                final View goodview = factory.inflate(R.layout.dialog_goodprint, null);
                final EditText editgoodName = (EditText) goodview.findViewById(R.id.editText_goodName);
                final EditText editheprice = (EditText) goodview.findViewById(R.id.edit_goodhePrice);
                final EditText guige = (EditText) goodview.findViewById(R.id.edit_guige);
                final EditText danwei = (EditText) goodview.findViewById(R.id.edit_danwei);
                final EditText editchandi = (EditText) goodview.findViewById(R.id.edit_address);
                final EditText fenlei = (EditText) goodview.findViewById(R.id.edit_fenlei);
                final EditText shangjia = (EditText) goodview.findViewById(R.id.edit_shangjia);

                final EditText editfenshu = (EditText) goodview.findViewById(R.id.edit_goodfenshu);

                editgoodName.setText(goodclass.getgoodName());
                editheprice.setText(goodclass.getPrice());
                editchandi.setText(goodclass.getgoodaddress());
                guige.setText(goodclass.getgoodstandard());
                danwei.setText(goodclass.getpackages());
                // Category and merchant come from ConstantParamElment, not from the item, so edits
                // to them change settings shared by all labels.
                fenlei.setText(ConstantParamElment.fenlei);
                shangjia.setText(ConstantParamElment.shangjia);
                new AlertDialog.Builder(activity)
                        .setTitle("请输入新的内容")
                        .setView(goodview)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // Buttons also dismiss the dialog, so the dismiss listener below
                                // runs after this one as well. Cancel therefore posts 1111 twice,
                                // and a print confirm posts it once on closing, before the worker
                                // posts its own 1111 at the end.
                                publicdata.selcount = 0;
                                handler.obtainMessage(1111).sendToTarget();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {      //对话框关闭时的处理
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Runs on every close, including after the print button, so
                                // selcount is 0 again before the worker finishes.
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
                                    // An empty or non-integer copies field falls back to 1 for the
                                    // progress maximum.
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
                                        goodclass.setgoodName(editgoodName.getText().toString());
                                        goodclass.setPrice(editheprice.getText().toString());
                                        goodclass.setgoodaddress(editchandi.getText().toString());
                                        goodclass.setpackages(danwei.getText().toString());
                                        goodclass.setgoodstandard(guige.getText().toString());
                                        goodclass.setfenlei(fenlei.getText().toString());
                                        //比较商家设置
                                        if (!shangjia.getText().toString().equals(ConstantParamElment.shangjia)) {
                                            // A changed merchant updates the static setting, and
                                            // updatexml rewrites the settings file with both
                                            // current field values. If the category also changed,
                                            // the file is written a second time with the same
                                            // content.
                                            ConstantParamElment.shangjia = shangjia.getText().toString();
                                            updatexml(fenlei.getText().toString(), shangjia.getText().toString(), activity);
                                        }
                                        // 比较分类设置
                                        if (!fenlei.getText().toString().equals(ConstantParamElment.fenlei)) {
                                            ConstantParamElment.fenlei = fenlei.getText().toString();
                                            updatexml(fenlei.getText().toString(), shangjia.getText().toString(), activity);
                                        }


                                        try {


                                            //如果是新的商品，直接保存信息到本地数据
                                            if (isNewGood&&(publicdata.selcount==1)) {
                                                // Only selcount 1 adds a new item. A new code
                                                // reached with any other non-zero selcount goes to
                                                // update_good_data instead, and selcount is 0 after
                                                // either branch.
                                                publicdata.selcount = 0;
                                                goodclass.setgoodCode(code);
                                                // add_new_data stores the item locally, and
                                                // UplatePersongood posts it to the web service on
                                                // its own thread; the local save does not wait for
                                                // the post.
                                                shangpinku.add_new_data(activity, goodclass);
                                                //保存更新客户资料
                                                UplatePersongood(goodclass);
                                            } else {
                                                publicdata.selcount = 0;
                                                //否则更新本地数据中的商品信息
                                                Data.goodData = shangpinku.update_good_data(activity, goodclass);
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Set back to true for each run so that an earlier cancel
                                        // does not stop this one.
                                        printstate = true;
                                        final ProgressDialog mProgress = new ProgressDialog(activity);
                                        mProgress.setTitle("打印进度");
                                        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        mProgress.setMax(count);
                                        mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                printstate = false;

                                            }
                                        });
                                        mProgress.show();
                                        new Thread() {
                                            public void run() {
                                                // print_com_good_format shows toasts (no template,
                                                // a template the printer doesn't take, a drawing
                                                // error); a Toast needs a Looper on its thread.
                                                Looper.prepare();
                                                int count;
                                                try {
                                                    try {
                                                        count = Integer.parseInt(editfenshu.getText().toString());
                                                    } catch (Exception e) {
                                                        count = 1;
                                                    }
                                                    int temp = 1;
                                                    // Each pass clears publicdata.printstate before
                                                    // checking cancel and stops before printing the next
                                                    // copy, as in print_smoke_info.
                                                    for (int i = 0; i < count; i++) {
                                                        mProgress.setProgress(temp++);
                                                        publicdata.printstate = 0;
                                                        if (printstate) {
                                                            print_com_good_format(editheprice.getText()
                                                                    .toString().trim(),
                                                                    editgoodName.getText()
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
                                                        // The printer total is counted in memory only; this
                                                        // thread does not save the item.
                                                        goodclass.setgoodprinterTotal(goodclass.getgoodprinterTotal() + 1);
                                                        // k reaches 11 before the break, so a copy that gets
                                                        // no answer holds the loop for about 11 seconds.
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
                                                    // Posted after the last copy or after a cancel; an
                                                    // interrupt skips it and the dismiss.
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


                                    // Runs on the UI thread right after the worker starts and
                                    // saves price and name a second time. It is skipped only when
                                    // the block above threw and returned.
                                    try {
                                        //保存信息
                                        goodclass.setPrice(editheprice.getText().toString());
                                        goodclass.setgoodName(editgoodName.getText().toString());
                                        //保存信息到本地
                                        Data.goodData = shangpinku.update_good_data(activity, goodclass);

                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }).show();
            }
        } catch (Exception e) {
            // Any failure before or while building the dialog still posts 1111.
            handler.obtainMessage(1111).sendToTarget();
            e.printStackTrace();
        }
    }

    /**
     * Draws a goods label in one of three fixed layouts, chosen by the markers found in
     * BluetoohPrint.mac[0], and prints it at once. The first marker group prints through a dtapi
     * job, the second test through printbitmap on a 48 x 30 bitmap, and every other device through
     * printbitmap on 48 x 35. Exceptions are swallowed without notice.
     */
    private void print_good_format(final String totalprice, final String goodName, final String goodmoke,
                                   final String goodstandard, final String danwei, final String code,
                                   final Activity activity) {
        if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP-18") || BluetoohPrint.mac[0].contains("EP-28")) {
            context = activity.getBaseContext();
            try {
                creatPrintbitmap(48, 35);
                // 缩小字号直到商品名宽度不超过310
                int code_size = 40;
                // Worked example: 9 characters need 360 at size 40, so the size settles at 34, for
                // a width of 306, and the name starts at (310 - 306) / 2 + 70 = 72.
                while (goodName.length() * code_size > 310) {
                    code_size--;
                }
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
                // The price size falls as the string grows: 120 for one character, 80 for two, 67
                // for three with a dot or 56 without, and 54 with a dot or 43 without for anything
                // longer.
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
                // Only the price gets a 1.2 y scale, and as the last draw it does not carry into
                // any other text.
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

                // Rotation 1 sends the label as drawn.
                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {

            }

        } else {
            context = activity.getBaseContext();
            try {
                creatPrintbitmap(48, 35);
                String GoodName = goodName;
                int code_size = 40;
                // Shrinks against 400 but centres on 310, so a 12-character name settles at size
                // 33, for a width of 396, and starts at (310 - 396) / 2 + 60 = 17.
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

                // Rotation 1 sends the label as drawn.
                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Draws and prints one goods label in the layout chosen by the templateSelect setting, from 1
     * to 18; any other value only shows a toast. Callers pass the address as date, the standard as
     * num_1, the packaging unit as num, the goods code as last_number and the category as remark.
     * Many templates have two variants chosen by the same three markers in BluetoohPrint.mac[0]:
     * matching devices get a dtapi job, the others printbitmap. A failure inside a template shows
     * a toast.
     */
    private void print_com_good_format(String price, String name, String date, String num_1, String num,
                                       String last_number, String remark, final Activity activity) {
        final Activity temp_activity = activity;
        switch (publicdata.getSettingInt(activity, "templateSelect")) {
            case 1:
                // Template 1 serves two device groups with the same layout; a device in neither
                // group gets no label and no toast.
                if (BluetoohPrint.mac[0].contains("EP68")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(48, 30);
                        // shrink the font size until the name fits
                        int length_name = 40;
                        // Both variants use the same shrink and centring rule: 9 characters settle
                        // at size 34 and start at (310 - 306) / 2 + 60 = 62.
                        while (name.length() * length_name > 310)
                            length_name--;
                        creatTextfzdh(name, (310 - name.length() * length_name)
                                / 2 + 60, 93, length_name, 20, false, 1, 1);
                        creatTextfzdh(date, 40, 122, 20, 20, false, 1, 1);
                        creatTextfzdh(num_1, 40, 152, 20, 20, false, 1, 1);
                        // The merchant name from settings goes at the top left, bold, at size 30.
                        creatTextfzdh(ConstantParamElment.shangjia, 0, 51, 30, 30, true, 1, 1);
                        creatTextfzdh(num, 150, 122, 20, 20, false, 1, 1);
                        // The goods code is drawn as a barcode from x 0, y 185. It is generated at
                        // 140 x 40 and stretched into the fixed-width area used by
                        // createBarCodefzdh.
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
                        // Rotation 1 sends the label as drawn.
                        printbitmap(temp_activity, bitmap2, 1);
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (BluetoohPrint.mac[0].contains("PT") || BluetoohPrint.mac[0].contains("Le")
                        || BluetoohPrint.mac[0].contains("ZN") || BluetoohPrint.mac[0].contains("zn")
                        || BluetoohPrint.mac[0].contains("EP88") || BluetoohPrint.mac[0].contains("EP58")) {
                    context = temp_activity.getBaseContext();
                    try {
                        // Same houtui, send, houtui, xiayizhang order as in printzn18.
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

                        printbitmap(bitmap2, 1);
                        houtui();
                        xiayizhang();

                    } catch (Exception e) {

                        Toast.makeText(temp_activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // Template 2 uses a 68 x 35 label, 544 x 280 pixels. The mypHelper path sends it
                // with rotation 90, and the dtapi path opens its job with 90 as the third
                // argument.
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(68, 35);
                        int length_name = 40;
                        // A 14-character name needs 560 at size 40, settles at size 33, for a
                        // width of 462, and starts at (470 - 462) / 2 + 85 = 89.
                        while (name.length() * length_name > 470)
                            length_name--;
                        creatTextbitmapfangzheng(name, (470 - name.length() * length_name)
                                / 2 + 85, 110, length_name, 20, true, 1, 1);
                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 290, 57, 33, 30, true, 1, 1);
                        creatTextbitmapfangzheng(date, 40, 184, 30, 5, true, 1, 1);
                        creatTextbitmapfangzheng(num_1, 40, 244, 30, 5, true, 1, 1);
                        creatTextbitmapfangzheng(num, 180, 184, 30, 5, true, 1, 1);
                        // Price lengths 1 to 4 each get their own size; five or more characters
                        // drop to size 65 and move up to baseline 117.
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
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(68, 35);
                        int length_name = 40;
                        while (name.length() * length_name > 470)
                            length_name--;
                        // This variant sits 27 pixels higher and draws the name in normal weight,
                        // not bold.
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
                        // Template 3 uses 48 x 35; names shrink against 370 on the mypHelper path
                        // and against 360 on the dtapi path.
                        creatPrintbitmap(48, 35);
                        int length_name = 40;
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
                        // Any failure here shows the same unsupported-printer toast, not the
                        // exception text.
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
                if (!BluetoohPrint.mac[0].contains("DP") && !BluetoohPrint.mac[0].contains("EP-18") &&
                        !BluetoohPrint.mac[0].contains("EP-28")) {
                    context = temp_activity.getBaseContext();
                    try {
                        // Template 4 uses 50 x 28, 400 x 224 pixels. Names of up to 9 characters
                        // go on one line, shrunk against 180 and centred in 200 from x 60. Names
                        // of 10 to 17 characters are split after the eighth character, and 18 or
                        // more are split in half at size 18.
                        creatPrintbitmap(50, 28);
                        int length_name;
                        if (name.length() <= 9) {
                            length_name = 40;
                            while (name.length() * length_name > 180)
                                length_name--;
                            creatTextbitmapfangzheng(name, (200 - name.length() * length_name)
                                    / 2 + 60, 118, length_name, 20, true, 1, 1);
                        } else {
                            // long names are split over two lines
                            if (name.length() > 9 && name.length() < 18) {
                                // A 12-character name prints its first 8 characters at y 108 and
                                // the other 4 at y 130, both at size 23.
                                creatTextbitmapfangzheng(name.substring(0, 8), 63, 108,
                                        23, 20, true, 1, 1);
                                creatTextbitmapfangzheng(name.substring(8), 63, 130,
                                        23, 20, true, 1, 1);
                            } else {
                                // For 20 characters each line holds 10; an odd length puts the
                                // extra character on the second line.
                                creatTextbitmapfangzheng(name.substring(0, name.length() / 2), 63, 108,
                                        18, 20, true, 1, 1);
                                creatTextbitmapfangzheng(name.substring(name.length() / 2), 63, 130,
                                        18, 20, true, 1, 1);
                            }
                        }

                        creatTextbitmapfangzheng(num, 310, 123, 30, 10, true, 1, 1);

                        creatTextbitmapfangzheng(num_1, 75, 200, 30, 10, true, 1, 1);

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

                        // Rotation 0 sends the label as drawn.
                        printbitmap(temp_activity, bitmap2, 0);
                    } catch (Exception e) {
                        Toast.makeText(temp_activity, "模板不支持该型号打印机",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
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
                                creatTextbitmapfangzheng(name.substring(0, name.length() / 2), 63, 108,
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
                        // Template 5 uses 70 x 40, 560 x 320 pixels. The name shrinks against 450
                        // but is drawn from the fixed x 130, not centred, and the price keeps size
                        // 105 whatever its length.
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

                        // Sent through printbitmap with rotation 90.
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
                        // Template 6 uses 45 x 31, 360 x 248 pixels. The name shrinks from size 30
                        // against 310 and is centred from x 40.
                        creatPrintbitmap(45, 31);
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
                            // With a dot, four characters use size 50 and five or more use size
                            // 40.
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
                    // Template 7 has only the dtapi variant; other devices get this toast and no
                    // label.
                    Toast.makeText(temp_activity, "模板不支持该型号打印机", Toast.LENGTH_SHORT).show();
                } else {
                    context = temp_activity.getBaseContext();
                    try {
                        creatPrintbitmap(45, 31);
                        // The name uses a fixed size 30 with no shrink, and remark, the category,
                        // is printed on the bottom line.
                        creatTextbitmapfangzheng(name, 75, 79, 30, 20, false, 1, 1);

                        creatTextbitmapfangzheng(ConstantParamElment.shangjia, 160
                                , 36, 30, 30, false, 1, 1);

                        creatTextbitmapfangzheng(date, 75, 150, 25, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num_1, 245, 115, 24, 30, false, 1, 1);

                        creatTextbitmapfangzheng(num, 75, 113, 25, 30, false, 1, 1);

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
                        // Template 8 uses 48 x 35, with the merchant name top left and the barcode
                        // from x 5, y 210.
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
                    // This mypHelper variant of template 9 draws exactly what template 5 draws but
                    // sends it with rotation 0 instead of 90.
                    context = temp_activity.getBaseContext();
                    try {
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

                    context = temp_activity.getBaseContext();
                    try {
                        // This dtapi variant places the price by its length at size 105, or 95 for
                        // four or more characters, and draws larger 40-point detail text.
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
                // Template 10 prints only for the three markers; other devices get no label and no
                // toast. This case has no try, so an exception here leaves the method.
                if (BluetoohPrint.mac[0].contains("EP-18") || BluetoohPrint.mac[0].contains("EP-28") || BluetoohPrint.mac[0].contains("DP")) {
                    context = temp_activity.getBaseContext();
                    int length_name;
                    creatPrintbitmap(48, 29);
                    length_name = 43;
                    // Starts at size 43 against 420; 10 characters settle at size 42, for a width
                    // of 420, with offset 0, so the name starts at x 70.
                    while (name.length() * length_name > 420)
                        length_name--;
                    int offset = (420 - name.length() * length_name) / 2;

                    creatTextbitmap2(num, 70, 142, 30, 10, false, 1, 1);
                    creatTextbitmap2(num_1, 55, 185, 30, 10, false, 1, 1);
                    creatTextbitmap2(date, 65, 225, 30, 10, false, 1, 1);
                    // The name sets an x scale of 0.8 that stays on the canvas. A price drawn
                    // after it with 1.1 ends at 0.88, so x 240 lands near pixel 211 before the
                    // offsets.
                    creatTextbitmap2(name,
                            offset + 70, 100, length_name,
                            30, false, 0.8f, 1);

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
                // Template 11 has no device check and sends through printbitmap with rotation 1,
                // that is, as drawn.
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
                    // Template 12 uses 128 x 48, 1024 x 384 pixels, and is sent as a dtapi job for
                    // every device. It prints the category setting instead of the remark argument
                    // and does not draw date or num.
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

                    // The barcode is generated at 140 x 40 and drawn 240 pixels wide from x 720.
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
                    // Template 13: both variants share one try; the dtapi variant is the same
                    // layout moved 10 pixels left.
                    if (!BluetoohPrint.mac[0].contains("EP-18") && !BluetoohPrint.mac[0].contains("EP-28") &&
                            !BluetoohPrint.mac[0].contains("DP")) {
                        creatPrintbitmap(48, 32);
                        int length_name = 30;
                        while (name.length() * length_name > 190)
                            length_name--;
                        creatTextbitmapfangzheng(name, 70, 105, length_name, 20,
                                false, 1, 1);
                        creatTextbitmapfangzheng(date, 80, 170, 30, 5,
                                false, 1, 1);
                        creatTextbitmapfangzheng(num, 80, 235, 30, 5,
                                false, 1, 1);

                        // Longer prices are drawn smaller but stretched taller: three characters
                        // at a y scale of 1.4, four or more at 1.6 from baseline 115.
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
                    // Template 14 uses 78 x 40, 624 x 320 pixels, as a dtapi job with 90 for every
                    // device. The barcode is requested 300 wide and squeezed into the 240-pixel
                    // area.
                    creatPrintbitmap(78, 40);
                    int length_name = 30;
                    while (name.length() * length_name > 270)
                        length_name--;
                    creatTextbitmapfangzheng(name, 130, 70, length_name, 20, true, 1, 1);

                    creatTextbitmapfangzheng(num_1, 150, 125, 30, 30, true, 1, 1);

                    creatTextbitmapfangzheng(date, 140, 185, 30, 30, true, 1, 1);

                    creatTextbitmapfangzheng(num, 320, 185, 30, 30, true, 1, 1);

                    createBarCodefzdh(last_number, 120, 220, 300, 40);

                    // The merchant name is sized by its own length like a price: 70 for one or two
                    // characters, 60 or 55 for three, and 50 for longer names.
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
                    // Template 15 uses 92 x 40, 736 x 320 pixels, as a dtapi job with 90. Every
                    // field has a fixed size except the name, which shrinks against 360.
                    creatPrintbitmap(92, 40);
                    int length_name = 40;
                    while (name.length() * length_name > 360)
                        length_name--;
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
                    // Template 16 uses 64 x 40, 512 x 320 pixels, sent through printbitmap with
                    // rotation 90 for every device.
                    creatPrintbitmap(64, 40);
                    int length_name = 34;
                    // Starts at size 34 against 460; 15 characters settle at size 30, for a width
                    // of 450, and start at (460 - 450) / 2 + 70 = 75.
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
                    // Template 17 uses 48 x 38, 384 x 304 pixels, as a dtapi job, and draws the
                    // literal 元 at x 285 beside date.
                    creatPrintbitmap(48, 38);
                    int length_name = 32;
                    while (name.length() * length_name > 270)
                        length_name--;
                    creatTextbitmapfangzheng(name, (270 - name.length() * length_name)
                            / 2 + 115, 120, length_name, 20, false, 1, 1);
                    creatTextbitmapfangzheng(date, 65, 172, 32, 5, false, 1, 1);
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
                    // Template 18 centres the name at a fixed size 40 in a 340 band from x 15,
                    // with no shrink. Ten characters give (340 - 400) / 2 + 15 = -15, so the name
                    // starts left of the bitmap's edge.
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
                // Any template value outside 1 to 18 ends here with a toast and nothing printed.
                Toast.makeText(temp_activity, "模板未找到", Toast.LENGTH_SHORT).show();
                break;
        }

    }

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

        // QRCodeHelper builds the barcode at the requested size; a null result draws nothing.
        Bitmap qrCodeBitmap = QRCodeHelper.createBarCodeBitmap(fzdh, QR_WIDTH, QR_HEIGHT);

        if(qrCodeBitmap!=null){
            // The source rectangle covers the whole generated image, and drawBitmap scales it into
            // rect1. A code generated 140 wide is stretched about 1.7 times, and one generated 300
            // wide is squeezed to 0.8.
            Rect rect2 = new Rect(0,0,qrCodeBitmap.getWidth(),  qrCodeBitmap.getHeight()); //设置截取图片大小区域
            // the drawn area is always 240 pixels wide
            Rect rect1 = new Rect((int)(ConstantParamElment.offsetright+x-ConstantParamElment.offsetleft),(int)(ConstantParamElment.offsetdown+y-ConstantParamElment.offsetup),
                    (int)(x+240.0F+(ConstantParamElment.offsetright-ConstantParamElment.offsetleft)),(int)(ConstantParamElment.offsetdown+y-ConstantParamElment.offsetup)+QR_HEIGHT);

            // Unlike the text methods this has no try, so a null canvas throws to the caller,
            // where the template's catch shows a toast.
            canvas.drawBitmap(qrCodeBitmap, rect2,rect1 , null);
        }

    }

    /**
     * 在后台线程中调用webservice保存商品信息
     */
    private void UplatePersongood(final goodClass goods){
        // Fields are joined with semicolons in a fixed order: code, name, standard, price,
        // address, packages, supplier. A null field becomes the text null.
        final String data=goods.getgoodCode()+";"+goods.getgoodName()+";"+goods.getgoodstandard()+";"+goods.getPrice()+";"+goods.getgoodaddress()+";"+goods.getpackages()+";"+goods.getsupplier();
        // Runs on a new thread so the network call does not block the UI. The caller gets no
        // result, and failures are only printed.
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
                // The endpoint comes from publicdata.serviceUrl.
                HttpTransportSE transport = new HttpTransportSE(publicdata.serviceUrl);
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
        // Only non-default values are stored. Direction 0 with one copy leaves the Bundle empty,
        // while direction 90 with 3 copies gives PRINT_DIRECTION 90 and PRINT_COPIES 3.
        Bundle param = new Bundle();
        if (direction!=0) param.putInt("PRINT_DIRECTION", direction);
        if (copies > 1) param.putInt("PRINT_COPIES", copies);
        return param;
    }

    /**
     * Rewrites constantParam.xml under the app root from publicdata with a single constant
     * element: the category goes in its fenlei attribute and the merchant name is its text, in the
     * order print_good_info passes them.
     */
    public void updatexml(String fenlei,String value,Activity activity){
        String totalPath= publicdata.getSD_APPROOT_Path(activity)+"/constantParam.xml";
        File file = new File(totalPath);
        // The old file is removed first; FileOutputStream would also replace its content.
        if(file.exists())
            file.delete();

        BufferedWriter objBW=null;
        try {
            // Encoded with the platform default charset, UTF-8 on Android, which matches the
            // encoding declared in the header.
            objBW = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(totalPath)));
            objBW.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            objBW.write("<root>\n");
            // fenlei and value are written as given, with no escaping, so they must not contain
            // quotes, less-than signs or ampersands if the file is to stay valid XML.
            objBW.write("<constant fenlei=\"" + fenlei + "\" >");
            objBW.write(value);
            objBW.write("</constant>\n");
            objBW.write("</root>\n");

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // close flushes the buffered text. If opening failed, objBW is still null and nothing
            // is closed.
            try {
                if (objBW != null)
                    objBW.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
