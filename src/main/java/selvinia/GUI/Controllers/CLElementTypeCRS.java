/*
 * Binds the course element type combo box to the course antenna array data of a localizer or
 * glideslope model. Construction fills the box with the facility's element types, selects the type
 * of the pattern already loaded or else the default, and loads the matching pattern file. Each
 * later selection builds the path, loads the pattern, reports to the main view and passes the same
 * event on to subscribers.
 */
package selvinia.GUI.Controllers;

import Base.NAVAIDUtil;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import selvinia.DataStructures.AntennaArray.AAData;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.NPPM;
import selvinia.GUI.CTRL;
import selvinia.SELVINIAApp;
import selvinia.SELVINIAView;

/**
 * Controller binding the course element type combo box to the course antenna array data's element
 * pattern file. Its subscribers, such as the clearance element type, hear each change.
 */
public class CLElementTypeCRS extends CTRL {

    public CLElementTypeCRS(JComponent comp, NPPM navModel) {
        super(comp, navModel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        syncGUItoDataStruct();
        // Subscribers get the combo box's own event only after the course pattern has been
        // updated.
        notifySubscripedControllers(e);
    }

    @Override
    public void syncGUItoDataStruct() {
        // For example, selecting dipole loads ./para/dipole.lel.
        String filename = "./para/" + ((JComboBox) comp).getSelectedItem() + ".lel";
        try {
            getAADataCourse().setArrayElementPatternFileName(filename);
        } catch (Exception e) {
            // A failed load is only logged; the pattern stays as it was.
            System.out.println("Failed to load lel file '" + filename + "'...");
            e.printStackTrace();
        }
        ((SELVINIAView) SELVINIAApp.getApplication().getMainView()).onNPPMParameterModified(this);
    }

    @Override
    public void syncDataStructToGUI() {
        initializeDataStructWithGUI();
    }

    @Override
    public void initializeDataStructWithGUI() {
        FILocalizerOrGlideslope facility = (FILocalizerOrGlideslope) navModel.getFacilityInfo();
        ((JComboBox) comp).setModel(new DefaultComboBoxModel(facility.getAllValidElementTypes().toArray()));
        // A null pattern means no file has been loaded yet, as with a fresh model; otherwise the
        // item is recovered from the loaded pattern's file name through NAVAIDUtil.
        if (getAADataCourse().getArrayElementPattern() == null) {
            ((JComboBox) comp).setSelectedItem(facility.getDefaultElementType());
        } else {
            ((JComboBox) comp).setSelectedItem(NAVAIDUtil.trimFilePathToOnlyFileNameWithNoFileExtension(getAADataCourse().getArrayElementPattern().getFileName()));
        }
        // Loading right after selecting keeps the model's pattern matching the item shown, even
        // when the selection fired no event.
        syncGUItoDataStruct();
    }

    /**
     * The facility is cast on each call, so the model must hold an FILocalizerOrGlideslope.
     */
    private AAData getAADataCourse() {
        return ((FILocalizerOrGlideslope) navModel.getFacilityInfo()).getAntennaArray().getAADataCourse();
    }
}
