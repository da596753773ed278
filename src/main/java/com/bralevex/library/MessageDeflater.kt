/*
 * Compresses a message buffer in place. A raw Deflater (nowrap true) writes through a DeflaterSink
 * into a private scratch buffer, and the result is copied back into the caller's buffer. The
 * compression context carries across calls unless noContextTakeover resets it each time.
 */
package com.bralevex.library

import okio.Buffer
import okio.ByteString
import okio.DeflaterSink
import java.io.Closeable
import java.io.IOException
import java.util.zip.Deflater

internal class MessageDeflater(
  private val noContextTakeover: Boolean
) : Closeable {
  private val deflaterBuffer = Buffer()
  private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
  private val deflaterSink =  DeflaterSink(deflaterBuffer, deflater)

  private fun bufferEndsWith(buffer: Buffer, suffix: ByteString): Boolean {
    return buffer.rangeEquals(buffer.size - suffix.size, suffix)
  }

  @Throws(IOException::class)
  override fun close() = deflaterSink.close()

  @Throws(IOException::class)
  fun compress(buffer: Buffer) {
    // The scratch buffer must be empty on entry; every successful call drains it at the end.
    require(deflaterBuffer.size == 0L)

    if (noContextTakeover) deflater.reset()

    deflaterSink.write(buffer, buffer.size)
    deflaterSink.flush()

    // If the output ends in DeflateTailMarker, the buffer is resized 4 bytes shorter to cut the
    // marker; otherwise a single 0 byte is appended.
    if (bufferEndsWith(deflaterBuffer, DeflateTailMarker)) {
      deflaterBuffer.readAndWriteUnsafe().use {
        it.resizeBuffer(deflaterBuffer.size - 4)
      }
    } else {
      // Add fake tail octet 0 that inflater expects.
      deflaterBuffer.writeByte(0)
    }

    // The write above consumed all of buffer, so it now holds only the compressed bytes.
    buffer.write(deflaterBuffer, deflaterBuffer.size)
  }
}
