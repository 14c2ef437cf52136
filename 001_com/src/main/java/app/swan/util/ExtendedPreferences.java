/*
 * Preference-store contract where one object is both the reader and its own editor, since it
 * extends SharedPreferences and SharedPreferences.Editor. On top of that it adds storage of
 * Parcelable objects and raw byte arrays, read back by key. getParcel needs a Parcelable.Creator
 * to rebuild the stored object. It also lists keys, exposes the backing file and its content size,
 * and reports whether loading is done. getAll and both change-listener methods are inherited but
 * marked deprecated here.
 */
package app.swan.util;

import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;
import java.util.Set;

public interface ExtendedPreferences extends SharedPreferences, SharedPreferences.Editor {
    /**
     * 存取自定义数据
     */
    boolean putParcel(@NonNull String key, @Nullable Parcelable data);

    /**
     * 读取自定义数据
     */
    @Nullable
    <T extends Parcelable> T getParcel(@NonNull String key,@NonNull Parcelable.Creator<T> creator);

    /**
     * 存储字节数据
     */
    boolean putBytes(@NonNull String key,@Nullable byte[] bytes);

    /**
     * 读取字节数据
     */
    @Nullable
    byte[] getBytes(@NonNull String key);

    /**
     * 获取所有存储的键值对
     */
    @Override
    @Deprecated
    Map<String,?> getAll();

    /**
     * 获取 keys 列表
     */
    Set<String> getKeys();

    /**
     * 注册改变监听器
     */
    @Override
    @Deprecated
    void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener);

    /**
     * 取消监听
     */
    @Override
    @Deprecated
    void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener);

    @NonNull
    File getFile();

    /**
     * 获取文件大小
     */
    long getContentSize();

    boolean isLoaded();
}
