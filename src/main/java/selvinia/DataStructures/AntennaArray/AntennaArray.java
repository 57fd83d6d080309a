package selvinia.DataStructures.AntennaArray;

/**
 * Antenna array of a localizer or glideslope, with the data of its course and clearance signals.
 */
public class AntennaArray {

    /**
     * Both are created with the array and never replaced, so callers may keep them; each pattern
     * starts null.
     */
    private final AAData aaDataCourse = new AAData();
    private final AAData aaDataClearance = new AAData();

    public AAData getAADataCourse() {
        return aaDataCourse;
    }

    public AAData getAADataClearance() {
        return aaDataClearance;
    }
}
