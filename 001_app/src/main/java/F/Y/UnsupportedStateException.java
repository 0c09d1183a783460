package F.Y;

import app.io.InvalidStateException;

/**
 * Thrown when a stored realizer state has a version this code cannot read.
 */
public class UnsupportedStateException extends InvalidStateException {
    /**
     * No message or cause; the type alone tells the reason.
     */
    public UnsupportedStateException() {
    }
}
