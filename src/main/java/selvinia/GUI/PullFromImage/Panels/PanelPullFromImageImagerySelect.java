/*
 * Lets the user enter a latitude and longitude, then builds an aerial image around that point from
 * Bing Maps tiles and hands it to the parent panel. The text-field controllers write the
 * coordinates into this frame through its setters. Pressing OK reads them back, asks the imagery
 * metadata service for a URL template, turns the point into tile coordinates and one quadkey per
 * tile, downloads a square grid of tiles on separate threads and stitches them into one image. The
 * parent then gets the mosaic plus a pixel scale taken from the ground distance of one tile. The
 * frame disposes itself whether or not the download succeeded.
 */
package selvinia.GUI.PullFromImage.Panels;

import GUI.NAVAIDInputVerifier;

import com.google.gson.Gson;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import selvinia.GUI.CTRL;
import selvinia.GUI.Controllers.SGEditor.CLTextFieldLatitude;
import selvinia.GUI.Controllers.SGEditor.CLTextFieldLongitude;

public class PanelPullFromImageImagerySelect extends javax.swing.JFrame {

    /**
     * Receives the finished mosaic and its scale in the OK handler.
     */
    private final PanelPullFromImage parentPanel;

    /**
     * Starting coordinates in degrees. The controllers created in init read them through the
     * getters to fill the text fields, so these initializers must run before init, which Java
     * field initialization guarantees.
     */
    private double latitude = 39.212836;
    private double longitude = -82.224329;

    /**
     * Tiles on each side of the centre tile, so a value of 2 gives a 5 by 5 grid of 25 tiles.
     */
    private final int TILE_RANGE = 2;
    /**
     * Passed both to the tile and quadkey math and to the ground-distance calculation, so the
     * image and its scale stay consistent.
     */
    private final long ZOOM_LEVEL = 15;
    
    /**
     * Set by init from the first line of the key file and appended verbatim to the metadata
     * request URL.
     */
    private String API_KEY = "";
    /**
     * A relative path, so it resolves against the process working directory, not the class
     * location.
     */
    private final String API_KEY_PATH = "./bing_maps_api_key.txt";

    /**
     * Creates new form PanelPullFromImageImagerySelect
     *
     * @param parent parent panel that receives the imagery
     */
    public PanelPullFromImageImagerySelect(PanelPullFromImage parent) {
        // The components must exist before init attaches verifiers and controllers to them, so
        // initComponents has to run first.
        parentPanel = parent;
        initComponents();
        init();
    }

    private void init() {
        CTRL cx;

        // Latitude
        jTextFieldLatitude.setInputVerifier(new NAVAIDInputVerifier(jTextFieldLatitude));
        // The controller is built with this frame so its sync methods can call the latitude getter
        // and setter here.
        cx = new CLTextFieldLatitude(jTextFieldLatitude, this);
        jTextFieldLatitude.addActionListener(cx);

        // Longitude
        jTextFieldLongitude.setInputVerifier(new NAVAIDInputVerifier(jTextFieldLongitude));
        // On construction the longitude controller installs its own degree verifier with seven
        // decimal places and loads the current longitude into the field. On Enter it clamps the
        // value to the range -180 to 180 before calling setLongitude.
        cx = new CLTextFieldLongitude(jTextFieldLongitude, this);
        jTextFieldLongitude.addActionListener(cx);
        
        // Read Bing Maps API key from disk
        try (FileReader fr = new FileReader(API_KEY_PATH)) {
            try (BufferedReader br = new BufferedReader(fr)) {
                // Only the first line is used as the key; anything after it is ignored.
                API_KEY = br.readLine();
            }
        } catch (IOException e) {
            // A missing or unreadable file is only reported; the frame still opens, and later
            // requests go out with whatever key value is present.
            System.out.printf("Unable to read Bing Maps API key from file: %s\n", e.toString());
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Auto Generated Code">
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextFieldLatitude = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldLongitude = new javax.swing.JTextField();
        jButtonOK = new javax.swing.JButton();

        // Closing the window releases it rather than hiding it, which matches the dispose call at
        // the end of the OK handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // Texts and fonts come from the application resource map, keyed by each component's name.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(selvinia.SELVINIAApp.class).getContext().getResourceMap(PanelPullFromImageImagerySelect.class);
        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jTextFieldLatitude.setText(resourceMap.getString("jTextFieldLatitude.text")); // NOI18N
        jTextFieldLatitude.setName("jTextFieldLatitude"); // NOI18N

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jTextFieldLongitude.setName("jTextFieldLongitude"); // NOI18N

        jButtonOK.setText(resourceMap.getString("jButtonOK.text")); // NOI18N
        jButtonOK.setName("jButtonOK"); // NOI18N
        // The anonymous listener only forwards to jButtonOKActionPerformed, where the download
        // work happens.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jTextFieldLongitude, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                                .addComponent(jTextFieldLatitude)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel1)
                                                .addComponent(jLabel2))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addGap(176, 176, 176)
                        .addComponent(jButtonOK)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldLatitude, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldLongitude, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonOK)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>
    
    // Getters and Setters
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    
    public void setLatitude(double val) {
        latitude = val;
    }

    /**
     * Called by the longitude controller with a value already clamped to the range -180 to 180.
     */
    public void setLongitude(double val) {
        longitude = val;
    }
    
    // Bing Maps API JSON data structure
    private class APIResponse {
        /**
         * Gson fills these classes by matching field names to JSON keys, so renaming a field
         * silently leaves it null or zero.
         */
        String authenticationResultCode;
        String brandLogoUri;
        String copyright;
        ResourceSet[] resourceSets;
        int statusCode;
        String statusDescription;
        String traceId;
    }
    private class ResourceSet {
        int estimatedTotal;
        Resource[] resources;
    }
    private class Resource {
        String __type;
        int imageHeight;
        Object imageryProviders; // For now, don't use or verify
        /**
         * A template containing the {subdomain} and {quadkey} placeholders that downloadImagery
         * fills in for each tile.
         */
        String imageUrl;
        String[] imageUrlSubdomains;
        /**
         * Tile size in pixels, used both to size the mosaic and to place each tile within it.
         */
        int imageWidth;
        String vintageEnd;
        String vintageStart;
        int zoomMax;
        int zoomMin;
    }
    
    /**
     * Query Bing Maps API for a URL template for imagery.
     * @return first imagery resource of the response, or null if there is none
     */
    private Resource getImageryResource() throws MalformedURLException, IOException {
        // The system property bing.maps.url, when set, replaces the default endpoint prefix; the
        // key is appended directly after it.
        StringBuilder u = new StringBuilder(System.getProperty("bing.maps.url", "https://dev.virtualearth.net/REST/v1/Imagery/Metadata/Aerial/?key="));
        u.append(API_KEY);
        URL url = new URL(u.toString());
        StringBuilder sb = new StringBuilder();
        // The whole response is read into memory line by line before parsing. Network and I/O
        // errors propagate to the caller, and downloadImagery turns them into a null result.
        try (InputStream in = url.openStream()) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            String temp;
            while ((temp = r.readLine()) != null) {
                sb.append(temp).append(System.lineSeparator());
            }
        }
        
        // Extract data from JSON
        Gson gson = new Gson();
        // Gson returns null for empty input, which the null check on res covers.
        APIResponse res = gson.fromJson(sb.toString(), APIResponse.class);
        
        // Extract image resource
        if (res != null &&
            res.resourceSets != null && res.resourceSets.length > 0) {
            // Only the first resource of the first set is used. A null or empty level anywhere on
            // the way gives null instead of an exception.
            ResourceSet set = res.resourceSets[0];
            if (set != null && set.resources != null && set.resources.length > 0) {
                return set.resources[0];
            }
        }
        return null;
    }
    
    private class WGS84 {
        public final double lat;
        public final double lon;
        
        public WGS84(double x, double y) {
            lat = x;
            lon = y;
        }
    }
    
    private class Tile {
        public final long x;
        public final long y;
        
        public Tile(long x, long y) {
            this.x = x;
            this.y = y;
        }
    }
    
    // Convert from geographic to tile coordinates.
    private Tile getTileFromWGS84(WGS84 wgs, long zoomLevel) {
        // Tiles per axis. At ZOOM_LEVEL 15 this is 1 << 16 = 65536.
        long dim = 1 << ((int)(zoomLevel + 1));
        double sinLat = Math.sin(Math.toRadians(wgs.lat));
        
        // Longitude maps linearly onto the grid: -180 gives 0 and 0 gives 0.5 * 65536 = 32768.
        long x = (long)(((wgs.lon + 180.0) / 360.0) * dim);
        // Mercator projection for y: latitude 0 gives sinLat 0 and log(1) = 0, so y = 0.5 * 65536
        // = 32768. Northern latitudes give smaller y.
        long y = (long)((0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * dim);
        // Near -90 the log term drives y past the grid, so y is capped at the last row.
        y = Math.min(y, dim - 1);
        
        return new Tile(x, y);
    }
    
    // Get Quadkey from tile coordinates, one digit per level from the highest bit down.
    private static String getQuadkeyFromTile(Tile tile, long zoomLevel) {
        StringBuilder out = new StringBuilder();
        
        // Emits zoomLevel + 1 digits, from the highest bit down. For x = 1, y = 2 with two digits:
        // the bit-1 mask sets only y, giving '2', then the bit-0 mask sets only x, giving '1', so
        // the key is "21".
        for (long i = zoomLevel + 1; i > 0; --i) {
            char digit = '0';
            long mask = 1 << ((int)(i - 1));
            if ((tile.x & mask) != 0) {
                ++digit;
            }
            if ((tile.y & mask) != 0) {
                digit += 2;
            }
            out.append(digit);
        }
        
        return out.toString();
    }
    
    // Ground distance covered by one tile at the given latitude and zoom level.
    private static final double EARTH_RADIUS = 6378137.0;
    private static double getGroundDistance(WGS84 wgs, long zoomLevel) {
        long dim = 1 << ((int)(zoomLevel + 1));
        // Equator circumference scaled by cos(latitude) and divided by the tiles per axis. At
        // latitude 0 and zoom 15: 2 * pi * 6378137 / 65536 is about 611.5 m.
        return Math.cos(Math.toRadians(wgs.lat)) * 2 * Math.PI * EARTH_RADIUS / dim;
    }
    
    // Thread to download a tile.
    private class ImageDownloader extends Thread {
        private final String url;
        /**
         * Written on the download thread and read by the caller only after join, so the caller
         * sees the finished value or null.
         */
        private volatile BufferedImage image;
        
        public ImageDownloader(String url) {
            this.url = url;
            image = null;
        }
        
        @Override
        public void run() {
            try {
                // Any failure, including a bad URL or an unreadable image, leaves image null, and
                // downloadImagery treats that as a failed mosaic.
                image = ImageIO.read(new URL(url));
            } catch (Exception e) {
                image = null;
            }
        }
        
        // Do NOT make async calls to this method, only use it after join() has
        // returned, which in turn only gets called in downloadImagery below.
        public BufferedImage get() {
            return image;
        }
    }
    
    /**
     * Download a mosaic of imagery.
     * @param wgs Coordinate system object; can be created via new.
     * @param zoomLevel Zoom level, from 1 to around 15.
     * @return Buffered image composite object or null if unsuccessful.
     */
    private BufferedImage downloadImagery(WGS84 wgs, long zoomLevel) {
        // Preliminary tile coords
        Tile tile = getTileFromWGS84(wgs, zoomLevel);
        
        // Query imagery resource via Bing APIs
        Resource res;
        try {
            // Any error from the metadata request or parsing becomes a null result instead of
            // propagating.
            res = getImageryResource();
        } catch (Exception e) {
            return null;
        }
        if (res == null) {
            return null;
        }
        
        // Print Bing API response
        System.out.println(res.imageUrl);
        
        // Resource URL contains {subdomain} and {quadkey} placeholders,
        // so use regex to extract the parts around them.
        Pattern pattern = Pattern.compile("^(.*)\\{subdomain\\}(.*)\\{quadkey\\}(.*)$");
        // The greedy groups split the template around both placeholders. For
        // "a{subdomain}b{quadkey}c" the groups are "a", "b" and "c", and each tile URL is rebuilt
        // as "a" + subdomain + "b" + quadkey + "c".
        Matcher matcher = pattern.matcher(res.imageUrl);
        if (!matcher.find()) {
            return null;
        }
        
        // Dispatch imagery download threads
        ArrayList<ImageDownloader> threads = new ArrayList<>();
        // Counts tiles in dispatch order, spreading requests across the subdomains round-robin.
        int index = 0;
        // Rows are dispatched outer and columns inner, so the threads list is in row-major order,
        // which the index formula in the drawing loop relies on.
        for (int y = -TILE_RANGE; y <= TILE_RANGE; ++y) {
            for (int x = -TILE_RANGE; x <= TILE_RANGE; ++x) {
                // Get quadkey
                String quadkey = getQuadkeyFromTile(new Tile(tile.x + x, tile.y + y), zoomLevel);

                // Format URL for downloader
                StringBuilder url = new StringBuilder(matcher.group(1));
                url.append(res.imageUrlSubdomains[index % res.imageUrlSubdomains.length]);
                url.append(matcher.group(2));
                url.append(quadkey);
                url.append(matcher.group(3));
                
                // Let's go!
                ImageDownloader t = new ImageDownloader(url.toString());
                // All 25 downloads start before any join, so they run in parallel.
                t.start();
                threads.add(t);
                ++index;
            }
        }
        
        // Initialize new image and draw the downloaded tiles into it
        BufferedImage newImage = new BufferedImage(res.imageWidth * (2 * TILE_RANGE + 1), res.imageHeight * (2 * TILE_RANGE + 1), BufferedImage.TYPE_INT_RGB);
        Graphics g = newImage.createGraphics();
        for (int y = -TILE_RANGE; y <= TILE_RANGE; ++y) {
            for (int x = -TILE_RANGE; x <= TILE_RANGE; ++x) {
                // Get downloaded image
                ImageDownloader t = threads.get((y + TILE_RANGE) * (2 * TILE_RANGE + 1) + (x + TILE_RANGE));
                try {
                    // Blocks until that tile's thread ends. Tiles are awaited in the same order
                    // they were started.
                    t.join();
                } catch (InterruptedException e) {
                    g.dispose();
                    System.err.println("Interrupted!");
                    return null;
                }
                BufferedImage img = t.get();
                // One missing tile discards the whole mosaic, and the graphics context is released
                // before returning.
                if (img == null) {
                    g.dispose();
                    return null;
                }
                
                // Offsets are whole tiles, so the centre tile lands in the middle cell.
                g.drawImage(img, res.imageWidth * (x + TILE_RANGE), res.imageHeight * (y + TILE_RANGE), null);
            }
        }
        g.dispose();
        
        return newImage;
    }
    
    /**
     * Handle OK button press.
     * @param evt action event
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // Convert GUI coordinates to geographic coordinates
        WGS84 wgs = new WGS84(latitude, longitude);
        
        // Pixel ground distance
        double dist = getGroundDistance(wgs, ZOOM_LEVEL);
        
        // Download imagery
        BufferedImage image = downloadImagery(wgs, ZOOM_LEVEL);
        
        // The handler runs on the calling thread, so for a button press the window waits until
        // every download has finished or one has failed.
        if (image != null) {
            // Send to parent for drawing
            parentPanel.loadImage(image);
            // A 256-pixel span is tied to the ground distance of one tile computed above, giving
            // about 611.5 m per 256 pixels at the equator and zoom 15.
            parentPanel.setScaleXPixels(256); // TODO: Iterate pixel scale with zoom level
            parentPanel.setScaleYPixels(256);
            parentPanel.updateScaleXGivenLengthInMeters(dist);
            parentPanel.updateScaleYGivenLengthInMeters(dist);
            // The scale values are set first so the parent's text fields and the image sent onward
            // use the new scale.
            parentPanel.syncScaleTextFields();
            
            parentPanel.sendImageToViz3D();
        } else {
            System.err.println("Failed to load imagery");
            // On failure a separate error window is shown and this frame still closes.
            PanelPullFromImageImagerySelectError err = new PanelPullFromImageImagerySelectError();
            err.setVisible(true);
        }
        dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButtonOK;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jTextFieldLatitude;
    private javax.swing.JTextField jTextFieldLongitude;
    // End of variables declaration
    
    // </editor-fold>
}
