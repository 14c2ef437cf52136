/*
 * Mutable holder pairing a keyword string with an enabled flag.
 */
package app.keyword;

public class KeywordOption {
    public String keyword;
    public boolean enabled;
}
