/*
 * A listen kind fixed at construction plus mutable flags and a source code set afterwards.
 */
package shared;

public final class ListenOptions {
    public final int kind;
    public boolean includeMetadata;
    public boolean includeQueryMetadata;
    public boolean waitForSync;
    public int source;

    public ListenOptions(int kind) {
        this.kind = kind;
    }
}
