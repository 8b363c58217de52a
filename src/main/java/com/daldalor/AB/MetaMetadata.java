package com.daldalor.AB;

/** Holds the meta metadata for the metadata implemented in the system.
 * It also teaches about the allowed metadata, the supported operators and the metadata types.
 * <P> <CODE>MetaMetadata</CODE> that are implemented are:
 * <UL>
 * <LI> <B>title</B>: Title of the Asset.
 * <LI> <B>subject</B>: Category taxonomy. Ej: "Magnitudes y Medidas".
 * <LI> <B>resource_type</B>: Can be an image, audio, text, video or unit.
 * <LI> <B>author</B>: The author of the Asset
 * <LI> <B>file_size</B>: The size of the Asset.
 * <LI> <B>language</B>: The source language of the Asset.
 * <LI> <B>date</B>: The date of the Asset.
 * <LI> <B>teaching_goal</B>: Explanation about of the knowledge brought by the Asset.	 
 * <LI> <B>skills</B>: The language skills being taught.
 * <LI> <B>educative_level</B>: The recommended educative level.
 * <LI> <B>description</B>: A description of the Asset.
 * <LI> <B>id</B>: The identifier of the Asset.
 * </UL> 
 *
 * @see Condition
 * @see MetadataValue 
 */
public class MetaMetadata {

	/** The name of the metadata */	
    	public final String name;
	/** They type of the data */
    	public final int type;
	/** The allowed operators for this metadata */
    	public final int[] allowed_operators;
	/** The description for this metadata */
    	public final String description;
	/** The possible values for the data */
	public final MetadataValue[] values;
	/** The possible width for this metadata */
    	public final int width;

	/** Creates a new <CODE>MetaMetadata</CODE> object. 
	  *
	  * @param name The name of the metadata
	  * @param type The type of the metadata
	  * @param allowed_operators The allowed operators. This operators have to be consistent
	  *        with the data type associated to the metadata.
	  * @param description The description of the metadata
	  * @param values The constant values for the metadata.
	  *        The metadata will have one of this values
	  */
	public MetaMetadata(String name, int type, int[] allowed_operators, String description, MetadataValue[] values)
	{
		this.name = name;
		this.type = type;
		this.allowed_operators = allowed_operators;
		this.description = description;
		this.values = values;
		// A width of -1 marks that there is no length limit. Here the fixed values are the
		// constraint instead.
		width = -1;
	}

	/** Creates a new <CODE>MetaMetadata</CODE> object. 
	 *
	 * @param name The name of the metadata
	 * @param type The type of the metadata
	 * @param allowed_operators The allowed operators. This operators have to be consistent
	 *        with the data type associated to the metadata.
	 * @param description The description of the metadata
	 * @param width The maximum length for the metadata.
	 *        Only for {@link MetadataValue#STRING_TYPE} and {@link MetadataValue#BYTE_ARRAY_TYPE}.
	 */
	public MetaMetadata(String name, int type, int[] allowed_operators, String description, int width)
	{
		this.name = name;
		this.type = type;
		this.allowed_operators = allowed_operators;
		this.description = description;
		this.values = null;
		this.width = width;
	}

	/** Creates a new <CODE>MetaMetadata</CODE> object. 
	 *
	 * @param name The name of the metadata
	 * @param type The type of the metadata
	 * @param description The description of the metadata
	 * @param width The maximum length for the metadata.
	 *        Only for {@link MetadataValue#STRING_TYPE} and {@link MetadataValue#BYTE_ARRAY_TYPE}.
	 */
	public MetaMetadata(String name, int type, String description, int width)
	{
		this.name = name;
		this.type = type;
		this.allowed_operators = null;
		this.description = description;
		this.values = null;
		this.width = width;
	}


	/** Creates a new <CODE>MetaMetadata</CODE> object with an empty
	 * description and no width.
	 *
	 * @param name The name of the metadata
	 * @param type The type of the metadata
	 * @param allowed_operators The allowed operators. This operators have to be consistent
	 *        with the data type associated to the metadata.
	 */
	public MetaMetadata(String name, int type, int[] allowed_operators)
	{
		// Delegates with an empty description and width -1.
		this(name, type, allowed_operators, "", -1) ;
	}	
	
	/**
	 * Get the metadata allowed in this system.
	 *
	 * @return The allowed metadata in this system.
	 */
	public static MetaMetadata[] getAllowedMetadata() 
	{
		/* The operators that can be used with text */
		int[] string_operators = new int[4];
		// The position of each entry in these arrays matters only for lookup order. Membership
		// alone decides whether an operator is allowed.
		string_operators[0] = Condition.PARTIAL;
		string_operators[1] = Condition.EXACT;
		string_operators[2] = Condition.WILCARD;
		string_operators[3] = Condition.NOCASE;
		
		/* The operators that can be used with integers */
		int[] integer_operators = new int[6];
		integer_operators[0] = Condition.EQUAL;
		integer_operators[1] = Condition.LESS;
		integer_operators[2] = Condition.GREATER;
		integer_operators[3] = Condition.LESS_EQUAL;
		integer_operators[4] = Condition.GREATER_EQUAL;
		integer_operators[5] = Condition.NOT_EQUAL;
		
		/* The operators that can be used with dates */
		int[] date_operators = new int[3];
		date_operators[0] = Condition.DATE_EXACT;
		date_operators[1] = Condition.AFTER;
		date_operators[2] = Condition.BEFORE;
		
		// The fixed values are compared by MetaMetadataHelper only in that they disable the width
		// check. Membership in this list is not enforced.
		MetadataValue[] language_values = new MetadataValue[4];
		language_values[0] = new MetadataValueString("Español");
		language_values[1] = new MetadataValueString("Inglés");
		language_values[2] = new MetadataValueString("Francés");
		language_values[3] = new MetadataValueString("Alemán");
		
		MetadataValue[] resource_type_values = new MetadataValue[5];
		resource_type_values[0] = new MetadataValueString("Imagen");
		resource_type_values[1] = new MetadataValueString("Audio");
		resource_type_values[2] = new MetadataValueString("Texto");
		resource_type_values[3] = new MetadataValueString("Video");
		resource_type_values[4] = new MetadataValueString("Unidad");
		
		MetadataValue[] skills_values = new MetadataValue[4];
		skills_values[0] = new MetadataValueString("Escribir");
		skills_values[1] = new MetadataValueString("Leer");
		skills_values[2] = new MetadataValueString("Hablar");
		skills_values[3] = new MetadataValueString("Escuchar");
		
		MetadataValue[] level_values = new MetadataValue[3];
		level_values[0] = new MetadataValueString("Básico");
		level_values[1] = new MetadataValueString("Intermedio");
		level_values[2] = new MetadataValueString("Avanzado");
		
		
		/* title, subject, resource_type, author, file_size, language, date, 
		 * teaching_goal, skills, educative_level, description, id
		 */
		MetaMetadata[] retn = new MetaMetadata[12];
		// The width is exclusive: checkString rejects length >= width, so "title" accepts at most
		// 39 characters.
		retn[0] = new MetaMetadata("title", MetadataValue.STRING_TYPE, string_operators,"Nombre", 40);
		retn[1] = new MetaMetadata("subject", MetadataValue.STRING_TYPE, string_operators,"Tema", 100);
		
		/* The allowed values for the resource type are: image, audio, text, video and unit */	
		retn[2] = new MetaMetadata("resource_type", MetadataValue.STRING_TYPE, string_operators, "Tipo de Recurso", resource_type_values);
		retn[3] = new MetaMetadata("author", MetadataValue.STRING_TYPE, string_operators, "Autor", 60);
		// Integers carry width -1; checkInt applies no constraint, so the width is unused.
		retn[4] = new MetaMetadata("file_size", MetadataValue.INTEGER_TYPE, integer_operators,"Tamaño total", -1);
		
		/* The allowed values for language are: Spanish, English, French, German */
		retn[5] = new MetaMetadata("language", MetadataValue.STRING_TYPE, string_operators,"Idioma", language_values);
		// Dates are held as year-month-day strings. checkDate only rejects null.
		retn[6] = new MetaMetadata("date", MetadataValue.DATE_TYPE, date_operators, "Fecha (año-mes-dia)", -1);
		retn[7] = new MetaMetadata("teaching_goal", MetadataValue.STRING_TYPE, string_operators, "Contenidos", 255);
		
		/* The allowed values for the skills are: Writing, Reading, Talking, Listening */
		retn[8] = new MetaMetadata("skills", MetadataValue.STRING_TYPE, string_operators, "Habilidades", skills_values);
		/* Once again, the allowed values are fixed: Basic, Intermediate, Advance */
		retn[9] = new MetaMetadata("educative_level", MetadataValue.STRING_TYPE, string_operators, "Nivel Educativo", level_values);
		retn[10] = new MetaMetadata("description", MetadataValue.STRING_TYPE, string_operators, "Descripción", 255);
		// The array holds 12 entries, in the order listed in the comment above. A new metadata
		// entry needs a larger array.
		retn[11] = new MetaMetadata("id", MetadataValue.INTEGER_TYPE, integer_operators, "Identificador", -1);
		
		return retn;
	}
}
