package F.N;

/**
 * A label: the label model that places it and the model parameter it is placed with.
 */
public class JW {
    private Object model;
    private Object parameter;

    public JW() {
    }

    /**
     * Sets model and parameter together; neither is checked for null.
     */
    public void F(Object model, Object parameter) {
        this.model = model;
        this.parameter = parameter;
    }
}
