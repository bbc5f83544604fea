package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2 (not served here): posts a SOAP 1.1 envelope over HTTP and reads the
 * answer into the envelope's bodyIn.
 */
public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String write(SoapSerializationEnvelope envelope) {
        SoapObject body = (SoapObject) envelope.bodyOut;
        String ns = " xmlns=\"" + body.getNamespace() + "\"";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>")
                .append('<').append(body.getName()).append(ns).append('>');
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            // Parameters get no xmlns of their own when dotNet is false, yet they still inherit
            // the method element's default namespace. ksoap2 instead writes the method with a
            // prefix and leaves such parameters unqualified.
            xml.append('<').append(name).append(envelope.dotNet ? ns : "").append('>')
                    .append(escape(String.valueOf(body.getProperty(i)))).append("</").append(name).append('>');
        }
        return xml.append("</").append(body.getName()).append("></soap:Body></soap:Envelope>").toString();
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(write((SoapSerializationEnvelope) envelope).getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        byte[] answer = in == null ? new byte[0] : readAll(in);
        connection.disconnect();
        Element body = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer));
            Node soapBody = document.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            body = soapBody == null ? null : nextElement(soapBody.getFirstChild());
        } catch (Exception e) {
            if (status < 400) throw new IOException("not a SOAP answer", e);
        }
        if (body != null && "Fault".equals(body.getLocalName())) {
            Node reason = body.getElementsByTagName("faultstring").item(0);
            throw new SoapFault(reason == null ? "SOAP fault" : reason.getTextContent());
        }
        if (status >= 400 || body == null) throw new IOException("HTTP " + status + " from " + url);
        SoapObject result = new SoapObject(body.getNamespaceURI(), body.getLocalName());
        for (Element e = nextElement(body.getFirstChild()); e != null; e = nextElement(e.getNextSibling())) {
            // Each answer child is stored as its plain String text, whereas ksoap2 parses such
            // elements into SoapPrimitive values, so only toString gives the same text for both.
            result.addProperty(e.getLocalName(), e.getTextContent());
        }
        envelope.bodyIn = result;
    }

    /** node itself when it is an element, else the next element after it. */
    private static Element nextElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
        return (Element) node;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
