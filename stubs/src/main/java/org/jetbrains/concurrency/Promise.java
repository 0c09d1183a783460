// Stands in for the IDE host: the result of work that may finish later.
package org.jetbrains.concurrency;

public interface Promise<T> {
}
