/*
 * A batch tool started from main. It loads settings into system properties, reads the id, link and
 * type of every row in the data table, and passes each row to convierte. For rows typed
 * application/zip, convierte opens asset_<id>.zip in the link directory and counts its entries.
 * Only when there is exactly one entry does it extract that entry beside the archive and rewrite
 * the row's type to application/octet-stream and its name to the new file. Problems inside
 * convierte are printed and end work on that row. A query or cursor failure in main exits with
 * status 1.
 */
package com.daldalor.AB.net;

import com.daldalor.AB.sql.DatabaseConnection;
import com.daldalor.AB.util.Unzip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Conversor{
    /**
     * Takes the row's id, the directory holding the archive, and the row's type string; rows with
     * any other type are left untouched.
     */
    public static void convierte(String id, String link, String type){
	
	ZipInputStream zipin = null;
	
	if(type.equals("application/zip")){
	    
	    int numero_entradas = 0;
	    
	    try{
		
		/* Leyendo comprimido */
		
		zipin = new ZipInputStream(new FileInputStream(link+File.separator+"asset_"+id+".zip"));
		
	    } 
	    
	    catch(FileNotFoundException e1){
		
		// A missing archive ends work on this row before anything is read.
		System.out.println("No fue posible encontrar el archivo asset_"+id+".zip");
		return;
		
	    } 
	    
	    /* Contando elementos del comprimido */
	    
	    try{
		
		// Each getNextEntry call moves past one entry, so the loop counts them all. A
		// ZipInputStream cannot be rewound, which is why it is closed here and reopened for
		// extraction.
		while(zipin.getNextEntry() != null){
		    
		    numero_entradas++;
		    
		}
		
		zipin.close();
		
	    }
	    
	    catch(IOException e){
		
		// A read error resets the count to zero, so the single-entry check below skips this
		// archive.
		numero_entradas = 0;
		System.out.println("Error en la compresi\u00f3n del archivo asset_"+id+".zip");
		try{ zipin.close(); } catch(IOException e2){ }
		
	    }
	    
	    System.out.println(numero_entradas);
	    
	    /* Solo se descomprime si el archivo tiene una unica entrada */
	    
	    if(numero_entradas != 1) return;
	    
	    String nombre_archivo = null;
	    
	    /* Descomprimiendo el archivo */
	    
	    try {
		
		// Reopened from the start so that the first entry can be read again, this time for
		// copying.
		zipin = new ZipInputStream(new FileInputStream(link+File.separator+"asset_"+id+".zip"));
		
		ZipEntry entry = zipin.getNextEntry();
		
		String extension = "";
		
		// The extension starts at the last dot of the entry name. For id 7 and entry
		// report.tar.gz, lastIndexOf gives .gz and the file is asset_7.gz; an entry named readme
		// has no dot and gives asset_7.
		if(entry.getName().indexOf('.') != -1){
		    
		    extension = entry.getName().substring(entry.getName().lastIndexOf('.'));
		    
		}
		
		nombre_archivo = "asset_"+id+extension;
		
		// Writes the entry's bytes to link/asset_<id><ext> beside the archive; nothing here
		// deletes the archive.
		Unzip.copyInputStream(zipin,new BufferedOutputStream(new FileOutputStream(link+File.separator+nombre_archivo)));
		
	    }
	    
	    catch (IOException e){
		
		System.out.println("No fue posible descomprimir el archivo asset_"+id+".zip");
		try{ zipin.close(); } catch(IOException e2){ }
		
		return;
		
	    }
	    
	   
	    try{
		
		// Reached only after a successful extraction. The row keeps its link but gets the new name
		// and the octet-stream type, so a later run skips it because its type is no longer
		// application/zip.
		PreparedStatement pstmt = DatabaseConnection.getConnection().prepareStatement("UPDATE data set type = 'application/octet-stream', name=? WHERE id = "+id);
		pstmt.setString(1, nombre_archivo);
		pstmt.executeUpdate();
		pstmt.close();
		
	    }
	    
	    catch(SQLException se) {
		
		// If the update fails, the extracted file stays on disk while the row still says
		// application/zip, so the next run extracts it again.
		System.out.println("Fue imposible descomprimir actualizar la referencia al asset con identificador:"+id);
		return;
		
	    }
	    
	    System.out.println("asset_"+id+".zip -> "+nombre_archivo);
	    
	}
	
    }
    
    /**
     * Configures log4j from log.props and merges config.props into the system properties. It then
     * fills in a default for each of five settings that is still unset. A value in config.props
     * replaces a same-named system property, and defaults apply only to keys absent after the
     * merge.
     */
    public static void inicializa(){
	
	Logger logger = Logger.getLogger(Conversor.class);
	String property = null;
	// The live system Properties object: load() below writes straight into it, and setProperties
	// hands the same object back.
	Properties props = System.getProperties();
	PropertyConfigurator.configure("log.props");
	FileInputStream fe = null;
	System.setProperties(props);
	
	try {
	    
	    // A missing config.props is only logged at debug level; fe stays null and the load step is
	    // skipped.
	    fe = new FileInputStream("config.props");
	    
	}
	catch ( FileNotFoundException e ) {
	    
	    logger.debug("File config.props not found: "+e);
	    
	}
	
	try {
	    
	    if(fe!=null) {
		props.load(fe);
		fe.close();
	    }
	}
	catch(IOException e) {
	    
	    logger.debug("Properties from config.props not loaded correctly: "+e);
	}
	
	try{
	    
	    System.setProperties(props);
	    System.out.println("Propiedades cargadas correctamente");
	    logger.debug("Properties loaded from config.props");
	    
	}
	catch ( SecurityException e ) {
	    
	    logger.debug("Properties were not loaded correctly from config.props"+e);
	    
	}
	
	// Setting defaults properties
	
	property = System.getProperty("com.daldalor.AB.sql.driver");
	
	// Defaults are applied only when the key is absent; a key present with an empty value counts
	// as set and is kept.
	if ( property == null ) {
	    
	    logger.debug("com.daldalor.AB.sql.driver property has not been set, using default value:org.gjt.mm.mysql.Driver");
	    System.setProperty("com.daldalor.AB.sql.driver", "org.gjt.mm.mysql.Driver");
	    
	}
	
	property = System.getProperty("com.daldalor.AB.sql.connection");
	
	if ( property == null ) {
	    
	    logger.debug("com.daldalor.AB.sql.connection property has not been set, using default value:jdbc:mysql://localhost/Assets?user=root");
	    System.setProperty("com.daldalor.AB.sql.connection", "jdbc:mysql://localhost/Assets?user=root");
	    
	}
	
	property = System.getProperty("com.daldalor.AB.net.serverPort");
	
	if ( property == null ) {
	    
	    logger.debug("com.daldalor.AB.net.serverPort property has not been set, using default value:8081");
	    System.setProperty("com.daldalor.AB.net.serverPort", "8081");
	    
	}
	
	property = System.getProperty("com.daldalor.AB.uploader");
	
	if ( property == null ) {
	    
	    logger.debug("com.daldalor.AB.uploader property has not been set, using default value:true");
	    System.setProperty("com.daldalor.AB.uploader", "true");
	    
	}
	
	property = System.getProperty("com.daldalor.AB.net.path");
	
	if ( property == null ) {
	    
	    logger.debug("com.daldalor.AB.net.path has not been set, using defalut value: ./");
	    System.setProperty("com.daldalor.AB.net.path", ".\\");
	    
	}
	
    }
    
    /**
     * inicializa runs first so the database properties are in place before the first connection is
     * requested.
     */
    public static void main(String[] args){
	
	inicializa();
	
	ResultSet rs = null;
	
	/* Realizando consulta */
	
	try{
	    
	    Statement stmt = DatabaseConnection.getConnection().createStatement();
	    // Reads every row; the zip filter is applied inside convierte, not in the query.
	    rs = stmt.executeQuery("SELECT id,link,type FROM data");
	    
	}
	
	catch(Exception e){
	    
	    System.out.println("Error en la consulta.");
	    e.printStackTrace();
	    // Without a result set there is nothing to process, so the tool stops with exit status 1.
	    System.exit(1);
	    
	}
	
	try{
	    
	    while(rs.next()){
		
		// Columns are read by position in SELECT order: 1 is id, 2 is link, 3 is type.
		convierte(rs.getString(1), rs.getString(2), rs.getString(3));
		
	    }
	    
	}
	
	catch(SQLException e){
	    
	    System.out.println("Error procesando elemento.");
	    e.printStackTrace();
	    System.exit(1);
	    
	}
	
    }
    
}
