/*
 * Swing action that, when fired, calls the command handler's menu-command entry with a fixed byte
 * code and the context the handler derives from the action event.
 */
package app.diagram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuCommandAction extends AbstractAction
{
	private final CommandHandler controller;

	MenuCommandAction(final CommandHandler controller, final String name) {
		super(name);
		this.controller = controller;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		this.controller.runMenuCommand((byte)3, this.controller.contextOf(actionEvent));
	}
}
