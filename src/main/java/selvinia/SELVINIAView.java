/*
 * Builds the main window and holds the two models it edits: a localizer model with a user defined
 * approach, and a VOR model without flight parameters. Construction only lays out the components.
 * initControllers, called later, creates one controller per input, registers each as its
 * component's action listener and wires up their subscriptions. The controllers report changes
 * back through onNPPMParameterModified, which writes the reporting controller's class name into
 * the status bar. The scatterer editor is created on first use and reused after that.
 */
package selvinia;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FacilityInfo.FIVOR;
import selvinia.DataStructures.FlightParameters.FPUserDefinedApproach;
import selvinia.DataStructures.NPPM;
import selvinia.GUI.CTRL;
import selvinia.GUI.Controllers.CLElementTypeCL;
import selvinia.GUI.Controllers.CLElementTypeCRS;
import selvinia.GUI.Controllers.FlightParametersCTRL.CLFPUserDefinedAnalyzeAsILS1;
import selvinia.GUI.Controllers.FlightParametersCTRL.CLFPUserDefinedAnalyzeAsILS2;
import selvinia.GUI.Controllers.FlightParametersCTRL.CLFPUserDefinedAnalyzeAsILS3;
import selvinia.GUI.Controllers.FlightParametersCTRL.CLFPUserDefinedDomainVariable;
import selvinia.GUI.Controllers.VORCTRL.CLVORType;
import selvinia.GUI.PullFromImage.Panels.PanelPullFromImage;

/**
 * The application's main window: the localizer, VOR and pull-from-image tabs, a button that opens
 * the scatterer editor, and a status bar telling which parameter of a model changed.
 */
public class SELVINIAView extends FrameView {

    /**
     * The element type controllers and the domain variable controller all share this model, so
     * they edit the same facility and flight parameters.
     */
    final NPPM localizerModel = new NPPM(new FILocalizer(), new FPUserDefinedApproach());
    /**
     * Its flight parameters are null, so a controller given this model must not use them.
     */
    final NPPM vorModel = new NPPM(new FIVOR(), null);

    /**
     * This is created on the first click of the scatterer editor button and then kept, so later
     * clicks show the same window.
     */
    private SGEditor sgEditor = null;

    public SELVINIAView(SingleFrameApplication app) {
        super(app);
        initComponents();
    }

    private void initComponents() {
        ResourceMap resourceMap = getResourceMap();

        jComboBoxElementTypeCRS = new JComboBox();
        jComboBoxElementTypeCRS.setName("jComboBoxElementTypeCRS");
        jComboBoxElementTypeCL = new JComboBox();
        jComboBoxElementTypeCL.setName("jComboBoxElementTypeCL");
        jCheckBoxSameElementType = new JCheckBox(resourceMap.getString("jCheckBoxSameElementType.text"));
        jCheckBoxSameElementType.setName("jCheckBoxSameElementType");
        jComboBoxDomainVariable = new JComboBox();
        jComboBoxDomainVariable.setName("jComboBoxDomainVariable");
        jRadioButtonILS1 = new JRadioButton(resourceMap.getString("jRadioButtonILS1.text"));
        jRadioButtonILS1.setName("jRadioButtonILS1");
        jRadioButtonILS2 = new JRadioButton(resourceMap.getString("jRadioButtonILS2.text"));
        jRadioButtonILS2.setName("jRadioButtonILS2");
        jRadioButtonILS3 = new JRadioButton(resourceMap.getString("jRadioButtonILS3.text"));
        jRadioButtonILS3.setName("jRadioButtonILS3");
        JPanel analysisType = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        ButtonGroup analysisTypeGroup = new ButtonGroup();
        // A single button group keeps only one analysis type selected at a time.
        for (JRadioButton button : new JRadioButton[] {jRadioButtonILS1, jRadioButtonILS2, jRadioButtonILS3}) {
            analysisTypeGroup.add(button);
            analysisType.add(button);
        }
        jComboBoxVORType = new JComboBox();
        jComboBoxVORType.setName("jComboBoxVORType");

        JTabbedPane jTabbedPaneMain = new JTabbedPane();
        jTabbedPaneMain.setName("jTabbedPaneMain");
        // Arguments come in label and field pairs laid out in two columns; the empty label keeps
        // the check box in the field column.
        jTabbedPaneMain.addTab(resourceMap.getString("localizerTab.title"), form(
                label("jLabelElementTypeCRS.text"), jComboBoxElementTypeCRS,
                label("jLabelElementTypeCL.text"), jComboBoxElementTypeCL,
                new JLabel(), jCheckBoxSameElementType,
                label("jLabelDomainVariable.text"), jComboBoxDomainVariable,
                label("jLabelAnalysisType.text"), analysisType));
        jTabbedPaneMain.addTab(resourceMap.getString("vorTab.title"), form(label("jLabelVORType.text"), jComboBoxVORType));
        // The pull-from-image panel is built here without a model or a controller.
        jTabbedPaneMain.addTab(resourceMap.getString("pullFromImageTab.title"), new PanelPullFromImage());
        setComponent(jTabbedPaneMain);

        jButtonScattererEditor = new JButton(resourceMap.getString("jButtonScattererEditor.text"));
        jButtonScattererEditor.setName("jButtonScattererEditor");
        jButtonScattererEditor.addActionListener(e -> {
            if (sgEditor == null) {
                sgEditor = new SGEditor();
            }
            sgEditor.setVisible(true);
        });
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(jButtonScattererEditor);
        setToolBar(toolBar);

        jLabelStatus = new JLabel(resourceMap.getString("jLabelStatus.text"));
        jLabelStatus.setName("jLabelStatus");
        jLabelStatus.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        setStatusBar(jLabelStatus);
    }

    private JLabel label(String key) {
        return new JLabel(getResourceMap().getString(key));
    }

    /**
     * A grid with zero rows grows as needed across two columns. Placing it at NORTH of a
     * BorderLayout keeps the rows at their preferred height instead of stretching them to fill the
     * tab.
     */
    private static JPanel form(JComponent... labelsAndFields) {
        JPanel grid = new JPanel(new GridLayout(0, 2, 8, 4));
        for (JComponent c : labelsAndFields) {
            grid.add(c);
        }
        JPanel form = new JPanel(new BorderLayout());
        form.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        form.add(grid, BorderLayout.NORTH);
        return form;
    }

    /**
     * Binds the components to the models; their controllers tell this view of each change.
     */
    void initControllers() {
        // This one variable is reused for the controllers that need no later reference.
        CTRL cx;

        // Element types: the clearance follows the course while the check box is on
        CTRL course = new CLElementTypeCRS(jComboBoxElementTypeCRS, localizerModel);
        // The constructor has already filled the box and loaded its pattern; adding the listener
        // only afterwards keeps that setup from firing into the controller.
        jComboBoxElementTypeCRS.addActionListener(course);
        CTRL clearance = new CLElementTypeCL(jComboBoxElementTypeCL, localizerModel);
        // Beyond wiring the prerequisite, this subscribes the clearance to the course, so every
        // course change reaches the clearance; whether the clearance follows it depends on its
        // enforcePrereqs flag.
        clearance.addPreReq(course);
        jComboBoxElementTypeCL.addActionListener(clearance);
        jCheckBoxSameElementType.addActionListener(e -> {
            // The flag tracks the check box. When the box is turned on, the course sends its
            // default event so the clearance gets the current course type right away rather than
            // on the next course change.
            clearance.setEnforcePrereqs(jCheckBoxSameElementType.isSelected());
            if (jCheckBoxSameElementType.isSelected()) {
                course.notifySubscripedControllersWithDefaultEvent();
            }
        });

        // Analysis type: the domain variable enables the buttons, each with its fallback
        CTRL domainVariable = new CLFPUserDefinedDomainVariable(jComboBoxDomainVariable, localizerModel);
        jComboBoxDomainVariable.addActionListener(domainVariable);
        // Buttons ILS1 and ILS2 are each given ILS3, and ILS3 is given ILS1.
        cx = new CLFPUserDefinedAnalyzeAsILS1(jRadioButtonILS1, localizerModel, jRadioButtonILS3);
        jRadioButtonILS1.addActionListener(cx);
        // The buttons are subscribed directly rather than through addPreReq, so they hear the
        // domain variable without adding it to their prerequisites.
        domainVariable.addSubscripedController(cx);
        cx = new CLFPUserDefinedAnalyzeAsILS2(jRadioButtonILS2, localizerModel, jRadioButtonILS3);
        jRadioButtonILS2.addActionListener(cx);
        domainVariable.addSubscripedController(cx);
        cx = new CLFPUserDefinedAnalyzeAsILS3(jRadioButtonILS3, localizerModel, jRadioButtonILS1);
        jRadioButtonILS3.addActionListener(cx);
        domainVariable.addSubscripedController(cx);
        // Sent once all three buttons are subscribed, so that they start out in step with the
        // model's domain variable.
        domainVariable.notifySubscripedControllersWithDefaultEvent();

        // VOR array type
        cx = new CLVORType(jComboBoxVORType, vorModel);
        jComboBoxVORType.addActionListener(cx);
    }

    /**
     * Shows in the status bar which controller changed a parameter of its model.
     */
    public void onNPPMParameterModified(CTRL ctrl) {
        // The status text is a resource format filled with the controller's simple class name,
        // such as CLElementTypeCRS.
        jLabelStatus.setText(getResourceMap().getString("jLabelStatus.modified", ctrl.getClass().getSimpleName()));
    }

    private JButton jButtonScattererEditor;
    private JCheckBox jCheckBoxSameElementType;
    private JComboBox jComboBoxDomainVariable;
    private JComboBox jComboBoxElementTypeCL;
    private JComboBox jComboBoxElementTypeCRS;
    private JComboBox jComboBoxVORType;
    private JLabel jLabelStatus;
    private JRadioButton jRadioButtonILS1;
    private JRadioButton jRadioButtonILS2;
    private JRadioButton jRadioButtonILS3;
}
