/*
 * Session details returned by HttpService.getRetCamera. ConnectThread proceeds only when
 * returncode is "10000". It then connects to remoteip and remoteport, parsing the port as an int,
 * and logs in with upstreamid and videoauthorizeid. StopRecvThread uses videoauthorizeid to close
 * the camera on the HTTP side.
 */
package com.elraro.sdk.v;

public class RetCamera {
    /**
     * Both strings start empty rather than null, so an auth error built from an unfilled reply
     * passes empty strings.
     */
    private String returncode = "";
    private String message = "";
    private String upstreamid;
    private String videoauthorizeid;
    private String remoteip;
    private String remoteport;
    private String hsladdr;


    public String getReturncode() {
        return this.returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpstreamid() {
        return this.upstreamid;
    }

    public void setUpstreamid(String upstreamid) {
        this.upstreamid = upstreamid;
    }

    public String getVideoauthorizeid() {
        return this.videoauthorizeid;
    }

    public void setVideoauthorizeid(String videoauthorizeid) {
        this.videoauthorizeid = videoauthorizeid;
    }

    public String getRemoteip() {
        return this.remoteip;
    }

    public void setRemoteip(String remoteip) {
        this.remoteip = remoteip;
    }

    public String getRemoteport() {
        return this.remoteport;
    }

    public void setRemoteport(String remoteport) {
        this.remoteport = remoteport;
    }

    public String getHsladdr() {
        return this.hsladdr;
    }

    public void setHsladdr(String hsladdr) {
        this.hsladdr = hsladdr;
    }

    @Override
    public String toString() {
        // Joins address, port and authorize id; fields never set show as "null".
        return remoteip + ":" + remoteport + "-" + videoauthorizeid;
    }

    public RetCamera() {
    }
}
