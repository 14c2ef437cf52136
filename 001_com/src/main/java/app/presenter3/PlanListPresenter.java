/*
 * Loads plan lists through FcListPresenter, supplying the service path, full address, tag and
 * response class. It registers itself as the ListCallback through getListener. Each outcome is
 * forwarded to a PlanListCallback with isAppend unchanged, so the caller can tell a fresh list
 * from an appended page.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.FcPlanListResponse;
import app.net.FcListPresenter;

public class PlanListPresenter extends FcListPresenter implements FcListPresenter.ListCallback {
	public PlanListCallback listener;

	public interface PlanListCallback {
		public void onPlanListLoaded(FcPlanListResponse planDataVO, boolean isAppend);

		public void onFailed(boolean isAppend);
	}

	public PlanListPresenter(PlanListCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onHeaderError(int method, ResHeader error, boolean isAppend) {
		if (listener != null)
			listener.onFailed(isAppend);
	}

	@Override
	public void onIoError(int method, long errorCode, boolean isAppend) {
		if (listener != null)
			listener.onFailed(isAppend);
	}

	@Override
	public void onSuccess(int method, Object result, boolean isAppend) {
		// A result of the wrong type is reported through onFailed, the same as header and IO
		// errors.
		if (listener != null && result instanceof FcPlanListResponse)
			listener.onPlanListLoaded((FcPlanListResponse) result, isAppend);
		else if (listener != null)
			listener.onFailed(isAppend);
	}

	@Override
	public ListCallback getListener() {
		return this;
	}

	@Override
	public Class<FcPlanListResponse> getResponseClass() {
		return FcPlanListResponse.class;
	}

	@Override
	public String getUrl() {
		return "UniversalService/getPlans";
	}

	@Override
	public String getService() {
		return PlanListPresenter.class.getSimpleName();
	}

	@Override
	public String getMethod() {
		// getMethod builds the full address from getUrl, while getUrl holds only the service path.
		return "http://api.adservice.example:8910/json/mobile/v1/" + getUrl();
	}
}
