/*
 * Drives the course and clearance element-type combos on the Localizer tab. It checks which ./para
 * pattern file each AAData loads and how the same-type checkbox ties clearance to course. It also
 * checks that a missing or malformed file keeps the earlier pattern object. All tests share one
 * running program, so each starts by unchecking the box to make the two combos independent.
 */
package selvinia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selvinia.DataStructures.AntennaArray.AAData;
import selvinia.DataStructures.AntennaArray.ArrayElementPattern;
import selvinia.DataStructures.FacilityInfo.FILocalizer;

class LocalizerElementTypeTest {

    private SELVINIAView view;
    private JComboBox course;
    private JComboBox clearance;
    private JCheckBox sameType;

    @BeforeEach
    void openLocalizerTab() throws Exception {
        view = AppFixture.view();
        course = AppFixture.find(view.getFrame(), "jComboBoxElementTypeCRS", JComboBox.class);
        clearance = AppFixture.find(view.getFrame(), "jComboBoxElementTypeCL", JComboBox.class);
        sameType = AppFixture.find(view.getFrame(), "jCheckBoxSameElementType", JCheckBox.class);
        // The checkbox keeps its state from earlier tests, so it is clicked only when checked,
        // which leaves it unchecked either way.
        AppFixture.onEdt(() -> {
            if (sameType.isSelected()) {
                sameType.doClick();
            }
        });
    }

    private AAData courseData() {
        return ((FILocalizer) view.localizerModel.getFacilityInfo()).getAntennaArray().getAADataCourse();
    }

    private AAData clearanceData() {
        return ((FILocalizer) view.localizerModel.getFacilityInfo()).getAntennaArray().getAADataClearance();
    }

    @Test
    void pickingCourseAndClearanceTypesLoadsTheirFiles() throws Exception {
        AppFixture.onEdt(() -> {
            course.setSelectedItem("dipole");
            clearance.setSelectedItem("alford");
        });

        // Each item name maps to "./para/" + name + ".lel", e.g. "dipole" gives
        // "./para/dipole.lel".
        assertEquals("./para/dipole.lel", courseData().getArrayElementPattern().getFileName());
        assertEquals("./para/alford.lel", clearanceData().getArrayElementPattern().getFileName());
        // The status label names the controller behind the last change, and the clearance combo
        // was set last.
        assertEquals("Parameter modified: CLElementTypeCL",
                AppFixture.find(view.getFrame(), "jLabelStatus", JLabel.class).getText());
    }

    @Test
    void withSameTypeCheckedTheClearanceFollowsTheCourse() throws Exception {
        AppFixture.onEdt(() -> {
            course.setSelectedItem("dipole");
            clearance.setSelectedItem("alford");
            // Ticking the box after the combos differ shows that ticking itself copies the course
            // type to clearance.
            sameType.doClick();
        });
        assertEquals("dipole", clearance.getSelectedItem());
        assertEquals("./para/dipole.lel", clearanceData().getArrayElementPattern().getFileName());

        AppFixture.onEdt(() -> course.setSelectedItem("lpd"));
        assertEquals("lpd", clearance.getSelectedItem());
        assertEquals("./para/lpd.lel", clearanceData().getArrayElementPattern().getFileName());

        // While the box is ticked, a different clearance choice is put back to the course type,
        // and the file stays that of lpd.
        AppFixture.onEdt(() -> clearance.setSelectedItem("alford"));
        assertEquals("lpd", clearance.getSelectedItem());
        assertEquals("./para/lpd.lel", clearanceData().getArrayElementPattern().getFileName());
    }

    @Test
    void aMissingOrMalformedFileLeavesThePatternAsItWas(@TempDir Path temp) throws Exception {
        AppFixture.onEdt(() -> clearance.setSelectedItem("dipole"));
        ArrayElementPattern loaded = clearanceData().getArrayElementPattern();

        // The path is relative to the working directory, so the tests must run where para/ exists.
        // The finally block moves the file back even if the selection throws, so later tests still
        // find alford.lel.
        Path file = Path.of("para/alford.lel");
        Files.move(file, temp.resolve("alford.lel"));
        try {
            AppFixture.onEdt(() -> clearance.setSelectedItem("alford"));
        } finally {
            Files.move(temp.resolve("alford.lel"), file, StandardCopyOption.REPLACE_EXISTING);
        }
        // assertSame demands the very same pattern object, not just an equal one.
        assertSame(loaded, clearanceData().getArrayElementPattern());

        // The second line has "high" where a number belongs, so loading fails with IOException and
        // the old pattern object remains.
        Path malformed = Files.writeString(temp.resolve("bad.lel"), "0 1.0\n10 high\n");
        assertThrows(IOException.class, () -> clearanceData().setArrayElementPatternFileName(malformed.toString()));
        assertSame(loaded, clearanceData().getArrayElementPattern());
    }
}
