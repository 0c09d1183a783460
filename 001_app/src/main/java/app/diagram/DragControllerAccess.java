package app.diagram;

/**
 * Token type of TransferDropHandler's package constructor.
 */
final class DragControllerAccess {
}
