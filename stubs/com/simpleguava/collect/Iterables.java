// Stand-in for com.simpleguava.collect.Iterables (a Guava look-alike no registry serves):
// hands on to Guava's com.google.common.collect.Iterables.
package com.simpleguava.collect;

import com.simpleguava.base.Predicate;

public final class Iterables {

    private Iterables() {
    }

    public static <T> T getLast(Iterable<T> iterable) {
        return com.google.common.collect.Iterables.getLast(iterable);
    }

    public static <T> int indexOf(Iterable<T> iterable, Predicate<? super T> predicate) {
        return com.google.common.collect.Iterables.indexOf(iterable, predicate);
    }
}
