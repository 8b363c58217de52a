package com.daldalor.AB.bin;

import com.daldalor.AB.MetaMetadata;
import com.daldalor.AB.Metadata;

import javax.swing.table.AbstractTableModel;

/**
 * It's a model for the list of assets displayed in the Swing editor.
 *
 */
class AssetListTableModel extends AbstractTableModel implements Listener {

	/**
	 * The list of assets
	 */
	private AssetDataVector	asset_data_vector; 
	/**
	 * With metadata_cols at 0 the table shows only the four fixed columns, so the metadata
	 * branches below are reached only if the column count grows.
	 */
	private static final int metadata_cols = 0, 
						 fixed_cols = 4/*estado, identificador lógico, nombre, 
						 		   		 * localización del contenido */;
	
	/**
	 * The model for the list of assets uploaded in the editor
	 * 
	 * @param asset_data_vector the list of assets
	 */
	public AssetListTableModel(AssetDataVector asset_data_vector) {
		this.asset_data_vector = asset_data_vector;
		asset_data_vector.addListener(this);
	}
	
	public void update() {
		this.fireTableDataChanged();
	}

	public int getColumnCount() {
		return fixed_cols+metadata_cols;
	}
	
	public int getRowCount() {
		return asset_data_vector.vector.size();
	}
	
	public String getColumnName(int col) {
		if (col == 0) return new String("Estado");
		if (col == 1) return new String("Identificador");
		if (col == 2) return new String("Nombre");
		if (col == 3) return new String("Contenido");
		// Columns past the fixed ones map to the allowed metadata list by offset; with 4 fixed
		// columns, column 5 is allowed metadata entry 1.
		if (col >= Metadata.getAllowedMetadata().length+fixed_cols)
			return new String("Metadato desconocido");
		else
			return Metadata.getAllowedMetadata()[col-fixed_cols].description;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		UploaderAssetData data = (UploaderAssetData)
			asset_data_vector.vector.get(rowIndex);

		if (columnIndex == 0) {
			// Checked in this order so an uploaded asset reads "Transmitido" even if it would also
			// count as ready.
			if (data.uploaded)
				return "Transmitido";
			if (data.isReady())
				return "Preparado";
			return "No preparado";
		}
		if (columnIndex == 1) return data.assigned_identifier;
		if (columnIndex == 2) return data.name;
		if (columnIndex == 3) return data.content_path;
		
		// Retrieves the metadata from the UploaderAssetData in case it's defined
		MetaMetadata		metameta[] = Metadata.getAllowedMetadata();
		Metadata			md[] = data.metadata;
		
		// Only the first value of the first matching metadata is shown.
		for(int icont = 0; icont < md.length; icont++) 
			if (md[icont].getName().equals(metameta[columnIndex-fixed_cols].name)) 
				return md[icont].getValues()[0].toString();
		
		return new String(""); 		// The metadata wasn't defined
	}
	
	public boolean isCellEditable(int row, int col) {
		if (((UploaderAssetData)asset_data_vector.vector.get(row)).uploaded)
			return false;
		// Name and metadata columns are editable until the asset is uploaded; state, identifier
		// and content location are not.
		if (col == 2 || col >= fixed_cols)
			return true;
		return false;
	}
	
	public void setValueAt(Object value, int row, int col) {
		UploaderAssetData	data = (UploaderAssetData)asset_data_vector.vector.get(row);

		// Only the name column is stored; edits to other editable columns are dropped.
		if (col == 2) data.name = (String)value;
		
		fireTableCellUpdated(row, col);
		// The identifier cell is refreshed as well because it is displayed next to the name that
		// just changed.
		fireTableCellUpdated(row, 1); // Updates the identifier cell
	}
}
