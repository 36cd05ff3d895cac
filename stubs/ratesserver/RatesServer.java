/*
 * Stand-in for the exchange-rate server (ExchangeRate-API's open-access endpoint, USD base), which
 * the app cannot reach here. It answers GET <base>/latest with the fields CurrencyRates
 * reads, in the API's JSON shape: the rates from the data file it ships (latest.json, USD = 1), the
 * next update time from this machine's clock (the start of the next UTC day).
 * Start: java stubs/ratesserver/RatesServer.java [port] [rates file]
 */
package ratesserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class RatesServer {

    public static HttpServer start(int port, Path ratesFile) throws IOException {
        // Read once at start and served unchanged, while the real API's rates change with each
        // daily update.
        String rates = new String(Files.readAllBytes(ratesFile), StandardCharsets.UTF_8).trim();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 404;
            String body = "";
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/latest")) {
                long now = System.currentTimeMillis() / 1000;
                long next = now - now % 86400 + 86400;
                status = 200;
                // Only these two fields, unlike the real API's reply, which also carries result,
                // base code and update times.
                body = "{\"time_next_update_unix\":" + next + ",\"rates\":" + rates + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/ratesserver/latest.json");
        HttpServer server = start(port, file);
        System.out.println("Rates stand-in: http://127.0.0.1:" + server.getAddress().getPort() + "/v6/latest");
    }
}
