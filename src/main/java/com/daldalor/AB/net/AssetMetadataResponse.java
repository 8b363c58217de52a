/*
 * Returns the AssetMetadata found for a requested identifier. The metadata-response type tag is
 * what ClientAssetFactory.getAssetMetadata checks before casting.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.AssetMetadata;

class AssetMetadataResponse implements Message {

    private AssetMetadata value;

    public String getType() {
	return Message.ASSETMETADATA_RESPONSE;
    }

    public AssetMetadataResponse(AssetMetadata value) {
	this.value = value;
    }

    public AssetMetadata getAssetMetadata() {
	return this.value;
    }
}
