package unnamed;

/** View model of the register screen: the request that the form fills. */
public class RegisterViewModel extends BaseViewModel {

    public LiveValue<CodeRequest> codeRequest;

    public LiveValue<CodeRequest> getCodeRequest() {
        // Created on first use but empty: a CodeRequest must be set before the form stores
        // anything.
        if (codeRequest == null) {
            codeRequest = new LiveValue<CodeRequest>();
        }
        return codeRequest;
    }
}
