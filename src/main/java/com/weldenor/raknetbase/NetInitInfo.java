/*
 * Value holder for a local endpoint and an optional server endpoint, with a readable toString for
 * logs.
 */
package com.weldenor.raknetbase;

public class NetInitInfo {
    public String local_ip = null;
    public int local_port = 0;
    public String server_ip = null;
    public int server_port = 0;

    public NetInitInfo(String local_ip, int local_port, String server_ip, int server_port) {
        this.local_ip = local_ip;
        this.local_port = local_port;
        this.server_ip = server_ip;
        this.server_port = server_port;
    }

    /**
     * Leaves server_ip null and server_port 0, which toString prints as server_ip='null',
     * server_port=0.
     */
    public NetInitInfo(String local_ip, int local_port) {
        this.local_ip = local_ip;
        this.local_port = local_port;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NetInitInfo{");
        sb.append("local_ip='").append(this.local_ip).append('\'');
        sb.append(", local_port=").append(this.local_port);
        sb.append(", server_ip='").append(this.server_ip).append('\'');
        sb.append(", server_port=").append(this.server_port);
        sb.append('}');
        return sb.toString();
    }
}
