/*
 * Immutable holder for the three agreement strings: all three are final, set together by the
 * constructor and handed back unchanged by the getters. Nothing is checked, so a null passed in
 * comes back as null.
 */
package com.dorronor.shbstaff.model;

/**
 * The agreement texts and links that magic/privacy returns.
 */
public class ProtocolModel {
    private final String privacy_protocol;
    private final String privacy_policy;
    private final String protocol;

    public ProtocolModel(String privacy_protocol, String privacy_policy, String protocol) {
        this.privacy_protocol = privacy_protocol;
        this.privacy_policy = privacy_policy;
        this.protocol = protocol;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getProtocol() {
        return protocol;
    }
}
