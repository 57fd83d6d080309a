package Base;

/**
 * Replacement for the outside library's NAVAID utilities: only the members this program calls.
 */
public class NAVAIDUtil {

    /**
     * How the flight parameters of an approach are analysed.
     */
    public enum FlightParamAnalysisType { ILS1, ILS2, ILS3 }

    /**
     * Strips the folders and the last extension from a path, e.g. "./para/lpd.lel" becomes "lpd".
     */
    public static String trimFilePathToOnlyFileNameWithNoFileExtension(String path) {
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
