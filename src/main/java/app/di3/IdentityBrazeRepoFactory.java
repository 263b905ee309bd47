/*
 * Supplies IdentityBrazeRepo with no dependencies. get() forwards the stored IdentityModule2 to
 * the static provideIdentityBrazeRepo, which calls the module and rejects a null result with
 * NullPointerException.
 */
package app.di3;

import com.teldatec.identity.data.registration.IdentityBrazeRepo;

public final class IdentityBrazeRepoFactory implements dagger.internal.Factory<IdentityBrazeRepo> {
    /**
     * The only state, set once by the constructor or by create.
     */
    private final IdentityModule2 instance;

    public IdentityBrazeRepoFactory(IdentityModule2 instance) {
        this.instance = instance;
    }

    @Override
    public IdentityBrazeRepo get() {
        return provideIdentityBrazeRepo(instance);
    }

    public static IdentityBrazeRepoFactory create(IdentityModule2 instance) {
        return new IdentityBrazeRepoFactory(instance);
    }


    /**
     * Static entry of get(). IdentityModule2 builds the repo with no inputs.
     */
    public static IdentityBrazeRepo provideIdentityBrazeRepo(IdentityModule2 instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIdentityBrazeRepo());
    }
}
