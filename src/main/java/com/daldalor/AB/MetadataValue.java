package com.daldalor.AB;

import java.io.Serializable;

/**
  * Values for a metadata.
  * Each of the values represent the possible values 
  * with which a metadata can take. The type of the values 
  * are STRING, INTEGER, DATE, and BYTE_ARRAY. 
  * The parameters of the metadata value objects can be set through the constructors.
  */
public interface MetadataValue extends Serializable {

    
    /** Represents an STRING type */
    public static final int STRING_TYPE=0x01;
    /** Represents a BYTE_ARRAY type */
    public static final int BYTE_ARRAY_TYPE=0x02;
    /** Represents an INTEGER type */
    public static final int INTEGER_TYPE=0x03;
    /** Represents a DATE type */
    public static final int DATE_TYPE=0x04;
    
    /** Type of value.
      *
      * @return One of STRING_TYPE, BYTE_ARRAY_TYPE, INTEGER_TYPE or DATE_TYPE.
      */
    public int getType();
    
    /** Return a String representation of the Object. */
    public String toString();
    
    /** Return the value formatted for proper addition to a SQL statement. */
    public String getFormatted();
}
