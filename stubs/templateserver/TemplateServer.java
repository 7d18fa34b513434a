// Stand-in for the template server: serves categories, template pages, backgrounds, thumbnails and zips from the template folders in stubs/templates.
package templateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Each folder under the root with a template.properties is one item (kind=template or
 * background); categories.txt holds "id|name|key" lines and colors.txt one colour a line.
 * Start: java -cp target/classes templateserver.TemplateServer [port] [root]
 */
public final class TemplateServer {
    private final File root;

    private TemplateServer(File root) {
        this.root = root;
    }

    public static HttpServer start(int port, File root) throws IOException {
        TemplateServer server = new TemplateServer(root);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::handle);
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8690;
        File root = new File(args.length > 1 ? args[1] : "stubs/templates");
        start(port, root);
        System.out.println("template server on http://127.0.0.1:" + port + " serving " + root.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.equals("/categories")) {
                List<String> items = new ArrayList<>();
                for (String line : lines("categories.txt")) {
                    String[] f = line.split("\\|");
                    items.add("{\"id\":" + f[0] + ",\"name\":" + q(f[1]) + ",\"key\":" + q(f[2]) + "}");
                }
                json(exchange, "{\"status\":\"ok\",\"data\":[" + String.join(",", items) + "]}");
            } else if (path.equals("/templates")) {
                List<String> beans = beans("template", query.get("category_id"), base);
                int perPage = Integer.parseInt(query.getOrDefault("per_page", "20"));
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int from = Math.min((page - 1) * perPage, beans.size());
                int to = Math.min(from + perPage, beans.size());
                json(exchange, "{\"status\":\"ok\",\"data\":{\"current_page\":" + page + ",\"last_page\":"
                        + Math.max(1, (beans.size() + perPage - 1) / perPage) + ",\"per_page\":" + perPage
                        + ",\"total\":" + beans.size() + ",\"data\":[" + String.join(",", beans.subList(from, to)) + "]}}");
            } else if (path.equals("/backgrounds/colors")) {
                List<String> colors = new ArrayList<>();
                for (String line : lines("colors.txt")) {
                    colors.add(q(line));
                }
                json(exchange, "{\"status\":\"ok\",\"data\":{\"data\":{\"color\":[" + String.join(",", colors) + "]}}}");
            } else if (path.equals("/backgrounds/images")) {
                json(exchange, "{\"status\":\"ok\",\"data\":[" + String.join(",", beans("background", query.get("category_id"), base)) + "]}");
            } else if (path.startsWith("/files/")) {
                File file = new File(root, path.substring("/files/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
            } else if (path.startsWith("/zips/") && path.endsWith(".zip")) {
                File folder = new File(root, path.substring("/zips/".length(), path.length() - 4));
                if (!new File(folder, "template.properties").isFile()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/zip", zip(folder));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The items of one kind as DataBean JSON, sorted by sort then id. An empty, negative or
     * missing category id takes every category.
     */
    private List<String> beans(String kind, String categoryId, String base) throws IOException {
        File[] folders = root.listFiles(f -> new File(f, "template.properties").isFile());
        List<Properties> items = new ArrayList<>();
        for (File folder : folders == null ? new File[0] : folders) {
            Properties p = new Properties();
            try (Reader in = Files.newBufferedReader(new File(folder, "template.properties").toPath(), StandardCharsets.UTF_8)) {
                p.load(in);
            }
            p.setProperty("id", folder.getName());
            boolean allCategories = categoryId == null || categoryId.isEmpty() || categoryId.startsWith("-");
            if (kind.equals(p.getProperty("kind", "template")) && (allCategories || categoryId.equals(p.getProperty("category")))) {
                items.add(p);
            }
        }
        items.sort(Comparator.comparingInt((Properties p) -> Integer.parseInt(p.getProperty("sort", "0"))).thenComparing(p -> p.getProperty("id")));
        Map<String, String> categoryNames = new HashMap<>();
        for (String line : lines("categories.txt")) {
            String[] f = line.split("\\|");
            categoryNames.put(f[0], f[1]);
        }
        List<String> out = new ArrayList<>();
        for (Properties p : items) {
            String id = p.getProperty("id");
            int[] size = pngSize(new File(root, id + "/background.png"));
            String thumbnail = new File(root, id + "/thumbnail.png").isFile() ? "thumbnail.png" : "background.png";
            String category = p.getProperty("category", "0");
            out.add("{\"id\":" + q(id) + ",\"title\":" + q(p.getProperty("title", id)) + ",\"title_cn\":" + q(p.getProperty("title_cn", id))
                    + ",\"category\":" + q(categoryNames.getOrDefault(category, "")) + ",\"category_cn\":" + category
                    + ",\"sort\":" + p.getProperty("sort", "0") + ",\"ads_unlock\":" + p.getProperty("ads_unlock", "0")
                    + ",\"thumbnail_url\":" + q(base + "/files/" + id + "/" + thumbnail)
                    + ",\"thumbnail_origin_url\":" + q(base + "/files/" + id + "/background.png")
                    + ",\"template_url\":" + q(base + "/zips/" + id + ".zip")
                    + ",\"extends\":{\"original\":{\"width\":" + size[0] + ",\"height\":" + size[1] + "},\"thumbnail\":{\"width\":"
                    + size[0] + ",\"height\":" + size[1] + "},\"size_rate\":" + (size[1] == 0 ? 1 : size[0] * 1.0 / size[1]) + "}}");
        }
        return out;
    }

    /** Width and height from a PNG's header; 0, 0 when the file is missing. */
    private static int[] pngSize(File png) throws IOException {
        if (!png.isFile()) {
            return new int[]{0, 0};
        }
        byte[] b = Arrays.copyOf(Files.readAllBytes(png.toPath()), 24);
        return new int[]{(b[16] & 0xff) << 24 | (b[17] & 0xff) << 16 | (b[18] & 0xff) << 8 | (b[19] & 0xff),
                (b[20] & 0xff) << 24 | (b[21] & 0xff) << 16 | (b[22] & 0xff) << 8 | (b[23] & 0xff)};
    }

    /** The folder's files but template.properties, flat in one zip. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && !file.getName().equals("template.properties")) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private List<String> lines(String name) throws IOException {
        File file = new File(root, name);
        List<String> out = new ArrayList<>();
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    out.add(line.trim());
                }
            }
        }
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
