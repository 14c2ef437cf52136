/*
 * Callbacks that apply nine batch values at once, mark start and finish, and set a price for a
 * type. The interface extends no base view, so it declares getApplicationContext itself.
 */
package app.callback;

import android.content.Context;

public interface BatchUpdateView {

    void applyBatchUpdate(long totalCost, long totalFc, double keywordPrice, double campaignBudget, double adgroupPrice, int type, int order, double stopPrice, int stopType);

    void startBatch();

    void finishBatch();

    void setBatchPrice(int type, double price);

    void resetState();

    Context getApplicationContext();

}
