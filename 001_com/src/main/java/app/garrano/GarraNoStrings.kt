package app.garrano

/**
 * Holds the app name and the quota-saver action keys as shared compile-time constants.
 */
object GarraNoStrings {
    const val ACTION = "quota_saver_action"
    const val ACTION_BYE = "quota_saver_action_bye"
    const val ACTION_WILL_DONE = "quota_saver_action_will_done"
    const val APP_NAME = "GarraNo"
    const val KILLING_ACTION = "quota_saver_killing"
}
