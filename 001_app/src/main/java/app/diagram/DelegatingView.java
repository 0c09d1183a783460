/*
 * Wraps another selection under its own model and forwards both copying and insertion to that
 * wrapped selection unchanged.
 */
package app.diagram;

import app.lookup.Model;

final class DelegatingView extends AbstractSelection
{
	private final ElementSelection delegate;

	DelegatingView(final Model model, final ElementSelection delegate) {
		super(model);
		this.delegate = delegate;
	}

	public ElementSelection createCopy(final Model model) {
		return this.delegate.createCopy(model);
	}

	public void insertInto(final Model model) {
		this.delegate.insertInto(model);
	}
}
