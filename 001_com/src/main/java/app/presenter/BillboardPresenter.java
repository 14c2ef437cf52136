/*
 * Drives a billboard page in stages. A TYPE_BILLBOARD success stores the received Billboard in the
 * static billboard field and, when its display flag is 1, calls loadBillboardImage, which
 * downloads the award image on a new thread. The image result or its failure comes back under
 * TYPE_AWARD_BITMAP, hands the bitmap (or null) to BillBoardView and calls
 * tryShowBillboardOrGetApps. That method only acts while UmbrellaMainActivity is the top activity;
 * a button with action 1 first asks ConfigManager for the local apps, and the TYPE_NONE_LOCAL_APPS
 * result fills the static myApp before showBillboardView starts the page. Because billboard and
 * myApp are static, every instance shares them.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.ConfigManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.dataloader.ImageLoaderThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.Billboard;
import com.baidu.umbrella.ui.activity.BillBoardView;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.List;

/**
 * @description BillboardPresenter.
 * 下载广告牌奖励图片后展示广告牌页面
 */
public class BillboardPresenter extends UmbrellaBasePresent{

    public static final String TAG = "BillboardPresenter";

    /**
     * Directory names joined under the storage root as <root>/Billboard/awardimage, where the
     * award image is downloaded.
     */
    public static final String BILLBOARD_DIR = "Billboard";
    public static final String AWARD_IMAGE_DIR = "awardimage";

    /**
     * Method codes that arrive in onSuccess, onError and onIOException and tell the request kinds
     * apart; TYPE_AWARD_BITMAP is the code given to the image loader task.
     */
    public static final int TYPE_BILLBOARD = 1;
    public static final int TYPE_AWARD_BITMAP = 2;
    /**
     * Code under which the local app list result is handled; every callback opens the billboard
     * page for it, whether the lookup succeeded or failed.
     */
    private static final int TYPE_NONE_LOCAL_APPS = 127;
    /**
     * Shared by all instances and set from a TYPE_BILLBOARD success. loadBillboardImage and
     * showBillboardView read it without a null check, so it must be set before they run.
     */
    public static Billboard billboard;

    /**
     * App from the local list whose uid equals the button value; keeps its previous value when no
     * app matches.
     */
    public static LocalAppInfo myApp;
    public BillboardPresenter(){
        super();
    }

    /**
     * Appends _android.png to the billboard URL, so a URL ending in /award1 becomes
     * /award1_android.png. Downloads that image into the award directory on a new thread. The
     * bitmap or the failure returns through this presenter's callbacks under TYPE_AWARD_BITMAP.
     */
    public void loadBillboardImage(){

        String url = billboard.getUrl();
        // With no URL there is nothing to fetch, so the page opens at once; this path also skips
        // the top-activity check in tryShowBillboardOrGetApps.
        if(url == null){
            LogUtil.D(TAG,"getBillBoardImage, url is null! ");
            showBillboardView();
            return;
        }
        StringBuffer imageUrl = new StringBuffer(url);
        imageUrl.append("_android.png");

        LogUtil.D(TAG, "getBillBoardImage url = " + imageUrl.toString());
        // Root path from FileManager; the download directory becomes <root>/Billboard/awardimage.
        String storagePath = FileManager.getInstance().getPath(DataManager.getInstance().getContext(), 1);
        StringBuffer path = new StringBuffer();
        path.append(storagePath);
        path.append("/");
        path.append(BILLBOARD_DIR);
        path.append("/");
        path.append(AWARD_IMAGE_DIR);

        LogUtil.D(TAG, "getBillBoardImage path=" + path.toString());
        ImageLoaderThreadTask imageLoaderTask = new ImageLoaderThreadTask(imageUrl.toString(),
                path.toString(), this, TYPE_AWARD_BITMAP, null);

        // 发送请求
        ThreadManager.runOnNewThread(imageLoaderTask);
    }

    /**
     * Passes the button's newValue to ProtocolParser under the key billboard; does nothing when
     * the billboard or its button is missing.
     */
    public void parseButtonProtocol(){
        if(billboard!=null&&billboard.getButton()!=null){
            ProtocolParser.parse("billboard",billboard.getButton().newValue);
        }
    }

    /**
     * Starts BillBoardView with the current billboard as the bill_board extra.
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed from the DataManager context when that context
     * is not an activity.
     */
    public final void showBillboardView(){
        Intent it = new Intent(DataManager.getInstance().getContext(), BillBoardView.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("bill_board",billboard);
        DataManager.getInstance().getContext().startActivity(it);
    }

    /**
     * Acts only when a billboard is set, its display flag is 1 and UmbrellaMainActivity is on top;
     * otherwise nothing is shown. A button with action 1 needs the local app list first, so the
     * page opens later from the TYPE_NONE_LOCAL_APPS callback. Any other button, or no button,
     * opens the page now.
     */
    public final void tryShowBillboardOrGetApps(){
        final Activity currentActivity=DataManager.getTopActivity();
        if(billboard!=null&&billboard.getDisplay()==1&&(currentActivity instanceof UmbrellaMainActivity)){
            if(billboard.getButton()!=null&&billboard.getButton().getAction()== 1){
                LogUtil.D(TAG,"try2showBillboardOrGetApps has to get my app");
                new ConfigManager(DataManager.getInstance().getContext(), this).findMyApps(null, -1);
            }else{
                LogUtil.D(TAG,"try2showBillboardOrGetApps showBillBoardView");
                showBillboardView();
            }
        }
    }
    /**
     * After an image failure the award bitmap is cleared and the billboard is still shown without
     * it. A failed app lookup still opens the page and leaves myApp unchanged. A TYPE_BILLBOARD
     * failure gets only the base handling.
     */
    @Override
    public void onError(int method, ResHeader errorHeader) {
        super.onError(method, errorHeader);
        LogUtil.E(TAG, "onError method = " + method);
        switch(method){
            case TYPE_BILLBOARD:
                break;
            case TYPE_AWARD_BITMAP:
                BillBoardView.setAwardBitmap(null);
                tryShowBillboardOrGetApps();
                break;
            case TYPE_NONE_LOCAL_APPS:
                showBillboardView();
                break;
        }
    }
    /**
     * Handles network I/O failures the same way onError handles error responses, case by case.
     */
    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        LogUtil.E(TAG, "onIOException method = " + method);
        switch(method){
            case TYPE_BILLBOARD:
                break;
            case TYPE_AWARD_BITMAP:
                BillBoardView.setAwardBitmap(null);
                tryShowBillboardOrGetApps();
                break;
            case TYPE_NONE_LOCAL_APPS:
                showBillboardView();
                break;
        }
    }
        @Override
        public void onSuccess(int method, Object value) {
            super.onSuccess(method, value);
            LogUtil.D(TAG, "onSuccess method = " + method);
            switch(method){
                case TYPE_BILLBOARD:
                    // Replaces the shared billboard. With display 1 the image download starts and,
                    // if a button exists, a show event carrying the button's log payload is
                    // recorded.
                    if(value instanceof Billboard){
                        billboard = (Billboard) value;
                        LogUtil.D(TAG,"should display billboard: "+(billboard.getDisplay()==1));
                        if(billboard.getDisplay()==1){
                            loadBillboardImage();
                            if(billboard.getButton()!=null){
                                StatsFengxi.getInstance().onManualEvent(DataManager.getInstance().getContext().getString(R.string.statistics_billboard_show),billboard.getButton().getFXLog(),null);
                            }
                        }
                    }
                    break;
                case TYPE_AWARD_BITMAP:// 获取广告牌上的图片
                    if(value instanceof Bitmap){
                        // The bitmap is handed over before the show attempt, so the page opens
                        // with it.
                        BillBoardView.setAwardBitmap((Bitmap)value);
                        tryShowBillboardOrGetApps();
                    }
                    break;
                case TYPE_NONE_LOCAL_APPS:
                    // Without a button value there is nothing to match against, so the page is not
                    // opened in this case.
                    if(billboard==null||billboard.getButton()==null||billboard.getButton().getValue()==null){
                        LogUtil.E(TAG,"got my app,but billboard info has wrong");
                        return;
                    }
                    if(value instanceof List){
                        List array=(List)value;
                        // Only the first element's type is checked before the whole list is walked
                        // as LocalAppInfo. Null entries and entries without appInfo are skipped,
                        // and the first app whose uid equals the button value wins.
                        if(!array.isEmpty()&&array.get(0)instanceof LocalAppInfo){
                            String target=billboard.getButton().getValue();
                            for(LocalAppInfo app:(List<LocalAppInfo>)array){
                                if(app==null){
                                    continue;
                                }
                                AppInfo appInfo = app.appInfo;
                                if(appInfo==null){
                                    continue;
                                }
                                if(target.equals(appInfo.getUid())){
                                    myApp=app;
                                    LogUtil.D(TAG,"has got target app");
                                    break;
                                }
                            }
                        }
                    }
                    // Opens the page whether or not a matching app was found.
                    showBillboardView();
                    break;
            }
        }
};
