// Stand-in for com.simpleguava.base.Supplier (a Guava look-alike no registry serves):
// Guava's com.google.common.base.Supplier under this name.
package com.simpleguava.base;

public interface Supplier<T> extends com.google.common.base.Supplier<T> {
}
