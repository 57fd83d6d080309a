package selvinia.DataStructures.FlightParameters;

/**
 * User defined approach: one spherical coordinate, the domain variable, varies along it.
 */
public class FPUserDefinedApproach extends FPLocalizerOrGlideslope {

    /**
     * Range is a distance and Azimuth and Elevation are angles; the two methods below split the
     * constants that way.
     */
    public enum DomainVariable { Range, Azimuth, Elevation }

    // Angular by default, so that the default analysis type ILS1 is available.
    private DomainVariable domainVariable = DomainVariable.Azimuth;

    public DomainVariable getDomainVariable() {
        return domainVariable;
    }

    public void setDomainVariable(DomainVariable domainVariable) {
        this.domainVariable = domainVariable;
    }

    /**
     * For any non-null value exactly one of the two methods is true; for null both are false.
     */
    public boolean isDomainVariableADistanceUnit() {
        return domainVariable == DomainVariable.Range;
    }

    public boolean isDomainVariableAnAngularUnit() {
        return domainVariable == DomainVariable.Azimuth || domainVariable == DomainVariable.Elevation;
    }
}
