// Stand-in for Minecraft's NonNullList: a list that refuses null, optionally of fixed size.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    protected NonNullList(List<E> list) { this.list = list; }
    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>()); }
    @SuppressWarnings("unchecked") public static <E> NonNullList<E> withSize(int size, E fill) { Object[] values = new Object[size]; Arrays.fill(values, Objects.requireNonNull(fill)); return new NonNullList<>(Arrays.asList((E[]) values)); }
    @Override public E get(int index) { return list.get(index); }
    @Override public E set(int index, E value) { return list.set(index, Objects.requireNonNull(value)); }
    @Override public void add(int index, E value) { list.add(index, Objects.requireNonNull(value)); }
    /**
     * No default value is kept, so clear on a withSize list throws here; Minecraft's refills every
     * slot with that value.
     */
    @Override public E remove(int index) { return list.remove(index); }
    @Override public int size() { return list.size(); }
}
