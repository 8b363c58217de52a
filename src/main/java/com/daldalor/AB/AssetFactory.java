package com.daldalor.AB;

/** Defines the behaviour that must have an Asset Factory subclasses. 
  * An Asset Factory is responsible by handling a set of Assets to 
  * store them in a low-level storage, creating them in the system, and
  * retrieving them from the low-level storage.
  *
  * @see AbstractFactory
  */
public interface AssetFactory {

	/** Registers a new asset into the low-level storage.
	  * 
	  * @param assets The asset to be registered in the low level system. 
	  * @return A string with the identifier for the registered asset.
	  * @exception InternalError
          * @exception WrongDataFormat
	  */
	public String createAsset(Asset assets) throws InternalError, WrongDataFormat;
	
	/** Returns the asset associated with an identifier.
	  *
	  * @param identifier The identifier of the asset 
	  *        that is requested for.
	  * @exception InternalError
          * @exception UnknownIdentifierException 
	  */
	public Asset getAsset(String identifier) throws InternalError, UnknownIdentifierException;
	
	/** Returns the metadata of an asset.
	 *
	 * @param identifier The identifier of the asset that is requested for.
	 * @exception InternalError
         * @exception UnknownIdentifierException
	 */
	public AssetMetadata getAssetMetadata(String identifier)  throws InternalError, UnknownIdentifierException;
	
	/** Returns the information and the package of an asset.
	 *
	 * @param identifier The identifier of the asset that is requested for.
	 * @exception InternalError
         * @exception UnknownIdentifierException
	 */
	public AssetData getAssetData(String identifier) throws InternalError, UnknownIdentifierException;
}
