/*
 * Checks how RequestParams turns added values into the string map it sends: the fixed clientType,
 * number formatting, and the token entry.
 */
package com.os.auction;

import static org.junit.Assert.assertEquals;

import com.os.auction.utils.RequestParams;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Map;

public class RequestParamsTest extends AppTestBase {

    @Test
    public void sendsDefaultsAndNumbersAsTheServerReadsThem() {
        // 50.0 keeps its decimal as "50.0", the BigDecimal 1E+3 comes out in plain form as "1000",
        // and addToken here yields an empty token.
        Map<String, String> map = new RequestParams()
                .put("money", 50.0)
                .put("price", new BigDecimal("1E+3"))
                .put("version", 4)
                .addToken()
                .toMap();
        assertEquals("1", map.get("clientType"));
        assertEquals("4", map.get("version"));
        assertEquals("50.0", map.get("money"));
        assertEquals("1000", map.get("price"));
        assertEquals("", map.get("token"));
    }
}
