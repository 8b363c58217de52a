/*
 * Holds the search window's connection objects and the Swing controls of its search panel, and
 * runs searches with them. The constructor reads the server host and port from system properties
 * and builds a network asset factory and searcher for that host. It also builds one row of
 * controls per allowed metadata: a label, either a text field or a combo of fixed values, and an
 * operator combo. executeSearch turns the filled rows into a QuerySpec, stores the result in
 * asset_metadata and then calls update() on each registered listener. getAsset fetches one asset's
 * package and turns failures into error dialogs.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.Condition;
import com.daldalor.AB.MetaMetadata;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.MetadataValueDate;
import com.daldalor.AB.MetadataValueInteger;
import com.daldalor.AB.MetadataValueString;
import com.daldalor.AB.QuerySpec;
import com.daldalor.AB.Searcher;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.WrongDataFormat;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * State of the search windows: the connection, the controls of the search
 * panels (one row per allowed metadata, in the order of
 * Metadata.getAllowedMetadata()) and the result of the last search.
 */
class SearchData // {{{
{
  JFrame frame;
  String server;
  String port;
  /**
   * getAsset reads this field on every call, so assigning another factory here redirects later
   * downloads without rebuilding the window.
   */
  AssetFactory asset_factory;
  Searcher searcher;
  // Result of the last search
  AssetMetadata[] asset_metadata = new AssetMetadata[0];

  // Free text row, searched in every metadata
  JLabel lbl_busca = new JLabel("Texto libre");
  JTextField text_busca = new JTextField(15);

  // One entry per allowed metadata: text_fields or combo_values is null
  JLabel[] labels;
  /**
   * These three arrays run parallel to Metadata.getAllowedMetadata(): for each index exactly one
   * of text_fields and combo_values is set, and combo_boxes is always set.
   */
  JTextField[] text_fields;
  JComboBox[] combo_values;
  JComboBox[] combo_boxes;

  /**
   * Holds Listener objects, cast back when notified; they are called in registration order.
   */
  Vector listeners = new Vector();


  // {{{ SearchData
  SearchData (JFrame frame)
  {
    this.frame = frame;
    // Read only once here, so changing the properties later does not affect this instance.
    server = System.getProperty("com.daldalor.AB.net.serverHost");
    port = System.getProperty("com.daldalor.AB.net.serverPort");
    asset_factory = AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE, server);
    searcher = AbstractFactory.createSearcher(AbstractFactory.NET_TYPE, server);

    // The array sizes come from this length, and executeSearch indexes the same arrays by a fresh
    // call, so both calls must give the same list in the same order.
    MetaMetadata[] metameta = Metadata.getAllowedMetadata();
    labels = new JLabel[metameta.length];
    text_fields = new JTextField[metameta.length];
    combo_values = new JComboBox[metameta.length];
    combo_boxes = new JComboBox[metameta.length];
    for (int icont = 0; icont < metameta.length; icont++) {
      labels[icont] = new JLabel(metameta[icont].description);
      if (metameta[icont].values == null) {
        text_fields[icont] = new JTextField(10);
        // Kept at its width when the panel is narrower than the rows
        text_fields[icont].setMinimumSize(text_fields[icont].getPreferredSize());
      }
      else {
        combo_values[icont] = new JComboBox();
        combo_values[icont].addItem("Todos");
        for (int icont2 = 0; icont2 < metameta[icont].values.length; icont2++)
          combo_values[icont].addItem(metameta[icont].values[icont2].toString());
      }
      // The operators are shown as strings, and executeSearch maps the selected string back to an
      // identifier with Util.getConditionIdentifier.
      combo_boxes[icont] = new JComboBox(Util.conditionsToString(metameta[icont].allowed_operators));
    }
  }
  // }}}


  void registerResultListener (Listener listener) // {{{
  {
    listeners.add(listener);
  }
  // }}}


  /**
   * Searches with the filled rows and tells the listeners. A fixed value is
   * searched as the Uploader stores it; "Todos" adds no condition.
   */
  void executeSearch () // {{{
  {
    MetaMetadata[] metameta = Metadata.getAllowedMetadata();
    QuerySpec query = new QuerySpec();

    // Example: typing "mapa" adds the condition ("Varios", ["mapa"], PARTIAL), which the searcher
    // matches against values of any name; blank text adds nothing.
    if (!text_busca.getText().equals("")) {
      MetadataValue[] values = new MetadataValue[1];
      values[0] = new MetadataValueString(text_busca.getText());
      query.addCondition(new Condition("Varios", values, Condition.PARTIAL));
    }

    for (int icont = 0; icont < metameta.length; icont++) {
      String text;
      if (text_fields[icont] != null)
        text = text_fields[icont].getText();
      else
        text = MetadataTableModel.storedValue(combo_values[icont].getSelectedItem()).toString();
      // Rows left blank are skipped, so a panel with nothing filled produces a query with no
      // conditions.
      if (text.equals(""))
        continue;

      MetadataValue[] values = new MetadataValue[1];
      // The value class follows the metadata type, so for example "300" in an integer row becomes
      // MetadataValueInteger("300").
      if (metameta[icont].type == MetadataValue.INTEGER_TYPE)
        values[0] = new MetadataValueInteger(text);
      else if (metameta[icont].type == MetadataValue.DATE_TYPE)
        values[0] = new MetadataValueDate(text);
      else
        values[0] = new MetadataValueString(text);
      query.addCondition(new Condition(metameta[icont].name, values,
            Util.getConditionIdentifier((String) combo_boxes[icont].getSelectedItem())));
    }

    try {
      // asset_metadata is replaced and the listeners are told only when the search succeeds, so
      // after an error dialog the previous results stay in place.
      asset_metadata = searcher.executeSearch(query).getAllAssetMetadata();
      for (int icont = 0; icont < listeners.size(); icont++)
        ((Listener) listeners.get(icont)).update();
    }
    catch (WrongDataFormat wdf) {
      JOptionPane.showMessageDialog(null, "<html>La b\u00FAsqueda no cumple restricciones de tipos de datos: "+wdf+"<html>", "Pay attention ...", JOptionPane.ERROR_MESSAGE);
    }
    catch (com.daldalor.AB.InternalError ie) {
      JOptionPane.showMessageDialog(null, "<html>No se ha podido buscar debido a errores en el servidor o en la comunicaci\u00F3n<html>", "Pay attention ...", JOptionPane.ERROR_MESSAGE);
    }
  }
  // }}}


  /**
   * Returns the package of an asset, or null after an error dialog.
   */
  AssetData getAsset (String id) // {{{
  {
    try {
      // Callers must handle null, which this method returns after either error dialog.
      return asset_factory.getAssetData(id);
    }
    catch (UnknownIdentifierException uie) {
      JOptionPane.showMessageDialog(null, "<html>No existe el asset "+id+"<html>", "Pay attention ...", JOptionPane.ERROR_MESSAGE);
    }
    catch (com.daldalor.AB.InternalError ie) {
      JOptionPane.showMessageDialog(null, "<html>No se ha podido obtener el asset debido a errores en el servidor o en la comunicaci\u00F3n<html>", "Pay attention ...", JOptionPane.ERROR_MESSAGE);
    }
    return null;
  }
  // }}}
}
// }}}
