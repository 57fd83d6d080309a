package selvinia.DataStructures.AntennaArray;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

/**
 * Pattern of one array element, read from a .lel file holding one "angle-in-degrees
 * relative-field" pair a line.
 */
public class ArrayElementPattern {

    private final String fileName;
    private final ArrayList<double[]> anglesAndFields = new ArrayList<>();

    /**
     * @throws IOException when the file cannot be read or a line is not a pair of numbers
     */
    public ArrayElementPattern(String fileName) throws IOException {
        this.fileName = fileName;
        // Reads the whole file at once; an empty file gives an empty pattern without error, and
        // pairs keep the file's order.
        for (String line : Files.readAllLines(Path.of(fileName))) {
            // Blank lines are skipped, so trailing newlines are harmless.
            if (line.isBlank()) {
                continue;
            }
            // Trimming first keeps leading spaces from giving an empty first token, e.g. "  -10.0
            // 0.85" gives ["-10.0", "0.85"].
            String[] pair = line.trim().split("\\s+");
            try {
                if (pair.length != 2) {
                    // A line with one or three numbers is sent to the same handler as an
                    // unparsable one.
                    throw new NumberFormatException("not a pair");
                }
                anglesAndFields.add(new double[] {Double.parseDouble(pair[0]), Double.parseDouble(pair[1])});
            } catch (NumberFormatException e) {
                throw new IOException(fileName + ": malformed line '" + line + "'", e);
            }
        }
    }

    public String getFileName() {
        return fileName;
    }
}
