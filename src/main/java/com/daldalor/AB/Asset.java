package com.daldalor.AB;

/** Represents an asset in ArchiBrother. 
  * <P>
  * An Asset is used as input, output to the ArchiBrother, and it is composed by:
  * <UL>
  * <LI>{@link AssetData}: The information of the Asset.
  * <LI>{@link AssetMetadata}: The metadata of the Asset.
  * </UL>
  *
  */
public class Asset extends StoredObject  {

	/** An <CODE>Asset</CODE> is composed by its data */
    	private AssetData asset_data;
	/** An <CODE>Asset</CODE> is composed by its metadata */
	private AssetMetadata asset_metadata;
	
	/** Creates a new <CODE>Asset</CODE> object.
	  * For use with an {@link AssetFactory}.
	  * 
	  * @param identifier The asset identifier. 
	  *        The asset_data and asset_metadata must 
	  *        associated to this identifier.
	  * @param asset_data An object of type <CODE>AssetData</CODE> with the asset data.
	  * @param asset_metadata An object of type <CODE>AssetMetadata</CODE> with the asset metadata.
	  */
	public Asset(String identifier, AssetData asset_data, AssetMetadata asset_metadata) 
	{
		// The identifier is kept by StoredObject; this class keeps only the parts.
		super(identifier);
		this.asset_data=asset_data;
		this.asset_metadata=asset_metadata;
	}
	
	/** Creates a new <CODE>Asset</CODE> object. 
	  * For use with a {@link Searcher}.
	  *
	  * @param asset_data An object of type <CODE>AssetData</CODE> with the asset data.
	  * @param asset_metadata An object of type <CODE>AssetMetadata</CODE> with the asset metadata.
	  */
	public Asset(AssetData asset_data, AssetMetadata asset_metadata)
	{
		// No identifier is set here, so getIdentifier returns null for assets built this way.
		this.asset_data=asset_data;
		this.asset_metadata=asset_metadata;
	}

	/** Returns the asset data.
	  *
	  * @return The asset data.
	  */
	public AssetData getAssetData()
	{
		return asset_data;
	}
	
	/** Returns the Asset metadata.
	  *
	  * @return The asset metadata
	  */
	public AssetMetadata getAssetMetadata()
	{
		return asset_metadata;
	}
}
