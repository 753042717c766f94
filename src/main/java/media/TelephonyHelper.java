/*
 * Asks the telephony service for display info and reports one derived network type to the
 * observer.
 */
package media;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

public final class TelephonyHelper {
    public static void registerCallback(Context context, NetworkTypeObserver observer) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The callback unregisters itself after its first report, so each registerCallback call
        // yields a single update.
        final class DisplayCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
            @Override
            public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
                int override = info.getOverrideNetworkType();
                // Override types 3 and 4 are 5G non-standalone.
                observer.updateNetworkType(override == 3 || override == 4 ? 10 : 5);
                telephony.unregisterTelephonyCallback(this);
            }
        }
        telephony.registerTelephonyCallback(context.getMainExecutor(), new DisplayCallback());
    }
}
