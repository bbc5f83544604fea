package com.example.jiayin.myapplication;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.widget.FrameLayout;
import com.example.jiayin.broadcast.BluetoohPrint;

public class LablePrinter {
	private FrameLayout lay_edit;
	public Handler handler;
	public BluetoothGatt gatt;
	public static PrintCommon mBTService;

	public Bitmap bitmap2 = null;
	public Canvas canvas;

	Context context;
	Activity con;
	int labelCount = 1;
	int labelIndex = 1;
	int W = 0;
	int len = 0;

	public String[] arrayStr = { "", "", "", "" };
	public boolean printstate = true;
	public boolean f = false;

	public AssetManager getGetAssets() {
		return context.getAssets();
	}

	// Sends the data in chunks of 50 bytes with a short pause between chunks.
	public int SendBMPPackage1(byte[] nFontData) throws InterruptedException {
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
				Thread.sleep(8);
			}
		} catch (Exception e) {

		}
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

	private void printzn98(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		creatPrintbitmap(48, 30);
		// Shrink the font until the name fits the available width.
		int xxx = 40;
		while (name.length() * xxx > 300) {
			xxx--;
		}
		int xx = ((320 - name.length() * xxx) / 2) + 120;
		creatTextbitmaphm(name, xx, 125, xxx, 10, true, 1.0f, 1.0f);
		creatTextbitmaphm(size, 75, 205, 40, 10, true, 1.0f, 1.0f);
		int ynum = 235;
		if (publicdata.printprice == 1) {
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
		printbitmap(activity, bitmap2, 0);
	}

	private void printzn18(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		if (!BluetoohPrint.mac[0].contains("")
				&& !BluetoohPrint.mac[0].contains("")
				&& !BluetoohPrint.mac[0].contains("")) {
			houtui();
			creatPrintbitmap(48, 30);
			int xx;
			if (name.indexOf("") >= 0) {

				int xxx1 = 40;
				while ((name.indexOf("") + 1) * xxx1 > 190) {
					xxx1--;
				}
				xx = 65 + (200 - (name.indexOf("") + 1) * xxx1) / 2;
				creatTextbitmapfz(name.substring(0, name.indexOf("")), xx, 90, xxx1, 10, false, 1.0f, 1.0f);

				int xxx2 = 40;
				while ((name.length() - name.indexOf("") - 1) * xxx2 > 190) {
					xxx2--;
				}
				xx = 45 + (200 - (name.length() - name.indexOf("") - 1) * xxx2) / 2;
				creatTextbitmapfz(name.substring(name.indexOf("")), xx, 125, xxx2, 10, false, 1.0f, 1.0f);
			} else {

				int xxx3 = 40;
				while (name.length() * xxx3 > 320) {
					xxx3--;
				}
				xx = 115 + (200 - name.length() * xxx3) / 2;
				creatTextbitmapfz(name, xx, 95, xxx3, 10, false, 1.0f, 1.0f);
			}
			creatTextbitmapfz(size, 85, 195, 40, 10, true, 1.0f, 1.0f);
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
			printbitmap(bitmap2, 1);
			houtui();
			xiayizhang();
		} else {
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
			dtapi.api.startJob(48, 30, 0);
			dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 257);
			dtapi.api.endJob();
			dtapi.api.commitJob();
		}
	}

	private void printzn165(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		if (BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")) {
			creatPrintbitmap(48, 27);
			int xx;
			int xxx3 = 40;
			while (name.length() * xxx3 > 290) {
				xxx3--;
			}
			xx = 130 + ((290 - name.length() * xxx3) / 2) + 0;
			creatTextbitmapfz(name, xx, 100, xxx3, 10, true, 1.0f, 1.0f);
			creatTextbitmapfz(size, 55, 211, 25, 10, false, 1.0f, 1.0f);
			if (price.length() == 2) {
				creatTextbitmapfz(price, 225, 200, 85, 60, false, 1.0f, 1.0f);
			} else if (price.length() == 3) {
				creatTextbitmapfz(price, 205, 195, 85, 60, false, 1.0f, 1.0f);
			} else if (price.length() == 1) {
				creatTextbitmapfz(price, 250, 200, 85, 60, false, 1.0f, 1.0f);
			} else {
				creatTextbitmapfz(price, 200, 195, 85, 60, false, 1.0f, 1.0f);
			}
			dtapi.api.startJob(48, 27, 0);
			dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 257);
			dtapi.api.endJob();
			dtapi.api.commitJob();
		}
	}

	private void printzn116(String price, String name, String size, String warn, String batch, String fzName,
			String bcName, String date, Activity activity, String productSpec, String batchNumber,
			String productionTime) {
		if (BluetoohPrint.mac[0].toLowerCase().contains("")
				|| BluetoohPrint.mac[0].toLowerCase().contains("")) {
			creatPrintbitmap(48, 26);
			int xx;
			if (name.indexOf("") >= 0) {
				String name1;
				name1 = name.substring(0, name.indexOf(""));
				// Letters and digits count as two thirds of a full-width character.
				int xxx1 = 264;
				int testSize = 33;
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

				xx = 40 + (198 - xxx1) / 2;
				creatTextbitmap2(name1, xx, 100, testSize, 10, false, 1.0f, 1.0f);

				name1 = name.substring(name.indexOf(""));
				xxx1 = 264;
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

				xx = 36 + (198 - xxx1 + testSize * 2) / 2;
				creatTextbitmap2(name1, xx, 132, testSize, 10, false, 1.0f, 1.0f);
			} else {

				int xxx3 = 33;
				xx = 40 + (198 - (name.length() * xxx3)) / 2;
				creatTextbitmap2(name, xx, 115, xxx3, 10, false, 1.0f, 1.0f);
			}
			creatTextbitmap2(size, 40 + (198 - size.length() * 33) / 2, 205, 33, 10, false, 1.0f, 1.0f);
			if (publicdata.printprice == 1) {
				if (publicdata.htselect == 0) {
					if (price.length() == 2) {
						int yjianju = 40;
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

			printbitmap(activity, bitmap2, 1);
		}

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
		if (BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")
				|| BluetoohPrint.mac[0].contains("")) {
			creatPrintbitmap(54, 26);
			int xx;
			if (name.indexOf("") >= 0) {
				name = name.substring(0, name.indexOf(""));
			}

			int xxx1 = 30;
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
			if (xs > 0) {
				xs += 2;
				p = price.substring(0, xs);
			} else {
				p = price;
			}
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

}
