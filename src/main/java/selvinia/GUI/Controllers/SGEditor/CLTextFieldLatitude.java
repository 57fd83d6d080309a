/*
 * Binds a latitude text field to the imagery-select panel through a degree verifier with seven
 * decimal places. Accepted entries are clamped and passed to the panel's setLatitude. Refreshes
 * show the panel's latitude in degrees.
 */
package selvinia.GUI.Controllers.SGEditor;

import GUI.NAVAIDInputVerifier;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

import selvinia.GUI.CTRL;
import selvinia.GUI.SELVINIADegreeInputVerifier;
import selvinia.GUI.PullFromImage.Panels.PanelPullFromImageImagerySelect;

public class CLTextFieldLatitude extends CTRL
{
    private final PanelPullFromImageImagerySelect parent;

    public CLTextFieldLatitude(JComponent comp, PanelPullFromImageImagerySelect parent)
    {
        super(comp);
        this.parent = parent;

        // parent is assigned first because this sync reads the panel's latitude, so the field
        // shows it as soon as the controller is built.
        initializeDataStructWithGUI();
    }

    public void actionPerformed(ActionEvent e)
    {
        JTextField txt = (JTextField)comp;

        // Only an entry the verifier accepts reaches the panel, and a rejected one changes
        // nothing.
        if(txt.getInputVerifier().shouldYieldFocus(txt))
        {
            syncGUItoDataStruct();
        }
    }

    public void syncGUItoDataStruct()
    {
        double  val  = ((NAVAIDInputVerifier)comp.getInputVerifier()).getLastValidValue();

        // clamp to the latitude range covered by Web Mercator imagery
        if(val>85.05112878)
        {
            // An entry of 90 becomes 85.05112878, and the field is rewritten so that the field and
            // the panel show the same value.
            val = 85.05112878;
            ((NAVAIDInputVerifier)comp.getInputVerifier()).setLastValidValue(val);
            ((NAVAIDInputVerifier)comp.getInputVerifier()).restoreInputToLastValidValue();
        } else if(val < -85.05112878)
        {
            // Likewise, -90 becomes -85.05112878.
            val = -85.05112878;
            ((NAVAIDInputVerifier)comp.getInputVerifier()).setLastValidValue(val);
            ((NAVAIDInputVerifier)comp.getInputVerifier()).restoreInputToLastValidValue();
        }

        parent.setLatitude(val);
    }

    public void syncDataStructToGUI()
    {
        ((NAVAIDInputVerifier)comp.getInputVerifier()).setLastValidValue(parent.getLatitude());
        ((NAVAIDInputVerifier)comp.getInputVerifier()).setLastValidUnit("deg");

        ((NAVAIDInputVerifier)comp.getInputVerifier()).restoreInputToLastValidValue();
    }

    public void initializeDataStructWithGUI()
    {
        // install a degree input verifier on the text field
        JTextField                txt = (javax.swing.JTextField)comp;
        SELVINIADegreeInputVerifier v   = new SELVINIADegreeInputVerifier(txt);
        v.setNumDecimalPlaces(7);
        comp.setInputVerifier(v);

        // This must follow setInputVerifier, because syncDataStructToGUI writes through the
        // installed verifier.
        syncDataStructToGUI();
    }
}
