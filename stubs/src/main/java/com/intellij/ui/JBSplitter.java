// Stands in for the IDE host: a panel split into two components.
package com.intellij.ui;

import javax.swing.JPanel;

public class JBSplitter extends JPanel {
}
