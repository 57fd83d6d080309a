/*
 * Builds a panel with an imagery select button, four read-only scale fields and a scrollable image
 * area. Other code drives the panel through its public methods: loadImage shows an image, and the
 * scale setters store pixel counts and metre lengths. Those setters do not touch the fields, so
 * syncScaleTextFields must be called to show the values. sendImageToViz3D then turns the stored
 * scale into the image's ground size in metres and hands it to the 3D view.
 */
package selvinia.GUI.PullFromImage.Panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import stubs.Viz3D;

/**
 * Pulls a ground image for the model: opens the imagery select window, shows the image it hands
 * back with its scale, and sends both to the 3D view.
 */
public class PanelPullFromImage extends javax.swing.JPanel {

    /**
     * This stays null until loadImage is called, and sendImageToViz3D dereferences it, so
     * loadImage must come first.
     */
    private BufferedImage image = null;
    // scaleXPixels pixels of the image span scaleXMeters metres on the ground; likewise for Y.
    private int scaleXPixels = 256;
    /**
     * Both pixel counts start at 256 and both metre lengths at 0, so until a scale is set the
     * ground size comes out as 0 by 0.
     */
    private int scaleYPixels = 256;
    private double scaleXMeters = 0.0;
    private double scaleYMeters = 0.0;

    public PanelPullFromImage() {
        initComponents();
    }

    private void initComponents() {
        // The button and label texts come from this class's resource map.
        ResourceMap resourceMap = Application.getInstance(selvinia.SELVINIAApp.class).getContext().getResourceMap(PanelPullFromImage.class);
        setName("PanelPullFromImage");

        jButtonSelectImagery = new JButton(resourceMap.getString("jButtonSelectImagery.text"));
        jButtonSelectImagery.setName("jButtonSelectImagery");
        // Each click makes a new select window and hands it this panel.
        jButtonSelectImagery.addActionListener(e -> new PanelPullFromImageImagerySelect(this).setVisible(true));

        // The fields are display only; the scale changes only through the public setters.
        jTextFieldScaleXPixels = scaleField("jTextFieldScaleXPixels");
        jTextFieldScaleXMeters = scaleField("jTextFieldScaleXMeters");
        jTextFieldScaleYPixels = scaleField("jTextFieldScaleYPixels");
        jTextFieldScaleYMeters = scaleField("jTextFieldScaleYMeters");

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEADING));
        controls.add(jButtonSelectImagery);
        controls.add(new JLabel(resourceMap.getString("jLabelScaleX.text")));
        controls.add(jTextFieldScaleXPixels);
        controls.add(new JLabel(resourceMap.getString("jLabelPixelsTo.text")));
        controls.add(jTextFieldScaleXMeters);
        controls.add(new JLabel(resourceMap.getString("jLabelMeters.text")));
        controls.add(new JLabel(resourceMap.getString("jLabelScaleY.text")));
        controls.add(jTextFieldScaleYPixels);
        controls.add(new JLabel(resourceMap.getString("jLabelPixelsTo.text")));
        controls.add(jTextFieldScaleYMeters);
        controls.add(new JLabel(resourceMap.getString("jLabelMeters.text")));

        jLabelImage = new JLabel();
        jLabelImage.setName("jLabelImage");
        JScrollPane scrollPane = new JScrollPane(jLabelImage);
        scrollPane.setPreferredSize(new java.awt.Dimension(640, 400));

        setLayout(new BorderLayout());
        add(controls, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        // This fills the fields with the starting scale, which shows as 256, 0.000, 256, 0.000.
        syncScaleTextFields();
    }

    private static JTextField scaleField(String name) {
        JTextField field = new JTextField(7);
        field.setName(name);
        field.setEditable(false);
        return field;
    }

    /**
     * Replaces the image and shows it at its own pixel size; the scale is left unchanged.
     */
    public void loadImage(BufferedImage image) {
        this.image = image;
        jLabelImage.setIcon(new ImageIcon(image));
    }

    /**
     * Only stores the count; the field shows it after syncScaleTextFields is called.
     */
    public void setScaleXPixels(int pixels) {
        scaleXPixels = pixels;
    }

    public void setScaleYPixels(int pixels) {
        scaleYPixels = pixels;
    }

    /**
     * The current X pixel count spans this many metres.
     */
    public void updateScaleXGivenLengthInMeters(double meters) {
        scaleXMeters = meters;
    }

    public void updateScaleYGivenLengthInMeters(double meters) {
        scaleYMeters = meters;
    }

    public void syncScaleTextFields() {
        jTextFieldScaleXPixels.setText(Integer.toString(scaleXPixels));
        // Locale.ROOT keeps a dot as the decimal separator in any user locale, with three
        // decimals, so 12.5 shows as 12.500.
        jTextFieldScaleXMeters.setText(String.format(Locale.ROOT, "%.3f", scaleXMeters));
        jTextFieldScaleYPixels.setText(Integer.toString(scaleYPixels));
        jTextFieldScaleYMeters.setText(String.format(Locale.ROOT, "%.3f", scaleYMeters));
    }

    /**
     * Hands the image and its ground size in metres to the 3D view.
     */
    public void sendImageToViz3D() {
        // Ground width is the image width times metres per pixel. For example, a 1024 pixel wide
        // image with 256 pixels to 50 m gives 1024 × 50 / 256 = 200 m. The product is a double, so
        // the division is floating point.
        Viz3D.setGroundImage(image, image.getWidth() * scaleXMeters / scaleXPixels, image.getHeight() * scaleYMeters / scaleYPixels);
    }

    private javax.swing.JButton jButtonSelectImagery;
    private javax.swing.JLabel jLabelImage;
    private javax.swing.JTextField jTextFieldScaleXMeters;
    private javax.swing.JTextField jTextFieldScaleXPixels;
    private javax.swing.JTextField jTextFieldScaleYMeters;
    private javax.swing.JTextField jTextFieldScaleYPixels;
}
