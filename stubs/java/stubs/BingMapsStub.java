/*
 * Serves metadata and tiles from one loopback server, whereas the public service's imageUrl points
 * at separate tile hosts, one per subdomain. Here the subdomain is only a path segment, and the
 * tile pattern is matched anywhere in the path.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the map imagery service, on loopback. It answers the aerial imagery metadata
 * request with one 256 x 256 tile resource whose imageUrl points back here, and draws each tile
 * from its quadkey: red is the tile's x, green its y (both modulo 256), blue its level times 8.
 * The key is not checked.
 */
public class BingMapsStub {

    private static final Pattern TILE = Pattern.compile("/tiles/a([0-3]+)\\.png");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int boundPort = server.getAddress().getPort();
        server.createContext("/REST/v1/Imagery/Metadata/Aerial/", exchange -> {
            String json = "{\"authenticationResultCode\":\"ValidCredentials\",\"statusCode\":200,"
                    + "\"statusDescription\":\"OK\",\"resourceSets\":[{\"estimatedTotal\":1,\"resources\":[{"
                    + "\"__type\":\"ImageryMetadata\",\"imageWidth\":256,\"imageHeight\":256,"
                    + "\"imageUrl\":\"http://localhost:" + boundPort + "/{subdomain}/tiles/a{quadkey}.png\","
                    + "\"imageUrlSubdomains\":[\"t0\",\"t1\",\"t2\",\"t3\"],\"zoomMin\":1,\"zoomMax\":21}]}]}";
            reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            Matcher m = TILE.matcher(exchange.getRequestURI().getPath());
            if (!m.find()) {
                reply(exchange, 404, "text/plain", "no such tile".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(drawTile(m.group(1)), "png", png);
            reply(exchange, 200, "image/png", png.toByteArray());
        });
        server.start();
        return server;
    }

    /**
     * Decodes a quadkey to the tile's x, y and level and draws them.
     */
    private static BufferedImage drawTile(String quadkey) {
        long x = 0, y = 0;
        for (char digit : quadkey.toCharArray()) {
            x = (x << 1) | ((digit - '0') & 1);
            y = (y << 1) | (((digit - '0') >> 1) & 1);
        }
        BufferedImage tile = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = tile.createGraphics();
        g.setColor(new Color((int) (x & 0xFF), (int) (y & 0xFF), (quadkey.length() * 8) & 0xFF));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.WHITE);
        g.drawRect(0, 0, 255, 255);
        g.drawString("x " + x + "  y " + y + "  level " + quadkey.length(), 20, 128);
        g.dispose();
        return tile;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0])).getAddress().getPort();
        System.out.println("Imagery stand-in at http://localhost:" + port + "/REST/v1/Imagery/Metadata/Aerial/?key=");
    }
}
