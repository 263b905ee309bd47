/*
 * Retrofit endpoint that fetches the countries of operation as an RxJava Observable of Countries.
 */
package com.teldatec.identity.data.repository.location

import com.jalladex.persistence.data.switchcountry.Countries
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface LanguageService {
    @GET("identity/country-of-operation")
    fun getCountryLanguage(): Observable<Countries>
}
