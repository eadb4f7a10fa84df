package unnamed;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The meeting server's one endpoint (the base URL); the request names the method. */
public interface ApiService {
    /**
     * A raw ApiRequest, so any params type can be posted.
     */
    @POST(".")
    Observable<ApiResponse> post(@Body ApiRequest request);
}
