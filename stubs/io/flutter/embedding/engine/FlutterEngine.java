/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngine of the Flutter engine (vendor code, served
 * by Flutter's own repository only). Holds the Dart executor that channels are bound to.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
