package io.graphml.serial;

/**
 * A resource entry of ResourceRegistry.
 */
final class FF implements Fo {
    private final String id;
    private final String type;
    private final F.Y.F.F.A handler;
    private final Object instance;

    /**
     * Stores the four values as given; none is checked, so any may be null.
     */
    FF(String id, String type, F.Y.F.F.A handler, Object instance) {
        this.id = id;
        this.type = type;
        this.handler = handler;
        this.instance = instance;
    }

    public F.Y.F.F.A F() {
        return handler;
    }

    public String Y() {
        return id;
    }

    public String F_4() {
        return type;
    }

    public Object F_5() {
        return instance;
    }
}
