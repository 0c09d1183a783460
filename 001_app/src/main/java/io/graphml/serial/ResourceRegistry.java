package io.graphml.serial;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Maps objects to {@link Fo}s.
 */
class ResourceRegistry implements u {

	/**
	 * Ids are this counter as a string, "1", "2", ..., unique within one registry.
	 */
	private int idCounter;
	private HashMap idMap = new HashMap();
	private List entries = new LinkedList();
	
	private ResourceRegistry(){
		
	}
	
	ResourceRegistry(x ignored){
		this();
	}
	
	public Fo F( Object instance, F.Y.F.F.A realizer ){
		return F(instance, realizer, null);
	}
	
	/**
	 * Registers the instance with this registry. Its realizer handler instance is assigned
	 * with it and the assigned label is used as its resource type.
	 */
	public Fo F( Object instance, F.Y.F.F.A realizer, String label){
		// Duplicates are matched by equals/hashCode and get the existing entry; the realizer and
		// label of the repeated call are ignored.
		if( F(instance) ){
			// object is present in this registry => return its resource
			return (Fo) idMap.get(instance);
		}else{
			// create new entry
			idCounter++;
			String id = String.valueOf(idCounter);
			FF rh = new FF(id, label, realizer, instance);
			
			// index entry
			idMap.put( instance, rh);
			entries.add(rh);
			
			return rh;
		}
	}
	
	public Collection F() {
		return entries;
	}
	
	public boolean F( Object instance ){
		return idMap.containsKey(instance);
	}
	
	/**
	 * Writing a resource may register new ones, since this registry is passed on. Each pass walks
	 * a snapshot from index count, and the while loop catches additions. Example: 3 entries, and
	 * writing the 2nd adds a 4th; the first pass writes 3, count becomes 3, and the second pass
	 * writes the 4th.
	 */
	public void F( F.Y.F.F.L hhctx, F.Y.F.F.k out ) throws F.Y.F.F.a{
		int count = 0;
		while( count < entries.size() ){
			for (Iterator it = (new LinkedList(entries)).listIterator(count); it.hasNext(); ) {
				Fo rh = (Fo) it.next();
				F.Y.F.F.A realizer = rh.F();
				out.N("Resource", "http://www.yworks.com/xml/graphml");
				out.F("id", rh.Y() );
				
				String type = rh.F_4();
				if( type != null && type.length() > 0){
					out.F("type", type);
				}
				
				if( realizer != null ){
					realizer.F( new F.Y.F.F.c(this, hhctx, rh.F_5()) );
				}else{
					hhctx.F( rh.F_5() );
				}
				
				out.F_5();
				count++;
			}
		}
	}
}
