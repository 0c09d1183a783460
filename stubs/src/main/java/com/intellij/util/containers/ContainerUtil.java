// Stands in for the IDE host: collection helpers.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> T find(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T item : iterable) {
      if (condition.value(item)) return item;
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    return find(iterable, condition) != null;
  }

  public static <T, V> List<V> map(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(collection.size());
    for (T item : collection) {
      result.add(mapping.apply(item));
    }
    return result;
  }
}
