/*
 * Turns pan-tilt requests from the web page into calls on the PtzImpl singleton. getPos wraps the
 * current position in a Result and serializes it; move maps signed x and y speeds to direction
 * codes and magnitudes; moveTo sends the camera to an absolute position. Request parameters come
 * from getParamStr and are decoded with the Gson passed in.
 */
package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.weldenor.browser.mode.PtzMoveParam;
import com.weldenor.browser.mode.PtzMoveToParam;
import com.weldenor.browser.mode.Result;
import com.weldenor.sdk.impl.PtzImpl;
import com.weldenor.sdk.model.PtzPosition;

import org.json.JSONObject;


public class Ptz extends BaseModule {

    public Gson mGson;
    /**
     * Speed multiplier applied by move only when the request enables Z adjust; setXs ignores
     * values that are not positive.
     */
    public double xs = 1.0;

    public Ptz(Gson helper) {
        mGson = helper;
    }

    public String getPos(JSONObject jsonObject) {
        PtzPosition ptzPosition = PtzImpl.getInstance().readCurPosition();
        PtzMoveToParam pos = new PtzMoveToParam(ptzPosition.getX(), ptzPosition
                .getY());
        Result<PtzMoveToParam> rpos = new Result<>(pos);
        return mGson.toJson(rpos);
    }

    public String move(JSONObject jsonObject) {
        String paramStr = getParamStr(jsonObject);
        PtzMoveParam pm = mGson.fromJson(paramStr, PtzMoveParam.class);
        // Direction codes follow the sign of each speed, with 0 meaning no movement on that axis.
        // Positive x gives 1 and negative x gives 2, while the y axis is the other way round:
        // positive y gives 2 and negative y gives 1.
        int direct = 0 ;
        if (pm.getXspeed() > 0) {
            direct = 1;
        } else if (pm.getXspeed() < 0) {
            direct = 2;
        }

        int turnDirect = 0;

        if (pm.getYspeed() > 0) {
            turnDirect = 2;
        } else if (pm.getYspeed() < 0) {
            turnDirect = 1;
        }

        // Each magnitude is the absolute speed times 100, also times xs when Z adjust is on: an x
        // speed of -3 with xs 1.5 gives 450. Both are then capped at 100000, so a speed of 1500
        // becomes 100000.
        int xSpeed, ySpeed;
        if (pm.isEnableZAdjust()) {
            // speeds scaled by the xs factor
            xSpeed = (int)(Math.abs(pm.getXspeed())*100*xs);
            ySpeed = (int)(Math.abs(pm.getYspeed())*100*xs);
        } else {
            xSpeed = Math.abs(pm.getXspeed()) * 100;
            ySpeed = Math.abs(pm.getYspeed()) * 100;
        }

        if (xSpeed > 100000) {
            xSpeed = 100000;
        }
        if (ySpeed > 100000) {
            ySpeed = 100000;
        }

        PtzImpl.getInstance().move(direct, turnDirect, xSpeed, ySpeed);
        return null;
    }

    public String moveTo(JSONObject jsonObject) {
        String paramStr = getParamStr(jsonObject);
        PtzMoveToParam ptzPosition = mGson.fromJson(paramStr, PtzMoveToParam.class);
        PtzImpl.getInstance().gotoPosition(
                new PtzPosition(ptzPosition.getX(), ptzPosition.getY()), 2000);
        return null;
    }

    public void setXs(double xs) {
        if (xs > 0) {
            this.xs = xs;
        }
    }
}
