package address.location

/**
 * Shared state for the location prompt that is currently shown.
 *
 * Lets the dialog buttons and the returned result know which action to take.
 */
object PermissionRequestState {

    /**
     * 1 while the location permission is being asked for,
     * 2 while the user is asked to turn on location services.
     */
    var permissionRequestState = 0
}
