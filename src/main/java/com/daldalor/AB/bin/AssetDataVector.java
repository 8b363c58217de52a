package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.WrongDataFormat;

import java.io.File;
import java.util.Vector;
import java.util.zip.ZipException;

import javax.swing.JFrame;

/**
 * Stores all the AssetData that will be uploaded. It's the model for
 * the Swing editor.
 *
 */
class AssetDataVector {
	
	JFrame				frame = null;
	/**
	 * Row order here is the row order of the asset table, and the selection handler's index refers
	 * to it.
	 */
	Vector				vector = new Vector();		// Stores the AssetData
	Vector				listeners = new Vector();	// Stores the listeners
	SelectionHandler	selection_handler = null;	// Selection manager
	/**
	 * Holds the array of the asset that was selected as template; assets added later get their own
	 * array but share these Metadata elements with it.
	 */
	Metadata			template_data[] = null;	// Metadata used as template
	
	//Vars for ConnectionData
	String 				server = new String("");
	String 				port = new String("");

	String				name = new String("demo_user");
	String				password = new String("");

	AssetFactory 		asset_factory;
		
	AssetDataVector(JFrame frame) {
		this.frame = frame;
		asset_factory = AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE);
	}
	
	void setAssetFactory(AssetFactory asset_factory) {
		this.asset_factory = asset_factory;
	}
	
	/**
	 * Adds a new instance of AssetData.
	 * 
	 * @param asset_data The asset data
	 */
	void add(UploaderAssetData asset_data) {
		// With no template set, the asset keeps whatever metadata it arrived with.
		if (template_data != null) {
			// Copies the template to the UploadedAssetData
			asset_data.metadata=new Metadata[template_data.length];
			for(int icont = 0; icont < template_data.length; icont++)
				asset_data.metadata[icont] = template_data[icont];
		}
		vector.add(asset_data);
		this.notifyListeners();
	}
	
	/**
	 * Sets the selected asset as the template the other assets
	 * will take.
	 */
	void setSelectedAsTemplate() {
		// -1 means nothing is selected; the template is left unchanged in that case.
		if (selection_handler.getSelected() == -1)
			return;
		template_data = ((UploaderAssetData)vector.get(
				selection_handler.getSelected())).metadata;
	}
	
	/**
	 * Deletes the template.
	 */
	void deleteSelectedAsTemplate() {
		template_data = null;
	}
	
	/**
	 * Removes the selected packages of the list of assets. If there aren't 
	 * selected packages, does nothing.
	 */
	void removeSelected() {
		if (selection_handler.getSelected() == -1)
			return;
		// Removes by position, so the rows after the removed one shift up by one index.
		vector.remove(selection_handler.getSelected());
		this.notifyListeners();
	}
	
	/**
	 * Adds the selection handler that controls which assets are
	 * selected.
	 * 
	 * @param selection_handler the selection handler
	 */
	void addSelectionHandler(SelectionHandler selection_handler) {
		this.selection_handler = selection_handler;
	}
	
	/**
	 * Adds the fundamental information of the content of the 
	 * AssetData: name, type... Does NOT store the content.
	 * 
	 * @param content The file which stores the content of the
	 *        package
	 */
	void addContentInfo(File content) {
		((UploaderAssetData)vector.get(selection_handler.getSelected())).
			addContentInfo(content);
		
		((UploaderAssetData)vector.get(selection_handler.getSelected())).
			autoFill(this, content);
		this.notifyListeners();
	}
	
	/**
	 * Adds a listener that will be notified every time the object is modified
	 * 
	 * @param listener a listener to the object
	 */
	void addListener(Listener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Notifies the listeners of a change
	 */
	void notifyListeners() {
		for(int icont = 0; icont < listeners.size(); icont++) 
			((Listener)listeners.get(icont)).update();
		
	}
	/**
	 * Uploads all assets packages
	 */
	public void uploadAssets() throws WrongDataFormat, com.daldalor.AB.InternalError, ZipException {
		// Uploads in list order; an exception from one asset stops the loop, so later assets are
		// not sent and listeners are not notified.
		for(int icont = 0; icont < vector.size(); icont++) 
			((UploaderAssetData)vector.get(icont)).uploadAsset(asset_factory);
		
		notifyListeners();
	}
}
