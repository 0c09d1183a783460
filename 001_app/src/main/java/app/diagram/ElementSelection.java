package app.diagram;

import app.lookup.Model;

/**
 * A set of elements that can be put into a model, or copied into one.
 */
public interface ElementSelection {
    /**
     * Puts copies of the elements into the model and returns a selection of those copies.
     */
    ElementSelection createCopy(Model model);

    /**
     * Unlike createCopy, this returns no selection.
     */
    void insertInto(Model model);
}
