// Stand-in for the game's servers (its API at api.php, the server events, the events CSV, the
// consent server): a small HTTP server on 127.0.0.1. It keeps every request it gets and answers
// each path with what a test or the example put in it for that path, or 404 when nothing was.
// Starting it points the app's server setting (the system property "lorrafen.server") at it.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class GameServer implements AutoCloseable {

    /** A request as it came: method, path, query, headers (names in lower case) and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body as text, unzipped when it was sent gzip-encoded. */
        public String text() {
            try {
                byte[] bytes = body;
                if ("gzip".equals(headers.get("content-encoding"))) bytes = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
                return new String(bytes, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    private static final class Answer {
        final String bodyContains;
        final int code;
        final String body;
        final String[] headers;

        Answer(String bodyContains, int code, String body, String[] headers) {
            this.bodyContains = bodyContains;
            this.code = code;
            this.body = body;
            this.headers = headers;
        }
    }

    private final HttpServer server;
    private final String previousSetting = System.getProperty("lorrafen.server");
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Deque<Answer>> answers = new HashMap<>();

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and points the app's server setting at it. */
    public static GameServer start() {
        try {
            GameServer gameServer = new GameServer();
            System.setProperty("lorrafen.server", gameServer.url());
            return gameServer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Answers the path with this code, body and headers (name, value, ...). Answers given for one
     * path are used in turn; the last one stays.
     */
    public synchronized GameServer answer(String path, int code, String body, String... headers) {
        return answerWhen(path, null, code, body, headers);
    }

    /**
     * As answer, for the requests to the path whose body holds the given text (a form field's
     * value, say); these come before the path's other answers.
     */
    public synchronized GameServer answerWhen(String path, String bodyContains, int code, String body, String... headers) {
        answers.computeIfAbsent(path, p -> new ArrayDeque<>()).addLast(new Answer(bodyContains, code, body, headers));
        return this;
    }

    /** The requests to the path so far. */
    public synchronized List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) if (request.path.equals(path)) found.add(request);
        return found;
    }

    /** Waits up to the timeout for the count-th request to the path, and returns it. */
    public Request await(String path, int count, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            List<Request> found = requests(path);
            if (found.size() >= count) return found.get(count - 1);
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no request " + count + " to " + path + "; got " + requestsSoFar());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized List<Request> requestsSoFar() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                headers, readAll(exchange.getRequestBody()));
        Answer answer = null;
        synchronized (this) {
            requests.add(request);
            Deque<Answer> queue = answers.get(path);
            if (queue != null) answer = take(queue, request.text());
        }
        if (answer == null) answer = new Answer(null, 404, "", new String[0]);
        for (int i = 0; i + 1 < answer.headers.length; i += 2) exchange.getResponseHeaders().add(answer.headers[i], answer.headers[i + 1]);
        byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The first answer whose body text matches, or else the first plain one; the last of each kind stays. */
    private static Answer take(Deque<Answer> queue, String text) {
        Answer found = null;
        for (Answer a : queue) if (a.bodyContains != null && text.contains(a.bodyContains)) { found = a; break; }
        if (found == null) for (Answer a : queue) if (a.bodyContains == null) { found = a; break; }
        if (found == null) return null;
        boolean another = false;
        for (Answer a : queue) if (a != found && java.util.Objects.equals(a.bodyContains, found.bodyContains)) another = true;
        if (another) queue.remove(found);
        return found;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        if (url().equals(System.getProperty("lorrafen.server"))) {
            if (previousSetting == null) System.clearProperty("lorrafen.server");
            else System.setProperty("lorrafen.server", previousSetting);
        }
    }
}
