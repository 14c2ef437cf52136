/*
 * Publishes the build's debug flag as a top-level value that Java reaches through the class
 * DebugFlags.
 */
@file:JvmName("DebugFlags")

package voice.llm

import config.BuildFlags

val isDebugEnabled: Boolean = BuildFlags.DEBUG
