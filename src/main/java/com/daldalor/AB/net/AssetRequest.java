/*
 * Asks for the full Asset with a given identifier; AssetRequestProcessor casts incoming messages
 * back to this type.
 */
package com.daldalor.AB.net;

class AssetRequest implements Message {

    private String identifier;

    public String getType() {
	return Message.ASSET_REQUEST;
    }

    public AssetRequest(String identifier) {
	this.identifier = identifier;
    }

    public String getIdentifier() {
	return this.identifier;
    }
}
