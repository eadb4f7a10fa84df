package unnamed;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The meeting server's endpoint, for the trial account. */
public interface AccountService {
    /**
     * POST to "." sends to the base URL itself, as ApiService does.
     */
    @POST(".")
    Observable<ApiResponse> requestTrialAccount(@Body ApiRequest<TrialAccountRequest> request);
}
