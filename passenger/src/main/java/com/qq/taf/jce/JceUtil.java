/*
 * Static helpers: equality checks that compare primitives with == and objects null-safely, plus
 * toBytes, which copies the written part of an array-backed ByteBuffer. A static block also fills
 * two 256-entry lookup tables that map any byte value to an entry of one 16-element table, chosen
 * by the value's high or low four bits.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public final class JceUtil {
    private static final byte[] hexHighChars;
    private static final byte[] hexLowChars;

    static {
        byte[] bArr = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
        byte[] bArr2 = new byte[256];
        byte[] bArr3 = new byte[256];
        // For value 167 (0xA7) the high table takes entry 10 (167 >>> 4) and the low table entry 7
        // (167 & 15).
        for (int i10 = 0; i10 < 256; i10++) {
            bArr2[i10] = bArr[i10 >>> 4];
            bArr3[i10] = bArr[i10 & 15];
        }
        hexHighChars = bArr2;
        hexLowChars = bArr3;
    }

    public static boolean booleanEquals(boolean z10, boolean z11) {
        return z10 == z11;
    }

    public static boolean byteEquals(byte b10, byte b11) {
        return b10 == b11;
    }

    /**
     * Plain == comparison, so NaN never equals itself while 0.0 and -0.0 count as equal;
     * floatEquals behaves the same way.
     */
    public static boolean doubleEquals(double d10, double d11) {
        return d10 == d11;
    }

    public static boolean floatEquals(float f10, float f11) {
        return f10 == f11;
    }

    public static boolean intEquals(int i10, int i11) {
        return i10 == i11;
    }

    public static boolean longEquals(long j10, long j11) {
        return j10 == j11;
    }

    /**
     * Two nulls are equal, null against non-null is not, and otherwise obj's own equals decides.
     */
    public static boolean objectEquals(Object obj, Object obj2) {
        if (obj == null) {
            if (obj == obj2) {
                return true;
            }
        } else if (obj.equals(obj2)) {
            return true;
        }
        return false;
    }

    public static boolean shortEquals(short s10, short s11) {
        return s10 == s11;
    }

    /**
     * Copies bytes 0 to position-1 of the backing array, so a buffer at position 5 yields 5 bytes;
     * position is not changed, and array() throws for buffers without an accessible array.
     */
    public static byte[] toBytes(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        byte[] bArr = new byte[position];
        System.arraycopy(byteBuffer.array(), 0, bArr, 0, position);
        return bArr;
    }
}
