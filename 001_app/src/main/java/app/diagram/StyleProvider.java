package app.diagram;

/**
 * Spec interface of a realizer configuration (see RealizerRegistry): a key of the spec map and
 * the type of its value.
 */
public interface StyleProvider {
}
