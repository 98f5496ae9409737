/*
 * Reads one member table: strings at vtable offsets 4 and 6, an int at 10 and a 64-bit long at 26.
 * An absent field reads as null for strings and 0 for numbers.
 */
package io.presage.async;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public class MemberTable extends Table {
    public MemberTable init(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
        return this;
    }

    public String getName() {
        int __offset = __offset(4);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public String getDescription() {
        int __offset = __offset(6);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public int getLevel() {
        int __offset = __offset(10);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }

    /**
     * Read with getLong, so this field takes 8 bytes, unlike the int fields.
     */
    public long getTimestamp() {
        int __offset = __offset(26);
        if (__offset != 0) {
            return this.bb.getLong(__offset + this.bb_pos);
        }
        return 0;
    }
}
