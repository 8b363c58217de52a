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
    
    public static RequestProcessor getProcessor(Message msg) throws InternalError {
        
        if (msg.getType() == "Query Request") {
            RequestProcessor processor = new QueryRequestProcessor();
            return processor;
            
        } else if (msg.getType() == "Asset Request") {
            RequestProcessor processor = new AssetRequestProcessor();
            return processor;
            
        } else if (msg.getType() == "AssetData Request") {
            RequestProcessor processor = new AssetDataRequestProcessor();
            return processor;
            
        } else if (msg.getType() == "AssetMetadata Request") {
            RequestProcessor processor = new AssetMetadataRequestProcessor();
            return processor;
            
        } else if (msg.getType() == "AssetCreation Request") {
            if (System.getProperty("com.daldalor.AB.uploader")
                    .equalsIgnoreCase("true")){
                System.out.println(System.getProperty("com.daldalor.AB.uploader"));
                RequestProcessor processor = new AssetCreationRequestProcessor();
                return processor;
            }else{
                System.getProperty("com.daldalor.AB.uploader");
                logger.error("Insertion mode not allowed in this instance");
                throw new InternalError("Insertion mode not allowed in this instance");
            }
        } else if (msg.getType() == "Query Response") {
            logger.fatal("Fatal error, Unexpected query response");
            return null;
            
        } else if (msg.getType() == "Asset Response") {
            logger.fatal("Fatal error, Unexpected asset response");
            return null;
            
        } else if (msg.getType() == "AssetMetadata Response") {
            
            logger.fatal("Fatal error, Unexpected asset response");
            return null;
            
        } else if (msg.getType() == "AssetData Response") {
            
            logger.fatal("Fatal error, Unexpected asset data response");
            return null;
            
        } else if (msg.getType() == "AssetCreation Response") {
            
            logger.fatal("Fatal error, Unexpected asset creation response");
            return null;
            
        }
        
        logger.fatal("Fatal error, Unknown Request type: " + msg.getType());
        return null;
    }
}
