package com.veltetra.h5.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void moneyIsShownWithTwoDecimals() {
        assertEquals("12.50", CommonUtils.formatTwoDecimals(12.5));
        assertEquals("0.00", CommonUtils.formatTwoDecimals(0));
        // formatPrice rounds to one decimal first
        assertEquals("12.30", CommonUtils.formatPrice(12.34));
        // trailing zero cents are dropped, other cents kept
        assertEquals("12", CommonUtils.formatDoubleTrimZero("12.00"));
        assertEquals("12.50", CommonUtils.formatDoubleTrimZero("12.5"));
        assertEquals("", CommonUtils.formatDoubleTrimZero(""));
    }

    @Test
    public void countsFromTenThousandAreShownInTenThousands() {
        assertEquals("9999", CommonUtils.formatCount(9999));
        assertEquals("1.2", CommonUtils.formatCount(12345));
        assertEquals("3", CommonUtils.formatCount(30000));
        assertEquals("", CommonUtils.formatCount(-1));
    }
}
