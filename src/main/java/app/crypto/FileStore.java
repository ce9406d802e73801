package app.crypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

/**
 * Line files: each value is a small UTF-8 text file named after its key, inside a directory of
 * the app's files dir (see FileUtils), one entry per line.
 */
public final class FileStore {

    private FileStore() {
    }

    /**
     * Gives the lines of dir/name, or an empty list when the file is missing or unreadable.
     */
    public static LinkedList<String> readLines(File dir, String name) {
        LinkedList<String> lines = new LinkedList<>();
        File file = new File(dir, name);
        if (!file.isFile()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Replaces dir/name with the given lines. A null entry is written as an empty line.
     */
    public static void writeLines(File dir, String name, String[] lines) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(new File(dir, name), false), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line == null ? "" : line);
                writer.write('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeLines(File dir, String name, String line) {
        writeLines(dir, name, new String[]{line});
    }
}
