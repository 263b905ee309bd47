// Stand-in for the Flutter embedding's io.flutter.plugin.common.EventChannel (the sink its stream handlers write to).
package io.flutter.plugin.common;

public final class EventChannel {

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
