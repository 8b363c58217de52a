/*
 * Looks up an asset's data by identifier through a new SQLAssetFactory and wraps it in an
 * AssetDataResponse. An unknown identifier or an internal failure is logged and sent back as an
 * ExceptionResponse. Its name is "UnknownIdentifier" or "InternalError", the exact strings
 * ClientAssetFactory.getAssetData compares.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.sql.SQLAssetFactory;

import org.apache.log4j.Logger;

class AssetDataRequestProcessor implements RequestProcessor {

    static Logger logger = Logger.getLogger(AssetDataRequestProcessor.class);

    public Message processRequest(Message msg) {
	AssetFactory sqlassetfactory = new SQLAssetFactory();
	Message rmsg;
	AssetData assetdata = null;

	try {
	    String identifier = ((AssetDataRequest)msg).getIdentifier();
	    assetdata = sqlassetfactory.getAssetData(identifier);
	    rmsg = new AssetDataResponse(assetdata);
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
