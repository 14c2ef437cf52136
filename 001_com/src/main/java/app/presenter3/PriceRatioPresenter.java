/*
 * Updates one ad group's price ratio through an UpdateAdgroupPresenter, sending either the
 * priceRatio field or the pcPriceRatio field. Each update method sets isUpdating and records in
 * ratioType which field was sent. It also records in isResetting whether the value was
 * UNSET_RATIO. In onSuccess those flags decide which value the view receives, and every callback
 * clears isUpdating and resets the view.
 */
package app.presenter3;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.presenter.UpdateAdgroupPresenter;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.fengchaolib.R;
import app.callback.PriceRatioView;

/**
 * 更新出价比例
 */
public class PriceRatioPresenter extends UmbrellaBasePresent {
	/**
	 * Sending this value marks a reset. After a successful reset the view receives this constant
	 * instead of a value from the server.
	 */
	public static final double UNSET_RATIO = -1d;

	public PriceRatioView view;
	public UpdateAdgroupPresenter presenter;
	public boolean isUpdating = false;
	public boolean isResetting = false;
	// 1: priceRatio, 2: pcPriceRatio
	public int ratioType;

	public PriceRatioPresenter(PriceRatioView view) {
		this.view = view;
		this.presenter = new UpdateAdgroupPresenter(this);
	}

	/**
	 * 更新移动端
	 */
	public void updatePriceRatio(double priceRatio, Long adgroupId, String universalSec) {
		// A request made while another is in flight is dropped.
		if (isUpdating) return;
		view.loadingProgress();
		isUpdating = true;
		isResetting = priceRatio == UNSET_RATIO;
		AdgroupType adgroup = new AdgroupType();
		adgroup.adgroupId = adgroupId;
		adgroup.priceRatio = priceRatio;
		ratioType = 1;
		presenter.updateAdgroup(adgroup, universalSec, 83);
	}

	/**
	 * 更新PC端
	 */
	public void updatePcPriceRatio(double pcPriceRatio, Long adgroupId, String universalSec) {
		if (isUpdating) return;
		view.loadingProgress();
		isUpdating = true;
		isResetting = pcPriceRatio == UNSET_RATIO;
		AdgroupType adgroup = new AdgroupType();
		adgroup.adgroupId = adgroupId;
		adgroup.pcPriceRatio = pcPriceRatio;
		ratioType = 2;
		presenter.updateAdgroup(adgroup, universalSec, 83);
	}

	@Override
	public void onError(int apiTag, ResHeader resHeader) {
		isUpdating = false;
		if (resHeader != null) {
			// For this one failure code a dedicated toast replaces the base class's handling. A
			// null header skips both, yet the view is still notified below.
			long errorCode = resHeader.getFailureCode(-1);
			if (errorCode == 901481L) {
				// This branch needs a non-null view, since the context is read from it before the
				// null check.
				Context context = view.getApplicationContext();
				ConstantFunctions.setToastMessage(context, context.getString(R.string.unit_ratio_not_support));
			} else {
				super.onError(apiTag, resHeader);
			}
		}
		if (view == null) {
			return;
		}
		view.resetState();
		view.onError(apiTag, resHeader);
	}

	@Override
	public void onIOException(int apiTag, long ioExceptionType) {
		super.onIOException(apiTag, ioExceptionType);
		isUpdating = false;
		if (view == null) {
			return;
		}
		view.resetState();
		view.onIOException(apiTag, ioExceptionType);
	}

	@Override
	public void onSuccess(int apiTag, Object response) {
		super.onSuccess(apiTag, response);
		isUpdating = false;
		if (view == null) {
			return;
		}
		view.resetState();
		if (response instanceof UpdateAdgroupResponse) {
			UpdateAdgroupResponse adgroupResponse = (UpdateAdgroupResponse) response;
			AdgroupType[] data = adgroupResponse.data;
			if (data == null || data.length <= 0) {
				return;
			}
			AdgroupType adgroupType = data[0];
			if (adgroupType == null) {
				return;
			}
			// A reset is reported first; otherwise the field matching ratioType is reported. If
			// the server left that field null, the view gets only resetState and no value
			// callback.
			if (isResetting) {
				view.onUpdatePriceRatioSuccess(PriceRatioPresenter.UNSET_RATIO);
			} else if (ratioType == 2 && adgroupType.pcPriceRatio != null) {
				view.onUpdatePriceRatioSuccess(adgroupType.pcPriceRatio);
			} else if (ratioType == 1 && adgroupType.priceRatio != null) {
				view.onUpdatePriceRatioSuccess(adgroupType.priceRatio);
			}
		}
	}
}
