package app.buffer;

import java.nio.ByteBuffer;

import app.support.BufferSupport;

/**
 * Base class for tables that hold offsets into the data bytes.
 * This class is not used directly, but instead it is the base class of all the subclasses.
 **/
public abstract class Table {

    /**
     * Fields are public and are reset together by reset, so position, vtableStart and vtableSize
     * always describe the same buffer.
     */
    public int position;
    public ByteBuffer buffer;
    public int vtableStart;
    public int vtableSize;

    public Table() {
        // Every table construction makes sure the shared BufferSupport instance exists.
        if (BufferSupport.instance == null) {
            BufferSupport.instance = new BufferSupport();
        }
    }

    /**
     * Get the short stored in the vtable at the given offset.
     *
     * <p>This function checks the bounds doing this retrieval, and returns
     * zero if the offset lies outside the vtable.</p>
     *
     * @param vtableOffset The offset into the vtable, in bytes.
     * @return An int that is the value of the short stored at that offset,
     * or 0 if that is out of bounds.
     */

    public int fieldOffset(int vtableOffset) {
        // Only offsets below vtableSize are read, so a field beyond the end of a shorter vtable
        // reads as 0.
        return vtableOffset < this.vtableSize ? this.buffer.getShort(this.vtableStart + vtableOffset) : 0;
    }

    /**
     * Reset the internal state with a new byte buffer.
     * @param position reset byte offset
     * @param buffer byte buffer
     */

    public void reset(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.position = position;
            // The int at position is a distance back to the vtable; for example, position 40
            // holding 12 puts the vtable at 28.
            this.vtableStart = position - this.buffer.getInt(position);
            // The first short of the vtable holds its own size in bytes.
            this.vtableSize = this.buffer.getShort(this.vtableStart);
            return;
        }
        // With a null buffer all fields become 0, so fieldOffset returns 0 for any non-negative
        // offset without reading the buffer.
        this.position = 0;

        this.vtableStart = 0;
        this.vtableSize = 0;
    }
}
