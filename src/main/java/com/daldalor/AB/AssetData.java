package com.daldalor.AB;

/** The content and information about the Asset.
  * <P>
  * This class acts as a container of an Asset. It stores
  * the information and the Asset content.
  *
  */
public class AssetData extends StoredObject  {
	/** An <CODE>Asset</CODE> is composed by its data. */
    	private byte[] content;
	/** A Package type of the <CODE>Asset</CODE>. */
    	private String type;
	/** The <CODE>AssetData</CODE> name. */
    	private String name;
	
	/** Creates a new <CODE>AssetData</CODE> object.
	  * For use with an {@link AssetFactory}.
	  * 
	  * @param identifier The asset identifier. 
 	  *        The content, type and name must be 
	  *        associated to this identifier.
	  * @param content A byte array with the asset content
	  * @param type The package type.
	  * @param name The package name
	  */	
	public AssetData(String identifier, byte[] content, String type, String name) 
	{
		super(identifier);
		// The array is stored by reference, so later changes to the caller's array show through
		// getPackage.
		this.content=content;
		this.type=type;
		this.name = name;
	}
	
	/** Creates a new <CODE>AssetData</CODE> object. 
	  * For use with a {@link Searcher}.
	  *
	  * @param content A byte array with the asset content
	  * @param type The package type.
	  * @param name The package name.
	  */
	public AssetData(byte[] content,String type, String name)
	{
		// This builds an object without an identifier; getIdentifier returns null.
		this.content=content;
		this.type=type;
		this.name = name;
	}

	/** Returns a string with the Asset type.
	  *
	  * @return The package type.
	  */
	public String getPackageType()
	{
		return type;
	}

	/** Returns the Asset content.
	  *
	  * @return The Asset content as a byte array.
	  */
	public byte[] getPackage()
	{
		return content;
	}
	
	/** Return the package name
	  * 
	  * @return The package name.
 	  */
	public String getPackageName()
	{
		return name;
	}
	

	
}
