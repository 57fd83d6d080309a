/*
 * Checks, on the event thread, that the ILS radio buttons set the approach's analysis type and
 * that the domain variable decides which buttons can be used. With Range only ILS3 is enabled and
 * it gets selected. With Azimuth, ILS1 and ILS2 are enabled, ILS3 is not, and ILS1 ends up
 * selected.
 */
package selvinia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Base.NAVAIDUtil.FlightParamAnalysisType;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import selvinia.DataStructures.FlightParameters.FPUserDefinedApproach;
import selvinia.DataStructures.FlightParameters.FPUserDefinedApproach.DomainVariable;

class AnalysisTypeTest {

    @Test
    void buttonsSetTheTypeAndFollowTheDomainVariable() throws Exception {
        SELVINIAView view = AppFixture.view();
        FPUserDefinedApproach approach = (FPUserDefinedApproach) view.localizerModel.getFlightParameters();
        JComboBox domain = AppFixture.find(view.getFrame(), "jComboBoxDomainVariable", JComboBox.class);
        JRadioButton ils1 = AppFixture.find(view.getFrame(), "jRadioButtonILS1", JRadioButton.class);
        JRadioButton ils2 = AppFixture.find(view.getFrame(), "jRadioButtonILS2", JRadioButton.class);
        JRadioButton ils3 = AppFixture.find(view.getFrame(), "jRadioButtonILS3", JRadioButton.class);

        // Azimuth is set first so that ILS2 is enabled; a Swing doClick on a disabled button
        // changes nothing.
        AppFixture.onEdt(() -> {
            domain.setSelectedItem(DomainVariable.Azimuth);
            ils2.doClick();
        });
        assertEquals(FlightParamAnalysisType.ILS2, approach.getFlightParamAnalysisType());

        // ILS1 is chosen before switching to Range, so the asserts show that the switch itself
        // moves the selection to ILS3.
        AppFixture.onEdt(() -> {
            ils1.doClick();
            domain.setSelectedItem(DomainVariable.Range);
        });
        assertEquals(DomainVariable.Range, approach.getDomainVariable());
        assertFalse(ils1.isEnabled());
        assertFalse(ils2.isEnabled());
        assertTrue(ils3.isEnabled());
        assertTrue(ils3.isSelected());

        AppFixture.onEdt(() -> domain.setSelectedItem(DomainVariable.Azimuth));
        assertTrue(ils1.isEnabled());
        assertTrue(ils2.isEnabled());
        assertFalse(ils3.isEnabled());
        assertTrue(ils1.isSelected());
    }
}
