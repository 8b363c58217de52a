/*
 * Asks for the AssetMetadata of one identifier; AssetMetadataRequestProcessor casts incoming
 * messages back to this type.
 */
package com.daldalor.AB.net;

class AssetMetadataRequest implements Message {

    private String identifier;

    public String getType() {
	return Message.ASSETMETADATA_REQUEST;
    }

    public AssetMetadataRequest(String identifier) {
	this.identifier = identifier;
    }

    public String getIdentifier() {
	return this.identifier;
    }
}
