package app.diagram;

/**
 * What an ElementFactory is told about the creation of a figure.
 */
public interface CreationContext {
}
