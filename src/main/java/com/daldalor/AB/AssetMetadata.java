package com.daldalor.AB;

/** The Metadata associated with an Asset.
  *
  */
public class AssetMetadata extends StoredObject  {

        /** Metadata conjunct associated to an asset. */
	private Metadata[] metadata;

	/** Creates a new <CODE>AssetMetadata</CODE> object. 
	  * For use with an {@link AssetFactory}.
	  *
	  * @param identifier The asset identifier.
	  * @param metadata The metadata associated to the asset.
	  */
	public AssetMetadata(String identifier, Metadata[] metadata) 
	{
		super(identifier);
		this.metadata=metadata;
	}

	/** Creates a new <CODE>AssetMetadata</CODE> object. 
	  * For use with a {@link Searcher}.
	  * 
	  * @param metadata The metadata associated to the asset.
	  */
	public AssetMetadata(Metadata[] metadata)
	{
		this.metadata=metadata;
	}
	
	/** Returns an array with the metadata associated to the asset.
	  *
	  * @return The metadata associated to the asset.
	  */
	public Metadata[] getMetadata()
	{
		return metadata;
	}

	/** Returns an array of string with the metadata names associated to the asset.
	  * 
	  * @return An array with the metadata names (as strings) associated to the asset. 
	  */
	public String[] getMetadataNames()
	{
		// A null metadata array makes this throw NullPointerException. A null element makes the
		// loop throw as well.
		String[] temp = new String[metadata.length];
		for (int icont = 0; icont < metadata.length; icont++) {
			temp[icont] = metadata[icont].getName();
		}
		return temp;
	}

	/** Returns an array with the possible values associated to the metadata with the name <CODE>metadata_name</CODE>
	  * 
	  * @param metadata_name The requested metadata name.
	  * @return The values stored at this asset and associated with the 
	  *         metadata name <CODE>metadata_name</CODE>. If there is no 
	  *         metadata with this name, it returns <CODE>null</CODE>.
	  */
	public MetadataValue[] getValues(String metadata_name)
	{
		// Names are compared case-sensitively and the first match wins. If a name appears twice,
		// the later entries are never returned.
		for (int icont = 0; icont < metadata.length; icont++) {
			// A null stored name throws NullPointerException here; a null metadata_name simply
			// never matches.
			if (metadata[icont].getName().equals(metadata_name)) {
				return metadata[icont].getValues();
			}
		}
		return null;
	}
}
