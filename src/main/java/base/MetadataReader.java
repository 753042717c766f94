/*
 * Finds the table tagged META_TAG in a font file's table directory and returns a buffer over just
 * that table.
 */
package base;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class MetadataReader {
    private static final int META_TAG = 0x6D657461;

    // Table directory: numTables at offset 4, then 16-byte records from offset 12
    // (tag, checksum, offset, length).
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        // Masked so that the 16-bit count is read as unsigned.
        int numTables = font.getShort(4) & 0xFFFF;
        for (int i = 0; i < numTables; i++) {
            int record = 12 + 16 * i;
            if (font.getInt(record) == META_TAG) {
                // For record 2, at offset 44, the table offset is read at 52 and its length at 56.
                // Absolute reads leave the font buffer's position unchanged, and the slice shares
                // its content.
                return font.slice(font.getInt(record + 8), font.getInt(record + 12));
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
