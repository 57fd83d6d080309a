package selvinia.DataStructures.FacilityInfo;

import java.util.List;

import selvinia.DataStructures.AntennaArray.AntennaArray;

/**
 * A facility radiating from an antenna array whose elements are of one of the facility's types.
 */
public abstract class FILocalizerOrGlideslope extends FacilityInfo {

    /**
     * Each facility has exactly one array, never replaced; controllers load element patterns into
     * it.
     */
    private final AntennaArray antennaArray = new AntennaArray();

    public AntennaArray getAntennaArray() {
        return antennaArray;
    }

    /**
     * Each name returned is also the base name of a pattern file.
     */
    public abstract List<String> getAllValidElementTypes();

    public abstract String getDefaultElementType();
}
