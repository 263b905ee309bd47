// Stand-in for the Flutter embedding's io.flutter.embedding.engine.loader.FlutterLoader: names the folder
// of the app's Dart bundle in its assets.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {

    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
