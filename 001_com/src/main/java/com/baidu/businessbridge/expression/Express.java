/*
 * Shows a popup grid of expression icons in five categories and records which icon the user picks.
 * The constructor builds one list of ExpressImageItemView per category from paired name and
 * drawable arrays in ExpressUtil, tags each item with its category base (1000 to 5000) plus its
 * index, and keeps the five lists in gridViewItemList in tab order. initpopWindowExpress then
 * builds the popup and shows the list chosen by expressTypeIndex. The category tabs change that
 * index and swap the adapter, and a touch release or key 23 on an item calls
 * initGridViewItemClilk, which closes the popup and stores the pick for getUser_selcete_item;
 * getExpressByTranslated finds an item again by its text or drawable.
 */
package com.baidu.businessbridge.expression;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.businessbridge.listener.BaseExpressListener;
import com.baidu.businessbridge.ui.adapter.ExpressionAdapter;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.List;

public class Express implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**************************************PRIVATE MEMBER**********************************************************/
    private String TAG = "Express";
    private int offY = 0;
    private PopupWindow popWindowExpress;

    /**
     * Screen height in pixels from the activity's display metrics, read in the constructor; it
     * sets the popup height.
     */
    private int height;
    private int wight;

    private Context context;
    private Activity activity;
    /**
     * Layout id of the view in activity that showPopWindow centres the popup over.
     */
    private int resouseIDparent;
    private ButtonListener listener;

    /**
     * Index into gridViewItemList of the category on show, 0 to 4. It starts at 0, so the first
     * category is shown first, and initGridViewItemClilk also uses it to turn a tag back into a
     * list position.
     */
    private int expressTypeIndex;

    /**
     * Holds the most recently created item; addChildItem reassigns it on each call.
     */
    ExpressImageItemView item;
    private GridView expressGvExpressArea;
    private ExpressionAdapter adapter;
    /**
     * The five category lists in tab order, index 0 for the human tab through 4 for the sign tab,
     * matching the indices set in ButtonListener.
     */
    private List<List<ExpressImageItemView>> gridViewItemList;
    List<ExpressImageItemView> itemsExpressFace;
    List<ExpressImageItemView> itemsExpressNature;
    List<ExpressImageItemView> itemsExpressDailyGoods;
    List<ExpressImageItemView> itemsExpressObject;
    List<ExpressImageItemView> itemsExpressSign;
    private TextView express_tv_human;
    private TextView express_tv_nature;
    private TextView express_tv_dailyGoods;
    private TextView express_tv_object;
    private TextView express_tv_sign;

    /**
     * Last item picked through initGridViewItemClilk; null until a pick is made or
     * setUser_selcete_item is called.
     */
    private ExpressImageItemView userSelceteItem;

    private BaseExpressListener expressListener;

    /**************************************CONSTRUCTION FUNCTION**********************************************/
    public Express(Context contextTemp, Activity parentActivity,
            int resouseID, BaseExpressListener expressListener) {
        DisplayMetrics dm = new DisplayMetrics();
        context = contextTemp;
        activity = parentActivity;
        // The display metrics are read first because initpopWindowExpress, called at the end of
        // the constructor, uses height.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        wight = dm.widthPixels;
        resouseIDparent = resouseID;
        this.expressListener = expressListener;
        listener = new ButtonListener();
        gridViewItemList = new ArrayList<List<ExpressImageItemView>>();
        itemsExpressFace = new ArrayList<ExpressImageItemView>();
        // Names and drawables are read from two parallel arrays at the same index, so each
        // drawable array must be at least as long as its name array. The tag is 1000 plus index i;
        // for example the fourth face item gets tag 1003.
        int size_express_face = ExpressUtil.express_face.length;
        if (size_express_face > 0) {
            for (int i = 0; i < size_express_face; i++) {
                addChildItem(itemsExpressFace,
                        ExpressUtil.express_face[i],
                        ExpressUtil.express_Resouse_face[i], i + 1000);
            }
        }
        // The other categories use bases 2000, 3000, 4000 and 5000. Since initGridViewItemClilk
        // subtracts the base, each category must hold fewer than 1000 items, or its tags would run
        // into the next base.
        itemsExpressNature = new ArrayList<ExpressImageItemView>();
        int size_express_nature = ExpressUtil.express_bubbleBear.length;
        if (size_express_nature > 0) {
            for (int i = 0; i < size_express_nature; i++) {
                addChildItem(itemsExpressNature,
                        ExpressUtil.express_bubbleBear[i],
                        ExpressUtil.express_Resouse_bubbleBear[i], i + 2000);
            }
        }
        itemsExpressDailyGoods = new ArrayList<ExpressImageItemView>();
        int size_express_DailyGoods = ExpressUtil.express_DailyGoods.length;
        if (size_express_DailyGoods > 0) {
            for (int i = 0; i < size_express_DailyGoods; i++) {
                addChildItem(itemsExpressDailyGoods,
                        ExpressUtil.express_DailyGoods[i],
                        ExpressUtil.express_Resouse_DailyGoods[i], i + 3000);
            }
        }
        itemsExpressObject = new ArrayList<ExpressImageItemView>();
        int size_express_object = ExpressUtil.express_object.length;
        if (size_express_object > 0) {
            for (int i = 0; i < size_express_object; i++) {
                addChildItem(itemsExpressObject,
                        ExpressUtil.express_object[i],
                        ExpressUtil.express_Resouse_object[i], i + 4000);
            }
        }

        itemsExpressSign = new ArrayList<ExpressImageItemView>();
        int size_express_Resouse_sign = ExpressUtil.express_sign.length;
        if (size_express_Resouse_sign > 0) {
            for (int i = 0; i < size_express_Resouse_sign; i++) {
                addChildItem(itemsExpressSign, ExpressUtil.express_sign[i],
                        ExpressUtil.express_Resouse_sign[i], i + 5000);
            }
        }
        // The order of these adds must match the indices set in ButtonListener.
        gridViewItemList.add(itemsExpressFace);
        gridViewItemList.add(itemsExpressNature);
        gridViewItemList.add(itemsExpressDailyGoods);
        gridViewItemList.add(itemsExpressObject);
        gridViewItemList.add(itemsExpressSign);
        // Runs last because it reads gridViewItemList.
        initpopWindowExpress();
    }

    public void showPopWindow() {

        // Toggles the popup: one that is showing is dismissed; otherwise it is made focusable and
        // shown centred over the parent view, moved vertically by offY, which stays 0.
        if (popWindowExpress.isShowing()) {
            popWindowExpress.dismiss();

        } else {
            popWindowExpress.setFocusable(true);
            popWindowExpress.showAtLocation(
                    activity.findViewById(resouseIDparent), Gravity.CENTER, 0,
                    offY);
        }

    }

    private void initpopWindowExpress() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The popup is created at the full display width and height, and its height is then cut to
        // three fifths of the screen height taken in the constructor.
        int envWidth = wm.getDefaultDisplay().getWidth();
        int envHeight = wm.getDefaultDisplay().getHeight();
        View view_express = activity.getLayoutInflater().inflate(
                R.layout.popwindow_express, null);
        // The side padding is applied only in portrait orientation.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view_express.setPadding(2, 0, 2, 0);
        }
        expressGvExpressArea = (GridView) view_express
                .findViewById(R.id.express_pw_expressArea);
        expressGvExpressArea.setBackgroundResource(R.drawable.express_bg);
        List<ExpressImageItemView> items = new ArrayList<ExpressImageItemView>();
        int size = ExpressUtil.express_face.length;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                addChildItem(items, ExpressUtil.express_face[i],
                        ExpressUtil.express_Resouse_face[i], i + 1000);
            }
        }
        // Starts on the category at expressTypeIndex, which is 0 at construction.
        adapter = new ExpressionAdapter(context,
                gridViewItemList.get(expressTypeIndex));
        expressGvExpressArea.setAdapter(adapter);
        expressGvExpressArea.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key down. Key 23 picks the grid's currently selected item by
                // parsing its integer tag; a missing selection or tag throws, and the exception is
                // caught and printed. Keys 4 and 82 close the popup if it is showing.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (event.getKeyCode()) {
                        case 23:
                            GridView view = (GridView) v;
                            try {
                                initGridViewItemClilk(Integer.parseInt(view
                                        .getSelectedView().getTag().toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            break;
                        case 4:
                        case 82:
                            if(popWindowExpress.isShowing()){
                                popWindowExpress.dismiss();
                            }
                            
                            break;
                        default:
                            break;
                        
                    }
                }
                
                // Returning false lets the grid handle every key as well, including moving the
                // selection.
                return false;
            }
        });
        popWindowExpress = new PopupWindow(view_express, envWidth, envHeight);
        popWindowExpress.setOutsideTouchable(false);
        popWindowExpress.setClippingEnabled(false);
        popWindowExpress.setFocusable(true);

        // For example, a screen 1920 pixels tall gives 1920 * 3 / 5 = 1152 pixels; integer
        // division drops any fraction.
        int height_express = height * 3 / 5;
        popWindowExpress.setHeight(height_express);

        express_tv_human = (TextView) view_express
                .findViewById(R.id.express_tv_human);
        express_tv_nature = (TextView) view_express
                .findViewById(R.id.express_tv_nature);
        express_tv_dailyGoods = (TextView) view_express
                .findViewById(R.id.express_tv_dailygoods);
        express_tv_object = (TextView) view_express
                .findViewById(R.id.express_tv_object);
        express_tv_sign = (TextView) view_express
                .findViewById(R.id.express_tv_sign);
        // One ButtonListener serves all five tabs and tells them apart by view id.
        express_tv_human.setOnClickListener(listener);
        express_tv_nature.setOnClickListener(listener);
        express_tv_dailyGoods.setOnClickListener(listener);
        express_tv_object.setOnClickListener(listener);
        express_tv_sign.setOnClickListener(listener);

    }

    /**************************************CLASS**********************************************************/
    protected class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Each tab sets the category index and rebuilds the grid adapter; ids other than the
            // five tabs are ignored.
            switch (v.getId()) {
            case R.id.express_tv_human:
                expressTypeIndex = 0;
                reFresh();
                break;
            case R.id.express_tv_nature:
                expressTypeIndex = 1;
                reFresh();
                break;
            case R.id.express_tv_dailygoods:
                expressTypeIndex = 2;
                reFresh();
                break;
            case R.id.express_tv_object:
                expressTypeIndex = 3;
                reFresh();
                break;
            case R.id.express_tv_sign:
                expressTypeIndex = 4;
                reFresh();
                break;

            default:
                break;
            }

        }

    }

    private void reFresh() {
        // A new adapter over the chosen category's list replaces the old one in the grid.
        adapter = new ExpressionAdapter(context,
                gridViewItemList.get(expressTypeIndex));
        expressGvExpressArea.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Creates one grid item, tags it with resourceId (category base plus index), sets its text and
     * icon through SetValue and appends it to items, so its list position equals resourceId minus
     * the base.
     */
    private void addChildItem(List<ExpressImageItemView> items,
            String title, int iconId, final int resourceId) {
        item = new ExpressImageItemView(context);
        item.setTag(resourceId);
        item.setLayoutParams(new GridView.LayoutParams(
                GridView.LayoutParams.WRAP_CONTENT, GridView.LayoutParams.WRAP_CONTENT));
        item.setGravity(Gravity.CENTER);

        Drawable icon = context.getResources().getDrawable(iconId);
        item.SetValue(title, icon, iconId);
        items.add(item);
        // Move, cancel and up clear the item's background, and up also picks this item through
        // initGridViewItemClilk. Returning false leaves the event to the view's own handling, so
        // clicks still reach the click listener below.
        item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setBackgroundDrawable(null);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundDrawable(null);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundDrawable(null);
                    initGridViewItemClilk(resourceId);
                    break;

                default:
                    break;
                }
                return false;
            }
        });

        // Registering a click listener, even this empty one, makes the item clickable; the pick
        // itself is made in the touch listener above.
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Closes the popup, then turns the tag back into a list position by subtracting the current
     * category's base: with expressTypeIndex 1 and tag 2002, 2002 - 2 * 1000 = 2, the third item
     * of the nature list. The tag must belong to the category now shown, or the computed position
     * points at another item or outside the list.
     */
    public void initGridViewItemClilk(int ResourceId) {
        if (popWindowExpress.isShowing()) {
            popWindowExpress.dismiss();
        }
        int user_selcete_index;
        switch (expressTypeIndex) {
        case 0:
            // Case 0 subtracts 1000 directly, which equals (0 + 1) * 1000 as used in the other
            // cases.
            user_selcete_index = ResourceId - 1000;
            userSelceteItem = itemsExpressFace.get(user_selcete_index);
            break;
        case 1:
            user_selcete_index = ResourceId - (expressTypeIndex + 1) * 1000;
            userSelceteItem = itemsExpressNature.get(user_selcete_index);
            break;
        case 2:
            user_selcete_index = ResourceId - (expressTypeIndex + 1) * 1000;
            userSelceteItem = itemsExpressDailyGoods.get(user_selcete_index);
            break;
        case 3:
            user_selcete_index = ResourceId - (expressTypeIndex + 1) * 1000;
            userSelceteItem = itemsExpressObject.get(user_selcete_index);
            break;
        case 4:
            user_selcete_index = ResourceId - (expressTypeIndex + 1) * 1000;
            userSelceteItem = itemsExpressSign.get(user_selcete_index);
            break;
        // Any other index leaves userSelceteItem unchanged.
        default:
            break;
        }

    }

    public ExpressImageItemView getUser_selcete_item() {
        return userSelceteItem;
    }

    public void setUser_selcete_item(ExpressImageItemView user_selcete_item) {
        this.userSelceteItem = user_selcete_item;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    /**
     * Scans the categories in tab order and returns the first item whose translated text equals
     * the argument, or null if none does; a null argument throws NullPointerException from equals.
     */
    public ExpressImageItemView getExpressByTranslated(String express_translated) {
        int lenth = gridViewItemList.size();
        for (int i = 0; i < lenth; i++) {
            int size = gridViewItemList.get(i).size();
            for (int j = 0; j < size; j++) {
                ExpressImageItemView view = gridViewItemList.get(i).get(j);
                if (express_translated.equals(view.getExpress_translated()))
                    return view;
            }
        }
        return null;

    }
    /**
     * Same scan, but matches by reference with ==, so only the very Drawable object an item's
     * getExpress_drawable returns is found; a separately loaded drawable of the same image gives
     * null.
     */
    public ExpressImageItemView getExpressByTranslated(Drawable drawable){
        int lenth = gridViewItemList.size();
        for (int i = 0; i < lenth; i++) {
            int size = gridViewItemList.get(i).size();
            for (int j = 0; j < size; j++) {
                ExpressImageItemView view = gridViewItemList.get(i).get(j);
                if (drawable == view.getExpress_drawable())
                    return view;
            }
        }
        return null;
    }

}
