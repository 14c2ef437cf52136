/*
 * Checks and requests Android runtime permissions. Static helpers report whether a context holds
 * one, all or any of a set of permissions, and with() starts a Requester bound to an Activity or a
 * Fragment. A Requester is set up by chaining request(...) and the on... callbacks, and then
 * apply() starts the flow. That flow may first show an explanation dialog for the first
 * permission, then splits held from missing permissions and sends only the missing ones to the
 * system. The host must pass its onRequestPermissionsResult to the same Requester instance, which
 * sorts the answers and fires the callbacks. Callbacks must be set before apply(), because they
 * can fire inside it.
 */
package com.baidu.commonlib.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {

    /**
     * Request codes for apply(int), which passes them on to the system request; a result is
     * handled only when its code matches the one the Requester last applied with.
     */
    public static final int DEFAULT_REQUEST_CODE = 100;//默认请求code

    public static final int DEFAULT_CAMERA_REQUEST_CODE = 101;

    public static final int FLOAT_REQUEST_CODE = 102;
    public static final int CALL_PHONE_CODE = 103;

    public static final int READ_PHONE_STATE_READ_EXTERNAL_STORAGE_CODE = 104;// 读手机状态和存储权限申请code
    public static final int SEND_SMS_CODE = 105;
    public static final int BAIDU_VOICE_CODE = 106;

    public static final int CHARGE_CODE = 107;
    public static final int CALENDAR_CODE = 108;//日历权限申请code
    public static final int LOCATION_CODE = 109;
    public static final int LOGINVIEW_READ_WRITE = 110;
    public static final int READ_DEVICE_CODE = 113;

    /**
     * Returns true only when every listed permission is granted. A null context gives false, and
     * an empty list gives true before any check, so a call with no names returns true.
     */
    public static boolean hasAllPermission(@NonNull Context context, @NonNull String... permissions) {
        if (context == null) {
            return false;
        }
        if (EmptyUtils.isEmpty(permissions)) {
            return true;
        }
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true as soon as one listed permission is granted. The guards match hasAllPermission,
     * so calling it with no names reports true even though nothing was checked.
     */
    public static boolean hasAnyPermission(@NonNull Context context, @NonNull String... permissions) {
        if (context == null) {
            return false;
        }
        if (EmptyUtils.isEmpty(permissions)) {
            return true;
        }
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        return false;
    }

    /**
     * A fragment whose getContext() is null, as when it is not attached, is reported as lacking
     * the permission.
     */
    public static boolean hasPermission(@NonNull Fragment fragment, @NonNull String permission) {
        if (fragment == null || fragment.getContext() == null) {
            return false;
        } else {
            boolean hasPermission = (ContextCompat.checkSelfPermission(fragment.getContext(), permission)
                    == PackageManager.PERMISSION_GRANTED);
            return hasPermission;
        }
    }

    public static void showSettingDialog(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("已禁用权限，请手动授予");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package: URI selects this app's own page in the system's application details
                // settings.
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
                // The calling activity is closed as soon as the settings page is started; the
                // negative button below only dismisses the dialog.
                context.finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 被 Activity 调用
     */
    public static Requester with(@NonNull Activity activity) {
        return new Requester(activity);
    }

    /**
     * 被 Fragment 调用
     */
    public static Requester with(@NonNull Fragment fragment) {
        return new Requester(fragment);
    }

    /**
     * 是否有指定权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Requester.filterPermissions uses this overload, so a null context, such as a detached
        // fragment's, makes every permission count as missing.
        if (context == null) {
            return false;
        } else {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 是否有所有指定权限
     */
    public static boolean hasAllPermission(Context context, List<String> permissionsList) {
        // Follows the same rules as the varargs version: a null context gives false and an empty
        // list gives true.
        if (context == null) {
            return false;
        }

        if (EmptyUtils.isEmpty(permissionsList)) {
            return true;
        }

        for (String perm : permissionsList) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否有读手机状态权限
     */
    public static boolean hasRPhoneStatePermission() {
        // These shortcuts check against the context held by DataManager, not one supplied by the
        // caller.
        return PermissionUtil.hasAllPermission(DataManager.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否有读权限
     */
    public static boolean hasRStoragePermission() {
        return PermissionUtil.hasPermission(DataManager.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 是否有读写权限
     */
    public static boolean hasRWStoragePermission() {
        // Both read and write storage must be granted; holding only one of them gives false.
        return PermissionUtil.hasAllPermission(DataManager.getInstance().getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否有写权限
     */
    public static boolean hasWStoragePermission() {
        return PermissionUtil.hasPermission(DataManager.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 申请权限
     */
    public static class Requester {

        /**
         * One constructor sets mActivity and the other sets mFragment; later code checks mActivity
         * first and falls back to mFragment.
         */
        private Activity mActivity;
        private Fragment mFragment;
        /**
         * The context is captured once at construction; for a fragment it is whatever getContext()
         * returned then, and that may be null.
         */
        private Context mContext;
        private int mRequestCode;//请求 code
        private String[] mPermissions;
        /**
         * filterPermissions rebuilds both lists on every run. mPermissionsNoHave keeps the order
         * of the array sent to the system, which onRequestPermissionsResult needs to match results
         * by index.
         */
        private List<String> mPermissionsHave; //已经拥有的权限
        private ArrayList<SinglePermission> mPermissionsNoHave;//没有的权限的请求

        /**
         * Each callback stays null unless it is set, and each is null-checked before use.
         */
        private Func.Func3 mRationalFunc;//当 列表中有任何一个权限需要rational 为 true 的时候回调
        private Func.Func3 mGrantListFunc;//给定的列表中已拥有的权限
        private Func.Func3 mDenyListFunc;//给定列表中没有允许的权限
        private Func.Func1 mAllGrantFunc;//给定的列表中所有权限均已经获得
        private Func.Func1 mFinishFunc;//执行完整个流程

        public Requester(@NonNull Activity activity) {
            mActivity = activity;
            mContext = mActivity;
        }

        public Requester(@NonNull Fragment fragment) {
            mFragment = fragment;
            mContext = mFragment.getContext();
        }

        /**
         * 请求单个权限
         *
         * @param permissionName 不允许为空
         */
        public Requester request(@NonNull String permissionName) {
            mPermissions = new String[]{permissionName};
            return this;
        }


        /**
         * 请求给定的权限
         */
        public Requester request(@NonNull String... permissions) {
            // Stores the given array as it is; calling request again replaces the earlier
            // permissions and does not add to them.
            mPermissions = permissions;
            return this;
        }

        /**
         * 请求权限
         */
        public Requester apply() {
            // Uses DEFAULT_REQUEST_CODE (100), so the host must forward a result carrying 100 for
            // it to be handled.
            return apply(DEFAULT_REQUEST_CODE);
        }

        /**
         * 请求权限，指定请求 code
         */
        public Requester apply(int requestCode) {
            // The code must be stored before preToApplyFor runs, because the system request and
            // the later result check both read mRequestCode.
            mRequestCode = requestCode;
            preToApplyFor();
            return this;
        }

        /**
         * 请求列表中的权限
         *
         * @param permissionsList 不允许为空
         */
        public Requester request(@NonNull ArrayList<String> permissionsList) {
            // Copies the list into a new array, so later changes to the list do not change this
            // request.
            mPermissions = permissionsList.toArray(new String[permissionsList.size()]);
            return this;
        }

        /**
         * activity中的result回调
         *
         * @param requestCode  请求 code
         * @param permissions  权限列表，不允许为空
         * @param grantResult 授权结果，不允许为空
         */
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
                , @NonNull int[] grantResult) {

            // Every condition must hold, or the call does nothing at all, not even onFinish. The
            // code must match, both arrays must be non-empty and the same length, and there must
            // be exactly one result for each permission that was sent to the system.
            if (mRequestCode == requestCode
                    && !EmptyUtils.isEmpty(permissions)
                    && !EmptyUtils.isEmpty(grantResult)
                    && !EmptyUtils.isEmpty(mPermissionsNoHave)
                    && permissions.length == grantResult.length
                    && permissions.length == mPermissionsNoHave.size()) {
                List<String> deniedList = new ArrayList<>();//拒绝的列表
                List<String> rationalList = new ArrayList<>();//拒绝且请求前需要向用户解释的列表

                // Results are matched to mPermissionsNoHave by index, which works because
                // performRequest built the request array in that list's order. Example: asking for
                // [CAMERA, READ_PHONE_STATE] with results [DENIED, GRANTED], where CAMERA was
                // flagged for rationale, gives rationalList [CAMERA] and deniedList [CAMERA], and
                // adds READ_PHONE_STATE to mPermissionsHave.
                for (int i = 0; i < grantResult.length; i++) {
                    if (grantResult[i] == PackageManager.PERMISSION_DENIED) {
                        if (mPermissionsNoHave.get(i).isRationalNeeded()) {
                            rationalList.add(permissions[i]);
                        }
                        deniedList.add(permissions[i]);
                    } else {
                        mPermissionsHave.add(permissions[i]);
                    }
                }
                //后续处理
                if (mRationalFunc != null && EmptyUtils.notEmpty(rationalList)) mRationalFunc.call(rationalList);
                if (mDenyListFunc != null && EmptyUtils.notEmpty(deniedList)) mDenyListFunc.call(deniedList);
                if (mGrantListFunc != null && EmptyUtils.notEmpty(mPermissionsHave)) mGrantListFunc.call(mPermissionsHave);

                // Fires only when nothing was denied. It then clears the tip flag for the first
                // requested permission only, the same one that preToApplyFor checks.
                if (mAllGrantFunc != null && EmptyUtils.isEmpty(deniedList)) {

                    mAllGrantFunc.call();//只有所有请求的权限都通过的时候触发allGrantFunc回调

                    //权限授予成功后，该权限下次申请时不再提示用途弹窗
                    if (null != mPermissions && mPermissions.length > 0) {
                        setIsShowPermissionTip(mPermissions[0], false);
                    }
                }

                // onFinish runs whatever the outcome, provided the result passed the checks above.
                if (mFinishFunc != null) mFinishFunc.call();
            }
        }

        /**
         * 当 列表中有任何一个权限需要rational 为 true 的时候回调
         */
        public Requester onRational(@NonNull Func.Func3 rationalFunc) {
            mRationalFunc = rationalFunc;
            return this;
        }

        /**
         * 给定列表中的权限已经授予的权限列表
         */
        public Requester onItemGranted(@NonNull Func.Func3 grantFunc) {
            mGrantListFunc = grantFunc;
            return this;
        }

        /**
         * 给定列表中没有允许的权限
         */
        public Requester onItemDenied(@NonNull Func.Func3 denyFunc) {
            mDenyListFunc = denyFunc;
            return this;
        }

        /**
         * 给定列表中的权限已经全部授予
         */
        public Requester onAllGranted(@NonNull Func.Func1 allGrantFunc) {
            mAllGrantFunc = allGrantFunc;
            return this;
        }

        /**
         * 整个流程走到最后的回调
         */
        public Requester onFinish(@NonNull Func.Func1 finishFunc) {
            mFinishFunc = finishFunc;
            return this;
        }

        /**
         * 发起请求
         */
        private void toApplyFor() {

            // With nothing to request, only onFinish runs; neither the granted nor the all-granted
            // callback fires.
            if (EmptyUtils.isEmpty(mPermissions)) {
                if (mFinishFunc != null) mFinishFunc.call();
                return;
            }
            // The order matters: the split into held and missing must exist before rationale flags
            // are set on the missing entries, and both must happen before the request array is
            // built.
            filterPermissions();
            setSinglePermissionParams();
            performRequest();
        }

        /**
         * 对待申请的权限列表进行分类
         */
        private void filterPermissions() {
            // New lists are made on every run, so a reused Requester does not carry over earlier
            // results.
            mPermissionsNoHave = new ArrayList<>();
            mPermissionsHave = new ArrayList<>();
            for (String perm : mPermissions) {
                if (hasPermission(mContext, perm)) {
                    mPermissionsHave.add(perm);
                } else {
                    mPermissionsNoHave.add(new SinglePermission(perm));
                }
            }
        }

        /**
         * 设置每个 PermissionsNoHave 是否需要向用户解释的参数
         */
        private void setSinglePermissionParams() {
            if (EmptyUtils.isEmpty(mPermissionsNoHave)) return;

            for (SinglePermission permission : mPermissionsNoHave) {

                boolean needShowRational = false;

                if (mActivity != null) {
                    // The host is asked before the system prompt appears, so each flag reflects
                    // the state from before this request; a flag is only ever set to true, never
                    // reset.
                    needShowRational = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission.getPermissionName());
                } else if (mFragment != null) {
                    needShowRational = mFragment.shouldShowRequestPermissionRationale(permission.getPermissionName());
                }

                if (needShowRational) permission.setRationalNeeded(true);
            }
        }

        /**
         * 请求权限动作
         */
        private void performRequest() {
            // When every permission is already held, the system is never asked and these callbacks
            // fire at once inside apply(); onRequestPermissionsResult plays no part.
            if (EmptyUtils.isEmpty(mPermissionsNoHave)) {//全都已经授权
                if (mGrantListFunc != null) mGrantListFunc.call(mPermissionsHave);
                if (mAllGrantFunc != null) mAllGrantFunc.call();
                if (mFinishFunc != null) mFinishFunc.call();
                return;
            }

            String[] permissionsName = new String[mPermissionsNoHave.size()];
            for (int i = 0; i < mPermissionsNoHave.size(); i++) {
                permissionsName[i] = mPermissionsNoHave.get(i).getPermissionName();
            }

            // The Activity takes priority. For a fragment, its own requestPermissions is used, so
            // the answer reaches that fragment's onRequestPermissionsResult.
            if (mActivity != null) {
                ActivityCompat.requestPermissions(mActivity, permissionsName, mRequestCode);
            } else if (mFragment != null) {
                mFragment.requestPermissions(permissionsName, mRequestCode);
            }
        }

        /**
         * 在进行权限请求前，提醒用户，详细说明权限用途
         */
        private void preToApplyFor() {
            // Only mPermissions[0] decides whether an explanation dialog appears; the other
            // permissions in the same request never get their own tip.
            boolean isIgnoreTip = false;
            boolean hasPhonePermission = (null != mPermissions && mPermissions.length > 0);
            if (hasPhonePermission) {
                String permission = mPermissions[0];
                //该权限是否还需要在申请前展示用途提示弹窗
                boolean isShowPermissionTip = isShowPermissionTip(permission);
                // The dialog appears only when the stored flag is true, a host activity exists and
                // a detail text is known. Otherwise the request goes out directly. Example: a
                // first CAMERA request shows the camera tip, while SEND_SMS has no detail text and
                // goes straight to toApplyFor.
                if (isShowPermissionTip) {
                    Activity context = null;
                    if (mActivity == null && mFragment != null) {
                        // A fragment supplies its activity, which is null when it is detached; in
                        // that case getPermissionDetail returns null and the dialog is skipped.
                        context = mFragment.getActivity();
                    } else {
                        context = mActivity;
                    }
                    String detailTitle = getPermissionDetailTitle(permission);
                    String detail = getPermissionDetail(permission, context);
                    if (null != context && !TextUtils.isEmpty(detail)) {
                        //弹窗说明权限用途，用户点击继续后再请求系统权限
                        CenterTextDialog dialog = UmbrellaDialogManager.showNormalAutoDismissDialog(
                                context,
                                detailTitle,
                                detail, "关闭", "继续",

                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Choosing 关闭 abandons the request. Every requested
                                        // permission, including any already held, goes to the
                                        // rationale and denied callbacks, and then onFinish runs.
                                        // The system is never asked, and the tip flag stays on.
                                        List<String> permissionList = Arrays.asList(mPermissions);

                                        //取消不申请了
                                        if (mRationalFunc != null && EmptyUtils.notEmpty(permissionList)) {
                                            mRationalFunc.call(permissionList);
                                        }
                                        if (mDenyListFunc != null && EmptyUtils.notEmpty(permissionList)) {
                                            mDenyListFunc.call(permissionList);
                                        }
                                        if (mFinishFunc != null) mFinishFunc.call();
                                    }
                                },

                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Choosing 继续 starts the normal flow, so the system prompt
                                        // appears only after this click.
                                        toApplyFor();//开始申请权限
                                    }
                                });
                        // The dialog's close icon is hidden, leaving the two buttons as the user's
                        // choices.
                        if (null != dialog) {
                            //隐藏x
                            dialog.setCloseImageVisibility(View.GONE);
                        }
                        // Records that the request now waits on the dialog, so it is not also
                        // started below.
                        isIgnoreTip = true;
                    }
                }
            }

            // 如果没有需要提示的权限，直接去申请所需权限
            if (!isIgnoreTip) {
                toApplyFor();//开始申请权限
            }
        }

        /**
         * 请求权限时的用途提示标题
         */
        private String getPermissionDetailTitle(String permission) {
            // Returns null for a null or unlisted permission. Read and write storage share one
            // title, as do fine and coarse location.
            String title = null;
            if (permission == null) {
                return title;
            }

            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    title = "百度营销APP将读取\"手机状态\"";
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    title = "百度营销APP将使用\"存储权限\"";
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    title = "百度营销APP将使用\"位置信息\"";
                    break;
                case Manifest.permission.CALL_PHONE:
                    title = "百度营销APP将使用\"电话权限\"";
                    break;
                case Manifest.permission.CAMERA:
                    title = "百度营销APP将使用\"摄像头\"";
                    break;
                default:

                    break;
            }

            return title;
        }

        /**
         * 请求权限时的详细用途提示内容
         */
        private String getPermissionDetail(String permission, Activity context) {
            // The texts come from string resources through the activity. A null result, for an
            // unlisted permission or a missing activity, makes preToApplyFor skip the dialog.
            String detail = null;
            if (permission == null || context == null) {
                return detail;
            }

            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    detail = context.getString(R.string.custom_dialog_permission_phone_state_tip);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    detail = context.getString(R.string.custom_dialog_permission_external_storage_tip);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    detail = context.getString(R.string.custom_dialog_permission_location_tip);
                    break;
                case Manifest.permission.CALL_PHONE:
                    detail = context.getString(R.string.custom_dialog_permission_call_phone_tip);
                    break;
                case Manifest.permission.CAMERA:
                    detail = context.getString(R.string.custom_dialog_permission_camera_tip);
                    break;
                default:

                    break;
            }

            return detail;
        }

        /**
         * 该权限在申请前是否需要展示用途提示弹窗，默认需要
         */
        private boolean isShowPermissionTip(String permission) {
            boolean isShow = false;
            Context context = null;
            if (mActivity == null && mFragment != null) {
                context = mFragment.getContext();
            } else {
                context = mActivity;
            }
            if (null != context) {
                // The flag is stored under Utils.getUuid(context) plus the permission name and
                // defaults to true. Each permission therefore shows its tip until a fully granted
                // request clears it. With no context this returns false, which also skips the
                // dialog.
                isShow = SharePreferencesUtil.getBoolean(context, Utils.getUuid(context) + permission, true);
            }
            return isShow;
        }

        /**
         * 设置该权限在申请前是否需要展示用途提示弹窗
         */
        private void setIsShowPermissionTip(String permission, boolean isShow) {
            Context context = null;
            if (mActivity == null && mFragment != null) {
                context = mFragment.getContext();
            } else {
                context = mActivity;
            }
            if (null != context) {
                // Writes the same key that isShowPermissionTip reads; with no context nothing is
                // saved.
                SharePreferencesUtil.putBoolean(context, Utils.getUuid(context) + permission, isShow);
            }
        }
    }

}
