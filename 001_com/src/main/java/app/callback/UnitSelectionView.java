/*
 * Callbacks that pass campaign name and unit string arrays, a default unit name with its long id,
 * loading and reset.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface UnitSelectionView extends IBaseView{

    void campainNameArray(String[] campainNameArray);

    void campainUnitByIdArray(String[] campainUnitById);

    void loadingProgress();

    void defaultUnitName(String name, long id);

    void resetState();
}
