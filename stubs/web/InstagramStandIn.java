// Stand-in for www.instagram.com, for tests only: the real site cannot be reached here.
// Serves post pages (/p/<code>/, /reel/<code>/), profile pages (/<username>/) and their media
// (/media/<folder>/<file>) from a local data folder over HTTPS on 127.0.0.1:443, with a
// self-signed certificate, in the shape the app's scrapers (JsoupTask, JsoupTask_profile) read:
// a page whose "window._sharedData = {...};</script>" JSON holds entry_data.
// Not part of the app. JDK 17 only; run from the repo root as its own process:
//   java stubs/web/InstagramStandIn.java <data folder> [<key folder>, default target/stub]
// and point the client JVM at it with
//   -Djdk.net.hosts.file=stubs/hosts
//   -Djavax.net.ssl.trustStore=<key folder>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
//
// Data folder: one sub-folder per post code and one per profile name.
//   <data>/<code>/post.properties      username, full_name, is_private (true/false), caption
//                                      (optional), profile_pic (optional file name in the same
//                                      folder), width/height (optional, used for .mp4, default
//                                      640x640)
//   <data>/<code>/*.jpg|*.jpeg|*.png|*.mp4   the media, in name order (the profile_pic file is not
//                                      media). One image: GraphImage, one .mp4: GraphVideo,
//                                      several files: GraphSidecar.
//   <data>/<name>/profile.properties   username, full_name, biography, profile_pic (file name in
//                                      that folder)
// Any other page answers 200 with an empty entry_data. Properties files are read as UTF-8.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class InstagramStandIn {
    private static final String HOST = "www.instagram.com";
    private static final String ORIGIN = "https://" + HOST;
    private static final String PASSWORD = "changeit";
    private static final String ALIAS = "stub";
    private static final int DEFAULT_SIDE = 640;

    private final Path data;

    private InstagramStandIn(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java stubs/web/InstagramStandIn.java <data folder> [<key folder>]");
            System.exit(2);
        }
        if (args.length == 2 && args[0].equals("--keys")) {
            // Only makes the certificate, so that the build has it before any client JVM starts.
            ensureKeys(Paths.get(args[1]).toAbsolutePath());
            return;
        }
        if (!Files.isDirectory(Paths.get(args[0]))) {
            System.err.println("not a folder: " + args[0]);
            System.exit(2);
        }
        Path data = Paths.get(args[0]).toRealPath();
        Path keys = Paths.get(args.length > 1 ? args[1] : "target/stub").toAbsolutePath();
        ensureKeys(keys);

        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keys.resolve("keystore.p12"))));
        ExecutorService pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        InstagramStandIn site = new InstagramStandIn(data);
        server.createContext("/", site::handle);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop(0);
            pool.shutdownNow();
        }));
        server.start();
        System.out.println("ready");
        System.out.flush();
    }

    // ---------------------------------------------------------------- certificate

    /**
     * Makes keystore.p12 (self-signed key for www.instagram.com) when missing, and truststore.p12
     * (its certificate) plus stub.pem (the same certificate, for curl --cacert) when missing.
     */
    private static void ensureKeys(Path dir) throws Exception {
        Path keystore = dir.resolve("keystore.p12");
        Path truststore = dir.resolve("truststore.p12");
        Path pem = dir.resolve("stub.pem");
        Files.createDirectories(dir);
        try {
            if (!Files.exists(keystore)) {
                Files.deleteIfExists(truststore);
                Files.deleteIfExists(pem);
                keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                        "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                        "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
            }
            if (!Files.exists(truststore)) {
                Files.deleteIfExists(pem);
                keytool("-exportcert", "-rfc", "-alias", ALIAS, "-file", pem.toString(),
                        "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
                keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", pem.toString(),
                        "-keystore", truststore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
            }
        } catch (Exception e) {
            // Leave no half-made set behind, so the next start makes all of it again.
            Files.deleteIfExists(keystore);
            Files.deleteIfExists(truststore);
            Files.deleteIfExists(pem);
            throw e;
        }
    }

    /** Runs the JDK's own keytool; its output goes to stderr so stdout only carries "ready". */
    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        byte[] output = process.getInputStream().readAllBytes();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new IOException("keytool timed out: " + args[0]);
        }
        System.err.write(output);
        System.err.flush();
        if (process.exitValue() != 0) {
            throw new IOException("keytool " + args[0] + " failed with exit code " + process.exitValue());
        }
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (var in = Files.newInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(exchange, 405, "text/plain; charset=utf-8", "method not allowed\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // getPath() is already percent-decoded and has no query.
            List<String> segments = Arrays.stream(exchange.getRequestURI().getPath().split("/"))
                    .filter(s -> !s.isEmpty())
                    .collect(Collectors.toList());
            if (segments.stream().anyMatch(s -> s.equals(".") || s.equals("..") || s.indexOf('\0') >= 0)) {
                notFound(exchange);
                return;
            }
            if (!segments.isEmpty() && segments.get(0).equals("media")) {
                serveMedia(exchange, segments);
                return;
            }
            String entryData = "{}";
            if (segments.size() == 2 && (segments.get(0).equals("p") || segments.get(0).equals("reel"))) {
                Path folder = data.resolve(segments.get(1));
                if (Files.isRegularFile(folder.resolve("post.properties"))) {
                    entryData = postEntryData(folder);
                }
            } else if (segments.size() == 1) {
                Path folder = data.resolve(segments.get(0));
                if (Files.isRegularFile(folder.resolve("profile.properties"))) {
                    entryData = profileEntryData(folder);
                }
            }
            send(exchange, 200, "text/html; charset=utf-8", page(entryData).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("stand-in: " + exchange.getRequestURI() + ": " + e);
            try {
                send(exchange, 500, "text/plain; charset=utf-8", (e + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // Headers were already sent; the client sees a cut response.
            }
        } finally {
            exchange.close();
        }
    }

    /** /media/<folder>/<file>: the file's bytes, for known media extensions inside the data folder only. */
    private void serveMedia(HttpExchange exchange, List<String> segments) throws IOException {
        if (segments.size() != 3 || contentType(segments.get(2)) == null) {
            notFound(exchange);
            return;
        }
        Path file;
        try {
            file = data.resolve(segments.get(1)).resolve(segments.get(2)).normalize();
            if (!Files.isRegularFile(file) || !file.toRealPath().startsWith(data)) {
                notFound(exchange);
                return;
            }
        } catch (InvalidPathException e) {
            notFound(exchange);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(segments.get(2)));
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(Files.size(file)));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Media types by lower-case extension; null means "not media". */
    private static String contentType(String name) {
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        return null;
    }

    // ---------------------------------------------------------------- pages

    /**
     * A page the app's scraper slices: the JSON sits between "window._sharedData = " and ";</script>",
     * after an earlier inline script that ends the same way, as pages with several scripts do.
     */
    private static String page(String entryData) {
        return "<!DOCTYPE html>\n<html lang=\"en\"><head><meta charset=\"utf-8\"><title>Instagram</title>\n"
                + "<script type=\"text/javascript\">document.documentElement.className = \"js\";</script></head>\n<body>\n"
                + "<script type=\"text/javascript\">window._sharedData = {\"entry_data\":" + entryData + "};</script>\n"
                + "</body></html>\n";
    }

    private String postEntryData(Path folder) throws IOException {
        Properties props = load(folder.resolve("post.properties"));
        String code = folder.getFileName().toString();
        String profilePic = props.getProperty("profile_pic", "").trim();
        List<String> files;
        try (Stream<Path> list = Files.list(folder)) {
            files = list.filter(Files::isRegularFile)
                    .map(p -> p.getFileName().toString())
                    .filter(n -> contentType(n) != null && !n.equals(profilePic))
                    .sorted()
                    .collect(Collectors.toList());
        }
        if (files.isEmpty()) {
            throw new IOException("post folder " + code + " has no .jpg/.jpeg/.png/.mp4 media");
        }
        int[] fallback = {intProp(props, "width"), intProp(props, "height")};
        List<String> nodes = new ArrayList<>();
        for (String file : files) {
            nodes.add(mediaNode(folder, file, fallback));
        }

        String owner = "{\"username\":" + q(props.getProperty("username", ""))
                + ",\"full_name\":" + q(props.getProperty("full_name", ""))
                + ",\"profile_pic_url\":" + q(profilePic.isEmpty() ? "" : mediaUrl(code, profilePic))
                + ",\"is_private\":" + Boolean.parseBoolean(props.getProperty("is_private", "false").trim()) + "}";
        String caption = props.getProperty("caption", "");
        String captionEdges = caption.isEmpty() ? "[]" : "[{\"node\":{\"text\":" + q(caption) + "}}]";

        StringBuilder media = new StringBuilder("{");
        String first = nodes.get(0);
        if (files.size() == 1) {
            // The single node already carries __typename, display_url, video_url and dimensions.
            media.append(first, 1, first.length() - 1);
        } else {
            media.append("\"__typename\":\"GraphSidecar\"");
            media.append(",\"display_url\":").append(q(mediaUrl(code, files.get(0))));
            media.append(",\"dimensions\":").append(dimensions(folder, files.get(0), fallback));
            media.append(",\"edge_sidecar_to_children\":{\"edges\":[");
            media.append(nodes.stream().map(n -> "{\"node\":" + n + "}").collect(Collectors.joining(",")));
            media.append("]}");
        }
        media.append(",\"owner\":").append(owner);
        media.append(",\"edge_media_to_caption\":{\"edges\":").append(captionEdges).append("}");
        media.append("}");
        return "{\"PostPage\":[{\"graphql\":{\"shortcode_media\":" + media + "}}]}";
    }

    /**
     * One media item. A video has no separate thumbnail here, so its display_url is the video
     * itself.
     */
    private String mediaNode(Path folder, String file, int[] fallback) {
        String code = folder.getFileName().toString();
        boolean video = file.endsWith(".mp4");
        String url = q(mediaUrl(code, file));
        return "{\"__typename\":\"" + (video ? "GraphVideo" : "GraphImage") + "\""
                + ",\"is_video\":" + video
                + ",\"display_url\":" + url
                + (video ? ",\"video_url\":" + url : "")
                + ",\"dimensions\":" + dimensions(folder, file, fallback) + "}";
    }

    /** Image sizes come from the file; .mp4 (and unreadable images) use width/height from post.properties, else 640. */
    private static String dimensions(Path folder, String file, int[] fallback) {
        int width = fallback[0] > 0 ? fallback[0] : DEFAULT_SIDE;
        int height = fallback[1] > 0 ? fallback[1] : DEFAULT_SIDE;
        if (!file.endsWith(".mp4")) {
            try {
                BufferedImage image = ImageIO.read(folder.resolve(file).toFile());
                if (image != null) {
                    width = image.getWidth();
                    height = image.getHeight();
                } else {
                    System.err.println("stand-in: cannot read image size of " + folder.resolve(file));
                }
            } catch (IOException e) {
                System.err.println("stand-in: cannot read image size of " + folder.resolve(file) + ": " + e);
            }
        }
        return "{\"height\":" + height + ",\"width\":" + width + "}";
    }

    private String profileEntryData(Path folder) throws IOException {
        Properties props = load(folder.resolve("profile.properties"));
        String name = folder.getFileName().toString();
        String pic = props.getProperty("profile_pic", "").trim();
        String picUrl = pic.isEmpty() ? "" : mediaUrl(name, pic);
        String user = "{\"username\":" + q(props.getProperty("username", name))
                + ",\"full_name\":" + q(props.getProperty("full_name", ""))
                + ",\"biography\":" + q(props.getProperty("biography", ""))
                + ",\"profile_pic_url\":" + q(picUrl)
                + ",\"profile_pic_url_hd\":" + q(picUrl) + "}";
        return "{\"ProfilePage\":[{\"graphql\":{\"user\":" + user + "}}]}";
    }

    private static Properties load(Path file) throws IOException {
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            props.load(in);
        }
        return props;
    }

    private static int intProp(Properties props, String key) {
        try {
            return Integer.parseInt(props.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- encoding

    private static String mediaUrl(String folder, String file) {
        return ORIGIN + "/media/" + pathSegment(folder) + "/" + pathSegment(file);
    }

    /** Percent-encodes a URL path segment (UTF-8), keeping only unreserved characters. */
    private static String pathSegment(String s) {
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '.' || c == '_' || c == '~') {
                out.append((char) c);
            } else {
                out.append('%').append(String.format(Locale.ROOT, "%02X", c));
            }
        }
        return out.toString();
    }

    /**
     * A JSON string literal. Besides the JSON escapes, '<', '>' and '&' are written as \\u00XX so
     * no text can end the script element early, and U+2028/U+2029 so the script stays valid JS.
     * Other non-ASCII passes through as UTF-8.
     */
    private static String q(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                        out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }
}
