package app.media;

import java.io.EOFException;
import java.io.IOException;

import buffer.ParsableByteArray;

import extractor.ExtractorInput;

import ogg.OggPageHeader;

import playback.DescriptionAppender;

/**
 * Reads Ogg packets, which may span several pages, into a payload buffer.
 */
public class PacketReader {

    /** Whether the payload buffer holds a whole packet. */
    public boolean endOfPacket;

    /**
     * The index of the segment from which the current packet is to be read, or -1 if the next
     * page has to be read first.
     */
    public int segmentIndex;

    /** Number of lacing values consumed by the last {@link #readSegmentLength(int)} call. */
    public int segmentCount;

    public Object pageHeader;
    public Object payloadBuffer;

    /**
     * Mode 1 sets up Ogg reading; 65025 is 255 segments of at most 255 bytes, the largest page
     * body. Other modes only zero the counters and leave header and buffer null.
     */
    public PacketReader(int mode) {
        if (mode != 1) {
            segmentIndex = 0;
            segmentCount = 0;
            return;
        }
        pageHeader = new OggPageHeader();
        payloadBuffer = new ParsableByteArray(new byte[65025], 0);
        // -1 makes the first call read a page header before any segment.
        segmentIndex = -1;
    }

    /** Reads the length of the lacing segments that belong to the packet starting at given index. */
    public int readSegmentLength(int startIndex) {
        // A lace of 255 means the packet continues; laces 255, 255, 10 give 520 with segmentCount
        // 3. Stopping at page end after a 255 leaves the packet open for the next page.
        int length = 0;
        this.segmentCount = 0;
        int segmentLength;
        do {
            int segmentCount = this.segmentCount;
            OggPageHeader header = (OggPageHeader) this.pageHeader;
            if (startIndex + segmentCount >= header.pageSegmentCount) {
                return length;
            }
            int[] laces = header.laces;
            this.segmentCount = segmentCount + 1;
            segmentLength = laces[segmentCount + startIndex];
            length += segmentLength;
        } while (segmentLength == 255);
        return length;
    }

    /**
     * Reads the next packet from the input into the payload buffer.
     *
     * @param input Input stream from which to the read the packet.
     * @return {@code true} if a whole packet was read, {@code false} if the input ended first.
     */
    public boolean isPacketPeeked(ExtractorInput input) throws IOException {
        DescriptionAppender.checkArgument(input != null);
        // The packet returned by the previous call is discarded before reading on.
        if (endOfPacket) {
            endOfPacket = false;
            ((ParsableByteArray) payloadBuffer).reset(0);
        }
        while (!endOfPacket) {
            if (this.segmentIndex < 0) {
                if (!((OggPageHeader) pageHeader).skipToNextPage(input, -1L)
                        || !((OggPageHeader) pageHeader).populate(input, true)) {
                    return false;
                }
                OggPageHeader header = (OggPageHeader) pageHeader;
                int bytesToSkip = header.headerSize;
                int firstSegment;
                // A continued packet at the start of an empty buffer is skipped together with the header.
                if ((header.type & 1) == 1 && ((ParsableByteArray) payloadBuffer).limit == 0) {
                    // This call also sets segmentCount, which becomes the first segment of this
                    // page to read.
                    bytesToSkip += readSegmentLength(0);
                    firstSegment = segmentCount + 0;
                } else {
                    firstSegment = 0;
                }
                boolean skipped = false;
                try {
                    input.skipFully(bytesToSkip);
                    skipped = true;
                } catch (EOFException e) {}
                // segmentIndex stays -1, so a later call starts again with a page header.
                if (!skipped) {
                    return false;
                }
                this.segmentIndex = firstSegment;
            }
            int segmentLength = readSegmentLength(this.segmentIndex);
            // Index just past the segments consumed by this read.
            int segmentIndex = this.segmentIndex + segmentCount;
            if (segmentLength > 0) {
                ParsableByteArray buffer = (ParsableByteArray) payloadBuffer;
                // A packet spanning pages can outgrow the initial buffer.
                buffer.ensureCapacity(buffer.limit + segmentLength);
                ParsableByteArray data = (ParsableByteArray) payloadBuffer;
                byte[] includeAllData = data.data;
                int limit = data.limit;
                boolean read = false;
                try {
                    input.readFully(includeAllData, limit, segmentLength);
                    read = true;
                } catch (EOFException e) {}
                // On end of input the limit is left unchanged, so the partly read bytes are not
                // counted.
                if (!read) {
                    return false;
                }
                ParsableByteArray filled = (ParsableByteArray) payloadBuffer;
                filled.setLimit(filled.limit + segmentLength);
                // A final lace below 255 ends the packet; 255 at page end means it continues on
                // the next page, so the loop goes on.
                endOfPacket = ((OggPageHeader) pageHeader).laces[segmentIndex - 1] != 255;
            }
            // Update the current segment index, setting it to -1 once the page is used up.
            if (segmentIndex == ((OggPageHeader) pageHeader).pageSegmentCount) {
                segmentIndex = -1;
            }
            this.segmentIndex = segmentIndex;
        }
        return true;
    }
}
