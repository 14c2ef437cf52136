/*
 * Manages a rank-bid strategy's selected keywords: it loads a one-day report for the strategy's
 * words to build a checked list for the view, then on submit compares the view's current list with
 * a backup snapshot and sends add and delete requests side by side. The add and delete callbacks
 * each set a finish flag, and only the one that sees the other flag already set parses both
 * responses, so the summary waits for both requests. isLoading makes a new load or submit return
 * early while one is pending. After each submit the backup is taken again from the view, so the
 * next comparison starts from the list as corrected by the responses.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.bean.AddStrategyWordRequest;
import com.baidu.melvilix.bean.AddStrategyWordResponse;
import com.baidu.melvilix.bean.DeleteStrategyWordRequest;
import com.baidu.melvilix.bean.DeleteStrategyWordResponse;
import com.baidu.melvilix.bean.GetStrategyWordReportResponse;
import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.melvilix.bean.StrategyWordReportType;
import com.baidu.melvilix.bean.StrategyWordType;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RankBidSelectedKeywordPresenter extends UmbrellaBasePresent {
	private static final String TAG = "RankBidSelectedKeywordPresenter";
	private final IRankBidSelectedKeywordView view;
	private final long strategyId;
	/**
	 * Strategy words known on the server. A report load replaces it, and submit results are added
	 * to or removed from it; deletes use it to turn keyword ids into strategy word ids.
	 */
	private List<StrategyWordType> strategyKeywords;
	/**
	 * Baseline for submit: items the view now shows as checked but that were absent or unchecked
	 * here become adds, and the reverse become deletes.
	 */
	private List<SelectedKeyword> backupKeywords = new ArrayList<SelectedKeyword>();
	/**
	 * Set while a report load or submit is pending; both entry points return early while it is
	 * set.
	 */
	private boolean isLoading = false;
	/**
	 * Set by the add and delete callbacks; whichever finishes second sees the other flag set and
	 * runs parseSubmitResponse.
	 */
	private boolean addFinish = false;
	private boolean deleteFinish = false;
	private RankBidStrategyAddWordPresenter addWordPresenter;
	private RankBidStrategyDeleteWordPresenter deleteWordPresenter;
	private GetStrategyWordReportPresenter reportPresenter;
	/**
	 * Keyword ids sent in the pending add request; resetState sets it back to null.
	 */
	private List<Long> addKeywordIds;
	/**
	 * Strategy word ids, not keyword ids, sent in the pending delete request.
	 */
	private List<Long> deleteStrategyWordIds;
	/**
	 * Responses kept until both requests finish. A failure stores a newly built response rather
	 * than null, so the parse step takes its non-null branch.
	 */
	private AddStrategyWordResponse addResponse;
	private DeleteStrategyWordResponse deleteResponse;
	
	public RankBidSelectedKeywordPresenter(IRankBidSelectedKeywordView view,
			long strategyId, List<StrategyWordType> strategyKeywords) {
		this.view = view;
		this.strategyId = strategyId;
		this.strategyKeywords = strategyKeywords;
		initPresenter();
	}

	/**
	 * Takes the given list as the submit baseline, copying each non-null element with copy() into
	 * a new list.
	 */
	public RankBidSelectedKeywordPresenter(IRankBidSelectedKeywordView view,
			long strategyId, List<StrategyWordType> strategyKeywords, List<SelectedKeyword> backupKeywords) {
		this.strategyId = strategyId;
		this.view = view;
		this.strategyKeywords = strategyKeywords;
		this.backupKeywords = copySelectedKeywords(backupKeywords);
		initPresenter();
	}
	
	/**
	 * 复制{@link com.baidu.melvilix.bean.SelectedKeyword}列表
	 * 
	 * @param selectedKeywords
	 *            [IN]需要复制的{@link com.baidu.melvilix.bean.SelectedKeyword}列表
	 * @return 复制后的{@link com.baidu.melvilix.bean.SelectedKeyword}列表
	 */
	private List<SelectedKeyword> copySelectedKeywords(
			List<SelectedKeyword> selectedKeywords) {
		// Null input gives an empty list, never null, and null elements are skipped.
		List<SelectedKeyword> copy = new ArrayList<SelectedKeyword>();
		if (selectedKeywords != null) {
			for (SelectedKeyword selectedKeyword : selectedKeywords) {
				if (selectedKeyword != null) {
					copy.add(selectedKeyword.copy());
				}
			}
		}
		return copy;
	}

	/**
	 * Builds the three network presenters once. Their callbacks run when each request completes
	 * and write this presenter's shared fields.
	 */
	private void initPresenter() {
		reportPresenter = new GetStrategyWordReportPresenter(
				new NetCallBack<GetStrategyWordReportResponse>() {
					@Override
					public void onReceivedData(
							GetStrategyWordReportResponse response) {
						// The loading flag is cleared before the view is updated, so a retry
						// started from the view is not rejected.
						isLoading = false;
						if (view != null) {
							// A missing response or missing data clears the view list by passing
							// null.
							if (response == null || response.getData() == null) {
								view.updateKeywordList(null);
							} else {
								view.updateKeywordList(createSelectedKeywords(
										RankBidSelectedKeywordPresenter.this.strategyKeywords,
										response.getData()));
							}
						}
					}
					@Override
					public void onReceivedDataFailed(int statusCode) {
						isLoading = false;
						// Any failure status is shown the same way as missing data, as a null
						// list.
						view.updateKeywordList(null);
					}
				});
		addWordPresenter = new RankBidStrategyAddWordPresenter(new NetCallBack<AddStrategyWordResponse>() {
			@Override
			public void onReceivedData(AddStrategyWordResponse response) {
				LogUtil.D(TAG, "addWordPresenter onReceivedData");
				// Stores the response and marks the add as done; parsing waits until the delete
				// has finished too.
				addResponse = response;
				addFinish = true;
				if (deleteFinish) {
					isLoading = false;
					parseSubmitResponse();
				}
			}

			@Override
			public void onReceivedDataFailed(int statusCode) {
				LogUtil.D(TAG, "addWordPresenter onReceivedDataFailed");
				// A failed add is stored as a newly built response, so the parse step judges the
				// requested ids against whatever data it holds.
				addResponse = new AddStrategyWordResponse(); 
				addFinish = true;
				if (deleteFinish) {
					isLoading = false;
					parseSubmitResponse();
				}
			}
		});
		deleteWordPresenter = new RankBidStrategyDeleteWordPresenter(new NetCallBack<DeleteStrategyWordResponse>() {
			@Override
			public void onReceivedData(DeleteStrategyWordResponse response) {
				LogUtil.D(TAG, "deleteWordPresenter onReceivedData");
				// Same pairing as the add callback: parse only once the add has also finished.
				deleteResponse = response;
				deleteFinish = true;
				if (addFinish) {
					isLoading = false;
					parseSubmitResponse();
				}
			}

			@Override
			public void onReceivedDataFailed(int statusCode) {
				LogUtil.D(TAG, "deleteWordPresenter onReceivedData");
				deleteResponse = new DeleteStrategyWordResponse();
				deleteFinish = true;
				if (addFinish) {
					isLoading = false;
					parseSubmitResponse();
				}
			}
		});
	}
	
	/**
	 * Merges the add and delete results into strategyKeywords, works out which requested ids
	 * failed, corrects the view's checkmarks and shows a summary. An add id fails when no returned
	 * word has the same word info id; a delete id fails when no returned word has the same
	 * strategy word id.
	 */
	private void parseSubmitResponse() {
		if (view != null) {
			List<Long> addFailedIds = new ArrayList<Long>();
			if (addResponse != null) {
				List<StrategyWordType> addSuccessWord = addResponse.getData();
				if (addSuccessWord != null) {
					if (strategyKeywords == null) {
						strategyKeywords = new ArrayList<StrategyWordType>();
					}
					// Added words are appended, so later deletes can map their keyword ids to
					// strategy word ids.
					strategyKeywords.addAll(addSuccessWord);
					if (addKeywordIds != null) {
						for (Long id : addKeywordIds) {
							if (id != null) {
								boolean found = false;
								for (StrategyWordType successWord : addSuccessWord) {
									// The Long id is unboxed to compare with the long word info
									// id.
									if (successWord != null && successWord.getWordInfoId() == id) {
										found = true;
										break;
									}
								}
								if (!found) {
									addFailedIds.add(id);
								}
							}
						}
					}
				} else {
					// Null data means every requested add is counted as failed.
					addFailedIds.addAll(addKeywordIds);
				}
			}
			List<Long> deleteFailedStrategyWordIds = new ArrayList<Long>();
			List<Long> deleteSuccessKeywordIds = new ArrayList<Long>();
			if (deleteResponse != null) {
				List<StrategyWordType> deleteSuccessWord = deleteResponse.getData();
				if (deleteSuccessWord != null) {
					if (strategyKeywords == null) {
						strategyKeywords = new ArrayList<StrategyWordType>();
					}
					// removeAll matches deleted words by StrategyWordType equality.
					strategyKeywords.removeAll(deleteSuccessWord);
					if (deleteStrategyWordIds != null) {
						for (Long strategyWordId : deleteStrategyWordIds) {
							if (strategyWordId != null) {
								boolean found = false;
								long keywordId = 0L;
								for (StrategyWordType successWord : deleteSuccessWord) {
									if (successWord != null && successWord.getStrategyWordInfoId() == strategyWordId) {
										found = true;
										// Successful deletes are recorded by keyword id, since the
										// view removes items by keyword id.
										keywordId = successWord.getWordInfoId();
										break;
									}
								}
								if (found) {
									deleteSuccessKeywordIds.add(keywordId);
								} else {
									deleteFailedStrategyWordIds.add(strategyWordId);
								}
							}
						}
					}
				} else {
					// Null data means every requested delete is counted as failed.
					deleteFailedStrategyWordIds.addAll(deleteStrategyWordIds);
				}
			}
			// Failed deletes are mapped back to keyword ids through strategyKeywords, which still
			// holds them because only the returned words were removed.
			List<Long> deletefailedKeywordIds = getKeywordIdsByStrategyWordIds(deleteFailedStrategyWordIds);
			// The add success count is every requested add minus the failed adds. For
			// example, 5 requested adds with 2 failed adds gives 3.
			int addFailedCount = addFailedIds.size();
			int addSuccessCount = (addKeywordIds != null ? addKeywordIds.size() : 0) - addFailedCount;
			int deleteFailedCount = deleteFailedStrategyWordIds.size();
			// Same subtraction for deletes: 4 requested with 1 failed gives 3.
			int deleteSuccessCount = 0;
			if (deleteStrategyWordIds != null) {
				deleteSuccessCount = deleteStrategyWordIds.size() - deleteFailedCount;
			}
			// Failed adds are unchecked and failed deletes are checked again, so the view matches
			// the server, and then the deleted items are dropped.
			view.setItemsSelected(addFailedIds, false);
			view.setItemsSelected(deletefailedKeywordIds, true);
			view.removeItems(deleteSuccessKeywordIds);
			view.updateTitle();
			// The new baseline is taken after those view changes, so the next submit compares
			// against the corrected list.
			RankBidSelectedKeywordPresenter.this.backupKeywords = copySelectedKeywords(view.getCurrentKeywordList());
			if (addFailedCount < 0 && deleteFailedCount < 0) {
				resetState();
				view.finish();
			} else if (addSuccessCount <= 0 && deleteSuccessCount <= 0 
					&& addFailedCount < 0 && deleteFailedCount < 0) {
				resetState();
			} else {
				// Builds a comma-joined summary of the nonzero counts. For example, 3 adds
				// succeeded and 1 delete failed gives the add-success text, a comma, the
				// delete-failed text, and then the error hint.
				Context context = UmbrellaApplication.getInstance();
				String addSuccess = "";
				if (addSuccessCount > 0) {
					addSuccess = context.getString(R.string.addword_success, addSuccessCount);
				}
				String addFailed = "";
				if (addFailedCount > 0) {
					addFailed = context.getString(R.string.addword_failed, addFailedCount);
				}
				String delSuccess = "";
				if (deleteSuccessCount > 0) {
					delSuccess = context.getString(R.string.delword_success, deleteSuccessCount);
				}
				String delFailed = "";
				if (deleteFailedCount > 0) {
					delFailed = context.getString(R.string.delword_fialed, deleteFailedCount);
				}
				String errorHint = "";
				boolean needFinishActivity = false;
				// needFinishActivity is true only when no add or delete failed; any failure
				// appends the hint instead.
				if (!(addFailedCount <= 0 && deleteFailedCount <= 0)) {
					errorHint = context.getString(R.string.rankbid_strategy_submit_error_hint);
				} else {
					needFinishActivity = true;
				}
				StringBuffer buffer = new StringBuffer(addSuccess);
				for (String string : new String[]{addFailed, delSuccess, delFailed}) {
					// A comma goes before a part only when text already comes before it and the
					// part is not empty.
					if (buffer.length() > 0 && !TextUtils.isEmpty(string)) {
						buffer.append(",");
					}
					buffer.append(string);
				}
				buffer.append(errorHint);
				// An empty buffer shows no dialog, but state is still reset below.
				if (buffer.length() > 0) {
					view.showSubmitFinishDialog(buffer.toString(), needFinishActivity);
				}
				resetState();
			}
		}
	}
	
	/**
	 * Clears the ids and responses of one submit; the finish flags and isLoading are left as the
	 * callers set them.
	 */
	private void resetState() {
		addKeywordIds = null;
		deleteStrategyWordIds = null;
		addResponse = null;
		deleteResponse = null;
	}
	
	public List<StrategyWordType> getCurrentStrategyWords() {
		return strategyKeywords;
	}
	
	/**
	 * A null list gives 0, and null items are skipped.
	 */
	public int countSelectedKeyword(List<SelectedKeyword> keywordList) {
		int result = 0;
		if (keywordList == null) {
			return result;
		}
		for (SelectedKeyword item : keywordList) {
			if (item != null && item.isSelected()) {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * An empty or null list shows a toast and leaves strategyKeywords unchanged. Otherwise the
	 * list becomes the current set and a report is requested with today as both start and end
	 * date.
	 */
	public void getStrategyWordReport(List<StrategyWordType> strategyKeywords) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		if (strategyKeywords == null || strategyKeywords.isEmpty()) {
			isLoading = false;
			Context context = UmbrellaApplication.getInstance();
			ConstantFunctions.setToastMessage(context,
					context.getString(R.string.system_errror));
		} else {
			this.strategyKeywords = strategyKeywords;
			String date = Utils.DATA_FORMAT_YYYYMMDD
					.format(new Date(System.currentTimeMillis()));
			reportPresenter.getStrategyWord(strategyId,
					getKeywordIds(strategyKeywords), 0, 1, date, date);
		}
	}

	/**
	 * Collects the strategy word ids of the given words; returns null for null or empty input.
	 */
	private List<Long> getKeywordIds(List<StrategyWordType> keywords) {
		List<Long> ids = null;
		if (keywords == null || keywords.isEmpty()) {
			return ids;
		}
		ids = new ArrayList<Long>(keywords.size());
		for (StrategyWordType keyword : keywords) {
			if (keyword != null) {
				ids.add(keyword.getStrategyWordInfoId());
			}
		}
		return ids;
	}
	
	/**
	 * Maps strategy word ids to keyword ids through strategyKeywords. Ids with no match are
	 * dropped, and an id matching several words adds one entry per word. Returns an empty list,
	 * never null.
	 */
	private List<Long> getKeywordIdsByStrategyWordIds(List<Long> strategyWordIds) {
		List<Long> ids = null;
		if (strategyKeywords == null || strategyWordIds == null || strategyWordIds.isEmpty()) {
			ids = new ArrayList<Long>();
			return ids;
		}
		ids = new ArrayList<Long>(strategyWordIds.size());
		for (Long strategyWordId : strategyWordIds) {
			if (strategyWordId != null) {
				for (StrategyWordType strategyWord : strategyKeywords) {
					if (strategyWord != null && strategyWord.getStrategyWordInfoId() == strategyWordId) {
						ids.add(strategyWord.getWordInfoId());
					}
				}
			}
		}
		return ids;
	}
	
	/**
	 * Pairs each strategy word with the first report row whose winfoId equals its word info id;
	 * words without a row are left out. Every built item starts checked, and the backup is cleared
	 * and refilled with copies, so this also resets the submit baseline. Returns null when either
	 * list is null or empty, which leaves the backup unchanged.
	 */
	public ArrayList<SelectedKeyword> createSelectedKeywords(
			List<StrategyWordType> strategyKeywords,
			List<StrategyWordReportType> keywordReports) {
		ArrayList<SelectedKeyword> selectedKeywords = null;
		if (strategyKeywords == null || keywordReports == null
				|| strategyKeywords.isEmpty() 
				|| keywordReports.isEmpty()) {
			return selectedKeywords;
		}
		int size = strategyKeywords.size();
		if (backupKeywords == null) {
			backupKeywords = new ArrayList<SelectedKeyword>();
		}
		backupKeywords.clear();
		selectedKeywords = new ArrayList<SelectedKeyword>(size);
		for (StrategyWordType keyword : strategyKeywords) {
			if (keyword != null) {
				for (StrategyWordReportType report : keywordReports) {
					if (report != null && report.winfoId != null
							&& report.winfoId.longValue() == keyword
									.getWordInfoId()) {
						SelectedKeyword selectedKeyword = new SelectedKeyword();
						selectedKeyword.setKeywordId(keyword.getWordInfoId());
						selectedKeyword.setKeywordName(report.keyword != null ? report.keyword
								: "");
						selectedKeyword.setPlanName(report.plan != null ? report.plan
								: "");
						selectedKeyword.setUnitName(report.unit != null ? report.unit
								: "");
						selectedKeyword.setSelected(true);
						selectedKeywords.add(selectedKeyword);
						backupKeywords.add(selectedKeyword.copy());
						break;
					}
				}
			}
		}
		return selectedKeywords;
	}

	/**
	 * Returns early while pending or without a view. A null current list, or a comparison with
	 * nothing to add or delete, shows the already-submitted dialog at once.
	 */
	public void submit() {
		if (isLoading || view == null) {
			return;
		}
		isLoading = true;
		List<SelectedKeyword> newList = view.getCurrentKeywordList();
		if (newList == null) {
			String content = UmbrellaApplication.getInstance().getString(R.string.rankbid_strategy_submit_already);
			view.showSubmitFinishDialog(content, true);
			resetState();
			isLoading = false;
			return;
		}
		// Each finish flag is set true when its request is skipped, so the callback of the one
		// request that was sent finds the other flag already set.
		addKeywordIds = getAddWordIds(newList);
		if (addKeywordIds == null || addKeywordIds.isEmpty()) {
			addFinish = true;
		} else {
			AddStrategyWordRequest request = new AddStrategyWordRequest();
			request.setStrategyId(strategyId);
			request.setIds(addKeywordIds);
			addWordPresenter.addStrategyWord(request);
			addFinish = false;
		}
		deleteStrategyWordIds = getDeleteWordIds(newList);
		if (deleteStrategyWordIds == null || deleteStrategyWordIds.isEmpty()) {
			deleteFinish = true;
		} else {
			DeleteStrategyWordRequest request = new DeleteStrategyWordRequest();
			request.setStrategyId(strategyId);
			request.setIds(deleteStrategyWordIds);
			deleteWordPresenter.deleteStrategyWord(request);
			deleteFinish = false;
		}
		if (addFinish && deleteFinish) {
			String content = UmbrellaApplication.getInstance().getString(R.string.rankbid_strategy_submit_already);
			view.showSubmitFinishDialog(content, true);
			resetState();
			isLoading = false;
		}
	}
	
	/**
	 * A checked item is added when it is absent from the backup or unchecked there; indexOf
	 * matches by SelectedKeyword equality. For example, backup {A checked, B unchecked} and new
	 * {A, B, C all checked} gives B and C.
	 */
	private List<Long> getAddWordIds(List<SelectedKeyword> newList) {
		List<Long> result = null;
		if (backupKeywords == null || newList == null) {
			return result;
		}
		result = new ArrayList<Long>();
		for (SelectedKeyword item : newList) {
			if (item != null && item.isSelected()) {
				int index = backupKeywords.indexOf(item);
				if (index < 0) {
					result.add(item.getKeywordId());
				} else {
					SelectedKeyword backItem = backupKeywords.get(index);
					if (backItem != null && !backItem.isSelected()) {
						result.add(item.getKeywordId());
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Mirrors getAddWordIds: a backup item that was checked and is now missing or unchecked is
	 * deleted. The keyword ids are then turned into strategy word ids through strategyKeywords,
	 * because the delete request takes those, and keywords with no strategy word are dropped.
	 */
	private List<Long> getDeleteWordIds(List<SelectedKeyword> newList) {
		List<Long> result = null;
		if (backupKeywords == null || newList == null || strategyKeywords == null) {
			return result;
		}
		List<Long> keywordIds = new ArrayList<Long>();
		for (SelectedKeyword item : backupKeywords) {
			if (item != null && item.isSelected()) {
				int index = newList.indexOf(item);
				if (index < 0) {
					keywordIds.add(item.getKeywordId());
				} else {
					SelectedKeyword newItem = newList.get(index);
					if (newItem != null && !newItem.isSelected()) {
						keywordIds.add(item.getKeywordId());
					}
				}
			}
		}
		result = new ArrayList<Long>();
		for (Long id : keywordIds) {
			if (id != null) {
				for (StrategyWordType word : strategyKeywords) {
					// The Long id is unboxed to compare with the long word info id.
					if (word != null && id == word.getWordInfoId()) {
						result.add(word.getStrategyWordInfoId());
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Callbacks the presenter drives. getCurrentKeywordList is read at submit time and again after
	 * the results arrive, to refresh the backup.
	 */
	public interface IRankBidSelectedKeywordView {
		public void updateKeywordList(List<SelectedKeyword> keywordReportList);
		public void showSubmitFinishDialog(String content, boolean needFinishActivity);
		public void updateTitle();
		public List<SelectedKeyword> getCurrentKeywordList();
		public void setItemsSelected(List<Long> keywordIds, boolean isSelected);

		void finish();

		void removeItems(List<Long> keywordIds);
	}
}
