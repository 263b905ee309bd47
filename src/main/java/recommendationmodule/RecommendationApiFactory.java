/*
 * A Dagger Factory for RecommendationApi. get reads a Retrofit from its provider and hands it,
 * with the stored ScngMiscModule, to the static provide.
 */
package recommendationmodule;

import app.fendemex.api.RecommendationApi;
import app.misc.di.ScngMiscModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the recommendations API through ScngMiscModule.provideRecommendationApi; each get() builds a new one.
 */
public final class RecommendationApiFactory implements Factory<RecommendationApi> {
  private final ScngMiscModule module;
  private final Provider<Retrofit> retrofitProvider;

  public RecommendationApiFactory(ScngMiscModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecommendationApi get() {
    return provide(module, retrofitProvider.get());
  }

  /**
   * Does the same as the constructor: it only stores the module and the provider and does not read
   * the provider yet.
   */
  public static RecommendationApiFactory create(ScngMiscModule module, Provider<Retrofit> retrofitProvider) {
    return new RecommendationApiFactory(module, retrofitProvider);
  }

  public static RecommendationApi provide(ScngMiscModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if provideRecommendationApi returns null, so get never hands
    // out null.
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendationApi(retrofit));
  }
}
