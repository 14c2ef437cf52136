/*
 * Stand-in for io.flutter.embedding.android.SplashScreen of the Flutter embedding (vendor code,
 * served by Flutter's own repository only): what a FlutterActivity shows until Dart draws.
 */
package io.flutter.embedding.android;

public interface SplashScreen {
}
