/*
 * Checks that the VOR type combo starts on CVOR, and that picking DVOR sets the facility's type
 * and names the CLVORType controller in the status label.
 */
package selvinia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import selvinia.DataStructures.FacilityInfo.FIVOR;

class VORTypeTest {

    @Test
    void startsOnTheDefaultAndPickingATypeSetsIt() throws Exception {
        SELVINIAView view = AppFixture.view();
        FIVOR vor = (FIVOR) view.vorModel.getFacilityInfo();
        JComboBox box = AppFixture.find(view.getFrame(), "jComboBoxVORType", JComboBox.class);

        assertEquals("CVOR", box.getSelectedItem());

        AppFixture.onEdt(() -> box.setSelectedItem("DVOR"));

        assertEquals("DVOR", vor.getVORTypeStr());
        assertEquals("Parameter modified: CLVORType",
                AppFixture.find(view.getFrame(), "jLabelStatus", JLabel.class).getText());
    }
}
