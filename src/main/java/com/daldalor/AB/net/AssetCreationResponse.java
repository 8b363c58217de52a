/*
 * Returns the identifier of a newly stored asset, tagged so the client can tell it apart from an
 * ExceptionResponse.
 */
package com.daldalor.AB.net;

class AssetCreationResponse implements Message {

    private String identifier;

    public String getType() {
	return Message.ASSETCREATION_RESPONSE;
    }
    public AssetCreationResponse(String identifier) {
	this.identifier = identifier;
    }

    public String getIdentifier() {
	return this.identifier;
    }
}
