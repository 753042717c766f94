/*
 * Value key for a period: a uid plus an ad group index, compared and hashed on both fields so it
 * works as a map key.
 */
package source;

import java.util.Objects;

public final class PeriodId {
    public final Object uid;
    // -1 for a content period.
    public final int adGroupIndex;

    public PeriodId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        // Any index other than -1, including other negatives, counts as an ad.
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PeriodId id && Objects.equals(uid, id.uid) && adGroupIndex == id.adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, adGroupIndex);
    }
}
