/*
 * Encodes WebSocket frames onto a buffered sink. Ping, pong and close go through writeControlFrame
 * as single frames of at most 125 payload bytes and are flushed at once. Messages go through
 * writeMessageFrame, which may compress them, picks a 7, 16 or 64-bit length form and emits them.
 * Client writers mask each payload with a fresh random key, and after writeClose both paths refuse
 * further frames.
 */
package com.bralevex.library

import java.io.Closeable
import java.io.IOException
import java.util.Random
import okio.Buffer
import okio.BufferedSink
import okio.ByteString

class WebSocketWriter(
    private val isClient: Boolean, private val sink: BufferedSink, private val random: Random,
    private val perMessageDeflate: Boolean, private val noContextTakeover: Boolean,
    private val minimumDeflateSize: Long
) : Closeable {
    /** The [sink]'s buffer. Frames are written here before the sink is flushed or emitted.  */
    private val bufferedSink: Buffer = sink.buffer()

    /** Holds a message's payload while it is compressed and masked before being written. */
    private val messageBuffer = Buffer()

    /** True once a close frame has been written.  */
    private var closed: Boolean = false

    /** Mask key bytes for client-side frames. Null for server-side web sockets. */
    private val maskKey: ByteArray? = if (isClient) ByteArray(4) else null

    /** Cursor used to mask payloads in place. Null for server-side web sockets. */
    private val maskCursor: Buffer.UnsafeCursor? = if (isClient) Buffer.UnsafeCursor() else null

    /**
     * Created by the first message large enough to compress, then reused for later messages; close
     * releases it.
     */
    private var deflater: MessageDeflater? = null

    @Throws(IOException::class)
    internal fun writePing(payload: ByteString) {
        // opcode 9: ping
        writeControlFrame(9, payload)
    }

    @Throws(IOException::class)
    internal fun writePong(payload: ByteString) {
        // opcode 10: pong
        writeControlFrame(10, payload)
    }

    @Throws(IOException::class)
    private fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")
        val length = payload.size
        // Control frames must fit the single-byte length form, so a larger payload throws before
        // any byte is written.
        if (length > 125) {
            throw IllegalArgumentException("Payload size must be less than or equal to 125")
        }

        // 0x80: FIN flag
        var b0 = 0x80 or opcode
        bufferedSink.writeByte(b0)

        var b1 = length
        if (isClient) {
            // 0x80: mask flag
            b1 = b1 or 0x80
            bufferedSink.writeByte(b1)

            val maskKey = this.maskKey!!
            random.nextBytes(maskKey)
            bufferedSink.write(maskKey)

            if (length > 0) {
                // Marks where the payload starts so that only those bytes are masked in place, not
                // the header and key already in the buffer.
                val payloadStart = bufferedSink.size
                bufferedSink.write(payload)

                bufferedSink.readAndWriteUnsafe(maskCursor!!)
                maskCursor.seek(payloadStart)
                WebSocketProtocol.toggleMask(maskCursor, maskKey)
                maskCursor.close()
            }
        } else {
            bufferedSink.writeByte(b1)
            bufferedSink.write(payload)
        }

        // Control frames are flushed rather than emitted, so they are pushed through the whole
        // sink chain without waiting for later writes.
        sink.flush()
    }

    @Throws(IOException::class)
    internal fun writeMessageFrame(formatOpcode: Int, data: ByteString) {
        if (closed) throw IOException("closed")

        // 0x80: FIN flag
        var b0 = formatOpcode or 0x80

        messageBuffer.write(data)
        // The threshold applies to the uncompressed size: with 1024, a 1000-byte message is sent
        // plain, while a 2000-byte one is deflated in messageBuffer and flagged with RSV1.
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            if (deflater == null) {
                deflater = MessageDeflater(noContextTakeover)
            }
            deflater!!.compress(messageBuffer)
            // 0x40: RSV1 flag, marks a compressed message
            b0 = b0 or 0x40
        }
        val dataSize = messageBuffer.size

        bufferedSink.writeByte(b0)

        // 0x80: mask flag
        var b1 = if (isClient) 0x80 else 0
        // For example, 100 bytes fits in b1 itself, 300 bytes gives 126 then 0x012C in two bytes,
        // and 70000 bytes gives 127 then an eight-byte length.
        if (dataSize <= 125L) {
            b1 = b1 or dataSize.toInt()
            bufferedSink.writeByte(b1)
        } else if (dataSize <= 65535L) {
            // 126: 16-bit length follows
            b1 = b1 or 126
            bufferedSink.writeByte(b1)
            bufferedSink.writeShort(dataSize.toInt())
        } else {
            // 127: 64-bit length follows
            b1 = b1 or 127
            bufferedSink.writeByte(b1)
            bufferedSink.writeLong(dataSize)
        }

        if (isClient) {
            val maskKey = this.maskKey!!
            random.nextBytes(maskKey)
            bufferedSink.write(maskKey)

            if (dataSize > 0) {
                // Unlike control frames, the payload is masked inside messageBuffer from offset 0
                // before being moved to the sink.
                messageBuffer.readAndWriteUnsafe(maskCursor!!)
                maskCursor.seek(0)
                WebSocketProtocol.toggleMask(maskCursor, maskKey)
                maskCursor.close()
            }
        }

        // This empties messageBuffer for the next message, and emit then hands the bytes on
        // without a full flush.
        bufferedSink.write(messageBuffer, dataSize)

        sink.emit()
    }

    @Throws(IOException::class)
    internal fun writeClose(code: Int, reason: ByteString?) {
        var payload = ByteString.EMPTY
        // With code 0 and no reason, the payload is empty; with code 0 and a reason, 0 is written
        // as the code without validation.
        if (code != 0 || reason != null) {
            if (code != 0) {
                WebSocketProtocol.validateCloseCode(code)
            }

            val buffer = Buffer()
            buffer.writeShort(code)
            if (reason != null) {
                buffer.write(reason)
            }
            payload = buffer.readByteString()
        }

        var throwable: Throwable? = null
        try {
            // opcode 8: close
            writeControlFrame(8, payload)
        } catch (e: Throwable) {
            throwable = e
        } finally {
            // Set even when the write fails, so no later frame is attempted; the failure is
            // rethrown afterwards.
            closed = true
        }

        if (throwable != null) {
            throw throwable
        }
    }

    /**
     * Releases only the deflater and leaves the sink open.
     */
    override fun close() {
        deflater?.close()
    }
}
