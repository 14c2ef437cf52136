/*
 * Runs the risk-control interception for one payment. A logic type selects one of two paths:
 * launch an external verification activity (login, phone binding, normalization, real-name,
 * picture check or auth check), or show a non-cancelable dialog. The outcome goes to the b_2
 * callback through notifyResult, or the host activity is ended through exitWithError. Entry is
 * start, which clears per-session extras and then dispatches, or handleFactorLogic for the two
 * FACTOR types. The host must forward onActivityResult to handleActivityResult, which reads the
 * shared action field written at launch to interpret the returned code. Dialog buttons are static
 * nested pairs that reach the controller through the static call* accessors.
 */
package app.risk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import verify.VerifyState;
import util.LogUtils;
import util.ParamsCodec;
import util.RiskIntents;
import util.StringUtils2;

import com.baidu.poly.widget.PolyActivity;
import com.baidu.poly.widget.activity.PolyWebViewActivity;

import model.Payment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import stat.EventReporter;
import stat.StatEvent;

/**
 * 风控拦截
 */
public class RiskController {
    private static final String ACTION_REALNAME = "realName";
    private static final String ACTION_VALIDATION = "validation";
    /**
     * Request code for every activity launched by startRiskActivity and startPicCheck;
     * handleActivityResult tells these apart from one another only through the action field.
     */
    private static final int ACTION_REQUEST_CODE = 101;
    /**
     * Request code used only by startAuthActivity; its results are read from the RESULT_KEY_CODE
     * extra and do not depend on the Activity result code.
     */
    private static final int ACTION_AUTH_CHECK = 100;
    private static final String RESULT_KEY_CODE = "RESULT_KEY_CODE";
    private static final String RESULT_KEY_MSG = "RESULT_KEY_MSG";
    /**
     * Extra key under which startAuthActivity forwards the authId stored in payment.extras.
     */
    private static final String EXTRA_PARAM_AUTH_ID = "EXTRA_PARAM_AUTH_ID";

    /**
     * Written by startRiskActivity and startPicCheck just before launching, and read by
     * handleActivityResult to decide which check returned. Only one pending check is tracked, so a
     * second launch before a result arrives replaces the first action.
     */
    public String action;
    /**
     * Feeds getRiskError, so it determines the message passed to exitWithError by every
     * acknowledge and feedback button.
     */
    public String logicType;
    public Payment payment;
    /**
     * Null-checked at every use: when null, notifyResult does nothing, the cancel handlers skip h1
     * and Y, and the show*RiskDialog methods return before showing anything.
     */
    public com.baidu.poly.widget.b_2 callback;
    /**
     * Assigned from params only for PASS_CHECK_VERIFY and sent to the risk activity as the
     * "realNameLevel" extra; on result 500, level 0 tests seniorRealNameSuc and any other value
     * tests juniorRealNameSuc.
     */
    public int realNameLevel = 0; // 为0时需高级实名通过，否则需初级实名通过
    /**
     * Read only by showPayFailed; when empty, that dialog falls back to its built-in text.
     */
    public String riskText;
    /**
     * When non-empty, showPayFailed adds a second button whose handler opens this URL in
     * PolyWebViewActivity before exiting.
     */
    public String answerUrl;
    /**
     * Encoded string turned into JSON by ParamsCodec.decode; startPicCheck reads ak/scene/type
     * from it and the factor dialogs read their texts from it.
     */
    public String verifyParams;
    /**
     * Forwarded as the "tplExtraCode" extra only when non-empty, by both startRiskActivity and
     * startPicCheck.
     */
    public String extraCode;
    /**
     * Read by dispatchLogicType and showAuthRiskDialog; the no-arg constructor leaves it null, so
     * a caller using that constructor must assign it before start.
     */
    public Map<String, String> params;

    /**
     * Leaves payment, params and logicType null; the caller fills the public fields before calling
     * start or handleFactorLogic.
     */
    public RiskController() {
    }

    public RiskController(String type, Payment payment, Map<String, String> map) {
        logicType = type;
        this.payment = payment;
        params = map;
    }

    /**
     * The callback is stored first because every later branch reports through it. clearSession
     * then removes authId, noRequirePhone and passVerify left from an earlier attempt before
     * dispatching. The logicType argument only drives dispatch; the field that getRiskError reads
     * keeps the value given to the constructor.
     */
    public void start(Activity activity, String logicType, com.baidu.poly.widget.b_2 callback) {
        this.callback = callback;
        clearSession();
        dispatchLogicType(logicType, activity);

    }

    /**
     * Stores both arguments in fields, then does nothing unless both are non-empty and the type is
     * FACTOR_BLOCK or FACTOR_ALERT. For FACTOR_BLOCK both buttons finish the activity through
     * exitWithError. For FACTOR_ALERT the confirming button writes passVerify into the callback's
     * getUserParam bundle, and the other button exits. No branch here calls notifyResult.
     */
    public void handleFactorLogic(Activity activity, String logicType, String verifyParams, com.baidu.poly.widget.b_2 callback) {
        this.logicType = logicType;
        this.verifyParams = verifyParams;
        if (!TextUtils.isEmpty(verifyParams) && !TextUtils.isEmpty(this.logicType)) {
            if (TextUtils.equals(logicType, "FACTOR_BLOCK")) {
                doFactorBlock(activity, logicType, new RiskCallback() {
                    @Override
                    public void onProceed(Activity activity, String answerUrl) {
                        // Here the data argument is the answerUrl taken from verifyParams; the
                        // page is started first and the host activity is finished right after, so
                        // both happen on the same tap.
                        if (!TextUtils.isEmpty(answerUrl)) {
                            activity.startActivity(PolyWebViewActivity.a(activity, answerUrl));
                        }
                        exitWithError(activity, "risk error logic type factor block");
                    }

                    @Override
                    public void onFallback(Activity activity) {
                        exitWithError(activity, "risk error logic type factor block");
                    }
                });
            } else if (TextUtils.equals(logicType, "FACTOR_ALERT")) {
                doFactorAlert(activity, logicType, new RiskCallback() {
                    @Override
                    public void onProceed(Activity activity, String passVerify) {
                        // passVerify is the Base64 JSON of logicType and factorTag built by
                        // FactorAlertRightClick; nothing is stored when callback is null.
                        if (callback != null) {
                            callback.getUserParam().putString("passVerify", passVerify);
                        }
                    }

                    @Override
                    public void onFallback(Activity activity) {
                        exitWithError(activity, "risk error logic type factor alert");
                    }
                });
            }
        }
    }

    /**
     * Matches a returned activity to the check that launched it. Auth results (request code 100)
     * ignore resultCode and succeed only on RESULT_KEY_CODE 0. Risk results (request code 101)
     * need RESULT_OK and a non-null intent, then branch on the stored action. Example: action
     * "login", extra resultCode 200, so VerifyState.setPassed(true) and then
     * proceedWithoutPhone(false), which calls notifyResult(false) without marking noRequirePhone.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (ACTION_AUTH_CHECK == requestCode && intent != null) {
            // A missing extra yields the default -1 and so counts as a failed check, which shows
            // the retry dialog.
            int result = intent.getIntExtra(RESULT_KEY_CODE, -1);
            intent.getStringExtra(RESULT_KEY_MSG);
            // Any non-zero code, including the -1 default, shows the failure dialog instead of
            // reporting success.
            if (result != 0) {
                showVerifyFailed(activity);
            } else {
                notifyResult(false);
            }
        } else {
            // Results with another request code, a null intent or a non-OK result code fall
            // through silently, so neither the callback nor a dialog fires.
            if (ACTION_REQUEST_CODE == requestCode && intent != null && resultCode == Activity.RESULT_OK) {
                String action = this.action;
                int result = intent.getIntExtra("resultCode", -1);
                LogUtils.log("RiskController#onActivityResult#action:" + action + ",result:" + result);

                // Each external check reports success with its own code: 200 for login, 300 for
                // bindphone and 400 for normalize. Any other value shows that check's retry
                // dialog.
                if ("login".equalsIgnoreCase(action)) {
                    if (200 == result) {
                        VerifyState.setPassed(true);
                        proceedWithoutPhone(false, activity);
                    } else {
                        showReLoginDialog(activity);
                    }
                } else if ("bindphone".equalsIgnoreCase(action)) {
                    if (300 == result) {
                        VerifyState.setPassed(true);
                        proceedWithoutPhone(false, activity);
                    } else {
                        showBindPhoneFailed(activity);
                    }
                } else if ("normalize".equalsIgnoreCase(action)) {
                    if (400 == result) {
                        VerifyState.setPassed(true);
                        proceedWithoutPhone(false, activity);
                    } else {
                        showNormalizeFailed(activity);
                    }
                } else if (ACTION_REALNAME.equals(action)) {
                    // For both realName and validation, 102 reports with force true, the same
                    // value used when no verifier intent exists at all.
                    if (102 == result) {
                        notifyResult(true);
                    } else if (500 == result) {
                        // Both flags default to false when absent. Example: realNameLevel 0 with
                        // junior true and senior false takes the inner else and shows the
                        // real-name failure dialog.
                        boolean juniorRealNameSuc = intent.getBooleanExtra("juniorRealNameSuc", false);
                        boolean seniorRealNameSuc = intent.getBooleanExtra("seniorRealNameSuc", false);
                        LogUtils.log("RiskController#onActivityResult#realName:" + action + "juniorRealNameSuc:" + juniorRealNameSuc + ",seniorRealNameSuc:" + seniorRealNameSuc);
                        if (realNameLevel == 0) {
                            if (seniorRealNameSuc) {
                                notifyResult(false);
                            } else {
                                showRealNameFailed(activity);
                            }
                        } else {
                            if (juniorRealNameSuc) {
                                notifyResult(false);
                            } else {
                                showRealNameFailed(activity);
                            }
                        }
                    } else {
                        showRealNameFailed(activity);
                    }
                } else if (ACTION_VALIDATION.equals(action)) {
                    if (102 == result) {
                        notifyResult(true);
                    } else if (600 == result) {
                        // Packs the "ds" and "tk" extras into JSON and encodes it as UTF-8 Base64
                        // with NO_WRAP, so the stored passVerify is a single line. If anything
                        // throws, passVerify is simply not set, and notifyResult(false) still runs
                        // after the catch.
                        try {
                            String ds = intent.getStringExtra("ds");
                            String tk = intent.getStringExtra("tk");
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("ds", ds);
                            jsonObj.put("tk", tk);
                            LogUtils.log("RiskController#onActivityResult#ACTION_VALIDATION");
                            String passVerify = Base64.encodeToString(jsonObj.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                            payment.extras.putString("passVerify", passVerify);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        notifyResult(false);
                    } else {
                        showAccountVerifyFailed(activity);
                    }
                }
            }
        }
    }

    /**
     * Unlike phone binding and normalization, a missing risk intent here blocks payment by showing
     * showPayFailed instead of proceeding.
     */
    public final void checkLogin(Activity activity) {
        Intent intent = RiskIntents.getRiskIntent(activity);
        if (intent == null) {
            // not exist, show warning dialog
            showPayFailed(activity);
        } else {
            startRiskActivity(activity, intent, "login", ACTION_REQUEST_CODE);
        }
    }

    /**
     * check 绑定手机号
     */
    public final void checkBindPhone(Activity activity) {
        // With no verifier available, payment continues with noRequirePhone set to "true" in the
        // extras.
        Intent intent = RiskIntents.getRiskIntent(activity);
        if (intent == null) {
            // not exits, direct proceed
            proceedWithoutPhone(true, activity);
        } else {
            startRiskActivity(activity, intent, "bindphone", ACTION_REQUEST_CODE);
        }
    }

    /**
     * Same fallback as checkBindPhone: no intent means proceedWithoutPhone(true); otherwise the
     * "normalize" action is launched and its result is judged against code 400.
     */
    public final void checkNormalize(Activity activity) {
        Intent intent = RiskIntents.getRiskIntent(activity);
        if (intent == null) {
            // not exit, direct proceed
            proceedWithoutPhone(true, activity);
        } else {
            startRiskActivity(activity, intent, "normalize", ACTION_REQUEST_CODE);
        }
    }

    /**
     * A missing verifier reports with force true rather than failing.
     */
    public final void checkRealName(Activity activity) {
        Intent intent = RiskIntents.getRiskIntent(activity);
        if (intent == null) {
            notifyResult(true);
        } else {
            startRiskActivity(activity, intent, ACTION_REALNAME, ACTION_REQUEST_CODE);
        }
    }


    /**
     * Routes through startPicCheck rather than startRiskActivity, so verifyParams fields are
     * forwarded and realNameLevel is not.
     */
    public final void checkValidation(Activity activity) {
        Intent intent = RiskIntents.getRiskIntent(activity);
        if (intent == null) {
            notifyResult(true);
        } else {
            startPicCheck(activity, intent, ACTION_VALIDATION, ACTION_REQUEST_CODE);
        }
    }

    /**
     * action must be written before startActivityForResult, because handleActivityResult reads it
     * when the result comes back. The current task id and realNameLevel always go along as extras.
     */
    public final void startRiskActivity(Activity activity, Intent intent, String cmd, int requestCode) {
        action = cmd;
        intent.putExtra("cmd", cmd);
        intent.putExtra("taskId", activity.getTaskId());
        intent.putExtra("realNameLevel", realNameLevel);
        if (!TextUtils.isEmpty(extraCode)) {
            intent.putExtra("tplExtraCode", extraCode);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards ak, scene and type from the decoded verifyParams, each only when non-empty. A
     * decode or JSON failure is caught and logged, and the activity is still launched with just
     * cmd, taskId and the optional tplExtraCode.
     */
    public final void startPicCheck(Activity activity, Intent intent, String cmd, int requestCode) {
        action = cmd;
        intent.putExtra("cmd", cmd);
        intent.putExtra("taskId", activity.getTaskId());
        try {
            if (!TextUtils.isEmpty(verifyParams)) {
                String decodeParams = ParamsCodec.decode(verifyParams);
                JSONObject jsonObj = new JSONObject(decodeParams);
                LogUtils.log("RiskController#openPicCheckActivity#mVerifyParams:" + jsonObj.toString());
                String ak = jsonObj.optString("ak", "");
                String scene = jsonObj.optString("scene", "");
                String type = jsonObj.optString("type", "");
                if (!TextUtils.isEmpty(ak)) {
                    intent.putExtra("ak", ak);
                }
                if (!TextUtils.isEmpty(scene)) {
                    intent.putExtra("scene", scene);
                }
                if (!TextUtils.isEmpty(type)) {
                    intent.putExtra("type", type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(extraCode)) {
            intent.putExtra("tplExtraCode", extraCode);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Uses the payment passed in, not the field, for the authId extra; with no auth intent it
     * reports force true instead of launching.
     */
    public final void startAuthActivity(Activity activity, Payment payment) {
        Intent intent = RiskIntents.getAuthIntent(activity);
        if (intent == null) {
            notifyResult(true);
        } else {
            intent.putExtra(EXTRA_PARAM_AUTH_ID, payment.extras.getString("authId"));
            activity.startActivityForResult(intent, ACTION_AUTH_CHECK);
        }
    }

    /**
     * Does nothing when callback is null. Within this class force is true when a verifier intent
     * is missing or a check returns 102, and false after a successful verification.
     */
    public final void notifyResult(boolean force) {
        if (callback != null) {
            callback.W(force, payment);
        }
    }

    /**
     * PolyActivity.d receives the fixed numbers 3 and 119102 with the message; the finish call is
     * skipped for a null or already-finishing activity.
     */
    public final void exitWithError(Activity activity, String message) {
        PolyActivity.d(3, 119102, message);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


    /**
     * Non-cancelable, so the user must pick a button. The first button finishes with the risk
     * error and the second calls checkLogin again, starting a fresh round trip through
     * handleActivityResult.
     */
    public final void showReLoginDialog(final Activity act) {
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("支付失败").c("为保障您的支付安全，请再次尝试重新登录后继续支付")
                .b(new AckLoginButton(this, act), new ReLoginButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * The first button is AckRealNameButton, which behaves like the other acknowledge buttons by
     * exiting with getRiskError; the second one retries checkBindPhone.
     */
    public final void showBindPhoneFailed(final Activity act) {
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("支付失败")
                .c("为保障您的支付安全，请再次尝试绑定手机号后继续支付")
                .b(new AckRealNameButton(this, act), new RebindPhoneButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * local is true only on the no-intent paths of checkBindPhone and checkNormalize; the flag
     * stays in extras until the next clearSession.
     */
    public final void proceedWithoutPhone(boolean local, Activity activity) {
        if (local) {
            payment.extras.putString("noRequirePhone", "true");
        }
        notifyResult(false);
    }

    /**
     * Retry goes through RebindButton to checkNormalize, so the result is judged against code 400
     * again.
     */
    public final void showNormalizeFailed(final Activity act) {
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("支付失败")
                .c("为保障您的支付安全，请再次尝试绑定手机号后继续支付")
                .b(new AckPayButton(this, act), new RebindButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * With a null payment nothing is shown and no callback fires. The cancel handler dismisses,
     * then calls h1 and Y(true) on the callback; the retry button calls checkRealName again.
     */
    public final void showRealNameFailed(final Activity act) {
        if (payment == null) {
            return;
        }
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("验证失败提示")
                .c("身份验证未通过，请通过验证后再继续支付")
                .b(new com.baidu.poly.widget.c_2.b_2() {
                    @Override
                    public String a() {
                        return "取消";
                    }

                    @Override
                    public com.baidu.poly.widget.c_2.c_3 b() {
                        return new com.baidu.poly.widget.c_2.c_3() {
                            @Override
                            public void a(Dialog dialog) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.h1();
                                    callback.Y(true);
                                }
                            }
                        };
                    }
                }, new RealNameRetryButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown after the auth activity reports a non-zero code; its retry button relaunches
     * startAuthActivity with the current payment.
     */
    public final void showVerifyFailed(final Activity act) {
        if (payment == null) {
            return;
        }
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("验证失败提示")
                .c("身份验证未通过，请通过验证后再继续支付")
                .b(new com.baidu.poly.widget.c_2.b_2() {
                    @Override
                    public String a() {
                        return "取消";
                    }

                    @Override
                    public com.baidu.poly.widget.c_2.c_3 b() {
                        return new com.baidu.poly.widget.c_2.c_3() {
                            @Override
                            public void a(Dialog dialog) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.h1();
                                    callback.Y(true);
                                }
                            }
                        };
                    }
                }, new AccountVerifyButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown after a validation result that is neither 102 nor 600; retry goes through
     * ReVerifyButton to checkValidation.
     */
    public final void showAccountVerifyFailed(final Activity act) {
        if (payment == null) {
            return;
        }
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("账号验证失败")
                .c("身份验证未通过，请通过验证后再继续支付")
                .b(new com.baidu.poly.widget.c_2.b_2() {
                    @Override
                    public String a() {
                        return "取消";
                    }

                    @Override
                    public com.baidu.poly.widget.c_2.c_3 b() {
                        return new com.baidu.poly.widget.c_2.c_3() {
                            @Override
                            public void a(Dialog dialog) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.h1();
                                    callback.Y(true);
                                }
                            }
                        };
                    }
                }, new ReVerifyButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Returns silently when callback, payment or its extras are null. It records logicType in
     * extras before checking for a verifier, so the value is kept even when the verifier is
     * missing and notifyResult(true) is called with no dialog. Otherwise it reports event "230"
     * and shows a dialog whose confirm button runs checkRealName.
     */
    public final void showVerifyRiskDialog(final Activity act, String logicType) {
        if (callback == null) {
            return;
        }
        if (payment == null) {
            return;
        }
        if(payment.extras == null){
            return;
        }
        payment.extras.putString("logicType", logicType);
        Intent intent = RiskIntents.getRiskIntent(act);
        if (intent == null) {
            notifyResult(true);
            return;
        }
        EventReporter.report(new StatEvent("230"));
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("账号风险提示").c("当前账号存在风险，请完成本人身份验证后再继续支付")
                .b(new com.baidu.poly.widget.c_2.b_2() {
                    @Override
                    public String a() {
                        return "取消";
                    }

                    @Override
                    public com.baidu.poly.widget.c_2.c_3 b() {
                        return new com.baidu.poly.widget.c_2.c_3() {
                            @Override
                            public void a(Dialog dialog) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.h1();
                                    callback.Y(true);
                                }
                            }
                        };
                    }
                }, new RealNameVerifyButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Example: riskText and answerUrl both empty gives the default text and a single acknowledge
     * button. A non-empty answerUrl adds FeedbackButton, which opens the page and then exits as
     * well.
     */
    public final void showPayFailed(Activity activity) {
        String tips = TextUtils.isEmpty(riskText) ? "当前版本过低，请尝试升级到最新版本后继续支付" : riskText;
        AckAuthButton ackAuthButton = new AckAuthButton(this, activity);
        FeedbackButton feedbackButton = new FeedbackButton(this, activity);
        com.baidu.poly.widget.c_2.a_2 dialogBuilder = new com.baidu.poly.widget.c_2.a_2().g("支付失败").c(tips);
        if (TextUtils.isEmpty(answerUrl)) {
            dialogBuilder.d(ackAuthButton);
        } else {
            dialogBuilder.d(ackAuthButton, feedbackButton);
        }
        Dialog dialog = dialogBuilder.a(activity);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * authId is taken from params before the null guards and written into extras, then read back.
     * An absent or empty authId therefore reports force true, as does a missing auth intent. Only
     * when both exist is event "230" reported and the dialog shown; its confirm button runs
     * startAuthActivity.
     */
    public final void showAuthRiskDialog(final Activity activity, String logicType) {
        String authId = params.get("authId");
        if (callback == null) {
            return;
        }
        if (payment == null) {
            return;
        }
        if(payment.extras == null){
            return;
        }
        payment.extras.putString("logicType", logicType);
        payment.extras.putString("authId", authId);
        if (TextUtils.isEmpty(payment.extras.getString("authId"))) {
            notifyResult(true);
            return;
        }
        Intent intent = RiskIntents.getAuthIntent(activity);
        if (intent == null) {
            notifyResult(true);
            return;
        }
        EventReporter.report(new StatEvent("230"));
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("账号风险提示").c("当前账号存在风险，请完成本人身份验证后再继续支付")
                .b(new com.baidu.poly.widget.c_2.b_2() {
                    @Override
                    public String a() {
                        return "取消";
                    }

                    @Override
                    public com.baidu.poly.widget.c_2.c_3 b() {
                        return new com.baidu.poly.widget.c_2.c_3() {
                            @Override
                            public void a(Dialog dialog) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.h1();
                                    callback.Y(true);
                                }
                            }
                        };
                    }
                }, new AuthButton(this, activity)).a(activity);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Same guard and fallback order as showVerifyRiskDialog, but confirming leads to
     * checkValidation, which relies on the verifyParams already set by dispatchLogicType.
     */
    public final void showPicRiskDialog(final Activity act, String logicType) {
        if (callback == null) {
            return;
        }
        if (payment == null) {
            return;
        }
        if (payment.extras == null) {
            return;
        }
        payment.extras.putString("logicType", logicType);
        Intent intent = RiskIntents.getRiskIntent(act);
        if (intent == null) {
            notifyResult(true);
            return;
        }
        EventReporter.report(new StatEvent("230"));
        Dialog dialog = new com.baidu.poly.widget.c_2.a_2()
                .g("账号风险提示").c("当前账号存在风险，请完成本人身份验证后再继续支付")
                .b(new com.baidu.poly.widget.c_2.b_2() {
                    @Override
                    public String a() {
                        return "取消";
                    }

                    @Override
                    public com.baidu.poly.widget.c_2.c_3 b() {
                        return new com.baidu.poly.widget.c_2.c_3() {
                            @Override
                            public void a(Dialog dialog) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.h1();
                                    callback.Y(true);
                                }
                            }
                        };
                    }
                }, new ValidateButton(this, act)).a(act);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns without showing anything when verifyParams is empty or cannot be decoded and parsed,
     * and in that case no callback fires. Missing JSON keys become empty strings, so labels or the
     * title can be blank. Event "236" is reported before the dialog appears; left calls onFallback
     * and right calls onProceed with answerUrl.
     */
    public final void doFactorBlock(Activity activity, String logicType, final RiskCallback callback) {
        if (TextUtils.isEmpty(verifyParams)) return;
        try {
            String decodeParams = ParamsCodec.decode(verifyParams);
            JSONObject jsonObj = new JSONObject(decodeParams);
            LogUtils.log("RiskController#doFactorBlock#mVerifyParams:" + jsonObj.toString());
            String title = jsonObj.optString("title", "");
            String content = jsonObj.optString("content", "");
            String leftButton = jsonObj.optString("leftButton", "");
            String rightButton = jsonObj.optString("rightButton", "");
            String answerUrl = jsonObj.optString("answerUrl", "");
            String factorTag = jsonObj.optString("factorTag", "");
            EventReporter.report(new StatEvent("236").withParam("logicType", logicType).withParam("factorTag", factorTag));
            Dialog dialog = new com.baidu.poly.widget.c_2.a_2().g(title).c(content)
                    .b(new FactorBlockLeftButton(this, leftButton, logicType, factorTag, callback, activity),
                            new FactorBlockRightButton(this, rightButton, logicType, factorTag, callback, activity, answerUrl)
                    )
                    .a(activity);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing and reporting as doFactorBlock but without answerUrl; the right button builds
     * the passVerify value handed to onProceed.
     */
    public final void doFactorAlert(Activity activity, String logicType, final RiskCallback callback) {
        if (TextUtils.isEmpty(verifyParams)) return;
        try {
            String decodeParams = ParamsCodec.decode(verifyParams);
            JSONObject jsonObj = new JSONObject(decodeParams);
            LogUtils.log("RiskController#doFactorAlert#mVerifyParams:" + jsonObj.toString());
            String title = jsonObj.optString("title", "");
            String content = jsonObj.optString("content", "");
            String leftButton = jsonObj.optString("leftButton", "");
            String rightButton = jsonObj.optString("rightButton", "");
            String factorTag = jsonObj.optString("factorTag", "");
            EventReporter.report(new StatEvent("236").withParam("logicType", logicType).withParam("factorTag", factorTag));
            Dialog dialog = new com.baidu.poly.widget.c_2.a_2().g(title).c(content)
                    .b(new FactorAlertLeftButton(this, leftButton, logicType, factorTag, callback, activity),
                            new FactorAlertRightButton(this, rightButton, logicType, factorTag, callback, activity)
                    )
                    .a(activity);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the three per-attempt keys; logicType is not removed and is overwritten by the
     * next dialog that sets it.
     */
    public final void clearSession() {
        if (payment == null) {
            return;
        }
        if(payment.extras == null){
            return;
        }
        payment.extras.remove("authId");
        payment.extras.remove("noRequirePhone");
        payment.extras.remove("passVerify");
    }

    /**
     * Example: logicType "PASS_CHECK" gives "risk error PASS_CHECK"; an empty or null logicType
     * gives "risk error " with a trailing space.
     */
    public final String getRiskError() {
        if (!TextUtils.isEmpty(logicType)) {
            return "risk error " + logicType;
        } else {
            return "risk error ";
        }
    }

    /**
     * Matches are exact and case-sensitive through TextUtils.equals; an unrecognized or null type
     * does nothing, so no callback is invoked.
     */
    public final void dispatchLogicType(String logicType, Activity activity) {
        LogUtils.log("RiskController#doLogicType:" + logicType);
        if (TextUtils.equals(logicType, "LOGIN_REQUIRED") || TextUtils.equals(logicType, "PHONE_REQUIRED")
                || TextUtils.equals(logicType, "LOGIN_NORMALIZATION")) {
            // riskText and answerUrl are loaded only for the three login-related types, the only
            // path that can reach showPayFailed.
            riskText = params.get("riskTextual");
            answerUrl = params.get("answerUrl");
            handleLoginLogic(logicType, activity);
        } else if ((TextUtils.equals(logicType, "PASS_CHECK") || TextUtils.equals(logicType, "PASS_CHECK_FACE"))) {
            showAuthRiskDialog(activity, logicType);
        } else if (TextUtils.equals(logicType, "PASS_CHECK_VERIFY")) {
            // realNameLevel is parsed here before showVerifyRiskDialog so the later checkRealName
            // launch sends the value from the params.
            realNameLevel = StringUtils2.parseInt(params.get("realNameLevel"), "0");
            extraCode = params.get("verifyExtraData");
            showVerifyRiskDialog(activity, logicType);
        } else if (TextUtils.equals(logicType, "PASS_CHECK_PIC")) {
            extraCode = params.get("verifyExtraData");
            verifyParams = params.get("verifyParams");
            showPicRiskDialog(activity, logicType);
        } else if (TextUtils.equals(logicType, "FACTOR_BLOCK")) {
            verifyParams = params.get("verifyParams");
            // In this path onProceed uses the activity passed to dispatchLogicType for both the
            // web page and exitWithError, not its own dialogActivity argument.
            doFactorBlock(activity, logicType, new RiskCallback() {
                @Override
                public void onProceed(Activity dialogActivity, String answerUrl) {
                    if (!TextUtils.isEmpty(answerUrl)) {
                        Intent intent = PolyWebViewActivity.a(activity, answerUrl);
                        activity.startActivity(intent);
                    }
                    exitWithError(activity, "risk error logic type factor block");
                }

                @Override
                public void onFallback(Activity activity) {
                    exitWithError(activity, "risk error logic type factor block");
                }
            });
        } else if (TextUtils.equals(logicType, "FACTOR_ALERT")) {
            verifyParams = params.get("verifyParams");
            // Unlike handleFactorLogic, confirming here stores passVerify in payment.extras and
            // calls notifyResult(false). Declining calls h1 then Y(true) on the callback, the same
            // pair the cancel buttons use, and does not finish the activity.
            doFactorAlert(activity, logicType, new RiskCallback() {
                @Override
                public void onProceed(Activity activity, String passVerify) {
                    if (payment != null) {
                        payment.extras.putString("passVerify", passVerify);
                    }
                    notifyResult(false);
                }

                @Override
                public void onFallback(Activity activity) {
                    if (callback != null) {
                        callback.h1();
                        callback.Y(true);
                    }
                }
            });
        }
    }

    /**
     * Receives only the three types from dispatchLogicType; any other value falls through without
     * effect.
     */
    public final void handleLoginLogic(String logicType, Activity activity) {
        if ("LOGIN_REQUIRED".equalsIgnoreCase(logicType)) {
            checkLogin(activity);
        } else {
            if ("LOGIN_NORMALIZATION".equalsIgnoreCase(logicType)) {
                checkNormalize(activity);
            } else {
                if ("PHONE_REQUIRED".equalsIgnoreCase(logicType)) {
                    checkBindPhone(activity);
                }
            }
        }
    }

    /**
     * Static accessors through which the nested button classes, which hold a controller reference,
     * invoke controller methods and read its fields.
     */
    public static void callRealName(RiskController controller, Activity activity) {
        controller.checkRealName(activity);
    }

    public static String callRiskError(RiskController controller) {
        return controller.getRiskError();
    }

    public static void callLogin(RiskController controller, Activity activity) {
        controller.checkLogin(activity);
    }

    public static void callNormalize(RiskController controller, Activity activity) {
        controller.checkNormalize(activity);
    }

    public static com.baidu.poly.widget.b_2 getCallback(RiskController controller) {
        return controller.callback;
    }

    public static void callBindPhone(RiskController controller, Activity activity) {
        controller.checkBindPhone(activity);
    }

    public static void callAuth(RiskController controller, Activity activity, Payment payment) {
        controller.startAuthActivity(activity, payment);
    }

    public static void callFail(RiskController controller, Activity activity, String message) {
        controller.exitWithError(activity, message);
    }

    public static void callNotifyResult(RiskController controller, boolean force) {
        controller.notifyResult(force);
    }

    public static String getAnswerUrl(RiskController controller) {
        return controller.answerUrl;
    }

    public static void callValidation(RiskController controller, Activity activity) {
        controller.checkValidation(activity);
    }

    public static Payment getPayment(RiskController controller) {
        return controller.payment;
    }


    /**
     * Runs checkValidation before dismissing, so the picture check is launched while the dialog is
     * still showing.
     */
    private static class ValidateClick implements com.baidu.poly.widget.c_2.c_3 {

        private final ValidateButton button;

        private ValidateClick(ValidateButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            callValidation(button.controller, button.activity);
            dialog.dismiss();
        }
    }

    /**
     * b_2 subclass whose a() returns the fixed string "去验证" and whose b() hands back a new
     * ValidateClick tied to this button's controller and activity.
     */
    private static class ValidateButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private ValidateButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "去验证";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new ValidateClick(this);
        }
    }

    /**
     * Dismisses first and then reruns checkNormalize, which either relaunches the normalize
     * activity or proceeds with noRequirePhone.
     */
    private static class RebindClick implements com.baidu.poly.widget.c_2.c_3 {

        private final RebindButton button;

        private RebindClick(RebindButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            callNormalize(button.controller, button.activity);
        }
    }

    private static class RebindButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private RebindButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "重新绑定";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new RebindClick(this);
        }
    }

    /**
     * Ends the flow: dismisses, then finishes the activity with the message from getRiskError.
     */
    private static class AckPayClick implements com.baidu.poly.widget.c_2.c_3 {

        private final AckPayButton button;

        private AckPayClick(AckPayButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            callFail(button.controller, button.activity, callRiskError(button.controller));
        }
    }

    private static class AckPayButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private AckPayButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "我知道了";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new AckPayClick(this);
        }
    }

    /**
     * Dismisses, then reruns checkBindPhone for another binding attempt.
     */
    private static class RebindPhoneClick implements com.baidu.poly.widget.c_2.c_3 {

        private final RebindPhoneButton button;

        private RebindPhoneClick(RebindPhoneButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            callBindPhone(button.controller, button.activity);
        }
    }

    private static class RebindPhoneButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private RebindPhoneButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "重新绑定";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new RebindPhoneClick(this);
        }
    }

    /**
     * Despite its name, it is the acknowledge handler for the bind-phone failure dialog, ending
     * the flow through exitWithError.
     */
    private static class AckRealNameClick implements com.baidu.poly.widget.c_2.c_3 {

        private final AckRealNameButton button;

        private AckRealNameClick(AckRealNameButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            callFail(button.controller, button.activity, callRiskError(button.controller));
        }
    }

    private static class AckRealNameButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private AckRealNameButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "我知道了";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new AckRealNameClick(this);
        }
    }

    /**
     * Acknowledge handler of the re-login dialog; same dismiss-then-exit sequence as the other
     * acknowledge handlers.
     */
    private static class AckLoginClick implements com.baidu.poly.widget.c_2.c_3 {

        private final AckLoginButton button;

        private AckLoginClick(AckLoginButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            callFail(button.controller, button.activity, callRiskError(button.controller));
        }
    }

    private static class AckLoginButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private AckLoginButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "我知道了";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new AckLoginClick(this);
        }
    }

    /**
     * Dismisses and reruns checkLogin; if the risk intent has since become unavailable, that call
     * shows showPayFailed instead.
     */
    private static class ReLoginClick implements com.baidu.poly.widget.c_2.c_3 {

        private final ReLoginButton button;

        private ReLoginClick(ReLoginButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            callLogin(button.controller, button.activity);
        }
    }

    private static class ReLoginButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private ReLoginButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "重新登录";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new ReLoginClick(this);
        }
    }

    /**
     * Launches startAuthActivity with the controller's current payment before dismissing; its
     * result returns under request code 100.
     */
    private static class AccountVerifyClick implements com.baidu.poly.widget.c_2.c_3 {

        private final AccountVerifyButton button;

        private AccountVerifyClick(AccountVerifyButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            callAuth(button.controller, button.activity, getPayment(button.controller));
            dialog.dismiss();
        }
    }

    private static class AccountVerifyButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private AccountVerifyButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "去验证";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new AccountVerifyClick(this);
        }
    }

    /**
     * Confirm handler of the risk dialog from showVerifyRiskDialog; launches checkRealName before
     * dismissing.
     */
    private static class RealNameVerifyClick implements com.baidu.poly.widget.c_2.c_3 {

        private final RealNameVerifyButton button;

        private RealNameVerifyClick(RealNameVerifyButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            callRealName(button.controller, button.activity);
            dialog.dismiss();
        }
    }

    private static class RealNameVerifyButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private RealNameVerifyButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "去验证";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new RealNameVerifyClick(this);
        }
    }

    /**
     * Retry handler of the real-name failure dialog; like RealNameVerifyClick it launches
     * checkRealName and then dismisses.
     */
    private static class RealNameRetryClick implements com.baidu.poly.widget.c_2.c_3 {

        private final RealNameRetryButton button;

        private RealNameRetryClick(RealNameRetryButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            callRealName(button.controller, button.activity);
            dialog.dismiss();
        }
    }

    private static class RealNameRetryButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private RealNameRetryButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "去验证";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new RealNameRetryClick(this);
        }
    }

    /**
     * Retry handler of the account-verify failure dialog; reruns checkValidation, which goes
     * through startPicCheck again.
     */
    private static class ReVerifyClick implements com.baidu.poly.widget.c_2.c_3 {

        private final ReVerifyButton button;

        private ReVerifyClick(ReVerifyButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            callValidation(button.controller, button.activity);
            dialog.dismiss();
        }
    }

    private static class ReVerifyButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private ReVerifyButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "再次验证";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new ReVerifyClick(this);
        }
    }

    /**
     * Confirm handler of showAuthRiskDialog; it starts the same auth activity as
     * AccountVerifyClick.
     */
    private static class AuthClick implements com.baidu.poly.widget.c_2.c_3 {

        private final AuthButton button;

        private AuthClick(AuthButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            callAuth(button.controller, button.activity, getPayment(button.controller));
            dialog.dismiss();
        }
    }

    private static class AuthButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private AuthButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "去验证";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new AuthClick(this);
        }
    }

    /**
     * Reads the controller's answerUrl at click time and opens it only when non-empty, then
     * finishes with the risk error either way.
     */
    private static class FeedbackClick implements com.baidu.poly.widget.c_2.c_3 {

        private final FeedbackButton button;

        private FeedbackClick(FeedbackButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            String url = getAnswerUrl(button.controller);
            if (!TextUtils.isEmpty(url)) {
                Intent intent = PolyWebViewActivity.a(button.activity, getAnswerUrl(button.controller));
                button.activity.startActivity(intent);
            }
            callFail(button.controller, button.activity, callRiskError(button.controller));
        }
    }

    private static class FeedbackButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private FeedbackButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "问题反馈";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new FeedbackClick(this);
        }
    }

    /**
     * Acknowledge handler of showPayFailed; dismisses and exits with getRiskError, leaving the
     * payment unreported to the callback.
     */
    private static class AckAuthClick implements com.baidu.poly.widget.c_2.c_3 {

        private final AckAuthButton button;

        private AckAuthClick(AckAuthButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            dialog.dismiss();
            callFail(button.controller, button.activity, callRiskError(button.controller));
        }
    }

    private static class AckAuthButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskController controller;

        private AckAuthButton(RiskController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public String a() {
            return "我知道了";
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new AckAuthClick(this);
        }
    }

    /**
     * Reports event "238" with the right label, logicType and factorTag, then dismisses and passes
     * the stored answerUrl to onProceed; a null RiskCallback leaves only the report and dismissal.
     */
    private static class FactorBlockRightClick implements com.baidu.poly.widget.c_2.c_3 {
        private final FactorBlockRightButton button;

        private FactorBlockRightClick(FactorBlockRightButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            EventReporter.report(new StatEvent("238").withParam("logicType", button.logicType).withParam("factorTag", button.factorTag).withParam("rightButton", button.label));
            dialog.dismiss();
            if (button.callback != null) {
                button.callback.onProceed(button.activity, button.answerUrl);
            }
        }
    }

    /**
     * Captures the label, logicType, factorTag, answerUrl, callback and activity when the dialog
     * is built, so later changes to controller fields do not affect a dialog that is already
     * showing.
     */
    private static class FactorBlockRightButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskCallback callback;
        private final String answerUrl;
        private final String label;
        private final String logicType;
        private final String factorTag;

        private FactorBlockRightButton(RiskController controller, String label, String logicType, String factorTag, RiskCallback callback, Activity activity, String answerUrl) {
            this.label = label;
            this.logicType = logicType;
            this.factorTag = factorTag;
            this.callback = callback;
            this.activity = activity;
            this.answerUrl = answerUrl;
        }

        @Override
        public String a() {
            return label;
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new FactorBlockRightClick(this);
        }
    }

    /**
     * Reports event "237" with the left label before dismissing and calling onFallback.
     */
    private static class FactorBlockLeftClick implements com.baidu.poly.widget.c_2.c_3 {
        private final FactorBlockLeftButton button;

        private FactorBlockLeftClick(FactorBlockLeftButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            EventReporter.report(new StatEvent("237").withParam("logicType", button.logicType).withParam("factorTag", button.factorTag).withParam("leftButton", button.label));
            dialog.dismiss();
            if (button.callback != null) {
                button.callback.onFallback(button.activity);
            }
        }
    }

    private static class FactorBlockLeftButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskCallback callback;
        private final String label;
        private final String logicType;
        private final String factorTag;

        private FactorBlockLeftButton(RiskController controller, String label, String logicType, String factorTag, RiskCallback callback, Activity activity) {
            this.label = label;
            this.logicType = logicType;
            this.factorTag = factorTag;
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public String a() {
            return label;
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new FactorBlockLeftClick(this);
        }
    }

    /**
     * Builds the passVerify value that FACTOR_ALERT hands to onProceed. Example: logicType
     * "FACTOR_ALERT" and factorTag "t1" produce JSON
     * {"logicType":"FACTOR_ALERT","factorTag":"t1"}, encoded as UTF-8 Base64 with NO_WRAP. If the
     * puts throw, the partly filled object is still encoded and passed on.
     */
    private static class FactorAlertRightClick implements com.baidu.poly.widget.c_2.c_3 {
        private final FactorAlertRightButton button;

        private FactorAlertRightClick(FactorAlertRightButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            EventReporter.report(new StatEvent("238").withParam("logicType", button.logicType).withParam("factorTag", button.factorTag).withParam("rightButton", button.label));
            dialog.dismiss();
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("logicType", button.logicType);
                jsonObj.put("factorTag", button.factorTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.log("RiskController#doFactorAlert#callPay:" + jsonObj.toString());
            String passVerify = Base64.encodeToString(jsonObj.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            if (button.callback != null) {
                button.callback.onProceed(button.activity, passVerify);
            }
        }
    }

    /**
     * Holds the values captured in doFactorAlert; a() returns the rightButton text from
     * verifyParams, which may be empty.
     */
    private static class FactorAlertRightButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskCallback callback;
        private final String label;
        private final String logicType;
        private final String factorTag;

        private FactorAlertRightButton(RiskController controller, String label, String logicType, String factorTag, RiskCallback callback, Activity activity) {
            this.label = label;
            this.logicType = logicType;
            this.factorTag = factorTag;
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public String a() {
            return label;
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new FactorAlertRightClick(this);
        }
    }

    /**
     * Same "237" report as the block dialog's left button, followed by onFallback, whose effect
     * depends on which caller built the RiskCallback.
     */
    private static class FactorAlertLeftClick implements com.baidu.poly.widget.c_2.c_3 {
        private final FactorAlertLeftButton button;

        private FactorAlertLeftClick(FactorAlertLeftButton button) {
            this.button = button;
        }

        @Override
        public void a(Dialog dialog) {
            EventReporter.report(new StatEvent("237").withParam("logicType", button.logicType).withParam("factorTag", button.factorTag).withParam("leftButton", button.label));
            dialog.dismiss();
            if (button.callback != null) {
                button.callback.onFallback(button.activity);
            }
        }
    }

    /**
     * Holds the leftButton text and context for FactorAlertLeftClick; a() returns that text
     * unchanged.
     */
    private static class FactorAlertLeftButton extends com.baidu.poly.widget.c_2.b_2 {

        private final Activity activity;
        private final RiskCallback callback;
        private final String label;
        private final String logicType;
        private final String factorTag;

        private FactorAlertLeftButton(RiskController controller, String label, String logicType, String factorTag, RiskCallback callback, Activity activity) {
            this.label = label;
            this.logicType = logicType;
            this.factorTag = factorTag;
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public String a() {
            return label;
        }

        @Override
        public com.baidu.poly.widget.c_2.c_3 b() {
            return new FactorAlertLeftClick(this);
        }
    }

    /**
     * Contract between the factor dialogs and their callers: onProceed receives answerUrl from the
     * block dialog and the Base64 passVerify from the alert dialog, and onFallback runs when the
     * left button is pressed.
     */
    public interface RiskCallback {
        void onProceed(Activity activity, String data);

        void onFallback(Activity activity);
    }
}
