// Stand-in for com.simpleguava.base.Predicate (a Guava look-alike no registry serves):
// Guava's com.google.common.base.Predicate under this name, so instances pass to Guava directly.
package com.simpleguava.base;

public interface Predicate<T> extends com.google.common.base.Predicate<T> {
}
