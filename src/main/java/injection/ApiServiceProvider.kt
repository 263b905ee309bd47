package injection

import app.substitution2.SubstitutionApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/** The APIs of the pre-order substitution sheet, made from the app's Retrofit. */
@Module
class ApiServiceProvider {
    @Provides
    fun provideSubstitutionApi(retrofit: Retrofit): SubstitutionApi = retrofit.create(SubstitutionApi::class.java)
}
