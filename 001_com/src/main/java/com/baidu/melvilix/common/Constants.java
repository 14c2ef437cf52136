/*
 * Holds the shared configuration for the app's request layer and screens: fixed strings and
 * numbers, integer action ids, and the tables that route each action id. Static initializer blocks
 * fill the lookup lists and maps when the class is first initialized, before any caller can read
 * them. The action ids are the keys of S_GZIP_JSON_REQUESTS, S_UC_REQUESTS, S_FILE_REQUESTS,
 * API_CACHE_MAP, API_URLS and NEW_MODE_APIS. getAction runs the reverse lookup, from a URL path or
 * a service/method pair back to an id. Several public non-final static fields hold mutable state
 * shared across the process, and only the conversation message count is reached through
 * synchronized accessors.
 */
package com.baidu.melvilix.common;

import android.app.Activity;

import com.baidu.commonlib.melvilix.bean.PlanKeywords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Every member declared directly here is static. Java runs the field initializers and static
 * blocks in source order when the class is initialized, so the action id and file name constants
 * are assigned before the blocks below read them.
 */
public class Constants {
	/**
	 * These are compile-time constants. A static final String or int set from a literal is copied
	 * into each calling class when that class is compiled, so changing a value here reaches
	 * callers only after they are recompiled too.
	 */
	public static final String PRODUCT = "fc-mobile";
	public static final String TOKEN = "internal-mobile";

	/**
	 * These hold the same text that String.valueOf(true) and String.valueOf(false) return. A
	 * boolean kept as a string can be tested with VALUE_BOOLEAN_TRUE.equals(value), which gives
	 * false rather than throwing when value is null.
	 */
	public static final String VALUE_BOOLEAN_TRUE = "true";
	public static final String VALUE_BOOLEAN_FALSE = "false";

	/**
	 * These are fixed device description strings. Unlike PVERSION and PHONE_TYPE below, they are
	 * final and cannot be reassigned at run time.
	 */
	public static final String OS_VERSION = "Android";
	public static final String DEVICE_TYPE = "cellphone";
	public static final int PRODUCT_ID = 1;
	/**
	 * This is a boxed Long, unlike the primitive ONE_PAGE_SIZE below. Arithmetic unboxes it, but
	 * comparing two Long objects with == compares references, so compare with equals or
	 * longValue().
	 */
	public static final Long BRIDGE_NUM_OF_PAGE = 10L;
	/**
	 * API_CACHE_KEYS uses this name by value, and that array is indexed by action id. Slots 11 and
	 * 12 (ACTION_SAVE_AND_GET_ACCOUNTINFO and ACTION_GET_LOCAL_ACCOUNTINFO) hold this name.
	 */
	public static final String FIRST_PAGE_DATA_FILE_NAME = "firstPageDateFile";
	// file_name
	public static final String NEWESTMSGID_FILE_NAME = "newestMsgID";

	/**
	 * API_CACHE_KEYS references four of these file names: FIRST_PAGE_DATA_FILE_NAME,
	 * KEYWORDS_TOPN_DATA_FILE_NAME, CAMPAIGN_FILE_NAME and NEWESTMSGID_FILE_NAME. The other three
	 * are not in that array. None of the seven contains a slash or a dot.
	 */
	public static final String BUSINESSBRIDGEMES_FILE_NAME = "businessBridgeMes_New";
	public static final String OLD_MSG_DATA_FILE_NAME = "oldMsgFile";
	public static final String KEYWORDS_TOPN_DATA_FILE_NAME = "keyWordsTopNFile";
	public static final String CAMPAIGN_FILE_NAME = "campaignFile";
	public static final String CLASSICNEWESTMSGID_FILE_NAME = "classicnewestMsgID";

	public static final String ADVICE_KEY = "ADVICE_KEY_PLACEHOLDER";

	/**
	 * These are keys for values carried alongside a request. The thirteen strings differ from each
	 * other, so one keyed container can hold all of them without one entry overwriting another.
	 * Lookups are case-sensitive.
	 */
	public static final String REQUEST_URL_PARAM = "url_param";
	public static final String REQUEST_FILE_NAME_PARAM = "file_name_param";
	public static final String REQUEST_BODY_PARAM = "body";
	public static final String REQUEST_HEADER_PARAM = "header";
	public static final String REQUEST_FROM_OR_TO_DB_PARAM = "from_db";
	public static final String REQUEST_PERFORMANCE_PARAM = "performance";
	public static final String REQUEST_TRACKER_PARAM = "tracker";
	public static final String REQUEST_PERFORMANCE_STRING = "performance_str";
	public static final String REQUEST_PERFORMANCE_SEND = "send_performance";
	public static final String REQUEST_SLEEP_PARAM = "sleep_time";
	public static final String REQUEST_CACHE_PARAM = "cache_param";
	public static final String REQUEST_DB_OPERATE_PARAM = "operate_db_param";
	public static final String REQUEST_OBJECT_PARAM = "object_param";

	// db param
	public static final String REQUEST_SAVE_OBJ_PARAM = "save_obj";
	/**
	 * These join REQUEST_SAVE_OBJ_PARAM above as object keys. They differ from each other and from
	 * the request keys above, so save, update and delete entries can share one container with
	 * those keys.
	 */
	public static final String REQUEST_UPDATE_OBJ_PARAM = "update_obj";
	public static final String REQUEST_DELETE_OBJ_PARAM = "delete_obj";
	public static final String REQUEST_CSV_URL_PARAM = "csv_url";

	/**
	 * The values 0 and 1 form a two-valued setting. A value outside these two matches neither
	 * constant.
	 */
	public static final int REQUEST_CACHE_DATA_NO = 0;
	public static final int REQUEST_CACHE_DATA_YES = 1;

	// network request keys
	public static final String NETWORK_REQUEST_KEY_ACITON_ID = "action_id";
	/**
	 * These keys, together with NETWORK_REQUEST_KEY_ACITON_ID above, are case-sensitive strings.
	 * "Method", "Serveice" and "Url" begin with a capital while the others are lower case, so a
	 * lookup has to use these exact spellings.
	 */
	public static final String NETWORK_REQUEST_KEY_CLASS_TYPE = "classtype";
	public static final String NETWORK_REQUEST_KEY_CONTENT = "content";
	public static final String NETWORK_REQUEST_KEY_CONTENT_DSC = "dsc";
	public static final String NETWORK_REQUEST_KEY_CONTENT_ORDERBY = "orderBy";
	public static final String NETWORK_REQUEST_KEY_DRAPI_TYPE = "drapi_type";
	public static final String NETWORK_REQUEST_KEY_IS_ERROR_DRAPI_PATTER = "is_error_drapi_patter";
	public static final String NETWORK_REQUEST_KEY_METHOD = "Method";
	public static final String NETWORK_REQUEST_KEY_SERVEICE = "Serveice";
	public static final String NETWORK_REQUEST_KEY_TRACKER_TYPE = "tracker_type";
	public static final String NETWORK_REQUEST_KEY_URL = "Url";

	/**
	 * The value is 60000. Passed to a setter measured in milliseconds, such as
	 * java.net.Socket.setSoTimeout, it means one minute.
	 */
	public static final int SOCKET_TIME_OUT = 60000;
	/**
	 * This is twenty items per page, separate from BRIDGE_NUM_OF_PAGE (10) above. The two values
	 * are independent, so changing one leaves the other as it is.
	 */
	public static final int ONE_PAGE_SIZE = 20;

	/**
	 * These are two distinct int codes, 1 and 2. A value of 0, or any other number, matches
	 * neither.
	 */
	public static final int UPDATE_PAGE_LOGOUT = 1;
	public static final int UPDATE_PAGE_NORMAL = 2;

	/**
	 * This field is mutable, unsynchronized and shared by the whole process. It stays null until
	 * some code assigns it, and the last assignment wins, so a reader has to handle null.
	 */
	public static Activity current_view = null;// ****在其它界面中调用时的当前activity,

	public static String flurry_key = "FLURRY_KEY_PLACEHOLDER";

	/**
	 * Unlike the constants above, these String fields are non-final, so any code can reassign them
	 * at run time. Readers see whatever value was stored last.
	 */
	public static String date_key = "date_key"; // 推送消息的发布时间
	public static String notificationNum_key = "notificationNum_key";// 相同级别的新消息数量
	public static String msg_question_mark_key = "notificationNum_key";// 相同级别的消息数量
	/**
	 * These report fields start as empty strings, not null, so equals calls and string
	 * concatenation on them work before they are filled. They are non-final, so each holds
	 * whatever was last assigned.
	 */
	public static String PVERSION = ""; // 操作系统版本号
	public static String PHONE_TYPE = ""; // 手机型号
	public static String NETWORK = ""; // 网络情况
	public static String IP = ""; // IP地址
	public static String UI_POSION = ""; // ui位置
	public static String HARDWARE = ""; // 硬件情况
	public static String CONTENT = ""; // 异常信息
	public static String SUMMARY = ""; // 摘要
	public static String CONTACT = ""; // 联系方式
	public static String USERNAME_TEMP = "";
	/**
	 * This field has three states: null until assigned, then TRUE or FALSE. Unboxing it in an if
	 * test or into a boolean while it is still null throws NullPointerException, so test for null
	 * first. The ACTION_IS_UNIVERSAL_BIND id below maps to AccountAPI.isUniversalBind in
	 * NEW_MODE_APIS.
	 */
	public static Boolean IS_UNIVERSAL_BIND = null;// 是否暗码登陆

	/**
	 * Each key string differs from the others. HOME_PAGE_GUIDE_INVISIBLE and
	 * HOME_PAGE_GUIDE_BTN_INVISIBLE share a prefix in their names but not in their values, so
	 * neither reads the other's entry.
	 */
	public static final String HOME_PAGE_GUIDE_INVISIBLE = "homePageGuideInvisible";
	public static final String MENU_GUIDE_INVISIBLE = "menuGuideInvisible";
	public static final String HOME_PAGE_GUIDE_BTN_INVISIBLE = "homePageGuideBtnInvisible";
	public static final String GUIDE_VISIBLE = "guideVisible";
	public static final String KEY_SELECTED = "isSelected";

	/**
	 * This is a plain static boolean, not volatile and not guarded by a lock. A write on one
	 * thread is guaranteed visible to another thread only through some separate happens-before
	 * step.
	 */
	public static boolean FLAG_CANCLE = false;

	// 统计点
	public static final String APPLICATIONSTARTTIMES = "applicationstarttimes"; // 程序启动的次数
	/**
	 * As with APPLICATIONSTARTTIMES above, each counter key is the lower-case form of its constant
	 * name, except that the _returnNull suffix keeps a capital N. The _RETURNNULL keys are
	 * separate strings from their base page keys, so their counts are kept apart.
	 */
	public static final String DATAREPORTTIMES = "datareporttimes"; // 数据报告的次数
	public static final String MESSAGECENTERSHOWTIMES = "messagecentershowtimes"; // 消息中心的访问次数
	public static final String FENGCHAOMAINPAGETIMES = "fengchaomainpagetimes"; // 凤巢首页的访问次数
	public static final String FENGCHAOREPORTTIMES = "fengchaoreporttimes"; // 凤巢报告页的访问次数
	public static final String CHANGEBUDGETIMES = "changebudgetimes"; // 修改全屏预算的次数
	public static final String CAMPAINPAGESHOWTIMES = "campainpageshowtimes"; // 推广页的访问次数
	public static final String CAMPAINPAGESHOWTIMES_RETURNNULL = "campainpageshowtimes_returnNull"; // 推广页空返回次数
	public static final String ADGROUPSPAGESHOWTIMES = "adgroupspageshowtimes"; // 推广组页的次数
	public static final String ADGROUPSPAGESHOWTIMES_RETURNNULL = "adgroupspageshowtimes_returnNull"; // 推广组页的空返回次数
	public static final String KEYWORDPAGESHOWTIMES = "keywordpageshowtimes"; // 关键字页的次数
	public static final String KEYWORDPAGESHOWTIMES_RETURNNULL = "keywordpageshowtimes_returnNull"; // 关键字页的空返回次数
	public static final String CREATIVEPAGESHOWTIMES = "creativepageshowtimes"; // 创意页的访问次数
	public static final String CREATIVEPAGESHOWTIMES_RETURNNULL = "creativepageshowtimes_returnNull"; // 创意页的空返回次数
	public static final String COREWORDPAGESHOWTIMES = "corewordpageshowtimes"; // 核心词打开时出现弹窗的次数
	public static final String COREWORDCHANGESHOWTIMES = "corewordchangeshowtimes"; // 核心词打开之后切换积极与消极的总次数
	/**
	 * The page-count keys follow the same all-lower-case pattern. They differ from the show-count
	 * keys above by their pagenumber ending.
	 */
	public static final String ADGROUPSPAGENUMBER = "adgroupspagenumber"; // 推广组的页数
	public static final String CREATIVEPAGENUMBER = "creativepagenumber"; // 创意的页数
	public static final String KEYWORDPAGENUMBER = "keywordpagenumber"; // 关键字的页数

	// 手机网络充值常量参数
	public static final int DEBIT_CARD = 1;
	/**
	 * The card kind codes are 1 and 2, with DEBIT_CARD on the line above. The bank tables below
	 * come in matching debit_ and credit_ pairs of name and code arrays.
	 */
	public static final int CREDIT_CARD = 2;
	/**
	 * This is a ragged array with thirty rows, in the same order as the thirty entries of province
	 * below, so row i goes with province[i]. The first four rows hold one entry each, and citys[4]
	 * holds 18 entries starting with 合肥市. Rows differ in length, so bound inner loops with
	 * citys[i].length.
	 */
	public static final String[][] citys = new String[][] {
			{ "北京市" },
			{ "上海" },
			{ "天津" },
			{ "重庆" },
			{ "合肥市", "滁州市", "蚌埠市", "芜湖市", "淮南市", "马鞍山", "安庆市", "宿州市",
					"阜阳市", "黄山市", "淮北市", "铜陵市", "宣城市", "六安市", "巢湖市", "贵池市",
					"亳州市", "池州市" },
			{ "福州市", "厦门市", "宁德市", "莆田市", "泉州市", "晋江市", "漳州市", "龙岩市", "三明市",
					"南平市" },
			{ "兰州市", "临夏市", "定西市", "庆阳市", "金昌市", "平凉市", "西峰市", "武威市", "张掖市",
					"酒泉市", "天水市", "甘南州", "白银市", "嘉峪关市", "陇南市", "临夏回族自治州",
					"甘南藏族自治州" },
			{ "广州市", "深圳市", "珠海市", "佛山市", "惠州市", "东莞市", "清远市", "顺德市", "中山市",
					"云浮市", "江门市", "汕尾市", "汕头市", "揭阳市", "湛江市", "茂名市", "潮州市",
					"韶关市", "阳江市", "河源市", "梅州市", "肇庆市", "潮阳市" },
			{ "南宁市", "柳州市", "桂林市", "北海市", "梧州市", "柳州市", "防城港市", "玉林市",
					"百色市", "钦州市", "河池市", "来宾市", "贵港市", "贺州市", "崇左市" },
			{ "贵阳市", "遵义市", "安顺市", "都均市", "凯里市", "铜仁市", "毕节市", "兴义市",
					"黔西南布依族苗族自治州", "黔东南苗族侗族自治州", "黔南布依族苗族自治州" },
			{ "海口市", "三亚市", "通什市市", "五指山市", "琼海市", "儋州市", "文昌市", "万宁市",
					"东方市", "定安县", "屯昌县", "澄迈县", "临高县", "白沙黎族自治县",
					"昌江黎族自治县", "乐东黎族自治县", "陵水黎族自治县", "保亭黎族苗族自治县",
					"琼中黎族苗族自治县" },
			{ "石家庄市", "邯郸市", "保定市", "张家口", "承德市", "唐山市", "廊坊市", "沧州市",
					"衡水市", "邢台市", "秦皇岛" },
			{ "郑州市", "商丘市", "安阳市", "新乡市", "许昌市", "平顶山", "信阳市", "南阳市",
					"开封市", "洛阳市", "焦作市", "鹤壁市", "濮阳市", "周口市", "漯河市", "驻马店",
					"三门峡" },
			{ "哈尔滨市", "阿城市", "齐齐哈尔", "牡丹江", "佳木斯", "牡丹江", "绥化市", "黑河市",
					"鸡西市", "鹤岗市", "双鸭山市", "阿城市", "加格达奇", "伊春市", "七台河市",
					"大庆市", "大兴安岭地区" },
			{ "武汉市", "襄城市", "鄂州市", "孝感市", "黄州市", " 黄石市", "咸宁市", "黄冈市",
					"宜昌市", "恩施市", "十堰市", "随州市", "荆门市", "恩施土家族苗族自治州",
					"仙桃市", "潜江市", "天门市", "神农架林区", "襄樊", "荆州" },
			{ "长沙市", "岳阳市", "湘潭市", "株州市", "衡阳市", "郴州市", "常德市", "益阳市",
					"娄底市", "邵阳市", "吉首市", "张家界", "怀化市", "永州市",
					"湘西土家族苗族自治州" },
			{ "长春市", "吉林市", "延吉市", "四平市", "通化市", "白城市", "松原市", "辽源市",
					"浑江市", "珲春市", "延边朝鲜族自治州", "白山市" },
			{ "南京市", "苏州市", "无锡市", "镇江市", "南通市", "扬州市", "盐城市", "徐州市",
					"淮阴市", "淮安市", "连云港", "常州市", "泰州市", "宿迁市" },
			{ "南昌市", "新余市", "九江市", "上饶市", "临川市", "宜春市", "吉安市", "赣州市",
					"景德镇", "萍乡市", "鹰潭市", "抚州" },
			{ "沈阳市", "大连市", "铁岭市", "鞍山市", "抚顺市", "本溪市", "丹东市", "锦州市",
					"锦州", "营口市", "阜新市", "辽阳市", "盘锦市", "葫芦岛" },
			{ "呼和浩特市", "海拉尔", "包头市", "乌海市", "集宁市", "呼和浩特", "通辽市",
					"赤峰市", "东胜市", "临河市", "锡林浩特", "乌兰浩特", "阿拉善左旗",
					"鄂尔多斯市", "呼伦贝尔市", "巴彦淖尔市", "乌兰察布市", "兴安盟", "锡林郭勒盟",
					"阿拉善盟" },
			{ "银川市", "石嘴山", "吴忠市", "固原市", "中卫市" },
			{ "西宁市", "同仁市", "共和市", "玛沁市", "玉树藏族自治州", "德令哈", "海东地区",
					"海北藏族自治州", "黄南藏族自治州", "海南藏族自治州", "果洛藏族自治州",
					"海西蒙古族藏族自治州" },
			{ "青岛市", "烟台市", "淄博市", "菏泽市", "德州市", "枣庄市", "济宁市", "泰安市",
					"临沂市", "东营市", "潍坊市", "威海市", "日照市", "莱芜市", "聊城市", "滨州市",
					"菏泽市" },
			{ "太原市", "忻州市", "大同市", "阳泉市", "榆次市", "长治市", "晋城市", "临汾市",
					"离石市", "运城市", "朔州市", "晋中市", "吕梁市" },
			{ "成都市", "宜宾市", "都江偃市", "自贡市", "乐山市", "巴中市", "内江市", "攀枝花市",
					"绵阳市", "雅安市", "涪陵市", "永川市", "南充市", "达县市", "万县市", "遂宁市",
					"广安市", "泸州市", "西昌市", "康定市", "马尔康", "德阳市", "广元市", "眉山市",
					"资阳市", "阿坝藏族羌族自治州", "甘孜藏族自治州", "凉山彝族自治州", "达州市" },
			{ "拉萨市", "日喀则地区", "山南地区", "昌都地区", "那曲地区", "阿里地区", "林芝地区" },
			{ "乌鲁木齐市", "克拉玛依市", "吐鲁番地区", "哈密地区", "昌吉回族自治州",
					"博尔塔拉蒙古自治州", "巴音郭楞蒙古自治州", "阿克苏地区",
					"克孜勒苏柯尔克孜自治州", "喀什地区", "和田地区", "伊犁哈萨克自治州",
					"塔城地区", "阿勒泰地区", "石河子市", "阿拉尔市", "图木舒克市", "五家渠市" },
			{ "昆明市", "昭通市", "大理市", "个旧市", "曲靖市", "保山市", "文山市", "玉溪市",
					"楚雄市", "思茅市", "景洪市", "潞西市", "东川市", "临沧市", "六库市", "中甸市",
					"丽江市", "楚雄彝族自治州", "红河哈尼族彝族自治州", "文山壮族苗族自治州",
					"西双版纳傣族自治州", "大理白族自治州", "德宏傣族景颇族自治州",
					"怒江傈僳族自治州", "迪庆藏族自治州" },
			{ "宁波市", "杭州市", "衢州市", "湖州市", "嘉兴市", "绍兴市", "台州市", "温州市",
					"丽水市", "金华市", "舟山市" } };

	/**
	 * Most of these thirty names carry a suffix such as 省 or 自治区, so they do not equal the short
	 * names in keywordprovince. For example, 安徽省 appears here and 安徽 there.
	 */
	public static final String[] province = new String[] { "北京", "上海", "天津",
			"重庆", "安徽省", "福建省", "甘肃省", "广东省", "广西壮族自治区", "贵州省", "海南省",
			"河北省", "河南省", "黑龙江省", "湖北省", "湖南省", "吉林省", "江苏省", "江西省", "辽宁省",
			"内蒙古自治区", "宁夏回族自治区", "青海省", "山东省", "山西省", "四川省", "西藏自治区",
			"新疆维吾尔自治区", "云南省", "浙江省" };
	/**
	 * This array holds 36 short region names, paired by index with keyword_provincecode. It is
	 * ordered differently from province and also includes 陕西, 香港, 台湾, 澳门, 其他国家 and 日本, so an index
	 * into one array is not an index into the other.
	 */
	public static final String[] keywordprovince = new String[] { "北京", "上海",
			"天津", "广东", "福建", "海南", "安徽", "贵州", "甘肃", "广西", "河北", "河南",
			"黑龙江", "湖北", "湖南", "吉林", "江苏", "江西", "辽宁", "内蒙古", "宁夏", "青海",
			"山东", "山西", "陕西", "四川", "西藏", "新疆", "云南", "浙江", "重庆", "香港", "台湾",
			"澳门", "其他国家", "日本" };

	/**
	 * The codes are strings that line up with keywordprovince by index, and the pairs match
	 * KEYPOINT_MAP's entries in the same order. They are not numerically sorted: 6 does not appear
	 * and 7 comes last. For example, index 5 holds "8" and keywordprovince[5] is 海南, matching
	 * KEYPOINT_MAP.get("8").
	 */
	public static final String[] keyword_provincecode = new String[] { "1", "2",
			"3", "4", "5", "8", "9", "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
			"28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "7" };

	/**
	 * This array has eleven names and debit_CardBankCodes has eleven codes, so the two line up by
	 * index. Adding or removing a bank means editing both arrays at the same position to keep
	 * their lengths equal.
	 */
	public static final String[] debit_CardBankNames = new String[] { "工商银行",
			"农业银行", "建设银行", "招商银行", "交通银行", "中信银行", "邮政储蓄银行", "华夏银行",
			"兴业银行", "深圳发展银行", "平安银行" };
	public static final String[] debit_CardBankCodes = new String[] { "110",
			"401", "304", "213", "1105", "503", "2503", "1603", "1703", "803",
			"8103" };
	/**
	 * This array has forty-six names, and credit_CardBankCodes below also has forty-six codes, so
	 * they line up by index like the debit pair. The credit list differs from the debit list in
	 * members and order, so an index means something only within its own pair.
	 */
	public static final String[] credit_CardBankNames = new String[] { "中国银行",
			"农业银行", "建设银行", "招商银行", "交通银行", "中信银行", "邮政储蓄银行", "华夏银行",
			"兴业银行", "浦东发展银行", "民生银行", "光大银行", "上海银行", "北京银行", "徽商银行",
			"大连银行", "福建农信社", "兰州银行", "顺德农商行", "贵阳银行", "河北银行", "哈尔滨银行",
			"宜昌银行", "长沙银行", "湖南农信社", "常熟农商行", "江阴农商行", "江苏银行", " 江苏锡州银行",
			"上饶银行", "乌鲁木齐商业银行", "包商银行", "青海银行", "潍坊银行", "东营银行", "威海银行",
			"上海农商行", "成都市农信社", "宁波银行", "鄞州银行", "浙江稠州银行", "重庆银行",
			"重庆农信社（农商）", "龙江银行", "东亚银行", "锦州银行" };
	public static final String[] credit_CardBankCodes = new String[] { "1201",
			"405", "301", "201", "1101", "501", "2501", "1601", "1701", "601",
			"1301", "701", "2301", "2101", "5301", "5401", "5501", "5601",
			"5201", "5701", "5801", "5901", "6001", "6101", "6201", "6301",
			"6401", "6501", "6601", "6701", "6801", "6901", "7001", "7101",
			"7201", "7301", "2401", "7401", "3801", "7501", "7601", "7701",
			"7801", "7901", "4301", "8001" };
	/**
	 * These are id/name pairs numbered 0 to 3. For the remind-count pair, the int is
	 * GetRemindMsgCountAccountMsgService and the string is RemindMsgCountAccountMsgService. The
	 * action ids below also use 0 to 3, with other meanings, so the two sets must not be mixed.
	 */
	public static final int PAY_INFO_SERVICE_ID = 0;
	public static final String PAY_INFO_SERVICE = "pay_info_service";
	public static final int NewMsgCountBusinessBridgeService_ID = 1;
	public static final String NewMsgCountBusinessBridgeService = "business_bridge_service";
	public static final int GetRemindMsgCountAccountMsgService = 2;
	public static final String RemindMsgCountAccountMsgService = "msg_count_service";
	public static final int ACCOUNT_BANLANCE_SERVICE_ID = 3;
	public static final String ACCOUNT_BANLANCE_SERVICE = "account_banlance_service";

	public static final int PAY_INFO_INCOMPLETE = 908450;

	/**
	 * These are three consecutive codes, 0 to 2. A value outside that range matches none of them.
	 */
	public static final int NO_BUDGET = 0;
	public static final int DAY_BUDGET = 1;
	public static final int WEEK_BUDGET = 2;

	public static final int CLIENT_ID = 1;

	/**
	 * The eight message-type codes from ACCOUNT_TYPE to INTENT_ACTION_AO_CORE_WORD_MESSAGE_ID take
	 * each value from 2 to 9 exactly once, so a switch over them has no clashing cases. CLIENT_ID
	 * and PRODUCT_ID are both 1.
	 */
	public static final int ACCOUNT_TYPE = 2;
	public static final int KEYWORDS_MESSAGE_ID = 7;
	public static final int CAMPAIGN_TYPE = 3;
	public static final int PLANS_MESSAGE_ID = 6;
	public static final int ACCOUNT_MESSAGE_ID = 5;
	public static final int ORIGINALITY_MESSAGE_ID = 8;
	public static final int INTENT_ACTION_AO_EMERGENCY_MESSAGE_ID = 4;
	public static final int INTENT_ACTION_AO_CORE_WORD_MESSAGE_ID = 9;

	/**
	 * These are plain action names without a package prefix, unlike INTENT_ACTION_BACK_TO_OPT1
	 * near the end of the class. Each differs from the others.
	 */
	public static final String account_action = "account_message_action";
	public static final String keywords_action = "keywords_message_action";
	public static final String originality_action = "originality_message_action";
	public static final String plans_action = "plans_message_action";

	/**
	 * ACITON_ID STAR
	 */
	public static final int ACTION_PRELOGIN = 0;
	/**
	 * Action ids are the shared keys of the routing tables below. They are not declared in numeric
	 * order (157 sits among ids in the 50s, and 140 comes before 75), and some numbers are
	 * skipped. Check the whole block before choosing a value for a new id, because two constants
	 * with one value would hit the same table entries.
	 */
	public static final int ACTION_DOLOGIN = 1;
	public static final int ACTION_REPORT_ID_GZIP = 2;// 请求专业版报告ID
	public static final int ACTION_REPORT_STATE_GZIP = 3;// 请求专业版GZIP报告状态
	public static final int ACTION_REPORT_STATE = 4;// 请求专业版报告状态
	public static final int ACTION_REPORT_FILE_URL = 5;// 请求专业版报告文件地址
	public static final int ACTION_REPORT_FILE = 6;// 请求专业版报告文件

	public static final int ACTION_ACCOUNT_BUDGET = 7;// 查看帐户数据
	public static final int ACTION_UPDATE_BUDGET = 8;// 修改帐户预算
	public static final int ACTION_GET_NET_ACCOUNTINFO = 9;// 获取帐户信息
	public static final int ACTION_GET_V = 10;// 获取APISchema版本
	public static final int ACTION_SAVE_AND_GET_ACCOUNTINFO = 11;// 初始化帐户信息
	/**
	 * Worked route for this id: 12 maps to an empty path in API_URLS and, by index, to
	 * FIRST_PAGE_DATA_FILE_NAME in API_CACHE_KEYS. It is not in S_GZIP_JSON_REQUESTS,
	 * S_UC_REQUESTS, S_FILE_REQUESTS or API_CACHE_MAP.
	 */
	public static final int ACTION_GET_LOCAL_ACCOUNTINFO = 12;// 从本地获取帐户数据

	public static final int ACTION_GET_TOPN_KEYWORDSDATA = 13;
	public static final int ACTION_GET_TOPN_KEYWORDS_BYID = 14;
	public static final int ACTION_SAVE_AND_GET_COST_KEYWORDS_TOPN = 15;
	public static final int ACTION_UPDATE_KEYWORDS_PRICE = 16; // 修改关键字
	/**
	 * Id 17 is in S_GZIP_JSON_REQUESTS with the path CampaignService/getAllCampaign. Id 18 is in
	 * S_FILE_REQUESTS with an empty path, and id 19 is in API_CACHE_MAP, with CAMPAIGN_FILE_NAME
	 * in its API_CACHE_KEYS slot.
	 */
	public static final int ACTION_GET_ALL_CAMPAIGN = 17;// 凤巢中取全部一级
	public static final int ACTION_GET_REPORT_CAMPAIGN = 18;// 有报告的一级
	public static final int ACTION_SAVE_AND_GET_CAMPAIGN = 19;// 设备缓存数据
	public static final int ACTION_UPDATE_CAMPAIGN = 20; // 修改一级
	public static final int ACTION_GET_ADGROUP_BY_GROUPID = 21; // 通过一级Id查询二级唯独
	public static final int ACTION_MOBILE_NET_PAY = 22; // 提交手机网络充值接口
	public static final int ACTION_ADD_USER_CARD = 23; // 添加个人信息银行卡
	public static final int ACTION_UPDATE_USER_CARD = 24; // 修改个人信息银行卡
	public static final int ACTION_GET_ALLUDER_IDLIST = 25; // 获取所有Userid
	public static final int ACTION_GET_USER_CARDINFO = 26; // 获取银行卡信息
	public static final int ACTION_SAVE_AND_GET_CLICK_KEYWORDS_TOPN = 27; // 获取点击消费TopN关键字
	public static final int ACTION_SAVE_AND_GET_ACP_KEYWORDS_TOPN = 28; // 获取点击率
	public static final int ACTION_UPDATE_KEYWORDS_PAUSE_STATE = 29; // 修改关键词的暂停状态
	public static final int ACTION_UPDATE_KEYWORDS_MATCH_TYPE = 30; // 修改关键词的匹配方式
	public static final int ACTION_PAYINFO_STATE_QUERY = 31; // 支付结果查询
	/**
	 * Ids 0, 1, 32, 107 and 108 share the path sem/common/LoginService in API_URLS and together
	 * make up S_UC_REQUESTS. That path alone cannot tell these five apart.
	 */
	public static final int ACTION_DOLOGOUT = 32; // 登出
	public static final int ACTION_GET_SITES_BUSINESS_BRIDGE = 33;// 获取地区列表
	public static final int ACTION_GET_NEW_MSG_COUNT_BUSINESS_BRIDGE = 34;// 获取新消息条数
	public static final int ACTION_GET_NEW_MSG_BUSINESS_BRIDGE = 35;// 获取新消息列表
	public static final int ACTION_GET_OLD_MSG_BUSINESS_BRIDGE = 36;// 获取历史消息列表
	public static final int ACTION_SAVE_SITES_BUSINESS_BRIDGE = 37;// 地区列
	public static final int ACTION_SAVE_BUSINESS_BRIDGE_AFTER_REFRESH = 38;// 刷新后保存业务桥数据
	public static final int ACTION_SAVE_MSG_STAT_BUSINESS_BRIDGE = 39;// 保存某站点在网页活能消息统计
	public static final int ACTION_GET_REMIND_MSG_ORDER_BY_DATE = 40;// 按日期获取提醒消息
	public static final int ACTION_GET_REMIND_MSG_COUNT = 41;// 获取消息计数
	public static final int ACTION_SAVE_OR_UPDATE_ACCOUNT_MSG = 42;

	// AO product
	public static final int ACTION_GET_AO_PACKAGE_AO = 43;// 获魔术盒的概览信息
	/**
	 * Ids 43 to 48 share the path json/ao/v1/ProductService/api. NEW_MODE_APIS tells them apart by
	 * their NikonAPI2DR method names, not by the path.
	 */
	public static final int ACTION_GET_AO_ABSTRACT_AO = 44;// 获魔术盒的概览信息
	public static final int ACTION_GET_AO_DETAIL_AO = 45;// 获魔术盒的详情信息
	public static final int ACTION_APPLY_ALL_AO = 46;// 提交甩单接口
	public static final int ACTION_GET_APPLY_STATUS_AO = 47;// 获取应用状态
	public static final int ACTION_GET_BIZ_EFF_CHECK_STATE_AO = 48;

	/**
	 * Unlike ids 43 to 48, id 49 has its own path, AOService/fastAddKeywords, and no NEW_MODE_APIS
	 * entry. Id 50 has an empty path.
	 */
	public static final int ACTION_FAST_ADD_KEYWORDS_AO = 49;
	public static final int ACTION_GET_APPLY_TOTAL_REAULT_AO = 50;// apply total
	/**
	 * 业务桥手机电话消息统计
	 */
	public static final int ACTION_SAVE_MSG_Phone_STAT_BUSINESS_BRIDGE = 51;// 保存某站点在网页活能消息统计

	/**
	 * The value 157 sits outside the surrounding 50s range. This id is in NEW_MODE_APIS as
	 * AuthAPI.getOpenedProduct and in S_GZIP_JSON_REQUESTS.
	 */
	public static final int ACTION_GET_OPENED_PRODUCT = 157;

	/**
	 * 待定
	 */
	public static final int ACTION_UPDATE_MSG_STATE = 53;

	public static final int ACTION_GENERATE_CORE_WORD = 54;// 获取核心词
	public static final int ACTION_GET_AO_DETAIL_NEW = 55;// 获得魔术盒明细
	public static final int ACTION_ACTIVATE_KEYWORD = 56;// 激活关键词
	public static final int CAMPAIN_BY_ID = 57;// 根据推广计划id获取推广计划信息
	public static final int ACTION_UPDATE_KEYWORDS = 58;// 关键词整状设置
	public static final int ACTION_ADD_CORE_WORD = 59;// 添加核心词
	public static final int ACTION_SAVE_NEWESTMSGID = 60;// 记录信息id
	public static final int ACTION_DEL_CORE_WORD = 61;// 删除核心词
	public static final int ACTION_SEARCH_KEYWORD = 62;// 关键词搜索
	public static final int ACTION_SAVE_BBMES = 64;// 保存业务桥new信息id
	public static final int ACTION_ADD_KEYWORDS = 65;// 添加关键词
	public static final int ACTION_COST_DAYS = 66;// 预计消耗日期接口
	/**
	 * Id 67 has a ProductService path and a NEW_MODE_APIS entry (FrontPageAPI.getAOPackages) but
	 * is not in S_GZIP_JSON_REQUESTS. Being in one table tells nothing about an id's place in the
	 * others.
	 */
	public static final int ACTION_AO = 67;// ao

	public static final int ACTION_GROUP_BY_CAMPAINID = 68;// group_by_campainId
	public static final int ACTION_RIGISTER_INFO = 69; // registerInfo
	public static final int ACTION_RIGISTER_USERID_AFTER_SUCCLOGIN = 70; // registerUseridAfterSuccessLogin
	/**
	 * Ids 71, 158 and 207 all map to BatchAPI.getBatchResult in NEW_MODE_APIS. That service/method
	 * pair therefore does not identify a single id.
	 */
	public static final int ACTION_BATCH_REQUEST = 71; // batch_request
	public static final int ACTION_GET_MY_ACCOUNT_INFO = 72; // getMy_accountinfo
	public static final int ACTION_GET_CREDIT = 73; // getCredit
	public static final int ACTION_GET_ACTIVITIES = 74; // getActivies

	// report product getReportData

	public static final int ACTION_GET_MIN_MESSAGE_ID = 140;
	/**
	 * Id 75 follows 140 in the source. The next line declares 158 here, far above its neighbours'
	 * numbers.
	 */
	public static final int ACTION_GET_ACCOUNT_REPORT = 75;// 获取账户数据
	public static final int ACTION_GET_BATCH_ACCOUNT_SUM_DATA = 158;// 获取批量账户数据
	public static final int ACTION_GET_PLANS_REPORT = 76;
	public static final int ACTION_GET_PLAN_INFO = 77;
	public static final int ACTION_GET_KEYWORDS_REPORT = 78;
	public static final int ACTION_GET_KEYWORD_INFO = 79;
	public static final int ACTION_GET_ADGROUP_REPORT = 80;
	public static final int ACTION_GET_PUSH_MSG_IS_READ = 81;// get server push
	// msg

	public static final int ACTION_GET_ADGROUP_INFO = 84;

	/**
	 * These ids are declared as 85, 86, 82, 83, so source order and numeric order differ. Ids 83,
	 * 85 and 86 share the path AdgroupService/updateAdgroup, while 82 uses
	 * AdgroupService/addAdgroup.
	 */
	public static final int ACTION_UPDATE_ADGROUP_PAUSE_STATE = 85;
	public static final int ACTION_UPDATE_ADGROUP_NAME = 86;
	public static final int ACTION_ADD_ADGROUP = 82;
	public static final int ACTION_UPDATE_ADGROUP_PRICE = 83;
	/**
	 * Ids 87 to 95 map to MessageAPI get, mod and sync methods in NEW_MODE_APIS. All of them use
	 * the json/mobile/v1 ProductService path.
	 */
	public static final int ACTION_SET_SYNC_STATUS = 87;
	public static final int ACTION_GET_SYNC_STATUS = 88;
	public static final int ACTION_GET_SUB_STATUS = 89;
	public static final int ACTION_SET_SUB_STATUS = 90;
	public static final int ACTION_GET_DND_STATUS = 91;
	public static final int ACTION_SET_DND_STATUS = 92;
	public static final int ACTION_GET_MESSAGE_DATA = 93;
	public static final int ACTION_MESSAGE_READ_STATUS = 94;
	public static final int ACTION_GET_UNREAD_MESSAGE_COUNT = 95;
	public static final int ACTION_SUBMIT_UNIONPAY = 96;
	/**
	 * Id 97 has the path ReportService/getRealTimeData and is in S_GZIP_JSON_REQUESTS, but it has
	 * no NEW_MODE_APIS entry.
	 */
	public static final int ACTION_GET_HISTORY_REPORT = 97;

	public static final int ACTION_SEARCH_ADGROUP = 98; // 搜索二级菜单
	public static final int ACTION_SEARCH_CAMPAIGN = 99; // 搜索一级单
	public static final int ACTION_SEARCH_INSIDE_KEYWORD = 100; // 搜索关键词
	public static final int ACTION_GET_ADGROUP_BY_PLANID = 101; // 获取推广组信息
	public static final int ACTION_GET_KEYWORD_BY_PLANID = 102; // 按计划获取关键词
	public static final int ACTION_GET_KEYWORD_BY_UNITID = 103;

	/**
	 * 创意
	 */
	public static final int ACTION_GET_CREATIVES_REPORT = 104;// 创意
	public static final int ACTION_GET_CREATIVE_INFO = 105;// 创意详情
	public static final int ACTION_GET_CREATIVE_BY_UNITID = 106;// 查询单元所有创意出现无数据，retrun null

	public static final int ACTION_SEND_SMS = 107;// 发送短信
	public static final int ACTION_VERIFY_SMS = 108;// 验证短信

	public static final int ACTION_GET_SHADOW_CREATIVE_INFO = 109;// 影子创意

	public static final int ACTION_UPDATE_CREATIVES_PAUSE_STATE = 110;// 创意修改推广状态
	public static final int ACTION_UPDATE_CREATIVE_MODIFIED = 111;// 创意修改创意信息
	/**
	 * Ids 112 to 115 have empty paths in API_URLS and no NEW_MODE_APIS entry.
	 */
	public static final int ACTION_SAVE_ACCOUNT_BY_USERNAME = 112;// 保存操作账号信息
	public static final int ACTION_UPDATE_ACCOUNT_BY_USERNAME = 113;// 更新操作账号信息
	public static final int ACTION_DELETE_ACCOUNT_BY_USERNAME = 114;// 删除操作账号信息
	public static final int ACTION_SELECT_ACCOUNT_BY_USERNAME = 115;// 查询操作账号信息
	public static final int ACTION_GET_ALL_APPS = 116;// 获取全部app
	public static final int ACTION_GET_MY_APPS = 117;// 获取我的app
	/**
	 * Id 131 is declared between 117 and 128 and maps to AppManageService.getUpdateInfoForApps. Id
	 * 116 has a ProductService path but no NEW_MODE_APIS entry.
	 */
	public static final int ACTION_GET_UPDATEINFO_FOR_APPS = 131;// 获取app更新信息

	public static final int ACTION_GET_SETTINGS = 128;// 获取设置

	/**
	 * Ids 118 to 123, 132 and 134 to 139 have empty paths in API_URLS. A non-empty path passed to
	 * getAction never equals theirs.
	 */
	public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS = 118;// 获取聊天消息列表 见业务桥接口说明
	public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_SAVE = 119;// 保存聊天消息
	public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_DELETE = 120;// 通过ID删除聊天消息
	public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UPDATE = 121;// 更新聊天消息状态
	public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OVER_DELETE = 122;// 更新聊天消息状态
	public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OPPSITEID = 123;// 通过ID更新聊天消息状态
	public static final int ACTION_GET_ALL_CHAT_MESSAGE = 132;// 获取所有聊天消息列表 见业务桥接口说明
	public static final int ACTION_UPDATE_MESSAGE_STATUS = 134;// 设置消息需要发送成功或未读
	public static final int ACTION_UPDATE_MESSAGE = 135;// 更新消息状态
	public static final int ACTION_UPDATE_UNSUCCESS_MESSAGE_STATUS = 136;// 更新发送失败的消息状态
	public static final int ACTION_INSERT_MESSAGE = 137;// 插入消息
	public static final int ACTION_GET_MESSAGE_BY_IDS = 138;// 根据ID列表查询消息
	public static final int ACTION_GET_MESSAGE_BY_ID = 139;// 消息ID查
	public static final int ACTION_GET_PAGE_MESSAGE = 141;
	/**
	 * Ids 124 to 127 are declared after 141, out of numeric order.
	 */
	public static final int ACTION_GET_ALL_APPS_FROM_LOCAL = 126;// 从本地获取全部app
	public static final int ACTION_SAVE_ALL_APPS = 124;// 保存全部app
	public static final int ACTION_SAVE_MY_APPS = 125;// 保存我的app
	public static final int ACTION_GET_MY_APPS_FROM_LOCAL = 127;// 从本地获取我的app
	public static final int ACTION_UPDATE_MY_APPS = 129;// 更新我的app
	public static final int ACTION_UPDATE_SETTINGS = 130;// 更新设置

	/**
	 * Ids 142, 145, 146 and 148 to 150 have empty paths. Ids 151 and 162 have no API_URLS entry at
	 * all, so API_URLS.get returns null for them.
	 */
	public static final int ACTION_GET_VISITOR_BY_ID = 142;
	public static final int ACTION_UPDATE_VISITOR = 145;
	public static final int ACTION_SET_ALL_VISITOR_OFFLINE = 146;
	public static final int ACTION_GET_ICONS = 151;
	public static final int ACTION_GET_MENU_ICONS = 162;
	public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UNREAD_COUNT = 148;// 获取聊天消息列表
	public static final int ACTION_BUSINESS_BRIDGE_VISITOR_SAVE = 149;// 保存会话
	public static final int ACTION_BUSINESS_BRIDGE_VISITOR_UPDATE = 150;// 更新会话
	/**
	 * Ids 154 to 156 map to DataCenterAPI methods in NEW_MODE_APIS and share the json/mobile/v1
	 * ProductService path.
	 */
	public static final int ACTION_GET_ACCOUNT_DETAIL_AND_SUM = 154; // 获取账户余额和日消耗

	public static final int ACTION_GET_ACCOUNT_DATA = 155;// 获取账户数据

	public static final int ACTION_GET_ACCOUNT_WITH_RATIO_DATA = 156;// 获取账户数据

	// Web tracker
	public static final int ACTION_COLLECTION_BRIDGEDATE = 163;
	/**
	 * Ids 163 to 166 share the json/mobile/v1 ProductService path. Ids 164 and 165 are in
	 * S_GZIP_JSON_REQUESTS and 163 and 166 are not. None of the four has a NEW_MODE_APIS entry.
	 */
	public static final int ACTION_COLLECTION_SC_ACTIVATION = 164;
	public static final int ACTION_COLLECTION_SC_ENTER_TOKEN = 165;
	public static final int ACTION_REQUEST_FOR_TRACKER = 166;
	public static final int ACTION_IS_AGENT_INFO = 167;
	public static final int ACTION_IS_KEYWORD_REFRESH = 169;
	/**
	 * Id 170 uses the path logService/info. getAction compares paths with equals, so letter case
	 * matters.
	 */
	public static final int ACTION_LOGIN_INFO = 170;

	/**
	 * Ids 172, 161 and 175 have no API_URLS entry. Ids 171, 173, 174, 176 and 177 each have a
	 * ProductService path and a NEW_MODE_APIS entry.
	 */
	public static final int ACTION_IS_UNIVERSAL_BIND = 171;
	public static final int ACTION_GENERATE_PINYIN = 172;
	public static final int ACTION_UPDATE_APP_INFO = 161;
	public static final int ACTION_GET_CHECKIN_CONTACT = 173;
	public static final int ACTION_UPDATE_CHECKIN_CONTACT = 174;
	public static final int ACTION_CHECKIN = 175;
	public static final int ACTION_GET_MEETINGS = 176;
	public static final int ACTION_REGISTER_MEETING = 177;

	/**
	 * Of ids 200 to 211, only 205, 206, 207 and 208 have API_URLS entries. Id 205 shares
	 * AccountService/updateAccountInfo with ACTION_UPDATE_BUDGET.
	 */
	public static final int ACTION_SET_BUSINESS_BRIDGE_SWITCH = 200;
	public static final int ACTION_DELETE_PASSWORD_BY_ACCOUNT = 201;// 通过账号跟密码删除表
	public static final int ACTION_UPDATE_LIVE_PROMOTION_KEYWORD = 202;
	public static final int ACTION_GEOCODING = 203;
	public static final int ACTION_GET_ACCOUNT_REGION_INFO = 204;
	public static final int ACTION_SET_ACCOUNT_REGION_INFO = 205;
	public static final int ACTION_IS_BRIDGE_USER = 206;
	public static final int ACTION_GET_NEW_MSG_COUNT_BUSINESS_BRIDGE_BATCH = 207;
	public static final int ACTION_MARK_BUSINESSBRIDEGE_READED = 208;
	public static final int ACTION_GET_ACCOUNT_TYPE = 209;
	public static final int ACTION_CHOOSE_BAG = 210;
	public static final int ACTION_ENROLL = 211;

	/**
	 * ACTION_ID END
	 */

	// error codes
	public static final int NET_ERROR = -2;
	/**
	 * Together with NET_ERROR above, these codes run from -2 down to -9 without gaps. The value -1
	 * is not among them; getAction returns -1 when it finds no match.
	 */
	public static final int BUSSINESS_ERROR = -3;
	public static final int USERNAME_OR_PASSWORD_ERROR = -4;
	public static final int LOGIN_ERROR_RELOGIN = -5;
	public static final int SYSTEM_ERROR = -6;
	public static final int BLACKLIST_ERROR = -7;
	public static final int NO_DATA_ERROR = -8;
	public static final int XIAOWEI_ERROR = -9;

	// data source types
	public static final int GET_NET_DATA = 0;
	/**
	 * The values run 0 to 4, then 6 for GET_NET_DATA_ADN_SAVE_T0_DB. No constant in this group is
	 * 5.
	 */
	public static final int GET_LOCAL_OR_NET_DATA = 1;
	public static final int SAVE_LOCAL_DATA = 2;
	public static final int GET_LOCAL_DATA = 3;
	public static final int UPDATE_LOCAL_DATA = 4;
	public static final int GET_NET_DATA_ADN_SAVE_T0_DB = 6;

	/**
	 * This is a list of action ids. ArrayList.contains(Object) boxes an int argument and compares
	 * by equals, so contains(id) works. remove(int), however, picks the index overload and removes
	 * by position. The reference is final but the list contents can still be changed, and contains
	 * scans the list linearly.
	 */
	public static final ArrayList<Integer> S_GZIP_JSON_REQUESTS = new ArrayList<Integer>();
	static {
		// The report ids 2 to 5 are members. ACTION_REPORT_FILE (6) is not; it is in
		// S_FILE_REQUESTS instead.
		S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_ID_GZIP);
		S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_STATE_GZIP);
		S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_STATE);
		S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_FILE_URL);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_NET_ACCOUNTINFO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_TOPN_KEYWORDSDATA);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_TOPN_KEYWORDS_BYID);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS_PRICE);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS_PAUSE_STATE);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS_MATCH_TYPE);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ALL_CAMPAIGN);

		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CAMPAIGN);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_V);
		S_GZIP_JSON_REQUESTS.add(ACTION_ACCOUNT_BUDGET);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_BUDGET);
		S_GZIP_JSON_REQUESTS.add(ACTION_SET_ACCOUNT_REGION_INFO);

		// 专业版提取到这里的接口：
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_BY_GROUPID);
		S_GZIP_JSON_REQUESTS.add(ACTION_MOBILE_NET_PAY);
		S_GZIP_JSON_REQUESTS.add(ACTION_ADD_USER_CARD);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_USER_CARD);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ALLUDER_IDLIST);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_USER_CARDINFO);

		S_GZIP_JSON_REQUESTS.add(ACTION_PAYINFO_STATE_QUERY);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_SITES_BUSINESS_BRIDGE);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_NEW_MSG_COUNT_BUSINESS_BRIDGE);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_NEW_MSG_BUSINESS_BRIDGE);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_OLD_MSG_BUSINESS_BRIDGE);
		S_GZIP_JSON_REQUESTS.add(ACTION_SAVE_SITES_BUSINESS_BRIDGE);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_REMIND_MSG_ORDER_BY_DATE);
		S_GZIP_JSON_REQUESTS
				.add(ACTION_SAVE_BUSINESS_BRIDGE_AFTER_REFRESH);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_REMIND_MSG_COUNT);

		// ao ACITON_ID
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_PACKAGE_AO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_ABSTRACT_AO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_DETAIL_AO);
		S_GZIP_JSON_REQUESTS.add(ACTION_APPLY_ALL_AO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_APPLY_STATUS_AO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_BIZ_EFF_CHECK_STATE_AO);
		S_GZIP_JSON_REQUESTS.add(ACTION_FAST_ADD_KEYWORDS_AO);

		S_GZIP_JSON_REQUESTS.add(ACTION_GENERATE_CORE_WORD);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_DETAIL_NEW);
		S_GZIP_JSON_REQUESTS.add(ACTION_ACTIVATE_KEYWORD);
		S_GZIP_JSON_REQUESTS.add(CAMPAIN_BY_ID);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS);
		S_GZIP_JSON_REQUESTS.add(ACTION_ADD_CORE_WORD);
		S_GZIP_JSON_REQUESTS.add(ACTION_DEL_CORE_WORD);
		S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_KEYWORD);
		S_GZIP_JSON_REQUESTS.add(ACTION_ADD_KEYWORDS);
		S_GZIP_JSON_REQUESTS.add(ACTION_COST_DAYS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GROUP_BY_CAMPAINID);
		S_GZIP_JSON_REQUESTS.add(ACTION_RIGISTER_INFO);
		S_GZIP_JSON_REQUESTS.add(ACTION_RIGISTER_USERID_AFTER_SUCCLOGIN);
		S_GZIP_JSON_REQUESTS.add(ACTION_BATCH_REQUEST);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_MY_ACCOUNT_INFO);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_REPORT);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_PLANS_REPORT);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_PLAN_INFO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORDS_REPORT);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORD_INFO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_REPORT);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_INFO);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_PUSH_MSG_IS_READ);
		S_GZIP_JSON_REQUESTS.add(ACTION_ADD_ADGROUP);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_ADGROUP_PRICE);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_ADGROUP_PAUSE_STATE);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_ADGROUP_NAME);
		S_GZIP_JSON_REQUESTS.add(ACTION_SET_SYNC_STATUS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_SYNC_STATUS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_SUB_STATUS);
		S_GZIP_JSON_REQUESTS.add(ACTION_SET_SUB_STATUS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_DND_STATUS);
		S_GZIP_JSON_REQUESTS.add(ACTION_SET_DND_STATUS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_MESSAGE_DATA);
		S_GZIP_JSON_REQUESTS.add(ACTION_MESSAGE_READ_STATUS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_UNREAD_MESSAGE_COUNT);
		S_GZIP_JSON_REQUESTS.add(ACTION_SUBMIT_UNIONPAY);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_HISTORY_REPORT);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_BY_PLANID);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORD_BY_PLANID);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORD_BY_UNITID);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_CREATIVE_BY_UNITID);

		S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_ADGROUP);
		S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_CAMPAIGN);
		S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_INSIDE_KEYWORD);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_CREATIVES_REPORT);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_SHADOW_CREATIVE_INFO);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_CREATIVE_INFO);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CREATIVES_PAUSE_STATE);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CREATIVE_MODIFIED);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ALL_APPS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_MY_APPS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_UPDATEINFO_FOR_APPS);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_SETTINGS);

		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_DETAIL_AND_SUM);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_DATA);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_WITH_RATIO_DATA);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_OPENED_PRODUCT);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_BATCH_ACCOUNT_SUM_DATA);
		S_GZIP_JSON_REQUESTS
				.add(ACTION_GET_NEW_MSG_COUNT_BUSINESS_BRIDGE_BATCH);
		S_GZIP_JSON_REQUESTS.add(ACTION_COLLECTION_SC_ACTIVATION);
		S_GZIP_JSON_REQUESTS.add(ACTION_COLLECTION_SC_ENTER_TOKEN);

		S_GZIP_JSON_REQUESTS.add(ACTION_LOGIN_INFO);
		S_GZIP_JSON_REQUESTS.add(ACTION_IS_UNIVERSAL_BIND);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_CHECKIN_CONTACT);
		S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CHECKIN_CONTACT);
		S_GZIP_JSON_REQUESTS.add(ACTION_GET_MEETINGS);
		S_GZIP_JSON_REQUESTS.add(ACTION_REGISTER_MEETING);
		S_GZIP_JSON_REQUESTS.add(ACTION_IS_BRIDGE_USER);
		S_GZIP_JSON_REQUESTS.add(ACTION_MARK_BUSINESSBRIDEGE_READED);
	}
	public static final ArrayList<Integer> S_UNGZIP_JSON_REQUESTS = new ArrayList<Integer>();

	// UC POST ACITON_ID
	public static final ArrayList<Integer> S_UC_REQUESTS = new ArrayList<Integer>();
	static {
		// All five ids here are routed to sem/common/LoginService in API_URLS.
		S_UC_REQUESTS.add(ACTION_PRELOGIN);
		S_UC_REQUESTS.add(ACTION_DOLOGIN);
		S_UC_REQUESTS.add(ACTION_DOLOGOUT);

		S_UC_REQUESTS.add(ACTION_SEND_SMS);
		S_UC_REQUESTS.add(ACTION_VERIFY_SMS);
	}

	// FILE ACITON_ID
	public static final ArrayList<Integer> S_FILE_REQUESTS = new ArrayList<Integer>();
	static {
		// Both ids here have empty paths in API_URLS.
		S_FILE_REQUESTS.add(ACTION_REPORT_FILE);
		S_FILE_REQUESTS.add(ACTION_GET_REPORT_CAMPAIGN);
	}

	// cached ACITON_IDs
	public static final ArrayList<Integer> API_CACHE_MAP = new ArrayList<Integer>();
	static {
		// Despite its name, this is a list of action ids, not a map. API_CACHE_KEYS below is
		// indexed by action id: slot 19 (ACTION_SAVE_AND_GET_CAMPAIGN) holds CAMPAIGN_FILE_NAME,
		// and slot 60 (ACTION_SAVE_NEWESTMSGID) holds NEWESTMSGID_FILE_NAME. That array has 68
		// slots, numbered 0 to 67, and most of them hold empty strings. Indexing it with a larger
		// id, such as 75, throws ArrayIndexOutOfBoundsException.
		API_CACHE_MAP.add(ACTION_SAVE_AND_GET_ACCOUNTINFO);
		API_CACHE_MAP.add(ACTION_GET_NET_ACCOUNTINFO);
		API_CACHE_MAP.add(ACTION_SAVE_AND_GET_COST_KEYWORDS_TOPN);
		API_CACHE_MAP.add(ACTION_SAVE_AND_GET_CLICK_KEYWORDS_TOPN);
		API_CACHE_MAP.add(ACTION_SAVE_AND_GET_ACP_KEYWORDS_TOPN);
		API_CACHE_MAP.add(ACTION_UPDATE_KEYWORDS_PRICE);
		API_CACHE_MAP.add(ACTION_UPDATE_KEYWORDS_PAUSE_STATE);
		API_CACHE_MAP.add(ACTION_UPDATE_KEYWORDS_MATCH_TYPE);
		API_CACHE_MAP.add(ACTION_SAVE_AND_GET_CAMPAIGN);
		API_CACHE_MAP.add(ACTION_UPDATE_CAMPAIGN);
		API_CACHE_MAP.add(ACTION_GET_TOPN_KEYWORDSDATA);
		API_CACHE_MAP.add(ACTION_SAVE_NEWESTMSGID);
		API_CACHE_MAP.add(ACTION_SAVE_BBMES);
	}
	public static final ArrayList<Integer> API_MORE_MAP = new ArrayList<Integer>();
	public static final ArrayList<Integer> API_MOREUELINPAGE_MAP = new ArrayList<Integer>();

	// 地域代码 -> 地域名称
	public static final LinkedHashMap<String, String> KEYPOINT_MAP = new LinkedHashMap<String, String>();
	static {
		// The keys are strings, so get with the Integer 1 finds nothing and returns null; use
		// get("1"). LinkedHashMap iterates in insertion order, which matches keywordprovince and
		// keyword_provincecode and ends with "7".
		KEYPOINT_MAP.put("1", "北京");
		KEYPOINT_MAP.put("2", "上海");
		KEYPOINT_MAP.put("3", "天津");
		KEYPOINT_MAP.put("4", "广东");
		KEYPOINT_MAP.put("5", "福建");
		KEYPOINT_MAP.put("8", "海南");
		KEYPOINT_MAP.put("9", "安徽");
		KEYPOINT_MAP.put("10", "贵州");
		KEYPOINT_MAP.put("11", "甘肃");
		KEYPOINT_MAP.put("12", "广西");
		KEYPOINT_MAP.put("13", "河北");
		KEYPOINT_MAP.put("14", "河南");
		KEYPOINT_MAP.put("15", "黑龙江");
		KEYPOINT_MAP.put("16", "湖北");
		KEYPOINT_MAP.put("17", "湖南");
		KEYPOINT_MAP.put("18", "吉林");
		KEYPOINT_MAP.put("19", "江苏");
		KEYPOINT_MAP.put("20", "江西");
		KEYPOINT_MAP.put("21", "辽宁");
		KEYPOINT_MAP.put("22", "内蒙古");
		KEYPOINT_MAP.put("23", "宁夏");
		KEYPOINT_MAP.put("24", "青海");
		KEYPOINT_MAP.put("25", "山东");
		KEYPOINT_MAP.put("26", "山西");
		KEYPOINT_MAP.put("27", "陕西");
		KEYPOINT_MAP.put("28", "四川");
		KEYPOINT_MAP.put("29", "西藏");
		KEYPOINT_MAP.put("30", "新疆");
		KEYPOINT_MAP.put("31", "云南");
		KEYPOINT_MAP.put("32", "浙江");
		KEYPOINT_MAP.put("33", "重庆");
		KEYPOINT_MAP.put("34", "香港");
		KEYPOINT_MAP.put("35", "台湾");
		KEYPOINT_MAP.put("36", "澳门");
		KEYPOINT_MAP.put("37", "其他国家");
		KEYPOINT_MAP.put("7", "日本");
	}

	// Cache filename map ACITON_ID
	public static final String[] API_CACHE_KEYS = new String[] { "", "", "", "", "", "", "", "", "", "", "", FIRST_PAGE_DATA_FILE_NAME,
			FIRST_PAGE_DATA_FILE_NAME, KEYWORDS_TOPN_DATA_FILE_NAME, "", KEYWORDS_TOPN_DATA_FILE_NAME, KEYWORDS_TOPN_DATA_FILE_NAME, "", "", CAMPAIGN_FILE_NAME,
			CAMPAIGN_FILE_NAME, "", "", "", "", "", "", KEYWORDS_TOPN_DATA_FILE_NAME, KEYWORDS_TOPN_DATA_FILE_NAME, KEYWORDS_TOPN_DATA_FILE_NAME,
			KEYWORDS_TOPN_DATA_FILE_NAME, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", NEWESTMSGID_FILE_NAME, "", "", "", "", "", "", "" };

	/**
	 * HashMap has no defined iteration order, so where several ids share one path, getAction's
	 * reverse lookup may return any of them. Paths have no leading slash; getAction strips the
	 * /json/sms/v2/ prefix and compares the rest with equals. The field is public and non-final,
	 * so replacing the map also changes what getAction searches.
	 */
	public static Map<Integer, String> API_URLS = new HashMap<Integer, String>();
	static {
		API_URLS.put(ACTION_PRELOGIN, "sem/common/LoginService");
		API_URLS.put(ACTION_DOLOGIN, "sem/common/LoginService");
		API_URLS.put(ACTION_REPORT_ID_GZIP,
				"ReportService/getProfessionalReportId");
		API_URLS.put(ACTION_REPORT_STATE_GZIP,
				"ReportService/getReportState");
		API_URLS.put(ACTION_REPORT_STATE,
				"ReportService/getReportState");
		API_URLS.put(ACTION_REPORT_FILE_URL,
				"ReportService/getReportFileUrl");
		API_URLS.put(ACTION_REPORT_FILE, "");
		API_URLS.put(ACTION_ACCOUNT_BUDGET,
				"AccountService/getAccountInfo");
		API_URLS.put(ACTION_UPDATE_BUDGET,
				"AccountService/updateAccountInfo");
		// This is the same path as ACTION_UPDATE_BUDGET, so a lookup by path alone cannot tell ids
		// 8 and 205 apart.
		API_URLS.put(ACTION_SET_ACCOUNT_REGION_INFO, // 设置账户地域投放信息
				"AccountService/updateAccountInfo");
		API_URLS.put(ACTION_GET_NET_ACCOUNTINFO,
				"AccountService/getAccountInfo");
		API_URLS.put(ACTION_GET_V, "MobileService/getV");
		API_URLS.put(ACTION_SAVE_AND_GET_ACCOUNTINFO, "");
		API_URLS.put(ACTION_GET_LOCAL_ACCOUNTINFO, "");

		API_URLS.put(ACTION_GET_TOPN_KEYWORDSDATA,
				"AccountService/gettopNKeywordsData");
		API_URLS.put(ACTION_GET_TOPN_KEYWORDS_BYID,
				"KeywordService/getKeywordByKeywordId");
		API_URLS.put(ACTION_SAVE_AND_GET_COST_KEYWORDS_TOPN, "");
		// KeywordService/updateKeyword is shared by ids 16, 29, 30 and 58.
		API_URLS.put(ACTION_UPDATE_KEYWORDS_PRICE,
				"KeywordService/updateKeyword");
		API_URLS.put(ACTION_GET_ALL_CAMPAIGN,
				"CampaignService/getAllCampaign");
		API_URLS.put(ACTION_GET_REPORT_CAMPAIGN, "");
		API_URLS.put(ACTION_SAVE_AND_GET_CAMPAIGN, "");
		API_URLS.put(ACTION_UPDATE_CAMPAIGN, "CampaignService/updateCampaign");

		API_URLS.put(ACTION_GET_ADGROUP_BY_GROUPID,
				"AdgroupService/getAdgroupByAdgroupId");
		API_URLS.put(ACTION_MOBILE_NET_PAY, "MobileService/addMobileNetpay");
		API_URLS.put(ACTION_ADD_USER_CARD, "MobileService/addUserCard");
		API_URLS.put(ACTION_UPDATE_USER_CARD,
				"MobileService/updateUserCard");
		API_URLS.put(ACTION_GET_ALLUDER_IDLIST,
				"MobileService/getAllUserIDList");
		API_URLS.put(ACTION_GET_USER_CARDINFO,
				"MobileService/getUserCardInfo");
		API_URLS.put(ACTION_SAVE_AND_GET_CLICK_KEYWORDS_TOPN, "");
		API_URLS.put(ACTION_SAVE_AND_GET_ACP_KEYWORDS_TOPN, "");
		API_URLS.put(ACTION_UPDATE_KEYWORDS_PAUSE_STATE,
				"KeywordService/updateKeyword");
		API_URLS.put(ACTION_UPDATE_KEYWORDS_MATCH_TYPE,
				"KeywordService/updateKeyword");
		API_URLS.put(ACTION_PAYINFO_STATE_QUERY,
				"MobileService/getOrderPaymentStatus");

		API_URLS.put(ACTION_DOLOGOUT, "sem/common/LoginService");
		API_URLS.put(ACTION_GET_SITES_BUSINESS_BRIDGE,
				"BridgeUserService/allSiteList");
		API_URLS.put(ACTION_GET_NEW_MSG_COUNT_BUSINESS_BRIDGE,
				"BridgeMsgService/getNewMsgCnt");
		API_URLS.put(ACTION_GET_NEW_MSG_COUNT_BUSINESS_BRIDGE_BATCH,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_IS_BRIDGE_USER, "BridgeUserService/isBrgUser");
		// Many ids use json/mobile/v1/ProductService/api. When getAction gets this path under the
		// /json/sms/v2/ prefix, its first step matches one of these ids and its service/method
		// step is skipped.
		API_URLS.put(ACTION_GET_NEW_MSG_BUSINESS_BRIDGE,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_OLD_MSG_BUSINESS_BRIDGE,
				"BridgeMsgService/getOldMsg");
		API_URLS.put(ACTION_SAVE_SITES_BUSINESS_BRIDGE, "");
		API_URLS.put(ACTION_SAVE_BUSINESS_BRIDGE_AFTER_REFRESH, "");
		API_URLS.put(ACTION_SAVE_MSG_STAT_BUSINESS_BRIDGE, "");
		API_URLS.put(ACTION_GET_REMIND_MSG_ORDER_BY_DATE,
				"MobileService/getRemindMsgOrderbyDate");
		API_URLS.put(ACTION_GET_REMIND_MSG_COUNT,
				"MobileService/getRemindMsgCount");
		API_URLS.put(ACTION_SAVE_OR_UPDATE_ACCOUNT_MSG, "");

		// The json/ao/v1/ProductService/api path is shared by ids 43 to 48, 54, 55, 59 and 61.
		API_URLS.put(ACTION_GET_AO_PACKAGE_AO,
				"json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_GET_AO_ABSTRACT_AO,
				"json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_GET_AO_DETAIL_AO, "json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_APPLY_ALL_AO, "json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_GET_APPLY_STATUS_AO,
				"json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_GET_BIZ_EFF_CHECK_STATE_AO,
				"json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_FAST_ADD_KEYWORDS_AO,
				"AOService/fastAddKeywords");

		API_URLS.put(ACTION_GET_APPLY_TOTAL_REAULT_AO, "");

		API_URLS.put(ACTION_SAVE_MSG_Phone_STAT_BUSINESS_BRIDGE, "");
		API_URLS.put(ACTION_UPDATE_MSG_STATE, "");

		API_URLS.put(ACTION_GENERATE_CORE_WORD,
				"json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_GET_AO_DETAIL_NEW,
				"json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_ACTIVATE_KEYWORD,
				"KeywordService/activateKeyword");
		API_URLS.put(CAMPAIN_BY_ID,
				"CampaignService/getCampaignByCampaignId");
		API_URLS.put(ACTION_UPDATE_KEYWORDS, "KeywordService/updateKeyword");// 关键词整状设置
		API_URLS.put(ACTION_ADD_CORE_WORD, "json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_SAVE_NEWESTMSGID, "");
		API_URLS.put(ACTION_DEL_CORE_WORD, "json/ao/v1/ProductService/api");
		API_URLS.put(ACTION_SEARCH_KEYWORD,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_SAVE_BBMES, "");
		API_URLS.put(ACTION_ADD_KEYWORDS, "KeywordService/addKeyword");
		API_URLS.put(ACTION_COST_DAYS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_AO, "json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_GROUP_BY_CAMPAINID,
				"AdgroupService/getAdgroupByCampaignId");
		API_URLS.put(ACTION_RIGISTER_INFO,
				"TrackService/registerInfo");
		API_URLS.put(ACTION_RIGISTER_USERID_AFTER_SUCCLOGIN,
				"TrackService/registerUseridAfterSuccessLogin");
		API_URLS.put(ACTION_BATCH_REQUEST,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_MY_ACCOUNT_INFO,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_CREDIT, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_ACTIVITIES,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_GET_ACCOUNT_REPORT,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_PLANS_REPORT,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_PLAN_INFO,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_KEYWORDS_REPORT,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_KEYWORD_INFO,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_ADGROUP_REPORT,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_GET_PUSH_MSG_IS_READ,
				"messagePollService/getReadStatus");
		API_URLS.put(ACTION_ADD_ADGROUP, "AdgroupService/addAdgroup");
		API_URLS.put(ACTION_GET_ADGROUP_INFO,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_UPDATE_ADGROUP_PAUSE_STATE,
				"AdgroupService/updateAdgroup");
		API_URLS.put(ACTION_UPDATE_ADGROUP_PRICE,
				"AdgroupService/updateAdgroup");
		API_URLS.put(ACTION_UPDATE_ADGROUP_NAME,
				"AdgroupService/updateAdgroup");
		API_URLS.put(ACTION_SET_SYNC_STATUS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_SYNC_STATUS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_SUB_STATUS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_SET_SUB_STATUS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_DND_STATUS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_SET_DND_STATUS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_MESSAGE_DATA,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_MESSAGE_READ_STATUS,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_UNREAD_MESSAGE_COUNT,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_SUBMIT_UNIONPAY,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_HISTORY_REPORT,
				"ReportService/getRealTimeData");

		API_URLS.put(ACTION_GET_ADGROUP_BY_PLANID,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_KEYWORD_BY_PLANID,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_KEYWORD_BY_UNITID,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_CREATIVE_BY_UNITID,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_SEARCH_ADGROUP,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_SEARCH_CAMPAIGN,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_SEARCH_INSIDE_KEYWORD,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_GET_CREATIVES_REPORT,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_SHADOW_CREATIVE_INFO,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_CREATIVE_INFO,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_SEND_SMS, "sem/common/LoginService");
		API_URLS.put(ACTION_VERIFY_SMS, "sem/common/LoginService");
		API_URLS.put(ACTION_UPDATE_CREATIVES_PAUSE_STATE,
				"CreativeService/updateCreative");
		API_URLS.put(ACTION_UPDATE_CREATIVE_MODIFIED,
				"CreativeService/updateCreative");

		API_URLS.put(ACTION_SAVE_ACCOUNT_BY_USERNAME, "");
		API_URLS.put(ACTION_UPDATE_ACCOUNT_BY_USERNAME, "");

		API_URLS.put(ACTION_DELETE_ACCOUNT_BY_USERNAME, "");
		API_URLS.put(ACTION_SELECT_ACCOUNT_BY_USERNAME, "");

		API_URLS.put(ACTION_GET_ALL_APPS, "json/mobile/v1/ProductService/api");
		// This is a second put for this id. HashMap.put replaces the earlier value, and both
		// values are empty, so the table is unchanged.
		API_URLS.put(ACTION_SAVE_NEWESTMSGID, "");
		API_URLS.put(ACTION_GET_MESSAGE_BY_IDS, "");
		API_URLS.put(ACTION_GET_MESSAGE_BY_ID, "");
		API_URLS.put(ACTION_GET_MIN_MESSAGE_ID, "");
		API_URLS.put(ACTION_GET_PAGE_MESSAGE, "");

		API_URLS.put(ACTION_GET_MY_APPS, "json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_UPDATEINFO_FOR_APPS,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_GET_SETTINGS, "ConfigureService/getSettings");

		API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_SAVE, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_DELETE, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UPDATE, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OVER_DELETE, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OPPSITEID, "");
		API_URLS.put(ACTION_GET_ALL_CHAT_MESSAGE, "");
		API_URLS.put(ACTION_UPDATE_MESSAGE_STATUS, "");
		API_URLS.put(ACTION_UPDATE_MESSAGE, "");
		API_URLS.put(ACTION_UPDATE_UNSUCCESS_MESSAGE_STATUS, "");
		API_URLS.put(ACTION_INSERT_MESSAGE, "");

		API_URLS.put(ACTION_GET_VISITOR_BY_ID, "");
		API_URLS.put(ACTION_UPDATE_VISITOR, "");
		API_URLS.put(ACTION_SET_ALL_VISITOR_OFFLINE, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UNREAD_COUNT, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_VISITOR_SAVE, "");
		API_URLS.put(ACTION_BUSINESS_BRIDGE_VISITOR_UPDATE, "");

		API_URLS.put(ACTION_GET_ACCOUNT_DETAIL_AND_SUM,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_ACCOUNT_DATA,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_ACCOUNT_WITH_RATIO_DATA,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_GET_OPENED_PRODUCT,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_GET_BATCH_ACCOUNT_SUM_DATA,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_COLLECTION_BRIDGEDATE,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_COLLECTION_SC_ACTIVATION,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_COLLECTION_SC_ENTER_TOKEN,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_REQUEST_FOR_TRACKER,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_IS_AGENT_INFO, "json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_IS_KEYWORD_REFRESH,
				"json/mobile/v1/ProductService/api");
		// This path starts with a lower-case service name. The equals comparison in getAction
		// requires this exact case.
		API_URLS.put(ACTION_LOGIN_INFO, "logService/info");

		API_URLS.put(ACTION_IS_UNIVERSAL_BIND,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_CHECKIN_CONTACT,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_UPDATE_CHECKIN_CONTACT,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_GET_MEETINGS,
				"json/mobile/v1/ProductService/api");
		API_URLS.put(ACTION_REGISTER_MEETING,
				"json/mobile/v1/ProductService/api");

		API_URLS.put(ACTION_MARK_BUSINESSBRIDEGE_READED,
				"BridgeMsgService/markReaded");
	}

	// sql
	public static final String DBNAME_NEW = "mobile-fc-new.db";
	/**
	 * These are three distinct database file names.
	 */
	public static final String DBNAME_NEW_ACCOUNT = "mobile-fc-account.db";
	public static final String DBNAME = "mobile-fc.db";
	public static final int MAX_MSG_SIZE = 4096;
	/**
	 * This field is private and reached only through the two static synchronized methods below.
	 * Both lock the Constants class object, so a write is visible to a later read on another
	 * thread.
	 */
	private static int conversionMesCount = 0;// 当前用户的聊天记录数目

	/**
	 * This method overwrites the count. A read followed by a write built from the getter and
	 * setter is not atomic as a whole, even though each call is.
	 */
	public static synchronized void setConversionMesCount(int conversionMesCount) {
		Constants.conversionMesCount = conversionMesCount;
	}

	public static synchronized int getConversionMesCount() {
		return conversionMesCount;
	}

	/************************** New Mode APIS ******************/
	public static Map<Integer, ServiceMethod> NEW_MODE_APIS = new HashMap<Integer, ServiceMethod>();
	static {
		// Each entry maps an action id to a service/method name pair. Every id here also has a
		// ProductService/api path in API_URLS: json/ao/v1 for the NikonAPI2DR entries and
		// json/mobile/v1 for the rest. Two pairs repeat: NikonAPI2DR.getAoDetail (ids 45 and 55)
		// and BatchAPI.getBatchResult (ids 71, 158 and 207).
		NEW_MODE_APIS.put(Constants.ACTION_GET_AO_PACKAGE_AO,
				new ServiceMethod("NikonAPI2DR", "getAoPackageStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_AO_ABSTRACT_AO,
				new ServiceMethod("NikonAPI2DR", "getAoAbstract"));
		NEW_MODE_APIS.put(Constants.ACTION_APPLY_ALL_AO,
				new ServiceMethod("NikonAPI2DR", "applyAll"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_AO_DETAIL_AO,
				new ServiceMethod("NikonAPI2DR", "getAoDetail"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_BIZ_EFF_CHECK_STATE_AO,
				new ServiceMethod("NikonAPI2DR", "getBizEffCheckState"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_APPLY_STATUS_AO,
				new ServiceMethod("NikonAPI2DR", "getApplyStatus"));

		NEW_MODE_APIS.put(Constants.ACTION_SEARCH_KEYWORD,
				new ServiceMethod("KeywordSearchAPI", "getSearchKeyword"));
		NEW_MODE_APIS.put(Constants.ACTION_COST_DAYS,
				new ServiceMethod("AccountAPI", "getEstimateConsumeDays"));
		NEW_MODE_APIS.put(Constants.ACTION_AO, new ServiceMethod(
				"FrontPageAPI", "getAOPackages"));

		// 魔术盒
		NEW_MODE_APIS.put(Constants.ACTION_GENERATE_CORE_WORD,
				new ServiceMethod("NikonAPI2DR", "generateCoreWord"));
		// This is the same pair as ACTION_GET_AO_DETAIL_AO above. Looking up this pair returns
		// whichever of ids 45 and 55 the iteration reaches first.
		NEW_MODE_APIS.put(Constants.ACTION_GET_AO_DETAIL_NEW,
				new ServiceMethod("NikonAPI2DR", "getAoDetail"));
		NEW_MODE_APIS.put(Constants.ACTION_ADD_CORE_WORD,
				new ServiceMethod("NikonAPI2DR", "addCoreWord"));
		NEW_MODE_APIS.put(Constants.ACTION_DEL_CORE_WORD,
				new ServiceMethod("NikonAPI2DR", "deleteCoreWord"));

		// 公用接口
		NEW_MODE_APIS.put(Constants.ACTION_BATCH_REQUEST, new ServiceMethod(
				"BatchAPI", "getBatchResult"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_MY_ACCOUNT_INFO,
				new ServiceMethod("AccountAPI", "getAccount"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_CREDIT, new ServiceMethod(
				"CreditAPI", "getCredit"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_ACTIVITIES,
				new ServiceMethod("CreditAPI", "getActivities"));

		// report product
		NEW_MODE_APIS.put(Constants.ACTION_GET_ACCOUNT_REPORT,
				new ServiceMethod("AccountAPI", "getAccountFunds"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_PLANS_REPORT,
				new ServiceMethod("ReportV3API", "getPlans"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_PLAN_INFO,
				new ServiceMethod("ReportV3API", "getPlanById"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_KEYWORDS_REPORT,
				new ServiceMethod("ReportV3API", "getKeywords"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_KEYWORD_INFO,
				new ServiceMethod("ReportV3API", "getKeywordById"));
		// Unit lookups use getUnitById for id 84 and getUnits for id 80. Both share one path, so
		// only the method names separate them.
		NEW_MODE_APIS.put(Constants.ACTION_GET_ADGROUP_INFO,
				new ServiceMethod("ReportV3API", "getUnitById"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_ADGROUP_REPORT,
				new ServiceMethod("ReportV3API", "getUnits"));

		// msg
		NEW_MODE_APIS.put(Constants.ACTION_SET_SYNC_STATUS,
				new ServiceMethod("MessageAPI", "modSyncStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_SYNC_STATUS,
				new ServiceMethod("MessageAPI", "getSyncStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_SUB_STATUS,
				new ServiceMethod("MessageAPI", "getSubStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_SET_SUB_STATUS,
				new ServiceMethod("MessageAPI", "modSubStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_DND_STATUS,
				new ServiceMethod("MessageAPI", "getDNDStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_SET_DND_STATUS,
				new ServiceMethod("MessageAPI", "modDNDStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_MESSAGE_DATA,
				new ServiceMethod("MessageAPI", "getMessages"));
		NEW_MODE_APIS.put(Constants.ACTION_MESSAGE_READ_STATUS,
				new ServiceMethod("MessageAPI", "syncReadStatus"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_UNREAD_MESSAGE_COUNT,
				new ServiceMethod("MessageAPI", "getMessagesCount"));
		// 微支付
		NEW_MODE_APIS.put(Constants.ACTION_SUBMIT_UNIONPAY,
				new ServiceMethod("UnionPayAPI", "submitUnionpay"));

		// 无线届面
		NEW_MODE_APIS.put(Constants.ACTION_GET_ADGROUP_BY_PLANID,
				new ServiceMethod("SearchServiceAPI", "getUnitsByPlan"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_KEYWORD_BY_PLANID,
				new ServiceMethod("SearchServiceAPI", "getKeywordsByPlan"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_KEYWORD_BY_UNITID,
				new ServiceMethod("SearchServiceAPI", "getKeywordsByUnit"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_CREATIVE_BY_UNITID,
				new ServiceMethod("SearchServiceAPI", "getCreativeByUnitId"));

		// 推广组、推广
		NEW_MODE_APIS.put(Constants.ACTION_SEARCH_ADGROUP,
				new ServiceMethod("SearchServiceAPI", "getAdgroupBySearch"));
		NEW_MODE_APIS.put(Constants.ACTION_SEARCH_CAMPAIGN,
				new ServiceMethod("SearchServiceAPI", "getCampaignBySearch"));
		NEW_MODE_APIS.put(Constants.ACTION_SEARCH_INSIDE_KEYWORD,
				new ServiceMethod("SearchServiceAPI", "getKeywordBySearch"));

		// 创意查询
		NEW_MODE_APIS.put(Constants.ACTION_GET_CREATIVES_REPORT,
				new ServiceMethod("ReportV3API", "getAllCreatives"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_SHADOW_CREATIVE_INFO,
				new ServiceMethod("ReportV3API",
						"getShadowCreativeByCreativeId"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_CREATIVE_INFO,
				new ServiceMethod("ReportV3API", "getCreativeByCreativeId"));

		// app manage
		NEW_MODE_APIS.put(Constants.ACTION_GET_MY_APPS, new ServiceMethod(
				"AppManageService", "getMyApps"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_UPDATEINFO_FOR_APPS,
				new ServiceMethod("AppManageService", "getUpdateInfoForApps"));

		// 账户报表概览
		NEW_MODE_APIS.put(Constants.ACTION_GET_ACCOUNT_DETAIL_AND_SUM,
				new ServiceMethod("DataCenterAPI", "getAccountDetailAndSum"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_ACCOUNT_DATA,
				new ServiceMethod("DataCenterAPI", "getAccountData"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_ACCOUNT_WITH_RATIO_DATA,
				new ServiceMethod("DataCenterAPI", "getAccountWithRatioData"));
		NEW_MODE_APIS.put(Constants.ACTION_GET_OPENED_PRODUCT,
				new ServiceMethod("AuthAPI", "getOpenedProduct"));

		// This is the second of three ids mapped to BatchAPI.getBatchResult, alongside 71 and 207.
		// A reverse lookup by this pair returns whichever the HashMap iteration reaches first.
		NEW_MODE_APIS.put(Constants.ACTION_GET_BATCH_ACCOUNT_SUM_DATA,
				new ServiceMethod("BatchAPI", "getBatchResult"));

		NEW_MODE_APIS.put(Constants.ACTION_GET_NEW_MSG_COUNT_BUSINESS_BRIDGE_BATCH,
				new ServiceMethod("BatchAPI", "getBatchResult"));

		// UserCenterAPI.isClientOfAgentAndGetAgentInfo is used by id 167 alone.
		NEW_MODE_APIS.put(Constants.ACTION_IS_AGENT_INFO, new ServiceMethod(
				"UserCenterAPI", "isClientOfAgentAndGetAgentInfo"));
		
		// Id 169 maps to getKeywordByIdWithReportRequest, a different method from the
		// getKeywordById used by id 79. The service/method step of getAction can therefore tell
		// the two apart.
		NEW_MODE_APIS.put(Constants.ACTION_IS_KEYWORD_REFRESH, new ServiceMethod(
				"ReportV3API", "getKeywordByIdWithReportRequest"));
		
		NEW_MODE_APIS.put(Constants.ACTION_IS_UNIVERSAL_BIND,
				new ServiceMethod("AccountAPI", "isUniversalBind"));
		
		//获得账户开户信息
		NEW_MODE_APIS.put(Constants.ACTION_GET_CHECKIN_CONTACT,
				new ServiceMethod("ActivityService", "getContacts"));
		
		//更新 开户联系信息
		NEW_MODE_APIS.put(Constants.ACTION_UPDATE_CHECKIN_CONTACT,
				new ServiceMethod("ActivityService", "updateContacts"));
		
		NEW_MODE_APIS.put(Constants.ACTION_GET_MEETINGS,
				new ServiceMethod("MeetingService", "getMeetings"));
		
		NEW_MODE_APIS.put(Constants.ACTION_REGISTER_MEETING,
				new ServiceMethod("MeetingService", "register"));
	};

	/**
	 * getAction maps a request back to its action id in two steps and returns -1 if neither step
	 * finds one. Step one looks up the path in API_URLS; step two runs only if step one found
	 * nothing and both classtype and method are non-null, matching them against NEW_MODE_APIS.
	 * Example: serveice null, classtype ReportV3API, method getPlans skips step one and returns
	 * 76.
	 */
	public static int getAction(String serveice, String classtype, String method) {
		// look up by URL path first, then by service and method
		int searchedAction = -1;
		// The prefix test guards the substring call: a null or unprefixed serveice skips this
		// step. Example: /json/sms/v2/AccountService/getAccountInfo leaves
		// AccountService/getAccountInfo, which ids 7 and 9 both map to, so the result depends on
		// HashMap iteration order.
		if ( serveice != null &&  serveice.startsWith("/json/sms/v2/")) {
			String searchServicesMethod = serveice.substring("/json/sms/v2/".length());
			Set<Integer> keys = API_URLS.keySet();
			for (Integer key : keys) {
				// equals is called on the stored path, so an API_URLS value must be non-null;
				// every value put above is a string literal. The first match ends the loop.
				if(API_URLS.get(key).equals(searchServicesMethod)){
					searchedAction = key;
					break;
				}
			}
		} 
		// A path match in step one is final, so classtype and method are not checked against it,
		// even if they name a different pair.
		if (searchedAction == -1 && classtype != null && method != null) {
			Set<Integer> keys = NEW_MODE_APIS.keySet();
			for (Integer key : keys) {
				ServiceMethod sm = NEW_MODE_APIS.get(key);
				// Both names are compared by string equality, since ServiceMethod has no equals of
				// its own. A null service or method stored in the map would make this call throw.
				if (sm.getService().equals(classtype)
						&& sm.getMethod().equals(method)) {
					searchedAction = key.intValue();
					break;
				}
			}
		}

		return searchedAction;
	}

	/**
	 * This class holds two names in private fields with no setters, so an instance does not change
	 * after construction. It overrides neither equals nor hashCode, so two instances with the same
	 * names are not equal; compare them through the getters instead.
	 */
	public static class ServiceMethod {
		private String service;
		private String method;

		/**
		 * The constructor stores both arguments as given, without null checks.
		 */
		public ServiceMethod(String service, String method) {
			this.service = service;
			this.method = method;
		}

		public String getService() {
			return this.service;
		}

		public String getMethod() {
			return this.method;
		}
	}

	/******************* Built in Object BaseList ******************/
	public static BaseList mQualifiedWordList_205 = null;
	/**
	 * These slots are shared by the whole process and stay null until assigned.
	 * clearBaseListObject resets all twelve: the eleven lists plus mPlanKeywords_202.
	 */
	public static BaseList mQualifiedWordList_110 = null;
	public static BaseList mQualifiedWordList_112 = null;
	public static BaseList mQualifiedWordList_113 = null;
	public static BaseList mQualifiedWordList_115 = null;
	public static BaseList mQualifiedWordList_114 = null;
	public static BaseList mQualifiedWordList_105 = null;
	public static BaseList mQualifiedWordList_204 = null;
	public static BaseList mQualifiedWordList_203 = null;
	public static BaseList mQualifiedWordList_111 = null;
	public static BaseList mQualifiedWordList_116 = null;
	public static PlanKeywords mPlanKeywords_202 = null;
	/**
	 * decrtype starts empty, and clearBaseListObject does not reset it.
	 */
	public static String decrtype = "";

	/**
	 * This method sets each of the twelve slots above to null. The null tests do not change the
	 * outcome, since every slot ends null either way. The method is not synchronized, so an
	 * assignment on another thread during the call can leave that slot non-null afterwards.
	 */
	public static void clearBaseListObject() {
		if (mQualifiedWordList_205 != null) {
			mQualifiedWordList_205 = null;
		}
		if (mQualifiedWordList_110 != null) {
			mQualifiedWordList_110 = null;
		}
		if (mQualifiedWordList_112 != null) {
			mQualifiedWordList_112 = null;
		}
		if (mQualifiedWordList_113 != null) {
			mQualifiedWordList_113 = null;
		}
		if (mQualifiedWordList_115 != null) {
			mQualifiedWordList_115 = null;
		}
		if (mQualifiedWordList_114 != null) {
			mQualifiedWordList_114 = null;
		}
		if (mQualifiedWordList_105 != null) {
			mQualifiedWordList_105 = null;
		}
		if (mQualifiedWordList_204 != null) {
			mQualifiedWordList_204 = null;
		}
		if (mQualifiedWordList_203 != null) {
			mQualifiedWordList_203 = null;
		}
		if (mQualifiedWordList_111 != null) {
			mQualifiedWordList_111 = null;
		}

		if (mQualifiedWordList_116 != null) {
			mQualifiedWordList_116 = null;
		}

		if (mPlanKeywords_202 != null) {
			mPlanKeywords_202 = null;
		}
	}

	/**
	 * This action string is package-qualified, unlike the plain names such as account_action
	 * above.
	 */
	public static final String INTENT_ACTION_BACK_TO_OPT1 = "com.baidu.melvilix.back_to_opt1";

	/**
	 * These are three distinct key strings. KEY_DATALOADER's value is spelled fromeDataLoader, and
	 * lookups must use that exact text.
	 */
	public static final String KEY_DATALOADER = "fromeDataLoader";
	public static final String KEY_DATALOADER_MASK = "dataLoaderMask";
	public static final String KEY_DATALOADER_KEY = "dataLoaderKey";

	/**
	 * The day-count options are stored as the strings "0", "5", "14" and "30". Compare them with
	 * equals, or convert them with Integer.parseInt to use them as numbers.
	 */
	public static final String APP_UNLAUNCH_DAYS_TYPE_NO = "0";
	public static final String APP_UNLAUNCH_DAYS_TYPE_FIVE = "5";
	public static final String APP_UNLAUNCH_DAYS_TYPE_FOURTEEN = "14";
	public static final String APP_UNLAUNCH_DAYS_TYPE_THIRTY = "30";

	public static final String BUSINESS_BRIDGE_APP_SECRET = "BUSINESS_BRIDGE_APP_SECRET_PLACEHOLDER";
	public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAsD6ofIw1q6vVPwnmOL7UtrNDFoYNFFoFCIHXsXWMWuh8Pj6iWIAEmseoi34wgkeRx8z/zmp6GjF8vpR59PcUZnryuN0TWY2KiequBpiQuA5ak1tLzr4YY+8rzUSFIZtSWf3HnO4ZT1wDe3QGCc6MZ+TlQvkgvupjLdT0snLBAQIDAQAB";
	public static final int BUSINESS_BRIDGE_APP_ID = 10029;
}
