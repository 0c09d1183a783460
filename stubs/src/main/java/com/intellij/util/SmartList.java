// Stands in for the IDE host: a list that is small when it holds few elements (an ArrayList here).
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
  public SmartList() {
    super(1);
  }
}
