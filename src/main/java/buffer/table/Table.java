package buffer.table;

import com.google.flatbuffers.Utf8;
import java.nio.ByteBuffer;

public class Table {
    protected ByteBuffer bb;
    protected int pos;
    private int vtableStart, vtableLength;
    Utf8 utf8 = Utf8.getDefault();

    /* Looks up the field in the vtable. Returns 0 if the field was not set. */
    protected int offset(int field) {
        // A field id at or past the vtable length reads as 0, meaning unset, so the caller falls
        // back to its default.
        return field < vtableLength ? bb.getShort(vtableStart + field) : 0;
    }

    // Re-init the internal state with an external buffer `ByteBuffer` and an
    // offset within.
    protected void reset(int _i, ByteBuffer _bb) {
        bb = _bb;
        if (_bb != null) {
            pos = _i;
            // The int at pos is a back-offset to the vtable; pos 100 holding 12 gives vtableStart
            // 88.
            vtableStart = pos - bb.getInt(pos);
            vtableLength = bb.getShort(vtableStart);
        } else {
            pos = 0;
            vtableStart = 0;
            vtableLength = 0;
        }
    }

    // Get the absolute byte position from the relative offset stored at `off`.
    protected int indirect(int off) {
        return off + bb.getInt(off);
    }

    // Get the start of data of a vector whose offset is stored at "offset" in this
    // object.
    protected int vector(int offset) {
        offset += pos;
        offset += bb.getInt(offset);
        // Skips the 4-byte length prefix that vectorLength reads at the same address.
        return offset + 4;
    }

    // Get the length of a vector whose offset is stored at "offset" in this object.
    protected int vectorLength(int offset) {
        offset += pos;
        offset += bb.getInt(offset);
        return bb.getInt(offset);
    }
}
