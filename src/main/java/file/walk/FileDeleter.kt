package file.walk

import java.io.File
import kotlin.io.FileWalkDirection as WalkDirection

object FileDeleter {

    // Deletes children before their directory; the overall result is not reported.
    fun deleteRecursively(file: File) {
        var allDeleted = true
        FileTreeWalk(file, WalkDirection.BOTTOM_UP).forEach { file ->
            if (!file.delete() && file.exists()) {
                allDeleted = false
            }
        }
    }
}
