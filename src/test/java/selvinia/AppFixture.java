package selvinia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the program once for all tests, as its main does, and drives it on the event thread.
 */
final class AppFixture {

    private static SELVINIAView view = null;

    /**
     * Synchronized so that concurrent callers cannot start the program twice; the view is shared
     * by every test class in the run.
     */
    static synchronized SELVINIAView view() throws Exception {
        if (view == null) {
            SELVINIAApp.main(new String[0]);
            // The launch is queued on the event thread before this, so startup has run after it.
            SwingUtilities.invokeAndWait(() -> { });
            view = (SELVINIAView) SELVINIAApp.getApplication().getMainView();
        }
        return view;
    }

    static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Types the text into the field and presses Enter. */
    static void enter(JTextField field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            // Fires the field's action listeners as pressing Enter would.
            field.postActionEvent();
        });
    }

    /**
     * Depth-first; returns the first match, or null if none matches.
     */
    static <T extends Component> T find(Container root, String name, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (name.equals(c.getName()) && type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, name, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Null when no window of the type is showing.
     */
    static <T extends Window> T showingWindow(Class<T> type) {
        return Arrays.stream(Window.getWindows()).filter(type::isInstance).filter(Window::isShowing)
                .map(type::cast).findFirst().orElse(null);
    }
}
