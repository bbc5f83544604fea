package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the DP / EP-18 / EP-28 printer maker's SDK, which can't be had here. It opens the
 * link through Android's Bluetooth and keeps each committed job's bitmap in {@link #jobs} so a run
 * can see what was printed; it draws nothing and sends no printer data.
 */
public class DpPrinterApi {
    public interface Callback {
        void onPrinted();
    }

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final List<Bitmap> jobs = new ArrayList<Bitmap>();
    public volatile BluetoothSocket socket;
    private final Callback callback;
    private Bitmap page;

    public DpPrinterApi(Callback callback) {
        this.callback = callback;
    }

    public boolean open(String name, String address) {
        try {
            BluetoothSocket link = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            link.connect();
            socket = link;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts a label of width x height millimetres, turned by orientation degrees. */
    public boolean startJob(double width, double height, int orientation) {
        page = null;
        return socket != null;
    }

    public boolean drawBitmapWithThreshold(Bitmap bitmap, double x, double y, double width, double height, int threshold) {
        page = bitmap;
        return page != null;
    }

    public boolean endJob() {
        return page != null;
    }

    /** Prints the job: keeps its bitmap and reports it printed. */
    public boolean commitJob() {
        if (socket == null || page == null) return false;
        synchronized (jobs) {
            jobs.add(page);
        }
        page = null;
        callback.onPrinted();
        return true;
    }
}
