package unnamed;

import androidx.lifecycle.ViewModel;

/** The base of the screens' view models. */
public class BaseViewModel extends ViewModel {
}
