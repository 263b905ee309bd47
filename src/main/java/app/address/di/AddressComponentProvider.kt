/*
 * Builds an AddressComponent from a supplied LocationModule; implementers choose how.
 */
package app.address.di

import app.di.location.LocationModule

interface AddressComponentProvider {
    fun createComponent(locationModule: LocationModule): AddressComponent
}
