package com.baidu.wolf.sdk.compound.pinyin.pinyin4j.format.exception;

/**
 * Exception for bad Hanyu Pinyin output format combination.
 */
public class BadHanyuPinyinOutputFormatCombination extends Exception {
    /**
     * A fixed serial id keeps serialized instances readable across builds.
     */
    private static final long serialVersionUID = -8500822088036526862L;

    /**
     * default constructor
     * 
     * @param message
     *            exception message
     */
    public BadHanyuPinyinOutputFormatCombination(String message) {
        super(message);
    }
}
