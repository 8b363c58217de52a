package com.daldalor.AB;

import java.io.Serializable;

/** The result of a query supplied by the {@link Searcher}.
  * A result is composed by one or more {@link AssetMetadata}s.
  * If an asset data package is needed, it can be got with
  * {@link AbstractFactory#createAssetFactory(int,String)}
  *
  */
public class Result implements Serializable {

	/** An <CODE>array</CODE> with the asset metadata. */
    	private AssetMetadata[] asset_metadata;
	/** Pointer for the next AssetMetadata. */
	private int pointer = 0;
	
	/** Creates a new <CODE>Result</CODE> object. 
	  * It shall be called from a {@link Searcher}.
	  *
	  * @param asset_metadata Asset metadata obtained accordingly to
	  *        a certain query specification. 
	  * @see QuerySpec
	  */
	public Result(AssetMetadata[] asset_metadata)
	{
		this.asset_metadata = asset_metadata;
	}

	/** Returns all the asset metadata of the result.
	  * 
	  * @return The AssetMetadata retrieved for the requested QuerySpec. 
	  */
	public AssetMetadata[] getAllAssetMetadata()
	{
		return asset_metadata;
	}

	/** Gets the next <CODE>number</CODE> asset metadata, or <CODE>null</CODE>
	  * if there are no more.
	  * @param number Number of <CODE>AssetMetadata</CODE> objects to return.
	  */
	public AssetMetadata[] getNext(int number)
	{
		// The pointer is shared with getAssetMetadata, so the two calls consume the same sequence.
		if (pointer >= asset_metadata.length) {
			return null;
		}

		// Clamp to what remains. For example, with length 10, pointer 8 and number 5, this returns
		// 2.
		if (pointer+number > asset_metadata.length) {
			number = asset_metadata.length-pointer;
		}			
		// A negative number throws NegativeArraySizeException here.
		AssetMetadata[] temp = new AssetMetadata[number];
		System.arraycopy(asset_metadata,pointer,temp,0,number);
		pointer += number;
		return temp;
	}
	
	/** Returns the next asset metadata and increases the pointer. 
	  * 
	  * @return The next AssetMetadata, or <CODE>null</CODE> if there are no more. 
	  */
	public AssetMetadata getAssetMetadata()
	{
		if (pointer >= asset_metadata.length) {
			return null;
		}

		pointer++;
		return asset_metadata[pointer-1];
	}
}
