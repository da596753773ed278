/*
 * Serializes values into a growable ByteBuffer as tagged fields: the typed writers reserve space
 * with ensureCapacity, writeHead emits a header packing type and tag, then the payload follows.
 * Integers narrow to the smallest width that fits, containers write a length and then each element
 * under tag 0 (map values under tag 1), and structs are bracketed by begin and end headers around
 * their own writeTo. writeObject routes boxed values, strings, maps, collections, structs and
 * arrays to these writers, and toByteArray copies out whatever has been written so far.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JceOutputStream {
    /**
     * Position marks the end of written data; ensureCapacity may swap in a new buffer, so a
     * reference taken from getBuffer can go stale.
     */
    private ByteBuffer buffer;
    private BufferErrorListener errorListener;
    /**
     * Charset for writeString; an unknown name falls back to the platform default there.
     */
    public String encoding;

    public JceOutputStream() {
        this.encoding = "GBK";
        this.buffer = ByteBuffer.allocate(128);
    }

    public JceOutputStream(int i10) {
        this.encoding = "GBK";
        // A capacity of zero still works because ensureCapacity grows it, but a negative one makes
        // allocate throw.
        this.buffer = ByteBuffer.allocate(i10);
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    /**
     * Leaves the position untouched, so writing can continue after a snapshot.
     */
    public byte[] toByteArray() {
        ByteBuffer byteBuffer = this.buffer;
        byte[] bArr = new byte[byteBuffer.position()];
        System.arraycopy(this.buffer.array(), 0, bArr, 0, this.buffer.position());
        return bArr;
    }

    /**
     * Writes a type-9 header with the given tag, the length as an int under tag 0, then each
     * element under tag 0; the upfront reservation covers only header and length, since each
     * element write reserves its own space.
     */
    public void write_array_boolean(boolean[] zArr, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        write(zArr.length, 0);
        for (boolean z10 : zArr) {
            write(z10, 0);
        }
    }

    public void write_array_double(double[] dArr, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        write(dArr.length, 0);
        for (double d10 : dArr) {
            write(d10, 0);
        }
    }

    public void write_array_float(float[] fArr, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        write(fArr.length, 0);
        for (float f10 : fArr) {
            write(f10, 0);
        }
    }

    public void write_array_int(int[] iArr, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        write(iArr.length, 0);
        for (int i11 : iArr) {
            write(i11, 0);
        }
    }

    public void write_array_long(long[] jArr, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        write(jArr.length, 0);
        for (long j10 : jArr) {
            write(j10, 0);
        }
    }

    /**
     * Each element goes through writeObject, so nested containers and structs are allowed.
     */
    private void write_array_object(Object[] objArr, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        write(objArr.length, 0);
        for (Object obj : objArr) {
            writeObject(obj, 0);
        }
    }

    public void write_array_short(short[] sArr, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        write(sArr.length, 0);
        for (short s10 : sArr) {
            write(s10, 0);
        }
    }

    // Grows the buffer to twice (capacity + needed) when fewer than i10 bytes remain.
    public void ensureCapacity(int i10) {
        if (this.buffer.remaining() < i10) {
            ByteBuffer byteBuffer = this.buffer;
            // With capacity 128, 4 bytes left and 10 needed, the new capacity is 276; only the
            // first position bytes are copied. If the sum overflows to a negative value, allocate
            // throws, the listener is told and the exception is rethrown with the old buffer kept.
            int capacity = (byteBuffer.capacity() + i10) * 2;
            try {
                ByteBuffer allocate = ByteBuffer.allocate(capacity);
                allocate.put(this.buffer.array(), 0, this.buffer.position());
                this.buffer = allocate;
            } catch (IllegalArgumentException e) {
                BufferErrorListener bufferErrorListener = this.errorListener;
                if (bufferErrorListener != null) {
                    bufferErrorListener.onBufferError(e, this.buffer, i10, capacity);
                }
                throw e;
            }
        }
    }

    public <T> void writeCollection(Collection<T> collection, int i10) {
        ensureCapacity(8);
        writeHead((byte) 9, i10);
        // A null collection is written as an empty list with length 0.
        write(collection == null ? 0 : collection.size(), 0);
        if (collection != null) {
            Iterator<T> it = collection.iterator();
            while (it.hasNext()) {
                writeObject(it.next(), 0);
            }
        }
    }

    /**
     * Uses header type 8; entries follow the map's entrySet order and a null map is written with
     * length 0.
     */
    public <K, V> void writeMap(Map<K, V> map, int i10) {
        ensureCapacity(8);
        writeHead((byte) 8, i10);
        write(map == null ? 0 : map.size(), 0);
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    // Tags below 15 share one byte with the type; larger tags take an extra byte.
    public void writeHead(byte b10, int i10) {
        if (i10 < 15) {
            this.buffer.put((byte) ((i10 << 4) | b10));
        } else if (i10 < 256) {
            this.buffer.put((byte) (b10 | 240));
            this.buffer.put((byte) i10);
        } else {
            throw new JceEncodeException("tag is too large: " + i10);
        }
    }

    /**
     * Boxed Map and List values are routed before JceStruct and arrays; a null obj passes every
     * instanceof check and fails at getClass with NullPointerException.
     */
    public void writeObject(Object obj, int i10) {
        if (obj instanceof Byte) {
            write(((Byte) obj).byteValue(), i10);
            return;
        }
        if (obj instanceof Boolean) {
            write(((Boolean) obj).booleanValue(), i10);
            return;
        }
        if (obj instanceof Short) {
            write(((Short) obj).shortValue(), i10);
            return;
        }
        if (obj instanceof Integer) {
            write(((Integer) obj).intValue(), i10);
            return;
        }
        if (obj instanceof Long) {
            write(((Long) obj).longValue(), i10);
            return;
        }
        if (obj instanceof Float) {
            write(((Float) obj).floatValue(), i10);
            return;
        }
        if (obj instanceof Double) {
            write(((Double) obj).doubleValue(), i10);
            return;
        }
        if (obj instanceof String) {
            writeString((String) obj, i10);
            return;
        }
        if (obj instanceof Map) {
            writeMap((Map) obj, i10);
            return;
        }
        if (obj instanceof List) {
            writeCollection((List) obj, i10);
            return;
        }
        if (obj instanceof JceStruct) {
            writeStruct((JceStruct) obj, i10);
            return;
        }
        if (obj instanceof byte[]) {
            writeBytes((byte[]) obj, i10);
            return;
        }
        if (obj instanceof boolean[]) {
            write_array_boolean((boolean[]) obj, i10);
            return;
        }
        if (obj instanceof short[]) {
            write_array_short((short[]) obj, i10);
            return;
        }
        if (obj instanceof int[]) {
            write_array_int((int[]) obj, i10);
            return;
        }
        if (obj instanceof long[]) {
            write_array_long((long[]) obj, i10);
            return;
        }
        if (obj instanceof float[]) {
            write_array_float((float[]) obj, i10);
            return;
        }
        boolean z10 = obj instanceof double[];
        if (z10) {
            write_array_double((double[]) obj, i10);
            return;
        }
        // Reference arrays such as String[] land here; collections that are not lists, such as
        // sets, go to writeCollection.
        if (obj.getClass().isArray()) {
            write_array_object((Object[]) obj, i10);
        } else if (obj instanceof Collection) {
            writeCollection((Collection) obj, i10);
        } else {
            throw new JceEncodeException("write object error: unsupport type. " + obj.getClass());
        }
    }

    /**
     * The struct writes its own fields through writeTo; a type-11 header with tag 0 then closes
     * it.
     */
    public void writeStruct(JceStruct jceStruct, int i10) {
        ensureCapacity(2);
        writeHead((byte) 10, i10);
        jceStruct.writeTo(this);
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }

    public void write(boolean z10, int i10) {
        // False becomes byte 0, so it is stored as a bare type-12 header.
        write(z10 ? (byte) 1 : (byte) 0, i10);
    }

    /**
     * Reserves 3 bytes: up to two header bytes plus one payload. Zero is written as a type-12
     * header with no payload.
     */
    public void write(byte b10, int i10) {
        ensureCapacity(3);
        if (b10 == 0) {
            writeHead((byte) 12, i10);
        } else {
            writeHead((byte) 0, i10);
            this.buffer.put(b10);
        }
    }

    public void write(short s10, int i10) {
        ensureCapacity(4);
        // Values in byte range narrow: 100 becomes a type-0 header plus one byte, while 300 takes
        // type 1 plus two big-endian bytes, the default order from ByteBuffer.allocate.
        if (s10 >= -128 && s10 <= 127) {
            write((byte) s10, i10);
            return;
        }
        writeHead((byte) 1, i10);
        this.buffer.putShort(s10);
    }

    public void writeString(String str, int i10) {
        byte[] bytes;
        try {
            bytes = str.getBytes(this.encoding);
        } catch (UnsupportedEncodingException unused) {
            bytes = str.getBytes();
        }
        // The length counted is the encoded byte count, not the char count, and 10 extra bytes
        // cover header and length prefix.
        ensureCapacity(bytes.length + 10);
        // A 300-byte string takes type 7, a four-byte length and the bytes; up to 255 bytes use
        // type 6 with a one-byte length.
        if (bytes.length > 255) {
            writeHead((byte) 7, i10);
            this.buffer.putInt(bytes.length);
        } else {
            writeHead((byte) 6, i10);
            this.buffer.put((byte) bytes.length);
        }
        this.buffer.put(bytes);
    }

    public void write(int i10, int i11) {
        ensureCapacity(6);
        // 5 ends up on the byte path, 70000 takes a type-2 header plus four bytes.
        if (i10 >= -32768 && i10 <= 32767) {
            write((short) i10, i11);
            return;
        }
        writeHead((byte) 2, i11);
        this.buffer.putInt(i10);
    }

    public void write(long j10, int i10) {
        ensureCapacity(10);
        // A value of 2^31 does not fit an int, so it is written as type 3 plus eight bytes.
        if (j10 >= -2147483648L && j10 <= 2147483647L) {
            write((int) j10, i10);
            return;
        }
        writeHead((byte) 3, i10);
        this.buffer.putLong(j10);
    }

    /**
     * Floats and doubles keep full width with no narrowing; 0.0 still takes all payload bytes.
     */
    public void write(float f10, int i10) {
        ensureCapacity(6);
        writeHead((byte) 4, i10);
        this.buffer.putFloat(f10);
    }

    public void write(double d10, int i10) {
        ensureCapacity(10);
        writeHead((byte) 5, i10);
        this.buffer.putDouble(d10);
    }

    /**
     * Three bytes under tag 1 become 0x1D, a type-0 header 0x00 for the element type, the length 3
     * narrowed to a byte (0x00 0x03), then the three raw bytes.
     */
    public void writeBytes(byte[] bArr, int i10) {
        ensureCapacity(bArr.length + 8);
        writeHead((byte) 13, i10);
        writeHead((byte) 0, 0);
        write(bArr.length, 0);
        this.buffer.put(bArr);
    }

    /**
     * The name is not checked here and the result is 0 on every call.
     */
    public int setEncoding(String str) {
        this.encoding = str;
        return 0;
    }
}
