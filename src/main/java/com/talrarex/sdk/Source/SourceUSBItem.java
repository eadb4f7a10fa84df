/*
 * Values for SourceHelper's USB source getter and setter, mapped by ordinal in both directions.
 */
package com.talrarex.sdk.Source;

public enum SourceUSBItem {
    ANDROID, PC, WITH_SOURCE;
}
