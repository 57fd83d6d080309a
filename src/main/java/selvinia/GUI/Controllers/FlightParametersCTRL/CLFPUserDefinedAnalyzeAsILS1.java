package selvinia.GUI.Controllers.FlightParametersCTRL;

import Base.NAVAIDUtil;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPUserDefinedApproach;
import selvinia.DataStructures.NPPM;
import selvinia.GUI.CTRL;

/**
 * Radio button that selects ILS1 analysis for a user defined approach. It is disabled while the
 * domain variable is a distance unit.
 */
public class CLFPUserDefinedAnalyzeAsILS1 extends CTRL
{
    JRadioButton buttonToSelectWhenThisButtonBecomesDisabled = null;

    public CLFPUserDefinedAnalyzeAsILS1(JComponent comp, NPPM navModel, JRadioButton buttonToSelectWhenThisButtonBecomesDisabled)
    {
        this.buttonToSelectWhenThisButtonBecomesDisabled = buttonToSelectWhenThisButtonBecomesDisabled;

        this.comp     = comp;
        this.navModel = navModel;

        // The data structure must be read before the focus listener is attached, so the initial
        // selection comes from the model.
        initializeDataStructWithGUI();
        this.comp.addFocusListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        // This needs to be distinguised as it is a view-side event check...
        if(e.getActionCommand().equals("CLFPUserDefinedDomainVariable"))
        {
            // ok there was an event that changed which domain component of the spherical coordinate system we are using. check if this event was an enabling event for this checkbox...
            if(((FPUserDefinedApproach)navModel.getFlightParameters()).isDomainVariableADistanceUnit())
            {
                // if it is disabled move the selection to the fallback button...
                comp.setEnabled(false);
                // A disabled button must not stay selected, so the selection moves to the fallback
                // button.
                if(((JRadioButton)comp).isSelected())
                {
                    buttonToSelectWhenThisButtonBecomesDisabled.setSelected(true);
                }
            }
            // otherwise this option is available again
            else
            {
                comp.setEnabled(true);
            }

            // The domain variable event only changes enablement, never the analysis type.
            return;
        }

        syncGUItoDataStruct();
    }

    public void syncGUItoDataStruct()
    {
        // Other flight parameter types are left untouched.
        if(!(navModel.getFlightParameters() instanceof FPUserDefinedApproach))
            return;

        ((FPLocalizerOrGlideslope)navModel.getFlightParameters()).setFlightParamAnalysisType(NAVAIDUtil.FlightParamAnalysisType.ILS1);

        System.out.println("Selected ILS 1...");
    }

    public void syncDataStructToGUI() {
        if(!(navModel.getFlightParameters() instanceof FPUserDefinedApproach))
            return;

        NAVAIDUtil.FlightParamAnalysisType type = ((FPLocalizerOrGlideslope)navModel.getFlightParameters()).getFlightParamAnalysisType();

        // Only ever selects; clearing is left to the other buttons in the group.
        if(type.equals(NAVAIDUtil.FlightParamAnalysisType.ILS1))
        {
            ((JRadioButton)comp).setSelected(true);
        }
    }

    public void initializeDataStructWithGUI()
    {
        syncDataStructToGUI();
    }
}
