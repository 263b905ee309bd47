/*
 * Supplies BaseSharedPreferences by handing the injected Context to UtilsModule2.createUtils,
 * which wraps it in a new BaseSharedPreferences. get() resolves the context first, so a failure
 * there stops before the module is called, and a null result from the module throws.
 */
package app.di4;

import android.content.Context;

import javax.inject.Provider;

import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsFactory implements Factory<BaseSharedPreferences> {
  private final UtilsModule2 module;

  private final Provider<Context> contextProvider;

  public UtilsFactory(UtilsModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseSharedPreferences get() {
    return provideUtils(module, contextProvider.get());
  }

  public static UtilsFactory create(UtilsModule2 module, Provider<Context> contextProvider) {
    return new UtilsFactory(module, contextProvider);
  }

  /**
   * Takes a Context that is already resolved, bypassing contextProvider.
   */
  public static BaseSharedPreferences provideUtils(UtilsModule2 instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createUtils(context));
  }
}
