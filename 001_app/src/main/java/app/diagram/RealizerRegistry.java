package app.diagram;

import app.diagram.edit.EditorProvider;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds the named realizer configurations of a graph component.
 */
public final class RealizerRegistry {
	//the configuration named "DEFAULT"
	private final RealizerConfiguration defaultConfig = new RealizerConfiguration("DEFAULT");
	//a map of all registered realizer configurations
	Map configs = new HashMap();
	//this set backs the values returned by getConfigNames()
	Set configNames = Collections.unmodifiableSet(configs.keySet());

	/**
	 * Private so that the only way to build a registry is the package-private constructor at the
	 * end of this class.
	 */
	private RealizerRegistry() {
	}

	/**
	 * Creates a new, empty configuration map
	 */
	public Map createMap() {
		// A new map on each call. Callers fill it with spec interface to spec instance entries and
		// pass it to addConfig or initNode.
		return new HashMap();
	}

	/**
	 * Adds a new configuration with identifier <code>name</code>
	 * filled from configSpecs (keys are one of the config spec interfaces, values are instances of such).
	 * If a configuration with the same key <code>name</code> is present already, it is replaced.
	 *
	 * @see RealizerConfiguration
	 *
	 * @param name identifier of the new config
	 * @param configSpecs map of (spec interface, spec instance) tuples which define the config
	 */
	public void addConfig(String name, Map configSpecs) {
		// Only the known spec interfaces are read. Other keys are ignored, and a missing spec
		// leaves its field null.
		RealizerConfiguration config = buildConfig(name, configSpecs);
		// Nodes still holding a replaced configuration keep the old object until applyConfig
		// assigns the new one.
		configs.put(name, config);
	}

	/**
	 * Returns null for an unknown name, an unhandled interface or an unset spec. Matching is by
	 * exact Class identity, so a subinterface does not match.
	 */
	public Object getConfigValue(String name, Class interf) {
		final RealizerConfiguration config = (RealizerConfiguration) configs.get(name);

		if(config == null) {
			return null;
		}
		if(interf == Painter.class) {
			return config.painter;
		}
		if(interf == ContainsTest.class) {
			return config.containsTest;
		}
		if(interf == IntersectionTest.class) {
			return config.intersectionTest;
		}
		if(interf == HotSpotPainter.class) {
			return config.hotSpotPainter;
		}
		if(interf == HotSpotHitTest.class) {
			return config.hotSpotHitTest;
		}
		if(interf == UnionRectCalculator.class) {
			return config.unionRectCalculator;
		}
		if(interf == LayerHandler.class) {
			return config.layerHandler;
		}
		if(interf == UserDataHandler.class) {
			return config.userDataHandler;
		}
		if(interf == PortCandidateProvider.class) {
			return config.portCandidateProvider;
		}
		if(interf == SizeConstraintProvider.class) {
			return config.sizeConstraintProvider;
		}
		if(interf == MouseInputEditorProvider.class) {
			return config.mouseInputEditorProvider;
		}
		if(interf == EditorProvider.class) {
			return config.editorProvider;
		}
		if(interf == BoundsChangedHandler.class) {
			return config.boundsChangedHandler;
		}
		if(interf == ConfigurationChangeHandler.class) {
			return config.configurationChangeHandler;
		}
		if(interf == TooltipProvider.class) {
			return config.tooltipProvider;
		}
		if(interf == SelectionChangeHandler.class) {
			return config.selectionChangeHandler;
		}
		if(interf == StyleProvider.class) {
			return config.styleProvider;
		}
		return null;
	}

	/**
	 * Retrieves the default configuration
	 * @return this.defaultConfig
	 */
	RealizerConfiguration getDefaultConfig() {
		// This object is not stored in configs, so getConfigNames does not list "DEFAULT" and
		// requireConfig("DEFAULT") throws unless that name is also added.
		return defaultConfig;
	}

	/**
	 * Resolves the given name in the realizer configuration registry. If the config is not found, throws an exception
	 *
	 * @param name identifier of the requested configuration
	 * @return the requested RealizerConfiguration instance
	 *
	 * @exception java.lang.IllegalArgumentException if no configuration with given name exists
	 */
	RealizerConfiguration requireConfig(String name) {
		RealizerConfiguration config = (RealizerConfiguration) configs.get(name);
		if(config == null) {
			throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
		}
		return config;
	}

	/**
	 * Fills the given node with settings from the configuration specified by config.
	 * @param node the node to be modified
	 * @param config name of the config to apply. This must be a valid, registered config name
	 *
	 * @exception java.lang.IllegalArgumentException if no configuration with given name exists
	 */
	public void applyConfig(GenericNodeRealizer node, String config) {
		RealizerConfiguration targetConfig = requireConfig(config);
		// Identity check: applying the configuration the node already holds triggers no update,
		// but a replacement registered under the same name does.
		if(node.configuration != targetConfig) {
			node.configuration = targetConfig;
			updateNode(node);
		}
	}

	/**
	 * Retrieves a collection of all currently available configuration ids
	 */
	public Set getConfigNames() {
		// A live read-only view: it reflects later adds and removes, and modifying it throws
		// UnsupportedOperationException.
		return configNames;
	}

	/**
	 * Tries to remove a given config from the registry. Does nothing if no such
	 * configuration exists
	 */
	public void removeConfig(String name) {
		// Nodes already using the removed configuration keep it.
		configs.remove(name);
	}

	/**
	 * Synchronizes a node with its current configuration: notifies the configured
	 * change handler, if any, and then updates the node.
	 *
	 * @param node the node to update
	 */
	static void updateNode(GenericNodeRealizer node) {
		// Requires node.configuration to be non-null. The handler runs before layout and bounds
		// are recomputed.
		ConfigurationChangeHandler changeHandler = node.configuration.configurationChangeHandler;
		if(changeHandler != null) {
			changeHandler.configurationChanged(node);
		}
		node.updateLayout();
		node.updateBounds();
	}

	/**
	 * Builds a configuration from the passed specs, assigns it to the given node
	 * and synchronizes the node with it.
	 *
	 * @see #createMap
	 * @see #updateNode(app.diagram.GenericNodeRealizer)
	 */
	static void initNode(GenericNodeRealizer node, String configId, Map configSpecs) {
		// This configuration is not put into configs, so requireConfig cannot resolve configId
		// unless it is also registered.
		node.configuration = RealizerRegistry.buildConfig(configId, configSpecs);
		updateNode(node);
	}

	private static RealizerConfiguration buildConfig(String name, Map configSpecs) {
		// Each value is cast to its key's interface, so a mismatched value throws
		// ClassCastException.
		RealizerConfiguration config = new RealizerConfiguration(name);
		config.painter = (Painter) configSpecs.get(Painter.class);
		config.containsTest = (ContainsTest) configSpecs.get(ContainsTest.class);
		config.intersectionTest = (IntersectionTest) configSpecs.get(IntersectionTest.class);
		config.hotSpotPainter = (HotSpotPainter) configSpecs.get(HotSpotPainter.class);
		config.hotSpotHitTest = (HotSpotHitTest) configSpecs.get(HotSpotHitTest.class);
		config.unionRectCalculator = (UnionRectCalculator) configSpecs.get(UnionRectCalculator.class);
		config.layerHandler = (LayerHandler) configSpecs.get(LayerHandler.class);
		config.userDataHandler = (UserDataHandler) configSpecs.get(UserDataHandler.class);
		config.portCandidateProvider = (PortCandidateProvider) configSpecs.get(PortCandidateProvider.class);
		config.sizeConstraintProvider = (SizeConstraintProvider) configSpecs.get(SizeConstraintProvider.class);

		config.mouseInputEditorProvider = (MouseInputEditorProvider) configSpecs.get(MouseInputEditorProvider.class);
		config.editorProvider = (EditorProvider) configSpecs.get(EditorProvider.class);
		config.boundsChangedHandler = (BoundsChangedHandler) configSpecs.get(BoundsChangedHandler.class);
		config.configurationChangeHandler = (ConfigurationChangeHandler) configSpecs.get(ConfigurationChangeHandler.class);
		config.tooltipProvider = (TooltipProvider) configSpecs.get(TooltipProvider.class);
		config.selectionChangeHandler = (SelectionChangeHandler) configSpecs.get(SelectionChangeHandler.class);
		config.styleProvider = (StyleProvider) configSpecs.get(StyleProvider.class);

		return config;
	}

	RealizerRegistry(RegistryAccess access) {
		this();
	}
}
