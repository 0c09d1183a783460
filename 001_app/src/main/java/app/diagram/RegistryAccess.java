package app.diagram;

/**
 * Token type of RealizerRegistry's package constructor.
 */
final class RegistryAccess {
}
