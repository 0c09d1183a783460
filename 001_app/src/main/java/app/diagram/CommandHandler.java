package app.diagram;

import java.awt.event.ActionEvent;

/**
 * Runs the key and menu commands of a view; the command context is taken from the action event.
 */
public interface CommandHandler {
    /**
     * The context returned here is what the two run methods expect.
     */
    Object contextOf(ActionEvent event);

    void runKeyCommand(byte command, Object context);

    void runMenuCommand(byte command, Object context);
}
