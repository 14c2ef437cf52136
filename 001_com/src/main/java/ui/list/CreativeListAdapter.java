/*
 * Fills list rows for creative items, reusing recycled views through a holder stored in the view
 * tag. For each CreativeInfo, getView sets the title, description, URL, cost, click count and
 * per-click cost, and a status drawable. It hides the jump button when the title contains the
 * creative's delete flag. For creatives whose temp value is not 0, it shows a shadow icon and
 * widens the title's right margin. It restores the margin captured at inflation when temp is 0.
 * Non-CreativeInfo items get dashes in every text field and an invisible status icon.
 */
package ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.fengchaolib.R;

import java.util.List;

public class CreativeListAdapter extends PagingAdapter<CreativeInfo> {
    /**
     * Right margin applied to the title when the shadow icon is shown. It defaults to 110 px, and
     * is replaced by the dimension resource whenever resources are available; getDimension returns
     * pixels as a float, which the cast truncates.
     */
    public int titleRightMargin;

    public CreativeListAdapter(Context context, List<CreativeInfo> data , int layoutId) {
        super(context, data, layoutId);
        titleRightMargin = 110;
        if(context != null && context.getResources() != null) {
            titleRightMargin = (int)context.getResources().getDimension(R.dimen.creative_list_between_title_and_shadow_icon);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreativeViewHolder holder;
        // The parent's context is used both for inflating and for Utils.adjustColor.
        Context baseContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(baseContext);
        if (convertView == null) {
            // Inflating with a null root means the item root's own layout_ attributes are not
            // applied by the inflater.
            convertView = inflater.inflate(R.layout.creative_list_item, null);
            holder = new CreativeViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.creative_title);
            // The margin is captured once, at inflation. A recycled row can then get its original
            // margin back after a temporary creative widened it.
            holder.titleDefaultRightMargin = ((ViewGroup.MarginLayoutParams) holder.titleView.getLayoutParams()).rightMargin;
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.urlView = (TextView) convertView.findViewById(R.id.url);
            holder.costView = (TextView) convertView.findViewById(R.id.creative_cost_num);
            holder.clickView = (TextView) convertView.findViewById(R.id.creative_click_num);
            holder.acpView = (TextView) convertView.findViewById(R.id.creative_acp_num);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.stop_image_creative);
            holder.shadowIcon = (ImageView) convertView.findViewById(R.id.creative_shadow_icon);

            // The holder is stored in the tag, so later calls can reuse the looked-up views
            // without new findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (CreativeViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        if (item instanceof CreativeInfo) {
            CreativeInfo creativeInfo = (CreativeInfo) item;
            String deleteFlag = creativeInfo.getDelFlag();

            // An empty title shows dashes and keeps the jump button visible. Otherwise the button
            // is hidden when the title contains the delete flag.
            if (!TextUtils.isEmpty(creativeInfo.getTitle())) {
                holder.titleView.setText(Utils.adjustColor(baseContext, creativeInfo.getTitle()));
                String creativeTitle = creativeInfo.getTitle();

                //创意删除的时候，不展示跳转的按钮
                if (creativeTitle.contains(deleteFlag)) {
                    // The jump image is not kept in the holder, so it is looked up on every bind.
                    View clickImage = convertView.findViewById(R.id.creative_click_image);
                    clickImage.setVisibility(View.GONE);
                } else {
                    View clickImage = convertView.findViewById(R.id.creative_click_image);
                    clickImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.titleView.setText("--");
                convertView.findViewById(R.id.creative_click_image).setVisibility(View.VISIBLE);
            }

            String description = "";
            ConsumeData data = creativeInfo.getConsume();
            // Without consume data, all three figures show dashes. The click count is turned into
            // text by appending to an empty string.
            if (data != null) {
                holder.costView.setText(Utils.getMoneyNumber(creativeInfo.getConsume().getCost()));
                holder.clickView.setText(creativeInfo.getConsume().getClick()+"");
                holder.acpView.setText(Utils.getMoneyNumber(creativeInfo.getConsume().getCpc()));
            } else {
                holder.costView.setText("--");
                holder.clickView.setText("--");
                holder.acpView.setText("--");
            }

            // The icon is made visible first because the default branch hides it, and a recycled
            // row may still be hidden.
            holder.statusImage.setVisibility(View.VISIBLE);
            // Status 51 or 57 gives the on drawable, 52 or 55 gives pause, and 53, 54 or 56 gives
            // not-enough. Any other value hides the icon.
            switch (creativeInfo.getStatus()) {
                case 51:
                case 57:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                    break;
                case 52:
                case 55:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                case 53:
                case 54:
                case 56:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
                    break;
                default:
                    holder.statusImage.setVisibility(View.INVISIBLE);
                    break;
            }

            // The two descriptions are joined with no separator, so "A" and "B" become "AB".
            // Description2 is left out whenever DataManager.fcIdeaDesc2RemoveUser is true.
            if (!TextUtils.isEmpty(creativeInfo.getDescription1())) {
                description += creativeInfo.getDescription1();
            }
            if (!DataManager.fcIdeaDesc2RemoveUser && !TextUtils.isEmpty(creativeInfo.getDescription2())) {
                description += creativeInfo.getDescription2();
            }
            if(TextUtils.isEmpty(description)){
                holder.descriptionView.setText("--");
            }else {
                holder.descriptionView.setText(Utils.adjustColor(baseContext, description));
            }
            
            // bidPrefer 1 uses the PC URL and 2 uses the mobile URL, each only if non-null. Every
            // other case falls back to the mobile URL, even when it is null. For example,
            // bidPrefer 1 with a null PC URL shows the mobile URL.
            if (creativeInfo.getBidPrefer() == 1 && creativeInfo.getPcDisplayUrl() != null) {
                holder.urlView.setText(creativeInfo.getPcDisplayUrl());
            } else if(creativeInfo.getBidPrefer() == 2 && creativeInfo.getMobileDisplayUrl() != null){
                holder.urlView.setText(creativeInfo.getMobileDisplayUrl());
            } else {
                holder.urlView.setText(creativeInfo.getMobileDisplayUrl());
            }

            // 设置图标临时和正式
            if(creativeInfo.getTemp() == 0) {
                // temp 0 hides the shadow icon and puts back the margin saved at inflation.
                holder.shadowIcon.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams defaultParams = (ViewGroup.MarginLayoutParams) holder.titleView.getLayoutParams();
                defaultParams.rightMargin = holder.titleDefaultRightMargin;
                holder.titleView.setLayoutParams(defaultParams);
            }
            else {
                holder.shadowIcon.setVisibility(View.VISIBLE);

                // Temporary creatives widen the title's right margin, to leave room for the
                // shadow icon. The cast requires the title to sit in a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
                layoutParams.rightMargin = titleRightMargin;
                holder.titleView.setLayoutParams(layoutParams);
            }
        } else {
            // For a non-CreativeInfo item, the shadow icon, the title margin and the jump image
            // keep whatever state the recycled row had.
            holder.costView.setText("--");
            holder.clickView.setText("--");
            holder.acpView.setText("--");
            holder.titleView.setText("--");
            holder.descriptionView.setText("--");
            holder.urlView.setText("--");

            holder.statusImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Inner (non-static) holder for the row's views, created once per inflated row.
     */
    public class CreativeViewHolder {
        public TextView titleView,descriptionView,urlView,costView,clickView, acpView;
        public ImageView statusImage;
        public ImageView shadowIcon;
        /**
         * The title's right margin as inflated, used to undo the widening for temporary creatives.
         */
        public int titleDefaultRightMargin;
    }
}
