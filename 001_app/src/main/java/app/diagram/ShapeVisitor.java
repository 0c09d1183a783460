package app.diagram;

/**
 * Interface for visiting shapes.
*/
public interface ShapeVisitor {
    /** Visit the given shape. */
	void visit(Element shape);
}
