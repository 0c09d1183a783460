package app.diagram;

/**
 * The editing context a mouse handler works in.
 */
public interface Context {
}
