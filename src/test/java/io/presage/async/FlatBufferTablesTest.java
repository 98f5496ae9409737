/*
 * Builds FlatBuffers by hand with the library's builder and reads them back through the
 * generated-style table wrappers. Each test covers both stored values and the defaults returned
 * for absent fields and absent vectors. Slot numbers given to the builder must match the field
 * positions the readers use.
 */
package io.presage.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.Test;

public class FlatBufferTablesTest {
    @Test
    public void itemTablesReadStoredValuesAndDefaults() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int name = b.createString("first");
        // Nine slots are declared but slot 7 is never written, so the third value must read as its
        // default of 0.
        b.startObject(9);
        b.addOffset(4, name, 0);
        b.addInt(5, 11, 0);
        b.addInt(6, 22, 0);
        b.addInt(8, 44, 0);
        int full = b.endObject();
        // A table with no fields shows the default for an absent string, which is null.
        b.startObject(9);
        int empty = b.endObject();
        int items = b.createVectorOfTables(new int[]{full, empty});
        b.startObject(1);
        b.addOffset(0, items, 0);
        b.finish(b.endObject());

        ItemListTable list = ItemListTable.getRootAs(b.dataBuffer());
        assertEquals(2, list.getItemsLength());
        ItemTable item = list.getItem(0);
        assertEquals("first", item.getName());
        assertEquals(11, item.getFirstValue());
        assertEquals(22, item.getSecondValue());
        assertEquals(0, item.getThirdValue());
        assertEquals(44, item.getFourthValue());
        assertNull(list.getItem(1).getName());
    }

    @Test
    public void memberTablesReadStoredValuesAndDefaults() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int name = b.createString("ann");
        int description = b.createString("lead");
        // Twelve slots are declared, and the long goes in the last one (index 11) to check wide
        // values past the int range.
        b.startObject(12);
        b.addOffset(0, name, 0);
        b.addOffset(1, description, 0);
        b.addInt(3, 7, 0);
        b.addLong(11, 123456789012L, 0L);
        int member = b.endObject();
        int members = b.createVectorOfTables(new int[]{member});
        b.startObject(1);
        b.addOffset(0, members, 0);
        b.finish(b.endObject());

        MemberListTable list = MemberListTable.getRootAs(b.dataBuffer());
        assertEquals(1, list.getMembersLength());
        MemberTable m = list.getMember(0);
        assertEquals("ann", m.getName());
        assertEquals("lead", m.getDescription());
        assertEquals(7, m.getLevel());
        assertEquals(123456789012L, m.getTimestamp());

        // A root table with no vector written must report a length of 0 instead of failing.
        b = new FlatBufferBuilder();
        b.startObject(1);
        b.finish(b.endObject());
        assertEquals(0, MemberListTable.getRootAs(b.dataBuffer()).getMembersLength());
    }
}
