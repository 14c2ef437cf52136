/*
 * Mutable holder pairing a public name string with a long count.
 */
package app.keyword;

public class KeywordEntry {
    public String name;
    public long count;
}
