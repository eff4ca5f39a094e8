// Stand-in for the SDK's backend, on 127.0.0.1:8765: /home?app_id=…&user_id=… answers home_<user_id>.json.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class HomeServer {
    public static void main(String[] args) throws IOException {
        start(8765);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/home", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery();
            Path file = Path.of("stubs/server/home_" + query.replaceAll(".*&user_id=(\\w+).*|.*", "$1") + ".json");
            int status = !query.matches(".*&app_id=[^&].*") ? 400 : Files.exists(file) ? 200 : 404;
            byte[] body = status == 200 ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
