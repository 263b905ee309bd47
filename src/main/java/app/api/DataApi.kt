package app.api

/**
 * The Retrofit API of the app's data manager ([di.modules.AppModule.provideApi]). No caller
 * declares an endpoint of it, so it has no methods.
 */
interface DataApi
