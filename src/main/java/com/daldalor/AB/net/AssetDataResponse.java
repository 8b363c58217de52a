/*
 * Returns the AssetData found for a requested identifier, tagged with the data-response type for
 * the client to check.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.AssetData;

class AssetDataResponse implements Message {

    private AssetData value;

    public String getType() {
	return Message.ASSETDATA_RESPONSE;
    }

    public AssetDataResponse( AssetData value ) {
	this.value = value;
    }

    public AssetData getAssetData() {
	return this.value;
    }
}
