/*
 * Stores one immutable byte sequence across several byte arrays and implements ByteString on top
 * of them. Every positional method reads directory. Its first segments.size entries hold the
 * running end offset of each segment, and the next segments.size entries hold where that segment's
 * bytes start inside its array. Text, base64 and lowercase conversions first flatten the bytes
 * into a plain ByteString.
 */
package app.io

import com.google.android.gms.internal.measurement.j4_2
import h9.CoroutineLauncher
import p8.ByteArrays
import java.nio.charset.Charset
import java.security.MessageDigest

class SegmentedByteString(@get:JvmName("segments") @field:Transient
                          internal val segments: Array<ByteArray>,
                          @get:JvmName("directory") @field:Transient
                          internal val directory: IntArray) : ByteString(ByteString.EMPTY.data) {

    /**
     * The last running end offset is the total length: with segments of 3 and 5 bytes starting at
     * 0 and 2, directory is [3, 8, 0, 2] and size is 8.
     */
    override val size: Int get() = directory[segments.size - 1]

    override fun base64(): String = toByteString().base64()

    override fun digest(algorithm: String): ByteString {
        val digestBytes = MessageDigest.getInstance(algorithm).run {
            var pos = 0
            for (i in segments.indices) {
                val segmentPos = directory[segments.size + i]
                val nextSegmentOffset = directory[i]
                update(segments[i], segmentPos, nextSegmentOffset - pos)
                pos = nextSegmentOffset
            }
            digest()
        }
        return ByteString(digestBytes)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is ByteString) {
            // Equality is by content, so any ByteString with the same bytes compares equal; the
            // cheap size check runs first.
            if (other.size == size && regionMatches(other, size)) {
                return true
            }
        }
        return false
    }

    override fun getByte(pos: Int): Byte {
        CoroutineLauncher.checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = j4_2.a(this, pos)
        // With directory [3, 8, 0, 2] and segment 1 for pos 5, segmentOffset is 3, so the byte is
        // read from segments[1][5 - 3 + 2], index 4.
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun hashCode(): Int {
        var result = hash
        // Zero means not yet computed, so a sequence whose hash really is 0 is recomputed on each
        // call. The value is a 31-based polynomial over the logical bytes in order, so how the
        // bytes are split into segments does not change it.
        if (result != 0) return result

        result = 1
        var pos = 0
        for (i in segments.indices) {
            val segmentPos = directory[segments.size + i]
            val nextSegmentOffset = directory[i]
            val segment = segments[i]
            val segmentSize = nextSegmentOffset - pos
            var j = segmentPos
            val limit = segmentPos + segmentSize
            while (j < limit) {
                result = 31 * result + segment[j]
                j++
            }
            pos = nextSegmentOffset
        }
        hash = result
        return result
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount ||
                otherOffset < 0 || otherOffset > other.size - byteCount) return false

        var segmentIndex = j4_2.a(this, offset)
        var pos = offset
        var otherPos = otherOffset
        val end = offset + byteCount

        while (pos < end) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val segmentPos = directory[segments.size + segmentIndex]
            // count stops at the end of the current segment or of the range. Starting in segment 0
            // of [3, 8, 0, 2] with offset 2 and byteCount 4, the first pass compares 1 byte and
            // the next pass compares 3.
            val count = minOf(end, segmentSize + segmentOffset) - pos
            if (!CoroutineLauncher.arrayRangeEquals(pos - segmentOffset + segmentPos, otherPos, count,
                            segments[segmentIndex], other)) {
                return false
            }
            otherPos += count
            pos += count
            segmentIndex++
        }
        return true
    }

    override fun regionMatches(other: ByteString, byteCount: Int): Boolean {
        if (size - byteCount < 0) return false

        var segmentIndex = j4_2.a(this, 0)
        var pos = 0
        var otherOffset = 0
        while (pos < byteCount) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val segmentPos = directory[segments.size + segmentIndex]
            val end = Math.min(byteCount, segmentSize + segmentOffset) - pos
            val start = pos - segmentOffset + segmentPos
            // Here end is a byte count, not a position: other is asked whether its bytes from
            // otherOffset equal this segment's bytes from start.
            if (!other.rangeEquals(otherOffset, segments[segmentIndex], start, end)) {
                return false
            }
            otherOffset += end
            pos += end
            segmentIndex++
        }
        return true
    }

    override fun toAsciiLowercase(): ByteString = toByteString().toAsciiLowercase()

    fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        var resultPos = 0
        var pos = 0
        for (i in segments.indices) {
            val segmentPos = directory[segments.size + i]
            val nextSegmentOffset = directory[i]
            val segment = segments[i]
            val byteCount = nextSegmentOffset - pos
            // Copies each segment's used range into result back to back, so result holds exactly
            // size bytes.
            ByteArrays.copyInto(resultPos, segmentPos, segmentPos + byteCount, segment, result)
            resultPos += byteCount
            pos = nextSegmentOffset
        }
        return result
    }

    override fun internalArray(): ByteArray = toByteArray()

    override fun string(charset: Charset): String = toByteString().string(charset)

    override fun utf8(): String = toByteString().utf8()

    override fun write(buffer: Buffer, byteCount: Int) {
        val end = byteCount
        var segmentIndex = j4_2.a(this, 0)
        var pos = 0
        while (pos < end) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val offset = directory[segments.size + segmentIndex]
            val count = Math.min(end, segmentSize + segmentOffset) - pos
            val start = pos - segmentOffset + offset
            // Each Segment is built on a range of segments[segmentIndex] with the flags true and
            // false. The first one becomes head, linked to itself as a one-element ring; later
            // ones are pushed onto head.prev, the current last segment.
            val segment = Segment(segments[segmentIndex], start, start + count, true, false)
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                buffer.head!!.prev!!.push(segment)
            }
            pos += count
            segmentIndex++
        }
        // The buffer's size grows by byteCount once, after all segments are linked.
        buffer.size += byteCount.toLong()
    }

    fun toByteString(): ByteString = ByteString(toByteArray())

    override fun toString(): String = toByteString().toString()

    /**
     * Java serialization calls writeReplace, so the transient segments and directory are not
     * written; a plain ByteString is stored instead.
     */
    private fun writeReplace(): Any = toByteString()
}
