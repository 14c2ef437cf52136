/*
 * Exposes two asynchronous pickers to the Swan runtime: chooseFile and chooseImageBySysPicker
 * parse the common parameters and pass only the callback id on to companion helpers. Those helpers
 * return 1001 at once when the page lifecycle is missing or not alive. Otherwise they start
 * ChooseHelper and return ok, and the real result arrives later through a callback. Both result
 * paths funnel into sendChooseResult, which turns a ChooseResult into a JSON response for that
 * callback id. Files use the multi-file keys and images use the single-file keys.
 */
package app.filechooser

import ik.SwanApi
import ik.SwanApiContext
import apimeta.ApiAnnotation
import ol.SwanResponse
import org.json.JSONArray
import org.json.JSONObject
import p10.PathUtils
import qv.ChooseHelper
import qv.ChooseHelper.ChooseResult
import app.document.util.JsonUtils
import swan.SwanAppRuntime

class ChooseFileApi(swanApiContext: SwanApiContext): SwanApi(swanApiContext) {

    override fun getModule() = "FileSystem"

    override fun getApiName(): String = API_NAME

    /**
     * 选择文件
     * @return sync
     */
    @ApiAnnotation(whitelistName = CHOOSE_FILE_PATH, module = "FileSystem", name = CHOOSE_FILE_ACTION)
    fun chooseFile(params: String?): SwanResponse {
        logApi("#chooseFile", true)
        // Of the parsed values only the callback id is used, and it ties the later picker result
        // back to this call.
        return handleParseCommonParam(params,
            false, false, true
        ) { _, _, _, cbId -> handleChooseFile(this, cbId) }
    }

    /**
     * 选择图片
     * @return sync
     */
    @ApiAnnotation(whitelistName = CHOOSE_IMAGE_PATH, module = "FileSystem", name = CHOOSE_IMAGE_ACTION)
    fun chooseImageBySysPicker(params: String?): SwanResponse {
        logApi("#chooseImageBySysPicker", true)
        return handleParseCommonParam(params,
            false, true, true
        ) { _, _, _, cbId -> handleChooseImage(this, cbId) }
    }

    /**
     * A null result, a failed result, or a success with no file each end the call early. Only the
     * failed case forwards its own code and message, and the others send 1001.
     */
    fun sendChooseResult(cbId: String, result: ChooseResult?, isMultiple: Boolean = true) {
        if (result == null) {
            callback(cbId, SwanResponse(1001))
            return
        }

        if (!result.isSuccess) {
            callback(cbId, SwanResponse(result.code, result.message))
            return
        }

        val name = result.name
        val file = result.file
        if (file == null) {
            callback(cbId, SwanResponse(1001))
            return
        }

        val appId = SwanAppRuntime.get().appId
        val pathsJson = JSONArray()
        // The absolute path is converted to the Swan form for the current app id, and that one
        // string goes into both the paths array and the file object.
        val path = PathUtils.toSwanPath(file.absolutePath, appId)
        pathsJson.put(path)
        val fileJson = JSONObject().apply {
            JsonUtils.put(this, PATH_KEY, path)
            JsonUtils.put(this, NAME_KEY, name)
            JsonUtils.put(this, SIZE_KEY, file.length())
        }
        val filesJson = JSONArray().apply { put(fileJson) }
        val detailJson = JSONObject().apply {
            // Example: with isMultiple true, detail holds tempFilePaths [path] and tempFiles
            // [{path, name, size}]. With false, it holds tempFilePath path and tempFile {path,
            // size}.
            if (isMultiple) {
                JsonUtils.put(this, TEMP_FILE_PATHS_KEY, pathsJson)
                JsonUtils.put(this, TEMP_FILES_KEY, filesJson)
            } else {
                // Removing name from the shared fileJson before it is stored means single-file
                // responses carry only path and size.
                fileJson.remove(NAME_KEY)
                JsonUtils.put(this, TEMP_FILE_PATH_KEY, path)
                JsonUtils.put(this, TEMP_FILE_KEY, fileJson)
            }
        }

        callback(cbId, SwanResponse(0, detailJson))

    }

    companion object {

        const val API_NAME = "FileChooseApi"

        const val CHOOSE_FILE_PATH = "swanAPI/chooseFile"

        const val CHOOSE_FILE_ACTION = "chooseFile"

        const val CHOOSE_IMAGE_PATH = "swanAPI/chooseImageBySysPicker"

        const val CHOOSE_IMAGE_ACTION = "chooseImageBySysPicker"

        const val TEMP_FILE_PATHS_KEY = "tempFilePaths"
        const val TEMP_FILES_KEY = "tempFiles"
        const val TEMP_FILE_PATH_KEY = "tempFilePath"
        const val TEMP_FILE_KEY = "tempFile"
        const val PATH_KEY = "path"
        const val NAME_KEY = "name"
        const val SIZE_KEY = "size"

        fun handleChooseFile(api: ChooseFileApi, callbackId: String): SwanResponse {
            if (!isPageLifecycleAlive) return SwanResponse(1001)
            // The picker reports through this callback later, so the ok returned below only means
            // the picker was started.
            ChooseHelper.instance.chooseFile { result ->
                onChooseFileResult(api, callbackId, result)
            }
            return SwanResponse.ok()
        }

        fun handleChooseImage(api: ChooseFileApi, callbackId: String): SwanResponse {
            if (!isPageLifecycleAlive) return SwanResponse(1001)
            ChooseHelper.instance.chooseImage { result ->
                onChooseImageResult(api, callbackId, result)
            }
            return SwanResponse.ok()
        }

        /**
         * This is re-read on every access, so a page that has closed since an earlier call is
         * caught.
         */
        private val isPageLifecycleAlive : Boolean
            get() {
                val pageLifecycle = SwanAppRuntime.get().pageLifecycle
                return pageLifecycle != null && pageLifecycle.isAlive
            }

        /**
         * File picks always use the multi-file shape, even though it holds exactly one entry.
         */
        private fun onChooseFileResult(api: ChooseFileApi, callbackId: String, result: ChooseResult?) {
            api.sendChooseResult(callbackId, result, true)
        }

        private fun onChooseImageResult(api: ChooseFileApi, callbackId: String, result: ChooseResult?) {
            // Image picks use the single-file shape, without the name field.
            api.sendChooseResult(callbackId, result, false)
        }
    }
}
