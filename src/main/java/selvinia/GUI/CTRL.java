package selvinia.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JComponent;

import selvinia.DataStructures.NPPM;

/**
 * Base of the controllers that bind a GUI component to the model. A controller hands its events on
 * to the controllers subscribed to it; a controller's prerequisites are the controllers it follows,
 * and only while enforcePrereqs is set.
 */
public abstract class CTRL implements ActionListener, FocusListener {

    protected JComponent comp = null;
    protected NPPM navModel = null;
    /**
     * Off until setEnforcePrereqs(true) is called.
     */
    protected ArrayList<CTRL> preReqs = new ArrayList<>();
    protected boolean enforcePrereqs = false;

    private final ArrayList<CTRL> subscripedControllers = new ArrayList<>();

    /**
     * The constructors without a model neither initialise the data nor listen for focus.
     */
    public CTRL() {
    }

    public CTRL(JComponent comp) {
        this.comp = comp;
    }

    /**
     * initializeDataStructWithGUI runs inside the base constructor, before any subclass field
     * initialiser, so an implementation may use only comp and navModel.
     */
    public CTRL(JComponent comp, NPPM navModel) {
        this.comp = comp;
        this.navModel = navModel;

        initializeDataStructWithGUI();
        this.comp.addFocusListener(this);
    }

    public JComponent getJComponent() {
        return comp;
    }

    /**
     * Makes preReq a prerequisite of this controller, which also subscribes this controller to it.
     */
    public void addPreReq(CTRL preReq) {
        // Calling this twice with the same controller subscribes it twice, so it then hears each
        // event twice.
        preReqs.add(preReq);
        preReq.addSubscripedController(this);
    }

    public void addSubscripedController(CTRL ctrl) {
        subscripedControllers.add(ctrl);
    }

    public void setEnforcePrereqs(boolean enforcePrereqs) {
        this.enforcePrereqs = enforcePrereqs;
    }

    public void notifySubscripedControllers(ActionEvent e) {
        // Subscribers run at once, one after another, in the order they subscribed.
        for (CTRL ctrl : subscripedControllers) {
            ctrl.actionPerformed(e);
        }
    }

    /**
     * Sends the subscribers an event from this controller's component whose action command is
     * this controller's class name.
     */
    public void notifySubscripedControllersWithDefaultEvent() {
        // E.g. from CLFPUserDefinedDomainVariable the command is "CLFPUserDefinedDomainVariable".
        notifySubscripedControllers(new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, getClass().getSimpleName()));
    }

    // Enter commits a text field, so focus changes do nothing.
    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    public abstract void syncGUItoDataStruct();

    public abstract void syncDataStructToGUI();

    public abstract void initializeDataStructWithGUI();
}
