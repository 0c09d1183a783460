/*
 * Callback contract that receives a single element; each implementer decides what handling it
 * means.
 */
package app.diagram;

public interface EventCallback
{
	void handle(final Element element);
}
