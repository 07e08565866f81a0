/*
 * Multiplies yuan by 100 and rounds to the nearest fen, so 6.0 gives 600 and 1.234 gives 123.
 */
package com.quicksdk.apiadapter.jianyiwan;

public class Utiles {

    /** 元转为分，四舍五入 */
    public static int dealMoneyToFenWithInteger(double yuan) {
        return (int) Math.round(yuan * 100);
    }
}
