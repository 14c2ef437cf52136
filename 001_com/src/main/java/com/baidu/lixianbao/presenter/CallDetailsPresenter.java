/*
 * Checks whether a phone number appears in the device contacts. It returns false for a null or
 * empty number, no match or a failed query.
 */
package com.baidu.lixianbao.presenter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

public class CallDetailsPresenter {
    private static final String TAG = "CallDetailsPresenter";
    protected final Context context;

    public CallDetailsPresenter(Context ctx) {
        context = ctx;
    }

    public boolean isNumberSaved(String number) {
        boolean isSaved = false;

        if (number == null || number.equals(""))
            return isSaved;

        Cursor cur = null;
        try {
            // Matches the stored number text exactly and only needs to know that one row exists,
            // so it asks for just the contact id column.
            cur = context.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID },
                Phone.NUMBER + "=?", new String[] { number }, null);
            if (cur != null && cur.moveToNext()) {
                isSaved = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getStackTrace().toString());
        } finally {
            if (cur != null)
                cur.close();
        }
        return isSaved;
    }

}
