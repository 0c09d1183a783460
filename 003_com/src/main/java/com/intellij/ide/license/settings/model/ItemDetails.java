package com.intellij.ide.license.settings.model;

/**
 * The details of the selected item in the licence settings' item list.
 */
public class ItemDetails {
}
