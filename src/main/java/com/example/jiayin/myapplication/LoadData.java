/*
 * Wraps the SOAP web service at publicdata.serviceUrl. call builds a SOAP 1.1 request with one
 * named parameter and returns the response as text. getSmokeData and UplatePrintCount1 each run it
 * on a new worker thread. getSmokeData parses the answer as one item per line with tab-separated
 * fields, saves the items through saveData and reports to the handler. UplatePrintCount1 only logs
 * failures.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;
import android.os.Handler;

import com.example.jiayin.tools.LoadDialog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls to the web service (publicdata.serviceUrl). Downloads answer the handler with message 0
 * on success and 1 on any failure.
 */
public class LoadData {
    static final String NAMESPACE = "http://tempuri.org/";
    private final Activity activity;
    private final Handler handler;

    public LoadData(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Calls a web method with one parameter and gives its result as text. */
    static String call(String method, String parameter, String value) throws IOException {
        SoapObject rpc = new SoapObject(NAMESPACE, method);
        rpc.addProperty(parameter, value);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the parameters in the namespace-qualified form that ASP.NET
        // services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        // The SOAPAction is the namespace followed by the method name.
        new HttpTransportSE(publicdata.serviceUrl).call(NAMESPACE + method, envelope);
        Object result = envelope.getResponse();
        // A null response becomes an empty string. getSmokeData parses that into no rows and so
        // treats it as a failure.
        return result == null ? "" : result.toString();
    }

    /** Fetches the account's cigarettes on a worker thread, stores them and puts them in Data. */
    public void getSmokeData(final String code) {
        LoadDialog.show(activity, "正在下载数据，请稍候...");
        new Thread() {
            public void run() {
                try {
                    List<smokeClass> rows = new ArrayList<smokeClass>();
                    for (String line : call("GetSmokeData", "code", code).split("\n")) {
                        // The -1 limit keeps trailing empty fields, so a line ending in empty
                        // columns still has 11 fields. Lines with fewer fields, such as a blank
                        // last line, are skipped, and fields past the eleventh are ignored.
                        String[] f = line.split("\t", -1);
                        if (f.length < 11) continue;
                        smokeClass item = new smokeClass();
                        item.setCode(f[0]);
                        item.settiaocode(f[1]);
                        item.setName(f[2]);
                        item.setPrice(f[3]);
                        item.settiaoprice(f[4]);
                        item.setMadeaddress(f[5]);
                        item.setSpecification(f[6]);
                        item.setUnit(f[7]);
                        item.settype(f[8]);
                        item.setjiaoyou(f[9]);
                        item.settiaounit(f[10]);
                        rows.add(item);
                    }
                    // An answer with no usable line counts as a failure, so the stored cigarettes
                    // are not replaced by an empty list.
                    if (rows.isEmpty()) throw new IOException("no cigarettes for " + code);
                    // Data.smokeData takes whatever save_smoke_data returns, not the parsed rows
                    // directly.
                    Data.smokeData = saveData.save_smoke_data(activity, rows);
                    // Sent from the worker thread, but handled on the thread of the handler's
                    // looper.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the network, the parse or the save, sends message 1.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /** Sends the print totals (saveData.read_from_database) on a worker thread. */
    public void UplatePrintCount1(final String counts) {
        new Thread() {
            public void run() {
                try {
                    call("UplatePrintCount", "data", counts);
                } catch (Exception e) {
                    // Failures are only logged. The caller is not told, and the totals are not
                    // sent again.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
