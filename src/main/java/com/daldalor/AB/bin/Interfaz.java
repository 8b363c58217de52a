/*
 * Builds the search client's main window: a tabbed pane holding a search panel and a results
 * panel, plus a menu bar, all sharing one SearchData. The frame registers itself with that
 * SearchData as a result listener, and its update() moves the selection one tab right when
 * search_data.asset_metadata is non-empty. main merges config.props into the system properties,
 * fills in a default server host and port, and can override the server from two command-line
 * arguments before showing the frame. Closing the window deletes the ./tmp directory.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.BasicConfigurator;

public class Interfaz extends JFrame implements Listener{
  JTabbedPane tabbed_pane;
  /**
   * Shared state: the menu, the search panel and the results panel all read and write this one
   * object, which holds the server, port, factory and searcher.
   */
  SearchData search_data=new SearchData(this);
  /**
   * Relative to the process working directory; both window-closing listeners delete it.
   */
  static   String dirTemporal="./tmp";
  /**
   * Delegates to the one-argument constructor, adds a close listener that deletes the temporary
   * directory without exiting the JVM, then replaces the 750x500 default size.
   */
  public Interfaz(Dimension dimension, String directorioTrabajo){
	  this(directorioTrabajo);
	  addWindowListener(new WindowAdapter(){
		    public void windowClosing(WindowEvent e) {
		      deleteDirectory(new File(dirTemporal));
		    }});
	  	  // This must follow this(...), because tabbed_pane is only created there.
	  	  tabbed_pane.setPreferredSize(dimension);
  }
  Interfaz(String directorioTrabajo) {
    super("Client Tool");
    search_data.registerResultListener(this);
    JMenuBar menubar=new MenuInterfaz(search_data,this);
    this.setJMenuBar(menubar);
    JPanel panel_busqueda=new PanelBusqueda(search_data);
    
    
    // main passes null here, so the results panel gets no working directory.
    JPanel resultados=new PanelResultados(search_data,this,directorioTrabajo);
    tabbed_pane=new JTabbedPane();
    tabbed_pane.addTab("Busquedas",panel_busqueda);
    tabbed_pane.setSelectedIndex(0);
    tabbed_pane.addTab("Resultados",resultados);
    
    // pack() in main sizes the frame from this preferred size plus the menu bar.
    tabbed_pane.setPreferredSize(new Dimension(750,500));
    getContentPane().add(tabbed_pane);
  }
  /**
   * With results present, this moves from Busquedas (index 0) to Resultados (index 1).
   */
  public void update() {
    if (search_data.asset_metadata.length!=0) tabbed_pane.setSelectedIndex(tabbed_pane.getSelectedIndex()+1);
  }


  /**
   * Depth-first: the recursion empties each subdirectory before it is deleted, since File.delete
   * removes only empty directories. The result of each child deletion is ignored; only the result
   * of deleting path itself is returned, which is false when path does not exist.
   */
  public static boolean deleteDirectory(File path) {
    if (path.exists()) {
      File[] files = path.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          deleteDirectory(files[i]);
        }
        else {
          files[i].delete();
        }
      }
    }
    return (path.delete());
  }
  public static void main(String[] args) {
    BasicConfigurator.configure();
    String property = null;
    // props refers to the system properties object itself, so load() below merges config.props
    // straight into the system properties.
    Properties props = System.getProperties();
    FileInputStream fe = null;
    System.setProperties(props);

    try {
       // A missing file only prints a message; fe stays null, loading is skipped and the defaults
       // below apply.
       fe = new FileInputStream("config.props");
    }
    catch (FileNotFoundException e) {System.out.println("File config.props not found: " + e);}

    try {
       if (fe != null) props.load(fe);

       // This prints every system property, not only those read from the file.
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
    // Defaults fill only keys that neither the JVM flags nor config.props supplied.
    if (property == null) {
      System.out.println("com.daldalor.AB.net.serverPort property has not been set, using default value:8081");
      System.setProperty("com.daldalor.AB.net.serverPort", "8081");
    }
    property = System.getProperty("com.daldalor.AB.net.serverHost");
    if (property == null) {
      System.out.println("com.daldalor.AB.net.serverHost property has not been set, using default value: localhost");
      System.setProperty("com.daldalor.AB.net.serverHost", "localhost");
    }
    Interfaz frame = new Interfaz(null);
    // This listener also calls System.exit, because the one-argument constructor registers no
    // close handling of its own.
    frame.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e) {
    	  deleteDirectory(new File(dirTemporal));
        System.exit(0);
      }
    });
    // Exactly two arguments are read as host then port; any other count leaves search_data as
    // constructed. The factories receive only the host, and the port goes through the serverPort
    // system property, which is set before they are created.
    if (args.length==2){
      frame.search_data.server=args[0];
      frame.search_data.port=args[1];
      System.setProperty("com.daldalor.AB.net.serverPort", args[1]);
      frame.search_data.asset_factory=AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE,args[0]);
      frame.search_data.searcher=AbstractFactory.createSearcher(AbstractFactory.NET_TYPE,args[0]);
    }
    // Without a Dimension argument, the 750x500 preferred size set in the constructor drives
    // pack().
    frame.pack();
    frame.setVisible(true);
  }
}
