// Stand-in for com.simpleguava.collect.AbstractIterator (a Guava look-alike no registry serves):
// Guava's com.google.common.collect.AbstractIterator under this name (computeNext, endOfData).
package com.simpleguava.collect;

public abstract class AbstractIterator<T> extends com.google.common.collect.AbstractIterator<T> {

    protected AbstractIterator() {
    }
}
