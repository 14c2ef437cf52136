/*
 * A model counts as complete only with packageName, fileName and md5 non-empty and with
 * versionCode and totalSize above zero.
 */
package app.sailor;

import app.model.BaseModel;

import android.text.TextUtils;

public class SailorModel extends BaseModel {

    @Override
    public boolean isComplete() {
        return !TextUtils.isEmpty(this.packageName)
                && this.versionCode > 0
                && this.totalSize > 0
                && !TextUtils.isEmpty(this.fileName)
                && !TextUtils.isEmpty(this.md5);
    }

}
