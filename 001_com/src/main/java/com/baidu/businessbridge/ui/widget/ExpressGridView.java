/*
 * Shows a grid of ExpressContent expression entries and forwards a tapped entry to one listener
 * shared through a static field. Each constructor runs initData, initView, initHandler and
 * bindListeners in that order. That order means the list exists before the ExpressionAdapter is
 * built over it, and the grid becomes its own click and selection listener. Entries come from the
 * parallel ExpressFaces arrays, a text value and a drawable resource at the same index. They are
 * loaded either for a range by loadExpressions or in full by loadDefaultExpressions. Neither
 * loader notifies the adapter; callers use refreshAdapter for that.
 */
package com.baidu.businessbridge.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baidu.businessbridge.listener.BaseExpressListener;
import com.baidu.businessbridge.bean.ExpressContent;
import com.baidu.businessbridge.expression.ExpressFaces;
import com.baidu.businessbridge.ui.adapter.ExpressionAdapter;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressGridView extends GridView implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private Handler handler;
    private ExpressionAdapter adapter = null;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SMALL = 1;
    public static final int MODE_LARGE = 2;
    public static final int MODE_CUSTOM = 3;

    public List<ExpressContent> list;

    private Context context;

    /**
     * Static, so one listener serves every grid instance, and the last value passed to
     * setBaseExpressListener receives all clicks.
     */
    private static BaseExpressListener baseExpressListener;

    private static final String TAG = "ExpressGridView";

    /**
     * Used when inflated from a layout; list stays null here, so initData supplies an empty list
     * for the adapter.
     */
    public ExpressGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData(context);
        initView(context);
        initHandler();
        bindListeners(context);
    }
    
    public ExpressGridView(Context context, AttributeSet attrs,
                           List<ExpressContent> list) {
        super(context, attrs);
        this.context = context;
        this.list = list;
        // initData runs before initView, so the adapter is built over the passed list, or over
        // the one initData assigns when none is passed.
        initData(context);
        initView(context);
        initHandler();
        bindListeners(context);
    }

    public ExpressGridView(Context context, List<ExpressContent> list) {
        super(context);
        this.context = context;
        this.list = list;
        initData(context);
        initView(context);
        initHandler();
        bindListeners(context);
    }

    protected void initView(Context c) {
        adapter = new ExpressionAdapter(c, this, list);
        setAdapter(adapter);
    }

    protected void initData(Context c) {
        if (list == null) {
            list = new ArrayList<ExpressContent>();
        }
    }

    protected void bindListeners(Context c) {
        setOnItemClickListener(this);
        setOnItemSelectedListener(this);
    }

    protected void initHandler() {
        // The handler ignores every message code before passing it to the base class; it is
        // registered with ExpressHandlerHub as well as kept in the field.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
        ExpressHandlerHub.getInstance().addHandler(handler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The entry is read from the adapter's gridItems at the clicked position and handed to the
        // shared static listener, which is called without a null check and so must be set by then.
        ExpressContent e = adapter.gridItems.get(position);
        baseExpressListener.onExpressListener(e);
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    public static void setBaseExpressListener(BaseExpressListener e) {
        LogUtil.I(TAG, ":::setCallBack");
        baseExpressListener = e;
    }

    /**
     * Appends to the list passed as an argument, not the field. Indexes stop at the end of
     * express_face, so from 10 and to 30 with 25 faces adds 15 entries, and from equal to to adds
     * none.
     */
    public void loadExpressions(int from, int to, List<ExpressContent> list) {

        if (from > to) {
            return;
        }

        List<ExpressContent> temp = new ArrayList<ExpressContent>();
        int length = ExpressFaces.express_face.length;
        for (int i = from; i < to && i < length; i++) {
            ExpressContent e = new ExpressContent();
            e.expressTranslation = ExpressFaces.express_face[i];
            e.resId = ExpressFaces.resIds[i];
            e.drawable = context.getResources().getDrawable(e.resId);
            temp.add(e);
        }
        list.addAll(temp);
    }

    public List<ExpressContent> getList() {
        return list;
    }

    /**
     * Replaces the field only; the adapter built in initView is not recreated here.
     */
    public void setList(List<ExpressContent> list) {
        this.list = list;
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts by resIds, indexes express_face at the same positions, and replaces the field with a
     * fresh list rather than appending.
     */
    public void loadDefaultExpressions() {
        int length = ExpressFaces.resIds.length;
        List<ExpressContent> temp = new ArrayList<ExpressContent>();
        for (int i = 0; i < length; i++) {
            ExpressContent e = new ExpressContent();
            e.expressTranslation = ExpressFaces.express_face[i];
            e.resId = ExpressFaces.resIds[i];
            e.drawable = context.getResources().getDrawable(e.resId);
            temp.add(e);
        }
        this.list = temp;
    }

}
