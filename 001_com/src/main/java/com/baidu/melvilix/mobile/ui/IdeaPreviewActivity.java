/*
 * Previews one creative's title, descriptions, display URL and image in two layouts, a PC page and
 * a mobile page, which the user swipes between under a tab strip. onCreate calls initData first,
 * which copies the creative, the Chinese domain name, the brand icon URL and the user type from
 * the intent into fields. It then calls initView, whose fill methods read those fields. Each page
 * is inflated from its own layout, filled, and passed as a titled PreviewPage to
 * IdeaPreviewPagerAdapter, and the SmartTabLayout takes its tabs from the pager.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.adapter.IdeaPreviewPagerAdapter;
import com.baidu.fengchaolib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class IdeaPreviewActivity extends UmbrellaBlueBaseActivity {
    public HackyViewPager viewPager;
    public SmartTabLayout tabLayout;

    public CreativeInfo creativeInfo;
    public boolean isFromCreativeDetail;
    public String chineseDomainName;
    public String brandIconUrl;
    /**
     * 4 is also the default when the intent has no user type; 5 adds brand icons, and 1, 2 and 5
     * let the Chinese domain name replace the display URL.
     */
    public int userType = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    public final void initData() {
        Intent intent = getIntent();
        // With no intent every field keeps its default: creativeInfo stays null, and the fill
        // methods leave the layouts' own content.
        if (intent != null) {
            creativeInfo = (CreativeInfo) intent.getSerializableExtra("KEY_CREATIVE_INFO");
            isFromCreativeDetail = intent.getBooleanExtra("KEY_IS_FROM_CREATIVE_DETAIL", false);
            chineseDomainName = intent.getStringExtra("chinese_domain_name");
            brandIconUrl = intent.getStringExtra("brand_icon_url");
            userType = getIntent().getIntExtra("intent_key_user_type", 4);
        }
    }

    public final void initView() {
        List<IdeaPreviewPagerAdapter.PreviewPage> items = new ArrayList<>();
        // The order pages are added in sets the tab order: the PC page first, then the mobile
        // page.
        IdeaPreviewPagerAdapter.PreviewPage page1 = createPageItem("计算机展示样式", R.layout.idea_preview_pc);
        fillPcPreview(page1.view);
        items.add(page1);
        IdeaPreviewPagerAdapter.PreviewPage page2 = createPageItem("移动展示样式", R.layout.idea_preview_mobile);
        fillMobilePreview(page2.view);
        items.add(page2);

        IdeaPreviewPagerAdapter adapter = new IdeaPreviewPagerAdapter(items);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        tabLayout.setViewPager(viewPager);
    }

    public final IdeaPreviewPagerAdapter.PreviewPage createPageItem(String title, int layoutResId) {
        IdeaPreviewPagerAdapter.PreviewPage page = new IdeaPreviewPagerAdapter.PreviewPage();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent, so the view is returned unattached and the root's layout
        // attributes are not applied at this point.
        View view = layoutInflater.inflate(layoutResId, null);
        page.title = title;
        page.view = view;
        return page;
    }

    public final void fillPcPreview(View view) {
        TextView title1 = (TextView) view.findViewById(R.id.title_1);
        // Both titles are underlined even when there is no creative text, by OR-ing the underline
        // flag into the existing paint flags.
        title1.setPaintFlags(title1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each PC field is set only when its source is non-null and non-empty, so missing data
        // leaves the layout's text in place.
        if(creativeInfo!=null&&!TextUtils.isEmpty(creativeInfo.getTitle())) {
            title1.setText(Utils.adjustColor(this, creativeInfo.getTitle()));
        }
        TextView title2 = (TextView) view.findViewById(R.id.title_2);
        title2.setPaintFlags(title2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if(creativeInfo!=null&&!TextUtils.isEmpty(creativeInfo.getTitle())) {
            title2.setText(Utils.adjustColor(this, creativeInfo.getTitle()));
        }
        TextView desc1 = (TextView) view.findViewById(R.id.desc_1);
        if(creativeInfo!=null&&!TextUtils.isEmpty(creativeInfo.getDescription1())){
            desc1.setText(creativeInfo.getDescription1());
        }
        TextView desc2 = (TextView) view.findViewById(R.id.desc_2);
        // 如果创意修改开关开启，描述2=描述1
        if (DataManager.fcIdeaDesc2RemoveUser) {
            if(creativeInfo!=null&&!TextUtils.isEmpty(creativeInfo.getDescription1())) {
                desc2.setText(creativeInfo.getDescription1());
            }
        } else {
            if(creativeInfo!=null) {
                desc2.setText(creativeInfo.getDescription1() + creativeInfo.getDescription2());
            }
        }
        TextView urlDisplay1 = (TextView) view.findViewById(R.id.url_display_1);
        if(creativeInfo!=null&&!TextUtils.isEmpty(creativeInfo.getPcDisplayUrl())){
            // Both URL lines pass through chooseDisplayUrl, so they show either the PC display URL
            // or the Chinese domain name.
            urlDisplay1.setText(chooseDisplayUrl(creativeInfo.getPcDisplayUrl()));
        }
        TextView urlDisplay2 = (TextView) view.findViewById(R.id.url_display_2);
        if(creativeInfo!=null&&!TextUtils.isEmpty(creativeInfo.getPcDisplayUrl())){
            urlDisplay2.setText(chooseDisplayUrl(creativeInfo.getPcDisplayUrl()));
        }
        ImageView imgUrl = (ImageView) view.findViewById(R.id.image_url);
        if(creativeInfo!=null&&!TextUtils.isEmpty(creativeInfo.pcImageUrl)) {
            Glide.with(this).load(creativeInfo.pcImageUrl).into(imgUrl);
        }
        // 品牌专区添加品牌图标
        if (userType == 5 && !TextUtils.isEmpty(brandIconUrl)) {
            ImageView iconImgUrl1 = (ImageView) view.findViewById(R.id.url_image_1);
            RequestOptions options1 = (new RequestOptions()).override(UIUtils.dp2px(this, 18)).transform(new RoundedCorners(UIUtils.dp2px(this, 9)));
            Glide.with(this).load(brandIconUrl).apply(options1).into(iconImgUrl1);
            iconImgUrl1.setVisibility(View.VISIBLE);
            ImageView iconImgUrl2 = (ImageView) view.findViewById(R.id.url_image_2);
            RequestOptions options2 = (new RequestOptions()).override(UIUtils.dp2px(this, 18)).transform(new RoundedCorners(UIUtils.dp2px(this, 9)));
            Glide.with(this).load(brandIconUrl).apply(options2).into(iconImgUrl2);
            iconImgUrl2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the creative fields only when creativeInfo is non-null. The description
     * rules match the PC preview, except that both lines follow the switch.
     */
    public final void fillMobilePreview(View view) {
        // Unlike the PC preview, the titles and display URLs here are set without an empty check;
        // only the image is guarded.
        if (creativeInfo != null) {
            TextView title1 = (TextView) view.findViewById(R.id.title_1);
            title1.setText(Utils.adjustColor(this, creativeInfo.getTitle()));
            TextView title2 = (TextView) view.findViewById(R.id.title_2);
            title2.setText(Utils.adjustColor(this, creativeInfo.getTitle()));
            TextView desc1 = (TextView) view.findViewById(R.id.desc_1);
            if (DataManager.fcIdeaDesc2RemoveUser) {
                desc1.setText(creativeInfo.getDescription1());
            } else {
                desc1.setText(creativeInfo.getDescription1() + creativeInfo.getDescription2());
            }
            TextView desc2 = (TextView) view.findViewById(R.id.desc_2);
            if (DataManager.fcIdeaDesc2RemoveUser) {
                desc2.setText(creativeInfo.getDescription1());
            } else {
                desc2.setText(creativeInfo.getDescription1() + creativeInfo.getDescription2());
            }
            TextView urlDisplay1 = (TextView) view.findViewById(R.id.url_display_1);
            urlDisplay1.setText(chooseDisplayUrl(creativeInfo.getMobileDisplayUrl()));
            TextView urlDisplay2 = (TextView) view.findViewById(R.id.url_display_2);
            urlDisplay2.setText(chooseDisplayUrl(creativeInfo.getMobileDisplayUrl()));
            ImageView imgUrl = (ImageView) view.findViewById(R.id.image_url);
            if (!TextUtils.isEmpty(creativeInfo.mobileImageUrl)) {
                Glide.with(this).load(creativeInfo.mobileImageUrl).into(imgUrl);
            }
        }
        // 品牌专区添加品牌图标
        if (userType == 5 && !TextUtils.isEmpty(brandIconUrl)) {
            ImageView iconImgUrl1 = (ImageView) view.findViewById(R.id.url_image_1);
            RequestOptions options1 = (new RequestOptions()).override(UIUtils.dp2px(this, 18)).transform(new RoundedCorners(UIUtils.dp2px(this, 9)));
            Glide.with(this).load(brandIconUrl).apply(options1).into(iconImgUrl1);
            iconImgUrl1.setVisibility(View.VISIBLE);
            ImageView iconImgUrl2 = (ImageView) view.findViewById(R.id.url_image_2);
            RequestOptions options2 = (new RequestOptions()).override(UIUtils.dp2px(this, 18)).transform(new RoundedCorners(UIUtils.dp2px(this, 9)));
            Glide.with(this).load(brandIconUrl).apply(options2).into(iconImgUrl2);
            iconImgUrl2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用户类型为1、2、5且有中文域名时，展示中文域名而不是展示URL
     */
    public final String chooseDisplayUrl(String displayUrl) {
        // Example: userType 2 with a non-empty chineseDomainName returns that name; the default
        // userType 4 returns displayUrl unchanged, as does any user type when the name is empty.
        if ((userType == 1
                        || userType == 2
                        || userType == 5)
                && !TextUtils.isEmpty(chineseDomainName)) {
            return chineseDomainName;
        }
        return displayUrl;
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_idea_preview;
    }

    @Override
    public String getTitleString() {
        return "创意预览";
    }

}
