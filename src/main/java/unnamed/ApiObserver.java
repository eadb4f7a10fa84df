/*
 * Adapts an RxJava stream of server responses to a ResultCallback. Code 0 yields success with the
 * data, converted to type when one was given. Any other code, or a stream error, yields failure
 * with a message.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands a server answer to its callback: the data (as type, when given) on code 0, else the message. */
public class ApiObserver implements Observer<ApiResponse> {
    private final ResultCallback callback;
    private final Class<?> type;

    public ApiObserver(ResultCallback callback) {
        this(callback, null);
    }

    public ApiObserver(ResultCallback callback, Class<?> type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse response) {
        if (response.code != 0) {
            callback.onFailure(response.msg, new ApiException(response.msg));
            return;
        }
        // With no type, the raw JsonElement is passed on unconverted.
        callback.onSuccess(type == null ? response.data : JsonUtils.fromJson(response.data, type));
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }
}
