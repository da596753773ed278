/*
 * Pool of RectF objects that empties each rectangle when it is reset for reuse.
 */
package com.bralevex.library

import android.graphics.RectF

class RectFPool(size: Int) : ObjectPool<RectF>(size) {
    override fun reset(obj: RectF): RectF {
        obj.setEmpty();
        return obj;
    }

    override fun create(): RectF {
        return RectF();
    }
}
