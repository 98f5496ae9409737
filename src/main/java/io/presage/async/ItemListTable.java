/*
 * Reads a FlatBuffers buffer whose root table holds a vector of ItemTable references, and exposes
 * the vector's length and each element. Accessors resolve vtable offset 4 and give null or 0 when
 * the field is absent.
 */
package io.presage.async;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ItemListTable extends Table {
    public static ItemListTable getRootAs(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The little-endian int at the current position is the offset from there to the root
        // table; for example, position 0 and a stored 12 put the table at byte 12.
        return new ItemListTable().init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public ItemListTable init(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
        return this;
    }

    public ItemTable getItem(int i) {
        return getItemInto(new ItemTable(), i);
    }

    public ItemTable getItemInto(ItemTable item, int i) {
        int __offset = __offset(4);
        if (__offset != 0) {
            // Each vector slot is a 4-byte offset that __indirect turns into the element's
            // absolute position; i must stay below getItemsLength.
            return item.init(__indirect(__vector(__offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getItemsLength() {
        int __offset = __offset(4);
        return __offset != 0 ? __vector_len(__offset) : 0;
    }
}
