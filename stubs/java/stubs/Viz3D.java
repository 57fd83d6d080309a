package stubs;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the program's 3D view: it takes the ground image with its size in metres and prints
 * what it got.
 */
public class Viz3D {

    public static void setGroundImage(BufferedImage image, double widthInMeters, double heightInMeters) {
        System.out.printf("3D view: ground image %d x %d px covering %.1f m x %.1f m%n",
                image.getWidth(), image.getHeight(), widthInMeters, heightInMeters);
    }
}
