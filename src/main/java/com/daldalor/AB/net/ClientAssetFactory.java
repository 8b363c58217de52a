/*
 * Implements AssetFactory for a client by turning each call into a request Message and sending it
 * to the configured host through a new RequestSender. Every method handles the reply in the same
 * order: null becomes an InternalError, and the matching response type yields its payload. An
 * ExceptionResponse is rethrown according to its name string, and any other type gives null. Those
 * name strings must equal the ones the server-side processors put into ExceptionResponse. Reply
 * types are compared with == against the Message constants.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.WrongDataFormat;

import org.apache.log4j.Logger;

public class ClientAssetFactory implements AssetFactory {

    static Logger logger = Logger.getLogger(ClientAssetFactory.class);

    /**
     * Destination passed to every RequestSender; set once in the constructor and not changed
     * afterwards.
     */
    private String host;

    public ClientAssetFactory(String host) {
	this.host = host;
    }

    public String createAsset(Asset asset) throws com.daldalor.AB.InternalError, WrongDataFormat {
	Message request = new AssetCreationRequest(asset);
	RequestSender sender = new RequestSender( host );
	// A new sender is built per call, so calls share nothing but the host string.
	Message response = sender.sendRequest( request );
	
	// Checked first so that getType() is never called on a null reply; a null reply is reported as
	// an unreachable destination.
	if ( response == null ) {
	    logger.error("Unreachable destination");
	    throw new com.daldalor.AB.InternalError("Unreachable destination");
	}
	
	else if ( response.getType() == Message.ASSETCREATION_RESPONSE )  {
	    return ((AssetCreationResponse) response).getIdentifier();
	}
	else if ( response.getType() ==  Message.EXCEPTION_RESPONSE ) {
	    // The name string, not the exception's class, picks the branch. The stored exception is
	    // then cast and rethrown as is, so its class must match the name it was sent under or the
	    // cast fails.
	    if ( ((ExceptionResponse) response).getName().equals("InternalError") ) {
		logger.error("Internal Error");
		throw (com.daldalor.AB.InternalError) ((ExceptionResponse) response).getException();
	    }
	    else if ( ((ExceptionResponse) response).getName().equals("WrongDataFormat") ) {
		logger.debug("Wrong Data Format");
		throw (WrongDataFormat) ((ExceptionResponse) response).getException();
	    }
	    else {
		logger.debug("Unknown exception received");
		// An unrecognised name is reported as InternalError so callers only face the exception
		// types this method declares.
		throw new com.daldalor.AB.InternalError("Unknown exception received");
	    }
	}
	else {
	    logger.debug("Unexpected Response Type");
	    // Any other response type ends in null instead of an exception, so callers must allow a
	    // null identifier.
	    return null;
	}
    }

    /**
     * Same send-and-unpack sequence as createAsset, with UnknownIdentifierException taking the
     * place of WrongDataFormat among the rethrown names.
     */
    public Asset getAsset(String identifier) throws com.daldalor.AB.InternalError, UnknownIdentifierException {
	Message request = new AssetRequest(identifier);
	RequestSender sender = new RequestSender(host);
	Message response = sender.sendRequest(request);

	if ( response == null ) {
	    logger.error("Unreachable destination");
	    throw new com.daldalor.AB.InternalError("Unreachable destination");
	}

	else if ( response.getType() == Message.ASSET_RESPONSE ) {
	    return ((AssetResponse) response).getAsset();
	}
	else if ( response.getType() == Message.EXCEPTION_RESPONSE ) {
	    if ( ((ExceptionResponse) response).getName().equals("UnknownIdentifier") ) {
		logger.debug("Unknown Identifier");
		throw (UnknownIdentifierException) ((ExceptionResponse) response).getException();
	    }
	    else if ( ((ExceptionResponse) response).getName().equals("InternalError") ) {
		throw (com.daldalor.AB.InternalError) ((ExceptionResponse) response).getException();
	    }
	    else {
		logger.error("Unkown exception received");
		throw new com.daldalor.AB.InternalError("Unknown exception received");
	    }
	}
	else {
	    logger.debug("Unexpected Response Type");
	    // As in createAsset, an unexpected reply type yields null, so callers must handle a null
	    // Asset.
	    return null;
	}
    }

    /**
     * Same sequence as getAsset, but it sends an AssetDataRequest and expects an
     * AssetDataResponse.
     */
    public AssetData getAssetData(String identifier) throws com.daldalor.AB.InternalError, UnknownIdentifierException {
	Message request = new AssetDataRequest(identifier);
	RequestSender sender = new RequestSender(host);
	Message response = sender.sendRequest(request);

	if ( response == null ) {
	    logger.error("Unreachable destination");
	    throw new com.daldalor.AB.InternalError("Unreachable destination");
	}

	else if ( response.getType() == Message.ASSETDATA_RESPONSE ) {
	    return ((AssetDataResponse) response).getAssetData();
	}
	else if ( response.getType() == Message.EXCEPTION_RESPONSE ) {
	    if ( ((ExceptionResponse) response).getName().equals("UnknownIdentifier") ) {
		logger.error("Unknown Identifier");
		throw (UnknownIdentifierException) ((ExceptionResponse) response).getException();
	    }
	    else if ( ((ExceptionResponse) response).getName().equals("InternalError") ) {
		logger.error("Internal Error");
		throw (com.daldalor.AB.InternalError) ((ExceptionResponse) response).getException();
	    }
	    else {
		logger.error("Unknown exception received");
		throw new com.daldalor.AB.InternalError("Unknown exception received");
	    }
	}
	else {
	    logger.error("Unexpected Response Type");
	    return null;
	}
    }

    /**
     * Same sequence as getAsset, but it sends an AssetMetadataRequest and expects an
     * AssetMetadataResponse.
     */
    public AssetMetadata getAssetMetadata(String identifier) throws com.daldalor.AB.InternalError, UnknownIdentifierException {
	Message request = new AssetMetadataRequest(identifier);
	RequestSender sender = new RequestSender(host);
	Message response = sender.sendRequest(request);

	if ( response == null ) {
	    logger.error("Unreachable destination");
	    throw new com.daldalor.AB.InternalError("Unreachable destination");
	}

	else if ( response.getType() == Message.ASSETMETADATA_RESPONSE ) {
	    return ((AssetMetadataResponse) response).getAssetMetadata();
	}
	else if ( response.getType() == Message.EXCEPTION_RESPONSE ) {
	    if ( ((ExceptionResponse) response).getName().equals("UnknownIdentifier") ) {
		logger.error("Unknown identifier");
		throw (UnknownIdentifierException) ((ExceptionResponse) response).getException();
	    }
	    else if ( ((ExceptionResponse) response).getName().equals("InternalError") ) {
		logger.error("Internal Error");
		throw (com.daldalor.AB.InternalError) ((ExceptionResponse) response).getException();
	    }
	    else {
		logger.error("Unknown exception received");
		throw new com.daldalor.AB.InternalError("Unknown exception received");
	    }
	}
	else {
	    // Here the log line also records the unexpected type string, before null is returned.
	    logger.error("Unexpected Response Type: " + response.getType());
	    return null;
	}
    }

}
