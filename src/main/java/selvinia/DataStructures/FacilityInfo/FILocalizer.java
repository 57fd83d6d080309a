package selvinia.DataStructures.FacilityInfo;

import java.util.List;

/**
 * Localizer facility; each element type has its pattern in ./para/&lt;type&gt;.lel.
 */
public class FILocalizer extends FILocalizerOrGlideslope {

    /**
     * One immutable list is shared by every localizer; each name must match a .lel file under
     * ./para.
     */
    private static final List<String> ELEMENT_TYPES = List.of("lpd", "dipole", "alford");

    @Override
    public List<String> getAllValidElementTypes() {
        return ELEMENT_TYPES;
    }

    @Override
    public String getDefaultElementType() {
        // The first entry, "lpd", is the default, so reordering the list changes it.
        return ELEMENT_TYPES.get(0);
    }
}
