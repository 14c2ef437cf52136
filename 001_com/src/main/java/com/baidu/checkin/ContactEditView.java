package com.baidu.checkin;

/**
 * What ContactEditPresenter reports to the check-in contact editor.
 */
public interface ContactEditView {

    void showContact(String tel, String email);

    void onSubmitSuccess();

    void showToast(int res);

    void showSubmitting();

    void hideSubmitting();
}
