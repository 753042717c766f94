/*
 * Carries one flag that is set to ask for a render reset.
 */
package render;

public final class RenderState {
    public boolean resetRequested;
}
