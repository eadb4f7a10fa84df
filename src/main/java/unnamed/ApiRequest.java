package unnamed;

/** The body of a call to the meeting server: the method, its params, a sign and, where set, an encrypted content. */
public class ApiRequest<T> {
    public String method;
    public T params;
    public String sign;
    public String content;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** The content as set, else the params as JSON. */
    public String getContent() {
        // content takes precedence over params, so once setContent is called, later setParams
        // calls no longer change getContent.
        return content != null ? content : JsonUtils.toJson(params);
    }

    public void setContent(String content) {
        this.content = content;
    }
}
