package app.data

/**
 * The app's data access as [di.modules.AppModule] provides it: the stored preferences and the
 * data API. No caller reads a member of it.
 */
interface DataManager
