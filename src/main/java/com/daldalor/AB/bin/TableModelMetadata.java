/*
 * Table model over an array of AssetMetadata, seen through a permutation of indexes. A view row
 * maps through indexes to the data entry, so sorting reorders only indexes and never the array
 * itself. setAssetMetadata resets the permutation to identity. A header click turns the view
 * column into a model column and sorts by it. cell gives the text of a column and serves both
 * display and comparison.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.MetadataValue;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Model of the results table: one row per asset found, with its identifier,
 * title, resource type and "id" metadata. A click on a column header sorts
 * the rows by that column.
 */
class TableModelMetadata extends AbstractTableModel // {{{
{
  private AssetMetadata[] data = new AssetMetadata[0];
  // indexes[row] is the index in data of the asset shown in that row
  private int[] indexes = new int[0];
  /**
   * names[col-1] is the metadata read for columns 1 to 3; column 0 shows the asset identifier
   * instead.
   */
  private static final String[] names = {"title", "resource_type", "id"};


  public void setAssetMetadata (AssetMetadata[] data) // {{{
  {
    this.data = data;
    // The identity permutation makes row i show data[i] until the first sort.
    indexes = new int[data.length];
    for (int icont = 0; icont < data.length; icont++)
      indexes[icont] = icont;
    fireTableDataChanged();
  }
  // }}}


  public int getColumnCount () // {{{
  {
    return 4;
  }
  // }}}


  public int getRowCount () // {{{
  {
    return data.length;
  }
  // }}}


  public String getColumnName (int col) // {{{
  {
    if (col == 0) return new String("Asset");
    if (col == 1) return new String("Nombre");
    if (col == 2) return new String("Tipo de Recurso");
    return new String("Id");
  }
  // }}}


  public Object getValueAt (int row, int col) // {{{
  {
    return cell(getAssetMetadata(row), col);
  }
  // }}}


  int getRealIndex (int row) // {{{
  {
    // Example: after sorting two assets so that indexes is [1, 0], row 0 maps to data index 1.
    return indexes[row];
  }
  // }}}


  AssetMetadata getAssetMetadata (int row) // {{{
  {
    return data[indexes[row]];
  }
  // }}}


  void addMouseListenerToHeaderInTable (final JTable table) // {{{
  {
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked (MouseEvent e) {
        int col = table.columnAtPoint(e.getPoint());
        // columnAtPoint gives -1 outside any column; the conversion to the model index keeps
        // sorting right when the user has dragged columns into another order.
        if (col != -1)
          sortByColumn(table.convertColumnIndexToModel(col));
      }
    });
  }
  // }}}


  /**
   * Sorts the rows by a column; columns 0 and 3 hold numbers.
   */
  void sortByColumn (int col) // {{{
  {
    // Insertion sort over indexes, ascending and stable, so equal keys keep their previous order.
    // Example: titles ["mapa.png", "carpeta"] sorted by column 1 leave indexes as [1, 0].
    for (int icont = 1; icont < indexes.length; icont++) {
      int index = indexes[icont];
      int icont2 = icont;
      while (icont2 > 0 && compare(data[indexes[icont2-1]], data[index], col) > 0) {
        indexes[icont2] = indexes[icont2-1];
        icont2--;
      }
      indexes[icont2] = index;
    }
    fireTableDataChanged();
  }
  // }}}


  private int compare (AssetMetadata a, AssetMetadata b, int col) // {{{
  {
    String value_a = cell(a, col);
    String value_b = cell(b, col);
    // Numeric comparison applies only when both cells are non-empty. Example: "10" against "9"
    // gives 10 > 9 as numbers but "10" < "9" as strings. An empty cell falls back to string order
    // and sorts first.
    if ((col == 0 || col == 3) && !value_a.equals("") && !value_b.equals(""))
      return new Long(value_a).compareTo(new Long(value_b));
    return value_a.compareTo(value_b);
  }
  // }}}


  private String cell (AssetMetadata asset_metadata, int col) // {{{
  {
    if (col == 0)
      return asset_metadata.getIdentifier();
    MetadataValue[] values = asset_metadata.getValues(names[col-1]);
    // A missing metadata shows as an empty cell; only its first value is shown.
    if (values == null || values.length == 0)
      return new String("");
    return values[0].toString();
  }
  // }}}
}
// }}}
