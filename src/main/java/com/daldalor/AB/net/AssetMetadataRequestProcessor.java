/*
 * Looks up an asset's metadata by identifier and wraps it in an AssetMetadataResponse. Lookup
 * failures become an ExceptionResponse named "UnknownIdentifier" or "InternalError", the names
 * ClientAssetFactory.getAssetMetadata matches.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.sql.SQLAssetFactory;

import org.apache.log4j.Logger;

class AssetMetadataRequestProcessor implements RequestProcessor {

    static Logger logger = Logger.getLogger(AssetMetadataRequestProcessor.class);

    public Message processRequest(Message msg) {
	// A new factory is built on each call, so no state carries over from one request to the next.
	AssetFactory sqlassetfactory = new SQLAssetFactory();
	Message rmsg;

	try {
	    String identifier = ((AssetMetadataRequest)msg).getIdentifier();
	    AssetMetadata am = sqlassetfactory.getAssetMetadata(identifier);
	    rmsg = new AssetMetadataResponse(am);
	}
	catch ( UnknownIdentifierException uie ) {
	    logger.error("Unknown Identifier");
	    rmsg = new ExceptionResponse ( uie, "UnknownIdentifier" );
	}
        catch ( com.daldalor.AB.InternalError ie ) {
	    logger.error("Internal Error");
	    rmsg = new ExceptionResponse ( ie, "InternalError" );
	}

	return rmsg;
    }
}
