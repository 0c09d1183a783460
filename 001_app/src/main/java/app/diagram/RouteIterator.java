package app.diagram;

/**
 * Work done in steps.
 */
interface RouteIterator {
    /**
     * Does the next step; true when all the work is done.
     */
    boolean advance();
}
