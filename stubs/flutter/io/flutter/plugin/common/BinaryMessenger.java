// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (the Flutter engine is not served here).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Sends binary messages over named channels and dispatches incoming ones to the handler set for a channel. */
public interface BinaryMessenger {

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
