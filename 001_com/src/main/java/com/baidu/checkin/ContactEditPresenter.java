/*
 * Both requests go through MelvilixAPIRequest with this presenter as listener and the account's
 * UCID as the key; results come back by method id. Only a submit shows progress. Every submit
 * outcome hides that progress before anything else is shown: success, a failure flag, an error or
 * an IO failure.
 */
package com.baidu.checkin;

import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.GetContactsResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateContactsResponse;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

/**
 * Loads and saves the account's check-in contact (phone and email) through the API's
 * getCheckinContacts and updateCheckinContacts, and tells the editor the outcome.
 */
public class ContactEditPresenter extends UmbrellaBasePresent {

    private static final String TAG = "ContactEditPresenter";

    private final ContactEditView view;
    private final MelvilixAPIRequest api;

    public ContactEditPresenter(ContactEditView view) {
        this.view = view;
        api = new MelvilixAPIRequest(UmbrellaApplication.getInstance());
    }

    public void loadContact() {
        // Loading shows no progress, and a failed load is left to the base class.
        api.getCheckinContacts(TAG, UmbrellaApplication.UCID, this);
    }

    public void submitContact(String tel, String email) {
        view.showSubmitting();
        api.updateCheckinContacts(TAG, UmbrellaApplication.UCID, tel, email, this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case Constants.ACTION_GET_CHECKIN_CONTACT:
                // A response of any other type shows nothing.
                if (obj instanceof GetContactsResponse) {
                    GetContactsResponse contact = (GetContactsResponse) obj;
                    view.showContact(contact.phone, contact.email);
                }
                break;
            case Constants.ACTION_UPDATE_CHECKIN_CONTACT:
                // Progress is hidden first, so the dialog closes whether or not the update
                // succeeded.
                view.hideSubmitting();
                if (obj instanceof UpdateContactsResponse && ((UpdateContactsResponse) obj).isSucceed()) {
                    view.onSubmitSuccess();
                } else {
                    // A reply that is not an UpdateContactsResponse, or one not marked as
                    // succeeded, ends in the failure toast.
                    view.showToast(R.string.update_failed);
                }
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        // Progress ends before the base class handles the error.
        failed(method);
        super.onError(method, reshHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        failed(method);
        super.onIOException(method, statusCode);
    }

    /** The base class shows the error; a submit in progress ends here. */
    private void failed(int method) {
        if (method == Constants.ACTION_UPDATE_CHECKIN_CONTACT) {
            view.hideSubmitting();
        }
    }
}
