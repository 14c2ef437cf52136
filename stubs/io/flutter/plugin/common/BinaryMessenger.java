/*
 * Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter engine (vendor code, served
 * by Flutter's own repository only). The channel to the Dart side: here only the type, which a
 * MethodChannel is bound to.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
