/*
 * Holds numeric product codes and maps a product's display name to its menu position.
 * getProductIndex compares the name against nine string resources in a fixed order, returning 0 to
 * 8 for a match and 999 otherwise.
 */
package com.baidu.umbrella.constant;

import android.text.TextUtils;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

public class CustomizedProductsConstants {
    /**
     * These codes are plain values that getProductIndex neither reads nor returns, so a product's
     * code and its menu index are unrelated numbers.
     */
    public static final int PRODUCT_CODE_ALL_PRODUCT = 0;
    public static final int PRODUCT_CODE_MELVILIX = 3;
    public static final int PRODUCT_CODE_WEB_UNIOM = 5;
    public static final int PRODUCT_CODE_GRAND_MEDIA = 29;
    public static final int PRODUCT_CODE_BRAND_IMPLANTATION = 33;
    public static final int PRODUCT_CODE_MOBILE_WEB_UNIOM = 34;
    public static final int PRODUCT_CODE_BRAND_PREFECTURE = 208;
    public static final int PRODUCT_CODE_GAME = 190;
    public static final int PRODUCT_CODE_MEDICINE = 193;
    public static final int PRODUCT_CODE_ENTERPRISE_WINDOW = 194;
    public static final int PRODUCT_CODE_EDUCATION = 195;
    public static final int PRODUCT_CODE_KNOWLEDGE = 168;
    public static final int PRODUCT_CODE_HAO123 = 218;

    /**
     * Larger than every matched index (0 to 8), so null, empty and unmatched names all get a value
     * beyond the known products.
     */
    private static final int PRODUCT_INDEX_LAST = 999;//order for menu

    public static int getProductIndex(String productName) {
        // TextUtils.isEmpty is true for null as well as empty, so neither case reaches the
        // resource lookups below.
        if (TextUtils.isEmpty(productName)) {
            return PRODUCT_INDEX_LAST;
        }
        // Matching is exact and case-sensitive against strings from the current locale's
        // resources, so a name taken from another locale falls through to 999. E.g. a name equal
        // to the statistics string returns 3. UmbrellaApplication.getInstance() must be non-null
        // here.
        if (UmbrellaApplication.getInstance().getString(R.string.customized_function_product_melvilix)
                .equals(productName)) {
            return 0;
        } else if (UmbrellaApplication.getInstance().getString(R.string.customized_function_product_wangmeng)
                .equals(productName)) {
            return 1;
        } else if (UmbrellaApplication.getInstance()
                .getString(R.string.customized_function_product_business_bridge).equals(
                        productName)) {
            return 2;
        } else if (UmbrellaApplication.getInstance().getString(R.string.customized_function_product_statistics)
                .equals(productName)) {
            return 3;
        } else if (UmbrellaApplication.getInstance()
                .getString(R.string.customized_function_product_lixianbao).equals(productName)) {
            return 4;
        } else if (UmbrellaApplication.getInstance()
                .getString(R.string.customized_function_product_datacenter).equals(productName)) {
            return 5;
        } else if (UmbrellaApplication.getInstance()
                .getString(R.string.customized_function_product_security_center).equals(productName)) {
            return 6;
        } else if (UmbrellaApplication.getInstance()
                .getString(R.string.customized_function_product_service).equals(productName)) {
            return 7;
        } else if (UmbrellaApplication.getInstance().getString(R.string.customized_function_product_discount)
                .equals(productName)) {
            return 8;
        } else {
            return PRODUCT_INDEX_LAST;
        }
    }

}
