/*
 * Shows the about screen with two tabs: an instruction panel with the app version, and a
 * user-agreement panel whose text gets three tappable link spans. onCreate wires both tab rows to
 * onClick and starts on the instruction panel. onClick swaps panel visibility, tab text colours
 * and indicator images. It also counts consecutive taps on the instruction tab, and the tenth one
 * opens a dialog with the app name and an online/offline label. A tap on the other tab, or any
 * other view routed here, resets the count.
 */
package com.baidu.melvilix.mobile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

public class DialogAboutActivity extends UmbrellaBaseActiviy implements
        View.OnClickListener {
    private TextView versionText;
    /**
     * Counts consecutive taps on the instruction tab. It is reset to 0 in onCreate, on any other
     * click, and each time the info dialog is shown.
     */
    private int clickCount;

    private ImageView userAccordImage;
    private ImageView instrumImage;
    private LinearLayout instrumContent;
    private LinearLayout userAccordContent;
    private RelativeLayout userAccordLayout;
    private RelativeLayout instrumLayout;
    private TextView userAccordText;
    private TextView instrumText;
    private TextView aboutContentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.about_layout);
        initTitle();

        userAccordLayout = (RelativeLayout) findViewById(R.id.user_accord);
        userAccordLayout.setOnClickListener(this);
        instrumLayout = (RelativeLayout) findViewById(R.id.about_instrum);
        instrumLayout.setOnClickListener(this);
        clickCount = 0;
        instrumText = (TextView) findViewById(R.id.about_instrum_text);
        userAccordText = (TextView) findViewById(R.id.user_accord_text);
        instrumImage = (ImageView) findViewById(R.id.about_instrum_image);
        userAccordImage = (ImageView) findViewById(R.id.user_accord_image);
        
        versionText = (TextView) this.findViewById(R.id.about_instrum1);
        String verName = ConfigEnvironAttributes.getAppVersionName(this);
        StringBuilder builder = new StringBuilder();
        // The version name is shown with a leading "V", so "1.2" becomes "V1.2".
        builder.append("V");
        builder.append(verName);
        versionText.setText(builder.toString());

        instrumContent = (LinearLayout) findViewById(R.id.about_instrum_layout);
        userAccordContent = (LinearLayout) findViewById(R.id.about_content_layout);
        // The screen starts on the instruction panel, the same panel state onClick sets for
        // R.id.about_instrum.
        userAccordContent.setVisibility(View.GONE);
        instrumContent.setVisibility(View.VISIBLE);

        aboutContentText = (TextView) findViewById(R.id.about_content18);
        // The cast needs the layout text to be a plain String. The spans use fixed character
        // offsets, so the text must be at least 131 characters long, and the linked phrases must
        // sit at those offsets. Otherwise setSpan throws, or the links cover the wrong words.
        SpannableString html = new SpannableString(
                (String) aboutContentText.getText());
        html.setSpan(new URLSpan("http://e.vendor.example/accept.html"), 18, 28,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link gets a colour span over the same range. End offsets are exclusive, so 18 to 28
        // covers ten characters.
        html.setSpan(new ForegroundColorSpan(0xFF000091), 18, 28,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        html.setSpan(new URLSpan("http://defensor.vendor.example/userchk/policy"),
                35, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        html.setSpan(new ForegroundColorSpan(0xFF000091), 35, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        html.setSpan(new URLSpan("http://www.vendor.example/duty/yinsiquan.html"),
                120, 131, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        html.setSpan(new ForegroundColorSpan(0xFF000091), 120, 131,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        aboutContentText.setText(html);
        // LinkMovementMethod makes the URLSpans respond to taps; without it they would be styled
        // but not clickable.
        aboutContentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initTitle() {
        getTitleContext();
        setTitleText(getString(R.string.about));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View button) {
        super.onTitlebarLeftButtonClick(button);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.about_instrum) {
            userAccordContent.setVisibility(View.GONE);
            instrumContent.setVisibility(View.VISIBLE);
            userAccordText.setTextColor(Color.rgb(102, 102, 102));
            instrumText.setTextColor(getResources().getColor(R.color.color_3A3D3F));
            userAccordImage.setVisibility(View.GONE);
            instrumImage.setVisibility(View.VISIBLE);
            clickCount++;
            // 连续点击超过9次时弹出应用信息
            if (clickCount > 9) {
                // The counter reaches 10 on the tenth consecutive tap and passes the check.
                // Resetting it here means another ten taps are needed to show the dialog again.
                clickCount = 0;
                StringBuilder builder = new StringBuilder();
                builder.append(getString(R.string.app_name));
                builder.append(" ");
                // LogUtil.isOnline picks the label on the first line of the dialog text.
                if (LogUtil.isOnline) {
                    builder.append("online\n");
                } else {
                    builder.append("offline\n");
                }
                builder.append("SVN版本: ");

                final UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
                dialogParameter.title = "App信息";
                dialogParameter.content = builder.toString();
                // The single button is given no listener of its own.
                dialogParameter.setLeftButton(getString(R.string.commit), null);
                UmbrellaDialogManager.showDialogInActivity(this,
                        dialogParameter);
            }
        } else if (id == R.id.user_accord) {
            userAccordContent.setVisibility(View.VISIBLE);
            instrumContent.setVisibility(View.GONE);
            instrumText.setTextColor(Color.rgb(102, 102, 102));
            userAccordText.setTextColor(getResources().getColor(R.color.color_3A3D3F));
            instrumImage.setVisibility(View.GONE);
            userAccordImage.setVisibility(View.VISIBLE);
            // Switching to the agreement tab breaks the tap streak.
            clickCount = 0;
        } else {
            clickCount = 0;
        }
    }
}
