// Stands in for the IDE host: a lazy iterable with chained filters.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> source;

  protected JBIterable(Iterable<E> source) {
    this.source = source;
  }

  public static <E> JBIterable<E> from(Iterable<E> source) {
    // Unlike the IDE's, a null source is not made empty.
    return new JBIterable<>(source);
  }

  @Override
  public Iterator<E> iterator() {
    return source.iterator();
  }

  public JBIterable<E> filter(Predicate<? super E> condition) {
    return new JBIterable<>(() -> {
      List<E> result = new ArrayList<>();
      for (E e : source) if (condition.test(e)) result.add(e);
      return result.iterator();
    });
  }

  public JBIterable<E> skip(int count) {
    return new JBIterable<>(() -> {
      Iterator<E> it = source.iterator();
      for (int i = 0; i < count && it.hasNext(); i++) it.next();
      return it;
    });
  }

  public E find(Predicate<? super E> condition) {
    for (E e : source) if (condition.test(e)) return e;
    return null;
  }

  public E first() {
    Iterator<E> it = source.iterator();
    return it.hasNext() ? it.next() : null;
  }
}
