package com.intellij.ide.remote;

/**
 * What a login returns; its connection descriptor is read reflectively.
 */
public class LoginData {
}
