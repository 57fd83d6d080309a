/*
 * Holds a VOR's array type as a string, starting at CVOR, the first of the two listed types.
 */
package selvinia.DataStructures.FacilityInfo;

import java.util.List;

/**
 * VOR facility and the type of its antenna array.
 */
public class FIVOR extends FacilityInfo {

    private static final List<String> ARRAY_TYPES = List.of("CVOR", "DVOR");

    /**
     * Calls an instance method while fields are initialised; this works because that method reads
     * only the static list, which is set before any instance exists.
     */
    private String vorType = getDefaultArrayTypeStr();

    public List<String> getAllValidArrayTypes() {
        return ARRAY_TYPES;
    }

    public String getDefaultArrayTypeStr() {
        return ARRAY_TYPES.get(0);
    }

    public String getVORTypeStr() {
        return vorType;
    }

    public void setVORType(String vorType) {
        this.vorType = vorType;
    }
}
