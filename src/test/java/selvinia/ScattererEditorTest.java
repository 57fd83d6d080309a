/*
 * Opens the scatterer editor from the main window with two plates, row 0 of the default material
 * and row 1 set to Brick, both selected. It then enters values in the property fields. Entering a
 * value switches every selected plate to Custom, and each plate keeps its own material's other
 * values as its custom values. A field refuses text that is not a number.
 */
package selvinia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import selvinia.DataStructures.Scatterers.SCPlate;
import selvinia.DataStructures.Scatterers.SGTableModelBase;

class ScattererEditorTest {

    private SGEditor editor;
    private SGTableModelBase plates;

    /** Opens the editor from the main window with a Concrete and a Brick plate, both selected. */
    @BeforeEach
    void openEditorWithTwoPlates() throws Exception {
        SELVINIAView view = AppFixture.view();
        AppFixture.onEdt(() -> AppFixture.find(view.getFrame(), "jButtonScattererEditor", JButton.class).doClick());
        editor = AppFixture.showingWindow(SGEditor.class);
        plates = (SGTableModelBase) editor.getScattererTable().getModel();
        JButton addPlate = AppFixture.find(editor, "jButtonAddPlate", JButton.class);
        AppFixture.onEdt(() -> {
            // The editor and its model outlive each test, so the list is emptied first. The two
            // add clicks then redraw the table with exactly rows 0 and 1.
            plates.getScatterers().clear();
            addPlate.doClick();
            addPlate.doClick();
            // Column 1 is the material column, edited here through the model instead of the combo.
            plates.setValueAt("Brick", 1, 1);
            editor.getScattererTable().setRowSelectionInterval(0, 1);
        });
    }

    private JTextField field(String name) {
        return AppFixture.find(editor, name, JTextField.class);
    }

    private SCPlate plate(int row) {
        return plates.getScatterers().get(row);
    }

    @Test
    void enteredConductivityMakesTheSelectedPlatesCustom() throws Exception {
        AppFixture.enter(field("jTextFieldConductivity"), "0.5");

        int custom = SCPlate.getMaterial("Custom");
        assertEquals(custom, plate(0).getMaterial());
        assertEquals(custom, plate(1).getMaterial());
        assertEquals(0.5, plate(0).getCustomConductivity());
        assertEquals(0.5, plate(1).getCustomConductivity());
        // The permittivities differ by plate, 5.24 for row 0 and 3.91 for row 1, showing that each
        // plate became Custom starting from its own material's values.
        assertEquals(5.24, plate(0).getCustomPermitivity());
        assertEquals(3.91, plate(1).getCustomPermitivity());
        assertEquals(1.0, plate(1).getCustomPermiability());
        assertEquals("Custom", plates.getValueAt(1, 1));
        // Column 4 shows the conductivity.
        assertEquals(0.5, plates.getValueAt(1, 4));
        assertArrayEquals(new int[] {0, 1}, editor.getScattererTable().getSelectedRows());
        // The field is rewritten with three decimals, so "0.5" becomes "0.500".
        assertEquals("0.500", field("jTextFieldConductivity").getText());
    }

    @Test
    void aCustomPlateKeepsItsOtherValuesAndTextIsRefused() throws Exception {
        AppFixture.enter(field("jTextFieldConductivity"), "0.5");
        AppFixture.enter(field("jTextFieldPermativity"), "7");
        // "high" is not a number, so permeability stays at 1.0.
        AppFixture.enter(field("jTextFieldPermiability"), "high");

        assertEquals(7.0, plate(1).getCustomPermitivity());
        assertEquals(0.5, plate(1).getCustomConductivity());
        assertEquals(1.0, plate(1).getCustomPermiability());

        // Selecting only row 0 refreshes the fields from that plate. The 7 entered while both rows
        // were selected applies to it too, and the permeability field shows 1.000 rather than
        // "high".
        AppFixture.onEdt(() -> editor.getScattererTable().setRowSelectionInterval(0, 0));
        assertEquals("7.000", field("jTextFieldPermativity").getText());
        assertEquals("1.000", field("jTextFieldPermiability").getText());
    }
}
