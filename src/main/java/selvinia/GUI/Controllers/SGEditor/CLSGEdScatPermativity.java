/*
 * Edits the custom permittivity of every plate selected in the scatterer editor's table through a
 * numeric text field with three decimal places. The constructor installs the verifier, shows the
 * first selected plate's permittivity and registers this controller for focus events. An accepted
 * entry moves each selected plate to the Custom material and sets its permittivity. The table
 * model and the editor are then refreshed for the same rows.
 */
package selvinia.GUI.Controllers.SGEditor;

import GUI.NAVAIDInputVerifier;
import GUI.NAVAIDNumericInputVerifier;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

import selvinia.DataStructures.Scatterers.SCPlate;
import selvinia.DataStructures.Scatterers.SGTableModelBase;
import selvinia.GUI.CTRL;
import selvinia.SGEditor;

public class CLSGEdScatPermativity extends CTRL
{
    SGEditor ed = null;

    public CLSGEdScatPermativity(JComponent comp, SGEditor ed)
    {
        this.comp     = comp;
        this.navModel = null;

        this.ed       = ed;

        // The verifier is installed before the focus listener is added, because this controller's
        // handlers read it through comp.
        initializeDataStructWithGUI();
        this.comp.addFocusListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        JTextField txt = (JTextField)comp;

        if(txt.getInputVerifier().shouldYieldFocus(txt))
        {
            syncGUItoDataStruct();
        }
    }

    public void syncGUItoDataStruct()
    {
        // Reads the verifier's last accepted value, not the raw field text.
        double  val  = ((NAVAIDInputVerifier)comp.getInputVerifier()).getLastValidValue();

        int[] selRows = ed.getScattererTable().getSelectedRows();
        for(int i=0;i<selRows.length;i++)
        {
            SCPlate plate       = ((SGTableModelBase)ed.getScattererTable().getModel()).getScatterers().get(selRows[i]);

            int     oldMaterial = plate.getMaterial();
            int     customMaterial  = SCPlate.getMaterial("Custom");

            // switching to a custom material keeps the other properties of the previous material
            if(oldMaterial != customMaterial)
            {
                // For a plate on material m, entering 4.0 gives Custom with permeability mur[m],
                // conductivity sigma[m] and permittivity 4.0. A plate that is already Custom keeps
                // its own permeability and conductivity.
                plate.setMaterial( customMaterial );
                plate.setCustomPermiability( SCPlate.mur[oldMaterial]);
                plate.setCustomConductivity( SCPlate.sigma[oldMaterial]);
            }

            plate.setCustomPermitivity( val );
        }

        ((SGTableModelBase)ed.getScattererTable().getModel()).updateEntireTable();

        // An empty selection leaves every plate unchanged, but the table and editor are still
        // refreshed.
        ed.syncScatDataToEditorTable(selRows);
    }

    public void syncDataStructToGUI()
    {
        int []   selRows           = ed.getScattererTable().getSelectedRows();
        SCPlate  plate             = null;

        // Only the first selected plate is shown. Without a selection, the verifier's earlier
        // value is restored.
        if(selRows.length != 0)
        {
            plate        = ((SGTableModelBase)ed.getScattererTable().getModel()).getScatterers().get(selRows[0]);
            ((NAVAIDInputVerifier)comp.getInputVerifier()).setLastValidValue(plate.getCustomPermitivity());
        }

        ((NAVAIDInputVerifier)comp.getInputVerifier()).restoreInputToLastValidValue();
    }

    public void initializeDataStructWithGUI()
    {
        // install a numeric input verifier on the text field
        JTextField                txt = (javax.swing.JTextField)comp;
        NAVAIDNumericInputVerifier v   = new NAVAIDNumericInputVerifier(txt);
        v.setNumDecimalPlaces(3);

        comp.setInputVerifier(v);

        // The sync casts comp's verifier, so it can only run once the verifier above is set.
        syncDataStructToGUI();
    }
}
