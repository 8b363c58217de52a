/*
 * Turns each incoming message into a new handler for that message type. Query, asset, asset data
 * and asset metadata requests always get a processor. Asset creation requests get one only when
 * the uploader system property equals "true", ignoring case. Response types and unknown types are
 * logged at fatal level and give null.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.InternalError;

import org.apache.log4j.Logger;

/**
 * Esta clase produce objetos RequestProcessor dado un tipo de mensaje
 * dado
 * 
 */
class ProcessorFactory {
    static Logger logger = Logger
            .getLogger(ProcessorFactory.class);
    
    /**
     * Each call builds a new processor, so processors share no state between messages. When this
     * returns null, ServeOneRequest answers with an ExceptionResponse instead of a result.
     */
    public static RequestProcessor getProcessor(Message msg) throws InternalError {
        
        if (msg.getType() == Message.QUERY_REQUEST) {
            return new QueryRequestProcessor();
            
        } else if (msg.getType() == Message.ASSET_REQUEST) {
            return new AssetRequestProcessor();
            
        } else if (msg.getType() == Message.ASSETDATA_REQUEST) {
            return new AssetDataRequestProcessor();
            
        } else if (msg.getType() == Message.ASSETMETADATA_REQUEST) {
            return new AssetMetadataRequestProcessor();
            
        } else if (msg.getType() == Message.ASSETCREATION_REQUEST) {
            // For example, an uploader value of "TRUE" returns a creation processor. A value of
            // "false" throws, and ServeOneRequest catches that outside its loop, replies with an
            // ExceptionResponse and closes the connection.
            if (System.getProperty("com.daldalor.AB.uploader")
                    .equalsIgnoreCase("true")){
                System.out.println(System.getProperty("com.daldalor.AB.uploader"));
                return new AssetCreationRequestProcessor();
            }else{
                logger.error("Insertion mode not allowed in this instance");
                throw new InternalError("Insertion mode not allowed in this instance");
            }
        } else if (msg.getType() == Message.QUERY_RESPONSE) {
            // Responses flow from server to client, so a response arriving here has no processor.
            logger.fatal("Fatal error, Unexpected query response");
            return null;
            
        } else if (msg.getType() == Message.ASSET_RESPONSE) {
            logger.fatal("Fatal error, Unexpected asset response");
            return null;
            
        } else if (msg.getType() == Message.ASSETMETADATA_RESPONSE) {
            
            logger.fatal("Fatal error, Unexpected asset response");
            return null;
            
        } else if (msg.getType() == Message.ASSETDATA_RESPONSE) {
            
            logger.fatal("Fatal error, Unexpected asset data response");
            return null;
            
        } else if (msg.getType() == Message.ASSETCREATION_RESPONSE) {
            
            logger.fatal("Fatal error, Unexpected asset creation response");
            return null;
            
        }
        
        // Only reached when none of the known type constants matched.
        logger.fatal("Fatal error, Unknown Request type: " + msg.getType());
        return null;
    }
}
