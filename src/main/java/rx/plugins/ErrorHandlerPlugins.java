package rx.plugins;

import handler.ValueHandler;

public final class ErrorHandlerPlugins {

    static volatile ValueHandler<? super Throwable> onErrorHandler;

    static volatile boolean pluginsLocked;

    public static void setOnErrorHandler(ValueHandler<? super Throwable> newHandler) {

        // Once pluginsLocked is true, every change throws, including setting null. The fields are
        // volatile, so a handler set on one thread is seen by others.
        if (pluginsLocked) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        onErrorHandler = newHandler;
    }
}
