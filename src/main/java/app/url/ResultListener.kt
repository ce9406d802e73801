package app.url

/** Receives the outcome of a URL lookup; null when there is none. */
interface ResultListener {
    fun onResult(result: String?)
}
