/*
 * Reads one item table in a FlatBuffers buffer: a string and four 32-bit ints at vtable offsets 12
 * through 20. Each getter looks up its vtable entry and returns a default (null or 0) when the
 * field is absent, so an absent int reads the same as a stored 0.
 */
package io.presage.async;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public class ItemTable extends Table {
    /**
     * Points this reader at absolute offset i; ItemListTable calls it for each element, and a
     * reader can be reused by calling it again.
     */
    public ItemTable init(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
        return this;
    }

    public String getName() {
        int __offset = __offset(12);
        if (__offset != 0) {
            // __string follows the stored relative offset to the length-prefixed UTF-8 bytes.
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public int getFirstValue() {
        int __offset = __offset(14);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }

    public int getSecondValue() {
        int __offset = __offset(16);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }

    public int getThirdValue() {
        int __offset = __offset(18);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }

    public int getFourthValue() {
        int __offset = __offset(20);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }
}
