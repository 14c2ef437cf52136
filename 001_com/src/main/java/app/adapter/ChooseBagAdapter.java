package app.adapter;

import android.content.Context;

import com.baidu.umbrella.bean.SaleChooseBagDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选包列表适配器：行的绘制沿用 salesarea 的 ChooseBagAdapter，这里收 umbrella 的选项数据，
 * 每行只带绘制要用的 desc、type（和 taskOptionId）过去。
 */
public class ChooseBagAdapter extends com.baidu.salesarea.view.ChooseBagAdapter {

    private List<SaleChooseBagDetailData> options;

    public ChooseBagAdapter(Context context) {
        super();
    }

    /**
     * Keeps the given list itself; the selected position is left as it is.
     */
    public void setOptions(List<SaleChooseBagDetailData> options) {
        this.options = options;
        List<com.baidu.salesarea.bean.SaleChooseBagDetailData> rows = null;
        if (options != null) {
            rows = new ArrayList<>();
            for (SaleChooseBagDetailData option : options) {
                com.baidu.salesarea.bean.SaleChooseBagDetailData row = null;
                if (option != null) {
                    row = new com.baidu.salesarea.bean.SaleChooseBagDetailData();
                    row.taskOptionId = option.taskOptionId;
                    row.type = option.type;
                    row.desc = option.desc;
                }
                rows.add(row);
            }
        }
        setDatas(rows);
    }

    public int getSelectedPosition() {
        return getSelectedIndex();
    }

    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
    }

    /**
     * The option at the selected position, or null when there is none.
     */
    public SaleChooseBagDetailData getSelectedOption() {
        int position = getSelectedIndex();
        if (options == null || position < 0 || position >= options.size()) {
            return null;
        }
        return options.get(position);
    }
}
