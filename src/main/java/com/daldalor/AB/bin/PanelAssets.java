/*
 * Builds a vertical split pane with an asset list table on top and a metadata table below. Both
 * table models read from the same AssetDataVector. Choosing a row in the upper table passes that
 * row's index to the metadata model, and it puts a fresh MetadataEditor on the lower table's
 * second column. getSelected reads the row from the same selection model.
 */
package com.daldalor.AB.bin;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

class PanelAssets extends JPanel implements SelectionHandler // {{{
{

  AssetDataVector asset_data_vector;
  JTable asset_list_table;
  JTable tabla_asset;
  MetadataTableModel metadata_model;


  // {{{ PanelAssets
  PanelAssets(AssetDataVector asset_data_vector)
  {
    this.asset_data_vector = asset_data_vector;
    // Registers this panel as a SelectionHandler on the shared vector that both table models read.
    asset_data_vector.addSelectionHandler(this);

    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createEmptyBorder(10,10,10,10));


    // {{{ Panel de la lista de assets
    AbstractTableModel asset_list_model = new AssetListTableModel(asset_data_vector);
    asset_list_table = new JTable(asset_list_model);
    asset_list_table.setPreferredScrollableViewportSize(new Dimension(750,150));
    // With single selection, getMinSelectionIndex is the one selected row, which both the listener
    // and getSelected depend on.
    asset_list_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scroll_pane1 = new JScrollPane(asset_list_table);
    // }}}

    // {{{ Panel de metadatos asociados al asset
    metadata_model = new MetadataTableModel(asset_data_vector);
    tabla_asset = new JTable(metadata_model);
    tabla_asset.setPreferredScrollableViewportSize(new Dimension(750,100));
    tabla_asset.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scroll_pane2 = new JScrollPane(tabla_asset);
    // }}}

    JSplitPane split_pane =
      new JSplitPane(JSplitPane.VERTICAL_SPLIT,scroll_pane1,scroll_pane2);
    split_pane.setOneTouchExpandable(true);
    // 150 pixels matches the upper table's preferred viewport height, so the list first shows at
    // its preferred size.
    split_pane.setDividerLocation(150);

    // Both panes share one minimum size, which stops the divider from dragging either pane below
    // 100 pixels tall.
    Dimension minimumSize = new Dimension(50, 100);
    scroll_pane1.setMinimumSize(minimumSize);
    scroll_pane2.setMinimumSize(minimumSize);
    add(split_pane);



    /* Selecciones en la tabla
     * La primera tabla (assets) es la que almacena los datos.
     * La segunda (metadata) recibe los datos de la primera.
     */
    ListSelectionModel selection_model = asset_list_table.getSelectionModel();
    selection_model.addListSelectionListener(
        new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm =
              (ListSelectionModel)e.getSource();
            // When the selection is cleared, the metadata model keeps showing the last asset
            // chosen.
            if (!lsm.isSelectionEmpty()) {
              metadata_model.setSelectedIndex(lsm.getMinSelectionIndex());
            }
            // The editor is set again on every final selection event, including one that clears
            // the selection.
            TableColumn type_column =
              tabla_asset.getColumnModel().getColumn(1);
            type_column.setCellEditor(new MetadataEditor());
          }
        }
        );


  }
  // }}}


  public int getSelected() // {{{
  {
    ListSelectionModel rowSM = asset_list_table.getSelectionModel();
    // Returns -1 when no row is selected, because the selection model reports -1 when it is empty.
    return(rowSM.getMinSelectionIndex());
  }
  // }}}

}
// }}}
