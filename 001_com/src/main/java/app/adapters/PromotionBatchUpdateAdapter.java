/*
 * Drives a keyword list for batch edits, where each keyword carries its own isSelected flag.
 * countSelected, getSelectedKeywords and selectAll read or write those flags. isAllSelected
 * compares the count of selected keywords with getCount while editing, and otherwise returns the
 * value cached by selectAll. bindItem builds each row's texts from string resources, showing a
 * default text wherever a value is missing.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.controller.SelfAdaptTextViewContainer;
import com.baidu.uilib.umbrella.widget.SelfAdaptTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotionBatchUpdateAdapter extends BaseAdapter {
    public static final String TAG="PromotionBacthUpdateAdapter";
    /**
     * Only replaced by setKeywords; stays null until then, so getCount reports 0.
     */
    public List<FcKeywordInfoV2> keywords;
    /**
     * One list reused across calls to getSelectedKeywords.
     */
    public List<FcKeywordInfoV2> selectedKeywords;
    public boolean isEditing =false;
    /**
     * Cache of the last countSelected result.
     */
    public int selectedCount=0;
    /**
     * Set by selectAll and by isAllSelected; outside edit mode it is returned as is.
     */
    public boolean allSelected=false;

    /**
     * A null argument is ignored and the current list is kept.
     */
    public void setKeywords(List<FcKeywordInfoV2> keywords){
        if(keywords==null){
            return;
        }
        this.keywords=keywords;
        notifyDataSetChanged();
    }

    public int countSelected(){
        selectedCount=0;
        for (int i = 0, size = getCount(); i < size; i++) {
            if (keywords.get(i).isSelected) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Clears and refills the same list each time, so a list returned earlier changes on the next
     * call.
     */
    public List<FcKeywordInfoV2> getSelectedKeywords(){
        if(selectedKeywords==null){
            selectedKeywords=new ArrayList<FcKeywordInfoV2>();
        }else{
            selectedKeywords.clear();
        }

        for (int i = 0, size = getCount(); i < size; i++) {
            FcKeywordInfo item = keywords.get(i);
            if (item.isSelected) {
                selectedKeywords.add((FcKeywordInfoV2) item);
            }
        }
        return selectedKeywords;
    }
    /**
     * Returns "" when the map or key is missing or the stored value is empty, so callers only test
     * for emptiness.
     */
    public final String getReportValue(Map<String, String> source, String key) {
        if (source != null && !TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(source.get(key))) {
            return source.get(key);
        }
        return "";
    }
    public final void bindItem(Context context,PromotionViewHolder holder,int position){
        if(keywords==null || keywords.size()<=position){
            return;
        }
        FcKeywordInfoV2 keyword=keywords.get(position);
        // The checkbox is an ImageView whose image reflects the keyword's own isSelected flag.
        if (keyword.isSelected) {
            holder.checkbox
                    .setImageResource(R.drawable.icon_batch_selected);
        } else {
            holder.checkbox
            .setImageResource(R.drawable.icon_batch_default);
        }
        String plan = context.getString(R.string.plan_string);
        String unit = context.getString(R.string.unit_string);
        String bid = context.getString(R.string.bid_keypoint);
        String cost = context.getString(R.string.cost) + context.getString(R.string.colon);
        String click = context.getString(R.string.click) + context.getString(R.string.colon);
        String defaultData = context.getString(R.string.default_data);

        if(keyword.getKeyword()!=null){
            holder.aboveTitle.setText(keyword.getKeyword());
        }else{
            holder.aboveTitle.setText(R.string.default_data);
        }

        double bidPrice=0;
        // A keyword price of exactly 0 falls back to the group price. For example, a price of 0
        // with a group price of 1.5 shows 1.5 formatted by getTwoDecimal; a resulting value of 0
        // or below shows the default text.
        boolean isLogicPrice=keyword.getPrice()==0;
        if(isLogicPrice){
            bidPrice=keyword.getAdgroupPrice();
        }else{
            bidPrice=keyword.getPrice();
        }
        // Reads the "click" and "cost" entries from reportData; a missing or empty entry becomes
        // the default text after the label.
        String clickData=getReportValue(keyword.reportData, "click");
        String costData=getReportValue(keyword.reportData, "cost");

        String bidData = bidPrice > 0 ? bid + Utils.getTwoDecimal(bidPrice) : bid + defaultData;
        clickData = !TextUtils.isEmpty(clickData) ? click + clickData : click + defaultData;
        costData = !TextUtils.isEmpty(costData) ? cost + costData : cost + defaultData;
        // A null plan or group name is shown as its label followed by the default text.
        String planName=keyword.getCampaignName()==null?plan+defaultData:plan+keyword.getCampaignName();
        String unitName=keyword.getAdgroupName() ==null?unit+defaultData:unit+keyword.getAdgroupName();
        holder.planName.setText(planName);
        holder.unitName.setText(unitName);
        holder.chargeData.setText(bidData);
        holder.clickData.setText(clickData);
        holder.costData.setText(costData);

    }
    public class PromotionViewHolder{
       /**索引**/
       public TextView aboveTitle;
       /**图形**/
       public ImageView checkbox;
       /**所属计划*/
       public TextView planName;
       /**所属推广组**/
       public TextView unitName;
       /**出价**/
       public SelfAdaptTextView chargeData;
       /**花费**/
       public SelfAdaptTextView costData;
       /**点击次数**/
       public SelfAdaptTextView clickData;
    }
    /**
     * Starts with no keywords, not editing and nothing selected.
     */
    public PromotionBatchUpdateAdapter(){
    }

    /**
     * While editing, this recounts: 3 keywords with 3 selected gives true, 3 with 2 gives false,
     * and an empty list gives 0 == 0, so true.
     */
    public boolean isAllSelected(){
        if(!isEditing) {
            return allSelected;
        }
        if(countSelected()==getCount()){
            allSelected=true;
        }else{
            allSelected=false;
        }
        return allSelected;
    }
    @Override
    public int getCount() {

        if(keywords!=null){
            return keywords.size();
        }else{
            return 0;
        }
    }
    @Override
    public Object getItem(int i) {
        if(keywords!=null && keywords.size()>i){
            return keywords.get(i);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PromotionViewHolder holder;
        if (view == null) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.promotion_batch_update_listitem, null);
            holder = new PromotionViewHolder();

            holder.chargeData=(SelfAdaptTextView)view.findViewById(R.id.promotion_charge_data);
            holder.checkbox=(ImageView)view.findViewById(R.id.checkbox_image_btn);
            holder.clickData=(SelfAdaptTextView)view.findViewById(R.id.promotion_click_data);
            holder.costData=(SelfAdaptTextView)view.findViewById(R.id.promotion_cost_data);
            holder.planName=(TextView)view.findViewById(R.id.plan_name_textview);
            holder.unitName=(TextView)view.findViewById(R.id.unit_name_textview);
            holder.aboveTitle=(TextView)view.findViewById(R.id.above_title_txt);

            view.setTag(holder);
        } else {
            holder=(PromotionViewHolder)view.getTag();
        }

        // A new container is built on every bind to group the three adaptive text views; costData
        // is added with the extra flag set.
        SelfAdaptTextViewContainer controller=new SelfAdaptTextViewContainer();
        controller.addView(holder.clickData);
        controller.addView(holder.chargeData);
        controller.addView(holder.costData,true);

        bindItem(viewGroup.getContext(), holder, i);
        return view;
    }
    /**
     * Sets every keyword's flag to the same value, caches it as allSelected, and leaves edit mode.
     * It does not call notifyDataSetChanged.
     */
    public void selectAll(Boolean isSelected){
        if(keywords==null){
            return;
        }
        for (int i = 0, size = getCount(); i < size; i++) {
            FcKeywordInfo item = keywords.get(i);
            item.isSelected=isSelected;
        }
        allSelected=isSelected;
        isEditing =false;
    }
    /**
     * Makes isAllSelected recount the flags instead of returning the cached value.
     */
    public void enterEditMode(){
        isEditing =true;
    }

}
