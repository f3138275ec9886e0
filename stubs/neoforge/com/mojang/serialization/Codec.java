// Stand-in for DataFixerUpper's Codec: encodes values to a plain tree (maps, lists, strings, numbers, booleans) and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(v -> v, t -> (String) t);
    Codec<Integer> INT = of(v -> v, t -> ((Number) t).intValue());

    /**
     * Unlike DataFixerUpper, encode and decode work on plain Java objects with no DynamicOps or
     * DataResult. STRING and INT throw on a wrong type.
     */
    Object encode(A value);

    A decode(Object tree);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object tree) { return decoder.apply(tree); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of(s -> encode(from.apply(s)), t -> to.apply(decode(t))); }
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

    default Codec<List<A>> listOf() {
        return of(list -> { List<Object> out = new ArrayList<>(); for (A a : list) out.add(encode(a)); return out; },
                t -> { List<A> out = new ArrayList<>(); for (Object o : (List<?>) t) out.add(decode(o)); return out; });
    }
}
