/*
 * Builds a window with a table of plates, a button that appends a default SCPlate and redraws the
 * table, and three text fields for custom electrical values. Each field gets a controller. The
 * controller is both the field's action listener and an entry in fieldControllers. So pressing
 * Enter in a field hands the text to its controller. Each time the table selection settles, or
 * syncScatDataToEditorTable runs, every controller's syncDataStructToGUI is called in list order.
 */
package selvinia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import selvinia.DataStructures.Scatterers.SCPlate;
import selvinia.DataStructures.Scatterers.SGTableModelBase;
import selvinia.GUI.CTRL;
import selvinia.GUI.Controllers.SGEditor.CLSGEdScatConductivity;
import selvinia.GUI.Controllers.SGEditor.CLSGEdScatPermativity;
import selvinia.GUI.Controllers.SGEditor.CLSGEdScatPermiability;

/**
 * Scatterer editor: a table of plates and the fields that give the selected plates custom
 * electrical properties.
 */
public class SGEditor extends javax.swing.JFrame {

    /**
     * Holds the permittivity, permeability and conductivity controllers in that order.
     * syncFieldsToSelection walks this list, so a field whose controller is not added here is
     * never refreshed from the selection.
     */
    private final ArrayList<CTRL> fieldControllers = new ArrayList<>();

    public SGEditor() {
        initComponents();
        // Runs after initComponents because the controllers need the table and the fields.
        init();
    }

    private void init() {
        CTRL cx;

        // Each controller gets its own field and this frame, and is registered as that field's
        // ActionListener. Pressing Enter in the field, or calling postActionEvent, reaches it.
        cx = new CLSGEdScatPermativity(jTextFieldPermativity, this);
        jTextFieldPermativity.addActionListener(cx);
        fieldControllers.add(cx);

        cx = new CLSGEdScatPermiability(jTextFieldPermiability, this);
        jTextFieldPermiability.addActionListener(cx);
        fieldControllers.add(cx);

        cx = new CLSGEdScatConductivity(jTextFieldConductivity, this);
        jTextFieldConductivity.addActionListener(cx);
        fieldControllers.add(cx);

        // Events fired while the selection is still adjusting, such as during a mouse drag, are
        // skipped. The fields are then refreshed once the selection settles, not at every step.
        jTableScatterers.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                syncFieldsToSelection();
            }
        });
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(SELVINIAApp.class).getContext().getResourceMap(SGEditor.class);
        // Closing only hides the frame, so the table model and its plates outlive the closed
        // window and the same frame can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setName("SGEditor");
        setTitle(resourceMap.getString("Form.title"));

        SGTableModelBase tableModel = new SGTableModelBase();
        jTableScatterers = new JTable(tableModel);
        jTableScatterers.setName("jTableScatterers");
        // Column 1 holds the material. Its editor is a combo box over SCPlate.materialNames, so
        // editing the cell only offers those names.
        jTableScatterers.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(SCPlate.materialNames)));

        jButtonAddPlate = new JButton(resourceMap.getString("jButtonAddPlate.text"));
        jButtonAddPlate.setName("jButtonAddPlate");
        // The list is changed directly, without notifying the table, so the updateEntireTable call
        // is what makes the new row appear.
        jButtonAddPlate.addActionListener(e -> {
            tableModel.getScatterers().add(new SCPlate());
            tableModel.updateEntireTable();
        });

        jTextFieldPermativity = new JTextField();
        jTextFieldPermativity.setName("jTextFieldPermativity");
        jTextFieldPermiability = new JTextField();
        jTextFieldPermiability.setName("jTextFieldPermiability");
        jTextFieldConductivity = new JTextField();
        jTextFieldConductivity.setName("jTextFieldConductivity");

        // Zero rows with two columns lets the grid grow one row per label and field pair. The
        // blank label at the end pushes the button into the right column.
        JPanel fields = new JPanel(new GridLayout(0, 2, 8, 4));
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        fields.add(new JLabel(resourceMap.getString("jLabelPermativity.text")));
        fields.add(jTextFieldPermativity);
        fields.add(new JLabel(resourceMap.getString("jLabelPermiability.text")));
        fields.add(jTextFieldPermiability);
        fields.add(new JLabel(resourceMap.getString("jLabelConductivity.text")));
        fields.add(jTextFieldConductivity);
        fields.add(new JLabel());
        fields.add(jButtonAddPlate);

        JScrollPane scrollPane = new JScrollPane(jTableScatterers);
        // The scroll pane's preferred size, not the table's, decides how large pack() makes the
        // centre of the frame.
        scrollPane.setPreferredSize(new java.awt.Dimension(560, 200));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(fields, BorderLayout.SOUTH);
        pack();
    }

    public JTable getScattererTable() {
        return jTableScatterers;
    }

    /**
     * Selects the rows again, as a full table update clears the selection, and shows the first
     * selected plate's values in the fields.
     */
    public void syncScatDataToEditorTable(int[] rows) {
        // addRowSelectionInterval adds to the selection rather than replacing it, so rows {0, 1}
        // end up both selected. Each call can also fire the listener above. With an empty array
        // nothing is reselected, but the fields are still synced.
        for (int row : rows) {
            jTableScatterers.addRowSelectionInterval(row, row);
        }
        syncFieldsToSelection();
    }

    /**
     * Each controller reads the current selection itself; this method only triggers them.
     */
    private void syncFieldsToSelection() {
        for (CTRL c : fieldControllers) {
            c.syncDataStructToGUI();
        }
    }

    private javax.swing.JButton jButtonAddPlate;
    private javax.swing.JTable jTableScatterers;
    private javax.swing.JTextField jTextFieldConductivity;
    private javax.swing.JTextField jTextFieldPermativity;
    private javax.swing.JTextField jTextFieldPermiability;
}
