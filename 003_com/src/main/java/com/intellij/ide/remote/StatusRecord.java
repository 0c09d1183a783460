package com.intellij.ide.remote;

import java.util.Date;

/**
 * A status notice of an asset: its name and the date it refers to.
 */
public final class StatusRecord {
  private final String name;
  private final Date date;

  /**
   * The key is dropped; the date is kept, not copied, so later changes to it show here.
   */
  public StatusRecord(long key, String name, Date date) {
    this.name = name;
    this.date = date;
  }

  public String getName() {
    return name;
  }

  public Date getDate() {
    return date;
  }
}
