/*
 * Tracks the routed device and the last reported capabilities for a context and attributes.
 */
package shared;

import android.content.Context;
import android.media.AudioDeviceInfo;

public final class CapabilitiesReceiver {
    public final Context context;
    public final Object attributes;
    public AudioDeviceInfo routedDevice;
    public Capabilities capabilities;

    public CapabilitiesReceiver(Context context, Object attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    public void onCapabilitiesChanged(Capabilities c) {
        // The first report always replaces null, since equals(null) is false; an equal report
        // leaves the stored instance untouched; a null argument throws.
        if (!c.equals(capabilities)) {
            capabilities = c;
        }
    }
}
