package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FacilityInfo;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;

/**
 * Model of one navigation aid: the facility and the flight parameters it is analysed with.
 */
public class NPPM {

    /**
     * Fixed for the model's life; controllers cast them to the subtypes they expect.
     */
    private final FacilityInfo facilityInfo;
    private final FPLocalizerOrGlideslope flightParameters;

    /**
     * Neither argument is checked, and the VOR model passes null flight parameters.
     */
    public NPPM(FacilityInfo facilityInfo, FPLocalizerOrGlideslope flightParameters) {
        this.facilityInfo = facilityInfo;
        this.flightParameters = flightParameters;
    }

    public FacilityInfo getFacilityInfo() {
        return facilityInfo;
    }

    public FPLocalizerOrGlideslope getFlightParameters() {
        return flightParameters;
    }
}
