package F.F;

/**
 * A node. It lives in one model at a time; a node taken out of its model has none.
 */
public class Shape2 {
    Model model;

    public Shape2(Model model) {
        // Registers at once, so a null model throws here.
        model.add(this);
    }

    public Model getModel() {
        return model;
    }
}
