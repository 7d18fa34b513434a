// Stand-in for the maker's feedback server: keeps each feedback it receives, in memory and in a file.
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * POST /feedback stores the request body (one feedback, JSON) and answers 200; GET /feedback
 * answers every stored feedback, one a line. Run: java -cp target/classes feedbackserver.FeedbackServer [port] [file]
 */
public final class FeedbackServer {
    private final HttpServer server;
    private final File file;
    private final List<String> received = new ArrayList<>();

    public FeedbackServer(int port, File file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feedback", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File file = new File(args.length > 1 ? args[1] : "feedback.jsonl");
        FeedbackServer server = new FeedbackServer(port, file);
        System.out.println("Feedback server on http://localhost:" + server.getPort() + "/feedback, keeping " + file.getAbsolutePath());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = read(exchange.getRequestBody()).replace('\n', ' ');
            synchronized (this) {
                received.add(body);
                if (file != null) {
                    try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8, true)) {
                        writer.write(body + "\n");
                    }
                }
            }
            answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            answer = String.join("\n", getReceived()).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 405;
            answer = new byte[0];
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
