/*
 * OkHttp interceptor that sets every header from the client's header provider on each request.
 * When a listener is attached and the request has a body, it replaces that body with the
 * listener's rewrite of its UTF-8 text, keeping the method and content type.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/** Adds the client's headers to each request and passes its body through the listener (MyApp's encryption). */
public class ClientInterceptor extends BaseInterceptor {
    private final ApiClient client;

    public ClientInterceptor(ApiClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (client.headerProvider != null) {
            for (Map.Entry<String, String> header : client.headerProvider.getHeaders().entrySet()) {
                // header replaces any value already set under that name rather than adding a
                // second one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        RequestBody body = request.body();
        if (listener != null && body != null) {
            Buffer buffer = new Buffer();
            // The body is written into a buffer so it can be read as text, then rebuilt from the
            // listener's returned string.
            body.writeTo(buffer);
            builder.method(request.method(), RequestBody.create(body.contentType(), listener.handle(buffer.readUtf8())));
        }
        return chain.proceed(builder.build());
    }
}
