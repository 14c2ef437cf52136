package app.presenter3;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.melvilix.view.bean.BusinessCategoryRequest;
import com.baidu.melvilix.view.bean.BusinessCategoryResponse;

/**
 * Loads the business points one level below parentId (BusinessCategoryRequest) and hands the
 * reply to callback, through BizCategoryService/getBusinessCategory (the service of
 * BusinessCategoryRecommendPresenter).
 */
public class BusinessCategoryApi extends NetCallBackBasePresenter<BusinessCategoryResponse> {
    public static final String TAG = "BusinessCategoryApi";
    public static final String CATEGORY_API = "BizCategoryService/getBusinessCategory";

    public BusinessCategoryApi(NetCallBack<BusinessCategoryResponse> callback) {
        super(callback, BusinessCategoryResponse.class, true);
    }

    public void requestCategories(BusinessCategoryRequest request) {
        send(CATEGORY_API, UrlPreType.DRAPISERVICE, request, TAG);
    }
}
