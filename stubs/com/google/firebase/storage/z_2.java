// Stand-in for the storage library's task: k() runs its work, a() settles it under lock a.
package com.google.firebase.storage;

public final class z_2 {
    public final Object a = new Object();
    public final Runnable work;
    public boolean settled;

    public z_2(Runnable work) {
        this.work = work;
    }

    public void k() {
        work.run();
    }

    public void a() {
        synchronized (a) {
            settled = true;
        }
    }
}
