/*
 * Turns user selections and open-API key/value results into request items for AO batch operations,
 * then sends them. The two buildRequest overloads fill caller-supplied output lists from a
 * BaseList or a PlanKeywords; the caller then passes those lists to doApplyAll, doFastAddKeywords
 * or doUpdateCostKeyword, each of which does nothing for an empty list and otherwise sends it
 * through MelvilixAPIRequest or UpdateWordPresenter with a fixed code. convertToQualifiedWordList
 * parses key/value pairs into QualifiedWord objects, mapping the recommended match and wctrl codes
 * through two private switch tables, one of which reads the static DataManager whitelist flag at
 * call time.
 */
package com.baidu.melvilix.bean.ao;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.commonlib.melvilix.bean.PlanKeywords;
import com.baidu.commonlib.melvilix.bean.ao.AoApplyRequest;
import com.baidu.commonlib.melvilix.bean.ao.ApplyReqItem;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.common.BaseBean;
import com.baidu.commonlib.melvilix.common.BaseList;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.UpdateWordPresenter;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AO工具类
 * 
 */
public class AoUtils {
	private static final String TAG = "AoUtils";

	/**
	 * 构造AO请求单元
	 * 
	 * @param qualifiedWords
	 * @param list
	 * @param keywordList
	 * @param baseList
	 */
	public static void buildRequest(List<QualifiedWord> qualifiedWords,
			List<ApplyReqItem> list, List<KeywordType> keywordList,
			BaseList baseList) {
		// getSelectedAll returns a Boolean, so the null check must come first or the unboxing in
		// the next if would throw; a null baseList or unset flag leaves all three output lists
		// untouched.
		if(baseList==null || baseList.getSelectedAll()==null){
			return;
		}
		// 全选
		if (baseList.getSelectedAll()) {
			// Select-all mode: every word becomes an apply item whatever its own selected flag,
			// all sharing the list-level optmd5, and planid is left unset for a word that has
			// none.
			for (QualifiedWord qualifiedWord : baseList) {
				ApplyReqItem reqItem = new ApplyReqItem();
				if (qualifiedWord.getPlanid() != null) {
					reqItem.setPlanid(qualifiedWord.getPlanid().toString());
				}
				reqItem.setOpttypeid(qualifiedWord.getOpttypeid());
				reqItem.setOptmd5(baseList.getOptmd5());
				list.add(reqItem);
			}
		}else{
			// Modes are checked in order: select-all fills list, update-needed fills keywordList
			// with KeywordType edits, otherwise fast-add fills qualifiedWords; if no flag is set
			// nothing is added.
			if (baseList.IsNeedToUpdate()) {
				for (QualifiedWord qualifiedWord : baseList) {
					if (qualifiedWord.isSelected()) {
						KeywordType keyword = new KeywordType();
						// 匹配方式
						if (baseList.isKeyworkMatch()) {
							keyword.matchType = qualifiedWord.getWmatch();
						}
						// 出价
						if (baseList.isKeywordPrice()) {
							// When price is being edited, a selected word without a bid is dropped
							// entirely, even if a match or pause change was also wanted, because
							// continue skips the add below.
							if (qualifiedWord.getBid() != null) {
								keyword.price = qualifiedWord.getBid();
							} else {
								continue;
							}
						}
						// 操作类型 设为true可暂停，false可启动
						if (baseList.isKeyworkPassive()) {
							// Only false is ever written; when the flag is off pause stays null,
							// so the merge in doUpdateCostKeyword leaves any earlier pause value
							// in place.
							keyword.pause = false;
						}
						keyword.keywordId = qualifiedWord.getKeywordId();
						keywordList.add(keyword);
					}
				}

			} else
				// 更新一键加词
				if (baseList.IsInFastAddKeywords()) {
					for (QualifiedWord qualifiedWord : baseList) {
						if (((BaseBean) qualifiedWord).isSelected()) {
							qualifiedWords.add(qualifiedWord);
						}
					}
				}
		}
	}

	/**
	 * 构造AO请求单元
	 * 
	 * @param applyItems
	 * @param planKeywords
	 */
	public static void buildRequest(List<ApplyReqItem> applyItems,
			PlanKeywords planKeywords) {
		// A null planKeywords or campaign list adds nothing; each selected campaign yields one
		// item with its own optmd5 and the list-wide opttypeid, and its campaign ID must be
		// non-null since toString is called on it.
		if (planKeywords != null)
			if (planKeywords.getCampaignTypes() != null) {
				for (CampaignType campaignType : planKeywords
						.getCampaignTypes()) {
					// 选择
					if (campaignType.isSelected()) {
						ApplyReqItem reqItem = new ApplyReqItem();
						reqItem.setPlanid(campaignType.getCampaignId()
								.toString());
						reqItem.setOpttypeid(planKeywords.getOpttypeid());
						reqItem.setOptmd5(campaignType.getOptmd5());
						applyItems.add(reqItem);
					}
				}
			}
	}

    /**
     * 调用批量应用接口
     * @param reqItems
     * @param decrType
     */
    public static void doApplyAll(List<ApplyReqItem> reqItems, Context context, ApiRequestListener listener, final String decrType)
    {
        // reqItems must not be null; an empty list sends no request, so the listener is not
        // called.
        if(!reqItems.isEmpty()) {
            AoApplyRequest request = new AoApplyRequest();
            request.setApplyreqitems(reqItems);
            Map<String, String> condition = new HashMap<String, String>();
            condition.put("client", "app");
            condition.put("decrtype",decrType);
            request.setCondition(condition);
            MelvilixAPIRequest melvilixAPIRequest = new MelvilixAPIRequest(context);
            melvilixAPIRequest.applyAllOfAO("103", listener, request);
        }
    }
	/**
	 * 一键加词接口
	 */
	public static void doFastAddKeywords(List<QualifiedWord> reqItems, Context context, ApiRequestListener listener) {
		// Same rule as doApplyAll: an empty list sends nothing and the list itself must not be
		// null.
		if (!reqItems.isEmpty()) {
			FastAddKeywordsRequest request = new FastAddKeywordsRequest();
			request.setItem(reqItems);
			MelvilixAPIRequest melvilixAPIRequest = new MelvilixAPIRequest(context);
			melvilixAPIRequest.fastAddKeywordsOfAO("107", listener, request);
		}

	}

	/**
	 * 关键词消耗优化 调用 批量更新接口
	 */
	public static void doUpdateCostKeyword(List<KeywordType> reqItems, Context context, ApiRequestListener listener) {
		// Entries sharing a keywordId are merged: the first object stays in the map and is
		// modified in place, and each later non-null matchType, price or pause overwrites its
		// field, so the last non-null value wins. Example: {id 5, price 1.0} then {id 5, matchType
		// 2} yields one entry with price 1.0 and matchType 2.
		if (!reqItems.isEmpty()) {
			Map<Long,KeywordType> listHashMap = new HashMap<Long, KeywordType>();
			for (KeywordType keywordType : reqItems) {
				Long keywordId = keywordType.keywordId;
				if(listHashMap.containsKey(keywordId)) {
					KeywordType keywordType2 = listHashMap.get(keywordId);
					//修改记录
					Integer matchType = keywordType.matchType;
					if(matchType!=null) {
						keywordType2.matchType = matchType;
					}
					Double price = keywordType.price;
					if(price!=null) {
						keywordType2.price = price;
					}
					Boolean pause = keywordType.pause;
					if(pause!=null) {
						keywordType2.pause = pause;
					}
				}else {
					//添加
					listHashMap.put(keywordId,keywordType);
				}

			}
			// Rebuilt from the HashMap's keys, so the order sent need not match the input order.
			List<KeywordType> list = new ArrayList<KeywordType>();
			Set<Long> keywordTypes = listHashMap.keySet();
			for (Long keywordId : keywordTypes) {
				final KeywordType keywordType = listHashMap.get(keywordId);
				if(keywordType!=null) {
					list.add(keywordType);
				}

			}
			UpdateWordPresenter updateWordPresenter = new UpdateWordPresenter(listener);
			// The list holds at least one entry here, so toArray returns an array sized exactly to
			// the list.
			updateWordPresenter.updateWord(list.toArray(new KeywordType[1]), "48", 16);
		}
	}

	/**
	 * 调用获取qualifiedWord的openapi得到的返回值(itemKV)转换成qualifiedWord列表 这个方法会认定传进来的openApi返回值和一键加词要查询的opttypeid类型优搭配
	 * 如果传错,会发生什么后果我不好预料,请传进来前自己把好关
	 * 
	 * @param opttypeid
	 * @param opeApiItemKvList
	 * @return
	 */
	public static List<QualifiedWord> convertToQualifiedWordList(int opttypeid, List<? extends DetailResItem> opeApiItemKvList) {
		// A null input returns null rather than an empty list; null items are skipped, so the
		// result can be shorter than the input.
		if (opeApiItemKvList == null) {
			return null;
		}
		List<QualifiedWord> wordList = new ArrayList<QualifiedWord>();
		for (DetailResItem item : opeApiItemKvList) {
			if (item == null) {
				continue;
			}
			QualifiedWord qualifiedWord = new QualifiedWord();
			// Each word gets the caller's opttypeid; fields whose key never appears keep their
			// defaults, and a key repeated in one item leaves its last parsed value.
			qualifiedWord.setOpttypeid(opttypeid);
			List<StringMapItemType> kvItemList = item.getDatas();
			for (int i = 0; kvItemList != null && i < kvItemList.size(); i++) {
				StringMapItemType kvItem = kvItemList.get(i);
				if (kvItem == null) {
					continue;
				}
				String key = kvItem.getKey();
				String value = kvItem.getValue();
				// Pairs with an empty key or value are ignored, and keys outside the chain below
				// fall through with no effect.
				if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
					continue;
				}
				// A malformed number throws inside the try and only that pair is lost; the word is
				// still added with its other fields.
				try {
					if (key.equals("recmbid")) {
						qualifiedWord.setBid(Double.parseDouble(value));
					} else if (key.equals("wordid")) {
						qualifiedWord.setWordid(Long.parseLong(value));
					} else if (key.equals("recmplanid")) {
						qualifiedWord.setPlanid(Long.parseLong(value));
					} else if (key.equals("recmplanname")) {
						qualifiedWord.setPlanname(value);
					} else if (key.equals("showword")) {
						qualifiedWord.setShowword(value);
					} else if (key.equals("recmunitid")) {
						qualifiedWord.setUnitid(Long.parseLong(value));
					} else if (key.equals("recmunitname")) {
						qualifiedWord.setUnitname(value);
					} else if (key.equals("recmwmatch")) {
						qualifiedWord.setWmatch(convertRecmwmatchToWmatch(value));
					} else if (key.equals("recmwctrl")) {
						qualifiedWord.setPhraseType(convertRecmwctrlToWctrl(value));
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.E(TAG, "NumberFomartException");
				}

			}
			wordList.add(qualifiedWord);
		}
		return wordList;
	}

	/**
	 * 将recmwctrl转换成wctrl,简单的映射返回数字
	 * 
	 * @param value
	 * @return
	 */
	private static int convertRecmwctrlToWctrl(String value) {
		// Text with any non-digit, such as "-1" or "1.5", returns -1 before parsing; a digit
		// string too long for int makes parseInt throw, leaving -1, which falls to the default
		// case.
		if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
			return -1;
		}
		int recmwctrl = -1;
		try {
			recmwctrl = Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: "1" maps to 2 for a normal user but to -1 for a whitelisted one, while "0" and
		// "3" map the same in both branches.
		if (DataManager.isInWhiteListOfKeywordsMatch) {
			// 白名单用户不映射短语类型
			switch (recmwctrl) {
			// 完全
			case 0:
				return 1;
			case 3:
				// 精确
				return 3;
			default:
				return -1;
			}
		} else {
			switch (recmwctrl) {
			// 完全
			case 0:
				return 1;
				// 短语
			case 1:
				return 2;
				// 精确
			case 3:
				return 3;
			default:
				return -1;
			}
		}
	}

	/**
	 * 将recmwmatch转换成wmatch,简单的映射返回数字
	 * 
	 * @param value
	 * @return 63>1,313>2,31>2,15>3,其余为-1
	 */
	private static int convertRecmwmatchToWmatch(String value) {
		// Same guard as convertRecmwctrlToWctrl: non-digit text returns -1 at once, and a digit
		// string that overflows int leaves -1 and reaches the default case.
		if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
			return -1;
		}
		int recmwmatch = -1;
		try {
			recmwmatch = Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (recmwmatch) {
		// 广泛匹配
		case 63:
			return 1;
			// 短语匹配
		case 313:
			return 2;
			// 完全匹配
		case 31:
			return 2;
			// 精确匹配
		case 15:
			return 3;
		default:
			return -1;
		}
	}
}
