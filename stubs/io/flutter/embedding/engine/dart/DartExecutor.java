/*
 * Stand-in for io.flutter.embedding.engine.dart.DartExecutor of the Flutter engine (vendor code,
 * served by Flutter's own repository only): the messenger of an engine's Dart isolate.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
}
