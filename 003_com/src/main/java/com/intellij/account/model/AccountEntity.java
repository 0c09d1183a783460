package com.intellij.account.model;

/**
 * Base of the account assets read from a token.
 */
public abstract class AccountEntity implements Asset {
  protected AccountEntity() {
  }
}
