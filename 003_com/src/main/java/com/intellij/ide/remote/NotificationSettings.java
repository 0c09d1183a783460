package com.intellij.ide.remote;

/**
 * Kind of a product notification; maps to a NotificationType.
 */
public class NotificationSettings {
}
