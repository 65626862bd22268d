// Stand-in for com.simpleguava.base.Optional (a Guava look-alike no registry serves):
// wraps Guava's com.google.common.base.Optional.
package com.simpleguava.base;

public final class Optional<T> {

    private final com.google.common.base.Optional<T> delegate;

    private Optional(com.google.common.base.Optional<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> Optional<T> absent() {
        return new Optional<>(com.google.common.base.Optional.<T>absent());
    }

    public static <T> Optional<T> of(T reference) {
        return new Optional<>(com.google.common.base.Optional.of(reference));
    }

    public static <T> Optional<T> fromNullable(T nullableReference) {
        return new Optional<>(com.google.common.base.Optional.fromNullable(nullableReference));
    }

    public boolean isPresent() {
        return delegate.isPresent();
    }

    public T get() {
        return delegate.get();
    }

    public T or(T defaultValue) {
        return delegate.or(defaultValue);
    }

    public T orNull() {
        return delegate.orNull();
    }
}
