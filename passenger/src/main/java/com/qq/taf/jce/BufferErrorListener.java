/*
 * Callback that JceOutputStream.ensureCapacity calls, with the buffer, the bytes needed and the
 * attempted capacity, just before it rethrows a failed allocation.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public interface BufferErrorListener {
    void onBufferError(IllegalArgumentException illegalArgumentException, ByteBuffer byteBuffer, int i10, int i11);
}
