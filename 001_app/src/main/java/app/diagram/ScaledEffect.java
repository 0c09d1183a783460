package app.diagram;

/**
 * An effect that scales its source to a value over a duration; state says whether it scales in.
 */
final class ScaledEffect implements Effect {
    /**
     * All fields are final, so a running effect cannot be retargeted; a new effect is needed.
     */
    final ScaledValue source;
    final double duration;
    final Object from;
    final boolean state;
    final double value;
    final Object to;

    ScaledEffect(ScaledValue source, double duration, Object from, boolean state, double value, Object to) {
        this.source = source;
        this.duration = duration;
        this.from = from;
        this.state = state;
        this.value = value;
        this.to = to;
    }
}
