/*
 * Immutable summary of an audio device's encodings and largest channel count, with value equality
 * so unchanged reports can be recognised.
 */
package shared;

import android.content.Context;
import android.media.AudioDeviceInfo;

import java.util.Arrays;

public final class Capabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public Capabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    // Encodings are kept sorted and distinct, so equality ignores their order.
    public static Capabilities fromDevice(Context context, Object attributes, AudioDeviceInfo device) {
        // For encodings {13, 2, 2} and channel counts {1, 2} this yields encodings [2, 13] and
        // maxChannelCount 2; a device with no channel counts gives 0.
        return new Capabilities(Arrays.stream(device.getEncodings()).distinct().sorted().toArray(),
                Arrays.stream(device.getChannelCounts()).max().orElse(0));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Capabilities other && maxChannelCount == other.maxChannelCount
                && Arrays.equals(encodings, other.encodings);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash alike.
        return 31 * Arrays.hashCode(encodings) + maxChannelCount;
    }
}
