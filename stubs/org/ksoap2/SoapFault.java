package org.ksoap2;

import java.io.IOException;

/** Stand-in for ksoap2 (not served here): a SOAP fault that the service answered. */
public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
