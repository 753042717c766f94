/*
 * Wraps one FlutterJNI instance, fixed at construction.
 */
package engine;

import io.flutter.embedding.engine.FlutterJNI;

public final class EngineHolder {
    public final FlutterJNI flutterJNI;

    public EngineHolder(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }
}
