/*
 * Swing action that, when fired, calls the command handler's key-command entry with a fixed byte
 * code and the context the handler derives from the action event.
 */
package app.diagram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class KeyCommandAction extends AbstractAction
{
	private final CommandHandler controller;

	KeyCommandAction(final CommandHandler controller, final String name) {
		super(name);
		this.controller = controller;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		this.controller.runKeyCommand((byte)3, this.controller.contextOf(actionEvent));
	}
}
