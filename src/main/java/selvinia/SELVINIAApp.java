package selvinia;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class SELVINIAApp extends SingleFrameApplication {

    @Override
    protected void startup() {
        SELVINIAView view = new SELVINIAView(this);
        show(view);
        // The controllers call back into the main view, which is only theirs once it is shown.
        view.initControllers();
    }

    /**
     * Returns the one instance launch created; controllers reach the main view through it.
     */
    public static SELVINIAApp getApplication() {
        return Application.getInstance(SELVINIAApp.class);
    }

    public static void main(String[] args) {
        launch(SELVINIAApp.class, args);
    }
}
