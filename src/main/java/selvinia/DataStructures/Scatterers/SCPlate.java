package selvinia.DataStructures.Scatterers;

import java.util.Arrays;

/**
 * A flat scatterer of a library material or of a Custom one with its own electrical properties.
 */
public class SCPlate {

    /**
     * Custom is last, at index 5, and has no entry in epsr, mur or sigma; it is found by name, not
     * by position.
     */
    public static final String[] materialNames = {"Concrete", "Brick", "Wood", "Glass", "Metal", "Custom"};
    // Relative permittivity, relative permeability and conductivity (S/m) near 110 MHz of the
    // library materials, indexed as materialNames.
    public static final double[] epsr  = {5.24, 3.91, 1.99, 6.31, 1.0};
    public static final double[] mur   = {1.0, 1.0, 1.0, 1.0, 1.0};
    public static final double[] sigma = {0.0082, 0.0167, 0.00044, 0.00019, 1e7};

    private int material = 0;
    /**
     * The custom values start as Concrete's, matching material 0.
     */
    private double customPermitivity = epsr[0];
    private double customPermiability = mur[0];
    private double customConductivity = sigma[0];

    /**
     * @return index of the material with that name, or -1 if there is none
     */
    public static int getMaterial(String name) {
        return Arrays.asList(materialNames).indexOf(name);
    }

    public int getMaterial() {
        return material;
    }

    public void setMaterial(int material) {
        // Index 5, Custom, fails the test below, so choosing it keeps the values of the material
        // chosen before.
        this.material = material;
        // A library material brings its values, so the fields show them and a later switch to
        // Custom starts from them.
        if (material < epsr.length) {
            customPermitivity = epsr[material];
            customPermiability = mur[material];
            customConductivity = sigma[material];
        }
    }

    public double getCustomPermitivity() {
        return customPermitivity;
    }

    /**
     * The custom setters store values whatever the material; only a Custom plate shows them in the
     * table.
     */
    public void setCustomPermitivity(double customPermitivity) {
        this.customPermitivity = customPermitivity;
    }

    public double getCustomPermiability() {
        return customPermiability;
    }

    public void setCustomPermiability(double customPermiability) {
        this.customPermiability = customPermiability;
    }

    public double getCustomConductivity() {
        return customConductivity;
    }

    public void setCustomConductivity(double customConductivity) {
        this.customConductivity = customConductivity;
    }
}
