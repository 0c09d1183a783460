package F.Y.F.F;

/**
 * The key of the helper that parses the files a document refers to.
 */
public interface l {
}
