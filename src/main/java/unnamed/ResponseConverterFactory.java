package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Request bodies as JSON; each response body passes through the handler (MyApp's decryption), then Gson. */
public class ResponseConverterFactory extends Converter.Factory {

    /**
     * Set before the first response; while it is null, bodies are parsed as received.
     */
    public Handler handler;
    private final GsonConverterFactory gson = GsonConverterFactory.create(JsonUtils.GSON);

    public interface Handler {
        /** Returns the text to parse in place of the received one. */
        String handle(String body);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            // string() reads the whole body and closes it, so it cannot be read again.
            String text = body.string();
            if (handler != null) {
                text = handler.handle(text);
            }
            // Parsed with the shared Gson instead of the gson converter, so the handler's text is
            // what gets parsed.
            return JsonUtils.GSON.fromJson(text, type);
        };
    }
}
