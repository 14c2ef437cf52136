package card;

/**
 * Kind of a home product card, kept in CardData.callback: the product's data card, its plan card,
 * its club card or its optimisation advice card. The home list and product page pick the click action by it.
 */
public enum CardCallback {
    PRODUCT_DATA,
    PRODUCT_PLAN,
    PRODUCT_CLUB,
    PRODUCT_ADVICE
}
