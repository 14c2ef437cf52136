/*
 * Connects a BatchListView to the cached material list through a Handler built in the constructor.
 * requestUpdate posts message 1. handleMessage runs on the Looper of the thread that created the
 * presenter, hides the waiting dialog and gives the view the materials from
 * BaseMaterielBatchListActivity.MaterialCache.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.os.Handler;
import android.os.Message;

import app.net.BaseApiPresenter;
import view.BatchListView;

@Deprecated
public class BatchListPresenter extends BaseApiPresenter {

    public BatchListView view;
    public Handler handler;

    public BatchListPresenter(BatchListView view) {
        this.view = view;
        initHandler();
    }

    @Override
    public void startLoad() {
    }

    public final void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 is handled; other messages, and any message while view is null,
                // do nothing.
                int order = msg.what;
                if(order == 1){
                    if(view!=null){
                        view.hideWaitingDialog();
                        view.updateListView(BaseMaterielBatchListActivity.MaterialCache.getMaterials());
                    }
                }
            }

        };
    }

    // Posts message 1 so the handler refreshes the list view.
    public void requestUpdate(){
        if(handler!=null){
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
