/*
 * Bridges JSON-RPC calls from page JavaScript to Java modules. jsonrpc_send parses the request,
 * maps its dotted method name to a module and calls the public method of that name by reflection.
 * Modules come from addWebClass or, on a miss, from the WebOperator, whose answers are cached in
 * mHashMapExt.
 */
package com.weldenor.browser;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.weldenor.browser.module.BaseModule;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebInterface {

    public final String TAG = "web";
    public final HashMap<String, BaseModule> mHashMap = new HashMap<>();
    public final HashMap<String, BaseModule> mHashMapExt = new HashMap<>();

    public void addWebClass(String name, BaseModule object){
        mHashMap.put(name, object);
    }

    public WebOperator mWebOperator;
    public interface WebOperator{

        BaseModule onFindModule(String moduleName);

    }

    public void setWebOperator(WebOperator webOperator){
        mWebOperator = webOperator;
    }

    /**
     * 处理JS发送过来的消息
     */
    @JavascriptInterface
    public String jsonrpc_send(String requestString){
        Log.d(TAG, requestString);
        try {
            JSONObject request = new JSONObject(requestString);
            if(request.has("method")==false){
                return BaseModule.resultError(3);
            }
            String method = request.getString("method");
            if(method==null){
                return BaseModule.resultError(3);
            }
            // For "media.player.play" the module key is "player", the second-to-last segment, and
            // the method is "play"; the first segment is only checked for "settings" below.
            String[] methodPath = method.split("\\.");
            // 方法名至少需要 "模块.方法" 两段
            if (methodPath.length < 2) {
                return BaseModule.resultError(3);
            }
            int methodIndex = methodPath.length - 1;
            String className = methodPath[(methodIndex-1)];
            BaseModule baseModule = null;

            // Calls whose first segment is "settings" skip the modules from addWebClass and can
            // only be served through the WebOperator.
            if(!"settings".equals(methodPath[0])){
                baseModule =  mHashMap.get((className));
            }
            if (baseModule == null && mWebOperator != null) {

                baseModule = mHashMapExt.get((className));
                if(baseModule == null){
                    // A null answer is not cached, so the operator is asked again on every call
                    // for that name.
                    baseModule = mWebOperator.onFindModule(className);
                    if(baseModule != null){
                        mHashMapExt.put(className,baseModule);
                    }
                }

            }
            if(baseModule==null){
                return BaseModule.resultError(3);
            }
            try {
                // The target must be a public method taking one JSONObject and returning a String;
                // a missing method, a thrown exception or a failed cast falls through to
                // resultError(1).
                Method targetFun = baseModule.getClass().getMethod(methodPath[methodIndex], JSONObject.class);
                String result = (String) targetFun.invoke(baseModule, request);

                if (result == null) {
                    result = "{}";

                }
                Log.d(TAG, "result="+result );
                return result;
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BaseModule.resultError(1);
    }


}
