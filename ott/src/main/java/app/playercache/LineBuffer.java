package app.playercache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects the bytes of a line that does not fit in the {@link LineReader}'s buffer.
 * {@link #toString()} drops a trailing carriage return.
 */
public class LineBuffer extends ByteArrayOutputStream {
    /**
     * size is only the starting capacity, and the buffer grows as bytes are written.
     */
    public LineBuffer(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        int length = count;
        // Drops one trailing '\r' so CRLF lines read like LF lines: bytes "ab\r" give "ab". This
        // also catches a '\r' that ended the previous fill.
        if (length > 0 && buf[length - 1] == '\r') {
            length--;
        }
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The charset name comes from a Charset object the runtime already provides, so this
            // is not expected.
            throw new AssertionError(e);
        }
    }
    public final LineReader reader;
}
