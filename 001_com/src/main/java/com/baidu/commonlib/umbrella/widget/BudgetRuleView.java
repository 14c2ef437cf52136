/*
 * Shows up to five budget rules as a vertical list of hour-labelled items, with a rule on/off
 * switch and a message reminder switch, and passes taps and switch changes to a
 * BudgetRuleOnClickListener. Callers change the rules through setData, addBudgetRule or
 * deleteBudgetRule, and all of these go through setData. setData truncates and sorts the list by
 * the hour in reserved1, sets the add button state, then rebuilds the item views in
 * notifyDataSetChanged. The rule switch, the current planned budget and the hour of day together
 * pick at most one item to show a circle: among rules whose hour has passed and whose fireTime
 * exceeds DEFAULT_FIRE_TIME, the one with the largest fireTime, and only if its daily budget
 * equals budgetCost. updateItemCircleColorAndBackground repeats that choice on the existing views
 * after a switch or budget change, pairing container children with budgetRuleList by index.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.BudgetRuleBean;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BudgetRuleView extends LinearLayout implements View.OnClickListener {

    /**
     * Both checks against this use a strict greater-than, so a fireTime exactly equal to it does
     * not make a rule a candidate for the circle.
     */
    private static final long DEFAULT_FIRE_TIME = 946702801049L;//默认执行时间戳，未执行过的规则不大于此值
    /**
     * setData keeps only this many entries, taken in input order before sorting, and disables the
     * add button once the limit is reached.
     */
    private static final int BUDGET_RULE_COUNT = 5;//最多设置规则条数

    //设置添加预算规则点击回调接口
    private BudgetRuleOnClickListener listener;
    //标识预算规则开关是否打开
    private boolean isLaunchedOfBudgetRule = false;
    //标识预算规则通知开关是否打开
    private boolean isLaunchedOfMessageRemind = false;

    /**
     * Kept so notifyDataSetChanged can build new BudgetSetRuleItem views each time the list
     * changes.
     */
    private Context context;
    private RelativeLayout addBudgetRule;//添加预算规则按钮
    private LinearLayout budgetRuleContainer;//预算规则容器
    private SwitchButton budgetRuleSwitchBtn;//预算规则开关
    private SwitchButton budgetRuleMsgRemindSwitchBtn;//预算规则消息提醒开关
    private ImageView addBudgetImage;//添加预算规则指示图标
    private LinearLayout budgetSwitchBtnLayout;//预算规则开关布局
    /**
     * After setData this is a private copy sorted by reserved1 ascending, and its index order
     * matches the container's children, which updateItemCircleColorAndBackground relies on.
     */
    private List<BudgetRuleBean> budgetRuleList;
    private ImageView createRuleHint;//新增规则提示图标
    /**
     * Compared by exact double equality with the chosen item's daily budget, so 100.0 against
     * 100.0 shows the circle but 100.0 against 99.99 does not.
     */
    private double budgetCost;//计划预算

    public BudgetRuleView(Context context) {
        super(context);
        initView(context);
    }

    public BudgetRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BudgetRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this; the layout is inflated into this view itself, so the
     * lookups below find its children, and the click, switch and reminder listeners are wired
     * here.
     */
    private void initView(Context context) {

        this.context = context;
        View rootView = LinearLayout.inflate(context, R.layout.budget_rule_layout, this);
        //获取布局控件
        addBudgetRule = (RelativeLayout) rootView.findViewById(R.id.add_budget_rule);
        addBudgetRule.setOnClickListener(this);
        budgetRuleContainer = (LinearLayout) rootView.findViewById(R.id.budget_rule_container);
        budgetRuleSwitchBtn = (SwitchButton) rootView.findViewById(R.id.budget_rule_switch_btn);
        budgetRuleMsgRemindSwitchBtn = (SwitchButton) rootView
                .findViewById(R.id.budget_rule_msg_remind_switch_btn);
        addBudgetImage = (ImageView) rootView.findViewById(R.id.add_budget_img);
        budgetSwitchBtnLayout = (LinearLayout) rootView.findViewById(R.id.budget_switch_btn_layout);
        createRuleHint = (ImageView) rootView.findViewById(R.id.create_rule_hint);
        createRuleHint.setOnClickListener(this);
        //设置预算规则开关
        budgetRuleSwitchBtn.setEnabled(true);
        budgetRuleSwitchBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean check) {
                // The flag is set before recoloring so the items take the new on/off state; the
                // outside listener is told only after the items are updated.
                budgetRuleSwitchBtn.setChecked(check);
                isLaunchedOfBudgetRule = check;
                updateItemCircleColorAndBackground();
                if (listener != null) {
                    listener.onLaunchBudgetRule(check);
                }
            }
        });
        //设置预算规则消息提醒开关
        budgetRuleMsgRemindSwitchBtn.setEnabled(true);
        budgetRuleMsgRemindSwitchBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean check) {
                // The reminder switch only stores its state and forwards it; it does not touch any
                // rule item.
                budgetRuleMsgRemindSwitchBtn.setChecked(check);
                isLaunchedOfMessageRemind = check;
                if (listener != null) {
                    listener.onLaunchMessageRemind(check);
                }
            }
        });
    }

    /**
     * 预算规则集合变更,重建预算规则条目
     */
    private void notifyDataSetChanged(){

        // The rebuild needs the rule list, a context for new views and the container; if any is
        // missing, the current items are left as they are.
        if(null == budgetRuleList || context == null || budgetRuleContainer == null){
            return;
        }

        // Old items are removed first, so the container holds exactly one item per current rule,
        // in list order.
        budgetRuleContainer.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        List<BudgetRuleBean> effectiveRuleList = new ArrayList<BudgetRuleBean>();
        Map<BudgetRuleBean,BudgetSetRuleItem> ruleItemBeanMap = new HashMap<BudgetRuleBean,BudgetSetRuleItem>();
        for (int i = 0; i < budgetRuleList.size(); i++) {
            final BudgetSetRuleItem ruleItem = new BudgetSetRuleItem(context);
            // At the first entry that is not a BudgetRuleBean the whole rebuild stops, leaving the
            // items added so far and skipping the circle selection.
            if (!(budgetRuleList.get(i) instanceof BudgetRuleBean)) {
                return;
            }
            final BudgetRuleBean budgetRuleBean = budgetRuleList.get(i);
            // The hour in reserved1 becomes the item's label, for example 8 becomes "08:00".
            ruleItem.setBudgetTime(getFormatTime(budgetRuleBean.reserved1));
            double budgetRuleItemCost = 0;
            // The item's cost comes from the "dailyBudget" entry of params, for example "150.5"
            // gives 150.5; a missing key or a non-numeric value throws, is caught, and leaves the
            // cost at 0.
            try {
                Map params = budgetRuleBean.params;
                if(params != null){
                    String s_dailyBudget = params.get("dailyBudget").toString();
                    if(!TextUtils.isEmpty(s_dailyBudget)){
                        budgetRuleItemCost = Double.valueOf(s_dailyBudget);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ruleItem.setBudgetCost(budgetRuleItemCost);
            ruleItem.setBudgetRuleItemBackgroud(isLaunchedOfBudgetRule);
            ruleItem.setBudgetTextColor(isLaunchedOfBudgetRule);
            ruleItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBudgetRuleItemClick(view,budgetRuleBean);
                    }
                }
            });
            ruleItem.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onBudgetRuleItemLongClick(view, budgetRuleBean);
                    }
                    // Returning true consumes the long press, so the item's click listener does
                    // not also fire when the finger lifts.
                    return true;
                }
            });

            // The circle starts cleared either way. When the rule switch is on, a rule is a
            // candidate only if its hour is not after the current hour and its fireTime exceeds
            // DEFAULT_FIRE_TIME; at 14:30, rules at 8 and 12 can qualify but a rule at 16 cannot.
            if (!isLaunchedOfBudgetRule) {
                ruleItem.setBudgetCircle(false);
            } else {
                ruleItem.setBudgetCircle(false);
                long reserved1 = budgetRuleBean.reserved1;
                if(reserved1 <= currentHour){//当前时间后才走执行
                    long fireTime = budgetRuleBean.fireTime;
                    if(fireTime > DEFAULT_FIRE_TIME){//预算已调整
                        effectiveRuleList.add(budgetRuleBean);
                        ruleItemBeanMap.put(budgetRuleBean,ruleItem);
                    }
                }
            }

            // Every rule's item is added whether or not it is a candidate.
            budgetRuleContainer.addView(ruleItem);
        }

        //查找出最近执行的预算规则,并获取对应的时间控件
        BudgetRuleBean max = getMaxFireTimeOfBudgetRule(effectiveRuleList);
        // The winning bean is looked up in the map to find the item built for it in this pass.
        BudgetSetRuleItem targetBundleItem = null;
        if(max != null){
            targetBundleItem = ruleItemBeanMap.get(max);
        }
        //然后再与当前预算比较，如果一致则显示圆圈
        if(targetBundleItem != null && isLaunchedOfBudgetRule){
            double budgetItemCost = targetBundleItem.getBudgetCost();
            if(budgetItemCost == budgetCost){
                targetBundleItem.setBudgetCircle(true);
            }
        }
    }
    /**
     * 更新预算时间圆圈颜色和背景色， 主要针对预算规则启动关闭状态
     */
    private void updateItemCircleColorAndBackground() {

        // Unlike notifyDataSetChanged, this recolors the existing children and creates no views.
        // Child i is read as the item for budgetRuleList.get(i), so the container must have been
        // built from the current list.
        if(budgetRuleContainer == null || budgetRuleList == null){
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        List<BudgetRuleBean> effectiveRuleList = new ArrayList<BudgetRuleBean>();
        Map<BudgetRuleBean,BudgetSetRuleItem> ruleItemBeanMap = new HashMap<BudgetRuleBean,BudgetSetRuleItem>();
        for (int i = 0; i < budgetRuleContainer.getChildCount(); i++) {
            BudgetSetRuleItem ruleItem = (BudgetSetRuleItem) budgetRuleContainer.getChildAt(i);
            // Background and text color follow the switch for every item, and every circle is
            // cleared before at most one is set again below.
            ruleItem.setBudgetRuleItemBackgroud(isLaunchedOfBudgetRule);
            ruleItem.setBudgetTextColor(isLaunchedOfBudgetRule);
            ruleItem.setBudgetCircle(false);

            BudgetRuleBean budgetRuleBean = budgetRuleList.get(i);
            long reserved1 = budgetRuleBean.reserved1;
            if(reserved1 <= currentHour){//当前时间后才走执行
                long fireTime = budgetRuleBean.fireTime;
                if(fireTime > DEFAULT_FIRE_TIME){//预算已调整
                    effectiveRuleList.add(budgetRuleBean);
                    ruleItemBeanMap.put(budgetRuleBean, ruleItem);
                }
            }
        }

        //查找出最近执行的预算规则,并获取对应的时间控件
        BudgetRuleBean max = getMaxFireTimeOfBudgetRule(effectiveRuleList);
        BudgetSetRuleItem targetBundleItem = null;
        if(max != null){
            targetBundleItem = ruleItemBeanMap.get(max);
        }
        //然后再与当前预算比较，如果一致则显示圆圈
        if(targetBundleItem != null && isLaunchedOfBudgetRule){
            double budgetItemCost = targetBundleItem.getBudgetCost();
            if(budgetItemCost == budgetCost){
                targetBundleItem.setBudgetCircle(true);
            }
        }
    }

    /**
     *  获取预算规则的执行时间
     */
    private String getFormatTime(long hour) {

        // Single-digit hours get a leading zero, so 8 gives "08:00" and 14 gives "14:00"; minutes
        // are always "00".
        if (hour < 10) {
            return "0" + hour + ":" + "00";
        }

        return hour + ":" + "00";
    }

    /**
     * The bean is appended, then setData copies, truncates and sorts the list. When five rules are
     * already held, the new one sits at index five and is dropped by the truncation.
     */
    public void addBudgetRule(BudgetRuleBean bean){

        if(null == bean){
            return;
        }

        if(budgetRuleList == null){
            budgetRuleList = new ArrayList<BudgetRuleBean>();
        }
        budgetRuleList.add(bean);
        setData(budgetRuleList);
    }

    /**
     * Membership uses List.contains, so it depends on how BudgetRuleBean defines equals.
     */
    public boolean contains(BudgetRuleBean average) {

        if(average == null || budgetRuleList == null || budgetRuleList.isEmpty()){
            return false;
        }

        return budgetRuleList.contains(average);
    }

    /**
     * Only the first equal element is removed, and the view is then rebuilt through setData.
     */
    public void deleteBudgetRule(BudgetRuleBean bean){

        if(null == bean || null == budgetRuleList || !budgetRuleList.contains(bean)){
            return;
        }

        budgetRuleList.remove(bean);
        setData(budgetRuleList);
    }

    public int getCount(){

        if(budgetRuleList == null){
            return 0;
        }

        return budgetRuleList.size();
    }

    /**
     * Suggests an hour for a new rule. An empty list gives 8. Otherwise it takes the last rule,
     * which has the highest hour because the list is sorted, and adds 2, so 20 gives 22, while 22
     * or later wraps to 12.
     */
    public Integer getNewHour(){

        Integer result = 8;

        if(budgetRuleList == null || budgetRuleList.isEmpty()){
            return result;
        }

        BudgetRuleBean budgetRuleBean = budgetRuleList.get(budgetRuleList.size() - 1);

        result = (int) budgetRuleBean.reserved1;
        if(result >= 22){
            result = 12;
        }else{
            result = result + 2;
        }
        return result;
    }

    /**
     * Returns the rule hours in the list's sorted order, in a new list on each call, so the caller
     * can change it without affecting this view.
     */
    public ArrayList<Integer> getSelectedHours() {

        ArrayList<Integer> hours = new ArrayList<Integer>();

        if(budgetRuleList == null || budgetRuleList.isEmpty()){
            return hours;
        }

        for(BudgetRuleBean budgetRuleBean : budgetRuleList){
            int hour = (int) budgetRuleBean.reserved1;
            hours.add(hour);
        }
        return hours;
    }

    @Override
    public void onClick(View v) {

        if(null == v){
            return;
        }

        // Clicks are told apart by view id. The add row forwards to the listener, and the hint
        // icon shows an information dialog whose single button has no handler.
        if(v.getId() == R.id.add_budget_rule){
            if (listener != null) {
                listener.onAddBudgetRule();
            }
        }else if(v.getId() == R.id.create_rule_hint){
            UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
            String createRuleHintTitle = getResources().getString(R.string.create_budget_rule_title);
            String createRuleHintContent = getResources().getString(R.string.create_budget_rule_content);
            String left = getResources().getString(R.string.yes);

            dialogParameter.title = createRuleHintTitle;
            dialogParameter.content = createRuleHintContent;
            dialogParameter.setLeftButton(left, null);
            UmbrellaDialogManager.showDialog(dialogParameter);
        }
    }

    /**
     * Only the circle choice and colors are recomputed on the existing items; no views are
     * rebuilt.
     */
    public void setBudgetCost(double newBudgetCost){
        budgetCost = newBudgetCost;
        updateItemCircleColorAndBackground();
    }

    public void setBudgetRuleMsgRemindSwitchBtn(boolean remindSwitchBtnCheck) {
        // If the state is unchanged, nothing is done. This setter updates the switch but does not
        // call the outside listener itself.
        if (this.isLaunchedOfMessageRemind == remindSwitchBtnCheck) {
            return;
        }
        this.isLaunchedOfMessageRemind = remindSwitchBtnCheck;
        budgetRuleMsgRemindSwitchBtn.setChecked(isLaunchedOfMessageRemind);
    }

    public void setBudgetRuleSwitchBtnChecked(boolean isLaunchedOfBudgetRule) {
        // If the state is unchanged, the items are not recolored; otherwise the switch and all
        // items follow the new state, without a call to the outside listener here.
        if (this.isLaunchedOfBudgetRule == isLaunchedOfBudgetRule) {
            return;
        }

        this.isLaunchedOfBudgetRule = isLaunchedOfBudgetRule;
        budgetRuleSwitchBtn.setChecked(isLaunchedOfBudgetRule);
        updateItemCircleColorAndBackground();
    }

    public void setData(List<BudgetRuleBean> data){

        // Null clears the held rules and the items and hides the switch row, while the add button
        // keeps its current state.
        if(data == null){
            budgetRuleList = null;
            budgetRuleContainer.removeAllViews();
            budgetSwitchBtnLayout.setVisibility(View.GONE);
            return;
        }

        // With seven rules in the input, only the first five are kept, the switch row shows, and
        // the add icon and button are disabled.
        if(data.size() >= BUDGET_RULE_COUNT){
            budgetRuleList = new ArrayList<BudgetRuleBean>(data.subList(0, BUDGET_RULE_COUNT));
            budgetSwitchBtnLayout.setVisibility(View.VISIBLE);
            addBudgetImage.setImageResource(R.drawable.add_disabled_budget);
            addBudgetRule.setEnabled(false);
        }else {
            budgetRuleList = new ArrayList<BudgetRuleBean>(data);
            // An empty list hides the switch row but leaves the add button enabled so a first rule
            // can be created.
            if(data.size() == 0){
                budgetSwitchBtnLayout.setVisibility(View.GONE);
            }else{
                budgetSwitchBtnLayout.setVisibility(View.VISIBLE);
            }
            addBudgetImage.setImageResource(R.drawable.add_budget_image);
            addBudgetRule.setEnabled(true);
        }

        //对预算规则内部集合进行排序
        Collections.sort(budgetRuleList, new Comparator<BudgetRuleBean>() {
            @Override
            public int compare(BudgetRuleBean b1, BudgetRuleBean b2) {
                if(null == b1 || null == b2){
                    return 0;
                }
                // Sorts ascending by hour, so a rule at 8 comes before one at 14; null entries
                // compare as equal to anything.
                return (int) (b1.reserved1 - b2.reserved1);
            }
        });
        // The rebuild runs after sorting so the items appear in hour order and stay aligned by
        // index with budgetRuleList.
        notifyDataSetChanged();
    }

    public void setBudgetRuleOnClickListener(BudgetRuleOnClickListener listener){
        this.listener = listener;
    }
    /**
     * Only the flag is set: the switch is not updated, and the items take the new state at the
     * next rebuild or recolor.
     */
    public void setLaunchedOfBudgetRule(boolean launchedOfBudgetRule) {
        isLaunchedOfBudgetRule = launchedOfBudgetRule;
    }

    /**
     *  获取执行时间最大的预算规则
     */
    private BudgetRuleBean getMaxFireTimeOfBudgetRule(List<BudgetRuleBean> budgetRuleList){

        if(budgetRuleList == null || budgetRuleList.size() == 0){
            return null;
        }

        // Picks the rule with the largest fireTime among the candidates built by the caller.
        BudgetRuleBean max = Collections.max(budgetRuleList, new Comparator<BudgetRuleBean>() {
            @Override
            public int compare(BudgetRuleBean b1, BudgetRuleBean b2) {
                if(b1 == null || b2 == null){
                    return 0;
                }
                return Long.compare(b1.fireTime, b2.fireTime);
            }
        });

        return max;
    }
    /**
     * 点击监听器接口
     */
    public interface BudgetRuleOnClickListener {
        void onAddBudgetRule();
        /**
         * The object passed is the BudgetRuleBean behind the tapped item.
         */
        void onBudgetRuleItemClick(View v,Object object);
        void onBudgetRuleItemLongClick(View v,Object object);
        /**
         * Called after the items have already been recolored for the new switch state.
         */
        void onLaunchBudgetRule(boolean isChecked);
        void onLaunchMessageRemind(boolean isChecked);
    }
}
