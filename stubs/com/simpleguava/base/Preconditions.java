// Stand-in for com.simpleguava.base.Preconditions (a Guava look-alike no registry serves):
// hands on to Guava's com.google.common.base.Preconditions.
package com.simpleguava.base;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return com.google.common.base.Preconditions.checkNotNull(reference, errorMessage);
    }

    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        com.google.common.base.Preconditions.checkArgument(expression, errorMessage);
    }
}
