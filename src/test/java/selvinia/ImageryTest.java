/*
 * Runs the imagery selection on the pull-from-image tab against a local BingMapsStub HTTP server,
 * which is started once for the class. Each test that needs the service points the program at a
 * port through the bing.maps.url system property. The tests cover clamping of entered coordinates,
 * fetching a mosaic and writing its scale into the main window, and the error window when nothing
 * listens on the port.
 */
package selvinia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.net.ServerSocket;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import selvinia.GUI.PullFromImage.Panels.PanelPullFromImageImagerySelect;
import selvinia.GUI.PullFromImage.Panels.PanelPullFromImageImagerySelectError;
import stubs.BingMapsStub;

class ImageryTest {

    private static HttpServer imagery;
    private static SELVINIAView view;

    @BeforeAll
    static void startImageryStandIn() throws Exception {
        // Port 0 lets the system pick a free port; the test that needs it reads the real one from
        // getAddress.
        imagery = BingMapsStub.start(0);
        view = AppFixture.view();
    }

    @AfterAll
    static void stopImageryStandIn() {
        imagery.stop(0);
    }

    private static void pointAt(int port) {
        // JUnit gives no fixed test order, so each test that needs the service sets this property
        // itself rather than relying on an earlier test.
        System.setProperty("bing.maps.url", "http://localhost:" + port + "/REST/v1/Imagery/Metadata/Aerial/?key=");
    }

    /** Opens the select window from the pull-from-image tab and enters a place. */
    private static PanelPullFromImageImagerySelect select(String latitude, String longitude) throws Exception {
        AppFixture.onEdt(() -> AppFixture.find(view.getFrame(), "jButtonSelectImagery", JButton.class).doClick());
        PanelPullFromImageImagerySelect select = AppFixture.showingWindow(PanelPullFromImageImagerySelect.class);
        AppFixture.enter(AppFixture.find(select, "jTextFieldLatitude", JTextField.class), latitude);
        AppFixture.enter(AppFixture.find(select, "jTextFieldLongitude", JTextField.class), longitude);
        return select;
    }

    private static JLabel image() {
        return AppFixture.find(view.getFrame(), "jLabelImage", JLabel.class);
    }

    @Test
    void coordinatesBeyondTheMapAreClamped() throws Exception {
        // Latitude 90 is clamped to 85.05112878, the Web Mercator limit, and "-200 deg" is clamped
        // to -180. The latitude field is written back with seven decimals and the unit.
        PanelPullFromImageImagerySelect select = select("90", "-200 deg");

        assertEquals(85.05112878, select.getLatitude());
        assertEquals(-180.0, select.getLongitude());
        assertEquals("85.0511288 deg", AppFixture.find(select, "jTextFieldLatitude", JTextField.class).getText());
        AppFixture.onEdt(select::dispose);
    }

    @Test
    void okHandsThePanelTheMosaicAndItsScale() throws Exception {
        pointAt(imagery.getAddress().getPort());
        double latitude = 39.212836, longitude = -82.224329;
        PanelPullFromImageImagerySelect select = select("39.212836", "-82.224329");
        AppFixture.onEdt(() -> AppFixture.find(select, "jButtonOK", JButton.class).doClick());

        // 1280 is 5 tiles of 256 pixels, so the mosaic is a 5 x 5 grid. The point's tile starts at
        // pixel 512, two tiles in from each edge.
        BufferedImage mosaic = (BufferedImage) ((ImageIcon) image().getIcon()).getImage();
        assertEquals(1280, mosaic.getWidth());
        assertEquals(1280, mosaic.getHeight());
        // The stand-in paints a tile's x and y into red and green: the centre tile holds the
        // point, the top left one lies two tiles up and left of it.
        double sinLat = Math.sin(Math.toRadians(latitude));
        // These are tile x and y at level 16, where 65536 is 2 to the 16. The server paints blue
        // as level times 8, which gives the 128 below.
        long x = (long) ((longitude + 180.0) / 360.0 * 65536);
        long y = (long) ((0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * 65536);
        // The pixels are sampled 8 pixels inside each tile, clear of the white border and label
        // that the server draws. Masking with 0xFFFFFF drops the alpha byte.
        assertEquals(((x & 0xFF) << 16) | ((y & 0xFF) << 8) | 128, mosaic.getRGB(512 + 8, 512 + 8) & 0xFFFFFF);
        // Masking with 0xFF makes x - 2 wrap as the server's modulo 256 does, even when x & 0xFF
        // is below 2.
        assertEquals((((x - 2) & 0xFF) << 16) | (((y - 2) & 0xFF) << 8) | 128, mosaic.getRGB(8, 8) & 0xFFFFFF);

        // The width of one level-16 tile on the ground is the equatorial circumference 2π·6378137
        // m times cos(latitude), divided by 65536. At 39.21° that is about 611.5 m × 0.775, or
        // about 474 m per 256 pixels.
        double tileWidth = Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / 65536;
        assertEquals("256", AppFixture.find(view.getFrame(), "jTextFieldScaleXPixels", JTextField.class).getText());
        assertEquals(tileWidth, Double.parseDouble(AppFixture.find(view.getFrame(), "jTextFieldScaleYMeters", JTextField.class).getText()), 1e-3);
        // isDisplayable is false once the select window has been disposed by OK.
        assertFalse(select.isDisplayable());
    }

    @Test
    void withNoServiceTheErrorWindowOpensAndTheImageStays() throws Exception {
        // A port that was free a moment ago is closed again before use, so connecting to it is
        // refused.
        try (ServerSocket free = new ServerSocket(0)) {
            pointAt(free.getLocalPort());
        }
        // The icon object is kept so that assertSame can show that a failed fetch leaves the
        // label's image untouched.
        Icon before = image().getIcon();
        PanelPullFromImageImagerySelect select = select("51.5", "-0.12");
        AppFixture.onEdt(() -> AppFixture.find(select, "jButtonOK", JButton.class).doClick());

        PanelPullFromImageImagerySelectError error = AppFixture.showingWindow(PanelPullFromImageImagerySelectError.class);
        assertNotNull(error);
        assertSame(before, image().getIcon());
        assertFalse(select.isDisplayable());
        AppFixture.onEdt(error::dispose);
    }
}
