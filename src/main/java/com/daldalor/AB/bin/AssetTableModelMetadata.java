/*
 * Shows the metadata of one asset as a two-column table: the metadata's description and its first
 * value. The asset is picked from an array that setAssetMetadata sets and setSelectedIndex
 * chooses. Only setSelectedIndex fires an event. It fires a structure change, so a JTable rebuilds
 * after the array is set.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.Metadata;

import javax.swing.table.AbstractTableModel;

class AssetTableModelMetadata extends AbstractTableModel {
	
	private AssetMetadata[] data = null;
	/**
	 * Starts at 0, so the first entry of the array is shown until another index is chosen.
	 */
	private int 			selected_index = 0;
	
	public void setAssetMetadata(AssetMetadata[] data) {
		this.data = data;
	}
	
	public void setSelectedIndex(int index) {
		selected_index = index;
		this.fireTableStructureChanged();
	}
	
	public AssetTableModelMetadata() {
	}
	
	public int getColumnCount() {
		return 2;
	}
	
	public int getRowCount() {
		// Reports zero rows when no array is set, the array is empty, or the selected entry or its
		// metadata is null or empty; an entry holding three Metadata gives three rows.
		if (data != null && data.length != 0 && 
			data[selected_index]!=null &&
			data[selected_index].getMetadata()!=null &&
			data[selected_index].getMetadata().length != 0)
			return data[selected_index].getMetadata().length;
		else 
			return 0;
	}
	
	public String getColumnName(int col) {
		if (col == 0) return new String("Metadato");
		return new String("Valor del metadato");
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (data == null || data.length == 0)
			return new String("");
		
		if (rowIndex >= data[selected_index].getMetadata().length)
			return new String("");
		// Column 0 maps the stored name to its allowed description; any other column gives only
		// the first value's toString, so further values of the same metadata are not shown.
		if (columnIndex == 0) {
			// Desciption of the metadata
			String	metadata_name = data[selected_index].getMetadata()[rowIndex].
								getName();
			// Linear scan of the allowed metadata by name; a name with no match falls through to
			// "Unknown Metadata".
			for (int icont = 0; icont<Metadata.getAllowedMetadata().length;icont++)
				if (metadata_name.equals(
						Metadata.getAllowedMetadata()[icont].name))
					return Metadata.getAllowedMetadata()[icont].description;
			return new String("Unknown Metadata");
		}
		else {
			// Content of the metadata
			return data[selected_index].getMetadata()[rowIndex].
						getValues()[0].toString();
		}
	}

}
