package app.utils

/** The assistant's prompt hint: an example of what to ask it. */
const val GIVE_ME_INGREDIENTS_TO_MAKE_TOMORROW = "Give me ingredients to make tomorrow's dinner"
