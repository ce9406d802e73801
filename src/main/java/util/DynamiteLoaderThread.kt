package util

/**
 * The idle "GmsDynamite" thread of the "dynamiteLoader" group: it only exists so that its
 * context class loader can be read (see createLoaderThread), and waits until the process ends.
 */
class DynamiteLoaderThread(group: ThreadGroup) : Thread(group, "GmsDynamite") {
    override fun run() {
        synchronized(this) {
            while (true) {
                (this as Object).wait()
            }
        }
    }
}
