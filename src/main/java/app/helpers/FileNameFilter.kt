package app.helpers

import java.io.File
import java.io.FileFilter

// Accepts files whose name ends with any of the given parts, ignoring case
class FileNameFilter(val nameParts: Array<String>): FileFilter {
    /**
     * An empty nameParts array rejects every file.
     */
    override fun accept(file: File): Boolean {
        return nameParts.any { file.name.endsWith(it, true) }
    }
}
