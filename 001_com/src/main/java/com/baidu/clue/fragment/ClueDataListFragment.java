/*
 * Shows the clue list screen's phone and mark popups and routes their actions, on top of a base
 * list fragment that supplies the list, the presenter and the plaintext flag. Each list load sets
 * isPlaintextMode; while it is false, phone taps start a password check (ClueTask, then
 * PasswordCheckCallback, then VerifyPasswordHost), and a passed check hides the privacy views and
 * reloads the list. In plaintext mode a phone tap either requests a virtual number and offers to
 * dial it, or opens a bottom popup to copy or dial the number, asking for CALL_PHONE only when
 * needed. The mark popup builds first- and second-level mark grids from ClueMarkTypes, preselects
 * the clue's current marks, then submits the chosen ids and reloads; a local broadcast also
 * triggers reloads. Both popups share one PopupWindow field and dim the activity window while
 * open.
 */
package com.baidu.clue.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.clue.bean.ClueGetVirtualPhoneResponse;
import com.baidu.clue.bean.ClueHasPasswordResponse;
import com.baidu.clue.bean.ClueListResponse;
import com.baidu.clue.bean.ClueMarkResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.widget.multiplemenu.v2.MultipleMenuBarV2;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ui.clue.ClueSubTagAdapter;
import ui.ClueListPresenter;

import dialog.VerifyPasswordHost;

import ui.clue.TagPopupAdapter;
import request.ClueMarkRequest;
import request.ClueTask;
import request.VirtualPhoneRequest;
import constants.ClueMarkTypes;

/**
 * 线索fragment
 */
public class ClueDataListFragment extends BaseClueListFragment
        implements AdapterView.OnItemClickListener, ClueListPresenter.ClueListCallback,
        MultipleMenuBarV2.IOnMenuBarItemClickListener, VerifyPasswordHost.VerifyPasswordListener, View.OnClickListener {
    /**
     * Single popup slot shared by the phone popup and the tag popup; each show method returns
     * early while it is showing, so only one of them is open at a time, and both reset the window
     * alpha on dismiss.
     */
    public PopupWindow popupWindow;

    // SDK电话号码权限申请
    public PermissionUtil.Requester permissionRequester;

    /**
     * Grids and adapters for first-level (markTypes) and second-level (subMarkTypes) marks; all
     * are recreated on every showTagPopup call, so they always refer to the latest tag popup.
     */
    public GridView firstTagGrid;
    public ClueSubTagAdapter secondTagAdapter;
    public GridView secondTagGrid;

    /**
     * Display names taken from the key sets of markTypes and subMarkTypes, in the maps' iteration
     * order; the grid click handlers turn a tapped title back into its id through the same maps.
     */
    public List<String> firstMarkNames;
    public List<String> secondMarkNames;
    public TagPopupAdapter firstTagAdapter;
    // 修改线索标记的api request
    public ClueMarkRequest markRequest;
    /**
     * Replaced on every virtual number request, so it holds the latest request object while its
     * callback is pending.
     */
    public VirtualPhoneRequest virtualPhoneRequest;

    // 被选中的一级标记名字,存储一级标记id,注意这里存入的是Integer的值
    public final List<Integer> selectedFirstMarkIds = new ArrayList<>();
    // 详情拿到的全部标记
    public List<Integer> detailMarkIds = new ArrayList<>();
    /**
     * Clue whose marks the tag popup edits; its clueId and leadsId are sent when the marks are
     * submitted.
     */
    public ClueListResponse.Clue selectedClue;
    // 被选中的二级标记名字,存储二级标记id,注意这里存入的是Integer的值
    public final List<Integer> selectedSecondMarkIds = new ArrayList<>();

    /**
     * 收到标记更新广播后刷新线索列表
     */
    public BroadcastReceiver updateMarkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any ACTION_UPDATE_MARK broadcast reloads the whole list; the intent's extras are not
            // read.
            refreshClueList();
        }
    };

    /**
     * 弹窗中点击电话事件的回调
     */
    @Override

    public void onPhoneClicked(String phone, ClueListResponse.Clue clue) {
        // In cipher mode the number cannot be used, so the password check is started instead and
        // nothing else happens.
        if (!isPlaintextMode) {
            showPasswordVerify();
            return;
        }
        // 中间号用户先请求虚拟号，否则弹出电话弹窗
        if (DataManager.cluePhoneApiUser) {
            showLoadingProgress();
            requestVirtualPhone(clue.clueId, phone);
        } else {
            // Users without the virtual number feature get the copy/dial popup, anchored at the
            // fragment's root view.
            showPhonePopup(getView(), phone);
        }
    }

    /**
     * 网络数据返回加载完成，此时可以得到页面中列表的部分数据，便于对页面中部分数据的处理
     *
     * @param clueResponse 线索列表数据
     */
    @Override
    public void onClueListLoaded(ClueListResponse clueResponse) {
        // Empty or incomplete responses leave isPlaintextMode unchanged, so the mode from the
        // previous load stays in effect.
        if (clueResponse == null || EmptyUtils.isEmpty(clueResponse.data) || clueResponse.data.get(0) == null || EmptyUtils.isEmpty(clueResponse.data.get(0).data)) {
            return;
        }
        // Only isPlaintext == 1 means plaintext; 0 or any other value is treated as cipher mode,
        // and only the first data item is checked.
        isPlaintextMode = clueResponse.data.get(0).isPlaintext == 1;
        if (!isPlaintextMode) { // 不是授权过的明文模式，（密文模式）
            privacyView.setVisibility(View.VISIBLE);
            privacyLinearLayout.setVisibility(View.VISIBLE);
            // bindPrivacyView runs on every cipher-mode load, not just the first.
            presenter.bindPrivacyView(privacyView);
        } else { // 明文模式
            privacyView.setVisibility(View.GONE);
            privacyLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPasswordCheckPassed() {
        // Runs only while a presenter exists; the privacy views are hidden at once, and the reload
        // reports the server's isPlaintext again through onClueListLoaded.
        if (presenter != null) {
            Utils.statEvent2(getActivity(), getString(R.string.clue_list_pw_check_pass));
            privacyView.setVisibility(View.GONE);
            privacyLinearLayout.setVisibility(View.GONE);
            refreshClueList();
        }
    }

    @Override
    public void onPasswordCheckFailed() {
        Utils.statEvent2(getActivity(), getString(R.string.clue_list_pw_check_fail));
    }

    @Override
    public ClueListPresenter createPresenter() {
        // The presenter shares clueListData with the base fragment and reports back to this
        // fragment through ClueListCallback.
        return new ClueListPresenter(getActivity(), clueListData, this);
    }

    // 拨打电话
    public final void callPhone(final String phoneNumber) {
        // Dials at once if CALL_PHONE is already granted; otherwise a requester is built and kept
        // in permissionRequester so onRequestPermissionsResult can hand it the result.
        if (PermissionUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            Utils.callPhone(ClueDataListFragment.this.getActivity(), phoneNumber);
        } else {
            permissionRequester = PermissionUtil.with(ClueDataListFragment.this)
                    .request(Manifest.permission.CALL_PHONE)
                    .onAllGranted(new Func.Func1() {
                        @Override
                        public void call() {
                            Utils.callPhone(ClueDataListFragment.this.getActivity(), phoneNumber);
                        }
                    }).onItemDenied(new Func.Func3() {
                        @Override
                        public void call(List<String> deniedPermissionList) {
                            ToastUtil.showToast(getActivity(), ClueDataListFragment.this.getString(R.string.call_phone_reject_pemission_hint));
                        }
                    })
                    .apply(103);
        }
    }

    /**
     * 打电话
     */
    @Override
    public void onCallPhoneClicked(String currentPhoneNumberShow, ClueListResponse.Clue clue) {
        // 如果电话号码不可被访问，直接跳转到线索列表详情
        if (!isPlaintextMode) {
            // In cipher mode the call button opens the clue detail instead; a null clue makes it
            // do nothing.
            if (clue != null) {
                openClueDetail(clue.clueDate, clue.clueType, clue.clueId, clue.leadsId);
            }
            return;
        }

        // An empty number is ignored silently, with no stat event and no popup.
        if (EmptyUtils.isEmpty(currentPhoneNumberShow)) {
            return;
        }
        // 取线索类型名作为统计参数
        String bindLabel = ArrayUtil.getFirstKeyByValue(ClueMarkTypes.clueTypes, clue.clueType);

        // bindLabel is the clueTypes key whose value equals clue.clueType; clue is dereferenced
        // here without a null check, so in plaintext mode callers must pass a clue.
        Utils.statEvent2(getActivity(), getString(R.string.clue_list_click_phone), Utils.getSingleStatEventMap("actionTargetProps", bindLabel));

        // 弹窗展示号码
        showPhonePopup(getView(), currentPhoneNumberShow);
    }

    /**
     * Puts the text on the clipboard under a fixed label and shows a success toast; a missing
     * clipboard service or any exception, such as a detached fragment with no activity, shows the
     * failure toast instead.
     */
    public final void copyToClipboard(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "复制失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 请求虚拟中间号
    public final void requestVirtualPhone(final String bidId, final String phoneNumber) {
        // The stat event records the clue id that callers pass in as bidId.
        Utils.statEvent2(getActivity(), getString(R.string.clue_list_click_call_phone), Utils.getSingleStatEventMap("actionTargetProps", bidId));

        virtualPhoneRequest = new VirtualPhoneRequest(new NetCallBack<ClueGetVirtualPhoneResponse>() {
            @Override
            public void onReceivedData(final ClueGetVirtualPhoneResponse response) {
                // A response arriving after the fragment is detached is dropped before any dialog
                // calls getActivity().
                if (!isAdded()) {
                    return;
                }
                dismissLoadingProgress();
                // A non-null resMessage is shown as a server message and wins over any virtual
                // number in the same response.
                if (response.resMessage() != null) {
                    UmbrellaDialogManager.showNormalAutoDismissDialog(getActivity(), "提示", response.resMessage(), null, "确定", null, null);
                    return;
                }
                final String virtualPhone = response.virtualPhone();
                // Dialing happens only after the user confirms the dialog, and goes through
                // callPhone so the permission flow still applies.
                if (virtualPhone != null) {
                    UmbrellaDialogManager.showNormalAutoDismissDialog(getActivity(), "客户回访", "通过中间号" + virtualPhone + "完成客户回访", "取消", getString(R.string.yes), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone(virtualPhone);
                            // 确认拨打打点
                            Utils.statEvent2(getActivity(), getString(R.string.clue_list_click_call_confirm_phone), Utils.getSingleStatEventMap("actionTargetProps", bidId));
                        }
                    });
                } else {
                    // A response with neither a message nor a number is reported the same way as a
                    // network failure.
                    showToast("中间号回访功能异常，请提交反馈排查");
                }
            }

            @Override
            public void onReceivedDataFailed(long totalType) {
                dismissLoadingProgress();
                showToast("中间号回访功能异常，请提交反馈排查");
            }
        });
        virtualPhoneRequest.requestVirtualPhone(bidId, phoneNumber);
    }

    public final void showPhonePopup(View v, final String phoneNumber) {
        // Does nothing while any popup, phone or tag, is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.clue_phone_popup_layout, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of the content.
        popupWindow = new PopupWindow(view, -1, -2);
        // A background drawable is set so that outside-touch dismissal takes effect on platform
        // versions that need one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) view.findViewById(R.id.phone_number_call_text)).setText(phoneNumber);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.phone_popup_window);
        // Shown at the bottom of the window that holds v; v only supplies that window.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        bindPhonePopupActions(view, phoneNumber);
        // Half alpha dims the screen behind the popup; the dismiss listener restores 1.0 however
        // the popup closes.
        setWindowAlpha(0.5f);
    }

    public final void showTagPopup(View v, ClueListResponse.Clue clue) {
        // Same early return as the phone popup: a tap while any popup is open is ignored.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // selectedClue is set before parsing because the preselection below reads it.
        selectedClue = clue;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.clue_tag_popup_layout, null);

        ImageView closeImageView = (ImageView) contentView.findViewById(R.id.clue_tag_header_close);
        // Both header views route to this fragment's onClick: the close icon only dismisses, the
        // other view dismisses and submits.
        closeImageView.setOnClickListener(this);

        TextView goneTextView = (TextView) contentView.findViewById(R.id.clue_tag_header_gone);
        goneTextView.setOnClickListener(this);

        firstTagGrid = (GridView) contentView.findViewById(R.id.clue_tag_popup_gridview);
        secondTagGrid = (GridView) contentView.findViewById(R.id.clue_tag_popup_gridview2);
        Set<String> firstMarkIdKeys = ClueMarkTypes.markTypes.keySet();
        Set<String> secondMarkIdKeys = ClueMarkTypes.subMarkTypes.keySet();

        // Name lists are rebuilt on every open from the current maps.
        firstMarkNames = new ArrayList<>();
        secondMarkNames = new ArrayList<>();
        for (String firstMarkIdKey : firstMarkIdKeys) {
            firstMarkNames.add(firstMarkIdKey);
        }

        for (String secondMarkIdKey : secondMarkIdKeys) {
            secondMarkNames.add(secondMarkIdKey);
        }
        // 清空上次选中的标记
        selectedFirstMarkIds.clear();
        selectedSecondMarkIds.clear();
        detailMarkIds.clear();
        // 选中了哪些一级二级标签,先初始化

        if (selectedClue != null && !TextUtils.isEmpty(selectedClue.detailMarkType)) {
            // detailMarkType is a comma-separated id list, and each id is compared with the values
            // of both maps. For example, if some first-level name maps to 3 and some second-level
            // name maps to 12, then "3,12" yields first [3], second [12] and detail [3, 12].
            String[] detailMarkIdStrs = selectedClue.detailMarkType.split(",");

            for (int i = 0; i < detailMarkIdStrs.length; i++) {
                // A non-numeric entry throws inside the try and is skipped, and the other ids are
                // still kept.
                try {
                    // 存入的是数字类型
                    Integer markId = Integer.valueOf(detailMarkIdStrs[i]);
                    for (String markName : ClueMarkTypes.markTypes.keySet()) {
                        // An id is added once for each name that maps to it, and an id found in
                        // both maps goes into both lists; ids found in neither map still go into
                        // detailMarkIds.
                        if (ClueMarkTypes.markTypes.get(markName).equals(markId)) {
                            selectedFirstMarkIds.add(markId);
                        }
                    }

                    for (String markName : ClueMarkTypes.subMarkTypes.keySet()) {
                        if (ClueMarkTypes.subMarkTypes.get(markName).equals(markId)) {
                            selectedSecondMarkIds.add(markId);
                        }
                    }
                    detailMarkIds.add(markId);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // 一级标签
        firstTagAdapter = new TagPopupAdapter(getContext(), firstMarkNames);
        firstTagGrid.setAdapter(firstTagAdapter);
        // The levels exclude each other: any selected second-level mark covers the first-level
        // grid, and any selected mark of either level covers the second-level grid.
        boolean firstHasCover = selectedSecondMarkIds.size() > 0;
        firstTagAdapter.setSelection(selectedFirstMarkIds, firstHasCover);

        // 二级标签
        secondTagAdapter = new ClueSubTagAdapter(getContext(), secondMarkNames);
        secondTagGrid.setAdapter(secondTagAdapter);
        boolean secondHasCover = selectedFirstMarkIds.size() > 0 || selectedSecondMarkIds.size() > 0;
        secondTagAdapter.setSelection(selectedSecondMarkIds, secondHasCover);

        // 一级标签点击后更新选中状态和遮罩
        firstTagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView titleTextView = (TextView) view.findViewById(R.id.clue_tag_popup_item_title);
                ImageView coverImageView = (ImageView) view.findViewById(R.id.clue_tag_popup_item_cover);
                // 被遮罩的标签不可点击
                if (coverImageView.getVisibility() == View.VISIBLE) {
                    return;
                }
                System.out.printf(titleTextView.getText() + "", position);
                // 取出标题对应的标记id
                Integer firstMarkId = ClueMarkTypes.markTypes.get(titleTextView.getText());
                // firstMarkId is an Integer, so remove resolves to remove(Object) and deletes that
                // value, not the element at that index. A tap toggles the id, so several
                // first-level marks can be selected.
                if (selectedFirstMarkIds.contains(firstMarkId)) {
                    selectedFirstMarkIds.remove(firstMarkId);
                } else {
                    selectedFirstMarkIds.add(firstMarkId);
                }
                // The first grid's cover depends only on second-level selections, which a
                // first-level tap cannot change.
                boolean secondHasCover = selectedSecondMarkIds.size() > 0;
                firstTagAdapter.setSelection(selectedFirstMarkIds, secondHasCover);

                // 如果不为空，且选中的长度>0
                if (selectedFirstMarkIds != null && selectedFirstMarkIds.size() > 0) {
                    // Selecting any first-level mark covers the second grid; clearing the last one
                    // uncovers it.
                    secondTagAdapter.setSelection(selectedSecondMarkIds, true);
                } else {
                    secondTagAdapter.setSelection(selectedSecondMarkIds, false);
                }

            }
        });

        // 二级标签的点击
        secondTagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView titleTextView = (TextView) view.findViewById(R.id.clue_tag_popup_item_title);
                ImageView coverImageView = (ImageView) view.findViewById(R.id.clue_tag_popup_item_cover);
                // 被遮罩的标签不可点击
                if (coverImageView.getVisibility() == View.VISIBLE) {
                    return;
                }

                System.out.printf(titleTextView.getText() + "", position);
                // Mapped back through subMarkTypes the same way first-level titles go through
                // markTypes.
                Integer secondMarkId = ClueMarkTypes.subMarkTypes.get(titleTextView.getText());

                // Second-level marks are single-choice: tapping the selected one clears it, and
                // tapping another replaces the whole selection, so the list holds at most one id
                // after any tap.
                if (selectedSecondMarkIds.contains(secondMarkId)) {
                    selectedSecondMarkIds.remove(secondMarkId);
                    secondTagAdapter.setSelection(selectedSecondMarkIds, false);
                } else {
                    selectedSecondMarkIds.clear();
                    selectedSecondMarkIds.add(secondMarkId);
                    secondTagAdapter.setSelection(selectedSecondMarkIds, true);
                }

                // 如果不为空，且选中的长度>0
                if (selectedSecondMarkIds != null && selectedSecondMarkIds.size() > 0) {
                    // Any second-level selection covers the first grid; with none selected it is
                    // uncovered.
                    firstTagAdapter.setSelection(selectedFirstMarkIds, true);
                } else {
                    firstTagAdapter.setSelection(selectedFirstMarkIds, false);
                }
            }
        });

        // Same full-width bottom popup as the phone popup, but without a background drawable.
        popupWindow = new PopupWindow(contentView, -1, -2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.phone_popup_window);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // Dimmed like the phone popup and restored by the dismiss listener.
        setWindowAlpha(0.5f);
    }


    public final void dismissTagPopup() {
        // Alpha is also reset here, and the dismiss listener resets it as well, so either path
        // leaves the window undimmed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setWindowAlpha(1f);
        }
    }

    public final void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Registered with LocalBroadcastManager on the DataManager context, so only in-process
        // broadcasts with this action arrive; onDestroy unregisters with the same context.
        intentFilter.addAction("ACTION_UPDATE_MARK");
        LocalBroadcastManager.getInstance(DataManager.getInstance().getContext())
                .registerReceiver(updateMarkReceiver, intentFilter);
    }

    // 设置窗口透明度，值在0到1.0之间
    public final void setWindowAlpha(float alpha) {
        // alpha applies to the whole activity window; 0.5 dims everything behind a popup and 1.0
        // restores it. getActivity() must be non-null when this runs.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    public final void bindPhonePopupActions(View view, final String phoneNumber) {

        // 复制电话号码
        view.findViewById(R.id.phone_number_copy_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.statEvent2(getActivity(), getString(R.string.clue_list_copy_phone));
                copyToClipboard(phoneNumber);
                // Each action dismisses the popup after acting, which fires the dismiss listener
                // and restores the window alpha.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // 拨打电话
        view.findViewById(R.id.phone_number_call_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.statEvent2(getActivity(), getString(R.string.clue_list_call_phone));
                // Dialing goes through callPhone, so a permission prompt may appear while the
                // popup closes.
                callPhone(phoneNumber);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // 取消
        view.findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this method only adds handling for the two
        // tag popup header ids.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.clue_tag_header_close) {
            dismissTagPopup();
        } else if (id == R.id.clue_tag_header_gone) {
            // Submitting needs selectedClue, which showTagPopup sets before the header can be
            // tapped.
            Utils.statEvent2(getActivity(), getString(R.string.clue_list_click_AddMark),
                    Utils.getSingleStatEventMap("actionTargetProps", selectedClue.clueId));
            dismissTagPopup();
            // The submitted list is the first-level ids followed by the second-level ids; ids from
            // detailMarkType that match neither map are not resent.
            List<Integer> updateMarks = new ArrayList<>();
            if (selectedFirstMarkIds != null) {
                for (int i = 0; i < selectedFirstMarkIds.size(); i++) {
                    updateMarks.add(selectedFirstMarkIds.get(i));
                }
            }
            if (selectedSecondMarkIds != null) {
                for (int i = 0; i < selectedSecondMarkIds.size(); i++) {
                    updateMarks.add(selectedSecondMarkIds.get(i));
                }
            }
            showLoadingProgress();
            // Success and failure both reload the list, so the rows show whatever marks the server
            // holds afterwards.
            markRequest = new ClueMarkRequest(new NetCallBack<ClueMarkResponse>() {
                @Override
                public void onReceivedData(ClueMarkResponse clueMarkResponse) {
                    refreshClueList();
                }

                @Override
                public void onReceivedDataFailed(long l) {
                    refreshClueList();
                }
            });
            markRequest.submitMarks(updateMarks, selectedClue.clueId, selectedClue.leadsId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerUpdateReceiver in onInflateLayoutFinish, using the same DataManager
        // context.
        LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).unregisterReceiver(updateMarkReceiver);
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateLayoutFinish(inflater, container, savedInstanceState);
        // Registration happens each time onInflateLayoutFinish runs, after the base class has
        // handled the inflated layout.
        registerUpdateReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester exists only after callPhone had to ask for CALL_PHONE; without it the
        // result is left to the base class.
        if (permissionRequester == null) {
            return;
        }
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 点击添加标记时弹出标记弹窗
    @Override
    public void onAddMarkClicked(ClueListResponse.Clue clue) {
        System.out.println("clue = " + clue);
        showTagPopup(getView(), clue);
        selectedClue = clue;

    }

    // 先查询是否已设置密码，再展示密码校验弹窗
    @Override
    public void showPasswordVerify() {
        Utils.statEvent2(getActivity(), getString(R.string.clue_list_click_verify_password));
        // Shows the loading dialog, then asks the server through ClueTask whether a password is
        // set; PasswordCheckCallback hides the waiting dialog and opens the verification dialog.
        showLoadingProgress();
        // The cast requires the host activity to be a BaseBaiduActivity.
        PasswordCheckCallback<ClueDataListFragment> callback = new PasswordCheckCallback<>((BaseBaiduActivity) getActivity(), this);
        ClueTask task = new ClueTask();
        task.setCallback(callback);
        task.execute();
    }

    /**
     * Holds the activity through a WeakReference, so a pending request does not keep a finished
     * activity alive, while the listener is held directly; the listener receives the pass and fail
     * callbacks of the verification dialog.
     */
    public static class PasswordCheckCallback<T extends VerifyPasswordHost.VerifyPasswordListener> implements NetCallBack<ClueHasPasswordResponse> {
        public WeakReference<BaseBaiduActivity> activityRef;
        public T callback;

        public PasswordCheckCallback(BaseBaiduActivity activity, T callback) {
            activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public void onReceivedData(final ClueHasPasswordResponse response) {
            final BaseBaiduActivity activity = activityRef.get();
            // Results for a collected or finishing activity are dropped without touching any
            // dialog.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // 隐藏等待框
            activity.hideWaitingDialog();
            // An empty response hides the waiting dialog but opens nothing and shows no message.
            if (response == null || EmptyUtils.isEmpty(response.data)) {
                return;
            }
            // 显示密码校验弹窗
            VerifyPasswordHost verifyPasswordHost = new VerifyPasswordHost(activity, response.data.get(0).hasPassword);
            // The dialog is built from the first data item's hasPassword, and its result goes back
            // through the listener given to this callback.
            verifyPasswordHost.setListener(callback);
            verifyPasswordHost.show();
        }

        @Override
        public void onReceivedDataFailed(long msgCode) {
            final BaseBaiduActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // On a network failure the waiting dialog is hidden and a toast is shown; no password
            // dialog opens.
            activity.hideWaitingDialog();
            Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

}
