/*
 * Presenter that fetches one visitor by id and shows it in the view. getVisitor sends the request
 * through MelvilixAPIRequest with this presenter as listener. The reply arrives in onSuccess,
 * which, for request code 142, takes the first visitor of the returned list and passes it to
 * setVisitorText. Errors and I/O failures are ignored.
 */
package com.baidu.businessbridge.presenter;

import com.baidu.businessbridge.bean.Visitor;
import com.baidu.bussinessbridge.iview.IBusinessVisitorView;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.List;

public class VisitorPresenter implements AsyncTaskController.ApiRequestListener {
    private MelvilixAPIRequest melvilixAPIRequest;
    private IBusinessVisitorView view;

    public VisitorPresenter(IBusinessVisitorView view) {
        this.view = view;
        melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * Leaves view and the request object null, and both getVisitor and onSuccess use them.
     */
    public VisitorPresenter(){

    }
    @Override
    public void onSuccess(int arg0, Object obj) {
        switch (arg0) {
            // 按id获取访客
            case 142:
                // A null result keeps this empty list, so the view is left unchanged.
                List<Visitor> visitorList = new ArrayList<Visitor>();
                if (obj != null) {
                    visitorList = (List<Visitor>) obj;
                }

                if(visitorList.size() != 0){
                    Visitor visitor = visitorList.get(0);
                    view.setVisitorText(visitor);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int arg0, ResHeader mReshHeader) {
    }
    @Override
    public void onIOException(int method, int statusCode) {
    }

    public void getVisitor(long bid) {
        melvilixAPIRequest.getVisitorById(bid,this);
    }
}
