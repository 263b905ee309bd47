package media.picker.model

/**
 * Where a file is written: the app's own storage, the shared public folders, or the default
 * place (the public folders).
 */
enum class FileLocation {
    AppSpecific,
    PublicStorage,
    DefaultLocation
}
