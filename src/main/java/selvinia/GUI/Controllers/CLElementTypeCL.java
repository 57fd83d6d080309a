/*
 * Keeps a combo box of antenna element types in step with the element pattern file of a localizer
 * or glideslope facility. Initialization fills the box with the facility's valid types and selects
 * either the loaded pattern's name or the default type. syncGUItoDataStruct then turns the
 * selection into a file path, sets it on the antenna array's clearance data and tells the main
 * view that a parameter changed.
 */
package selvinia.GUI.Controllers;

import Base.NAVAIDUtil;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.NPPM;
import selvinia.GUI.CTRL;
import selvinia.SELVINIAApp;
import selvinia.SELVINIAView;

public class CLElementTypeCL extends CTRL{

    public CLElementTypeCL(JComponent comp, NPPM navModel) {
        super(comp,navModel);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == preReqs.get(0).getJComponent() && enforcePrereqs)
        {
            // This branch runs only for an event from the first prerequisite while enforcement is
            // on. Its selected string is copied into this box before the write below.
            String elementType  = (String)((JComboBox)preReqs.get(0).getJComponent()).getSelectedItem();

            ((JComboBox)comp).setSelectedItem(elementType);
        } else if(e.getSource() == preReqs.get(0).getJComponent() && !enforcePrereqs)
        {
            // the prereq was just selected, it is not restricting the current component so nothing needs to happen...
            return;

        } else
        {
            // Events that do not come from the first prerequisite arrive here. With enforcement
            // on, that prerequisite first sends its default event to its subscribed controllers.
            if(enforcePrereqs) preReqs.get(0).notifySubscripedControllersWithDefaultEvent();
        }

        syncGUItoDataStruct();
    }

    @Override
    public void syncGUItoDataStruct() {
        String filename = (String) ((JComboBox)comp).getSelectedItem();
        // A selected item A becomes ./para/A.lel, relative to the working directory.
        filename        = "./para/"+filename+".lel";

        try
        {
            ((FILocalizerOrGlideslope)navModel.getFacilityInfo()).getAntennaArray().getAADataClearance().setArrayElementPatternFileName(filename);
        }
        catch(Exception e)
        {
            // A failed load is only logged, and the main view is still notified afterwards.
            System.out.println("Failed to load lel file '" + filename + "'...");
            e.printStackTrace();
        }

        ((SELVINIAView)SELVINIAApp.getApplication().getMainView()).onNPPMParameterModified(this);
    }

    @Override
    public void syncDataStructToGUI() {
        // Each refresh rebuilds the list and writes the selection back, so it also reloads the
        // pattern file and notifies the view.
        initializeDataStructWithGUI();
    }

    @Override
    public void initializeDataStructWithGUI()
    {
        // fill the combobox with the element types valid for this facility
        ((JComboBox)comp).setModel(new DefaultComboBoxModel(((FILocalizerOrGlideslope) navModel.getFacilityInfo()).getAllValidElementTypes().toArray()));

        if(((FILocalizerOrGlideslope) navModel.getFacilityInfo()).getAntennaArray().getAADataClearance().getArrayElementPattern() == null)
        {
            ((JComboBox)comp).setSelectedItem(((FILocalizerOrGlideslope) navModel.getFacilityInfo()).getDefaultElementType());
        } else
        {
            // strip the path and the file extension, leaving only the element type name
            String elementPatternFileName = ((FILocalizerOrGlideslope) navModel.getFacilityInfo()).getAntennaArray().getAADataClearance().getArrayElementPattern().getFileName();
            elementPatternFileName        = NAVAIDUtil.trimFilePathToOnlyFileNameWithNoFileExtension(elementPatternFileName);

            ((JComboBox)comp).setSelectedItem(elementPatternFileName);
        }

        syncGUItoDataStruct();
    }
}
