package cn.sh.ideal.unifiedmeeting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the meeting server (a sign-in service, not rebuilt): okhttp's MockWebServer on 127.0.0.1, speaking
 * the client's protocol. POSTs to /uaserv/ carry {method, params, sign[, content]}, plain (JSON) or as Base64 of
 * AES/ECB with the key last handed out by "auth.skey"; the answer {code, msg, data} comes back in the same form.
 * Methods: check.upgrade, auth.skey, auth.login, conf.join, sms.code, contact.register, contact.trialAcct.
 * GETs serve the files put in {@link #files} by path.
 */
public class MeetingServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    /** account → password */
    public final Map<String, String> accounts = new HashMap<>();
    /** meeting numbers that can be joined */
    public final List<String> meetings = new CopyOnWriteArrayList<>();
    /** phone → the verification code last sent to it (the SMS outbox) */
    public final Map<String, String> codes = new HashMap<>();
    /** path → content */
    public final Map<String, byte[]> files = new HashMap<>();
    /** every request as received, decrypted, with "plain": whether it came unencrypted */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** the version it holds, null for none, else {versionCode, versionName, url}: offered to a lower versionCode */
    public volatile JsonObject upgrade;
    private final SecureRandom random = new SecureRandom();
    private volatile String key;
    private int trials;

    /** Starts the server and returns the base URL for the client. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/uaserv/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if ("GET".equals(request.getMethod())) {
            byte[] file = files.get(request.getPath());
            return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(file));
        }
        String body = request.getBody().readUtf8();
        boolean plain = body.contains("{");
        JsonObject call = JsonParser.parseString(plain ? body : aes(Cipher.DECRYPT_MODE, body)).getAsJsonObject();
        call.addProperty("plain", plain);
        requests.add(call);
        JsonObject params = call.getAsJsonObject("params");
        JsonObject data = new JsonObject();
        String refused = null;
        switch (call.get("method").getAsString()) {
            case "check.upgrade":
                boolean lower = upgrade != null && params.get("versionCode").getAsLong() < upgrade.get("versionCode").getAsLong();
                data = lower ? upgrade : null;
                break;
            case "auth.skey":
                StringBuilder k = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    k.append((char) ('a' + random.nextInt(26)));
                }
                key = k.toString();
                data.addProperty("secretKey", key);
                break;
            case "auth.login":
                String user = text(params, "user");
                if (user == null || !accounts.containsKey(user) || !accounts.get(user).equals(text(params, "passwd"))) {
                    refused = "账号或密码错误";
                } else {
                    data = loginResult("account");
                }
                break;
            case "conf.join":
                if (!meetings.contains(text(params, "meetingNumber"))) {
                    refused = "会议不存在";
                } else {
                    data = loginResult("meeting");
                }
                break;
            case "sms.code":
                String phone = text(params, "phone");
                if (phone == null) {
                    refused = "手机号不能为空";
                } else {
                    codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                }
                break;
            case "contact.register":
                String sent = codes.get(text(params, "phone"));
                if (sent == null || !sent.equals(text(params, "code"))) {
                    refused = "验证码错误";
                } else {
                    accounts.put(text(params, "phone"), text(params, "password"));
                }
                break;
            case "contact.trialAcct":
                String account = "trial" + (++trials);
                accounts.put(account, aes(Cipher.DECRYPT_MODE, text(params, "password")));
                data.addProperty("account", account);
                break;
            default:
                refused = "unknown method";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", refused == null ? 0 : 1);
        answer.addProperty("msg", refused == null ? "ok" : refused);
        answer.add("data", refused == null ? data : null);
        return new MockResponse().setBody(plain ? answer.toString() : aes(Cipher.ENCRYPT_MODE, answer.toString()));
    }

    private JsonObject loginResult(String type) {
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.addProperty("token", Long.toHexString(random.nextLong()));
        return result;
    }

    private static String text(JsonObject params, String name) {
        return params == null || !params.has(name) || params.get(name).isJsonNull() ? null : params.get(name).getAsString();
    }

    private String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
