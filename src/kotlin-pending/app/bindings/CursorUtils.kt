/*
 * XORs the cursor's bytes in place, segment by segment, carrying the key position across segments
 * so the key repeats over all of them; after each segment it seeks past it (from 0 when offset is
 * -1) until seek returns -1.
 */
package app.bindings

import bytes.BufferCursor
import kotlin.experimental.xor

// XORs every segment reachable through the cursor with the repeating key
fun xorCursor(cursor: BufferCursor, key: ByteArray) {
    val keyLength = key.size
    var keyIndex = 0
    do {
        val data = cursor.data
        var segmentOffset = cursor.start
        val segmentEnd = cursor.end
        if (data != null) {
            while (segmentOffset < segmentEnd) {
                // The modulo divides by the key length, so the key must be non-empty.
                keyIndex %= keyLength
                data[segmentOffset] = data[segmentOffset] xor key[keyIndex]
                segmentOffset++
                keyIndex++
            }
        }
        check(cursor.offset != cursor.buffer!!.size) { "no more bytes" }
        val offset = cursor.offset
    } while (cursor.seek(if (offset == -1L) 0L else offset + (cursor.end - cursor.start)) != -1)
}
