package app.network.service

import app.zallafen.ZallaFenService
import retrofit2.Retrofit

class ApiServiceProvider {
    /**
     * Retrofit builds the implementation from the annotations on ZallaFenService; this class
     * keeps no state.
     */
    fun createService(retrofit: Retrofit): ZallaFenService {
        return retrofit.create(ZallaFenService::class.java)
    }
}
