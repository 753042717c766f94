/*
 * Keeps a list of samples with sort order, next-sample index and total weight counters; sortOrder
 * starts at -1.
 */
package bandwidth;

import java.util.ArrayList;

public final class PercentileWindow {
    public final ArrayList<Object> samples = new ArrayList<>();
    public int sortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
