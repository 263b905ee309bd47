package app.mapsupport

/** Which mobile services a device offers: Google's, Huawei's, or none the app can use. */
sealed class DeviceType {
    object GmsDevice : DeviceType()
    object HmsDevice : DeviceType()
    object UnknownDevice : DeviceType()
}
