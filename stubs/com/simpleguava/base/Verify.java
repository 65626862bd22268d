// Stand-in for com.simpleguava.base.Verify (a Guava look-alike no registry serves):
// hands on to Guava's com.google.common.base.Verify.
package com.simpleguava.base;

public final class Verify {

    private Verify() {
    }

    public static void verify(boolean expression, String errorMessage) {
        com.google.common.base.Verify.verify(expression, "%s", errorMessage);
    }

    public static <T> T verifyNotNull(T reference) {
        return com.google.common.base.Verify.verifyNotNull(reference);
    }
}
