// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel: method calls over a
// BinaryMessenger, encoded with the StandardMessageCodec as [method, arguments]; replies are
// [result] on success, [code, message, details] on error and null when the method is not implemented.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        // The call is sent as one encoded list, and replies as lists: the embedding's
        // StandardMethodCodec instead writes the name and arguments as two values and tags replies
        // with a leading 0 or 1 byte, so these bytes do not match the embedding's.
        messenger.send(name, StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(method, arguments)),
                callback == null ? null : reply -> {
                    Object decoded = StandardMessageCodec.INSTANCE.decodeMessage(reply);
                    if (!(decoded instanceof List)) {
                        callback.notImplemented();
                        return;
                    }
                    List<?> envelope = (List<?>) decoded;
                    if (envelope.size() == 1) {
                        callback.success(envelope.get(0));
                    } else {
                        callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
                    }
                });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            // An exception from the handler propagates here, while the embedding catches it and
            // replies with an error envelope.
            List<?> call = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message);
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(Collections.singletonList(result)));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(errorCode, errorMessage, errorDetails)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
