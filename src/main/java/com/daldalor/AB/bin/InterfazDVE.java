/*
 * Variant of the client window that takes its working directory from MResource.getProjectPath(),
 * sizes the tabs from a given Dimension and centres itself on screen. main repeats Interfaz's
 * config.props loading, host and port defaults and optional two-argument server override. Its
 * close listener deletes ./tmp but does not call System.exit.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.lib.gui.MResource;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

public class InterfazDVE extends Interfaz{
 public static MResource MR;
  public InterfazDVE(Dimension dimension){
	  // This calls the package-private Interfaz(String), not the Dimension constructor, so the
	  // close listener and the size are set here instead.
	  super(MResource.getProjectPath());
	  addWindowListener(new WindowAdapter(){
		    public void windowClosing(WindowEvent e) {
		      deleteDirectory(new File(dirTemporal));
		    }});
	  	  tabbed_pane.setPreferredSize(dimension);
  }


 
  public static void main(String[] args) {
    BasicConfigurator.configure();
    String property = null;
    Properties props = System.getProperties();
    FileInputStream fe = null;
    System.setProperties(props);

    try {
       fe = new FileInputStream("config.props");
    }
    catch (FileNotFoundException e) {System.out.println("File config.props not found: " + e);}

    try {
       if (fe != null) props.load(fe);

       props.list(System.out);
       if ( fe!= null) {
    	   fe.close();
       }
       System.out.println("Propiedades cargadas correctamente");
    }
    catch (IOException e) {
       System.out.println("Properties from config.props not loaded correctly: " + e);
    }
   
    System.setProperties(props);
    property = System.getProperty("com.daldalor.AB.net.serverPort");
    if (property == null) {
      System.out.println("com.daldalor.AB.net.serverPort property has not been set, using default value:8081");
      System.setProperty("com.daldalor.AB.net.serverPort", "8081");
    }
    property = System.getProperty("com.daldalor.AB.net.serverHost");
    if (property == null) {
      System.out.println("com.daldalor.AB.net.serverHost property has not been set, using default value: localhost");
      System.setProperty("com.daldalor.AB.net.serverHost", "localhost");
    }
    // The same size is used both for the tabs and for the centring below; pack() then adds the
    // menu bar, so the real frame is somewhat taller.
    Dimension dimension=new Dimension(800,600);
    InterfazDVE frame = new InterfazDVE(dimension);
    
    if (args.length==2){
      frame.search_data.server=args[0];
      frame.search_data.port=args[1];
      System.setProperty("com.daldalor.AB.net.serverPort", args[1]);
      frame.search_data.asset_factory=AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE,args[0]);
      frame.search_data.searcher=AbstractFactory.createSearcher(AbstractFactory.NET_TYPE,args[0]);
    }
    // Example: on a 1920x1080 screen with 800x600, x=(1920-800)/2=560 and y=(1080-600)/2=240,
    // which becomes 210 on Linux because of the extra 30-pixel lift.
    Dimension scrSz=Toolkit.getDefaultToolkit().getScreenSize();
    Point location;
    if(MResource.osIsLinux()){

    	location= new Point((scrSz.width-dimension.width)/2,(scrSz.height-dimension.height)/2-30);
    }else{
    	location= new Point((scrSz.width-dimension.width)/2,(scrSz.height-dimension.height)/2);

    }
	// The location is set before pack(); pack() changes only the size, so the top-left corner
	// stays at the computed point.
	frame.setLocation( location );

	
    frame.pack();
    frame.setVisible(true);
    
  }
}
