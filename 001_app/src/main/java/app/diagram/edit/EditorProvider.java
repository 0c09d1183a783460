package app.diagram.edit;

/**
 * Spec interface of a realizer configuration: provides the editor of a node.
 */
public interface EditorProvider {
}
