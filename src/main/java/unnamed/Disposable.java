package unnamed;

/** Something that can be disposed (DisposableHelper's type). */
public interface Disposable {
    void dispose();
}
