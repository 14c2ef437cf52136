/*
 * Sends keyword bid updates, either for the whole selection or for one given bid, and writes the
 * server's answer back into local data. applyUpdate reads the selected keywords from
 * PendingKeywordCache and computes each new bid with calculatePrice. If any bid falls below 0.01,
 * outside the two exempt update types, it shows a toast and sends nothing; otherwise it sends one
 * request. Both send paths set inProgress and show the waiting dialog first, and all three
 * response callbacks clear the flag and hide the dialog. onSuccess copies the returned bids into
 * the selected items and the MaterialsManager cache, then reports success and fail counts.
 */
package app.presenter3;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.livepromotion.PromotionBatchUpdateListActivity.PendingKeywordCache;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * keyword出价更新相关操作类
 *
 */
public class KeywordPriceUpdatePresenter extends BatchUpdatePresenter {
	public final UpdateCallback waitingCallback;
	public boolean inProgress = false;//防止多次点击，已发起更新请求，等待响应时的标志

	public KeywordPriceUpdatePresenter(UpdateCallback waitingCallback,int level) {
		super(level);
		this.waitingCallback = waitingCallback;
	}

	@Override
	public String getTypeName() {
		// Returns the lowest current price among the non-null selected keywords, formatted by
		// Utils.getMoneyNumber; for example, prices 1.5, 0.8 and 2.0 give the text for 0.8. The
		// result is empty when the list is null, holds only nulls, or has no price below
		// Double.MAX_VALUE.
		List<FcKeywordInfoV2> list = PendingKeywordCache.getSelectedItems();
		if(null == list)return "";
		boolean firstValid = false;
		double min = Double.MAX_VALUE;
		for(FcKeywordInfoV2 info: list){
			if(info == null)continue;
			double price = info.getPrice();
			if(price < min){
				min = price;
				firstValid = true;
			}
		}
		if(firstValid){
			return Utils.getMoneyNumber(min);
		}else{
			return "";
		}
	}

	@Override
	public void applyUpdate(UpdateType type, double val) {
		if(inProgress)return;
		List<FcKeywordInfoV2> keywords = PendingKeywordCache.getSelectedItems();
		if(null == keywords || keywords.size() <= 0)return;
		final int N = keywords.size();
		// The array keeps the positions of the selected list: a null entry advances index without
		// filling its slot, so that slot stays null in the request.
		KeywordType[] dataKeywords = new KeywordType[N];
		List<FcKeywordInfoV2> invalidList = new ArrayList<>();
		int index = 0;
		for(FcKeywordInfoV2 info: keywords){
			if(info == null){
				index ++;
				continue;
				}
			final double price = calculatePrice(type, info.getPrice(), val);
			if(price < 0.01 &&
					type != UpdateType.UPDATE_TYPE_USE_UNIT_PRICE &&
					type != UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET){
				invalidList.add(info);
			}
			// Once any keyword is invalid no more slots are filled, but the loop keeps going so
			// that invalidSize counts every invalid keyword for the message.
			if(invalidList.isEmpty()){
				KeywordType data = new KeywordType();
				data.price = price;
				data.keywordId = info.getKeywordId();
				dataKeywords[index] = data;
			}
			index ++;
		}

		final int invalidSize = invalidList.size();
		// The toast names only the first invalid keyword plus the total count, and inProgress
		// stays false, so the user can retry with another value.
		if(invalidSize > 0){
			Context context = DataManager.getInstance().getContext();
			FcKeywordInfoV2 wordInfo = invalidList.get(0);
			if(null != wordInfo){
				String word = wordInfo.getKeyword();
				ConstantFunctions.setToastMessage(
						context,
						context.getString(
								R.string.batch_update_price_has_less_0_price,
								word,
								invalidSize,
								"关键词出价"));
			}
			return;
		}

		inProgress = true;
		waitingCallback.showWaitingDialog();
		// Joins the prefix, the level and the type's string form; for example, level 2 gives
		// PromotionBatchUpdatePrice2 followed by the type's text.
		final String actionName = "PromotionBatchUpdatePrice" + level + type;

		UpdateWordRequest request = new UpdateWordRequest();
		request.keywordTypes = dataKeywords;
		sendUpdate(request, this, actionName, 0);
	}

	/**
	 * 更新单个keyword的出价
	 * @param actionName 操作名称
	 * @param bid 新出价
	 * @param keywordId 关键词id
	 */
	public void updateKeywordPrice(String actionName, double bid, Long keywordId) {
		if (inProgress) return;
		//防止多次点击
		inProgress = true;
		waitingCallback.showWaitingDialog();

		UpdateWordRequest request = new UpdateWordRequest();
		KeywordType data = new KeywordType();
		data.keywordId = keywordId;
		data.price = bid;
		request.keywordTypes = new KeywordType[]{data};
		sendUpdate(request, this, actionName , 0);
	}

	@Override
	public void onError(int connectionCode, ResHeader header) {
		super.onError(connectionCode, header);
		inProgress = false;

		if(waitingCallback != null){
			waitingCallback.hideWaitingDialog();
		}
	}

	@Override
	public void onIOException(int connectionCode, long errorCode) {
		super.onIOException(connectionCode, errorCode);
		inProgress = false;

		if(waitingCallback != null){
			waitingCallback.hideWaitingDialog();
		}
	}

	@Override
	public void onSuccess(int connectionCode, Object object) {
		// The flag is cleared before any early return, so even a response of the wrong type
		// unblocks later updates. That case hides the dialog but reports nothing to the callback.
		inProgress = false;
		if(waitingCallback == null)return;
		waitingCallback.hideWaitingDialog();
		boolean isSuccess = false;
		if (object instanceof UpdateWordResponse) {
			isSuccess = true;
		}
		if(!isSuccess){
			return;
		}
		List<FcKeywordInfoV2> allKeywords = PendingKeywordCache.getSelectedItems();
		UpdateWordResponse response = (UpdateWordResponse)object;
		KeywordType[] datas = response.data;
		if(null == datas)return;
		for(KeywordType data:datas){
			if(data == null ||
					data.keywordId == null)continue;
			final long keywordId = data.keywordId;
			final Double newBid = data.price;
			// The label sits on the if, so break keyWordLoop stops the search at the first match
			// and moves on to the MaterialsManager step. A null returned price falls back to the
			// keyword's adgroup price, and the matched item is deselected.
			keyWordLoop:
			if(allKeywords != null){
				for(FcKeywordInfoV2 keyword: allKeywords){
					if(keyword == null)continue;
					if(keywordId == keyword.getKeywordId()){
						if(newBid != null)keyword.setPrice(newBid.doubleValue());
						else{
							keyword.setPrice(keyword.getAdgroupPrice());
						}
						keyword.isSelected = false;
						break keyWordLoop;
					}
				}
			}
			KeywordInfo keyword = MaterialsManager.getKeywordInfo(keywordId);
			if(keyword != null){
				keyword.setBid(newBid != null?newBid.doubleValue():keyword.getUnitBid());
				MaterialsManager.updateKeywordInfo(keyword);
			}
		}
		// successCount counts every returned entry, including null ones skipped above. failCount
		// is the selected count minus that, floored at 0; for example, 5 selected and 3 returned
		// give 3 and 2.
		int successCount = datas.length;
		int failCount = (allKeywords == null?0:allKeywords.size()) - successCount;
		if(failCount < 0)failCount = 0;
		waitingCallback.onUpdateSuccess(successCount, failCount, null);
	}

	@Override
	public boolean isSupported() {
		return inProgress;
	}
}
