package app.di3;

import com.teldatec.identity.data.registration.IdentityBrazeRepo;

public final class IdentityBrazeRepoFactory implements dagger.internal.Factory<IdentityBrazeRepo> {

    /**
     * Static entry only. IdentityModule2 builds the repo with no inputs.
     */
    public static IdentityBrazeRepo provideIdentityBrazeRepo(IdentityModule2 instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIdentityBrazeRepo());
    }
}
