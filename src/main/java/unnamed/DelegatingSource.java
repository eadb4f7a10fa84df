package unnamed;

/** A reader that reads through another. */
public abstract class DelegatingSource implements SourceReader {
    /**
     * Set once at construction; subclasses read through it.
     */
    protected final SourceReader delegate;

    protected DelegatingSource(SourceReader delegate) {
        this.delegate = delegate;
    }
}
