package tallelio.Reelsdownloader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowDownloadManager;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * What the tests share: the site stand-in as its own process, waiting on the main looper, the
 * device's part of DownloadManager, and small media files.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts stubs/web/InstagramStandIn.java on a data folder and waits for its "ready" line.
     */
    public static Process startStandIn(File data) throws IOException {
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/web/InstagramStandIn.java", data.getAbsolutePath(), "target/stub")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null) {
            if (line.equals("ready")) {
                return process;
            }
        }
        fail("the site stand-in did not start");
        return null;
    }

    public static void stop(Process process) throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }

    /**
     * Runs the main looper until the condition holds; background work (AsyncTask, Glide) goes on
     * in real threads meanwhile.
     */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Requests already completed; Robolectric makes new ones for each test. */
    private static final Set<DownloadManager.Request> completed = Collections.newSetFromMap(new WeakHashMap<>());

    public static int completeDownloads(Context context) throws IOException {
        return completeDownloads(context, DownloadManager.STATUS_SUCCESSFUL, false);
    }

    /**
     * The device's part of DownloadManager: ends every enqueued file not ended yet, in the order
     * enqueued or newest first, with the given status, a successful one fetched to its
     * destination, and sends ACTION_DOWNLOAD_COMPLETE with its id. Returns how many it ended.
     */
    public static int completeDownloads(Context context, int status, boolean newestFirst) throws IOException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        List<Long> ids = new ArrayList<>();
        for (long id = 0, seen = 0; seen < manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request != null) {
                seen++;
                if (completed.add(request)) {
                    ids.add(id);
                }
            }
        }
        if (newestFirst) {
            Collections.reverse(ids);
        }
        for (long id : ids) {
            DownloadManager.Request request = manager.getRequest(id);
            shadowOf(request).setStatus(status);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                File destination = new File(shadowOf(request).getDestination().getPath());
                destination.getParentFile().mkdirs();
                try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                    Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ids.size();
    }

    /** Serves the given pages (path to HTML) on a loopback port of its own; stop it when done. */
    public static HttpServer serve(Map<String, String> pages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Writes a one-colour image (.jpg or .png by the name) of the given size.
     */
    public static File image(File folder, String name, int width, int height, int rgb) throws IOException {
        folder.mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(folder, name);
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** The text on the clipboard. */
    public static String clip(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    public static File text(File folder, String name, String content) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
