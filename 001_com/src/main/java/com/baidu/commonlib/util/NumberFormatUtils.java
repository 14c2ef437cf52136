/*
 * Static helpers that turn numbers into display strings. The unit helpers divide values of 10000
 * or more by 10000 and format with the pattern "#.##万", rounding down to at most two decimals and
 * dropping trailing zeros; smaller values are returned as they are. The money helpers use "#0.00"
 * with half-up rounding, always giving two decimals. Each call builds its own DecimalFormat, so
 * the helpers hold no shared state.
 */
package com.baidu.commonlib.util;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * Example: 123456 gives 12.3456, cut down to "12.34万"; 9999 stays "9999".
     */
    public static String getNumberWithUnitW(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        } else {
            DecimalFormat moneyFormat = new DecimalFormat();
            moneyFormat.applyPattern("#.##万");
            moneyFormat.setRoundingMode(RoundingMode.DOWN);
            return moneyFormat.format(number / 10000.0);
        }
    }

    /**
     * Empty text and text with "%" are returned unchanged; text that fails to parse counts as 0
     * and is returned as given.
     */
    public static String getNumberWithUnitW(String number) {
        if(TextUtils.isEmpty(number)){
            return number;
        }

        if(number.contains("%")){
            return number;
        }
        // A dot picks double parsing, for example "25000.5" gives 2.500050, shown as "2.5万".
        boolean isDecimal = number.contains(".");
        DecimalFormat moneyFormat = new DecimalFormat();
        moneyFormat.applyPattern("#.##万");
        moneyFormat.setRoundingMode(RoundingMode.DOWN);
        if(!isDecimal){
            long resultLong = 0L;
            try{
                resultLong = Long.valueOf(number);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (resultLong < 10000) {
                return number;
            } else {
                return moneyFormat.format(resultLong / 10000.0);
            }
        }else {
            double resultDouble = 0d;
            try{
                resultDouble = Double.valueOf(number);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (resultDouble < 10000) {
                return number;
            } else {
                return moneyFormat.format(resultDouble / 10000.0);
            }
        }
    }

    /**
     * Below 10000 it gives two decimals, for example 3.5 gives "3.50"; from 10000, for example
     * 15000 gives "1.5万".
     */
    public static String getMoneyNumberWithUnitW(double number) {
        DecimalFormat moneyFormat = new DecimalFormat();
        if (number < 10000) {
            moneyFormat.applyPattern("#0.00");
            moneyFormat.setRoundingMode(RoundingMode.HALF_UP);
            return moneyFormat.format(number);
        } {
            moneyFormat.applyPattern("#.##万");
            moneyFormat.setRoundingMode(RoundingMode.DOWN);
            return moneyFormat.format(number / 10000.0);
        }
    }

    /**
     * Text that fails to parse as a number formats as "0.00".
     */
    public static String getFormatMoney(String number) {
        double num = 0.0;
        try {
            num = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        DecimalFormat moneyFormat = new DecimalFormat();
        moneyFormat.applyPattern("#0.00");
        moneyFormat.setRoundingMode(RoundingMode.HALF_UP);
        return moneyFormat.format(num);
    }

    public static String getFormatMoney(double number) {
        DecimalFormat moneyFormat = new DecimalFormat();
        moneyFormat.applyPattern("#0.00");
        moneyFormat.setRoundingMode(RoundingMode.HALF_UP);
        return moneyFormat.format(number);
    }

    /**
     * Up to two decimals with trailing zeros dropped: 2.5 gives "2.5" and 3.0 gives "3".
     */
    public static String getFormatMoney2(double number) {
        DecimalFormat moneyFormat = new DecimalFormat();
        moneyFormat.applyPattern("#.##");
        moneyFormat.setRoundingMode(RoundingMode.HALF_UP);
        return moneyFormat.format(number);
    }

    public static String getFormatNumber(double number) {
        DecimalFormat moneyFormat = new DecimalFormat();
        moneyFormat.applyPattern("#.##");
        moneyFormat.setRoundingMode(RoundingMode.HALF_UP);
        return moneyFormat.format(number);
    }

    /**
     * Counts the characters after the first dot: "12.345" gives 3, while empty text or text with
     * no dot gives 0.
     */
    public static int judgeDecimalNumber(String number) {
        if(!TextUtils.isEmpty(number) && number.indexOf(".")!=-1){
            return (number.length()-number.indexOf(".")-1);
        }else {
            return 0;
        }
    }
}
