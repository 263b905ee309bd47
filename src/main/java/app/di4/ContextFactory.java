/*
 * Dagger provider for Context: each get() returns the application Context that AppContextModule
 * captured once at construction, and throws a NullPointerException if that value is null.
 */
package app.di4;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppContextModule module;

    public ContextFactory(AppContextModule module) {
        this.module = module;
    }

    public static Context provideContext(AppContextModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getContext());
    }

    public static ContextFactory create(AppContextModule module) {
        return new ContextFactory(module);
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
