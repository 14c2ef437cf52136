/*
 * Checks an edited creative and submits it through UpdateCreativePresenter, reporting to a
 * CreativeEditorView. updateCreative first rejects any text containing an empty "{}", using a
 * locally built error header routed through onError. Otherwise it formats the title and
 * descriptions with formatPlaceholders and sends a CreativeType. The submitting flag blocks
 * resubmission until one of the three callbacks clears it. Success under
 * ACTION_UPDATE_CREATIVE_MODIFIED shows a toast and closes the editor.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.CreativeType;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.UpdateCreativePresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.fengchaolib.R;
import app.callback.CreativeEditorView;

import java.util.ArrayList;
import java.util.List;

public class CreativeUpdatePresenter extends UmbrellaBasePresent {

    public UpdateCreativePresenter updatePresenter;
    public CreativeEditorView view;
    /**
     * Set in updateCreative and cleared in each callback, including the local placeholder
     * rejection.
     */
    public boolean submitting = false;
    /**
     * Built on the first placeholder rejection and reused by later ones.
     */
    public ResHeader errorHeader = null;

    public static final String TAG = "ModifiedCreativePresenter";

    public CreativeUpdatePresenter(CreativeEditorView view) {
        this.view = view;
        updatePresenter = new UpdateCreativePresenter(this);
    }

    // Escapes unpaired braces with ':' and replaces line breaks with '^'
    public final String formatPlaceholders(String text) {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        StringBuffer sb = new StringBuffer(text);

        // isStart records whether a '{' is open. A brace directly after ':' counts as already
        // escaped, so it neither changes isStart nor is escaped again.
        boolean isStart = false;
        boolean isLast;
        for (int i = 0; i < sb.length(); i++) {
            if (i > 0 && sb.charAt(i - 1) == ':') {
                isLast = true;
            } else {
                isLast = false;
            }

            if (sb.charAt(i) == '{' && !isLast) {
                if (!isStart) {
                    isStart = true;
                } else {
                    // A second '{' while one is open gets a ':' before it. i is then advanced past
                    // the inserted character, so the loop resumes after the brace; for example
                    // "{{x}" becomes "{:{x}".
                    sb.insert(i, ':');
                    i++;
                }
            } else if (sb.charAt(i) == '}' && !isLast) {
                if (isStart) {
                    isStart = false;
                } else {
                    // A '}' with no open '{' is escaped the same way, so "a}b" becomes "a:}b",
                    // while a balanced "{b}" is left alone.
                    sb.insert(i, ':');
                    i++;
                }
            }
        }

        String newContent = sb.toString();

        // Only '\n' is replaced; a '\r' stays in the text.
        newContent = newContent.replace('\n', '^');

        return newContent;
    }

    /**
     * Looks for an empty "{}" pair in the title and description1. description2 is checked only
     * when fcIdeaDesc2RemoveUser is false.
     */
    public final boolean hasPlaceholder(CreativeInfo creative) {
        if (creative == null) {
            return false;
        }

        String title = creative.getTitle();
        String desc1 = creative.getDescription1();
        // With this flag set, updateCreative sends description2 as empty, so only the title and
        // description1 are checked.
        if (DataManager.fcIdeaDesc2RemoveUser) {
            return (!TextUtils.isEmpty(desc1) && desc1.contains("{}"))
                    || (!TextUtils.isEmpty(title) && title.contains("{}"));
        } else {
            String desc2 = creative.getDescription2();
            return (!TextUtils.isEmpty(desc1) && desc1.contains("{}"))
                    || (!TextUtils.isEmpty(desc2) && desc2.contains("{}"))
                    || (!TextUtils.isEmpty(title) && title.contains("{}"));
        }
    }

    public void updateCreative(String token, CreativeInfo creative) {
        if (submitting) {
            return;
        }

        submitting = true;
        // Progress starts before the placeholder check, so a rejection still ends with resetState
        // via onError.
        view.loadingProgress();

        if (hasPlaceholder(creative)) {
            if (errorHeader == null) {
                errorHeader = new ResHeader();
                List<Failure> failures = new ArrayList<>();
                Failure failure = new Failure();
                failure.setCode(901824L);
                failures.add(failure);
                errorHeader.setFailures(failures);
            }
            // Reported synchronously through the same onError as server failures, which clears
            // submitting and shows the error on the view; no request is sent.
            onError(Constants.ACTION_UPDATE_CREATIVE_MODIFIED, errorHeader);
            return;
        }

        CreativeType creativeVO = new CreativeType();
        creativeVO.setCreativeId(creative.getId());
        creativeVO.setTitle(formatPlaceholders(creative.getTitle()));
        creativeVO.setDescription1(formatPlaceholders(creative.getDescription1()));
        if (!DataManager.fcIdeaDesc2RemoveUser) {
            creativeVO.setDescription2(formatPlaceholders(creative.getDescription2()));
        } else {
            // With fcIdeaDesc2RemoveUser set, description2 is sent empty whatever the creative
            // holds.
            creativeVO.setDescription2("");
        }
        // URLs and the creative preference are copied unformatted; only the three text fields go
        // through formatPlaceholders.
        creativeVO.setPcDestinationUrl(creative.getPcDestinationUrl());
        creativeVO.setPcDisplayUrl(creative.getPcDisplayUrl());
        creativeVO.setMobileDestinationUrl(creative.getMobileDestinationUrl());
        creativeVO.setMobileDisplayUrl(creative.getMobileDisplayUrl());
        creativeVO.setCreativePreference(creative.getCreativePreference());

        updatePresenter.updateCreative(creativeVO, token, Constants.ACTION_UPDATE_CREATIVE_MODIFIED);
    }

    @Override
    public void onError(int method, ResHeader error) {
        // Cleared before the view check, so a later submit is not blocked once the view is gone.
        submitting = false;
        if (view == null) {
            return;
        }
        view.resetState();
        view.onError(method, error);
    }

    @Override
    public void onIOException(int method, long statusCode) {
        LogUtil.D(TAG, "onIOException method=" + method + ", statusCode:" + statusCode);
        submitting = false;
        if (view == null) {
            return;
        }

        view.resetState();
        view.onIOException(method, statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        submitting = false;
        if (view == null) {
            return;
        }
        view.resetState();
        // Any other method code only resets the view state.
        if (method == Constants.ACTION_UPDATE_CREATIVE_MODIFIED) {
            view.setToastMessage(R.string.modify_creative_succeed);
            view.setResultAndFinish();
        }
    }

}
