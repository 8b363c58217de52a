package com.daldalor.AB;

import org.apache.log4j.Logger;

/** Helper that checks the data format introduced in the system 
  * with respect to the implemented metadata associated to the system
  */
public class MetaMetadataHelper {

	static Logger logger;
	
	static {
	    logger = Logger.getLogger(MetaMetadataHelper.class);
	}

	/** The metadata allowed in the system. */	
	private MetaMetadata[] allowed_metadata;
	
	public MetaMetadataHelper() {
		// A fresh list is built for each helper, so later changes to the table do not affect
		// helpers already created.
		allowed_metadata = Metadata.getAllowedMetadata();
	}

	private MetaMetadata findMetadata(String name) 
	{
		if (allowed_metadata == null) {
			return null;
		}
		for (int icont = 0; icont < allowed_metadata.length; icont++) {
			// A null name throws NullPointerException here; the public callers reject null before
			// reaching this line.
			if (name.equals(allowed_metadata[icont].name)) {
				return allowed_metadata[icont];
			}
		}
		return null;
	}	

	/** Checks the value to be introduced as an integer value in the system.
           * No constraint is applied to integer values. */
	private void checkInt(int value, MetaMetadata m) throws WrongDataFormat
	{
	}

	/** Checks a string introduced in the system.
	  *
	  * @param value The string associated to the string metadata introduced
	  *        by the clients.
	  * @param m The valid metadata allowed in the system.
	  * @exception WrongDataFormat Thrown if the string is null, or if it
	  *            has no fixed values and is not shorter than the width defined
	  */
	private void checkString(String value, MetaMetadata m) throws WrongDataFormat
	{
		if (value == null) {
			logger.error("String is null");
			throw new WrongDataFormat("String is null");	
		}
		
		// A width of -1 would reject every string, including empty ones, so every STRING_TYPE
		// entry must have either fixed values or a positive width.
		if (m.values == null && value.length() >= m.width) {
			// The reported maximum is width-1 because the limit is exclusive. For example,
			// "author" with width 60 reports max_size=59.
			logger.error("Size exceeded, size="+value.length()+", max_size="+(m.width-1));
			throw new WrongDataFormat("Size exceeded, size="+value.length()+", max_size="+(m.width-1));
		}
	}
	
	/** Checks the package of the Asset.
	  *
	  * @param value The content to be stored as an Asset package.
	  * @param m The valid metadata allowed in the system.
	  * @exception WrongDataFormat Null content is introduced
	  */
	private void checkByteArray(byte[] value, MetaMetadata m) throws WrongDataFormat
	{
		if (value == null) {
			logger.error("ByteArray is null");
			throw new WrongDataFormat("ByteArray is null");
		}
	}
	
	/** Checks a date value introduced in the system.
	  * 
	  * @param date The date.
	  * @param m The valid metadata allowed in the system.
	  */
	private void checkDate(String date, MetaMetadata m) throws WrongDataFormat
	{
		if (date == null) {
			logger.error("Data is null");
			throw new WrongDataFormat("Data is null");
		}
	}
	
	/** Checks the validity of an Asset. The validity of the Asset depends on 
	  * the validity of the 
	  * <UL>
	  * <LI> metadata introduced, with respect to the metadata defined in {@link MetaMetadata}
	  * <LI> The value introduced as a package:
	  * <UL>
	  * <LI> Cannot be null.
	  * <LI> Cannot be empty, and its name and type cannot be null or blank.
	  * </UL>
	  * </UL>
	  *
	  * @param asset An Asset that must have to 
	  * <UL>
	  * <LI> Have a non null package
	  * <LI> Have non null metadata
	  * </UL>
	  * @exception WrongDataFormat There is a violation in the metadata depending 
	  *            on the conditions imposed in {@link MetaMetadata}
	  */
	public void checkAsset(Asset asset) throws WrongDataFormat
	{
		if (asset == null) {
			logger.error("Asset is null");
			throw new WrongDataFormat("Asset is null");
		}
		
		AssetData asset_data = asset.getAssetData();
		if (asset_data == null) {
			logger.error("Asset Data is null");
			throw new WrongDataFormat("Asset Data is null");
		}
		
		// These null checks must come before the blank and empty checks below, which dereference
		// the same values.
		if (asset_data.getPackage() == null) {
			logger.error("Asset Data Package is null");
			throw new WrongDataFormat("Asset Data Package is null");
		}

		if (asset_data.getPackageName() == null) {
			logger.error("Package name is null");
			throw new WrongDataFormat("Package Name is null");
		}

		if (asset_data.getPackageType() == null) {
			logger.error("Package Type is null");
			throw new WrongDataFormat("Package Type is null");
		}			
		
		if (asset_data.getPackageName().equals("")) {
			logger.error("Package name is blank");
			throw new WrongDataFormat("Package Name is blank");
		}

		if (asset_data.getPackageType().equals("")) {
			logger.error("Package Type is blank");
			throw new WrongDataFormat("Package Type is blank");
		}
	
		if (asset_data.getPackage().length == 0) {
			logger.error("Package is empty");
			throw new WrongDataFormat("Package is empty");
		}

		AssetMetadata metadata = asset.getAssetMetadata();
		if (metadata == null) {
			logger.error("Asset Metadata is null");
			throw new WrongDataFormat("Asset Metadata is null");
		}
		
		// Every value of every metadata entry is checked against the supported names and types.
		checkMetadata(metadata.getMetadata());
	}
	
	/** Checks the metadata conditions in a query introduced by
          * a client. It makes the following check:
	  * <UL>
	  * <LI> The query cannot be null.
	  * <LI> The metadata conditions cannot be null.
          * <LI> There must be at least a condition.
	  * </UL>
	  *
	  * @param query A query. For each record with the PARTIAL operator, it checks:
	  *        <UL>
	  *        <LI> That the metadata name is not null.
	  *        <LI> The length of the string must meet the 
	  *	  length requirements (only for {@link MetadataValue#STRING_TYPE}).
	  *        </UL>
	  *
	  * @exception WrongDataFormat Something in the metadata does not meet
	  *            the constraints defined in {@link MetaMetadata}
	  */
	public void checkMetadata(QuerySpec query) throws WrongDataFormat
	{
		if (query == null) {
			throw new WrongDataFormat("The query is null");
		}
		Condition[] conditions = query.getConditions();
		if (conditions == null) {
			throw new WrongDataFormat("Conditions are null");
		}
		if (conditions.length == 0) {	
			throw new WrongDataFormat("Conditions are empty");
		}
		for (int icont = 0; icont < conditions.length; icont++) {
			String metadata_name = conditions[icont].getMetadataName();
			MetadataValue[] metadata_values = conditions[icont].getMetadataValues();
			int operator = conditions[icont].getOperator(); 			
			/* Skip the metadata "Varios" */
			if (metadata_name.equals("Varios")) {
				// Conditions on "Varios" are passed through unchecked, even though that name is
				// not in the allowed table.
				continue;
			}
			/* Only conditions with the PARTIAL operator are checked */
			if (operator == Condition.PARTIAL) {
				// The operator is checked before the values, so an unsupported name is reported as
				// "not supported" from the operator check.
				checkMetadata(metadata_name, operator); 					
				checkMetadata(metadata_name, metadata_values);
			}
		}
	}
	
	/** Checks the validity of a metadata array.
	  *
	  * It makes the following checks:
	  * <UL>
	  * <LI> The metadata array cannot be null
	  * <LI> Each element of array cannot be null
	  * </UL>
	  *
	  * @param m An array of metadata.
	  * @exception WrongDataFormat There is a violation in the metadata depending on 
	  *            the conditions imposed in {@link MetaMetadata}.
	  */
	public void checkMetadata(Metadata[] m) throws WrongDataFormat
	{
		if (m == null) {
			throw new WrongDataFormat("Metadata array is null");
		}
		for (int icont = 0; icont < m.length; icont++) {
			if (m[icont] == null) {
				throw new WrongDataFormat("Metadata record number "+icont+" is null");
			}
			String name= m[icont].getName();
			MetadataValue[] values = m[icont].getValues();
			// A null values array throws NullPointerException here instead of WrongDataFormat. An
			// empty array passes without any check.
			for (int icont2 = 0; icont2 < values.length; icont2++) {
				checkMetadata(name, values[icont2]);
			}
		}
	}
	
	/** Checks the validity of a metadata array.
	  *
	  * It makes the following checks:
	  * <UL>
	  * <LI> The metadata name cannot be null
	  * <LI> The metadata value cannot be null
	  * <LI> The metadata name cannot be empty
	  * <LI> The metadata valued cannot be empty
	  * </UL>
	  *
	  * @param name Name associated to a metadata.
	  * @param value A non null array of metadata values.
	  * @exception WrongDataFormat The metadata name or the metadata value are 
	  *            null or empty.
	  */
	public void checkMetadata(String name, MetadataValue[] value) throws WrongDataFormat
	{
		if (name == null) {
			throw new WrongDataFormat("Metadata name is null");
		}
		if (name.equals("")) {
			throw new WrongDataFormat("Metadata name is empty");
		}	
		if (value == null) {
			throw new WrongDataFormat("Metadata value is null");
		}
		if (value.length == 0) {
			throw new WrongDataFormat("Metadata value is empty");
		}
		for (int icont = 0; icont < value.length; icont++) {
			checkMetadata(name, value[icont]);
		}
	}

	/** Checks the operator associated to the metadata.
	  * 
	  * It makes the following checks:
	  * <UL>
	  * <LI> The name of the metadata cannot be null
	  * <LI> The metadata name is supported
	  * <LI> The operator is allowed for the metadata
	  * </UL>
	  * 
	  * @param name Name associated to a metadata.
	  * @param operator The operator to be checked.
	  * @exception WrongDataFormat There is a violation in the metadata depending on 
	  *            the conditions imposed in {@link MetaMetadata}.
	  */
	private void checkMetadata(String name, int operator) throws WrongDataFormat
	{
		if (name == null) {
			throw new WrongDataFormat("Metadata name is null");
		}
		
		MetaMetadata m = findMetadata(name);
		if (m == null) {
			throw new WrongDataFormat("Metadata name: "+name+" not supported");
		}
		
		/* Check the operator for the metadata name */
		boolean found = false;
		// A table entry built without allowed operators has a null array, which would throw here.
		// Every entry in getAllowedMetadata supplies one.
		for (int icont = 0; icont < m.allowed_operators.length; icont++) {
			if (operator == m.allowed_operators[icont]) {
				found = true;
				break;
			}
		}
		if (! found) {
			throw new WrongDataFormat("Operator ["+operator+"]not allowed for metadata: "+name);
		}
		
	}
	
	/** Checks the validity of a metadata value.
	  * It makes the following checks:
	  * <UL>
	  * <LI> The metadata name cannot be null
	  * <LI> The metadata name cannot be empty
	  * <LI> The metadata value cannot be null
	  * <LI> The metadata name is supported and the value has its type
	  * </UL>
	  *
	  * @param name Name associated to a metadata.
	  * @param value A metadata value.
	  * @exception WrongDataFormat The metadata name or the metadata value are 
	  *            null or empty and also the type of the value is not valid
	  *            for this metadata.
	  */
	public void checkMetadata(String name, MetadataValue value) throws WrongDataFormat
	{
		if (name == null) {
			throw new WrongDataFormat("Metadata name is null");
		}	
		if (name.equals("")) {
			throw new WrongDataFormat("Metadata name is empty");
		}
		if (value == null) {
			throw new WrongDataFormat("Metadata value is null");
		}
		MetaMetadata m = findMetadata(name);
		if (m == null) {
			throw new WrongDataFormat("Metadata: "+name+" not supported");
		}
		/* Check the metadata type is assciated to the metadata */
		try {
			switch (m.type) { 
				case MetadataValue.STRING_TYPE:
				{
					// The cast checks that the Java class matches the declared type. A mismatch is
					// reported through the ClassCastException handler below.
					MetadataValueString v = (MetadataValueString) value;
					checkString(v.getValue(), m);
				}
				break;
				case MetadataValue.BYTE_ARRAY_TYPE:
				{
					MetadataValueByteArray v = (MetadataValueByteArray) value;
					checkByteArray(v.getValue(), m);
				}
				break;
				case MetadataValue.INTEGER_TYPE:
				{
					MetadataValueInteger v = (MetadataValueInteger) value;
					checkInt(v.getValue(), m);
				}
				break;
				case MetadataValue.DATE_TYPE:
				{
					MetadataValueDate v = (MetadataValueDate) value;
					checkDate(v.getValue(), m);
				}
				break;
				default:
					throw new WrongDataFormat("Fatal error, Unrecognized data type for checking");
			}
		}
		catch (WrongDataFormat wdf) {
			// This rethrows unchanged, so only the cast failure is rewrapped.
			throw wdf;
		}
		catch (ClassCastException e) {
					throw new WrongDataFormat("Unexpected exception "+e+" during the casting of metadata: "+name);
		}
	}
}
