/*
 * Checks that the main frame is showing with exactly three tabs, in the order Localizer, VOR, Pull
 * From Image.
 */
package selvinia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class MainWindowTest {

    @Test
    void startsWithTheLocalizerVorAndPullFromImageTabs() throws Exception {
        SELVINIAView view = AppFixture.view();
        JTabbedPane tabs = AppFixture.find(view.getFrame(), "jTabbedPaneMain", JTabbedPane.class);

        assertTrue(view.getFrame().isShowing());
        assertEquals(3, tabs.getTabCount());
        assertEquals("Localizer", tabs.getTitleAt(0));
        assertEquals("VOR", tabs.getTitleAt(1));
        assertEquals("Pull From Image", tabs.getTitleAt(2));
    }
}
