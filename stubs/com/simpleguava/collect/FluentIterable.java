// Stand-in for com.simpleguava.collect.FluentIterable (a Guava look-alike no registry serves):
// wraps Guava's com.google.common.collect.FluentIterable and answers with this package's types.
package com.simpleguava.collect;

import com.simpleguava.base.Function;
import com.simpleguava.base.Joiner;
import com.simpleguava.base.Optional;
import com.simpleguava.base.Predicate;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FluentIterable<E> implements Iterable<E> {

    private final com.google.common.collect.FluentIterable<E> delegate;

    private FluentIterable(com.google.common.collect.FluentIterable<E> delegate) {
        this.delegate = delegate;
    }

    public static <E> FluentIterable<E> from(Iterable<E> iterable) {
        return new FluentIterable<>(com.google.common.collect.FluentIterable.from(iterable));
    }

    public static <E> FluentIterable<E> of(E[] elements) {
        return new FluentIterable<>(com.google.common.collect.FluentIterable.from(elements));
    }

    @Override
    public Iterator<E> iterator() {
        return delegate.iterator();
    }

    public <T> FluentIterable<T> transform(Function<? super E, T> function) {
        return new FluentIterable<>(delegate.transform(function));
    }

    public FluentIterable<E> filter(Predicate<? super E> predicate) {
        return new FluentIterable<>(delegate.filter(predicate));
    }

    public Optional<E> firstMatch(Predicate<? super E> predicate) {
        return Optional.fromNullable(delegate.firstMatch(predicate).orNull());
    }

    public Optional<E> last() {
        return Optional.fromNullable(delegate.last().orNull());
    }

    /** An immutable list, as Guava's. */
    public List<E> toList() {
        return delegate.toList();
    }

    public boolean contains(Object target) {
        return delegate.contains(target);
    }

    public <C extends Collection<? super E>> C copyInto(C collection) {
        return delegate.copyInto(collection);
    }

    public String join(Joiner joiner) {
        return joiner.join(this);
    }
}
