/*
 * Loads settings and builds the upload window. main reads config.props into the live system
 * properties, defaults the server port and host when neither is set, then builds the frame. The
 * frame's toolbar, asset panel and menu bar all receive the one AssetDataVector, which is also
 * built with the frame. Exactly two command-line arguments override the server and port and
 * install a network asset factory before the window is shown. Closing the window ends the process.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.apache.log4j.BasicConfigurator;

public class Uploader extends JFrame
{
	/**
	 * Shared data model handed to every component; main writes server and port into it after
	 * construction.
	 */
	AssetDataVector asset_data_vector;
	
	public Uploader()
	{
		super("Uploader");
		
		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent we)
				{
					// Closing the window ends the whole JVM, not just this frame.
					System.exit(0);
				}
			}
		);

		// Built before the toolbar, panel and menu bar because each of them takes it in its
		// constructor.
		asset_data_vector=new AssetDataVector(this);
		
		JPanel content=new JPanel();
		content.setLayout(new BorderLayout());
		getContentPane().add(content);

		JToolBar tool_bar=new ToolBar(asset_data_vector);
		content.add(tool_bar,BorderLayout.NORTH);

		JPanel assets_panel=new PanelAssets(asset_data_vector);
		content.add(assets_panel,BorderLayout.CENTER);

		JMenuBar menu_bar=new MenuBar(asset_data_vector);
		setJMenuBar(menu_bar);
	}

	public static void main(String[] args)
	{
		// Sets up log4j with a default console appender on the root logger.
		BasicConfigurator.configure();

		String property=null;
		                                                                               
		// props is the live system Properties object, so config.props values are loaded
		// straight into the system properties.
		Properties props=System.getProperties();
		FileInputStream in=null;

		System.setProperties(props);
                          
		try{
			// If the file is missing, in stays null: loading and closing are skipped, but the
			// property listing and the loaded message still print.
			in=new FileInputStream("config.props");
		}catch(FileNotFoundException e){
			System.out.println("File config.props not found: "+e);
		}
                 
		try{
			if(in!=null)
				props.load(in);
			// Prints every system property, not just those from the file.
			props.list(System.out);
			if(in!=null)
				in.close();
			System.out.println("Propiedades cargadas correctamente");
		}catch(IOException e){
			System.out.println("Properties from config.props not loaded correctly: "+e);
		}
                                                                               
		System.setProperties(props);
              
		// Defaults apply only when neither config.props nor the JVM command line set the property:
		// port 8081, host localhost.
		property=System.getProperty("com.daldalor.AB.net.serverPort");
		if(property==null){
			System.out.println("com.daldalor.AB.net.serverPort property has not been set, using default value:8081");
			System.setProperty("com.daldalor.AB.net.serverPort","8081");
		}
		property=System.getProperty("com.daldalor.AB.net.serverHost");
		if(property==null){
			System.out.println("com.daldalor.AB.net.serverPort property has not been set, using default value: localhost");
			System.setProperty("com.daldalor.AB.net.serverHost","localhost");
		}

		Uploader frame=new Uploader();

		// args[0] is the host and args[1] the port; any other argument count leaves the defaults
		// in place.
		if(args.length==2)
		{
			frame.asset_data_vector.server=args[0];
			frame.asset_data_vector.port=args[1];
			// The port reaches the network layer only through this system property, which is set
			// before the factory is built from args[0].
			System.setProperty("com.daldalor.AB.net.serverPort",args[1]);
			frame.asset_data_vector.setAssetFactory(AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE,args[0]));
		}

		// Sized and shown last, after every component has been added.
		frame.setSize(620,420);
		frame.setVisible(true);
	}
}
