/*
 * Shows the user's saved bank cards and lets each be deleted after a confirmation dialog.
 * VoicePayBankCardPresenter loads and deletes the cards and reports back through onGetBankCardList
 * and onDeleteBankCard. The adapter holds the list and forwards delete taps to
 * onDeleteButtonClickListener. isDeleted records a successful delete, so leaving through either
 * the title-bar back button or the system back key returns RESULT_OK to the caller.
 */
package com.baidu.umbrella.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.adapter.VoicePayBankCardAdapter;
import com.baidu.umbrella.presenter.VoicePayBankCardPresenter;

import java.util.List;

public class VoicePayBankCardManagerActivity extends UmbrellaBaseActiviy implements VoicePayBankCardAdapter.OnDeleteListener, VoicePayBankCardPresenter.OnGetBankCardListListener {

    /**
     * Built at field initialization with this activity as its callback target, before onCreate
     * runs.
     */
    private VoicePayBankCardPresenter mPresenter = new VoicePayBankCardPresenter(this);
    private VoicePayBankCardAdapter adapter;
    private View emptyView;
    /**
     * Becomes true after the first successful delete and never resets; it decides whether
     * RESULT_OK is returned on exit.
     */
    private boolean isDeleted;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_bank_list);
        ListView listView = (ListView) findViewById(R.id.bank_list);
        adapter = new VoicePayBankCardAdapter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.no_data_view);
        // Loading starts only after the adapter is attached, so the list callback always finds an
        // adapter to fill.
        mPresenter.getBankList();
    }

    @Override
    public void onTitleAttach() {
        setTitle(R.string.unionpay_voice_bankcard);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        if (isDeleted) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onGetBankCardList(List<VoicePayBankCardPresenter.VoicePayBankCardInfo> cards) {
        if (cards.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty view's layout space while the list has
            // items.
            emptyView.setVisibility(View.INVISIBLE);
        }

        adapter.setData(cards);
    }

    @Override
    public void onDeleteButtonClickListener(final int position) {
        final VoicePayBankCardPresenter.VoicePayBankCardInfo bankCard = adapter.getCard(position);

        // The card id is captured before the dialog opens, so the confirm action deletes the card
        // that was tapped even if the adapter changes meanwhile.
        final long id = bankCard.cardid;
            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.cancelable = true;
            parameter.title = getString(R.string.confirm);
            parameter.content = getString(R.string.unionpay_voice_delete_bankcard_tip, bankCard.tailNo);
            // Cancel has no listener, so it only closes the dialog.
            parameter.setLeftButton(getString(R.string.button_cancel), null);
            parameter.setRightButton(getString(R.string.button_confirm), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int which, Object data) {
                    mPresenter.deleteBank(id);
                    // A non-cancelable progress dialog blocks further taps until onDeleteBankCard
                    // closes it.
                    progress = new ProgressDialog(VoicePayBankCardManagerActivity.this);
                    progress.setCancelable(false);
                    progress.show();
                    StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.unionpay_voice_bankcard_delete));
                }
            });
            UmbrellaDialogManager.showDialogInActivity(this, parameter);
    }

    @Override
    public void onDeleteBankCard(long id, boolean result) {
        // The progress dialog is closed whether or not the delete succeeded; any exception from
        // cancel is printed and the reference is dropped.
        if (progress != null && progress.isShowing()) {
            try {
                progress.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progress = null;
        }

        // On failure the list and isDeleted stay unchanged.
        if (!result) {
            return;
        }

        adapter.removeCard(id);
        isDeleted = true;
        // The empty view is recomputed because removing the last card leaves the list empty.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (isDeleted) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
