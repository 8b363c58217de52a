package com.daldalor.AB.net;

import com.daldalor.AB.InternalError;
import com.daldalor.AB.QuerySpec;
import com.daldalor.AB.Result;
import com.daldalor.AB.Searcher;
import com.daldalor.AB.WrongDataFormat;
import com.daldalor.AB.sql.SQLSearcher;

import org.apache.log4j.Logger;

/**
 * Esta clase implementa el procesamiento de una peticion de query
 * 
 */
class QueryRequestProcessor implements RequestProcessor {
    static Logger logger = Logger
            .getLogger(QueryRequestProcessor.class);
    
    /**
     * Procesa una petición recibida y devuelve una respuesta.
     * @param msg Objeto con la petición a realizar
     */
    public Message processRequest(Message msg) {
        
        Message rmsg;
        
        // The cast relies on ProcessorFactory pairing this processor only with QUERY_REQUEST
        // messages. Any other Message class throws ClassCastException here.
        QuerySpec query = ((QueryRequest) msg).getQuerySpec();
        Searcher searcher = new SQLSearcher();
        
        // Checked search errors become an ExceptionResponse tagged with the error's name, so the
        // client still gets a reply on the open connection.
        try {
            Result result = searcher.executeSearch(query);
            rmsg = new QueryResponse(result);
        } catch (WrongDataFormat wdf) {
            logger.error("Wrong Data Format");
            rmsg = new ExceptionResponse(wdf, "WrongDataFormat");
            
        } catch (InternalError ie) {
            logger.error("Internal Error");
            rmsg = new ExceptionResponse(ie, "InternalError");
        }
        
        return rmsg;
        
    }
}
