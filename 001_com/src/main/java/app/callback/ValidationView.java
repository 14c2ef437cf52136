/*
 * Declares the same six members as NameValidationView separately, so the two interfaces are
 * different types.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface ValidationView extends IBaseView{

    boolean validateName(String s);

    void finish();

    void showInputError();

    void clearInput();

    void resetState();

    void showInputSuccess();

}
