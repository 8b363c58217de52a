/*
 * Carries an Asset to be stored. The creation-request type tag lets the processor cast it back.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.Asset;

class AssetCreationRequest implements Message {

    private Asset asset;

    public String getType() {
	return Message.ASSETCREATION_REQUEST;
    }

    public AssetCreationRequest(Asset asset) {
	this.asset = asset;
    }

    public Asset getAsset() {
	return this.asset;
    }
}
