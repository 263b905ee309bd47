package app.di3;

import com.teldatec.identity.data.registration.IdentityBrazeRepo;

public final class IdentityBrazeRepoFactory implements tk0.d_2<IdentityBrazeRepo> {

    /**
     * Static entry only. IdentityModule2 builds the repo with no inputs.
     */
    public static IdentityBrazeRepo provideIdentityBrazeRepo(IdentityModule2 instance) {
        return tk0.g_2.f(instance.provideIdentityBrazeRepo());
    }
}
