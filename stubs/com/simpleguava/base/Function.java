// Stand-in for com.simpleguava.base.Function (a Guava look-alike no registry serves):
// Guava's com.google.common.base.Function under this name, taken by FluentIterable.transform.
package com.simpleguava.base;

public interface Function<F, T> extends com.google.common.base.Function<F, T> {
}
