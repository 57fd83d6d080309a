/*
 * Binds the domain variable combo box to the user defined approach held in the model's flight
 * parameters. Construction fills the box with the three DomainVariable values and selects the
 * model's current value. A user selection writes that value to the model, reports the change to
 * the main view, and then sends subscribers an event whose action command is this class's simple
 * name.
 */
package selvinia.GUI.Controllers.FlightParametersCTRL;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import selvinia.DataStructures.FlightParameters.FPUserDefinedApproach;
import selvinia.DataStructures.NPPM;
import selvinia.GUI.CTRL;
import selvinia.SELVINIAApp;
import selvinia.SELVINIAView;

/**
 * Controller binding the domain variable combo box of a user defined approach to its flight
 * parameters. Its subscribers, the analysis type buttons, get its default event on each change.
 */
public class CLFPUserDefinedDomainVariable extends CTRL {

    public CLFPUserDefinedDomainVariable(JComponent comp, NPPM navModel) {
        super(comp, navModel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        syncGUItoDataStruct();
        // This is sent after the model is updated, so a subscriber that reads the model sees the
        // new domain variable.
        notifySubscripedControllersWithDefaultEvent();
    }

    @Override
    public void syncGUItoDataStruct() {
        FPUserDefinedApproach.DomainVariable domainVariable = (FPUserDefinedApproach.DomainVariable) ((JComboBox) comp).getSelectedItem();
        ((FPUserDefinedApproach) navModel.getFlightParameters()).setDomainVariable(domainVariable);
        ((SELVINIAView) SELVINIAApp.getApplication().getMainView()).onNPPMParameterModified(this);
    }

    @Override
    public void syncDataStructToGUI() {
        ((JComboBox) comp).setSelectedItem(((FPUserDefinedApproach) navModel.getFlightParameters()).getDomainVariable());
    }

    @Override
    public void initializeDataStructWithGUI() {
        ((JComboBox) comp).setModel(new DefaultComboBoxModel(FPUserDefinedApproach.DomainVariable.values()));
        // Unlike the element type controller, initialising only selects the model's value; it does
        // not write back or notify anyone.
        syncDataStructToGUI();
    }
}
