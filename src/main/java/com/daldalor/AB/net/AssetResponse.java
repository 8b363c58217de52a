/*
 * Returns a fetched Asset, tagged with the asset-response type that ClientAssetFactory.getAsset
 * checks before casting.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.Asset;

class AssetResponse implements Message {

    private Asset value;

    public String getType() {
	return Message.ASSET_RESPONSE;
    }

    public AssetResponse( Asset value ) {
	this.value = value;
    }

    public Asset getAsset() {
	return this.value;
    }
}
