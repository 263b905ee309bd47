/*
 * Keeps one global error handler that setOnErrorHandler replaces, and refuses with
 * IllegalStateException once pluginsLocked is true; volatile makes writes visible across threads.
 */
package rx.plugins;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorHandlerPlugins {

    static volatile Consumer<? super Throwable> onErrorHandler;

    static volatile boolean pluginsLocked;

    public static void setOnErrorHandler(Consumer<? super Throwable> newHandler) {

        if (pluginsLocked) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        onErrorHandler = newHandler;
    }
}
