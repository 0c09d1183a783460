/*
 * Contract for building a figure for an element in a view at a given x, y position within a
 * creation context.
 */
package app.diagram;

public interface ElementFactory
{
	ElementFigure create(final Element element, final DiagramView view, final double x, final double y, final CreationContext context);
}
