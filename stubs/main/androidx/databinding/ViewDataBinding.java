package androidx.databinding;

/**
 * Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served and no binding compiler runs
 * here): the base of the hand-written bindings, with the members they and their callers use. Bindings are applied
 * at once when a variable changes.
 */
public abstract class ViewDataBinding {

    /** Sets the variable with the given BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Writes the variables' values into the views. */
    protected abstract void executeBindings();
}
