/*
 * Table cell editor for metadata values. Rows whose allowed metadata lists fixed values are edited
 * with a combo box that starts with an empty entry, and all other rows with a text field. Editing
 * starts on a double click.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.Metadata;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

class MetadataEditor extends DefaultCellEditor {
  JComboBox combo_box;
  JTextField text_field;
  public MetadataEditor() {
    super(new JComboBox());
    setClickCountToStart(2);
  }

  protected void fireEditingStopped() {
    super.fireEditingStopped();
  }

  /**
   * This returns the value of whichever component the last getTableCellEditorComponent call built.
   */
  public Object getCellEditorValue() {
    if (editorComponent instanceof JComboBox) {
        return ((JComboBox)editorComponent).getSelectedItem();
    } else {
        return ((JTextField)editorComponent).getText();
    }
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // The table row indexes Metadata.getAllowedMetadata() directly, so rows must follow that
    // array's order, as MetadataTableModel does.
    if (Metadata.getAllowedMetadata()[row].values!=null) {
      JComboBox combo=new JComboBox();
      // The blank entry lets the user clear a value; MetadataTableModel.setValueAt removes the
      // metadata when it gets "".
      combo.addItem("");
      for (int icont=0;icont<Metadata.getAllowedMetadata()[row].values.length;icont++)
        combo.addItem(Metadata.getAllowedMetadata()[row].values[icont].toString());
      combo.setSelectedItem(value);
      editorComponent=combo;
    }
    else {
      JTextField text=new JTextField();
      text.setText(value.toString());
      editorComponent=text;
    }
    return editorComponent;
  }
}
