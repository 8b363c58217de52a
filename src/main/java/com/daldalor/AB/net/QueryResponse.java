package com.daldalor.AB.net;

import com.daldalor.AB.Result;

/**
 * Objeto enviado en respuesta a una query. Contiene el resultado
 * de la query
 * 
 */
class QueryResponse implements Message {
    /** Result set */
    private Result result;
    
    /**
     * Fixed type. If a response arrives at the server as a request, ProcessorFactory returns null
     * for it.
     */
    public String getType() {
        return Message.QUERY_RESPONSE;
    }
    
    public QueryResponse(Result result) {
        this.result = result;
    }
    
    /**
     * Returns the result.
     */
    public Result getResult() {
        return result;
    }
}
