// Stand-in for a platform-view component's boolean setter: e(boolean) records the value.
package io.flutter.plugin.platform;

public final class t_2 {
    public Boolean value;

    public void e(boolean value) {
        this.value = value;
    }
}
