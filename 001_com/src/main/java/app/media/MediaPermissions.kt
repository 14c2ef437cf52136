/*
 * Reports whether a media permission counts as granted under partial media access: the permission
 * must appear in the lazily built media list, and on a supporting API level the user-selected
 * visual media permission must be granted.
 */
package app.media

import ab0.a_2

import android.content.pm.PackageManager

import app.context.AppContext
import app.document.util.ApiLevel
import app.document.util.MediaTypes

object MediaPermissions {

    private val mediaList: Array<String> by lazy {
        MediaTypes.mediaPermissions()
    }

    /**
     * 是否有部分媒体访问权限
     */
    private fun isVisualUserSelectedGranted(): Boolean {
        return ApiLevel.supportsPartialMediaAccess() && a_2.b(
            AppContext.get(), android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isPermissionGranted(permission: String?): Boolean {
        // Returns false for a null or unlisted permission even when partial access is granted.
        return mediaList.contains(permission) && isVisualUserSelectedGranted()
    }
}
