// Stands in for the app's own server (home banner, ad shuffle configuration, app wall, house-ad
// "more apps" list), which cannot be reached from here. It is started by the host (the launcher or
// a test), never by the app: it answers each action, e.g. /shuffleClient/getShuffleInfo.htm, with
// the JSON file beside it named after the action (shuffleClient_getShuffleInfo.json), and serves
// the images under img/ at /img/. "{server}" in a data file becomes this server's base URL.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppServer {
    private final HttpServer http;
    private final File dataDir;

    private AppServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        http.start();
    }

    /**
     * Starts the server on this machine's loopback address at port (0 picks a free port) with the
     * data files of stubs/server under the working directory (the project's root).
     */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port, new File("stubs/server"));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        InputStream request = exchange.getRequestBody();
        while (request.read() != -1) {
            // the request is read through; every answer comes from the data files
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/img/")) {
            File image = new File(new File(dataDir, "img"), new File(path).getName());
            if (image.isFile()) {
                body = Files.readAllBytes(image.toPath());
                type = "image/png";
            }
        } else if (path.endsWith(".htm")) {
            String name = path.substring(1, path.length() - ".htm".length()).replace('/', '_');
            File data = new File(dataDir, new File(name).getName() + ".json");
            if (data.isFile()) {
                String json = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
                body = json.replace("{server}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
