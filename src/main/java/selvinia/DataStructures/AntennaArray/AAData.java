package selvinia.DataStructures.AntennaArray;

import java.io.IOException;

/**
 * Antenna array data of one signal; its element pattern is null until a file is loaded.
 */
public class AAData {

    private ArrayElementPattern arrayElementPattern = null;

    /**
     * Loads the element pattern from a .lel file; when that fails, the pattern stays as it was.
     */
    public void setArrayElementPatternFileName(String fileName) throws IOException {
        // The new pattern replaces the old one only after its constructor has read the whole file,
        // so a thrown IOException leaves the field untouched.
        arrayElementPattern = new ArrayElementPattern(fileName);
    }

    public ArrayElementPattern getArrayElementPattern() {
        return arrayElementPattern;
    }
}
