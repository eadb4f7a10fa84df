package unnamed;

/** View model of the tabs screen (TestActivity). */
public class TestViewModel extends BaseViewModel {
}
