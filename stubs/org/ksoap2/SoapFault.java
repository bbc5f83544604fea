package org.ksoap2;

import java.io.IOException;

/** Stand-in for ksoap2 (not served here): a SOAP fault that the service answered. */
public class SoapFault extends IOException {
    public final String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
