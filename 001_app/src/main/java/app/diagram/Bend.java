package app.diagram;

/**
 * A bend point of an element.
 */
public class Bend {
    final Element owner;
    private final double x;
    private final double y;

    /**
     * The position is final; moving a bend means replacing it.
     */
    public Bend(Element owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    /**
     * Every bend reports visible here.
     */
    public boolean isVisible() {
        return true;
    }
}
