/*
 * Keeps one feed-ad draft per user in shared preferences as a JSON string, under a key made of a
 * fixed prefix plus the current user's ucid read through the DataManager context. saveDraft
 * serializes and writes the draft, saveDraftAsync runs that same write on a pool thread,
 * loadSavedDraft reads and deserializes it, hasSavedDraft checks for a non-empty stored string,
 * and clearSavedDraft overwrites it with an empty string. Each storage method catches every
 * exception, so a failure shows up as null, false or a write that did not happen. isFeedModeActive
 * only combines three DataManager flags.
 */
package app.util2;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ThreadPoolExecutorManager;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.bean.FeedSaveDraft;

/**
 * 信息流草稿与运行模式判定助手类
 * 负责草稿的存取与模式判定
 * 当前信息流操作模式存储于DataManager类
 */
public class FeedDraftStore {

    /**暂存key，必须按照user区分，内容为feedSaveDraft的json格式字符串**/
    private static final String SP_FEED_DRAFT = "feed_new_ad_save_draft";

    /**点击保存的草稿记录**/
    public static FeedSaveDraft loadSavedDraft() {
        FeedSaveDraft store = null;
        try {
            String value = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), SP_FEED_DRAFT + Utils.getUcid(DataManager.getInstance().getContext()));
            store = JacksonUtil.str2Obj(value, FeedSaveDraft.class);
        }catch (Exception e){
            // If reading or parsing throws, store is still null, so callers get null both for a
            // missing draft and for a failure.
            return store;
        }
        return store;
    }

    /**是否有草稿**/
    public static boolean hasSavedDraft() {
        String hasSavedData = null;
        try{
            hasSavedData = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                    SP_FEED_DRAFT + Utils.getUcid(DataManager.getInstance().getContext()));
        }catch (Exception e){

        }
        // clearSavedDraft writes "", so a cleared draft counts as absent here.
        return EmptyUtils.notEmpty(hasSavedData);
    }

    /**清空草稿**/
    public static void clearSavedDraft() {
        try{
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                    SP_FEED_DRAFT + Utils.getUcid(DataManager.getInstance().getContext()), "");
        }catch (Exception e){

        }

    }

    /**写入草稿**/
    public static void saveDraft(FeedSaveDraft feedSaveDraft) {
        // A null draft is ignored, so any draft already stored stays in place.
        if (feedSaveDraft == null) return;
        try{
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                    SP_FEED_DRAFT + Utils.getUcid(DataManager.getInstance().getContext()), JacksonUtil.obj2Str(feedSaveDraft));
        }catch (Exception e){

        }

    }

    /**是否为信息流运行模式**/
    public static boolean isFeedModeActive() {
        // True only when feedMbaiduPc is set and both other flags are clear.
        return DataManager.feedMbaiduPc && !DataManager.feedScecSmallFlow && !DataManager.feedSpyxUserid;
    }

    /**子线程保存草稿**/
    public static void saveDraftAsync(final FeedSaveDraft draft) {
        ThreadPoolExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The ucid for the key is read when this task runs on the pool thread, not when it
                // is queued.
                FeedDraftStore.saveDraft(draft);
            }
        });
    }
}
