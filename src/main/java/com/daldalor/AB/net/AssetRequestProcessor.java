/*
 * Fetches a whole Asset by identifier through a new SQLAssetFactory and answers with an
 * AssetResponse. Lookup failures are logged and returned as an ExceptionResponse named
 * "UnknownIdentifier" or "InternalError" for ClientAssetFactory.getAsset to rethrow.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.sql.SQLAssetFactory;

import org.apache.log4j.Logger;

class AssetRequestProcessor implements RequestProcessor {

    static Logger logger = Logger.getLogger(AssetRequestProcessor.class);

    public Message processRequest(Message msg) {

	AssetFactory sqlassetfactory = new SQLAssetFactory();
	Message rmsg;

	try {
	    String identifier = ((AssetRequest)msg).getIdentifier();
	    Asset asset = sqlassetfactory.getAsset(identifier);
	    rmsg = new AssetResponse(asset);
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
