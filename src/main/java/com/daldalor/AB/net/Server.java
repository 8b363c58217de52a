package com.daldalor.AB.net;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Esta clase contiene la definicion del thread servidor
 * 
 */
public class Server {
    static Logger logger = Logger.getLogger(Server.class);
    
    /**
     * Método principal de la aplicación. Para especificar el puerto por donde
     * el servidor escucha peticiones se utiliza la propiedad
     * "com.daldalor.AB.net.serverPort" (usando la opción -D).
     * Si existe el fichero config.props se cargan las propiedades desde él.
     * Otras propiedades son "com.daldalor.AB.sql.driver", que se
     * refiere al driver usado para conectar con base de datos, que por defecto
     * tiene el valor de "org.gjt.mm.mysql.Driver", y 
     * "com.daldalor.AB.sql.connection", usado para especificar la cadena de 
     * conexión con base de datos.
     */
    public static void main(String[] args) {
        String property;
        Properties props = System.getProperties();
        
        // Logging is configured from log.props in the working directory before any logger output.
        PropertyConfigurator.configure("log.props");
        
        FileInputStream configStream = null;
        
        // props is the live system properties object, so load below merges config.props into it.
        // Keys in the file override -D values with the same name.
        System.setProperties(props);
        
        try {
            // A missing config.props is not an error; the defaults below then apply.
            configStream = new FileInputStream("config.props");
        } catch (FileNotFoundException e) {
            logger.debug("File config.props not found: " + e);
        }
        try {
            if(configStream != null) {
                props.load(configStream);
                configStream.close();
            }
        } catch (IOException e) {
            logger.debug("Properties from config.props not loaded correctly: " +
                    e);
        }
        
        try{
            System.setProperties(props);
            System.out.println("Propiedades cargadas correctamente");
            logger.debug("Properties loaded from config.props");
        }catch (SecurityException e){
            logger.debug("Properties were not loaded correctly from config.props" +
                    e);
        }
        
        // Defaults are set only for properties still absent after the file is merged. They must be
        // in place before RequestListener loads, because its port is read during class
        // initialization.
        property = System.getProperty("com.daldalor.AB.sql.driver");
        if (property == null) {
            logger
                    .debug("com.daldalor.AB.sql.driver property has not been set, using default value:org.gjt.mm.mysql.Driver");
            System.setProperty("com.daldalor.AB.sql.driver",
                    "org.gjt.mm.mysql.Driver");
        }
        
        property = System.getProperty("com.daldalor.AB.sql.connection");
        if (property == null) {
            logger
                    .debug("com.daldalor.AB.sql.connection property has not been set, using default value:jdbc:mysql://localhost/Assets?user=root");
            System.setProperty("com.daldalor.AB.sql.connection",
                    "jdbc:mysql://localhost/Assets?user=root");
        }
        
        property = System.getProperty("com.daldalor.AB.net.serverPort");
        if (property == null) {
            logger
                    .debug("com.daldalor.AB.net.serverPort property has not been set, using default value:8081");
            System.setProperty("com.daldalor.AB.net.serverPort", "8081");
        }
        
        property = System.getProperty("com.daldalor.AB.uploader");
        if (property == null) {
            logger
                    .debug("com.daldalor.AB.uploader property has not been set, using default value:true");
            // With no setting, this instance accepts asset creation requests; ProcessorFactory
            // checks this value.
            System.setProperty("com.daldalor.AB.uploader", "true");
        }
        
        property = System.getProperty("com.daldalor.AB.net.path");
        if (property == null) {
           logger.debug("com.daldalor.AB.net.path has not been set, using defalut value: ./");
           System.setProperty("com.daldalor.AB.net.path", ".\\");
        }
        
        RequestListener listener = new RequestListener();
        try {
            // Blocks for the life of the server. It returns only when the listener fails, for
            // example when the port cannot be bound.
            listener.startProcessing();
        }
        catch (IOException ioe) {
            logger.error(ioe);
            ioe.printStackTrace();
        }
        
    }
}
