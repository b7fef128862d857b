/*
 * Stand-in for the servers the app calls, which can't be had here: the HERE weather report
 * (https://weather.cit.api.here.com/weather/1.0/report.json) and the IMD satellite image hosts
 * (https://www.imdkolkata.gov.in, http://satellite.imd.gov.in). One handler on 127.0.0.1:443 and
 * 127.0.0.1:80 serves them all; the build's hosts file points those names here and its trust store
 * trusts the certificate that the build made. No key is made or checked.
 *
 * GET /weather/1.0/report.json?latitude=..&longitude=.. answers the nearest station of the table
 * below as observations.location[0].observation[0], with feedCreation the current UTC time; no or
 * unreadable latitude or longitude gives 400. GET of a .jpg or .png path answers a small plain
 * image, its colour from the name, except .jpg under -Dstandin=weather (the image hosts down).
 * Anything else gives 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServers {

    /** Kept in the system properties, which every Robolectric sandbox of the JVM shares. */
    private static final String RUNNING = "standin.servers";

    /** city;state;country;latitude;longitude;temperature;description;high;low;wind speed;wind;icon */
    private static final String[] STATIONS = {
            "Kolkata;West Bengal;India;22.57;88.36;27.4;Haze;29.0;17.5;7.4;North;haze",
            "Delhi;Delhi;India;28.61;77.21;16.2;Fog;21.0;7.8;5.6;North West;fog",
            "Mumbai;Maharashtra;India;19.08;72.88;30.6;Partly cloudy;32.0;21.1;12.9;West;partly_cloudy",
            "Chennai;Tamil Nadu;India;13.08;80.27;26.3;Light rain;28.5;23.0;18.5;North East;light_rain",
            "Bengaluru;Karnataka;India;12.97;77.59;23.1;Clear;27.0;15.2;11.1;East;clear",
            "Guwahati;Assam;India;26.14;91.74;21.8;Mostly sunny;25.4;11.6;4.8;South West;sunny",
    };

    private StandInServers() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        char[] password = System.getProperty("standin.password").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpServer[] servers = {https, http};
        for (HttpServer server : servers) {
            server.createContext("/", StandInServers::handle);
            server.start();
        }
        System.getProperties().put(RUNNING, servers);
    }

    public static synchronized void stop() {
        HttpServer[] servers = (HttpServer[]) System.getProperties().remove(RUNNING);
        if (servers != null) {
            for (HttpServer server : servers) {
                server.stop(0);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body = new byte[0];
        // The host is never looked at, so every name pointed here gets the same answers, unlike
        // the real hosts, which each serve only their own paths.
        if (path.equals("/weather/1.0/report.json")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            try {
                // Only latitude and longitude are read; the HERE service also needs the product
                // parameter and app credentials and refuses a request without them, but here they
                // are ignored.
                Map<String, String> query = query(exchange.getRequestURI().getQuery());
                body = report(Double.parseDouble(query.get("latitude")),
                        Double.parseDouble(query.get("longitude"))).getBytes(StandardCharsets.UTF_8);
            } catch (NullPointerException | NumberFormatException e) {
                status = 400;
            }
        } else if (path.endsWith(".png") || path.endsWith(".jpg") && !"weather".equals(System.getProperty("standin"))) {
            boolean png = path.endsWith(".png");
            exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "image/jpeg");
            body = image(path, png ? "png" : "jpg");
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            values.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        return values;
    }

    private static String report(double latitude, double longitude) {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        // The values come from six fixed rows, not from live readings, so the same point always
        // gets the same weather except for feedCreation.
        for (String station : STATIONS) {
            String[] s = station.split(";");
            double dLat = Double.parseDouble(s[3]) - latitude;
            double dLon = (Double.parseDouble(s[4]) - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < best) {
                best = distance;
                nearest = s;
            }
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Only these eleven fields go out for one observation, while the HERE report carries more,
        // such as humidity, pressure and several observations per location.
        return String.format(Locale.ROOT, "{\"observations\":{\"location\":[{\"observation\":[{"
                        + "\"city\":\"%s\",\"state\":\"%s\",\"country\":\"%s\",\"latitude\":%s,\"longitude\":%s,"
                        + "\"temperature\":\"%s\",\"description\":\"%s\",\"highTemperature\":\"%s\","
                        + "\"lowTemperature\":\"%s\",\"windSpeed\":\"%s\",\"windDesc\":\"%s\","
                        + "\"iconLink\":\"https://weather.cit.api.here.com/static/weather/icon/%s.png\"}]}]},"
                        + "\"feedCreation\":\"%s\"}",
                (Object[]) append(nearest, utc.format(new Date())));
    }

    private static String[] append(String[] values, String last) {
        String[] all = Arrays.copyOf(values, values.length + 1);
        all[values.length] = last;
        return all;
    }

    private static byte[] image(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
