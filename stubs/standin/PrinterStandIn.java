package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Bluetooth label printer, for runs and tests under Robolectric: on the app's
 * link it takes everything the app writes (so the writer never blocks), keeps it, and once the
 * app has been quiet for a moment after a label, answers one status byte, as the printer does
 * when a label is done.
 */
public class PrinterStandIn extends Thread {
    private static final long QUIET_MS = 40;
    private final InputStream fromApp;
    private final OutputStream toApp;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile int labels;

    public PrinterStandIn(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        long last = 0;
        try {
            while (!isInterrupted()) {
                int n = fromApp.available();
                if (n > 0) {
                    n = fromApp.read(buffer, 0, Math.min(n, buffer.length));
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                    // A writer waiting for room in a full pipe is woken by this, not by the read.
                    synchronized (fromApp) {
                        fromApp.notifyAll();
                    }
                    last = System.currentTimeMillis();
                } else if (last != 0 && System.currentTimeMillis() - last > QUIET_MS) {
                    last = 0;
                    labels++;
                    toApp.write(1);
                    toApp.flush();
                } else {
                    Thread.sleep(5);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the link closed
        }
    }

    /** How many labels have been answered. */
    public int labels() {
        return labels;
    }

    /** Every byte the app has written so far. */
    public byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }
}
