/*
 * Reads a root table whose vtable offset 4 holds a vector of MemberTable references, in the same
 * way ItemListTable does. getRootAs sets little-endian order on the caller's buffer itself.
 */
package io.presage.async;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MemberListTable extends Table {
    public static MemberListTable getRootAs(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return new MemberListTable().init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public MemberListTable init(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
        return this;
    }

    public MemberTable getMember(int i) {
        return getMemberInto(new MemberTable(), i);
    }

    /**
     * Passing in an existing MemberTable lets a loop reuse one reader instead of allocating one
     * per element; i must stay below getMembersLength.
     */
    public MemberTable getMemberInto(MemberTable member, int i) {
        int __offset = __offset(4);
        if (__offset != 0) {
            return member.init(__indirect(__vector(__offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getMembersLength() {
        int __offset = __offset(4);
        return __offset != 0 ? __vector_len(__offset) : 0;
    }
}
