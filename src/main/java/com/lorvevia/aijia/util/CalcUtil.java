/*
 * Does double arithmetic through BigDecimal built from String.valueOf, so each operand is the
 * shortest decimal that prints for it: multiply(0.1, 3) gives 0.3 rather than 0.30000000000000004.
 */
package com.lorvevia.aijia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的精确加减乘除（BigDecimal）
 */
public class CalcUtil {

    public static double multiply(double a, double b) {
        return new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(b))).doubleValue();
    }

    /**
     * 除法，保留 10 位小数
     */
    public static double divide(double a, double b) {
        // The quotient is rounded half-up to 10 places, e.g. divide(1, 3) = 0.3333333333; b = 0
        // throws ArithmeticException.
        return new BigDecimal(String.valueOf(a)).divide(new BigDecimal(String.valueOf(b)), 10, RoundingMode.HALF_UP).doubleValue();
    }

    public static double subtract(double a, double b) {
        return new BigDecimal(String.valueOf(a)).subtract(new BigDecimal(String.valueOf(b))).doubleValue();
    }
}
