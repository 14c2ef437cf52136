/*
 * Lets the user set a start hour and an end hour for message settings, starting from hours passed
 * in the intent. Plus and minus buttons step each hour, reading it back from its label each time,
 * and a reset button sets 8 and 22. Confirming sends the pair to MessageUpdateTimePresenter, which
 * reports back through the IMessageUpdateTimeView callbacks. On setTimeSuccess, the hours return
 * to the caller as the activity result.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.iview.IMessageUpdateTimeView;
import com.baidu.melvilix.presenter.MessageUpdateTimePresenter;
import com.baidu.mainuilib.R;

public class MessageUpdateTimeView extends UmbrellaBaseActiviy implements View.OnClickListener,
        IMessageUpdateTimeView {
    
    private static final String TAG = "MessageUpdateTimeView";
    
    private MessageUpdateTimePresenter mMessageUpdateTimePresenter =null;
    
    private ImageView startTimeAddBtn = null;
    private ImageView startTimeMinusBtn = null;
    private ImageView endTimeAddBtn = null;
    private ImageView endTimeMinusBtn = null;
    
    private TextView startHour = null;
    private TextView endHour = null;
    
    private TextView backToOrigianl = null;
    
    /**
     * -1 means no hour is known, and the confirm button does nothing while either hour is -1.
     */
    private int startTime = -1;
    private int endTime = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // Requested before setContentView, as Android requires window features to be set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_set_time_layout);
        setTitle();
        
        mMessageUpdateTimePresenter  = new MessageUpdateTimePresenter(this);
        
        // 开始时间的两个按钮
        startTimeAddBtn = (ImageView) findViewById(R.id.start_time_add_icon);
        startTimeAddBtn.setOnClickListener(this);
        startTimeMinusBtn = (ImageView) findViewById(R.id.start_time_minus_icon);
        startTimeMinusBtn.setOnClickListener(this);
        
        // 结束时间的两个按钮
        endTimeAddBtn = (ImageView) findViewById(R.id.end_time_add_icon);
        endTimeAddBtn.setOnClickListener(this);
        endTimeMinusBtn = (ImageView) findViewById(R.id.end_time_minus_icon);
        endTimeMinusBtn.setOnClickListener(this);
        
        startHour = (TextView) findViewById(R.id.start_hour);
        endHour = (TextView) findViewById(R.id.end_hour);
        
        backToOrigianl = (TextView) findViewById(R.id.back_to_original);
        backToOrigianl.setOnClickListener(this);
        
        //获取传递的时间信息
        startTime = getIntent().getIntExtra("startTime", -1);
        endTime = getIntent().getIntExtra("endTime", -1);
        // A label keeps its layout text when its extra is missing.
        if(startTime != -1){
            startHour.setText(generateTime(startTime));
        }
        if(endTime != -1){
            endHour.setText(generateTime(endTime));
        }
        
    }
    
    private void setTitle() {
        
        getTitleContext();
        setTitle(R.string.message_time_set_title);
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
    }
    
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }
    
    @Override
    public void onTitleBarRightButtonClick(View view) {
        if (startTime == -1 || endTime == -1) {
            return;
        }
        // The start must be strictly earlier than the end; equal hours such as 8 and 8 show the
        // error toast.
        if(startTime < endTime){
            mMessageUpdateTimePresenter.updateMsgDndStatus(startTime, endTime, "213");
        }else{
            setToastMessage(R.string.set_time_error);
        }
    }
    
    /**
     * Pads the hour to two digits and appends ":00", so 7 gives "07:00" and 13 gives "13:00".
     */
    private String generateTime(int time){
        String set = "";
        if(time < 10){
            set += "0" + time + ":00";
        }else{
            set += time + ":00";
        }
        return set;
    }
    
    /**
     * Parses the part before the first colon, so "07:00" gives 7. Null text gives 0, and a parse
     * failure is logged and also gives 0.
     */
    private int getTime(String str){
        int time = 0;
        
        try{
            if(str != null){
                String[] times = str.split(":");
                if(times != null && times[0] != null){
                    time = Integer.parseInt(times[0]);
                }
            }
        }catch(Exception e){
            LogUtil.E(TAG, "时间解析格式转换出错");
        }
        
        return time;
        
    }
    
    @Override
    public void loadingProgress() {
        // Kept in mProgressDialog so resetState can dismiss it.
        mProgressDialog = loadingProgress(this);
    }
    
    @Override
    public void resetState() {
        // Skipped while finishing, and dismiss errors are printed and swallowed.
        if (!isFinishing()) {
            try {
                if (null != mProgressDialog && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.start_time_add_icon) {
            // Each step re-reads the hour from its label, so the field follows what is shown. A
            // label that does not parse counts as 0, which also replaces a -1 field.
            startTime = getTime(startHour.getText().toString());
            // Add stops once 24 is reached: 23 becomes 24 and shows "24:00". Minus stops at 0.
            if(startTime < 24){
                startTime = startTime + 1;
                startHour.setText(generateTime(startTime));
            }
        } else if (id == R.id.start_time_minus_icon) {
            startTime = getTime(startHour.getText().toString());
            if(startTime > 0){
                startTime = startTime - 1;
                startHour.setText(generateTime(startTime));
            }
        } else if (id == R.id.end_time_add_icon) {
            endTime = getTime(endHour.getText().toString());
            if(endTime < 24){
                endTime = endTime + 1;
                endHour.setText(generateTime(endTime));
            }
        } else if (id == R.id.end_time_minus_icon) {
            endTime = getTime(endHour.getText().toString());
            if(endTime > 0){
                endTime = endTime - 1;
                endHour.setText(generateTime(endTime));
            }
        } else if (id == R.id.back_to_original) {
            // Sets both fields and labels in one step, so the confirm check sees 8 and 22.
            startTime = 8;
            endTime = 22;
            startHour.setText(generateTime(startTime));
            endHour.setText(generateTime(endTime));
        }
    }
    
    @Override
    public void setTimeSuccess() {
        Intent intent = new Intent();
        // Uses the same keys the hours arrived under in onCreate.
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        setResult(RESULT_OK, intent);
        finish();
        
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so the closing slide to the bottom pairs with the entry
        // slide set in onCreate.
        overridePendingTransition(R.anim.stay,R.anim.push_out_to_bottom);
    }
    
}
