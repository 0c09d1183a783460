/*
 * Pairs a number with two hover targets and orders instances by that number through
 * Comparisons.compare. createEffect builds a ScaledEffect from the value with a fixed 0.5 argument
 * and the given state, and getDrawable supplies none.
 */
package app.diagram;

import app.util.Comparisons;

final class ScaledValue implements Comparable
{
	final double value;
	private final HoverTarget hover;
	private final HoverTarget deepHover;

	protected ScaledValue(final double value, final HoverTarget hover, final HoverTarget deepHover) {
		this.value = value;
		this.hover = hover;
		this.deepHover = deepHover;
	}

	public Drawable getDrawable() {
		return null;
	}

	public Effect createEffect(final boolean state) {
		return new ScaledEffect(this, 0.5, null, state, this.value, null);
	}

	static HoverTarget deepHoverOf(final ScaledValue scaledValue) {
		return scaledValue.deepHover;
	}
	
	static HoverTarget hoverOf(final ScaledValue scaledValue) {
		return scaledValue.hover;
	}

	/**
	 * An argument that is not a ScaledValue fails the cast with ClassCastException.
	 */
	public int compareTo(final Object o) {
		return Comparisons.compare(this.value, ((ScaledValue)o).value);
	}
}
