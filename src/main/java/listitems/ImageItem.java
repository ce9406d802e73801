package listitems;

import java.io.File;

/**
 * One captured image of a child (its coded file and date), or a day header row (label "_"). The
 * images list shows three a row and marks the ones it has shown.
 */
public class ImageItem {
    public boolean displayed;
    public String label = "";
    public File file;
    public String date = "";
}
