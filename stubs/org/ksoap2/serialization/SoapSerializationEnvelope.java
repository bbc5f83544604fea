package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** Stand-in for ksoap2 (not served here): the envelope that HttpTransportSE sends and fills. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services want the method's namespace on each parameter too. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the answer: the method's result. */
    public Object getResponse() {
        SoapObject answer = (SoapObject) bodyIn;
        return answer == null || answer.getPropertyCount() == 0 ? null : answer.getProperty(0);
    }
}
