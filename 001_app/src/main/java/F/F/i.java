package F.F;

/**
 * A graph. The GraphML handler prepares its contexts for one.
 */
public class i {
    /**
     * Holds no state; RP extends it, and Z keys its managers by it.
     */
    public i() {
    }
}
