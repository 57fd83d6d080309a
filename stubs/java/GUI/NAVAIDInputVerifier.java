package GUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Replacement for the outside library's input verifier: accepts a number with an optional unit
 * after it, e.g. "12.5 deg", and remembers the last valid value and unit so that the field can be
 * put back to them.
 */
public class NAVAIDInputVerifier extends InputVerifier {

    private static final Pattern NUMBER_WITH_UNIT =
            Pattern.compile("\\s*([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)\\s*([^\\s\\d.+-][^\\s]*)?\\s*");

    protected final JTextField field;
    private double lastValidValue = 0.0;
    private String lastValidUnit = "";

    public NAVAIDInputVerifier(JTextField field) {
        this.field = field;
    }

    @Override
    public boolean verify(JComponent input) {
        Matcher m = NUMBER_WITH_UNIT.matcher(((JTextField) input).getText());
        if (!m.matches() || (m.group(2) != null && !acceptsUnit(m.group(2)))) {
            return false;
        }
        lastValidValue = Double.parseDouble(m.group(1));
        // A bare number is taken in the unit the field already has.
        if (m.group(2) != null) {
            lastValidUnit = m.group(2);
        }
        return true;
    }

    /**
     * Whether a unit typed after the number is one this verifier takes; any unit by default.
     */
    protected boolean acceptsUnit(String unit) {
        return true;
    }

    /**
     * Text of a value as it is written back into the field.
     */
    protected String format(double value) {
        return Double.toString(value);
    }

    public void restoreInputToLastValidValue() {
        field.setText(lastValidUnit.isEmpty() ? format(lastValidValue) : format(lastValidValue) + " " + lastValidUnit);
    }

    public double getLastValidValue() {
        return lastValidValue;
    }

    public void setLastValidValue(double value) {
        lastValidValue = value;
    }

    public void setLastValidUnit(String unit) {
        lastValidUnit = unit;
    }
}
