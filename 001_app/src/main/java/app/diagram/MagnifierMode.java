package app.diagram;

/**
 * The magnifier of a view: a lens that shows the container's content enlarged.
 */
class MagnifierMode {
    final DiagramView view;
    private final ShapeContainer container;
    private final MagnifierLens lens;

    MagnifierMode(DiagramView view, ShapeContainer container) {
        this.view = view;
        this.container = container;
        // The lens paints through a view of its own, separate from the view being magnified.
        this.lens = new MagnifierLens(this, new DiagramView());
    }

    ShapeContainer getContainer() {
        return container;
    }

    static Drawable lensOf(MagnifierMode mode) {
        return mode.lens;
    }
}
