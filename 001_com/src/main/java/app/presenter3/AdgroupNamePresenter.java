/*
 * Renames an ad group. updateAdgroupName builds an AdgroupType that holds only the id and the new
 * name, and hands it to an UpdateAdgroupPresenter that reports back through this object's
 * callbacks. The isUpdating flag drops new requests until onSuccess, onError or onIOException
 * clears it, and each of those callbacks resets the view. On success the view shows the name the
 * server returns in the first ad group of the reply, not the name that was sent.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateAdgroupPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import app.callback.AdgroupNameView;

public class AdgroupNamePresenter extends UmbrellaBasePresent {
	public AdgroupNameView view;
	public boolean isUpdating = false;

	public UpdateAdgroupPresenter presenter;

	public AdgroupNamePresenter(AdgroupNameView view) {
		this.view = view;
		// The inner presenter gets this object as its listener, so its results arrive in the
		// overrides below.
		this.presenter = new UpdateAdgroupPresenter(this);
	}

	public void updateAdgroupName(String userId, String name, Long adgroupId) {
		// A second call while a request is in flight is ignored, and the view is not told.
		if (isUpdating) return;
		isUpdating = true;
		view.loadingProgress();

		AdgroupType adgroup = new AdgroupType();
		adgroup.adgroupId = adgroupId;
		adgroup.adgroupName = name;
		presenter.updateAdgroup(adgroup, userId, Constants.ACTION_UPDATE_ADGROUP_NAME);
	}

	@Override
	public void onError(int apiTag, ResHeader resHeader) {
		// The flag is cleared before the null-view check, so a later rename can still start when
		// no view is attached.
		isUpdating = false;
		if (view == null) {
			return;
		}
		view.resetState();
		view.onError(apiTag, resHeader);
	}

	@Override
	public void onIOException(int apiTag, long ioExceptionType) {
		isUpdating = false;
		if (view == null) {
			return;
		}
		view.resetState();
		view.onIOException(apiTag, ioExceptionType);
	}

	@Override
	public void onSuccess(int apiTag, Object response) {
		isUpdating = false;
		if (view == null) {
			return;
		}
		view.resetState();
		if (apiTag == Constants.ACTION_UPDATE_ADGROUP_NAME && response instanceof UpdateAdgroupResponse) {
			UpdateAdgroupResponse adgroupResponse = (UpdateAdgroupResponse) response;
			AdgroupType[] data = adgroupResponse.data;
			// An empty or missing data array leaves the displayed name unchanged.
			if (data == null || data.length <= 0) {
				return;
			}
			AdgroupType adgroupType = data[0];
			if (adgroupType == null) {
				return;
			}
			String adgroupName = adgroupType.adgroupName;
			view.setAdgroupName(adgroupName);
		}
	}
}
