/*
 * Binds a menu, item and business id triple, names their map keys, and sets MAX_COUNT to 2000.
 */
package app.document;

public interface ItemBinder {

    String MASTER_ID_KEY = "masterId";
    String ITEM_ID_KEY = "itemId";
    String BUSINESS_ID_KEY = "businessId";
    int MAX_COUNT = 2000;

    boolean bindItem(String menuId, String itemId, String businessId);

    void unbind();

}
