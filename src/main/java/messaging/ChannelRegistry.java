package messaging;

import android.util.SparseArray;

public final class ChannelRegistry {
    public static final SparseArray handlers = new SparseArray();
}
