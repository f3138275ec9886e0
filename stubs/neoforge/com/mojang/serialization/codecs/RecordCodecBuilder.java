// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec that writes its fields into a map.
package com.mojang.serialization.codecs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;

public final class RecordCodecBuilder<O, F> {
    private final String name;
    private final Codec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(String name, Codec<F> codec, Function<O, F> getter) {
        this.name = name;
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    private void write(Map<String, Object> out, O value) { out.put(name, codec.encode(getter.apply(value))); }
    /**
     * A missing field passes null to the field codec instead of giving an error; with INT that
     * throws a NullPointerException.
     */
    private F read(Object tree) { return codec.decode(((Map<?, ?>) tree).get(name)); }

    public static final class Instance<O> {
        /**
         * Only four-field groups exist here, while DataFixerUpper's group takes one to sixteen
         * fields.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) { return new P4<>(f1, f2, f3, f4); }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> ctor) {
            return Codec.of(v -> { Map<String, Object> m = new LinkedHashMap<>(); f1.write(m, v); f2.write(m, v); f3.write(m, v); f4.write(m, v); return m; },
                    t -> ctor.apply(f1.read(t), f2.read(t), f3.read(t), f4.read(t)));
        }
    }
}
