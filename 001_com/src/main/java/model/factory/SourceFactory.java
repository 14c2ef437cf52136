package model.factory;

import androidx.annotation.NonNull;

import app.swan.util.ExtendedPreferences;

/**
 * 资源factory
 *
 */
public interface SourceFactory {

    /**
     * 生成操作类
     *
     * @param cacheSource 持久层名称
     * @return 操作类
     */
    @NonNull
    ExtendedPreferences create(String cacheSource);


}
