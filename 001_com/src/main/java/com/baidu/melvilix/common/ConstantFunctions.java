/*
 * Static helpers for an Android app. They turn server status codes into toast messages or strings,
 * check bid and budget input, round numbers, measure and cut text where wide characters count
 * double, reformat time strings, scale sizes to the screen, and keep two encrypted preference
 * values. The error and input-check helpers all report through setToastMessage, which does nothing
 * when the context is null and swallows any toast failure. The dialog builders read and write
 * flags on DataManager, start other activities, and share the static isAdviceDialogShowing flag,
 * which allows only one advice-reply dialog at a time. Each save/get pair has to use the same
 * preference file, key and cipher argument, or the value cannot be read back.
 */
package com.baidu.melvilix.common;

import com.baidu.commonlib.melvilix.DataManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.melvilix.mobile.ui.PayWithoutPermissionView;
import com.baidu.umbrella.ui.activity.UnionPayEntranceView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.umbrella.dialog.UmbrellaDialogOnCloseListener;
import com.baidu.umbrella.dialog.UmbrellaDialogParameter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every member is static except isFileExists, so that method is the only one that needs an
 * instance.
 */
public class ConstantFunctions {
	
	/**
	 * Log tag that createMessageDialog passes to LogUtil.I.
	 */
	private static final String TAG = "ConstantFunctions";
	
	/**
	 * A null parameter set and one with size 0 give the same answer, so callers can test for an
	 * empty request in one call without a separate null check.
	 */
	public static boolean isBundleEmpty(MelvilixParameters bundle) {
        return bundle == null || bundle.size() == 0;
    }
	
	/**
	 * Rounds to two decimal places, with a tie rounding away from zero: 2.675 becomes 2.68 and
	 * -2.675 becomes -2.68. The result is a double again, so 2.5 stays 2.5 and is not padded to
	 * 2.50.
	 */
	public static double getDouble(double b) {
		// The BigDecimal holds the shortest decimal form of b, so a decimal half rounds up.
		BigDecimal bd = BigDecimal.valueOf(b);
		return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

	}

	public static float getFloat(float b) {
		// The float is first turned into its shortest decimal text, so that text is what gets
		// rounded rather than the float's exact binary value. For example, 1.005f gives the text
		// "1.005", which rounds to 1.01. Building the BigDecimal straight from the float would
		// start from the binary value, which can sit just below the half.
		BigDecimal bd = new BigDecimal(String.valueOf(b));
		return bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	/**
	 * Shows a short toast. A null context shows nothing, and an exception from makeText or show,
	 * such as a call from a thread with no Looper, is printed and dropped rather than passed to
	 * the caller.
	 */
	public static void setToastMessage(Context context, String string) {
		if (context != null) {
			try {
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Takes a string resource id instead of text. It has the same null-context and exception
	 * handling, so a bad id is also swallowed after its stack trace is printed.
	 */
	public static void setToastMessage(Context context, int string) {
		if (context != null) {
			try {
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Picks one toast message for a server status code. Most codes map to a string resource named
	 * after the code, some codes share one message, and the codes in the first group show nothing
	 * at all. Any code that is not listed gets the generic system error text with "#" and the code
	 * appended. A null context makes the whole call do nothing.
	 */
	public static void appBaseErrorCode(Context context, int action, int statusCode) {
		if(context != null) {
			// Only the branches that append "#" and the code use this buffer; the other branches
			// pass a resource string straight to setToastMessage.
			StringBuffer tostString = new StringBuffer();
			switch (statusCode) 
	    	{
				// these codes are handled silently
				case -8:
				case 9032:
				case 901915:
				case 901916:
				case 901917:
				case 901919:
				case 901920:
				case 901921:
				case 901924:
				case 901930:
				case 901931:
				case 901932:
				case 901935:
				case 901936:
					break;
	    		// -5 and -4 show their messages without the numeric code, unlike -3 below.
	    		case -5:
	    			setToastMessage(context, context.getString(R.string.login_errror_relogin));		
	    			break;
	    		case -4:
	    			setToastMessage(context, context.getString(R.string.username_or_password_error));
	    			break;
	    		case -3:
	    			// For -3 the toast is the data_error text followed by "#-3", the same
	    			// "text#code" form the default branch uses.
	    			tostString.append(context.getString(R.string.data_error));
	    			tostString.append("#");
	    			tostString.append(statusCode);
	    			setToastMessage(context, tostString.toString());
	    			break;
	    		case -2:
	    			setToastMessage(context, context.getString(R.string.net_error));
	    			break;
	    		//余额操作异常
	    		case 8002: 
	    			setToastMessage(context, context.getString(R.string.errorcode_8002));
	    			break;
	    		// These five codes, like 908999 further down, take the generic system error text
	    		// with the code appended. For example, 8601 gives the system_errror text plus
	    		// "#8601", so they read exactly like an unlisted code.
	    		case 8416:
	    		case 8417:	
	    		case 8418:
	    		case 8419:
	    		case 8601:
	    			tostString.append(context.getString(R.string.system_errror));
	    			tostString.append("#");
	    			tostString.append(statusCode);
	    			setToastMessage(context, tostString.toString());
	    			break;
	    		//promo
	    		case 8904://尊敬的客户：您的请求频率过快，请稍后重试，谢谢！
	    			setToastMessage(context, context.getString(R.string.live_promotion_request_too_many_error));
	    			break;
	    		// Six unrelated codes share the single no-permission message.
	    		case 9012:	
	    		case 90122:	
	    		case 90123:
	    		case 901431:
	    		case 901461:
	    		case 901681:
	    			setToastMessage(context, context.getString(R.string.err_no_permission));
	    			break;
	    		//9013: 3个细分错误码
	    		case 9013:
	    		// The three seven-digit sub-codes show the same message as 9013 itself.
	    		case 9013001:
	    		case 9013002:
	    		case 9013003:
	    			setToastMessage(context, context.getString(R.string.errorcode_9013));
	    			break;
	    		case 9016:	
	    			setToastMessage(context, context.getString(R.string.err_9016));
	    			break;
	    		case 9019:	
	    			setToastMessage(context, context.getString(R.string.err_9019));
	    			break;
	    		case 9023: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9023));
	    			break;
	    		case 9031:	
	    			setToastMessage(context, context.getString(R.string.errorcode_9031));
	    			break;
	    		case 9033:	
	    			setToastMessage(context, context.getString(R.string.errorcode_9033));
	    			break;
	    		case 9034:	
	    			setToastMessage(context, context.getString(R.string.errorcode_9034));
	    			break;
	    		case 9035:	
	    			setToastMessage(context, context.getString(R.string.errorcode_9035));
	    			break;
	    		// From here on, each code in the 9021xxx and 9022xxx runs has its own resource
	    		// named after it, so adding a code here also means adding a matching string
	    		// resource.
	    		case 9021000: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021000));
	    			break;
	    		case 9021001: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021001));
	    			break;
	    		case 9021002: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021002));
	    			break;
	    		case 9021003: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021003));
	    			break;
	    		case 9021004: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021004));
	    			break;
	    		case 9021005: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021005));
	    			break;
	    		case 9021006: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021006));
	    			break;
	    		case 9021007: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021007));
	    			break;
	    		case 9021008: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021008));
	    			break;
	    		case 9021009: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021009));
	    			break;
	    		case 9021010: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021010));
	    			break;
	    		case 9021011: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021011));
	    			break;
	    		case 9021012: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021012));
	    			break;
	    		case 9021013: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021013));
	    			break;
	    		case 9021014: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021014));
	    			break;
	    		case 9021015: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021015));
	    			break;
	    		case 9021016: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021016));
	    			break;
	    		case 9021017: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021017));
	    			break;
	    		case 9021018: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021018));
	    			break;
	    		case 9021019: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021019));
	    			break;
	    		case 9021020: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021020));
	    			break;
	    		case 9021021: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021021));
	    			break;
	    		case 9021031: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9021031));
	    			break;
	    		case 9022001: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022001));
	    			break;
	    		case 9022002: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022002));
	    			break;
	    		case 9022003: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022003));
	    			break;
	    		case 9022004: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022004));
	    			break;
	    		case 9022005: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022005));
	    			break;
	    		case 9022006: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022006));
	    			break;
	    		case 9022007: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022007));
	    			break;
	    		case 9022008: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022008));
	    			break;
	    		case 9022009: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022009));
	    			break;
	    		case 9022010: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022010));
	    			break;
	    		case 9022011: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022011));
	    			break;
	    		case 9022012: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022012));
	    			break;
	    		case 9022013: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022013));
	    			break;
	    		case 9022014: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022014));
	    			break;
	    		case 9022015: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022015));
	    			break;
	    		case 9022016: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022016));
	    			break;
	    		case 9022017: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022017));
	    			break;
	    		case 9022018: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022018));
	    			break;
	    		case 9022019: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022019));
	    			break;
	    		case 9022020: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022020));
	    			break;
	    		case 9022021: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022021));
	    			break;
	    		case 9022027: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9022027));
	    			break;
	    		case 9099022: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9099022));
	    			break;
	    		case 9099023: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9099023));
	    			break;
	    		
	    		case 9203: 
	    			setToastMessage(context, context.getString(R.string.errorcode_9203));
	    			break;
	    		
	    		//unionpay
	    		case 90399:
	    			setToastMessage(context, context.getString(R.string.errorcode_90399));
	    			break;
	    		//充值、余额、精确匹配惠
	    		case 92010205:
	    			setToastMessage(context, context.getString(R.string.errorcode_92010205));
	    			break;
	    			
	    		case 92011:
	    			setToastMessage(context, context.getString(R.string.errorcode_92011));
	    			break;
	    		case 92099:
	    			setToastMessage(context, context.getString(R.string.errorcode_92099));
	    			break;
	    		case 90155010:
	    			setToastMessage(context, context.getString(R.string.errorcode_90155010));
	    			break;
	    		//计划
	    		case 908100:
	    			setToastMessage(context, context.getString(R.string.errorcode_908100));
	    			break;
	    		case 908101:
	    			setToastMessage(context, context.getString(R.string.errorcode_908101));
	    			break;
	    		// 908103, 908199 and 908200 fall through to the 908102 message, so those four
	    		// codes cannot be told apart from the toast alone.
	    		case 908102:	
	    		case 908103:
	    		case 908199:
	    		case 908200:
	    			setToastMessage(context, context.getString(R.string.errorcode_908102));
	    			break;
	    		case 908201:
	    			setToastMessage(context, context.getString(R.string.errorcode_908201));
	    			break;
	    		case 908202:
	    		case 908203:
	    			setToastMessage(context, context.getString(R.string.errorcode_908202));
	    			break;
	    		case 908299:
	    			setToastMessage(context, context.getString(R.string.errorcode_908299));
	    			break;
	    		case 908300:
	    			setToastMessage(context, context.getString(R.string.errorcode_908300));
	    			break;
	    		case 908410:
	    			setToastMessage(context, context.getString(R.string.errorcode_908410));
	    			break;
	    		case 908451:
	    			setToastMessage(context, context.getString(R.string.errorcode_908451));
	    			break;
	    		case 908499:
	    			setToastMessage(context, context.getString(R.string.errorcode_908499));
	    			break;
	    		case 908999:	
	    			// 908999 builds the same "system error#code" text as the default branch,
	    			// giving "...#908999".
	    			tostString.append(context.getString(R.string.system_errror));
	    			tostString.append("#");
	    			tostString.append(statusCode);
	    			setToastMessage(context, tostString.toString());
	    			break;
	    		//推广组
	    		case 901152:
				case 901232:
					setToastMessage(context, context.getString(R.string.errorcode_901152));
					break;
				case 901153:
				case 901233:
					setToastMessage(context, context.getString(R.string.errorcode_901153));
					break;
				// Three codes share the 901154 message, and 901232 and 901233 above likewise reuse
				// the 901152 and 901153 messages.
				case 901154:
				case 901158:
				case 901235:
					setToastMessage(context, context.getString(R.string.errorcode_901154));
					break;
				case 901155:
					setToastMessage(context, context.getString(R.string.errorcode_901155));
					break;
				case 901156:
					setToastMessage(context, context.getString(R.string.errorcode_901156));
					break;
				//账户
	    		case 90111:
	    		case 90115:
	    		// 90990111 shares the 90111/90115 message here. getErrorCodeString has no case for
	    		// it, so there it gets the default "system error#code" text instead.
	    		case 90990111:
	    			setToastMessage(context, context.getString(R.string.err_90115_90111));
	    			break;
	    		case 90112:
	    		case 90116:
	    			setToastMessage(context, context.getString(R.string.err_90116_90112));
	    			break;
	    		case 90113:
	    		case 90117:	
	    			setToastMessage(context, context.getString(R.string.err_90117_90113));
	    			break;
	    		case 90125:
	    			setToastMessage(context, context.getString(R.string.err_90125));
	    			break;
	    		case 90126:	
	    			setToastMessage(context, context.getString(R.string.err_90126));
	    			break;
	    		case 90127:	
	    			setToastMessage(context, context.getString(R.string.err_90127));
	    			break;
	    		case 90128:
	    			setToastMessage(context, context.getString(R.string.err_90128));
	    			break;
	    		//创意
	    		case 901201:
	    			setToastMessage(context, context.getString(R.string.err_901201));
	    			break;
	    		case 901202:	
	    			setToastMessage(context, context.getString(R.string.err_901202));
	    			break;
	    		case 901203:	
	    			setToastMessage(context, context.getString(R.string.err_901203));
	    			break;
	    		case 901204:
	    			setToastMessage(context, context.getString(R.string.err_901204));
	    			break;
	    		case 901259:	
	    			setToastMessage(context, context.getString(R.string.err_901259));
	    			break;
	    		case 901291:
	    			setToastMessage(context, context.getString(R.string.err_901291));
	    			break;
	    		case 901292:	
	    			setToastMessage(context, context.getString(R.string.err_901292));
	    			break;
	    		case 901294:
	    			setToastMessage(context, context.getString(R.string.err_901294));
	    			break;
	    		case 901295:	
	    			setToastMessage(context, context.getString(R.string.err_901295));
	    			break;
	    		case 901308:
	    			// This toast is shown through the application instance rather than the context
	    			// that was passed in, although the message text is still looked up through the
	    			// passed context.
	    			setToastMessage(UmbrellaApplication.getInstance(), context.getString(R.string.account_type_m_toast));
	    			break;
	    		//关键字
	    		case 901401:
	    			setToastMessage(context, context.getString(R.string.err_901401));
	    			break;
	    		case 901411:
	    			setToastMessage(context, context.getString(R.string.err_901411));
	    			break;
	    		case 901412:
	    			setToastMessage(context, context.getString(R.string.err_901412));
	    			break;
	    		case 901413:	
	    			setToastMessage(context, context.getString(R.string.err_901413));
	    			break;
	    		case 901414:
	    			setToastMessage(context, context.getString(R.string.err_901414));
	    			break;
	    		case 901421:
	    			setToastMessage(context, context.getString(R.string.err_901421));
	    			break;
	    		case 901422:
	    			setToastMessage(context, context.getString(R.string.err_901422));
	    			break;
	    		case 901425:
	    			setToastMessage(context, context.getString(R.string.err_901425));
	    			break;
	    		case 901440:
	    			setToastMessage(context, context.getString(R.string.err_901440));
	    			break;
	    		case 901441:	
	    			setToastMessage(context, context.getString(R.string.err_901441));
	    			break;
	    		case 901442:
	    			setToastMessage(context, context.getString(R.string.err_901442));
	    			break;
	    		case 901443:
	    			setToastMessage(context, context.getString(R.string.err_901443));
	    			break;
	    		case 901444:
	    			setToastMessage(context, context.getString(R.string.err_901444));
	    			break;
	    		case 901447:
	    			setToastMessage(context, context.getString(R.string.err_901447));
	    			break;
	    		case 901448:
	    			setToastMessage(context, context.getString(R.string.err_901448));
	    			break;
	    		case 901449:
	    			setToastMessage(context, context.getString(R.string.err_901449));
	    			break;
	    		case 901450:
	    			setToastMessage(context, context.getString(R.string.err_901450));
	    			break;
	    		case 901451:
	    			setToastMessage(context, context.getString(R.string.err_901451));
	    			break;
	    		case 901452:
	    			setToastMessage(context, context.getString(R.string.err_901452));
	    			break;
	    		case 901455:
	    			setToastMessage(context, context.getString(R.string.err_901455));
	    			break;
	    		case 901471:
	    			setToastMessage(context, context.getString(R.string.err_901471));
	    			break;
	    		//画像
	    		case 901631:
				case 901635:
					setToastMessage(context, context.getString(R.string.err_901631_901635));
					break;
				case 901632:
					setToastMessage(context, context.getString(R.string.err_901632));
					break;
				case 901633:
					setToastMessage(context, context.getString(R.string.err_901633));
					break;
				case 901634:
					setToastMessage(context, context.getString(R.string.err_901634));
					break;
				case 901636:
					setToastMessage(context, context.getString(R.string.err_901636));
					break;
				case 901637:
					setToastMessage(context, context.getString(R.string.err_901637));
					break;
				case 901638:
					setToastMessage(context, context.getString(R.string.err_901638));
					break;
				case 901639:
					setToastMessage(context, context.getString(R.string.err_901639));
					break;
				case 901640:
					setToastMessage(context, context.getString(R.string.err_901640));
					break;
				case 901641:
					setToastMessage(context, context.getString(R.string.err_901641));
					break;
				case 901651:
					setToastMessage(context, context.getString(R.string.err_901651));
					break;
				case 901652:
					setToastMessage(context, context.getString(R.string.err_901652));
					break;
				case 901671:	
					setToastMessage(context, context.getString(R.string.err_901671));
					break;
				//每日红包
				case 901821:
					setToastMessage(context, context.getString(R.string.err_901821));
					break;
				case 901822:
					setToastMessage(context, context.getString(R.string.err_901822));
					break;
				case 901823:
					setToastMessage(context, context.getString(R.string.err_901823));
					break;
				case 901824:
					setToastMessage(context, context.getString(R.string.err_901824));
					break;
				case 901831:
					setToastMessage(context, context.getString(R.string.err_901831));
					break;
				case 901832:
					setToastMessage(context, context.getString(R.string.err_901832));
					break;
				case 901833:
					setToastMessage(context, context.getString(R.string.err_901833));
					break;
				case 901834:
					setToastMessage(context, context.getString(R.string.err_901834));
					break;
				case 901835:
					setToastMessage(context, context.getString(R.string.err_901835));
					break;
				case 901836:
					setToastMessage(context, context.getString(R.string.err_901836));
					break;
				case 901837:
					setToastMessage(context, context.getString(R.string.err_901837));
					break;
				case 901838:
					setToastMessage(context, context.getString(R.string.err_901838));
					break;
				case 901839:
					setToastMessage(context, context.getString(R.string.err_901839));
					break;
				case 901841:
					setToastMessage(context, context.getString(R.string.err_901841));
					break;
				case 901842:
					setToastMessage(context, context.getString(R.string.err_901842));
					break;
				case 901843:
					setToastMessage(context, context.getString(R.string.err_901843));
					break;
				case 901844:
					setToastMessage(context, context.getString(R.string.err_901844));
					break;
				case 901845:
					setToastMessage(context, context.getString(R.string.err_901845));
					break;
				case 901846:
					setToastMessage(context, context.getString(R.string.err_901846));
					break;
				case 901847:
					setToastMessage(context, context.getString(R.string.err_901847));
					break;
				case 901848:
					setToastMessage(context, context.getString(R.string.err_901848));
					break;
				case 901849:
					setToastMessage(context, context.getString(R.string.err_901849));
					break;
				case 901851:
					setToastMessage(context, context.getString(R.string.err_901851));
					break;
				case 901852:
					setToastMessage(context, context.getString(R.string.err_901852));
					break;
				case 901853:
					setToastMessage(context, context.getString(R.string.err_901853));
					break;
				case 901854:
					setToastMessage(context, context.getString(R.string.err_901854));
					break;
				case 901855:
					setToastMessage(context, context.getString(R.string.err_901855));
					break;
				case 901856:
					setToastMessage(context, context.getString(R.string.err_901856));
					break;
				case 901857:
					setToastMessage(context, context.getString(R.string.err_901857));
					break;
				case 901861:
					setToastMessage(context, context.getString(R.string.err_901861));
					break;
				case 901862:
					setToastMessage(context, context.getString(R.string.err_901862));
					break;
				case 901863:
					setToastMessage(context, context.getString(R.string.err_901863));
					break;
				case 901864:
					setToastMessage(context, context.getString(R.string.err_901864));
					break;
				case 901865:
					setToastMessage(context, context.getString(R.string.err_901865));
					break;
				case 901866:
					setToastMessage(context, context.getString(R.string.err_901866));
					break;
				case 901867:
					setToastMessage(context, context.getString(R.string.err_901867));
					break;
				case 901868:
					setToastMessage(context, context.getString(R.string.err_901868));
					break;
				case 901871:
					setToastMessage(context, context.getString(R.string.err_901871));
					break;
				case 901872:
					setToastMessage(context, context.getString(R.string.err_901872));
					break;
				case 901873:	
					setToastMessage(context, context.getString(R.string.err_901873));
					break;
				case 901874:
					setToastMessage(context, context.getString(R.string.err_901874));
					break;
				case 901875:
					setToastMessage(context, context.getString(R.string.err_901875));
					break;
				case 901876:
					setToastMessage(context, context.getString(R.string.err_901876));
					break;
				case 901881:
					setToastMessage(context, context.getString(R.string.err_901881));
					break;
				case 901882:
					setToastMessage(context, context.getString(R.string.err_901882));
					break;
				case 901883:
					setToastMessage(context, context.getString(R.string.err_901883));
					break;
				case 901884:
					setToastMessage(context, context.getString(R.string.err_901884));
					break;
				case 901886:
					setToastMessage(context, context.getString(R.string.err_901886));
					break;
				case 901887:	
					setToastMessage(context, context.getString(R.string.err_901887));
					break;
				case 901888:	
					setToastMessage(context, context.getString(R.string.err_901888));
					break;
				case 901891:
					setToastMessage(context, context.getString(R.string.err_901891));
					break;
				case 901892:	
					setToastMessage(context, context.getString(R.string.err_901892));
					break;
				case 901893:
					setToastMessage(context, context.getString(R.string.err_901893));
					break;
				case 901894:
					setToastMessage(context, context.getString(R.string.err_901894));
					break;
				case 901895:	
					setToastMessage(context, context.getString(R.string.err_901895));
					break;
				case 901910:
				case 901911:	
					setToastMessage(context, context.getString(R.string.err_901910_901911));
					break;
				case 901912:	
					setToastMessage(context, context.getString(R.string.err_901912));
					break;
				case 901913:	
					setToastMessage(context, context.getString(R.string.err_901913));
					break;
				case 901914:
					setToastMessage(context, context.getString(R.string.err_901914));
					break;
				//创意紧急匹配
				case 90114001:// 组件类型错误
					setToastMessage(context, context.getString(R.string.err_90114001));
					break;
				case 90114003:// 组件参数类型错误
					setToastMessage(context, context.getString(R.string.err_90114003));
					break;
				case 90114005:// 组件参数是不是SET类型错误
					setToastMessage(context, context.getString(R.string.err_90114005));
					break;
				case 90114007:// 组件参数是不是MULTIOBJECT
					setToastMessage(context, context.getString(R.string.err_90114007));
					break;
				case 90114009:// toOneBuilder: 组件参数类型错误
					setToastMessage(context, context.getString(R.string.err_90114009));
					break;
				case 90114011:// toOneBuilder: 组件参数是不是SET类型错误
					setToastMessage(context, context.getString(R.string.err_90114011));
					break;
				case 90114015:// postBody错误，参数组件个数！=1
					setToastMessage(context, context.getString(R.string.err_90114015));
					break;
				case 90114017:// postBody错误，参数组件不存在
					setToastMessage(context, context.getString(R.string.err_90114017));
					break;
				case 90114019:// postBody错误，参数组件类型不正确
					setToastMessage(context, context.getString(R.string.err_90114019));
					break;
				case 90114021:// postBody错误，缺少body.account
					setToastMessage(context, context.getString(R.string.err_90114021));
					break;
				case 90114023:// postBody错误，缺少body.cq
					setToastMessage(context, context.getString(R.string.err_90114023));
					break;
				case 90114025:// postBody错误，缺少body.isOver24
					setToastMessage(context, context.getString(R.string.err_90114025));
					break;
				case 90114027:// postBody错误，缺少body.createtime
					setToastMessage(context, context.getString(R.string.err_90114027));
					break;
				case 90114029:// postHeader错误，缺少head.serviceId
					setToastMessage(context, context.getString(R.string.err_90114029));
					break;
				case 90114031:// postHeader错误，缺少head.bussinessId
					setToastMessage(context, context.getString(R.string.err_90114031));
					break;
				case 90114033:// postParam错误，缺少参数components
					setToastMessage(context, context.getString(R.string.err_90114033));
					break;
				case 90114035:// postParam错误，缺少参数equalto
					setToastMessage(context, context.getString(R.string.err_90114035));
					break;
				case 90114601:// charges-empty
					setToastMessage(context, context.getString(R.string.err_90114601));
					break;
				case 90114603:// charges-margin
					setToastMessage(context, context.getString(R.string.err_90114603));
					break;
				case 90114605:// charges-priority
					setToastMessage(context, context.getString(R.string.err_90114605));
					break;
				case 90114607:// charges-type
					setToastMessage(context, context.getString(R.string.err_90114607));
					break;
				case 90114609:// ftype-empty
					setToastMessage(context, context.getString(R.string.err_90114609));
					break;
				case 90114611:// ftype-priority
					setToastMessage(context, context.getString(R.string.err_90114611));
					break;
				case 90114613:// ftype-type
					setToastMessage(context, context.getString(R.string.err_90114613));
					break;
				case 90114615:// priority-priority
					setToastMessage(context, context.getString(R.string.err_90114615));
					break;
				case 90114617:// priority-type
					setToastMessage(context, context.getString(R.string.err_90114617));
					break;
				case 90114619:// remark1-priority
					setToastMessage(context, context.getString(R.string.err_90114619));
					break;
				case 90114621:// remark1-type
					setToastMessage(context, context.getString(R.string.err_90114621));
					break;
				case 90114623:// remark2-priority
					setToastMessage(context, context.getString(R.string.err_90114623));
					break;
				case 90114625:// remark2-type
					setToastMessage(context, context.getString(R.string.err_90114625));
					break;
				case 90114627:// status-priority
					setToastMessage(context, context.getString(R.string.err_90114627));
					break;
				case 90114629:// userid-priority
				// All eight codes from 90114629 to 90114643 collapse onto the shared err_901146
				// message. The cq group and the isOver24 group below do the same, so these codes
				// give the same toast.
				case 90114631:// userid-type
				case 90114633:// userid-empty
				case 90114635:// userid-dupic
				case 90114637:// id-empty
				case 90114639:// id-dupic
				case 90114641:// id-priority
				case 90114643:// id-type
					setToastMessage(context, context.getString(R.string.err_901146));
					break;
				case 90114645:// account-priority
					setToastMessage(context, context.getString(R.string.err_90114645));
					break;
				case 90114647:// account-type
					setToastMessage(context, context.getString(R.string.err_90114647));
					break;
				case 90114649:// cq-priority
				case 90114651:// cq-type
				case 90114653:// cq-empty
					setToastMessage(context, context.getString(R.string.err_901146));
					break;
				case 90114655:// createtime-priority
					setToastMessage(context, context.getString(R.string.err_90114655));
					break;
				case 90114657:// isOver24-priority
				case 90114659:
					setToastMessage(context, context.getString(R.string.err_901146));
					break;
				
				case 90191808:
					// This code uses a live_promotion string, like 8904 near the top, rather than
					// the err_ or errorcode_ resources.
					setToastMessage(context, context.getString(R.string.live_promotion_error_90191808));
					break;
	    		//未知错误
	    		default:
	    			// Any code not listed above ends up here. For example, 12345 gives the
	    			// system_errror text followed by "#12345", so the user can still report the
	    			// raw number.
	    			tostString.append(context.getString(R.string.system_errror));
	    			tostString.append("#");
	    			tostString.append(statusCode);
	    			setToastMessage(context, tostString.toString());
	    			break;
	    	}
		}
	}
	
	/**
	 * Checks for a file in the app's private files directory, the place where files opened with
	 * openFileOutput live. The name must be a bare file name, not a path, and a null context
	 * throws.
	 */
	public boolean isFileExists (Context mContext, String filename) 
	{
	    return mContext.getFileStreamPath(filename).exists();
	}
	

// 	时间戳格式：1375247359456；单位是毫秒，从1970年1月1日开始
	public static String TimeStamp2Date(String timestampString){
		// Long.parseLong throws NumberFormatException for null, empty or non-numeric text, and
		// nothing in this method catches it.
		Long timestamp = Long.parseLong(timestampString);
    	// Only hours, minutes and seconds in the device's default time zone are kept, so the day
    	// is lost. A new formatter is built on each call, so no formatter state is shared between
    	// threads.
    	String date = new SimpleDateFormat("HH:mm:ss").
    	    format(new java.util.Date(timestamp));
	    return date;
	}

	
	/**
	 * Returns a display width rather than a character count. Each UTF-16 unit from U+0391 to
	 * U+FFE5 counts 2 and every other unit counts 1, so "ab" plus one CJK ideograph gives 1+1+2 =
	 * 4. A null string gives 0.
	 */
	public static int length(String value) {
		int valueLength = 0;
		if (value != null) {
			// The range covers CJK ideographs and fullwidth forms, but also Greek, Cyrillic and
			// many other scripts, so characters from those scripts count double too.
			String chineseRegex = "[\u0391-\uffe5]";
			
			for (int i = 0; i < value.length(); i++) {

				// The walk goes one UTF-16 unit at a time, so both halves of a surrogate pair fall
				// inside the range and a supplementary character counts 4.
				String temp = value.substring(i, i + 1);
					
				if (temp.matches(chineseRegex)) {
					valueLength += 2;
				} else {
					valueLength += 1;
				}
			}
		}
		return valueLength;
	}
	
	/**
	 * Cuts the text to a display width of at most 16, using the same weights as length(), and adds
	 * "..." when it had to cut. Seventeen ASCII letters become the first 16 plus "...", and nine
	 * CJK ideographs become the first 8 plus "...". Text of width 16 or less comes back unchanged,
	 * and null gives an empty string.
	 */
	public static String sub_8_String(String value){
		int valueLength = 0;
		String text = "";
		if (value != null) {
			String chineseRegex = "[\u0391-\uffe5]";
			int index = 0;
			for (int i = 0; i < value.length(); i++) {

				String temp = value.substring(i, i + 1);
					
				if (temp.matches(chineseRegex)) {
					valueLength += 2;
				} else {
					valueLength += 1;
				}
				// index is the first unit that pushes the width past 16. substring(0, index)
				// leaves it out, so the kept part never exceeds 16.
				if(valueLength > 16){
					index = i;
					break;
				}
			}
			
			text = valueLength > 16 ? value.substring(0,index) + "..." : value;
		}
		return text;
	}
	
	
	/**
	 * Stores the label encrypted under the preference key "label2.0" in the private "label" file.
	 */
	public static void saveLabel(Context context,String label){
		// The file name "label", the key and the first cipher argument must match getLabel
		// exactly, or the stored value cannot be found or decrypted.
		SharedPreferences sp = context.getSharedPreferences("label", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		try {
			// If encrypt throws, label still holds the plain text, and that unencrypted value is
			// what gets stored.
			label = AESUtil.encrypt("label2.0", label);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString("label2.0", label);
		// commit writes to storage before it returns; its boolean success result is ignored.
		editor.commit();
	}
	
	/**
	 * Returns "0" when nothing has been saved. If decryption throws, the stored text is returned
	 * as it is, so a caller may get cipher text or, after a failed save, plain text.
	 */
	public static String getLabel(Context context){
		SharedPreferences sp = context.getSharedPreferences("label", Context.MODE_PRIVATE);
		String label = sp.getString("label2.0", "");
		if ("".equals(label) || label == null) {
			label = "0";
		} else {
			try {
				label = AESUtil.decrypt("label2.0", label);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return label;
	}
	
	public static void sendBroadCastToOpt1(Context context){
		Intent intent = new Intent();
		// Fires a global broadcast with this action and a tabID extra of 1; whatever receivers are
		// registered for the action handle it.
		intent.setAction("com.baidu.melvilix.back_to_opt1");
		intent.putExtra("tabID", 1);
		context.sendBroadcast(intent);
	}
	
	
	/**
	 * Shows a modal message with one confirm button. It returns early for a null context or an
	 * activity that is finishing, because a dialog cannot be attached to a finishing window.
	 */
	public static void createMessageDialog(Context context,String msg) {
		
		LogUtil.I(TAG, "ConstantFunctions createMessageDialog !!!!!!!!!!!!!!!!!!!");
		if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
			LogUtil.I(TAG, "context is null or context is finishing^^^^^^^^^^^^");
			return ;
		}
		try {
				final AlertDialog dia = new AlertDialog.Builder(context).create();
				// show() must come before setContentView. AlertDialog installs its own layout when
				// it is first shown, and that would replace a layout set earlier.
				dia.show();
				// The dialog cannot be cancelled, so the back key does not close it and the
				// confirm button is the only way out, which means the flag reset below always
				// runs.
				dia.setCancelable(false);
				Window w = dia.getWindow();
				w.setContentView(R.layout.message_dialog);
				TextView tv_newest = (TextView) w
						.findViewById(R.id.msg_dia_content_et);
				tv_newest.setText(msg);
				Button bt_newest = (Button) w.findViewById(R.id.msg_dia_confirm);
				bt_newest.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Pressing confirm clears the shared pay-success flag before the dialog
						// closes, so other code that reads it sees the message as handled.
						DataManager.isShowingPaySuccessMsg = false;
						if (dia != null && dia.isShowing()) {
							dia.dismiss();
						}
					}
				});
		} catch (Exception e) {
			// Failures here, such as the window token error raised when the context cannot host a
			// dialog, are printed and dropped, and no dialog appears.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shows a two-button modal dialog. Confirm opens one of two payment screens depending on the
	 * stored agent_key, and cancel only sets a DataManager flag. The early-return guard is the
	 * same as in createMessageDialog.
	 */
	public static void createConfirmDialog(final Context context,String msg) {
		
		if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
			return ;
		}
		try {
				final AlertDialog dia = new AlertDialog.Builder(context).create();
				dia.show();
				dia.setCancelable(false);
				Window w = dia.getWindow();
				w.setContentView(R.layout.message_dia_confirm);
				TextView tv_newest = (TextView) w.findViewById(R.id.msg_dia_confirm_content_et);
				tv_newest.setText(msg);
				dia.setCancelable(false);
				Button bt_newest = (Button) w
						.findViewById(R.id.msg_dia_confirm_btn);
				bt_newest.setOnClickListener(
						
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only the exact value "0" opens PayWithoutPermissionView. Any
								// other value, a missing key included, opens UnionPayEntranceView
								// with type 1.
								String agent_key = Utils.getSharedPreferencesValue(context,"agent_key");
								if("0".equals(agent_key)){
									Intent intentCharge = new Intent();
									intentCharge.setClass(context, PayWithoutPermissionView.class);
									context.startActivity(intentCharge);
								}else{
									Intent intent = new Intent();
									intent.setClass(context, UnionPayEntranceView.class);
									intent.putExtra("type", 1);
									context.startActivity(intent);
								}
								// The dialog is dismissed after the new activity has been started,
								// so the next screen opens even while the dialog is still closing.
								if (dia != null && dia.isShowing()) {
									dia.dismiss();
								}
							}
						});
				
				Button bt_cancel = (Button) w
						.findViewById(R.id.msg_dia_confirm_cancle_btn);
				bt_cancel.setOnClickListener(
						
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only cancel sets isAccountBanlance; confirm leaves it as it was.
								DataManager.isAccountBanlance = true;
								if(dia != null && dia.isShowing()) {
									dia.dismiss();
								}
							}
						});
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shared by every call to createAdviceFeedbackNewReplyDialog. It is true from the moment a
	 * dialog is requested until that dialog's close listener runs.
	 */
	private static boolean isAdviceDialogShowing = false;
	
	/**
	 * Requests an in-app dialog about a new feedback reply, with a "no" button and a "check"
	 * button that opens AdviceEditActivity with position_advice 1. A second call while one is
	 * showing is ignored. The context must not be null, because it is used for strings and for
	 * starting the activity.
	 */
	public static void createAdviceFeedbackNewReplyDialog(final Context context,String message) {
		// This check and the set that follows are not atomic, so callers are expected to call from
		// one thread, normally the main thread.
		if(!isAdviceDialogShowing) {
			isAdviceDialogShowing = true;
		}else{
			return;
		}
		UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
		parameter.title = context.getString(R.string.advice_feedback_new_reply_dialog_title);
		parameter.content = message;
		// The left button has no listener. Closing through it still runs the close listener below,
		// provided the dialog manager calls onClose for every close.
		parameter.setLeftButton(context.getString(R.string.no), null);
		parameter.setRightButton(context.getString(R.string.advice_feedback_check), new UmbrellaDialogOnClickListener() {
			@Override
			public void onClick(int nId, Object arg1) {
				Intent intent = new Intent(context,AdviceEditActivity.class);
				intent.putExtra("position_advice", 1);
				context.startActivity(intent);
				
			}
		});
		parameter.setOnCloseListener(new UmbrellaDialogOnCloseListener() {
			@Override
			public void onClose(Object arg0) {
				// This is the only place the flag is cleared. If the manager never reports a
				// close, later calls keep returning early.
				isAdviceDialogShowing = false;
			}
		});
		UmbrellaDialogManager.showDialogInApp(parameter);
	}
	
	/**
	 * A smaller version of appBaseErrorCode for I/O failures. Only -3 ("data_error#-3") and -2
	 * (net_error, with no code) show a toast; every other code is ignored without any message.
	 */
	public static void onIOException(Context context, int action, int statusCode) {
		if(context != null) {
			StringBuffer errorString = new StringBuffer();
			switch (statusCode) 
	    	{
	    		case -3:
	    			errorString.append(context.getString(R.string.data_error));
	    			errorString.append("#");
	    			errorString.append(statusCode);
	    			setToastMessage(context, errorString.toString());
	    			break;
	    		case -2:
	    			errorString.append(context.getString(R.string.net_error));	    			
	    			setToastMessage(context, errorString.toString());
	    			break;
	    	}
		}
	}
	
	/**
	 * Returns the message text that appBaseErrorCode would show, instead of showing a toast. It
	 * covers fewer codes: 8904, 9023, the 9021xxx and 9022xxx runs and the 90114xxx runs are
	 * missing, so they get the default text here. Codes that appBaseErrorCode handles silently,
	 * such as -8, give "system error#-8" here, while 9032 gives an empty string. A null context
	 * returns "".
	 */
	public static String getErrorCodeString(Context context, int errorCode){
		if(context == null){
			return "";
		}
		
		String result = "";
		switch (errorCode) 
		{
		case -5:
			result = result + context.getString(R.string.login_errror_relogin);		
			break;
		case -4:
			result = result + context.getString(R.string.username_or_password_error);
			break;
		case -3:
			result = result + context.getString(R.string.data_error);result = result + "#";
			result = result + errorCode;
			break;
		case -2:
			result = result + context.getString(R.string.net_error);
			break;
		//余额操作异常
		case 8002: 
			result = result + context.getString(R.string.errorcode_8002);
			break;
		case 8416:
		case 8417:	
		case 8418:
		case 8419:
		case 8601:
			result = result + context.getString(R.string.system_errror);result = result + "#";
			result = result + errorCode;
			break;
		case 9012:	
		case 90122:	
		case 90123:
		case 901431:
		case 901461:
		case 901681:
			result = result + context.getString(R.string.err_no_permission);
			break;
		//9013: 3个细分错误码
		case 9013:
		case 9013001:
		case 9013002:
		case 9013003:
			result = result + context.getString(R.string.errorcode_9013);
			break;
		case 9016:	
			result = result + context.getString(R.string.err_9016);
			break;
		case 9019:	
			result = result + context.getString(R.string.err_9019);
			break;
		case 9031:	
			result = result + context.getString(R.string.errorcode_9031);
			break;
		// no message for this code
		case 9032:
			result = "";
			break;
		case 9033:	
			result = result + context.getString(R.string.errorcode_9033);
			break;
		case 9034:	
			result = result + context.getString(R.string.errorcode_9034);
			break;
		case 9035:	
			result = result + context.getString(R.string.errorcode_9035);
			break;
		case 90155010:
			result = result + context.getString(R.string.errorcode_90155010);
			break;
		//计划
		case 908100:
			result = result + context.getString(R.string.errorcode_908100);
			break;
		case 908101:
			result = result + context.getString(R.string.errorcode_908101);
			break;
		case 908102:	
		case 908103:
		case 908199:
		case 908200:
			result = result + context.getString(R.string.errorcode_908102);
			break;
		case 908201:
			result = result + context.getString(R.string.errorcode_908201);
			break;
		case 908202:
		case 908203:
			result = result + context.getString(R.string.errorcode_908202);
			break;
		case 908299:
			result = result + context.getString(R.string.errorcode_908299);
			break;
		case 908300:
			result = result + context.getString(R.string.errorcode_908300);
			break;
		case 908410:
			result = result + context.getString(R.string.errorcode_908410);
			break;
		case 908451:
			result = result + context.getString(R.string.errorcode_908451);
			break;
		case 908499:
			result = result + context.getString(R.string.errorcode_908499);
			break;
		case 908999:	
			result = result + context.getString(R.string.system_errror);result = result + "#";
			result = result + errorCode;
			break;
		//推广组
		case 901152:
		case 901232:
			result = result + context.getString(R.string.errorcode_901152);
			break;
		case 901153:
		case 901233:
			result = result + context.getString(R.string.errorcode_901153);
			break;
		case 901154:
		case 901158:
		case 901235:
			result = result + context.getString(R.string.errorcode_901154);
			break;
		case 901155:
			result = result + context.getString(R.string.errorcode_901155);
			break;
		case 901156:
			result = result + context.getString(R.string.errorcode_901156);
			break;
		//账户
		case 90111:
		// Only 90111 and 90115 share this message here; 90990111 takes the default branch.
		case 90115:
			result = result + context.getString(R.string.err_90115_90111);
			break;
		case 90112:
		case 90116:
			result = result + context.getString(R.string.err_90116_90112);
			break;
		case 90113:
		case 90117:	
			result = result + context.getString(R.string.err_90117_90113);
			break;
		case 90125:
			result = result + context.getString(R.string.err_90125);
			break;
		case 90126:	
			result = result + context.getString(R.string.err_90126);
			break;
		case 90127:	
			result = result + context.getString(R.string.err_90127);
			break;
		case 90128:
			result = result + context.getString(R.string.err_90128);
			break;
		//创意
		case 901201:
			result = result + context.getString(R.string.err_901201);
			break;
		case 901202:	
			result = result + context.getString(R.string.err_901202);
			break;
		case 901203:	
			result = result + context.getString(R.string.err_901203);
			break;
		case 901204:
			result = result + context.getString(R.string.err_901204);
			break;
		case 901259:	
			result = result + context.getString(R.string.err_901259);
			break;
		case 901291:
			result = result + context.getString(R.string.err_901291);
			break;
		case 901292:	
			result = result + context.getString(R.string.err_901292);
			break;
		case 901294:
			result = result + context.getString(R.string.err_901294);
			break;
		case 901295:	
			result = result + context.getString(R.string.err_901295);
			break;
		//关键字
		case 901401:
			result = result + context.getString(R.string.err_901401);
			break;
		case 901411:
			result = result + context.getString(R.string.err_901411);
			break;
		case 901412:
			result = result + context.getString(R.string.err_901412);
			break;
		case 901413:	
			result = result + context.getString(R.string.err_901413);
			break;
		case 901414:
			result = result + context.getString(R.string.err_901414);
			break;
		case 901421:
			result = result + context.getString(R.string.err_901421);
			break;
		case 901422:
			result = result + context.getString(R.string.err_901422);
			break;
		case 901425:
			result = result + context.getString(R.string.err_901425);
			break;
		case 901440:
			result = result + context.getString(R.string.err_901440);
			break;
		case 901441:	
			result = result + context.getString(R.string.err_901441);
			break;
		case 901442:
			result = result + context.getString(R.string.err_901442);
			break;
		case 901443:
			result = result + context.getString(R.string.err_901443);
			break;
		case 901444:
			result = result + context.getString(R.string.err_901444);
			break;
		case 901447:
			result = result + context.getString(R.string.err_901447);
			break;
		case 901448:
			result = result + context.getString(R.string.err_901448);
			break;
		case 901449:
			result = result + context.getString(R.string.err_901449);
			break;
		case 901450:
			result = result + context.getString(R.string.err_901450);
			break;
		case 901451:
			result = result + context.getString(R.string.err_901451);
			break;
		case 901452:
			result = result + context.getString(R.string.err_901452);
			break;
		case 901455:
			result = result + context.getString(R.string.err_901455);
			break;
		case 901471:
			result = result + context.getString(R.string.err_901471);
			break;
		//画像
		case 901631:
		case 901635:
			result = result + context.getString(R.string.err_901631_901635);
			break;
		case 901632:
			result = result + context.getString(R.string.err_901632);
			break;
		case 901633:
			result = result + context.getString(R.string.err_901633);
			break;
		case 901634:
			result = result + context.getString(R.string.err_901634);
			break;
		case 901636:
			result = result + context.getString(R.string.err_901636);
			break;
		case 901637:
			result = result + context.getString(R.string.err_901637);
			break;
		case 901638:
			result = result + context.getString(R.string.err_901638);
			break;
		case 901639:
			result = result + context.getString(R.string.err_901639);
			break;
		case 901640:
			result = result + context.getString(R.string.err_901640);
			break;
		case 901641:
			result = result + context.getString(R.string.err_901641);
			break;
		case 901651:
			result = result + context.getString(R.string.err_901651);
			break;
		case 901652:
			result = result + context.getString(R.string.err_901652);
			break;
		case 901671:	
			result = result + context.getString(R.string.err_901671);
			break;
		//每日红包
		case 901821:
			result = result + context.getString(R.string.err_901821);
			break;
		case 901822:
			result = result + context.getString(R.string.err_901822);
			break;
		case 901823:
			result = result + context.getString(R.string.err_901823);
			break;
		case 901824:
			result = result + context.getString(R.string.err_901824);
			break;
		case 901831:
			result = result + context.getString(R.string.err_901831);
			break;
		case 901832:
			result = result + context.getString(R.string.err_901832);
			break;
		case 901833:
			result = result + context.getString(R.string.err_901833);
			break;
		case 901834:
			result = result + context.getString(R.string.err_901834);
			break;
		case 901835:
			result = result + context.getString(R.string.err_901835);
			break;
		case 901836:
			result = result + context.getString(R.string.err_901836);
			break;
		case 901837:
			result = result + context.getString(R.string.err_901837);
			break;
		case 901838:
			result = result + context.getString(R.string.err_901838);
			break;
		case 901839:
			result = result + context.getString(R.string.err_901839);
			break;
		case 901841:
			result = result + context.getString(R.string.err_901841);
			break;
		case 901842:
			result = result + context.getString(R.string.err_901842);
			break;
		case 901843:
			result = result + context.getString(R.string.err_901843);
			break;
		case 901844:
			result = result + context.getString(R.string.err_901844);
			break;
		case 901845:
			result = result + context.getString(R.string.err_901845);
			break;
		case 901846:
			result = result + context.getString(R.string.err_901846);
			break;
		case 901847:
			result = result + context.getString(R.string.err_901847);
			break;
		case 901848:
			result = result + context.getString(R.string.err_901848);
			break;
		case 901849:
			result = result + context.getString(R.string.err_901849);
			break;
		case 901851:
			result = result + context.getString(R.string.err_901851);
			break;
		case 901852:
			result = result + context.getString(R.string.err_901852);
			break;
		case 901853:
			result = result + context.getString(R.string.err_901853);
			break;
		case 901854:
			result = result + context.getString(R.string.err_901854);
			break;
		case 901855:
			result = result + context.getString(R.string.err_901855);
			break;
		case 901856:
			result = result + context.getString(R.string.err_901856);
			break;
		case 901857:
			result = result + context.getString(R.string.err_901857);
			break;
		case 901861:
			result = result + context.getString(R.string.err_901861);
			break;
		case 901862:
			result = result + context.getString(R.string.err_901862);
			break;
		case 901863:
			result = result + context.getString(R.string.err_901863);
			break;
		case 901864:
			result = result + context.getString(R.string.err_901864);
			break;
		case 901865:
			result = result + context.getString(R.string.err_901865);
			break;
		case 901866:
			result = result + context.getString(R.string.err_901866);
			break;
		case 901867:
			result = result + context.getString(R.string.err_901867);
			break;
		case 901868:
			result = result + context.getString(R.string.err_901868);
			break;
		case 901871:
			result = result + context.getString(R.string.err_901871);
			break;
		case 901872:
			result = result + context.getString(R.string.err_901872);
			break;
		case 901873:	
			result = result + context.getString(R.string.err_901873);
			break;
		case 901874:
			result = result + context.getString(R.string.err_901874);
			break;
		case 901875:
			result = result + context.getString(R.string.err_901875);
			break;
		case 901876:
			result = result + context.getString(R.string.err_901876);
			break;
		case 901881:
			result = result + context.getString(R.string.err_901881);
			break;
		case 901882:
			result = result + context.getString(R.string.err_901882);
			break;
		case 901883:
			result = result + context.getString(R.string.err_901883);
			break;
		case 901884:
			result = result + context.getString(R.string.err_901884);
			break;
		case 901886:
			result = result + context.getString(R.string.err_901886);
			break;
		case 901887:	
			result = result + context.getString(R.string.err_901887);
			break;
		case 901888:	
			result = result + context.getString(R.string.err_901888);
			break;
		case 901891:
			result = result + context.getString(R.string.err_901891);
			break;
		case 901892:	
			result = result + context.getString(R.string.err_901892);
			break;
		case 901893:
			result = result + context.getString(R.string.err_901893);
			break;
		case 901894:
			result = result + context.getString(R.string.err_901894);
			break;
		case 901895:	
			result = result + context.getString(R.string.err_901895);
			break;
		case 901910:
		case 901911:	
			result = result + context.getString(R.string.err_901910_901911);
			break;
		case 901912:	
			result = result + context.getString(R.string.err_901912);
			break;
		case 901913:	
			result = result + context.getString(R.string.err_901913);
			break;
		case 901914:
			result = result + context.getString(R.string.err_901914);
			break;
		//未知错误
		default:
			// Unlisted codes get the same "text#code" form as appBaseErrorCode, for example
			// "...#12345".
			result = result + context.getString(R.string.system_errror);result = result + "#";
			result = result + errorCode;
			break;
	}
	return result;
}
	
	/**
	 * Returns the bid as a double when it is at least 0.01 with no more than two decimals;
	 * otherwise it shows a toast and returns -1, so callers test for a negative result. For
	 * example, "1.5" gives 1.5, "1.234" fails the decimal check, "0.001" gets the below-minimum
	 * message, and "0" or "-3" gets the errorcode_901651 message.
	 */
	public static double isBidLegal(Context context, String bid){
		if(bid == null || bid.equals("")){
			setToastMessage(context, "请填写出价");
			return -1;
		}
		try {
			//判断小数点位数		
			int l = 0;
			// Decimals are counted only when the value is already at least 0.01. Smaller values
			// skip this test and are rejected by the range checks that follow.
			if (bid.indexOf(".") >= 0 && Double.valueOf(bid) >= 0.01) {
				// The count is the number of characters after the first dot: "2.345" has length 5
				// and the dot at index 1, so 5-1-1 = 3, which is more than 2 and fails.
				l = bid.length() - bid.indexOf(".") - 1;
			}				
			if (l > 2) {
				setToastMessage(context, R.string.bid_decimal_error);
				return -1;
			}				
			double price =  Double.valueOf(bid);
			if (price >= 0.01) {
				return price;
			} else if (price < 0.01 && price > 0){
				setToastMessage(context, R.string.errorcode_not_to_lowest);
				return -1;
			} else {
				setToastMessage(context, R.string.errorcode_901651);
				return -1;
			}
		} catch (Exception e) {
			// Any parse failure, such as "abc" or a lone ".", lands here with a literal
			// format-error message and returns -1.
			setToastMessage(context, "输入格式错误");
			return -1;
		}
		
	}
	
	/**
	 * Checks a budget string against a minimum chosen by position: 50 for position 0 and 388 for
	 * position 1. Returns the value, or -1 after a toast. Any other position returns -1 with no
	 * toast unless parsing fails. For example, position 0 with "49.99" shows errorcode_901152, and
	 * position 1 with "400" returns 400.0.
	 */
	public static double isBudgetLegal(Context context, String budgetString, int position){
		if(budgetString == null || budgetString.equals("")){
			setToastMessage(context, "请填写预算");
			return -1;
		}
		try {
			//判断小数点位数		
			int l = 0;
			// As in isBidLegal, decimals are counted only once the value reaches its position's
			// minimum. So "50.125" at position 0 fails with budget_decimal_error, while "49.125"
			// fails on the minimum instead.
			if (budgetString.indexOf(".") >= 0 && ((position == 0 && Double.valueOf(budgetString) >= 50.0) || (position == 1 && Double.valueOf(budgetString) >= 388.0))) {
				l = budgetString.length() - budgetString.indexOf(".") - 1;
			}				
			if (l > 2) {
				setToastMessage(context, R.string.budget_decimal_error);
				return -1;
			}				
			double budgetValue =  Double.valueOf(budgetString);
			if (position == 0 && budgetValue >= 50.0) {
				return budgetValue;
			} else if (position == 1 && budgetValue >= 388.0){
				return budgetValue;
			} else if (position == 0) {
				setToastMessage(context, R.string.errorcode_901152);
				return -1;
			} else if (position == 1){
				setToastMessage(context, R.string.errorcode_901155);
				return -1;
			} else {
				// This branch is reached for a position other than 0 or 1, and it returns -1
				// without any message.
				return -1;
			}
			
		} catch (Exception e) {
			setToastMessage(context, "输入格式错误");
			return -1;
		}
		
	}
	
	/**
	 * Parses "yyyy-MM-dd" when viewType is 0, or "yyyy-MM-dd HH:mm" when viewType is 1, then
	 * writes the date back out with the leading zeros removed, so a month of 03 becomes 3 and a
	 * minute of 05 becomes 5. A parse failure or any other viewType returns "". The parsers are
	 * lenient by default, so out-of-range fields roll over instead of failing, and any text after
	 * the pattern is ignored.
	 */
	public static String DateFormat(String timestampString, int viewType) {
		SimpleDateFormat sdfactivatetime1 = new SimpleDateFormat("yyyy-MM-dd"); 
		SimpleDateFormat sdfactivatetime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateString = "";
		Calendar cld = Calendar.getInstance();
		java.util.Date timestamp = null;
		if (viewType == 0) {
			try {
				timestamp = sdfactivatetime1.parse(timestampString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (viewType == 1) {
			try {
				timestamp = sdfactivatetime.parse(timestampString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (timestamp != null) {
			cld.setTime(timestamp);
			if (viewType == 0) {
				dateString += cld.get(Calendar.YEAR);
				// Calendar months start at 0, so 1 is added to show the usual 1-based month.
				int month = cld.get(Calendar.MONTH) + 1;
				dateString += "-" + (month);
				dateString += "-" + cld.get(Calendar.DATE);
			} else if (viewType == 1) {
				dateString += cld.get(Calendar.YEAR);
				int month = cld.get(Calendar.MONTH) + 1;
				dateString += "-" + (month);
				dateString += "-" + cld.get(Calendar.DATE);
				dateString += " " + cld.get(Calendar.HOUR_OF_DAY);
				dateString += ":" + cld.get(Calendar.MINUTE) ;
			}
		}		
		return dateString;
	}
	
	
	
	/**
	 * Scales a dp value by the screen size rather than by density. The result is dpValue × 1.5 ×
	 * the screen length on one axis ÷ a reference length of 800 for the long side or 480 for the
	 * short side. For example, in portrait with a width of 1080, asking for width gives a
	 * reference of 480, so 10 dp → 10 × 1.5 × 1080 ÷ 480 = 33.75, cut down to 33.
	 */
	public static int dp2px(Context context, float dpValue, boolean isMultiplicand) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int length;
		if (isMultiplicand) {
			length = metrics.widthPixels;
		} else {
			length = metrics.heightPixels;
		}
		boolean isLandscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		// The reference is 800 when the measured axis is the long one: width in landscape, or
		// height in portrait when isMultiplicand is false. Otherwise it is 480.
		int standardLength = (isMultiplicand == isLandscape) ? 800 : 480;
		// The int cast drops the fraction rather than rounding, so results always round toward
		// zero.
		return (int)(dpValue * 1.5 * length / standardLength);
	}
	
	/**
	 * Works like saveLabel but with the "version" file and the "version_to_compare" key and cipher
	 * argument. If encryption fails, the plain version string is stored instead.
	 */
	public static void saveVersion(Context context, String version){
		SharedPreferences sp = context.getSharedPreferences("version", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		try {
			version = AESUtil.encrypt("version_to_compare", version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString("version_to_compare", version);
		editor.commit();
	}

	/**
	 * Returns "-0" when nothing has been saved. If decryption fails, the stored text is returned
	 * unchanged. The file, key and cipher argument must match saveVersion.
	 */
	public static String getVersion(Context context){
		SharedPreferences sp = context.getSharedPreferences("version", Context.MODE_PRIVATE);
		String version = sp.getString("version_to_compare", "");
		if ("".equals(version) || version == null) {
			version = "-0";
		} else {
			try {
				version = AESUtil.decrypt("version_to_compare", version);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return version;
	}
	
}
