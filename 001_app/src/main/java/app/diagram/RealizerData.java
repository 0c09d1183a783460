package app.diagram;

/**
 * The payload of a realizer drag: the realizer configuration name and the realizer.
 */
public final class RealizerData {
    final String configName;
    final Realizer realizer;

    /**
     * Both values are stored as given, without checks.
     */
    public RealizerData(String configName, Realizer realizer) {
        this.configName = configName;
        this.realizer = realizer;
    }
}
