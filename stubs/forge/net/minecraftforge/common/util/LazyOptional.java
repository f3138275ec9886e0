// Stand-in for Forge's LazyOptional: a capability value resolved on first use.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private final Supplier<T> supplier;
    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(() -> null); }
    /**
     * Runs the supplier on every call, where Forge's LazyOptional resolves it once and keeps the
     * value.
     */
    public Optional<T> resolve() { return Optional.ofNullable(supplier.get()); }
    public boolean isPresent() { return resolve().isPresent(); }
    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return resolve().map(mapper); }
    public T orElse(T other) { return resolve().orElse(other); }
    @SuppressWarnings("unchecked") public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
}
