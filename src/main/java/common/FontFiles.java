/*
 * Memory-maps a font file read-only from a URI path, returning null on any I/O failure.
 */
package common;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;

public final class FontFiles {
    public static MappedByteBuffer map(Context context, Uri uri) {
        // Closing the channel here does not end the mapping, which stays valid after return.
        try (FileChannel channel = FileChannel.open(Paths.get(uri.getPath()))) {
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
