package app.diagram;

import app.diagram.edit.EditorProvider;

/**
 * A named set of spec instances (one per spec interface) that GenericNodeRealizers share.
 */
final class RealizerConfiguration {
    /**
     * The name never changes. Spec fields stay null until set, and every GenericNodeRealizer
     * holding this configuration sees a change.
     */
    final String name;
    Painter painter;
    ContainsTest containsTest;
    IntersectionTest intersectionTest;
    HotSpotPainter hotSpotPainter;
    HotSpotHitTest hotSpotHitTest;
    UnionRectCalculator unionRectCalculator;
    LayerHandler layerHandler;
    UserDataHandler userDataHandler;
    PortCandidateProvider portCandidateProvider;
    SizeConstraintProvider sizeConstraintProvider;
    MouseInputEditorProvider mouseInputEditorProvider;
    EditorProvider editorProvider;
    BoundsChangedHandler boundsChangedHandler;
    ConfigurationChangeHandler configurationChangeHandler;
    TooltipProvider tooltipProvider;
    SelectionChangeHandler selectionChangeHandler;
    StyleProvider styleProvider;

    RealizerConfiguration(String name) {
        this.name = name;
    }
}
