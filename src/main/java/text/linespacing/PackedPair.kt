/*
 * Packs two Int halves into one Long and reads them back: unpackLow keeps the low 32 bits,
 * unpackHigh shifts the high 32 bits down, and fromPacked returns its argument unchanged.
 */
package text.linespacing

import kotlin.jvm.JvmInline

@JvmInline
internal value class PackedPair private constructor(
    private val packedValue: Long
) {
    companion object {
        @JvmStatic
        fun fromPacked(packedValue: Long) = packedValue

        @JvmStatic
        fun unpackLow(packedValue: Long) = (packedValue and 0xffffffffL).toInt()

        @JvmStatic
        fun unpackHigh(packedValue: Long) = (packedValue ushr 32).toInt()
    }
}
