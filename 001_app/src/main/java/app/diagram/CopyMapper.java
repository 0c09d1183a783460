package app.diagram;

import app.lookup.Link;
import app.lookup.Node;
import app.util.CollectionWrapper;
import app.util.CopyFilter;
import app.util.CopyOperation;

import java.util.Collection;

/**
 * Runs a copy operation from a source container into a target container
 * and keeps the mapping between original and copied shapes and links
 * in both directions.
 */
final class CopyMapper { 
	final ShapeContainer source;
	final CopyFilter copyFilter;
	final ShapeContainer target;
	private final IdentityMap linkForward;
	private final IdentityMap shapeForward;
	private final IdentityMap linkBackward;
	private final IdentityMap shapeBackward;

	CopyMapper(ShapeContainer source, CopyFilter copyFilter,
			ShapeContainer target) {
		this.source = source;
		this.copyFilter = copyFilter;
		this.target = target;

		linkForward = new IdentityMap();
		shapeForward = new IdentityMap();
		linkBackward = new IdentityMap();
		shapeBackward = new IdentityMap();
	}

	Node backShape(Node shape) {
		return (Node)shapeBackward.get(shape);
	}
	Node forwardShape(Node shape) {
		return (Node)shapeForward.get(shape);
	}
	Link backLink(Link relship) {
		return (Link)linkBackward.get(relship);
	}
	Link forwardLink(Link relship) {
		return (Link)linkForward.get(relship);
	}
	
	/**
	 * Copies from the source into the target container, using a new
	 * callback of this mapper as filter.
	 */
	void applyCopy(Collection relshipsIn, Collection relshipsOut) {
		// A new callback on every call; the maps are not cleared here, so entries from earlier
		// copies remain until clearMaps.
		CopyOperation op = new CopyOperation(newCallback());
		op.apply(source, CollectionWrapper.wrapFirst(relshipsIn), 
				CollectionWrapper.wrapSecond(relshipsOut), target);
	}

	/**
	 * All four maps are cleared together so forward and backward lookups stay in step.
	 */
	void clearMaps() {
		linkForward.clear();
		shapeForward.clear();
		linkBackward.clear();
		shapeBackward.clear();
	}
	
	/**
	 * Both directions are written together, so backShape(forwardShape(s)) gives s back.
	 */
	void putShape(Node source, Node copy) {
		shapeForward.put(source, copy);
		shapeBackward.put(copy, source);
	}

	/**
	 * Same pairing as putShape, for links.
	 */
	void putLink(Link source, Link copy) {
		linkForward.put(source, copy);
		linkBackward.put(copy, source);
	}
	
	CopyFilter newCallback() { 
		return new CopyCallback(this);
	}
}
