package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's device information (the SDK cannot be had), filled by a
 * login. The app reads none of it, so it has no fields.
 */
public class NET_DEVICEINFO_Ex {
}
