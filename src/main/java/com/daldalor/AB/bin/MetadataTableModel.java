/*
 * Table model for the metadata of the asset selected in an AssetDataVector, one row per allowed
 * metadata. Column 0 holds the description and column 1 the asset's first value for that name.
 * Edits rebuild the asset's metadata array: an empty value removes the entry, an existing entry is
 * replaced, and a new non-empty value is appended. Each edit then notifies the vector's listeners.
 * The model registers itself with the vector, so update() refreshes data, while setSelectedIndex
 * refreshes the whole table structure.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.MetaMetadata;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.MetadataValueDate;
import com.daldalor.AB.MetadataValueInteger;
import com.daldalor.AB.MetadataValueString;

import javax.swing.table.AbstractTableModel;

class MetadataTableModel extends AbstractTableModel implements Listener {
  private AssetDataVector asset_data_vector=null;
  /**
   * -1 means no asset is selected, and getRowCount then returns 0.
   */
  private int selected_index=-1;
  public void setSelectedIndex(int index) {
    selected_index=index;
    // A structure change, not just a data change, because going from no selection to a selection
    // changes the row count from 0 to the full list.
    fireTableStructureChanged();
  }
  public MetadataTableModel(AssetDataVector asset_data_vector){
    super();
    this.asset_data_vector=asset_data_vector;
    asset_data_vector.addListener(this);
  }
  public void update() {
    fireTableDataChanged();
  }
  public int getColumnCount() {
    return(2);
  }
  /**
   * This returns 0 with no vector, no selection or an empty vector. Otherwise there is one row per
   * allowed metadata, however many entries the asset really has.
   */
  public int getRowCount() {
    if ((asset_data_vector==null) || (selected_index==-1) ||
         (asset_data_vector.vector.size()==0)) return(0);
    else return(Metadata.getAllowedMetadata().length);
  }
  public String getColumnName(int col) {
    if (col==0) return(new String("Metadato"));
    else return(new String("Valor del metadato"));
  }


  public Object getValueAt(int rowIndex, int columnIndex) {
    if ((selected_index >=0) && (selected_index < asset_data_vector.vector.size())) {
      Metadata[] md=((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata;
      MetaMetadata[] metameta=Metadata.getAllowedMetadata();
      // Rows beyond the allowed list show an empty string.
      if (rowIndex>=metameta.length) return(new String(""));
      if (columnIndex==0) return(metameta[rowIndex].description);
      else {
        if (md!=null) {
          // Linear search by name; the first match wins, and only its first value is shown.
          for (int icont=0;icont<md.length;icont++) {
            if (md[icont].getName().equals(Metadata.getAllowedMetadata()[rowIndex].name)) {
              return(md[icont].getValues()[0]);
            }
          }
        }
      }
    }
    // This is also returned when the asset lacks this metadata or the selection is out of range.
    return(new String(""));
  }
  public boolean isCellEditable(int row,int col) {
    if ((selected_index >=0) && (selected_index < asset_data_vector.vector.size())) {
      // Assets already uploaded are read-only; only the value column is ever editable.
      if (((UploaderAssetData)asset_data_vector.vector.get(selected_index)).uploaded) return(false);
      if (col==1) return(true);
      else return(false);
    }
    else return(false);
  }

  /**
   * Value stored for a fixed value shown in Spanish (Imagen is stored as Image);
   * "Todos" gives an empty value. The search windows search with it too.
   */
  static MetadataValue storedValue(Object value) {
    // Any value not listed below is stored unchanged, for example "Imagen" becomes "Image" but
    // "Hola" stays "Hola".
    MetadataValue v=new MetadataValueString((String)value);
    if (((String)value).equals("Imagen")) v=new MetadataValueString("Image");
    else if (((String)value).equals("Audio")) v=new MetadataValueString("Audio");
    else if (((String)value).equals("Texto")) v=new MetadataValueString("Text");
    else if (((String)value).equals("Video")) v=new MetadataValueString("Video");
    else if (((String)value).equals("Unidad")) v=new MetadataValueString("Unit");
    else if (((String)value).equals("Espa\u00F1ol")) v=new MetadataValueString("Spanish");
    else if (((String)value).equals("Ingl\u00E9s")) v=new MetadataValueString("English");
    else if (((String)value).equals("Franc\u00E9s")) v=new MetadataValueString("French");
    else if (((String)value).equals("Alem\u00E1n")) v=new MetadataValueString("German");
    else if (((String)value).equals("Escribir")) v=new MetadataValueString("Escribir");
    else if (((String)value).equals("Leer")) v=new MetadataValueString("Leer");
    else if (((String)value).equals("Hablar")) v=new MetadataValueString("Hablar");
    else if (((String)value).equals("Escuchar")) v=new MetadataValueString("Escuchar");
    else if (((String)value).equals("Todos")) v=new MetadataValueString("");
    else if (((String)value).equals("B\u00E1sico")) v=new MetadataValueString("Basic");
    else if (((String)value).equals("Intermedio")) v=new MetadataValueString("Intermediate");
    else if (((String)value).equals("Avanzado")) v=new MetadataValueString("Advanced");
    return(v);
  }

  public void setValueAt(Object value,int row,int col) {
    Metadata[] md=((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata;
    int index=-1;
    // index stays -1 when the asset has no entry with this row's name.
    for (int icont=0;icont<md.length;icont++) {
      if (md[icont].getName().equals(Metadata.getAllowedMetadata()[row].name)) {
        index=icont;
        break;
      }
    }
    MetadataValue v=null;
    // The value is converted by the row's declared type before deciding to add, replace or remove.
    switch (Metadata.getAllowedMetadata()[row].type) {
      case MetadataValue.STRING_TYPE:
        v=storedValue(value);
        break;
      case MetadataValue.INTEGER_TYPE:
        // An empty integer is not parsed and leaves v null, since the empty case only removes or
        // adds nothing.
        if (!((String)value).equals("")) v=new MetadataValueInteger((String)value);
        break;
      case MetadataValue.DATE_TYPE:
        v=new MetadataValueDate((String)value);
        break;
      default:
        System.err.println("Unsupported data type for metadata " + Metadata.getAllowedMetadata()[row].name);
        break;
    }
    if (index!=-1) {
      // Removal example: with 5 entries and index 2, a 4-slot array gets md[0..1] at 0..1 and
      // md[3..4] at 2..3.
      if (((String)value).equals("")) {
        ((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata=new Metadata[md.length-1];
        System.arraycopy(md,0,((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata,0,index);
        System.arraycopy(md,index+1,((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata,index,md.length-index-1);
      }
      else {
        // Replacement writes into the asset's existing array; no new array is made.
        MetadataValue[] vs=new MetadataValue[1];
        vs[0]=v;
        md[index]=new Metadata(Metadata.getAllowedMetadata()[row].name,vs);
      }
    }
    else if (!((String)value).equals("")) {
      // An empty value for a metadata the asset does not have adds nothing
      ((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata=new Metadata[md.length+1];
      // Append example: 3 entries are copied into a 4-slot array, and the new entry goes at index
      // 3.
      System.arraycopy(md,0,((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata,0,md.length);
      MetadataValue[] vs=new MetadataValue[1];
      vs[0]=v;
      ((UploaderAssetData)asset_data_vector.vector.get(selected_index)).metadata[md.length]=new Metadata(Metadata.getAllowedMetadata()[row].name,vs);
    }
    fireTableCellUpdated(row,col);
    // Notifying the vector's listeners lets other views of the asset see the edit.
    asset_data_vector.notifyListeners();
  }
}
