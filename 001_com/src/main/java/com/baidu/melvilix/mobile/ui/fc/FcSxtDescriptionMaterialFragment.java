/*
 * Fragment that supplies rows for the material table from the shared
 * `SxtBuildUtils.currentConfig`. Each description item becomes one row of four cells in header
 * order. Rows removed in the table are deleted from the same `descriptionItems` list, so a later
 * `loadRows` no longer shows them.
 */
package com.baidu.melvilix.mobile.ui.fc;

import app.util2.SxtBuildUtils;

import com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity;
import com.baidu.melvilix.view.bean.SxtHorizontalDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FcSxtDescriptionMaterialFragment extends FcSxtMaterialTableFragment {

    @Override
    public List<MaterialRow> loadRows() {
        List<MaterialRow> rows = new ArrayList<>();
        FcSxtGenerateConfirmActivity.PlanData config = SxtBuildUtils.currentConfig;
        // With no config or no description list, the table gets an empty row list.
        if (config != null && config.descriptionItems != null) {
            for (SxtHorizontalDataBean.ProgramDescriptionItem description : config.descriptionItems) {
                // Null fields become empty strings, so every row has four cells to match the four
                // headers.
                rows.add(new MaterialRow(Arrays.asList(
                        description.desc != null ? description.desc : "",
                        description.campaignName != null ? description.campaignName : "",
                        description.adgroupName != null ? description.adgroupName : "",
                        description.businessWord != null ? description.businessWord : ""
                )));
            }
        }
        return rows;
    }

    @Override
    public void onRowsRemoved(List<Integer> removedRows) {
        FcSxtGenerateConfirmActivity.PlanData config = SxtBuildUtils.currentConfig;
        if (config != null && config.descriptionItems != null) {
            for (int row : removedRows) {
                // Indices at or beyond the current list size are skipped instead of throwing.
                if (row < config.descriptionItems.size()) {
                    config.descriptionItems.remove(row);
                }
            }
        }
    }

    @Override
    public List<String> getHeaderTitles() {
        // The order matches the cell order built in `loadRows`: description, plan, unit, business.
        return Arrays.asList("创意描述", "所属方案", "所属单元", "业务");
    }
}
