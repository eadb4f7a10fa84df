/*
 * PC power states returned by getPCState, mapped from the middleware enum by ordinal.
 */
package com.talrarex.sdk.Source;

public enum SourcePCItem {
    OFF, SLEEP, HIBERNATE, ON;
}
