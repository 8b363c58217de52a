/*
 * Lists the type strings that tag each request and response, paired per operation, plus one
 * exception reply shared by all. Extends Serializable, so any field of an implementing class must
 * itself be serializable for an instance to be written.
 */
package com.daldalor.AB.net;

import java.io.Serializable;

interface Message extends Serializable{

    public String QUERY_REQUEST = "Query Request";
    public String QUERY_RESPONSE = "Query Response";

    public String ASSET_REQUEST = "Asset Request";
    public String ASSET_RESPONSE = "Asset Response";

    public String ASSETDATA_REQUEST = "AssetData Request";
    public String ASSETDATA_RESPONSE = "AssetData Response";
    
    public String ASSETMETADATA_REQUEST = "AssetMetadata Request";
    public String ASSETMETADATA_RESPONSE = "AssetMetadata Response";


    public String EXCEPTION_RESPONSE = "Exception Response";

    public String ASSETCREATION_REQUEST = "AssetCreation Request";
    public String ASSETCREATION_RESPONSE = "AssetCreation Response";

    /**
     * Implementations return one of these constants, and clients compare the result with ==.
     */
    public String getType();

}
