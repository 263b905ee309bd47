package screens

/** The app's screens under the names its analytics report them by. */
enum class Screen(val screenName: String) {
    ASSISTANT("shop_assistant")
}
