// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry (the activity-result listener plugins implement).
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
