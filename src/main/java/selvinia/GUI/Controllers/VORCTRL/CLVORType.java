package selvinia.GUI.Controllers.VORCTRL;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import selvinia.DataStructures.FacilityInfo.FIVOR;
import selvinia.DataStructures.NPPM;
import selvinia.GUI.CTRL;
import selvinia.SELVINIAApp;
import selvinia.SELVINIAView;

/**
 * Controller binding the VOR array type combo box to the facility info of the model, which must be
 * an FIVOR or the casts fail.
 */
public class CLVORType extends CTRL {

    /**
     * Standard Constructor for Controller for the VOR type combo box
     *
     * @param comp GUI Component for this view
     * @param navModel Data Structure for this view
     */
    public CLVORType(JComponent comp, NPPM navModel) {
        super(comp, navModel);
    }
    /**
     * Handle interaction with combo box for selecting a VOR array type.
     *
     * @param e action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The model is updated before subscribers are notified, so they see the new type.
        syncGUItoDataStruct();
        notifySubscripedControllers(e);
    }
    /**
     * Update the data structure with values shown on the GUI
     */
    @Override
    public void syncGUItoDataStruct() {
        // Null if nothing is selected; it is passed to setVORType as is.
        String vorType = (String) ((JComboBox) comp).getSelectedItem();
        ((FIVOR) navModel.getFacilityInfo()).setVORType(vorType);
        ((SELVINIAView) SELVINIAApp.getApplication().getMainView()).onNPPMParameterModified(this);
    }
    /**
     * Initialize the GUI from values in the data structure
     */
    @Override
    public void syncDataStructToGUI() {
        ((JComboBox) comp).setModel(new DefaultComboBoxModel(((FIVOR) navModel.getFacilityInfo()).getAllValidArrayTypes().toArray()));
        // Set after the model is rebuilt so the selection refers to an item in the new list.
        ((JComboBox) comp).setSelectedItem(((FIVOR) navModel.getFacilityInfo()).getVORTypeStr());
    }
    /**
     * Add Enumerated Values for this value in the data structure.
     */
    @Override
    public void initializeDataStructWithGUI() {
        ((JComboBox) comp).setModel(new DefaultComboBoxModel(((FIVOR) navModel.getFacilityInfo()).getAllValidArrayTypes().toArray()));
        // The initial selection is the default array type, not the type currently stored in the
        // model.
        ((JComboBox) comp).setSelectedItem(((FIVOR) navModel.getFacilityInfo()).getDefaultArrayTypeStr());
    }
}
