package sequences.drop

/**
 * A sequence that returns values from the underlying [sequence], skipping initial [count] values.
 */
public class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        // For example, count 5 followed by drop(3) gives one sequence that skips 8 items of the
        // original.
        val total = count + n
        // an overflowing total wraps negative, so the drop is stacked on this sequence instead
        return if (total < 0) DropSequence(this, n) else DropSequence(sequence, total)
    }

    override fun iterator(): Iterator<T> = DropIterator()

    private inner class DropIterator : Iterator<T> {
      private val iterator = sequence.iterator()
      // Each iterator keeps its own countdown, so the sequence can be iterated again from the
      // start.
      private var left = count

      // Skipping waits for the first call and stops early if the source runs out.
      override fun hasNext(): Boolean {
        while (left > 0 && iterator.hasNext()) {
          iterator.next()
          left--
        }
        return iterator.hasNext()
      }

      override fun next(): T {
        while (left > 0 && iterator.hasNext()) {
          iterator.next()
          left--
        }
        return iterator.next()
      }
    }
}
