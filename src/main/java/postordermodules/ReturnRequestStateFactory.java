/*
 * Dagger factory with no input besides its MiscModule: every get() calls the module's
 * provideSessionHelper and returns that ReturnRequestState. checkNotNullFromProvides throws a
 * NullPointerException if the result is null, and since this class keeps no instance, any reuse
 * across calls depends on the module.
 */
package postordermodules;

import app.postorder.state.ReturnRequestState;
import app.rewards.modules.MiscModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an empty return request state; a component caches one for all its return screens.
 */
public final class ReturnRequestStateFactory implements Factory<ReturnRequestState> {
  private final MiscModule module;

  public ReturnRequestStateFactory(MiscModule module) {
    this.module = module;
  }

  @Override
  public ReturnRequestState get() {
    return provideReturnRequestState(module);
  }

  public static ReturnRequestState provideReturnRequestState(MiscModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionHelper());
  }

  public static ReturnRequestStateFactory create(MiscModule module) {
    return new ReturnRequestStateFactory(module);
  }
}
