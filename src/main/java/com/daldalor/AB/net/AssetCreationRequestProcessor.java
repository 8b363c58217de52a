/*
 * Stores the requested Asset through a new SQLAssetFactory and answers with the identifier it
 * returns. A data-format failure or an internal failure is logged and returned as an
 * ExceptionResponse. Its name string is what ClientAssetFactory.createAsset matches on to rethrow
 * the same exception.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.WrongDataFormat;
import com.daldalor.AB.sql.SQLAssetFactory;

import org.apache.log4j.Logger;

class AssetCreationRequestProcessor implements RequestProcessor {

    static Logger logger = Logger.getLogger(AssetCreationRequestProcessor.class);

    public Message processRequest(Message msg) {

	// Precondition: msg must be an AssetCreationRequest, or this cast throws ClassCastException,
	// which nothing here catches.
	Asset asset = ((AssetCreationRequest) msg).getAsset(); 
	
	AssetFactory sqlassetfactory = new SQLAssetFactory();
	Message rmsg;
	String identifier;	
	
	try {
	    
	    identifier = sqlassetfactory.createAsset( asset );
            rmsg =  new AssetCreationResponse( identifier );
	}
	
	catch ( WrongDataFormat wdf ) {
	    logger.error("Wrong Data Format");
	    rmsg = new ExceptionResponse ( wdf, "WrongDataFormat" );
	}
	catch ( com.daldalor.AB.InternalError ie ) {
	    logger.error("Internal Error");  
	    rmsg = new ExceptionResponse ( ie, "InternalError" );
	}

	return rmsg;
    }
}
