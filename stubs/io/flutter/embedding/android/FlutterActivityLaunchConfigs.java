/*
 * Stand-in for io.flutter.embedding.android.FlutterActivityLaunchConfigs of the Flutter embedding
 * (vendor code, served by Flutter's own repository only): the launch options of a FlutterActivity.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
