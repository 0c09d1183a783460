package app.io;

import java.io.IOException;

/**
 * Thrown when a stored state has a format this code cannot read.
 */
public class InvalidStateException extends IOException {
    /**
     * No message; the type alone says the stored format could not be read.
     */
    public InvalidStateException() {
    }
}
