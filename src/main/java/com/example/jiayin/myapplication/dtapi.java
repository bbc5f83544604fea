package com.example.jiayin.myapplication;

import standin.DpPrinterApi;

/** DP / EP-18 / EP-28 printers, driven through their maker's SDK (a stand-in in stubs/). */
public class dtapi {
    /** Each printed job reports back through publicdata.printstate, as the link does. */
    public static DpPrinterApi api = new DpPrinterApi(new DpPrinterApi.Callback() {
        @Override
        public void onPrinted() {
            publicdata.printstate = 1;
        }
    });

    /** Opens the printer off the UI thread; once it is open, mypHelper.isConnected is set. */
    public void connectDp(final String name, final String address) {
        new Thread() {
            public void run() {
                if (api.open(name, address)) publicdata.mypHelper.isConnected = true;
            }
        }.start();
    }
}
