package app.pagefavorite;

import com.baidu.swan.apps.page.model.SwanAppPageInfo;

import node.ResultCallback;

/**
 * 收藏处理器
 */
public interface PageFavorHandler {

    /**
     * 该处理器是否功能可用, 该方法请由各自实现来返回对应的判断
     *
     * @return true, 可用; false，不可用.
     */
    boolean isAvailable();

    /**
     * 是否支持收藏功能
     *
     * @return true, 支持; false，不支持
     */
    boolean isSupportFavor();

    /**
     * 添加收藏的方法, 该方法请由各自实现来处理
     *
     * @param uKey     uKey
     * @param pageInfo 页面信息
     * @param callback 回调
     */
    void addFavor(String uKey, SwanAppPageInfo pageInfo, ResultCallback<Boolean> callback);

    /**
     * 删除收藏功能, 该方法请由各自实现来处理
     *
     * @param uKey     ukey
     * @param callback 回调
     */
    void deleteFavor(String uKey, ResultCallback<Boolean> callback);

    /**
     * 查询是否收藏的方法, 该方法请由各自实现来处理
     *
     * @param uKey     ukey
     * @param callback 回调
     */
    void checkFavor(String uKey, ResultCallback<Boolean> callback);

    /**
     * 不做任何事的空实现
     */
    class NoOpFavorHandler implements PageFavorHandler {

        /**
         * Returning false here makes PageFavoriteManager.showFavorToast skip its toast.
         */
        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public boolean isSupportFavor() {
            return false;
        }

        /**
         * None of the three operations invokes its callback, so operateInMainProcess never sends a
         * result back for a request handled here.
         */
        @Override
        public void addFavor(String uKey, SwanAppPageInfo pageInfo, ResultCallback<Boolean> callback) {
            // not implement
        }

        @Override
        public void deleteFavor(String uKey, ResultCallback<Boolean> callback) {
            // not implement
        }

        @Override
        public void checkFavor(String uKey, ResultCallback<Boolean> callback) {
            // not implement
        }
    }
}
