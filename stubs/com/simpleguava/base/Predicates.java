// Stand-in for com.simpleguava.base.Predicates (a Guava look-alike no registry serves):
// hands on to Guava's com.google.common.base.Predicates.
package com.simpleguava.base;

public final class Predicates {

    private Predicates() {
    }

    public static <T> Predicate<T> notNull() {
        return com.google.common.base.Predicates.<T>notNull()::apply;
    }
}
