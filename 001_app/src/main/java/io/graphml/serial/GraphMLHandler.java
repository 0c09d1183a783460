/*
 * Configures GraphML reading and writing on top of the base class F.Y.F.Fz. The constructor fills
 * two local serializer lists and then registers default handlers and serializers with the
 * superclass. The overridden per-graph hooks take either an F.Y.F.F.x context (given the output
 * SerializationProperties key) or an F.Y.F.N.G context (given the input keys). Each hook calls
 * super first, then adds properties, handlers, serializers or helpers stored under Class keys. RP
 * graphs get extra group, edge, node and port objects, while label and graph objects are added for
 * every graph.
 */
package io.graphml.serial;

import F.N.HE;
import F.N.N2;
import F.N.RP;
import F.N.RR;

import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a GraphML Handler and a Serializer for a given graph.
 */
public class GraphMLHandler extends F.Y.F.Fz {

	/**
	 * Kept in insertion-reversed order because addSerializer always inserts at index 0;
	 * same-package code reads the live list through getObjectSerializers.
	 */
	private List objectSerializers = new LinkedList();
	private List dataSerializers = new LinkedList();
	
	public void addSerializer(Fw os){
		if( os == null ){
			throw new IllegalArgumentException("serializer may not be null");
		}
		// Prepending means the most recently added serializer comes first when the list is
		// iterated, so later registrations come ahead of earlier ones.
		objectSerializers.add(0, os);
	}
	
	public void addSerializer(YT os){
		if( os == null ){
			throw new IllegalArgumentException("serializer may not be null");
		}
		dataSerializers.add(0, os);
	}

	/**
	 * List.remove drops only the first equal element and does nothing if it is absent; unlike
	 * addSerializer there is no null check.
	 */
	public void removeSerializer(Fw sh){
		objectSerializers.remove(sh);
	}
	
	public void removeSerializer(YT sh){
		dataSerializers.remove(sh);
	}
	
	/**
	 * registerSerializers is overridable and runs inside the constructor, so a subclass override
	 * executes before that subclass's own field initializers.
	 */
	public GraphMLHandler(){
		registerSerializers();
		registerDefaultHandlers();
		registerDefaultSerializers();
	}
	
	/**
	 * Fourteen instances; each goes to objectSerializers or dataSerializers according to the
	 * addSerializer overload chosen at compile time, and because of prepending V ends up first.
	 */
	protected void registerSerializers() {
		addSerializer(new F6());
		addSerializer(new Fh());
		addSerializer(new Yj());
		addSerializer(new FK());
		addSerializer(new YB());
		addSerializer(new Yu());
		addSerializer(new F7());
		addSerializer(new Y9());
		addSerializer(new B());
		addSerializer(new i());
		addSerializer(new d());
		addSerializer(new m());
		addSerializer(new o());
		addSerializer(new V());
	}
	
	protected void F(F.F.i gr, F.Y.F.F.x context) {
		super.F(gr, context);
		// Set after super.F has run its own setup on the same context.
		context.F("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
	}
	
	protected void N(F.F.i gr, F.Y.F.N.G ctx) {
		super.N(gr, ctx);
		ctx.F("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
		ctx.F("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
		ctx.F("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
	}
	
	/**
	 * Class objects used as context keys, filled on first use by loadClass and shared by all
	 * instances through the static fields.
	 */
	static Class nodeSerializerClass;
	static Class resourceRegistryClass;
	static Class keyClass;
	static Class keyHandlerClass;
	static Class portClass;
	static Class portSerializerClass;
	static Class labelSerializerClass;
	static Class edgeSerializerClass;
	static Class bendSerializerClass;
	static Class groupHandlerClass;
	static Class graphSerializerClass;
	static Class fileParserClass;
	static Class treeClass;
	
	protected void s(F.F.i graph, F.Y.F.F.x context) {
		super.s(graph, context);
		
		F.Y.F.F.O nodeSerializer = createSerializer(graph, context);
		if( nodeSerializer != null ) {
			// The nested assignment loads the class only when the cache is still null; later calls
			// reuse the stored Class.
			Class key = nodeSerializerClass == null ? (nodeSerializerClass = loadClass("F.Y.F.F.O")) : nodeSerializerClass;
			context.F(key, nodeSerializer);
		}
		// A new ResourceRegistry and h are put into the context on every call, even when
		// createSerializer returned null.
		Class key = resourceRegistryClass == null ? (resourceRegistryClass = loadClass("F.Y.F.l.u")) : resourceRegistryClass;
		context.F(key, new ResourceRegistry(null));
		Class key2 = keyClass == null ? (keyClass = loadClass("F.Y.F.Fr")) : keyClass;
		context.F(key2, new h(null));
	}
	
	/**
	 * Non-null only when gr is an RP and F.N.Y.Z.F(gr) is non-null; a null result makes s skip the
	 * keyed registration.
	 */
	protected F.Y.F.F.O createSerializer(F.F.i gr, F.Y.F.F.x context) {
		if( gr instanceof RP ){
			F.N.Y.Z nt = F.N.Y.Z.F(gr);
			if( nt != null){
				return new FH(nt, gr);
			}
		}
		return null;
	}
	
	protected void R(F.F.i gr, F.Y.F.F.x ctx) {
		super.R(gr, ctx);
		if( gr instanceof RP ){
			ctx.Y(createGroupHandler());
			ctx.Y(createEdgeHandler());
			ctx.Y(createNodeHandler());
		}
		ctx.Y(createLabelHandler());
	}
	
	protected F.Y.F.F.B createGroupHandler() {
		return new Y0(this);
	}
	
	protected F.Y.F.F.B createEdgeHandler() {
		return new F5(this);
	}
	
	protected F.Y.F.F.B createNodeHandler() {
		return new F8(this);
	}
	
	protected F.Y.F.F.B createLabelHandler() {
		return new Ys(this);
	}
	
	/**
	 * The explicit super.Y calls bypass any override of the one-argument Y, so these fifteen
	 * handlers always reach the base class.
	 */
	private void registerDefaultHandlers() {
		super.Y(new RR());
		super.Y(new Fa());
		super.Y(new Fq());
		super.Y(new FR());
		super.Y(new FL());
		super.Y(new W());
		super.Y(new FT());
		super.Y(new Yb());
		super.Y(new F.N.F.Fu());
		super.Y(new HE());
		super.Y(new N2());
		super.Y(new Fi(this));
		super.Y(new N(this));
		super.Y(new FQ(this));
		super.Y(new c(this));
	}
	
	/**
	 * Adds the same eleven types in the same order as N(gr, x) below, with fresh instances on each
	 * call.
	 */
	protected void Y(F.F.i gr, F.Y.F.N.G context) {
		super.Y(gr, context);
		context.F(new Fs());
		context.F(new n());
		context.F(new e());
		context.F(new v());
		context.F(new Fu());
		context.F(new F0());
		context.F(new F9());
		context.F(new Fj());
		context.F(new r());
		context.F(new FB());
		context.F(new D());
	}

	protected void N(F.F.i gr, F.Y.F.F.x context) {
		super.N(gr, context);
		context.Y(new Fs());
		context.Y(new n());
		context.Y(new e());
		context.Y(new v());
		context.Y(new Fu());
		context.Y(new F0());
		context.Y(new F9());
		context.Y(new Fj());
		context.Y(new r());
		context.Y(new FB());
		context.Y(new D());
	}

	
	/**
	 * RR, HE and N2 also appear in registerDefaultHandlers, but each list gets its own new
	 * instances.
	 */
	private void registerDefaultSerializers() {
		super.F(new RR());
		super.F(new F4());
		super.F(new s());
		super.F(new Fx());
		super.F(new FO());
		super.F(new YJ());
		super.F(new Fd());
		super.F(new FX());
		super.F(new F.N.F.t());
		super.F(new HE());
		super.F(new N2());
		super.F(new l(this));
		super.F(new X(this));
		super.F(new Fn(this));
		super.F(new Fz(this));
	}
	
	protected void s(F.F.i gr, F.Y.F.N.G context) {
		super.s(gr, context);
		
		// Six helpers are stored under lazily loaded class keys; FU gets null while the other five
		// get this handler.
		Class key = portSerializerClass == null ? (portSerializerClass = loadClass("F.Y.F.l.Yg")) : portSerializerClass;
		context.F(key, new FU(null));
		Class key2 = labelSerializerClass == null ? (labelSerializerClass = loadClass("F.Y.F.l.z")) : labelSerializerClass;
		context.F(key2, new Fl(this));
		Class key3 = edgeSerializerClass == null ? (edgeSerializerClass = loadClass("F.Y.F.l.Ym")) : edgeSerializerClass;
		context.F(key3, new F_(this));
		Class key4 = bendSerializerClass == null ? (bendSerializerClass = loadClass("F.Y.F.l.Yi")) : bendSerializerClass;
		context.F(key4, new b(this));
		Class key5 = groupHandlerClass == null ? (groupHandlerClass = loadClass("F.Y.F.l.Fc")) : groupHandlerClass;
		context.F(key5, new Z(this));
		Class key6 = graphSerializerClass == null ? (graphSerializerClass = loadClass("F.Y.F.l.FZ")) : graphSerializerClass;
		context.F(key6, new FI(this));
		
		// Uses the same keyClass cache and a new h as s(graph, x), so both context kinds carry an
		// h under one key.
		Class key7 = keyClass == null ? (keyClass = loadClass("F.Y.F.Fr")) : keyClass;
		context.F(key7, new h(null));
	}
	
	protected void Z(F.F.i gr, F.Y.F.F.x ctx) {
		super.Z(gr, ctx);
		ctx.F_7().Y(new M(this));
		Class key = fileParserClass == null ? (fileParserClass = loadClass("F.Y.F.F.l")) : fileParserClass;
		ctx.F(key, new P());
	}
	
	protected void F(F.F.i gr, F.Y.F.N.G ctx) {
		super.F(gr, ctx);
		ctx.F_6().Y(new F1(this));
	}
	
	/**
	 * An RP with a non-null F.N.Y.Z gets y, an RP without one gets YR, and any other graph falls
	 * back to super.
	 */
	protected F.Y.F.N.V F(F.Y.F.N.G context, F.F.i graph) {
		if( graph instanceof RP ){
			F.N.Y.Z nt = F.N.Y.Z.F(graph);
			if( nt != null) {
				return new y();
			}
			return new YR();
		}
		return super.F(context, graph);
	}
	
	/**
	 * The checked ClassNotFoundException becomes a NoClassDefFoundError, so callers need no throws
	 * clause; only the message is kept, not the cause.
	 */
	static Class loadClass(String name) {
		try{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	protected F.Y.F.N.N createNodeSerializer() {
		return new x(this);
	}
	
	protected F.Y.F.N.N createPortSerializer() {
		return new FN(this);
	}
	
	protected F.Y.F.N.N createGroupSerializer() {
		return new FC(this);
	}
	
	protected F.Y.F.N.N createEdgeSerializer() {
		return new FY(this);
	}
	
	protected F.Y.F.N.N createGraphSerializer() {
		return new q(this);
	}
	
	protected void R(F.F.i graph, F.Y.F.N.G ctx){
		super.R(graph, ctx);
		if( graph instanceof RP ){
			ctx.F(createPortSerializer());
			ctx.F(createEdgeSerializer());
			ctx.F(createGroupSerializer());
			ctx.F(createNodeSerializer());
		}
		// Order for RP graphs is port, edge, group, node, then the graph serializer, which is
		// added for all graphs.
		ctx.F(createGraphSerializer());
	}
	
	/**
	 * Returns the field itself, so changes by the caller alter this handler's registrations.
	 */
	static List getObjectSerializers(GraphMLHandler hander) {
		return hander.objectSerializers;
	}
	
	static List getDataSerializers(GraphMLHandler hander) {
		return hander.dataSerializers;
	}
}
