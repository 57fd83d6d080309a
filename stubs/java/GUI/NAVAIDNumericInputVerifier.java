package GUI;

import java.util.Locale;

import javax.swing.JTextField;

/**
 * Replacement for the outside library's numeric input verifier: writes the value back with a set
 * number of decimal places.
 */
public class NAVAIDNumericInputVerifier extends NAVAIDInputVerifier {

    private int numDecimalPlaces = 3;

    public NAVAIDNumericInputVerifier(JTextField field) {
        super(field);
    }

    public void setNumDecimalPlaces(int numDecimalPlaces) {
        this.numDecimalPlaces = numDecimalPlaces;
    }

    @Override
    protected String format(double value) {
        return String.format(Locale.ROOT, "%." + numDecimalPlaces + "f", value);
    }
}
