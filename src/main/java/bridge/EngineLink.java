/*
 * Holds a reference to the engine holder it connects to.
 */
package bridge;

import engine.EngineHolder;

public final class EngineLink {
    public final EngineHolder engine;

    public EngineLink(EngineHolder engine) {
        this.engine = engine;
    }
}
