/*
 * Gives every NetManager subclass a networkHole that returns null unless overridden.
 */
package com.weldenor.media.net;

import com.weldenor.raknetbase.NetManager;

public abstract class NetManagerBase implements NetManager {
    @Override
    public String networkHole(String localAddress,int localPort){
        return  null;
    };
}
