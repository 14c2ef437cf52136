/*
 * Operations a plan list UI offers: taking a PlanListAdapter with a full or filtered PlanInfo
 * list, setting a null adapter under a flag, showing a tip by an int id, progress, refresh and
 * reset hooks, and giving out an application Context. Unlike several views in this package, it
 * does not extend IBaseView.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

import com.baidu.melvilix.adapter.PlanListAdapter;
import com.baidu.melvilix.bean.PlanInfo;

import java.util.List;

public interface IPlansView {

    public void setMessageUI();

    public void adapterNotifyDataSetChanged(PlanListAdapter palnListAdapter, List<PlanInfo> planStateList);

    public void setNullAdapterToListView(PlanListAdapter palnListAdapter, boolean flag);

    public void adapterNotifyFilterDataSetChanged(PlanListAdapter palnListAdapter, List<PlanInfo> filterStateList);

    public void setPlansByStatesList(List<PlanInfo> planStateList);

    public void refresh();

    public Context getApplicationContext();

    public void showFilterDataTips(int strId);

    public void setProgressDialog();

    public void resetState();

}
