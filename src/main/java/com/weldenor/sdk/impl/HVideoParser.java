/*
 * Wraps the device's config and HDMI audio-format commands as JSON messages sent through the
 * VideoControlImpl singleton. Each getter fills a fresh model object whose name field selects a
 * config section. It serializes the request with the shared Gson and registers a listener that
 * parses the reply as BaseResponse<BaseResult<T>>, then hands the result's params, or null, to the
 * caller's callback. Setters write the section name onto the caller's own object, so the argument
 * is changed. Most setters send with a null listener, so no reply reaches the caller. Only the two
 * setters with a Boolean callback report an outcome, taken from isResult().
 */
package com.weldenor.sdk.impl;

import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.model.BaseRequest;
import com.weldenor.sdk.model.BaseResponse;
import com.weldenor.sdk.model.BaseResult;
import com.weldenor.sdk.model.HDMIAudioParam;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

import unnamed.CommandParcel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class HVideoParser {
    /**
     * Method strings for the config calls. Getters use GET_CONFIG and most setters use SET_CONFIG;
     * setVideoEncode2 is the only user of SET_CONFIG2.
     */
    public static final String GET_CONFIG = "configManager.getConfig";
    public static final String SET_CONFIG = "configManager.setConfig";
    public static final String SET_CONFIG2 = "configManager.setConfig2";
    /**
     * Section names written into each model's name field. Each getter parses its reply with the
     * model class paired with its name, so a name and its model class must change together.
     */
    public static final String CONFIG_VIDEOCOLOR = "VideoColor";
    public static final String CONFIG_ENCODE = "Encode";
    public static final String CONFIG_VIDEOINDENOISE = "VideoInDenoise";
    public static final String CONFIG_VIDEOINEXPOSURE = "VideoInExposure";
    public static final String CONFIG_VIDEOINFOCUS = "VideoInFocus";
    public static final String CONFIG_VIDEOINOPTIONS = "VideoInOptions";
    public static final String CONFIG_VIDEOINSHARPNESS = "VideoInSharpness";
    public static final String CONFIG_VIDEOINWHITEBALANCE = "VideoInWhiteBalance";
    public static final String CONFIG_VIDEOWIDGET = "VideoWidget";
    /**
     * Method strings for the HDMI audio input format. They carry no section name and go on
     * requests built directly as BaseRequest, not through CommandParcel.
     */
    public static final String AI_GETFORMAT = "AI.GetFormat";
    public static final String AI_SETFORMAT = "AI.SetFormat";
    /**
     * Lazily created shared instance, set only by getInstance. The parser keeps no other state of
     * its own, so every call works from its arguments alone.
     */
    public static HVideoParser ins;
    /**
     * One shared Gson handles serialization and parsing for every request and reply in this
     * class.
     */
    public static Gson mGson = new Gson();

    /**
     * The outer check skips the lock once ins is set. The inner check, made under the class lock,
     * keeps two threads that both saw null from each creating a parser.
     */
    public static HVideoParser getInstance() {
        if (ins == null) {
            synchronized (HVideoParser.class) {
                if (ins == null) {
                    ins = new HVideoParser();
                }
            }
        }
        return ins;

    }

    /**
     * Unlike the config getters, this sends AI_GETFORMAT with null params, so the device is not
     * asked for a named config section.
     */
    public void getHDMIAudioInputFormat(final IVideoControl.CallBack<HDMIAudioParam> callBack) {
        BaseRequest<Object> request = new BaseRequest<>();
        request.setMethod(AI_GETFORMAT);
        // By default Gson leaves null fields out of its output, so this request's JSON has no
        // params member at all.
        request.setParams(null);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                // The anonymous TypeToken subclass keeps the full nested generic type. Gson needs
                // it to build an HDMIAudioParam for params instead of a generic map.
                BaseResponse<BaseResult<HDMIAudioParam>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<HDMIAudioParam>>>() {
                }.getType());
                // A reply with no result member gives the callback null, so callers must read null
                // as "no data" rather than expect an exception.
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());

                }

            }
        });

    }

    public void getVideoColor(final IVideoControl.CallBack<VideoColor> callBack) {
        // Only name is set on this fresh VideoColor, so the request's params acts as a selector;
        // for example, params carries name "VideoColor" to ask for that section.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoColor videoColor = new VideoColor();
        videoColor.name = CONFIG_VIDEOCOLOR;
        request.setParams(videoColor);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                // The reply's params must match the VideoColor layout; JSON members the model
                // lacks are ignored by Gson.
                BaseResponse<BaseResult<VideoColor>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoColor>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());
                }

            }
        });
    }

    public void getVideoEncode(final IVideoControl.CallBack<AVEncode> callBack) {
        // Same GET_CONFIG flow with section "Encode". The reply model is AVEncode, the type both
        // setVideoEncode overloads take; setVideoEncode2 uses AVEncode2 for the same section.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        AVEncode avEncode = new AVEncode();
        avEncode.name = CONFIG_ENCODE;
        request.setParams(avEncode);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                BaseResponse<BaseResult<AVEncode>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<AVEncode>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());
                }

            }
        });
    }

    public void getVideoInDenoise(final IVideoControl.CallBack<VideoInDenoise> callBack) {
        // Same request-and-parse flow as getVideoColor, selecting the "VideoInDenoise" section and
        // parsing into VideoInDenoise.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoInDenoise videoInDenoise = new VideoInDenoise();
        videoInDenoise.name = CONFIG_VIDEOINDENOISE;
        request.setParams(videoInDenoise);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                BaseResponse<BaseResult<VideoInDenoise>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoInDenoise>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());
                }

            }
        });
    }

    public void getVideoInExposure(final IVideoControl.CallBack<VideoInExposure> callBack) {
        // Selects the "VideoInExposure" section; a reply without a result reaches the callback as
        // null, as in the other getters.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoInExposure videoInExposure = new VideoInExposure();
        videoInExposure.name = CONFIG_VIDEOINEXPOSURE;
        request.setParams(videoInExposure);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                BaseResponse<BaseResult<VideoInExposure>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoInExposure>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());

                }

            }
        });
    }

    public void getVideoInFocus(final IVideoControl.CallBack<VideoInFocus> callBack) {
        // Selects the "VideoInFocus" section and parses the reply's params as VideoInFocus.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoInFocus videoInFocus = new VideoInFocus();
        videoInFocus.name = CONFIG_VIDEOINFOCUS;
        request.setParams(videoInFocus);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                BaseResponse<BaseResult<VideoInFocus>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoInFocus>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());

                }

            }
        });
    }

    public void getVideoInOption(final IVideoControl.CallBack<VideoInOption> callBack) {
        // The section constant is the plural "VideoInOptions", while the model class is
        // VideoInOption; the reply is parsed into that singular class.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoInOption videoInOption = new VideoInOption();
        videoInOption.name = CONFIG_VIDEOINOPTIONS;
        request.setParams(videoInOption);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                BaseResponse<BaseResult<VideoInOption>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoInOption>>>() {
                }.getType());

                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());

                }
            }
        });
    }

    public void getVideoInSharpness(final IVideoControl.CallBack<VideoInSharpness> callBack) {
        // Selects the "VideoInSharpness" section and parses the reply's params as
        // VideoInSharpness.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoInSharpness videoInSharpness = new VideoInSharpness();
        videoInSharpness.name = CONFIG_VIDEOINSHARPNESS;
        request.setParams(videoInSharpness);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                BaseResponse<BaseResult<VideoInSharpness>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoInSharpness>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());
                }

            }
        });
    }

    public void getVideoInWhiteBalance(final IVideoControl.CallBack<VideoInWhiteBalance> callBack) {
        // Selects the "VideoInWhiteBalance" section and parses the reply's params as
        // VideoInWhiteBalance.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoInWhiteBalance videoInWhiteBalance = new VideoInWhiteBalance();
        videoInWhiteBalance.name = CONFIG_VIDEOINWHITEBALANCE;
        request.setParams(videoInWhiteBalance);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(final String s) {
                BaseResponse<BaseResult<VideoInWhiteBalance>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoInWhiteBalance>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());
                }
            }
        });
    }

    public void getVideoWidget(final IVideoControl.CallBack<VideoWidget> callBack) {

        // Selects the "VideoWidget" section and parses the reply's params as VideoWidget.
        BaseRequest request = CommandParcel.newRequest(GET_CONFIG);
        VideoWidget videoWidget = new VideoWidget();
        videoWidget.name = CONFIG_VIDEOWIDGET;
        request.setParams(videoWidget);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String s) {
                BaseResponse<BaseResult<VideoWidget>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<VideoWidget>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(null);
                } else {
                    callBack.callback(response.getResult().getParams());
                }
            }
        });
    }

    /**
     * Sent with a null listener, so any reply is dropped and the caller cannot tell whether the
     * format was applied. The param goes out as given, with no section name added.
     */
    public void setHDMIAudioInputFormat(final HDMIAudioParam param) {
        BaseRequest<HDMIAudioParam> baseRequest = new BaseRequest<>();
        baseRequest.setParams(param);
        baseRequest.setMethod(AI_SETFORMAT);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(baseRequest), null);

    }

    /**
     * Overwrites color.name before serializing, so any VideoColor, whatever name it held, is sent
     * as the VideoColor section. The caller's object keeps that name afterwards.
     */
    public void setVideoColor(final VideoColor color) {
        BaseRequest<VideoColor> request = CommandParcel.newRequest(SET_CONFIG);
        color.name = CONFIG_VIDEOCOLOR;
        request.setParams(color);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);

    }

    /**
     * Fire-and-forget form. The overload with a callback at the end of the class sends the same
     * SET_CONFIG request but reports the outcome.
     */
    public void setVideoEncode(final AVEncode encode) {
        BaseRequest<AVEncode> request = CommandParcel.newRequest(SET_CONFIG);
        encode.name = CONFIG_ENCODE;
        request.setParams(encode);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);

    }

    /**
     * Sends an AVEncode2 under SET_CONFIG2, yet with the same "Encode" section name that the
     * SET_CONFIG encode setters use.
     */
    public void setVideoEncode2(final AVEncode2 encode, final IVideoControl.CallBack<Boolean> callBack) {
        BaseRequest<AVEncode2> request = CommandParcel.newRequest(SET_CONFIG2);
        encode.name = CONFIG_ENCODE;
        request.setParams(encode);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String s) {
                BaseResponse<BaseResult<Boolean>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<Boolean>>>() {
                }.getType());
                // A reply with no result is reported as false, so false covers both a refused
                // change and a missing result. For example, a result whose isResult() is true
                // gives true.
                if (response.getResult() == null) {
                    callBack.callback(false);
                } else {
                    callBack.callback(response.getResult().isResult());
                }

            }
        });

    }

    /**
     * Same setter pattern as setVideoColor: the name is forced to the denoise section and no
     * listener is registered.
     */
    public void setVideoInDenoise(final VideoInDenoise denoise) {
        BaseRequest<VideoInDenoise> request = CommandParcel.newRequest(SET_CONFIG);
        denoise.name = CONFIG_VIDEOINDENOISE;
        request.setParams(denoise);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);

    }

    /**
     * Forces the exposure section name on the caller's object and sends it without waiting for a
     * reply.
     */
    public void setVideoInExposure(final VideoInExposure exposure) {
        BaseRequest<VideoInExposure> request = CommandParcel.newRequest(SET_CONFIG);
        exposure.name = CONFIG_VIDEOINEXPOSURE;
        request.setParams(exposure);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);

    }

    /**
     * Forces the focus section name on the caller's object and sends it without waiting for a
     * reply.
     */
    public void setVideoInFocus(final VideoInFocus focus) {
        BaseRequest<VideoInFocus> request = CommandParcel.newRequest(SET_CONFIG);
        focus.name = CONFIG_VIDEOINFOCUS;
        request.setParams(focus);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);

    }

    /**
     * Writes the plural "VideoInOptions" into the option's name, matching the section name
     * getVideoInOption requests.
     */
    public void setVideoInOption(final VideoInOption option) {
        BaseRequest<VideoInOption> request = CommandParcel.newRequest(SET_CONFIG);
        option.name = CONFIG_VIDEOINOPTIONS;
        request.setParams(option);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);

    }

    /**
     * Forces the sharpness section name on the caller's object and sends it without waiting for a
     * reply.
     */
    public void setVideoInSharpness(final VideoInSharpness sharpness) {
        BaseRequest<VideoInSharpness> request = CommandParcel.newRequest(SET_CONFIG);
        sharpness.name = CONFIG_VIDEOINSHARPNESS;
        request.setParams(sharpness);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);

    }

    /**
     * Forces the white balance section name on the caller's object and sends it without waiting
     * for a reply.
     */
    public void setVideoInWhiteBalance(final VideoInWhiteBalance whiteBalance) {
        BaseRequest<VideoInWhiteBalance> request = CommandParcel.newRequest(SET_CONFIG);
        whiteBalance.name = CONFIG_VIDEOINWHITEBALANCE;
        request.setParams(whiteBalance);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Forces the widget section name on the caller's object and sends it without waiting for a
     * reply.
     */
    public void setVideoWidget(final VideoWidget widget) {
        BaseRequest<VideoWidget> request = CommandParcel.newRequest(SET_CONFIG);
        widget.name = CONFIG_VIDEOWIDGET;
        request.setParams(widget);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Builds the same request as setVideoEncode(AVEncode), but registers a listener. Callers that
     * need to know whether the change took effect use this overload.
     */
    public void setVideoEncode(final AVEncode encode, final IVideoControl.CallBack<Boolean> callBack) {
        BaseRequest<AVEncode> request = CommandParcel.newRequest(SET_CONFIG);
        encode.name = CONFIG_ENCODE;
        request.setParams(encode);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String s) {
                // Only result.isResult() is read; any params in the reply are ignored.
                BaseResponse<BaseResult<Boolean>> response = mGson.fromJson(s, new TypeToken<BaseResponse<BaseResult<Boolean>>>() {
                }.getType());
                if (response.getResult() == null) {
                    callBack.callback(false);
                } else {
                    callBack.callback(response.getResult().isResult());
                }

            }
        });

    }

}
