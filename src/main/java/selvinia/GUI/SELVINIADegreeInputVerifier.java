package selvinia.GUI;

import GUI.NAVAIDNumericInputVerifier;

import javax.swing.JTextField;

/**
 * Numeric verifier for angles in degrees: a bare number or one followed by "deg".
 */
public class SELVINIADegreeInputVerifier extends NAVAIDNumericInputVerifier {

    public SELVINIADegreeInputVerifier(JTextField field) {
        super(field);
        // Deg starts as the last valid unit, and it is the only unit accepted.
        setLastValidUnit("deg");
    }

    @Override
    protected boolean acceptsUnit(String unit) {
        // The comparison is case-sensitive, so "Deg" is rejected.
        return unit.equals("deg");
    }
}
