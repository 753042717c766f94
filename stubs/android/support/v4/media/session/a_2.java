// Stand-in for a support-library helper that starts a StringBuilder from three strings.
package android.support.v4.media.session;

public final class a_2 {
    public static StringBuilder m(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
