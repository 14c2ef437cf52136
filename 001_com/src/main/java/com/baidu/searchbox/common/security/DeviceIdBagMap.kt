/*
 * Keeps a thread-safe map from device-flag bits to DeviceIdBag entries that can travel through an
 * Android Parcel. writeToParcel writes an entry count and then key/bag pairs, and the Parcel
 * constructor reads them back in that same order. put and writeToParcel both lock on the class
 * object, which is shared by all instances, so a put cannot interleave with serialization.
 * checkDeviceFlags first requires every requested bit to be a stored key, then checks each flag's
 * availability.
 */
package com.baidu.searchbox.common.security

import android.os.Parcel
import android.os.Parcelable
import annotations.DeviceFlagApi
import deviceflag.DeviceFlags
import java.util.concurrent.ConcurrentHashMap

class DeviceIdBagMap() : ConcurrentHashMap<Int, DeviceIdBag>(), Parcelable {

    constructor(inParcel: Parcel) : this() {
        // The count is read once, when the range is built. A pair whose bag reads as null is
        // skipped, but its key has still been consumed from the parcel.
        for (i in 0 until inParcel.readInt()) {
            put(inParcel.readInt(),
                inParcel.readParcelable<DeviceIdBag>(DeviceIdBag::class.java.classLoader)
                    ?: continue)
        }
    }

    /**
     * @return 所有已存储设备标识的按位或
     */
    @DeviceFlagApi
    fun getDeviceFlags(): Int {
        var result = 0
        // For example, keys 1 and 4 give 5.
        keys.forEach { result = result or it }
        return result
    }

    /**
     *
     * 检测 [deviceFlag] 包含的设备标识是否全部可用
     *
     * @param deviceFlag 需要检测的设备标识
     * @return 是否可用
     */
    @DeviceFlagApi
    fun checkDeviceFlags(deviceFlag: Int = getDeviceFlags()): Boolean {
        // A requested bit with no stored key fails at once, for example flag 2 when the keys are 1
        // and 4.
        if ((deviceFlag and getDeviceFlags().inv()) != 0) return false
        var result = true
        DeviceFlags.forEachFlag { flag ->
            if ((deviceFlag and flag) != 0 && get(flag)?.available != 3) {
                result = false
            }
        }
        return result
    }

    override fun put(key: Int, value: DeviceIdBag): DeviceIdBag? {
        synchronized(DeviceIdBagMap::class.java) {
            return super.put(key, value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        synchronized(DeviceIdBagMap::class.java) {
            val keys = keys
            dest.writeInt(keys.size)
            for (key in keys) {
                dest.writeInt(key)
                dest.writeParcelable(get(key), 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceIdBagMap> {

            override fun createFromParcel(inParcel: Parcel): DeviceIdBagMap {
                return DeviceIdBagMap(inParcel)
            }

            override fun newArray(size: Int): Array<DeviceIdBagMap?> {
                return arrayOfNulls(size)
            }
        }
    }

}
