package com.daldalor.AB;

import java.io.Serializable;

/** Each of the metadata associated to an Asset.
  * It must be a validly type and with right possible values.
  * This validation is done at runtime with {@link MetaMetadata}
  * and represents the type of metadata allowed in the system.
  */
public class Metadata implements Serializable {
	
	/** The name of the metadata. All the metadata must have a name defined in 
	  * {@link MetaMetadata}. The used metadata by the clients 
	  * are divided in groups. The most relevant metadata for the user are:
	  * <UL>
	  * <LI> <B>title</B> Title of the unit.
	  * <LI> <B>subject</B> A list with one level of the taxonomy for the subject itself. Ex: "Measurement"
	  * <LI> <B>resource_type</B> Can be an image, audio, text, video or unit.
	  * <LI> <B>author</B> The author of the unit.
	  * </UL>
	  *
	  * The following group is of less importance for a user:
	  * <UL>
	  * <LI> <B>file_size</B> The size of the unit.
	  * <LI> <B>language</B> The source languages to be used
	  * <LI> <B>date</B> The date of the unit
	  * <LI> <B>teaching_goal</B> Description going further. Two or three lines. Ex.: "The objective of this exercice is to tell..."
	  * </UL>
	  *
	  * And the one that can be considered technical metadata:
	  * <UL>
	  * <LI> <B>skills</B>
	  * <LI> <B>educative_level</B>
	  * </UL>
	  *
	  * Therefore, there is other family of metadata that must be interpreted by the system. This is the case of the following metadata:
	  * <UL>
	  * <LI> <B>description</B>
	  * <LI> <B>id</B>
	  * </UL>
	  */
    	private String name;
	/** The possible values for the name. */
    	private MetadataValue[] values;
	
	/** Creates a new <CODE>Metadata</CODE> object.
	  *
	  * @param name The name of the metadata. 
	  * @param values The constant values for the metadata.
	  *        The metadata will have one of this values
	  */
	public Metadata(String name, MetadataValue[] values) 
	{
		this.name = name;
		this.values = values;
	}
	
	/** Returns the name associated with this metadata. */
	public String getName()
	{
		return name;
	}
	
	/**
	  * Returns the values associated with this metadata.
	  * 
	  * @return The possible values asociated to the metadata
	  */
	public MetadataValue[] getValues()
	{
		return values;
	}
	
	/**
	 * Get the metadata allowed in this system.
	 *
	 * @return The allowed metadata in this system.
	 * @see MetaMetadata#getAllowedMetadata()
	 */
	public static MetaMetadata[] getAllowedMetadata() 
	{
		// Builds a new table on every call.
		return MetaMetadata.getAllowedMetadata();
	}
}
