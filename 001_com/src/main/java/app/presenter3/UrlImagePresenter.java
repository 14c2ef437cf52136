/*
 * Loads image URLs for recognized ads from a key/value settings store. requestImageUrls records
 * id-to-title pairs and asks KVPresenter for those ids under KV_TYPE. onKVSuccess parses each
 * returned JSON value into an ImageUrlOfUrlRecognizeResponse, and buildAdList turns every picture
 * URL into a UrlAdStyleDataBean that carries the title and an optional preview jump URL. keys must
 * be set by requestImageUrls before the callback arrives, and the outcome goes to the
 * KvImageUrlView as a list or as a failure.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.melvilix.bean.ImageUrlOfUrlRecognizeRequest;
import com.baidu.melvilix.bean.ImageUrlOfUrlRecognizeResponse;
import com.baidu.melvilix.bean.UrlAdStyleDataBean;

import app.callback.KvImageUrlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: loads the image urls of recognized urls from the KV settings.
 */
public class UrlImagePresenter extends UmbrellaBasePresent implements IKVCallback{
    public static final String TAG = "b3";
    /**
     * The user id and the entry's jumpUrl, joined by "&", are appended to this prefix in
     * buildAdList.
     */
    public static final String PREVIEW_URL = "https://preview.example/preview?from=app&ch=4&tab=2&userId=";
    public static final String KV_TYPE = "URLRecognizedImgKVType";

    /**
     * Ids from the latest request; onKVSuccess looks up and parses only these ids.
     */
    public String[] keys;
    //存储key和推广标题的关系
    public Map<String, String> idTitles = new HashMap<>();
    public KvImageUrlView view;
    public KVPresenter kvPresenter;

    /**
     * the base constructor.
     *
     * @param view the base view
     */
    public UrlImagePresenter(KvImageUrlView view) {
        this.view = view;
        // This presenter is its own KV callback, so results arrive in onKVSuccess and onKVError.
        kvPresenter = new KVPresenter(this);
    }

    /**
     * request the urls of image ad.
     *
     * @param request the request info
     */
    public void requestImageUrls(ImageUrlOfUrlRecognizeRequest request){
        // A missing request or id map makes the call a no-op, and an empty id map also returns
        // before any KV request.
        if(request == null || request.ids == null || request.ids.keySet() == null){
            return;
        }

        ArrayList<String> temp = new ArrayList<String>(request.ids.keySet());
        // Titles accumulate across calls and are never cleared, while keys holds only the latest
        // ids.
        idTitles.putAll(request.ids);
        keys = temp.toArray(new String[]{});
        if(keys == null || keys.length <= 0){
            return;
        }
        kvPresenter.getKV(KV_TYPE, keys);

    }

    /**
     * Produces one bean per picture URL. For example, an entry with 3 picUrls yields 3 beans
     * sharing the same title.
     */
    public final List<UrlAdStyleDataBean> buildAdList(Map<String, ImageUrlOfUrlRecognizeResponse> imageUrlOfUrlRecognizeResponseMap){
        List<UrlAdStyleDataBean> result = new ArrayList<>();
        if(imageUrlOfUrlRecognizeResponseMap == null || imageUrlOfUrlRecognizeResponseMap.size() < 1){
            return result;
        }
        for(Map.Entry<String, ImageUrlOfUrlRecognizeResponse> entry: imageUrlOfUrlRecognizeResponseMap.entrySet()){
            if(entry == null || TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null){
                continue;
            }
            // Entries whose id has no recorded title, or that have no pictures, contribute
            // nothing.
            if(!idTitles.containsKey(entry.getKey()) || entry.getValue().picUrls == null || entry.getValue().picUrls.size() <= 0){
                continue;
            }
            for(int i=0; i< entry.getValue().picUrls.size(); i++){
                UrlAdStyleDataBean bean = new UrlAdStyleDataBean();
                bean.adTitle = idTitles.get(entry.getKey());
                bean.imageUrl = entry.getValue().picUrls.get(i);
                //防止网络数据里为空字符串的情况出现
                if(!TextUtils.isEmpty(entry.getValue().jumpUrl) && entry.getValue().jumpUrl.length() > 0){
                    bean.jumpUrl = PREVIEW_URL + Utils.getUcid(DataManager.getInstance().getContext()) + "&" + entry.getValue().jumpUrl;
                }
                result.add(bean);
            }
        }
        return result;
    }

    @Override
    public void onKVError(int requestCode, long errorCode) {
        if(view != null){
            view.onGetImageUrlOfKVFailed();
        }
    }

    @Override
    public void onKVSuccess(int requestCode, Object responseObject) {
        if(view == null){
            return;
        }
        // Only responses with request code 128 that are GetSettingsResponse instances are handled;
        // anything else is dropped without notifying the view.
        if(requestCode != 128){
            return;
        }
        if(!(responseObject instanceof GetSettingsResponse)){
            return;
        }
        Map<String, Map<String, String>> settingMap = ((GetSettingsResponse)responseObject).getSettings();
        if(settingMap == null || !settingMap.containsKey(KV_TYPE)){
            view.onGetImageUrlOfKVFailed();
            return;
        }
        Map<String,String> targetData = settingMap.get(KV_TYPE);
        // A missing or empty settings map reports failure to the view.
        if(targetData == null || targetData.size() <= 0 || keys.length <= 0){
            view.onGetImageUrlOfKVFailed();
            return;
        }

        //解析json 数据
        Map<String, ImageUrlOfUrlRecognizeResponse> imageUrlOfUrlRecognizeResponseMap = new HashMap<>();
        // Ids that are empty, absent from the settings or mapped to empty text are skipped.
        for(int i=0; i< keys.length; i++){
            if(TextUtils.isEmpty(keys[i])){
                continue;
            }
            if(!targetData.containsKey(keys[i])){
                continue;
            }
            String jsonString = targetData.get(keys[i]);
            if(TextUtils.isEmpty(jsonString)){
                continue;
            }
            ImageUrlOfUrlRecognizeResponse bean = null;
            // A value that fails to parse is printed and skipped, so the other ids still produce
            // results.
            try {
                bean = JacksonUtil.str2Obj(jsonString, ImageUrlOfUrlRecognizeResponse.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(bean != null){
                imageUrlOfUrlRecognizeResponseMap.put(keys[i], bean);

            }
        }

        // An empty result, including the case where every value failed to parse, is reported as a
        // failure.
        List<UrlAdStyleDataBean> result = buildAdList(imageUrlOfUrlRecognizeResponseMap);
        if(result != null && result.size() > 0){
            view.onGetImageUrlOfKVSuccss(result);
        }else{
            view.onGetImageUrlOfKVFailed();
        }
    }

    @Override
    public Context getApplicationContext() {
        return DataManager.getInstance().getContext();
    }
}
