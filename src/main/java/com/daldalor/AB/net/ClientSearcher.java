/*
 * Runs a query on a remote host. It wraps the QuerySpec in a QueryRequest, sends it through a new
 * RequestSender and unpacks the reply. A null reply becomes an InternalError and a QueryResponse
 * yields its Result. An ExceptionResponse named "InternalError" or "WrongDataFormat" is rethrown
 * as the stored exception, and any other reply type returns null.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.QuerySpec;
import com.daldalor.AB.Result;
import com.daldalor.AB.Searcher;
import com.daldalor.AB.WrongDataFormat;

import org.apache.log4j.Logger;

public class ClientSearcher implements Searcher {

    static Logger logger = Logger.getLogger(ClientSearcher.class);

    /**
     * Destination for every search; fixed at construction.
     */
    private String host;

    public ClientSearcher(String host) {
        this.host = host;
    }

    public Result executeSearch(QuerySpec query) throws com.daldalor.AB.InternalError, WrongDataFormat {
	Message request = new QueryRequest(query);
	RequestSender sender = new RequestSender( host );
	Message response = sender.sendRequest( request );

	// Checked before getType() so a null reply is reported as InternalError instead of causing a
	// NullPointerException.
	if ( response == null ) {
	    logger.error("Unreachable destination");
	    throw new com.daldalor.AB.InternalError("Unreachable destination");
	}
	else if ( response.getType() == Message.QUERY_RESPONSE )  {
	    return ((QueryResponse) response).getResult();
	}
	else if ( response.getType() ==  Message.EXCEPTION_RESPONSE ) {
	    // The branch follows the name the server attached, and the stored exception is cast to
	    // that class and rethrown unchanged.
	    if ( ((ExceptionResponse) response).getName().equals("InternalError") ) {
		logger.error("Internal Error");
		throw (com.daldalor.AB.InternalError) ((ExceptionResponse) response).getException();
	    }
	    else if ( ((ExceptionResponse) response).getName().equals("WrongDataFormat") ) {
		logger.error("Wrong Data Format");
		throw (WrongDataFormat) ((ExceptionResponse) response).getException();
	    }
	    else  {
		logger.error("Unkown exception received");
		throw new com.daldalor.AB.InternalError("Unknown exception received");
	    }
	}
	else  {
	    logger.error("Unexpected Response Type");
	    // An unexpected reply type gives a null Result, not an exception.
	    return null;
	}
    }

}
