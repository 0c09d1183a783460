// Stands in for the IDE host: the rd environment (thin client or not) a feedback result was made in; type only here.
package com.intellij.ide.feedback.rd;

public class RdInstance {
}
