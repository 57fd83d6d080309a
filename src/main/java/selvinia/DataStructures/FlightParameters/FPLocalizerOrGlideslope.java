package selvinia.DataStructures.FlightParameters;

import Base.NAVAIDUtil;

/**
 * Flight parameters of a localizer or glideslope approach and how they are analysed.
 */
public class FPLocalizerOrGlideslope {

    /**
     * Starts as ILS1, which FPUserDefinedApproach keeps available through its angular default.
     */
    private NAVAIDUtil.FlightParamAnalysisType flightParamAnalysisType = NAVAIDUtil.FlightParamAnalysisType.ILS1;

    public NAVAIDUtil.FlightParamAnalysisType getFlightParamAnalysisType() {
        return flightParamAnalysisType;
    }

    /**
     * Stores any value, null included; nothing here checks it against the domain variable.
     */
    public void setFlightParamAnalysisType(NAVAIDUtil.FlightParamAnalysisType flightParamAnalysisType) {
        this.flightParamAnalysisType = flightParamAnalysisType;
    }
}
