/*
 * Lazy depth-first sequence of files under a root, walked with an explicit stack of nodes instead
 * of recursion. Each directory node yields itself and its children, in an order set by the walk
 * direction: top-down yields the directory before its contents, bottom-up after them. When a node
 * yields a subdirectory, the iterator pushes a new node for it; a node that returns null is
 * popped. A root that is neither a directory nor a file yields nothing.
 */
package file.walk

import java.io.File
import kotlin.io.FileWalkDirection as WalkDirection
import java.util.ArrayDeque

internal class FileTreeWalk(private val root: File, val direction: WalkDirection) : Sequence<File> {

    /**
     * Fixed at Int.MAX_VALUE, so in practice the stack-size check in nextFile does not stop
     * descent.
     */
    val maxDepth = Int.MAX_VALUE

    /**
     * Each call builds a fresh iterator, so the sequence can be walked again and reads the file
     * system anew each time.
     */
    override fun iterator(): Iterator<File> = FileIterator()

    abstract class FileNode constructor(val root: File) {
        abstract fun next(): File?
    }

    abstract class DirNode constructor(rootDir: File) : FileNode(rootDir)

    private inner class FileIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<FileNode>()

        init {
            if (root.isDirectory) {
                stack.push(createNode(root))
            } else if (root.isFile) {
                stack.push(SingleFileIterator(root))
            } else {
                done()
            }
        }

        override fun computeNext() {
            val next = nextFile()
            if (next != null) {
                setNext(next)
            } else {
                done()
            }
        }

        /**
         * Loops until a node yields something to return. A subdirectory other than the node's own
         * root gets a new node pushed, and that node returns it later; an exhausted node is
         * popped. Example: bottom-up over a/ holding b.txt returns b.txt, then a.
         */
        private fun nextFile(): File? {
            var topNode = stack.peek()

            while (topNode != null) {
                val next = topNode.next()
                if (next != null) { // next is not null
                    // The check against topNode.root stops a node's own directory, which the node
                    // yields itself, from being pushed again endlessly.
                    if (next != topNode.root && next.isDirectory && stack.size < maxDepth) {
                        stack.push(createNode(next))
                    } else {
                        return next
                    }
                } else {
                    stack.pop()
                }
                topNode = stack.peek()
            }

            return null
        }

        private fun createNode(file: File) = when (direction) {
            WalkDirection.TOP_DOWN -> TopDownDirIterator(file)
            WalkDirection.BOTTOM_UP -> BottomUpDirIterator(file)
        }

        /**
         * Lists children on the first call, returns them one by one, then returns its own root
         * once. A null listing still yields the root, so an unreadable directory appears without
         * contents.
         */
        private inner class BottomUpDirIterator(rootDir: File) : DirNode(rootDir) {
            private var visited = false
            private var children: Array<File>? = null
            private var index = 0
            private var listFailed = false

            override fun next(): File? {
                if (!visited) {
                    // listFailed stops a null listing from being retried on every call.
                    if (!listFailed && children == null) {
                        children = root.listFiles()
                        if (children == null) {
                            listFailed = true
                        }
                    }
                    val ch = children

                    if (ch != null && index < ch.size) {
                        return ch[index++]
                    }

                    visited = true
                    return root
                } else {
                    return null
                }
            }
        }

        /**
         * Returns its root on the first call, then lists children lazily and returns them in
         * order; a null or empty listing ends the node right after the root.
         */
        private inner class TopDownDirIterator(rootDir: File) : DirNode(rootDir) {
            private var visited = false
            private var children: Array<File>? = null
            private var index = 0

            override fun next(): File? {
                if (!visited) {
                    visited = true

                    return root
                } else {
                    val ch = children
                    if (ch != null && index >= ch.size) {
                        return null
                    }

                    if (children == null) {
                        children = root.listFiles()

                        val ch = children

                        if (ch != null) {
                            if (ch.size == 0) {
                                return null
                            }
                        } else {
                            return null
                        }
                    }

                    return children!![index++]
                }
            }
        }

        /**
         * Used when the root is a plain file: returns it once, then null so the node is popped.
         */
        private inner class SingleFileIterator(rootFile: File) : FileNode(rootFile) {
            var visited = false
            override fun next(): File? {
                if (!visited) {
                    visited = true
                    return root
                } else
                    return null
            }
        }
    }
}
