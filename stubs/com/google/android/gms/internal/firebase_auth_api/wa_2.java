// Stand-in for an internal helper of the auth library: holds one object in c, and its static c adds an item to a list.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public final class wa_2 {
    public final Object c;

    public wa_2(Object c) {
        this.c = c;
    }

    public static void c(Object list, Object item) {
        ((List) list).add(item);
    }
}
