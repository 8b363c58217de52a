package com.daldalor.AB.net;

import com.daldalor.AB.QuerySpec;

/**
 * Objetos de esta clase son enviados a través de la red pidiendo realizar una
 * búsqueda de activos.
 * 
 */
class QueryRequest implements Message {
    /**
     * Objeto representando la query.
     */
    private QuerySpec query;
    
    /**
     * Fixed type. The receiving ProcessorFactory dispatches on it to pick QueryRequestProcessor.
     */
    public String getType() {
        return Message.QUERY_REQUEST;
    }
    
    public QueryRequest(QuerySpec query) {
        this.query = query;
    }
    
    /**
     * Returns the query.
     */
    public QuerySpec getQuerySpec() {
        return query;
    }
}
