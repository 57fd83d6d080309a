/*
 * Presents the list of plates as a Swing table with one row per plate and five columns. For a
 * Custom plate the value columns show the plate's own values; for any other plate they show the
 * static library arrays at its material index. An edit to the material column goes through
 * setMaterial, which copies the library values into the plate, and then only that row is
 * refreshed. Callers that change the list through getScatterers must call updateEntireTable so
 * that listening views see the new rows.
 */
package selvinia.DataStructures.Scatterers;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the plates: a Custom plate shows its own values, the others their material's. Only the
 * material can be edited in the table.
 */
public class SGTableModelBase extends AbstractTableModel {

    private static final String[] COLUMNS = {"Plate", "Material", "Permittivity", "Permeability", "Conductivity (S/m)"};

    private final ArrayList<SCPlate> scatterers = new ArrayList<>();

    public ArrayList<SCPlate> getScatterers() {
        return scatterers;
    }

    public void updateEntireTable() {
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return scatterers.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    @Override
    public Object getValueAt(int row, int column) {
        SCPlate plate = scatterers.get(row);
        // Custom is index 5, one past the end of the library arrays, so a Custom plate must not
        // reach the array lookups below.
        boolean custom = plate.getMaterial() == SCPlate.getMaterial("Custom");
        switch (column) {
            case 0:
                // Plates are numbered from 1 for display, so row 0 shows 1.
                return row + 1;
            case 1:
                return SCPlate.materialNames[plate.getMaterial()];
            case 2:
                return custom ? plate.getCustomPermitivity() : SCPlate.epsr[plate.getMaterial()];
            case 3:
                return custom ? plate.getCustomPermiability() : SCPlate.mur[plate.getMaterial()];
            default:
                return custom ? plate.getCustomConductivity() : SCPlate.sigma[plate.getMaterial()];
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // The editor hands back a material name, which is mapped to its index.
        scatterers.get(row).setMaterial(SCPlate.getMaterial((String) value));
        fireTableRowsUpdated(row, row);
    }
}
