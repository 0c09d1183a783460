// Stands in for the IDE host: a callback that takes a value and says whether to go on.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
