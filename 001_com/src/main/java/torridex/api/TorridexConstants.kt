/*
 * Holds the API name, action and whitelist names, and parameter keys that TorridexApi reads.
 */
package torridex.api

object TorridexConstants {
    const val API_NAME = "TorridexApi"
    const val ACTION_REQUEST = "torridexRequest"
    const val ACTION_ABORT = "torridexRequestAbort"
    const val WHITELIST_REQUEST = "swanAPI/torridexRequest"
    const val WHITELIST_ABORT = "swanAPI/torridexRequestAbort"
    const val PARAM_EP_TYPE = "epType"
    const val PARAM_PATH = "path"
}
