package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the shop's web service WebService.asmx (namespace http://tempuri.org/), which can't
 * be had here: a SOAP 1.1 server on this machine. GetSmokeData answers an account's cigarette rows
 * from its data file (tab-separated: account, code, carton code, name, box price, carton price,
 * origin, specification, unit, type, tar, carton unit); Usergood_save, UplatePrintCount and
 * Feedback append what they receive, one "method TAB data" line each, to the received file.
 * Start: java standin.WebServiceStandIn [port] [data file] [received file]
 */
public class WebServiceStandIn {
    static final String NS = "http://tempuri.org/";
    private final HttpServer server;
    private final Path dataFile;
    private final Path receivedFile;

    public WebServiceStandIn(int port, Path dataFile, Path receivedFile) throws IOException {
        this.dataFile = dataFile;
        this.receivedFile = receivedFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/WebService.asmx", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/WebService.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = "";
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes()));
            Node call = request.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0).getFirstChild();
            while (call.getNodeType() != Node.ELEMENT_NODE) call = call.getNextSibling();
            method = call.getLocalName();
            String argument = call.getFirstChild() == null ? "" : call.getFirstChild().getTextContent();
            String result;
            if (method.equals("GetSmokeData")) {
                result = rows(argument);
            } else if (method.equals("Usergood_save") || method.equals("UplatePrintCount") || method.equals("Feedback")) {
                record(method, argument);
                result = "ok";
            } else {
                answer(exchange, 500, fault("unknown method " + method));
                return;
            }
            answer(exchange, 200, "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response>");
        } catch (Exception e) {
            answer(exchange, 500, fault(method + ": " + e));
        }
    }

    /** The rows of this account, without the account column, one a line. */
    private String rows(String account) throws IOException {
        List<String> rows = new ArrayList<String>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            int tab = line.indexOf('\t');
            if (tab > 0 && line.substring(0, tab).equalsIgnoreCase(account)) rows.add(line.substring(tab + 1));
        }
        return String.join("\n", rows);
    }

    private synchronized void record(String method, String data) throws IOException {
        String line = method + "\t" + data.replace('\n', ' ') + "\n";
        Files.write(receivedFile, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String fault(String reason) {
        return "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(reason) + "</faultstring></soap:Fault>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/webservice-data.txt");
        Path received = Paths.get(args.length > 2 ? args[2] : "target/webservice-received.txt");
        WebServiceStandIn service = new WebServiceStandIn(port, data, received);
        System.out.println("WebService.asmx stand-in at " + service.url() + ", writing to " + received.toAbsolutePath());
    }
}
