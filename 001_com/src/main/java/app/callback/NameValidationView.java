/*
 * Callbacks for a name input: validateName returns a boolean for a string, then error, success,
 * clear, finish or reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface NameValidationView extends IBaseView{

    boolean validateName(String s);

    void finish();

    void showInputError();

    void clearInput();

    void resetState();

    void showInputSuccess();

}
