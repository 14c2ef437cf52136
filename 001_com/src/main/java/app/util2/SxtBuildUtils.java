/*
 * Converts campaign-building JSON from the server into app beans and back-end-ready maps. The
 * campaign hierarchy (campaigns, then adgroups, then keywords, titles, descriptions and images)
 * and the key-information block are read either from maps returned by JacksonUtil.str2ObjSafety or
 * from org.json objects. The org.json objects are first turned into plain Java maps by
 * toObjectMap, so the typed GsonUtils and FcListFilterUtils lookups can read them.
 * toHorizontalData flattens a parsed task into four display lists, each tagged with its campaign
 * and adgroup names. fillAdgroupItems reads the static campaignList, which must be set beforehand,
 * and uses filterAdgroupItems to cut each adgroup's raw material lists down to the items a plan
 * still holds. The label methods turn numeric keyword-type and image-source codes into Chinese
 * display text.
 */
package app.util2;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity;
import com.baidu.melvilix.view.bean.FcBuildMaterialTaskContent;
import com.baidu.melvilix.view.bean.FcParseUrlTaskContent;
import com.baidu.melvilix.view.bean.KeyInformationBean;
import com.baidu.melvilix.view.bean.SxtHorizontalDataBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SXT 构建相关工具类
 * 提供关键信息、计划及物料内容的解析与转换能力
 */
public class SxtBuildUtils {
    public static final String TAG = "SxtBuildUtils";
    public static final String PREVIEW_PROJECT_TYPE = "smart-product-semi-project-preview";
    public static final String KEYINFO_PROJECT_TYPE = "smart-product-semi-project-keyinfo";
    /**
     * Public, mutable static state shared by every caller in the process, with no synchronization
     * around it. Nothing in these methods reads or writes it.
     */
    public static FcSxtGenerateConfirmActivity.PlanData currentConfig;
    public static final String BUILD_FROM_KEY = "key_sxt_build_from";
    public static final String BUILD_FROM_0 = "0";
    public static final String BUILD_FROM_1 = "1";
    public static final String BUILD_FROM_2 = "2";
    /**
     * Public, mutable static state that the methods here neither read nor write.
     */
    public static Map<String, Object> keyInformationMap;
    /**
     * Raw campaign maps that fillAdgroupItems reads and edits in place. It must be non-null before
     * that method is called, because that method iterates it directly.
     */
    public static List<Map<String, Object>> campaignList;

    /**
     * Builds a display string from keyword-type codes. Codes with no label are skipped, and the
     * rest are joined with the Chinese enumeration comma. Example: [1, 5, 8] gives "高频热搜词、品牌词",
     * because 5 has no label. A null or empty list gives "".
     */
    public static String joinKeywordTypeLabels(List<Integer> types) {
        if (types != null && !types.isEmpty()) {
            StringBuilder joinedTypes = new StringBuilder();

            // Each element is unboxed to int, so the list must not hold null elements.
            for (int type : types) {
                String unitInfo = getKeywordTypeLabel(type);
                if (!TextUtils.isEmpty(unitInfo)) {
                    // The separator goes in only once a label is already present, so the string
                    // never starts with a separator or has two in a row after a skipped code.
                    if (joinedTypes.length() > 0) {
                        joinedTypes.append("、");
                    }

                    joinedTypes.append(unitInfo);
                }
            }
            return joinedTypes.toString();

        } else {
            return "";
        }
    }

    /**
     * Parses the key-information JSON into one PlanData per campaign map. All keywords, titles,
     * descriptions and images of a campaign's adgroups are gathered into flat lists. Each item
     * keeps its adgroupName, campaignName and businessWord, so fillAdgroupItems can match it back
     * later. Empty input, unparsable input, or a missing or non-list "campaigns" value each return
     * an empty list, never null.
     */
    public static List<FcSxtGenerateConfirmActivity.PlanData> parseCampaigns(String keyInfoJson) {
        List<FcSxtGenerateConfirmActivity.PlanData> plans = new ArrayList();
        if (TextUtils.isEmpty(keyInfoJson)) {
            return plans;
        } else {
            // A null result is treated the same as empty input, which gives an empty plan list.
            Map root = JacksonUtil.str2ObjSafety(keyInfoJson, Map.class);
            if (root == null) {
                return plans;
            } else {
                Object campaignsObj = root.get("campaigns");
                if (!(campaignsObj instanceof List)) {
                    return plans;
                } else {
                    List<?> campaigns = (List) campaignsObj;
                    // Plan numbers start at 1. They rise only for entries that are maps, so
                    // skipped non-map entries leave no gaps in the numbering.
                    int planIndex = 1;
                    Iterator campaignIterator = campaigns.iterator();

                    while (campaignIterator.hasNext()) {
                        Object campaignObj = campaignIterator.next();
                        if (campaignObj instanceof Map) {
                            Map campaign = (Map) campaignObj;
                            // Both values stay null when the key is absent, because getStringValue
                            // returns null for a missing key.
                            String campaignName = getStringValue(campaign, "campaignName");
                            String businessWord = getStringValue(campaign, "businessWord");
                            List<SxtHorizontalDataBean.KeywordItem> kwItems = new ArrayList();
                            List<SxtHorizontalDataBean.ProgramTitleItem> titleItems = new ArrayList();
                            List<SxtHorizontalDataBean.ProgramDescriptionItem> descItems = new ArrayList();
                            List<SxtHorizontalDataBean.CreativePicItem> picItems = new ArrayList();
                            int unitCount = 0;
                            int keywordCount = 0;
                            int imageCount = 0;
                            Object adgroupsObj = campaign.get("adgroups");
                            if (adgroupsObj instanceof List) {
                                List<?> adgroups = (List) adgroupsObj;
                                // The unit count is the raw list size, so non-map entries in
                                // "adgroups" are counted even though they are then skipped.
                                unitCount = adgroups.size();

                                for (Object adgroupObj : adgroups) {
                                    if (adgroupObj instanceof Map) {
                                        Map adgroup = (Map) adgroupObj;
                                        String adgroupName = getStringValue(adgroup, "adgroupName");
                                        Object keywordsObj = adgroup.get("keywords");
                                        if (keywordsObj instanceof List) {
                                            List<?> keywords = (List) keywordsObj;
                                            // The keyword count also adds the raw list size.
                                            // Example: three entries, one of them a string, give
                                            // keywordCount 3 but only two KeywordItems.
                                            keywordCount += keywords.size();

                                            for (Object k : keywords) {
                                                if (k instanceof Map) {
                                                    Map km = (Map) k;
                                                    SxtHorizontalDataBean.KeywordItem item = new SxtHorizontalDataBean.KeywordItem();
                                                    item.keyword = getStringValue(km, "keyword");
                                                    item.matchType = getIntValue(km, "matchType");
                                                    item.phraseType = getIntValue(km, "phraseType");
                                                    item.price = getDoubleValue(km, "price");
                                                    item.addFrom = getIntValue(km, "addFrom");
                                                    item.averageMonthPv = getIntValue(km, "averageMonthPv");
                                                    item.keywordTags = getIntList(km, "keywordTags");
                                                    // The parent names are copied onto every item, and
                                                    // fillAdgroupItems later matches items to adgroups
                                                    // by these copies.
                                                    item.adgroupName = adgroupName;
                                                    item.campaignName = campaignName;
                                                    item.businessWord = businessWord;
                                                    kwItems.add(item);
                                                }
                                            }
                                        }

                                        Object titlesObj = adgroup.get("programTitles");
                                        if (titlesObj instanceof List) {
                                            List<?> titles = (List) titlesObj;

                                            for (Object t : titles) {
                                                if (t instanceof Map) {
                                                    Map tm = (Map) t;
                                                    SxtHorizontalDataBean.ProgramTitleItem ti = new SxtHorizontalDataBean.ProgramTitleItem();
                                                    ti.title = getStringValue(tm, "title");
                                                    ti.addFrom = getIntValue(tm, "addFrom");
                                                    ti.adgroupName = adgroupName;
                                                    ti.campaignName = campaignName;
                                                    ti.businessWord = businessWord;
                                                    titleItems.add(ti);
                                                }
                                            }
                                        }

                                        Object descsObj = adgroup.get("programDescriptions");
                                        if (descsObj instanceof List) {
                                            List<?> descs = (List) descsObj;

                                            for (Object d : descs) {
                                                if (d instanceof Map) {
                                                    Map dm = (Map) d;
                                                    SxtHorizontalDataBean.ProgramDescriptionItem di = new SxtHorizontalDataBean.ProgramDescriptionItem();
                                                    di.desc = getStringValue(dm, "desc");
                                                    di.addFrom = getIntValue(dm, "addFrom");
                                                    di.adgroupName = adgroupName;
                                                    di.campaignName = campaignName;
                                                    di.businessWord = businessWord;
                                                    descItems.add(di);
                                                }
                                            }
                                        }

                                        Object imagesObj = adgroup.get("creativeImages");
                                        if (imagesObj instanceof List) {
                                            List<?> images = (List) imagesObj;
                                            // Like keywords, the image count adds the raw list
                                            // size rather than the number of CreativePicItems
                                            // built.
                                            imageCount += images.size();

                                            for (Object im : images) {
                                                if (im instanceof Map) {
                                                    Map im2 = (Map) im;
                                                    SxtHorizontalDataBean.CreativePicItem pi = new SxtHorizontalDataBean.CreativePicItem();
                                                    pi.picUrl = getStringValue(im2, "picUrl");
                                                    pi.imageId = getLongValue(im2, "imageId");
                                                    pi.addFrom = getIntValue(im2, "addFrom");
                                                    pi.picId = getStringValue(im2, "picId");
                                                    pi.adgroupName = adgroupName;
                                                    pi.campaignName = campaignName;
                                                    pi.businessWord = businessWord;
                                                    picItems.add(pi);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The title count passed in is titleItems.size(), which counts only
                            // map entries, unlike the keyword and image counts. Descriptions are
                            // not counted at all but are attached below. planIndex is read first
                            // and then incremented.
                            FcSxtGenerateConfirmActivity.PlanData pd = new FcSxtGenerateConfirmActivity.PlanData(planIndex++, campaignName, unitCount, keywordCount, titleItems.size(), imageCount);
                            pd.keywordItems = kwItems;
                            pd.titleItems = titleItems;
                            pd.descriptionItems = descItems;
                            pd.imageItems = picItems;
                            plans.add(pd);
                        }
                    }

                    return plans;
                }
            }
        }
    }

    /**
     * Parses a build-material task with org.json. Campaign fields fall back to "" or 0 when
     * missing, and each adgroup's four material lists come from typed lookups on a converted map.
     * Any parse error is printed and swallowed, and the object is returned as filled so far, never
     * null.
     */
    public static FcBuildMaterialTaskContent parseBuildMaterialTask(String json) {
        FcBuildMaterialTaskContent taskContent = new FcBuildMaterialTaskContent();

        try {
            JSONObject root = new JSONObject(json);
            // This flag is read before the campaigns array, so it keeps its value even when
            // "campaigns" is missing or later parsing throws.
            taskContent.needDanubeCreative = root.optBoolean("needDanubeCreative", false);
            JSONArray campaignsArray = root.optJSONArray("campaigns");
            // When "campaigns" is absent or not an array, the campaigns field is never assigned
            // and keeps whatever value the bean starts with.
            if (campaignsArray == null) {
                return taskContent;
            }

            List<FcBuildMaterialTaskContent.Campaign> campaigns = new ArrayList();

            for (int i = 0; i < campaignsArray.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and those entries are
                // skipped.
                JSONObject o = campaignsArray.optJSONObject(i);
                if (o != null) {
                    FcBuildMaterialTaskContent.Campaign campaign = new FcBuildMaterialTaskContent.Campaign();
                    campaign.campaignName = o.optString("campaignName", "");
                    campaign.equipmentType = o.optInt("equipmentType", 0);
                    campaign.businessWord = o.optString("businessWord", "");
                    campaign.businessPointId = o.optLong("businessPointId", 0L);
                    // The campaign object is converted into nested Java maps and lists, because
                    // GsonUtils.getTypedValue takes a Map rather than a JSONObject.
                    HashMap<String, Object> raw = toObjectMap(o);
                    campaign.danubeCreativeGroups = GsonUtils.getTypedValue(raw, "danubeCreativeGroups", new TypeToken<List<Object>>() {
                    });
                    JSONArray adgroupsArray = o.optJSONArray("adgroups");
                    if (adgroupsArray != null) {
                        List<FcBuildMaterialTaskContent.Adgroup> adgroups = new ArrayList();

                        for (int jj = 0; jj < adgroupsArray.length(); jj++) {
                            JSONObject ao = adgroupsArray.optJSONObject(jj);
                            if (ao != null) {
                                FcBuildMaterialTaskContent.Adgroup adgroup = new FcBuildMaterialTaskContent.Adgroup();
                                adgroup.adgroupName = ao.optString("adgroupName", "");
                                HashMap<String, Object> aoRaw = toObjectMap(ao);
                                // Each of the four material lists comes from the same converted
                                // adgroup map, one typed lookup per key.
                                adgroup.keywords = GsonUtils.getTypedValue(aoRaw, "keywords", new TypeToken<List<FcBuildMaterialTaskContent.Keyword>>() {
                                });
                                adgroup.programTitles = GsonUtils.getTypedValue(aoRaw, "programTitles", new TypeToken<List<FcBuildMaterialTaskContent.ProgramTitle>>() {
                                });
                                adgroup.programDescriptions = GsonUtils.getTypedValue(aoRaw, "programDescriptions", new TypeToken<List<FcBuildMaterialTaskContent.ProgramDescription>>() {
                                });
                                adgroup.creativeImages = GsonUtils.getTypedValue(aoRaw, "creativeImages", new TypeToken<List<FcBuildMaterialTaskContent.CreativeImage>>() {
                                });
                                adgroups.add(adgroup);
                            }
                        }

                        // An adgroup list is assigned only when "adgroups" is an array. Otherwise
                        // the campaign's adgroups field is left untouched.
                        campaign.adgroups = adgroups;
                    }

                    campaigns.add(campaign);
                }
            }

            // The list is assigned only after the loop ends. If an exception is thrown partway
            // through, taskContent.campaigns is never set, even for campaigns that were already
            // parsed.
            taskContent.campaigns = campaigns;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskContent;
    }

    /**
     * Reads the "keyInformation" object of a URL-parse task into FcParseUrlTaskContent. Numbers
     * are read as nullable boxed values and then given defaults, and lists come from GsonUtils
     * typed lookups.
     */
    public static FcParseUrlTaskContent parseUrlTask(String json) {
        FcParseUrlTaskContent taskContent = new FcParseUrlTaskContent();

        try {
            JSONObject root = new JSONObject(json);
            JSONObject keyInfo = root.optJSONObject("keyInformation");
            // A missing "keyInformation" returns null, while a JSON parse failure returns a
            // non-null object with default fields. Callers must handle both outcomes.
            if (keyInfo == null) {
                return null;
            }

            // The lookups below all read this converted map, not the JSONObject.
            HashMap<String, Object> m = toObjectMap(keyInfo);
            Long userId = FcListFilterUtils.getTypedValue(m, "userId", Long.class);
            Long keyInformationId = FcListFilterUtils.getTypedValue(m, "keyInformationId", Long.class);
            Integer bidType = FcListFilterUtils.getTypedValue(m, "bidType", Integer.class);
            Integer ocpcBidType = FcListFilterUtils.getTypedValue(m, "ocpcBidType", Integer.class);
            Integer marketingTargetId = FcListFilterUtils.getTypedValue(m, "marketingTargetId", Integer.class);
            Integer buildType = FcListFilterUtils.getTypedValue(m, "buildType", Integer.class);
            Integer bindProjectType = FcListFilterUtils.getTypedValue(m, "bindProjectType", Integer.class);
            Boolean useBrand2Keywords = FcListFilterUtils.getTypedValue(m, "useBrand2Keywords", Boolean.class);
            Boolean useBrand2CreativeText = FcListFilterUtils.getTypedValue(m, "useBrand2CreativeText", Boolean.class);
            Boolean useBrand2Danube = FcListFilterUtils.getTypedValue(m, "useBrand2Danube", Boolean.class);
            Boolean needCreativeImage = FcListFilterUtils.getTypedValue(m, "needCreativeImage", Boolean.class);
            // A missing or null number becomes 0, so 0 cannot be told apart from an absent value.
            taskContent.userId = userId == null ? 0L : userId;
            taskContent.keyInformationId = keyInformationId == null ? 0L : keyInformationId;
            // The string and list fields are assigned directly and stay null when their key is
            // absent.
            taskContent.sessionId = FcListFilterUtils.getTypedValue(m, "sessionId", String.class);
            taskContent.business = GsonUtils.getTypedValue(m, "business", new TypeToken<List<String>>() {
            });
            taskContent.brandName = FcListFilterUtils.getTypedValue(m, "brandName", String.class);
            taskContent.businessAdvantages = GsonUtils.getTypedValue(m, "businessAdvantages", new TypeToken<List<String>>() {
            });
            taskContent.mobileUrls = GsonUtils.getTypedValue(m, "mobileUrls", new TypeToken<List<String>>() {
            });
            taskContent.pcUrls = GsonUtils.getTypedValue(m, "pcUrls", new TypeToken<List<String>>() {
            });
            taskContent.bidType = bidType == null ? 0 : bidType;
            taskContent.ocpcBidType = ocpcBidType == null ? 0 : ocpcBidType;
            taskContent.marketingTargetId = marketingTargetId == null ? 0 : marketingTargetId;
            taskContent.downloadUrls = GsonUtils.getTypedValue(m, "downloadUrls", new TypeToken<List<String>>() {
            });
            // A missing Boolean counts as false, and only an explicit true sets the flag.
            taskContent.useBrand2Keywords = useBrand2Keywords != null && useBrand2Keywords;
            taskContent.useBrand2CreativeText = useBrand2CreativeText != null && useBrand2CreativeText;
            taskContent.useBrand2Danube = useBrand2Danube != null && useBrand2Danube;
            taskContent.buildType = buildType == null ? 0 : buildType;
            taskContent.businessProfileList = GsonUtils.getTypedValue(m, "businessProfileList", new TypeToken<List<FcParseUrlTaskContent.BusinessProfile>>() {
            });
            taskContent.lpAnalyzeTaskId = FcListFilterUtils.getTypedValue(m, "lpAnalyzeTaskId", String.class);
            taskContent.availableMtIds = GsonUtils.getTypedValue(m, "availableMtIds", new TypeToken<List<Integer>>() {
            });
            taskContent.selectedMtIds = GsonUtils.getTypedValue(m, "selectedMtIds", new TypeToken<List<Integer>>() {
            });
            taskContent.needCreativeImage = needCreativeImage != null && needCreativeImage;
            taskContent.bindProjectType = bindProjectType != null ? bindProjectType : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskContent;
    }

    /**
     * Turns a JSONArray into an ArrayList, converting each element through toJavaValue so nested
     * objects and arrays become maps and lists. The array must be non-null, since its length is
     * read first.
     */
    public static ArrayList<Object> toObjectList(JSONArray array) {
        ArrayList<Object> list = new ArrayList();

        for (int i = 0; i < array.length(); i++) {
            list.add(toJavaValue(array.opt(i)));
        }

        return list;
    }

    /**
     * Copies every key of the JSONObject into a HashMap, converting each value recursively.
     * Example: {"a":[1,{"b":null}]} becomes {a=[1, {b=null}]}.
     */
    public static HashMap<String, Object> toObjectMap(JSONObject object) {
        HashMap<String, Object> map = new HashMap();
        Iterator<String> it = object.keys();

        while (it.hasNext()) {
            String key = it.next();
            map.put(key, toJavaValue(object.opt(key)));
        }

        return map;
    }

    public static Object toJavaValue(Object value) {
        if (value instanceof JSONObject) {
            return toObjectMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toObjectList((JSONArray) value);
        } else {
            // JSONObject.NULL becomes a real Java null, so lookups see the key as null rather than
            // as a marker object. Other scalars are returned unchanged.
            return value == JSONObject.NULL ? null : value;
        }
    }

    /**
     * Reads the "keyInformation" object of a project into KeyInformationBean. It returns null when
     * that object is missing, and a partly filled bean when a parse error is caught.
     */
    public static KeyInformationBean parseProjectInfo(String json) {
        KeyInformationBean bean = new KeyInformationBean();

        try {
            JSONObject root = new JSONObject(json);
            JSONObject keyInfo = root.optJSONObject("keyInformation");
            if (keyInfo == null) {
                return null;
            }

            // Scalars are read straight from the JSONObject with explicit defaults, while the list
            // fields below go through the converted map.
            bean.budget = keyInfo.optDouble("budget", 0.0);
            bean.projectName = keyInfo.optString("projectName", "");
            bean.sessionId = keyInfo.optString("sessionId", "");
            bean.projectCpcBid = keyInfo.optDouble("projectCpcBid", 0.0);
            bean.ocpcBidType = keyInfo.optInt("ocpcBidType", 0);
            bean.ocpcBid = keyInfo.optDouble("ocpcBid", 0.0);
            bean.regionTargetType = keyInfo.optInt("regionTargetType", 0);
            bean.smartAvoidBusiness = keyInfo.optString("smartAvoidBusiness", "");
            // The conversion happens after the scalar reads. If it throws, the scalars set above
            // survive in the returned bean.
            HashMap<String, Object> m = toObjectMap(keyInfo);
            bean.schedule = GsonUtils.getTypedValue(m, "schedule", new TypeToken<List<ScheduleType>>() {
            });
            bean.regionTarget = GsonUtils.getTypedValue(m, "regionTarget", new TypeToken<List<Integer>>() {
            });
            bean.accountRegionTarget = GsonUtils.getTypedValue(m, "accountRegionTarget", new TypeToken<List<Integer>>() {
            });
            bean.businessProfileList = GsonUtils.getTypedValue(m, "businessProfileList", new TypeToken<List<FcParseUrlTaskContent.BusinessProfile>>() {
            });
            bean.transTypes = GsonUtils.getTypedValue(m, "transTypes", new TypeToken<List<Integer>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Any Number is widened to double, and a missing or non-numeric value, such as the string
     * "1.5", gives 0.0.
     */
    public static double getDoubleValue(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    /**
     * Truncates rather than rounds, so 3.7 gives 3. A missing or non-numeric value gives 0.
     */
    public static int getIntValue(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /**
     * Returns null when the value is not a list. Otherwise it keeps only the numeric elements,
     * truncated to int: [1, "x", 2.9] gives [1, 2].
     */
    public static List<Integer> getIntList(Map<String, Object> map, String key) {
        Object v = map.get(key);
        if (!(v instanceof List)) {
            return null;
        } else {
            List<Integer> result = new ArrayList();

            for (Object i : (List) v) {
                if (i instanceof Number) {
                    result.add(((Number) i).intValue());
                }
            }

            return result;
        }
    }

    /**
     * Same rules as getIntValue, but narrowing to long.
     */
    public static long getLongValue(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /**
     * Any non-null value is turned into text and trimmed, so the number 12 becomes "12" and " a "
     * becomes "a". Only a missing key or a null value gives null.
     */
    public static String getStringValue(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v == null ? null : String.valueOf(v).trim();
    }

    /**
     * Flattens a build-material task into four lists: keywords, titles, descriptions and images.
     * Each item is tagged with its campaign and adgroup names. The four lists are always non-null,
     * even for null input or a null campaigns list.
     */
    public static SxtHorizontalDataBean toHorizontalData(FcBuildMaterialTaskContent taskContent) {
        SxtHorizontalDataBean sxtHorizontalDataBean = new SxtHorizontalDataBean();
        // The lists are created before the null checks, so the early returns still hand back empty
        // lists rather than nulls.
        sxtHorizontalDataBean.keywordData = new ArrayList();
        sxtHorizontalDataBean.programTitlesData = new ArrayList();
        sxtHorizontalDataBean.programDescData = new ArrayList();
        sxtHorizontalDataBean.creativePicData = new ArrayList();
        if (taskContent == null) {
            return sxtHorizontalDataBean;
        } else {
            List<FcBuildMaterialTaskContent.Campaign> campaigns = taskContent.campaigns;
            if (campaigns == null) {
                return sxtHorizontalDataBean;
            } else {
                Iterator campaignIterator = campaigns.iterator();

                // The outer loops never repeat. The method returns as soon as the campaign
                // iterator runs out.
                while (true) {
                    while (true) {
                        while (campaignIterator.hasNext()) {
                            FcBuildMaterialTaskContent.Campaign campaign = (FcBuildMaterialTaskContent.Campaign) campaignIterator.next();
                            List<FcBuildMaterialTaskContent.Adgroup> adgroups = campaign.adgroups;
                            // Campaigns with a null adgroup list add nothing, and a null material
                            // list in an adgroup is skipped the same way.
                            if (adgroups != null) {
                                String businessWord = campaign.businessWord;
                                String campaignName = campaign.campaignName;
                                Iterator adgroupIterator = adgroups.iterator();

                                while (adgroupIterator.hasNext()) {
                                    FcBuildMaterialTaskContent.Adgroup adgroup = (FcBuildMaterialTaskContent.Adgroup) adgroupIterator.next();
                                    String adgroupName = adgroup.adgroupName;
                                    List<FcBuildMaterialTaskContent.Keyword> keywords = adgroup.keywords;
                                    if (keywords != null) {
                                        Iterator keywordIterator = keywords.iterator();

                                        while (keywordIterator.hasNext()) {
                                            FcBuildMaterialTaskContent.Keyword keyword = (FcBuildMaterialTaskContent.Keyword) keywordIterator.next();
                                            SxtHorizontalDataBean.KeywordItem keywordItem = new SxtHorizontalDataBean.KeywordItem();
                                            // Only these fields are copied. averageMonthPv and
                                            // keywordTags stay at their defaults, unlike the items
                                            // built by parseCampaigns.
                                            keywordItem.keyword = keyword.keyword;
                                            keywordItem.matchType = keyword.matchType;
                                            keywordItem.phraseType = keyword.phraseType;
                                            keywordItem.price = keyword.price;
                                            keywordItem.addFrom = keyword.addFrom;
                                            keywordItem.adgroupName = adgroupName;
                                            keywordItem.campaignName = campaignName;
                                            keywordItem.businessWord = businessWord;
                                            sxtHorizontalDataBean.keywordData.add(keywordItem);
                                        }
                                    }

                                    List<FcBuildMaterialTaskContent.ProgramTitle> programTitles = adgroup.programTitles;
                                    if (programTitles != null) {
                                        Iterator titleIterator = programTitles.iterator();

                                        while (titleIterator.hasNext()) {
                                            FcBuildMaterialTaskContent.ProgramTitle programTitle = (FcBuildMaterialTaskContent.ProgramTitle) titleIterator.next();
                                            SxtHorizontalDataBean.ProgramTitleItem item = new SxtHorizontalDataBean.ProgramTitleItem();
                                            item.title = programTitle.title;
                                            item.addFrom = programTitle.addFrom;
                                            item.adgroupName = adgroupName;
                                            item.campaignName = campaignName;
                                            item.businessWord = businessWord;
                                            sxtHorizontalDataBean.programTitlesData.add(item);
                                        }
                                    }

                                    List<FcBuildMaterialTaskContent.ProgramDescription> programDescriptions = adgroup.programDescriptions;
                                    if (programDescriptions != null) {
                                        Iterator descriptionIterator = programDescriptions.iterator();

                                        while (descriptionIterator.hasNext()) {
                                            FcBuildMaterialTaskContent.ProgramDescription program = (FcBuildMaterialTaskContent.ProgramDescription) descriptionIterator.next();
                                            SxtHorizontalDataBean.ProgramDescriptionItem programDescriptionItem = new SxtHorizontalDataBean.ProgramDescriptionItem();
                                            programDescriptionItem.desc = program.desc;
                                            programDescriptionItem.addFrom = program.addFrom;
                                            programDescriptionItem.adgroupName = adgroupName;
                                            programDescriptionItem.campaignName = campaignName;
                                            programDescriptionItem.businessWord = businessWord;
                                            sxtHorizontalDataBean.programDescData.add(programDescriptionItem);
                                        }
                                    }

                                    List<FcBuildMaterialTaskContent.CreativeImage> creativeImages = adgroup.creativeImages;
                                    if (creativeImages != null) {
                                        Iterator imageIterator = creativeImages.iterator();

                                        while (imageIterator.hasNext()) {
                                            FcBuildMaterialTaskContent.CreativeImage creativeImage = (FcBuildMaterialTaskContent.CreativeImage) imageIterator.next();
                                            SxtHorizontalDataBean.CreativePicItem creativePicItem = new SxtHorizontalDataBean.CreativePicItem();
                                            creativePicItem.picUrl = creativeImage.picUrl;
                                            creativePicItem.imageId = creativeImage.imageId;
                                            creativePicItem.picId = creativeImage.picId;
                                            creativePicItem.addFrom = creativeImage.addFrom;
                                            creativePicItem.adgroupName = adgroupName;
                                            creativePicItem.campaignName = campaignName;
                                            creativePicItem.businessWord = businessWord;
                                            sxtHorizontalDataBean.creativePicData.add(creativePicItem);
                                        }
                                    }
                                }
                            }
                        }

                        return sxtHorizontalDataBean;
                    }
                }
            }
        }
    }

    /**
     * 按计划中保留的物料，筛选 campaignList 中对应单元下的关键词、图片、标题和描述
     */
    public static void fillAdgroupItems(Map<Integer, FcSxtGenerateConfirmActivity.PlanData> data) {
        // Applies the material kept in each plan to the raw campaign maps in campaignList, editing
        // those maps in place. Plans whose campaignName is empty are skipped.
        for (Map.Entry<Integer, FcSxtGenerateConfirmActivity.PlanData> it : data.entrySet()) {
            if (it != null) {
                FcSxtGenerateConfirmActivity.PlanData planData = it.getValue();
                if (planData != null && !TextUtils.isEmpty(planData.campaignName)) {
                    // campaignList must already be set. A null value throws here, before any plan
                    // is applied.
                    List<Map<String, Object>> campaigns = campaignList;

                    for (Map<String, Object> map : campaigns) {
                        if (map != null) {
                            // Campaigns are matched by name with equals. A campaign with no name
                            // defaults to "", which can never equal a plan's non-empty name.
                            Object campaignName = map.getOrDefault("campaignName", "");
                            if (campaignName.equals(planData.campaignName)) {
                                Object adgroupsObj = map.get("adgroups");
                                if (adgroupsObj instanceof List) {
                                    // This cast is not checked. Its elements are assumed to be
                                    // String-keyed maps with a String "adgroupName", which the
                                    // cast on the next line requires.
                                    List<Map<String, Object>> adgroups = (List) adgroupsObj;

                                    for (Map<String, Object> adgroup : adgroups) {
                                        if (adgroup != null) {
                                            String adgroupName = (String) adgroup.getOrDefault("adgroupName", "");
                                            // Collects the texts of the plan's keywords that
                                            // belong to this adgroup, matched by the adgroupName
                                            // stored on each item. Empty keywords are left out.
                                            List<String> keywords = new ArrayList();
                                            if (planData.keywordItems != null) {
                                                for (SxtHorizontalDataBean.KeywordItem keywordItem : planData.keywordItems) {
                                                    if (keywordItem != null && adgroupName.equals(keywordItem.adgroupName) && !TextUtils.isEmpty(keywordItem.keyword)) {
                                                        keywords.add(keywordItem.keyword);
                                                    }
                                                }
                                            }

                                            // Each call replaces the adgroup's list with the
                                            // matching raw entries. An empty selection clears that
                                            // list, because filterAdgroupItems writes an empty
                                            // list in that case.
                                            filterAdgroupItems(planData, adgroup, keywords, "keyword", "keywords");
                                            List<String> picIds = new ArrayList();
                                            if (planData.imageItems != null) {
                                                for (SxtHorizontalDataBean.CreativePicItem creativePicItem : planData.imageItems) {
                                                    if (creativePicItem != null && adgroupName.equals(creativePicItem.adgroupName) && !TextUtils.isEmpty(creativePicItem.picId)) {
                                                        picIds.add(creativePicItem.picId);
                                                    }
                                                }
                                            }

                                            // Images are matched on "picId", so the raw entries
                                            // must carry the same picId text that the plan items
                                            // hold.
                                            filterAdgroupItems(planData, adgroup, picIds, "picId", "creativeImages");
                                            List<String> titles = new ArrayList();
                                            if (planData.titleItems != null) {
                                                for (SxtHorizontalDataBean.ProgramTitleItem programTitleItem : planData.titleItems) {
                                                    if (programTitleItem != null && adgroupName.equals(programTitleItem.adgroupName) && !TextUtils.isEmpty(programTitleItem.title)) {
                                                        titles.add(programTitleItem.title);
                                                    }
                                                }
                                            }

                                            filterAdgroupItems(planData, adgroup, titles, "title", "programTitles");
                                            List<String> descs = new ArrayList();
                                            if (planData.descriptionItems != null) {
                                                for (SxtHorizontalDataBean.ProgramDescriptionItem programDescriptionItem : planData.descriptionItems) {
                                                    if (programDescriptionItem != null && adgroupName.equals(programDescriptionItem.adgroupName) && !TextUtils.isEmpty(programDescriptionItem.desc)) {
                                                        descs.add(programDescriptionItem.desc);
                                                    }
                                                }
                                            }

                                            filterAdgroupItems(planData, adgroup, descs, "desc", "programDescriptions");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 只保留 adgroup[type] 中 key 字段值出现在 items 里的条目；items 为空时清空该列表
     */
    public static void filterAdgroupItems(FcSxtGenerateConfirmActivity.PlanData planData, Map<String, Object> adgroup, List<String> items, String key, String type) {
        // The new list is built fresh and written back with put, replacing the old list rather
        // than changing it.
        List<Map<String, Object>> resultItems = new ArrayList();
        // When any argument fails this check, the adgroup is left unchanged. planData is used only
        // for this null check.
        if (planData != null && adgroup != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(type)) {
            if (items != null && !items.isEmpty()) {
                try {
                    // An unchecked cast. If the value is not a list, a ClassCastException is
                    // caught, printed, and the adgroup keeps its old value, because the put is
                    // skipped.
                    List<Map<String, Object>> rawItems = (List) adgroup.get(type);
                    if (rawItems != null) {
                        Iterator itemIterator = items.iterator();

                        // The result follows the order of items, not of the raw list. Example:
                        // items ["a","b"] over raw entries [b, a] gives [a, b]. A raw entry
                        // matching an item listed twice is added twice.
                        while (itemIterator.hasNext()) {
                            String item = (String) itemIterator.next();
                            if (!TextUtils.isEmpty(item)) {
                                for (Map<String, Object> rawItem : rawItems) {
                                    // Compared with equals, so a raw value of another type, such
                                    // as a number, never matches the item's text. Entries without
                                    // the key compare as "".
                                    if (rawItem != null && rawItem.getOrDefault(key, "").equals(item)) {
                                        resultItems.add(rawItem);
                                    }
                                }
                            }
                        }
                    }

                    // The put still happens when the raw list is absent, so the adgroup then ends
                    // up with an empty list under this key.
                    adgroup.put(type, resultItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                adgroup.put(type, resultItems);
            }
        }
    }

    /**
     * Maps an image-source code to its display label. Several codes share one label, and unlisted
     * codes give "".
     */
    public static String getImageSourceLabel(int imageSource) {
        switch (imageSource) {
            case 100:
                return "自提图";
            case 101:
            case 107:
            case 113:
            case 115:
                return "AI生成";
            case 102:
                return "版权图";
            case 103:
            case 108:
            case 109:
            case 111:
            case 112:
            case 114:
                return "营销海报";
            case 104:
                return "结构化产品提取图片";
            default:
                return "";
        }
    }

    /**
     * Maps a keyword-type code to its display label. -9999 has its own label, and any code without
     * a case, such as 5 or 6, gives "".
     */
    public static String getKeywordTypeLabel(int type) {
        switch (type) {
            case -9999:
                return "无特色";
            case 1:
                return "高频热搜词";
            case 2:
                return "黑马词";
            case 3:
                return "视频搭配热词";
            case 4:
                return "落地页相关词";
            // A default placed in the middle of a switch still runs only when no case matches, so
            // the cases below it are reached normally.
            default:
                return "";
            case 7:
                return "地域词";
            case 8:
                return "品牌词";
            case 9:
                return "行业优选词";
            case 10:
                return "高转化词";
            case 11:
                return "ToB词";
            case 12:
                return "ToC词";
            case 13:
                return "ToB/C通用词";
            case 14:
                return "精准词";
            case 15:
                return "泛化词";
            case 16:
                return "账户原有词";
        }
    }
}
