package unnamed;

import androidx.lifecycle.MutableLiveData;

/** A value that the screens and their bindings share. */
public class LiveValue<T> extends MutableLiveData<T> {
}
