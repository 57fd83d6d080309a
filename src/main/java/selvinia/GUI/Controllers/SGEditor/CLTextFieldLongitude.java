package selvinia.GUI.Controllers.SGEditor;

import GUI.NAVAIDInputVerifier;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

import selvinia.GUI.CTRL;
import selvinia.GUI.SELVINIADegreeInputVerifier;
import selvinia.GUI.PullFromImage.Panels.PanelPullFromImageImagerySelect;

/**
 * Controller binding the longitude text field to the owning panel's longitude, holding values
 * within -180 to 180 degrees.
 */
public class CLTextFieldLongitude extends CTRL {

    private final PanelPullFromImageImagerySelect parent;

    /**
     * Standard Constructor for Controller for the longitude text field
     *
     * @param comp GUI Component for this view
     * @param par Parent Panel
     */
    public CLTextFieldLongitude(JComponent comp, PanelPullFromImageImagerySelect par) {
        super(comp);
        parent = par;
        // Runs here so the field gets its degree verifier and shows the panel's current longitude
        // as soon as the controller exists.
        initializeDataStructWithGUI();
    }
    /**
     * Handle validated text input of longitude.
     *
     * @param e action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        JTextField txt = (JTextField) comp;
        // Only a value the verifier accepts reaches the panel; rejected text leaves the stored
        // longitude unchanged.
        if (txt.getInputVerifier().shouldYieldFocus(txt)) {
            syncGUItoDataStruct();
        }
    }
    /**
     * Update the data structure with values shown on the GUI
     */
    @Override
    public void syncGUItoDataStruct() {
        // Reads the verifier's last accepted value rather than the raw text, so partial or invalid
        // input is never parsed here.
        double val = ((NAVAIDInputVerifier) comp.getInputVerifier()).getLastValidValue();

        // Clamp to the valid longitude range
        if (val > 180.0){
            // The clamped value is written back to the verifier and the field so the display
            // matches what the panel stores.
            val = 180.0;
            ((NAVAIDInputVerifier) comp.getInputVerifier()).setLastValidValue(val);
            ((NAVAIDInputVerifier) comp.getInputVerifier()).restoreInputToLastValidValue();
            
        }else if( val < -180.0){
            val = -180.0;
            ((NAVAIDInputVerifier) comp.getInputVerifier()).setLastValidValue(val);
            ((NAVAIDInputVerifier) comp.getInputVerifier()).restoreInputToLastValidValue();
        }
        
        // Always reached, so an in-range value passes through unchanged and an out-of-range one
        // arrives clamped.
        parent.setLongitude(val);
       
    }
    /**
     * Initialize the GUI from values in the data structure
     */
    @Override
    public void syncDataStructToGUI() {
        ((NAVAIDInputVerifier) comp.getInputVerifier()).setLastValidValue(parent.getLongitude());
        ((NAVAIDInputVerifier) comp.getInputVerifier()).setLastValidUnit("deg");
        ((NAVAIDInputVerifier) comp.getInputVerifier()).restoreInputToLastValidValue();
    }
    /**
     * Initialization of view component with a degree input verifier.
     */
    @Override
    public void initializeDataStructWithGUI() {

        // Replaces any verifier set on the field before this controller was built.
        SELVINIADegreeInputVerifier verifier = new SELVINIADegreeInputVerifier((JTextField) comp);
        verifier.setNumDecimalPlaces(7);
        comp.setInputVerifier(verifier);
        // Must follow setInputVerifier, since it writes through the verifier just installed.
        syncDataStructToGUI();
    }
}
