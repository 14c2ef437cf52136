package keyword;

/**
 * Holds the keyword last handed from the live-promotion picker to its detail page.
 */
public class KeywordDataManager {
    private static String keyword;

    public static void setKeyword(String keyword) {
        KeywordDataManager.keyword = keyword;
    }
}
