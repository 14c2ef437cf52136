/*
 * Fills feed-plan list rows, using the holder and inflation provided by ListItemAdapter. Each row
 * shows the plan name and a switch that is on when the plan is not paused. It also shows a status
 * label and a promotion-subject label chosen by integer code, plus cost, impression and click
 * figures, with "--" standing in for missing or negative values. Switch changes are forwarded to
 * one external listener, with the row position stored in the switch's tag.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.feed.base.FeedBaseBean;
import com.baidu.feed.plan.bean.FeedPlanInfo;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.List;

/**
 * feed计划
 */
public class FeedPlanAdapter extends ListItemAdapter<FeedPlanInfo>{

    /**
     * Single receiver for all rows' switch changes; while this is null, toggles are not forwarded.
     */
    public SwitchButtonNew.OnCheckedChangeListener switchListener;

    public FeedPlanAdapter(Context context, List<FeedPlanInfo> listData) {

        super(context, listData);

    }

    public void setSwitchListener(SwitchButtonNew.OnCheckedChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void bindView(ListItemAdapter.FeedPlanViewHolder holder, final int position) {

        // Out-of-range positions and null entries leave the recycled row's previous contents
        // untouched.
        if(listData==null || listData.size()<=position){
            return;
        }

        FeedPlanInfo info=listData.get(position);
        if(info==null){
            return;
        }

        //计划名称
        holder.title.setText(info.name);

        // 开关
        holder.switchButton.setChecked(!info.pause);
        // A new listener is attached on every bind so that it captures this row's position even
        // when the view is recycled.
        holder.switchButton.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew sbn, boolean isChecked) {
                if(switchListener != null){
                    // The tag is stored before forwarding, so the outer listener can read the
                    // position under the key R.id.feed_plan_switch to find the plan.
                    sbn.setTag(R.id.feed_plan_switch, position);
                    switchListener.onCheckedChanged(sbn, isChecked);
                }
            }
        });

        // Made visible here, but bindStatus hides it again for unknown status codes.
        holder.status.setVisibility(View.VISIBLE);

        // 状态
        bindStatus(holder, info);

        // 推广对象
        bindSubject(holder, info);

        // 消费数据（花费，展现，点击）
        FeedBaseBean.Consume consume=info.consume;

        // With no consume data, all three figures show "--".
        if(consume==null){
            holder.costNum.setText("--");
            holder.showNum.setText("--");
            holder.clickNum.setText("--");
        }else{
            try{
                 // Each figure shows "--" when negative. If formatting throws
                 // NumberFormatException, the error is logged, and the fields not yet set keep
                 // their earlier text.
                 holder.costNum.setText(consume.cost < 0 ? "--" : Utils.getMoneyNumber(consume.cost));
                 holder.showNum.setText(info.consume.impression < 0 ? "--" : info.consume.impression + "");
                 holder.clickNum.setText(info.consume.click < 0 ? "--" : info.consume.click + "");
            }catch (NumberFormatException e){
                DebugLog.d("转换格式出错");
            }

        }

    }

    /**
     * 绑定推广对象
     */
    public final void bindSubject(FeedPlanViewHolder holder, FeedPlanInfo info){
        // Codes 1 to 7 map to fixed labels; any other code leaves the text empty, which hides the
        // subject view.
        String subject="";

        switch (info.subject){
            case 1:           // 网站链接
                subject="网站链接";
                break;
            case 2:           // 应用-ios
                subject="应用推广（iOS）";
                break;
            case 3:           // 应用-安卓
                subject="应用推广（Android）";
                break;
            case 4:           // 百度小程序
                subject="百度小程序";
                break;
            case 5:           // 线下
                subject="线下";
                break;
            case 6:           // 门店
                subject="门店";
                break;
            case 7:           // 电商
                subject="电商";
                break;
            default:
        }

        if(!TextUtils.isEmpty(subject)){
            holder.subject.setVisibility(View.VISIBLE);
            holder.subject.setText(subject);
        }else{
            holder.subject.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定状态显示
     */
    public final void bindStatus(FeedPlanViewHolder holder,FeedPlanInfo info){

        // Code 0 gets its own text color and the "on" background. Codes 1, 2, 3, 4, 11, 20, 23 and
        // 24 share the second color and the pause background. Any other code hides the label.
        holder.status.setVisibility(View.VISIBLE);
        switch (info.status){
            case 0:                // 有效
                holder.status.setText("有效");
                holder.status.setTextColor(Color.parseColor("#00CC75")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 20:     // 账户余额为零
                holder.status.setText("账户余额为零");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 3:           // 推广计划预算不足
                holder.status.setText("推广计划预算不足");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 4:               //账户待激活
                holder.status.setText("账户待激活");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 23:               // 被禁推
                holder.status.setText("被禁推");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 11:    // 账户预算不足
                holder.status.setText("账户预算不足");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 2:   //暂停推广
                holder.status.setText("暂停推广");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 1:                  // 处于暂停时段
                holder.status.setText("处于暂停时段");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 24:            // app已下线
                holder.status.setText("APP已下线");
                holder.status.setTextColor(Color.parseColor("#FE9532")) ;
                holder.status.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            default:
                holder.status.setVisibility(View.GONE);
                break;
        }
    }

}
