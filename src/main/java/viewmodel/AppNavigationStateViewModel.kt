package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Keeps where the app navigation row was scrolled to (the first visible item and its offset), so
 * the row reopens at the same place after it left the screen.
 */
class AppNavigationStateViewModel : ViewModel() {

    var scrollPosition: Int = 0

    var scrollOffset: Int = 0
}
