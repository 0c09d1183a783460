// Stands in for the IDE host: marks a method that must be called on the event dispatch thread.
package com.intellij.util.concurrency.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface RequiresEdt {
}
