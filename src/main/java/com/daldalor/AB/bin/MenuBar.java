/*
 * Menu bar for preparing and uploading assets held in one AssetDataVector. Each menu item acts on
 * that shared vector: it can create assets from chosen files or empty, remove or template the
 * selected one, attach content, upload, or open the connection and user-info dialogs on the
 * vector. Most items have their own anonymous listeners. Add-empty, delete and upload share
 * actionPerformed, which tells them apart by event source. Upload failures are shown as Spanish
 * error dialogs, one per exception type.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.WrongDataFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.zip.ZipException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

class MenuBar extends JMenuBar implements ActionListener {
  /**
   * Every item, and both dialogs it opens, work on this one vector.
   */
  AssetDataVector asset_vector;
  JMenuItem add_item;
  JMenuItem add_empty_item;
  JMenuItem del_item;
  JMenuItem browse_item;
  JMenuItem template_item;
  JMenuItem connection_item;
  JMenuItem user_item;
  JMenuItem upload_item;
  MenuBar(AssetDataVector asset_vec) {
    super();
    asset_vector=asset_vec;
    JMenu assets_menu=new JMenu("Asset Actions");
    add_item=new JMenuItem("Add Assets");
    add_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser=new JFileChooser();
        // Files and directories can both be picked, several at once, and each picked entry becomes
        // its own asset.
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setMultiSelectionEnabled(true);
        // A new, never-shown JFrame is created as the dialog parent on each use.
        int returnVal=chooser.showOpenDialog(new JFrame("Choose a file or directory"));
        if (returnVal==JFileChooser.APPROVE_OPTION) {
          File[] files=chooser.getSelectedFiles();
          if (files!=null && files.length!=0) {
            for (int icont=0;icont<files.length;icont++) {
              UploaderAssetData asset_data=new UploaderAssetData();
              // Content info is set before the asset is added to the vector, and autoFill runs
              // after the add and receives the vector.
              asset_data.addContentInfo(files[icont]);
              asset_vector.add(asset_data);
              asset_data.autoFill(asset_vector,files[icont]);
            }
          }
        }
      }
    });
    assets_menu.add(add_item);
    add_empty_item=new JMenuItem("Add Empty Asset");
    add_empty_item.addActionListener(this);
    assets_menu.add(add_empty_item);
    del_item=new JMenuItem("Delete Asset");
    del_item.addActionListener(this);
    assets_menu.add(del_item);
    browse_item=new JMenuItem("Select content File");
    browse_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser=new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal=chooser.showOpenDialog(new JFrame("Choose a file or directory"));
        // Only one entry can be picked here, and it goes to the vector's addContentInfo rather
        // than to a particular asset.
        if (returnVal==JFileChooser.APPROVE_OPTION)
          asset_vector.addContentInfo(chooser.getSelectedFile());
      }
    });
    assets_menu.add(browse_item);
    template_item=new JMenuItem("Set current as template");
    template_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        asset_vector.setSelectedAsTemplate();
      }
    });
    assets_menu.add(template_item);
    upload_item=new JMenuItem("Upload Assets");
    upload_item.addActionListener(this);
    assets_menu.add(upload_item);
    connection_item=new JMenuItem("Connection Management");
    connection_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A new dialog is built each time the item is chosen.
        ConnectionData connection_data=new ConnectionData(asset_vector,true);
        connection_data.pack();
        connection_data.setVisible(true);
      }
    });
    assets_menu.add(connection_item);
    user_item=new JMenuItem("User Info");
    user_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        UserInfo user_info=new UserInfo(asset_vector,true);
        user_info.pack();
        user_info.setVisible(true);
      }
    });
    assets_menu.add(user_item);
    add(assets_menu);
  }
  /**
   * Only add_empty_item, del_item and upload_item register this listener, and the source checks
   * pick which one fired.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==upload_item) {
      try{
        // Each checked failure is caught separately and shown in an error dialog, so the menu
        // stays usable.
        asset_vector.uploadAssets();
      }catch (WrongDataFormat wdf){
        // The message says some assets were not uploaded because they break data-type
        // restrictions.
        JOptionPane.showMessageDialog(null, "<html>No se han podido subir algunos assets debido a que no cumplen restricciones de tipos de datos<html>", "Pay attention ...", JOptionPane.ERROR_MESSAGE);
      }catch (com.daldalor.AB.InternalError ie){
        JOptionPane.showMessageDialog(null, "<html>No se han podido subir algunos assets debido a errores en el servidor o en la comunicaci\u00F3n<html>", "Pay attention ...", JOptionPane.ERROR_MESSAGE);
      }catch (ZipException ze){
        // The message reports a failure while compressing an asset.
        JOptionPane.showMessageDialog(null, "<html>Se ha producido un error al intentar comprimir alguno de los assets<html>", "Pay attention ...", JOptionPane.ERROR_MESSAGE);
      }
    }
    if (e.getSource()==add_empty_item) {
      // The new asset has no content file; one can be attached later with "Select content File".
      asset_vector.add(new UploaderAssetData());
    }
    if (e.getSource()==del_item) asset_vector.removeSelected();
  }
}
