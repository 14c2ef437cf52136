/*
 * Keeps one process-wide manager that remembers an unsent reply draft and reopens the reply editor
 * with it. saveDraft stores the text, the image and the input flag, together with weak references
 * to the current page info and its top fragment. showEditor looks up the same pair again and
 * passes the draft into the dialog's Bundle only when both references still point to those exact
 * objects. The dialog it shows is held weakly, so dismissEditor can close it later without keeping
 * it alive.
 */
package app.swan.reply;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.media.chooser.model.MediaModel;
import com.baidu.swan.apps.publisher.ReplyEditorParams;

import java.lang.ref.WeakReference;

import m40.SwanAppRuntime;
import tu.AppRuntime;
import vz.ActionExtras;

public class ReplyEditorManager {
    public static final String KEY_DRAFT = "draft";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_DID_USER_INPUT = "didUserInput";

    /**
     * Created lazily by getInstance and then reused.
     */
    public static ReplyEditorManager instance;
    /**
     * Null until the first showEditor call; a cleared reference is treated as no open editor.
     */
    public WeakReference<TitleInspirationDialog> editorRef;

    public DraftState draftState;
    /**
     * Not reset by clearDraft or by an early return in saveDraft, but it is only read when a
     * matching draft exists.
     */
    public boolean userInput;

    public static ReplyEditorManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // The second null test stops two threads that both saw null from each creating a
            // manager.
            synchronized (ReplyEditorManager.class) {
                if (instance == null) {
                    instance = new ReplyEditorManager();
                }
            }
            return instance;
        }
    }

    /**
     * 隐藏输入框
     *
     * @return true:存在输入框并且隐藏成功
     * false:不存在输入框
     */
    public boolean dismissEditor() {
        TitleInspirationDialog dialog = editorRef != null ? editorRef.get() : null;
        if (dialog != null) {
            dialog.closeEditor();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存草稿
     *
     * @param content     输入框内容
     * @param image       已选择图片
     * @param didUserInput 是否有用户输入行为
     */
    public void saveDraft(String content, MediaModel image, boolean didUserInput) {
        ActionExtras pageInfo = ActionExtras.getCurrent();
        if (pageInfo == null) {
            // Without page info any earlier draft is dropped, so a later showEditor restores
            // nothing.
            draftState = null;
            return;
        }
        // The fragment is picked the same way as in showEditor, so the identity comparison there
        // can match.
        SwanAppBaseFragment appFragment =
                pageInfo.isSwanAppRuntime() ? SwanAppRuntime.getSwanAppForegroundInfo().getTopFragment()
                        : AppRuntime.getInstance().getCurrentFragment();
        if (appFragment == null) {
            draftState = null;
            return;
        }
        userInput = didUserInput;
        draftState = new DraftState();
        // Once the page or fragment is collected, get() returns null and the draft can no longer
        // match in showEditor.
        draftState.pageRef = new WeakReference<>(pageInfo);
        draftState.fragmentRef = new WeakReference<>(appFragment);
        draftState.content = content;
        draftState.media = image;
    }

    /**
     * 弹起输入框
     *
     * @param pageInfo           可能存在草稿的页面信息
     * @param activity           上下文对象，用于创建Dialog
     * @param params             键盘的参数
     * @param editorStatusListener Dialog的回调监听
     */
    public void showEditor(ActionExtras pageInfo, @NonNull Activity activity,
                           @NonNull ReplyEditorParams params,
                           EditorStatusListener editorStatusListener) {
        if (pageInfo == null) {
            return;
        }
        SwanAppBaseFragment appFragment =
                pageInfo.isSwanAppRuntime() ? SwanAppRuntime.getSwanAppForegroundInfo().getTopFragment()
                        : AppRuntime.getInstance().getCurrentFragment();
        if (appFragment == null) {
            return;
        }
        Bundle extra = new Bundle();
        //是否存在草稿
        if (draftState != null && pageInfo == draftState.pageRef.get()
                && appFragment == draftState.fragmentRef.get()) {
            extra.putBoolean(KEY_DRAFT, true);
            //是否有用户输入行为
            extra.putBoolean(KEY_DID_USER_INPUT, userInput);
            //输入框内容
            extra.putString(KEY_CONTENT, draftState.content);
            //已选择图片
            extra.putParcelable(KEY_IMAGE, draftState.media);
        }
        TitleInspirationDialog dialog = new TitleInspirationDialog(activity, params,
                extra);
        dialog.setEditorStatusListener(editorStatusListener);
        dialog.show();
        // Replaces any earlier reference, so dismissEditor reaches only the newest dialog.
        editorRef = new WeakReference<>(dialog);
    }

    /**
     * 清空草稿
     */
    public void clearDraft() {
        // userInput and editorRef keep their values.
        draftState = null;
    }

    /**
     * 草稿数据
     */
    public static class DraftState {
        public WeakReference<ActionExtras> pageRef;
        //fragment引用
        public WeakReference<SwanAppBaseFragment> fragmentRef;
        //输入框内容
        public String content;
        //已选择图片
        public MediaModel media;
    }
}
