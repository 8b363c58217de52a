/*
 * Asks for the AssetData of one identifier; AssetDataRequestProcessor casts incoming messages back
 * to this type.
 */
package com.daldalor.AB.net;

class AssetDataRequest implements Message {

    private String identifier;

    public String getType() {
	return Message.ASSETDATA_REQUEST;
    }

    public AssetDataRequest(String identifier) {
	this.identifier = identifier;
    }

    public String getIdentifier() {
	return this.identifier;
    }
}
