package app.diagram;

import app.util.Predicate;

import java.util.Set;

/**
 * A filter that selects any item that occurs in a 
 * particular set.
 */
class SetMembershipFilter implements Predicate {
	private final Set members;
	private final Owner owner;
    
	SetMembershipFilter(Owner owner, Set set) {
		this.owner = owner;
	    this.members = set;
	}

	public boolean accepts(Object o) {
		// The set is held, not copied, so later additions or removals change what is accepted.
		return members.contains(o);
	}
}
