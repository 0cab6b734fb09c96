// Stand-in for the game's backend server, not the server itself: a loopback HTTP server for runs
// and tests.
package gamebackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logs every request (method, path, Authorization, query or body) to stdout and to log, and answers
 * any path with {"code":200,"data":{"ecpmJb":E,"advertisingStatus":S}}.
 * From the command line: java -cp target/classes gamebackend.GameBackend [port] [ecpmJb] [status]
 */
public class GameBackend {
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final byte[] answer;

    private GameBackend(int port, int ecpmJb, int advertisingStatus) throws IOException {
        answer = ("{\"code\":200,\"data\":{\"ecpmJb\":" + ecpmJb + ",\"advertisingStatus\":"
                + advertisingStatus + "}}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Port 0 takes a free one.
     */
    public static GameBackend start(int port, int ecpmJb, int advertisingStatus) throws IOException {
        return new GameBackend(port, ecpmJb, advertisingStatus);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " Authorization:" + exchange.getRequestHeaders().getFirst("Authorization")
                + " " + (body.isEmpty() ? exchange.getRequestURI().getQuery() : body);
        System.out.println("GameBackend " + line);
        log.add(line);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        GameBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 100,
                args.length > 2 ? Integer.parseInt(args[2]) : 1);
        System.out.println("GameBackend listening on " + backend.url());
    }
}
