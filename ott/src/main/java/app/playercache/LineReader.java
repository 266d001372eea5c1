package app.playercache;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads '\n'-terminated lines from a byte stream through an 8192-byte buffer, dropping a '\r' just
 * before the '\n'. readLine and close lock the stream, so they can be called from different
 * threads.
 */
public class LineReader implements Closeable {
    public final InputStream inputStream;
    public final Charset charset;
    public byte[] buf;
    public int pos;
    public int end;

    /**
     * Constructs a new {@code LineReader} with the specified charset.
     *
     * @param inputStream the {@code InputStream} to read data from.
     * @param charset     the charset used to decode data. Only {@link LanguageCardHolder#CHARSET} is
     *                    supported.
     */
    public LineReader(InputStream inputStream, Charset charset) {
        int capacity = 8192;
        // throw null raises a NullPointerException.
        if (charset == null) {
            throw null;
        }
        if (!charset.equals(LanguageCardHolder.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        this.buf = new byte[capacity];
    }


    /** Refills the buffer from the stream; throws {@link EOFException} at the end of the stream. */
    public final void fill() throws IOException {
        // At end of stream, pos and end are left unchanged and EOFException is thrown.
        int count = inputStream.read(buf, 0, buf.length);
        if (count == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = count;
    }


    public String readLine() throws IOException {
        // Uses the same monitor as close, so reading a line cannot overlap closing the stream.
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // An EOFException from here means no bytes remain, so end of stream shows as an
            // exception, never as null.
            if (pos >= end) {
                fill();
            }

            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // The '\r' is dropped only if it sits in this buffer before the '\n'. For
                    // "ab\r\n" at pos 0 with '\n' at 3, the length is 3 - 0 - 1 = 2, giving "ab".
                    String res = new String(buf, pos,
                            i - pos - ((i != pos && buf[i - 1] == '\r') ? 1 : 0), charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // No '\n' before end means the line spans fills, so its bytes are gathered in a
            // LineBuffer with 80 extra bytes of room.
            LineBuffer out = new LineBuffer(this, (end - pos) + 80 /* Guess at line length */);

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException.
                end = -1;
                // With end at -1, a later readLine sees pos >= end and refills instead of
                // rereading bytes already copied into out. Those bytes are lost with the
                // exception.
                fill();

                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // A '\n' at the start of a fill adds nothing. A '\r' left at the end of
                        // the previous fill is removed by LineBuffer.toString.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }
}
