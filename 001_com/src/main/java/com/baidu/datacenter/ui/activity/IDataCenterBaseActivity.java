package com.baidu.datacenter.ui.activity;

import android.content.Context;

/**
 * The data-centre screen as its report presenters see it: the context their requests run in, and
 * where they report that the refresh of a product's part has finished or failed.
 */
public interface IDataCenterBaseActivity {
    Context getApplicationContext();

    void refeshFinished(int productCode);

    void refeshFailed(int productCode);
}
