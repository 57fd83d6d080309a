package selvinia.DataStructures.FacilityInfo;

/**
 * Common type of the facilities a model can hold.
 */
public abstract class FacilityInfo {
}
