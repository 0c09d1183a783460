package com.intellij.account.model;

/**
 * An account asset (a licence or token the account holds).
 */
public interface Asset {
}
