package com.daldalor.AB.bin;

import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.util.Unzip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Results view. It holds the result table, the metadata of the selected result, an image preview
 * area, and download and preview buttons. It refreshes through update() when SearchData reports
 * new results.
 */
class PanelResultados extends JPanel implements Listener, ActionListener // {{{
{

  SearchData search_data;
  TableModelMetadata data_model;
  AssetTableModelMetadata asset_model;

  JTable table; 
  JButton boton_preview; 
  JButton boton_download;

  JPanel previsualizador; 
  JFrame frame_padre;
  String directorioTrabajo = null;

  // {{{ PanelResultados
  PanelResultados(SearchData search_data, JFrame frame_padre, String directorioTrabajo)
  {
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    this.frame_padre = frame_padre;
    this.directorioTrabajo = directorioTrabajo;

    // {{{ Tabla con los resultados.
    data_model = new TableModelMetadata();
    table = new JTable(data_model);
    data_model.addMouseListenerToHeaderInTable(table);
    table.setPreferredScrollableViewportSize(new Dimension(750,150));
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    TableColumn column = null;
    // Columna ASSET ID
    column = table.getColumnModel().getColumn(0);
    // Columns 0 and 3 are shrunk to their minimum width. The model must have at least four
    // columns.
    column.setPreferredWidth(column.getMinWidth());
    // Columna ID
    column = table.getColumnModel().getColumn(3);
    column.setPreferredWidth(column.getMinWidth());
    
    JScrollPane scroll_pane = new JScrollPane(table);
    add(scroll_pane);
    // }}}

    // Indicamos que si hay algún cambio en los datos, tenemos que recibir un aviso
    this.search_data = search_data;
    // Registered before asset_model is created. A notification arriving during construction would
    // reach update() while asset_model is still null.
    search_data.registerResultListener(this);
    add(Box.createRigidArea(new Dimension(5,5)));

    // {{{ Tabla con metadatos asociados con un asset.
    asset_model = new AssetTableModelMetadata();
    JTable tabla_asset = new JTable(asset_model);
    tabla_asset.setPreferredScrollableViewportSize(new Dimension(750,100));
    tabla_asset.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Columna ASSET ID
    column = tabla_asset.getColumnModel().getColumn(0);
    column.setPreferredWidth(column.getMinWidth());
    JScrollPane info_asset = new JScrollPane(tabla_asset);
    add(info_asset);
    // }}}
    
    // {{{ Previsualizador
    previsualizador = new JPanel();
    add(previsualizador);
    // }}}

    // {{{ Selecciones en la tabla
    /* Al seleccionar un elemento quiero que la tabla de tipo metadatos
     * asociados refresque, y que el previsualizador de Imagenes se redimensione
     */
    ListSelectionModel rowSM = table.getSelectionModel();
    rowSM.addListSelectionListener(
        new ListSelectionListener() {
          public void valueChanged (ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm =
              (ListSelectionModel)e.getSource();
            if (!lsm.isSelectionEmpty()) {
              // Cuando se es marca una fila, la tabla dse metadatos asociados
              // se refresca
              asset_model.setSelectedIndex(data_model.getRealIndex(
                    lsm.getMinSelectionIndex()));

              // Borro todas las imagenes que aparecian anteriormente, si es que aparecian
              previsualizador.removeAll();
              frame_padre.validate();

              /* Al seleccionar un asset, quiero que aparezca su imagen bajo la tabla
                 de resultados
                 Regenraré la imagen
               */
              int selectedRow = lsm.getMinSelectionIndex();
              if (selectedRow != -1) {
                AssetMetadata asset_metadata;

                // Unlike the call above, this lookup and the id in column 0 use the view row
                // without translation.
                asset_metadata = data_model.getAssetMetadata(selectedRow);
                String selectedId = (String) data_model.getValueAt(selectedRow, 0);
                Metadata[] metadata = asset_metadata.getMetadata();

                for (int icont = 0; icont < metadata.length; icont ++)
                {
                  String metadata_name = metadata[icont].getName();
                  // Only the first value of the "title" metadatum decides the preview. Its text
                  // after the last dot is taken as the extension, case sensitive. Example:
                  // "foto.PNG" gives "PNG", which is not previewed.
                  if (metadata_name.equals("title")) {
                    String metadata_value = metadata[icont].getValues()[0].toString();
                    String extension = metadata_value.substring(metadata_value.lastIndexOf('.')+1);

                    if (extension.equals("gif") ||
                        extension.equals("jpeg") ||
                        extension.equals("jpg") ||
                        extension.equals("png"))
                    {
                      // Cargo el objeto asset a partir de su id
                      AssetData asset_data = search_data.getAsset(selectedId);
                      if (asset_data == null) return;
                      // Comprobamos que el asset no esta asociado a un fichero compactado
                      if (asset_data.getPackageType().equals("application/zip")) return;
                      // Compruebo si se corresponde con una imagen
                      ImageIcon image = new ImageIcon(asset_data.getPackage());

                      // Voy a reescalar la imagen
                      Image inImage = image.getImage();
                      // Fits the longer side to 150 pixels. Example: 600x300 gives scale 0.25 and
                      // 150x75. A 300x600 image gives 75x150.
                      double scale = (double)150/inImage.getHeight(null);

                      if (inImage.getWidth(null) > inImage.getHeight(null))
                      {
                        scale = (double)150/inImage.getWidth(null);
                      }
                      int scaledW = (int)(scale*inImage.getWidth(null));
                      int scaledH = (int)(scale*inImage.getHeight(null));
                      Image img = inImage.getScaledInstance(scaledW, scaledH, Image.SCALE_SMOOTH);

                      image.setImage(img);

                      if (image != null) {
                        previsualizador.add(new JLabel(image));
                      }
                      frame_padre.validate();
                    } // Es una imagen
                  } // El metadato es titulo
                }

                // Leaves the listener after the metadata loop, whether or not an image was shown.
                return;
                }

            }
          }
        }
        );
    // }}}
    
    add(Box.createRigidArea(new Dimension(5,5)));
    
    // {{{ Botones
    JPanel panel_botones = new JPanel();
    panel_botones.setLayout(new BoxLayout(panel_botones, BoxLayout.X_AXIS));
    ClassLoader cl = this.getClass().getClassLoader();

    ImageIcon download_icon = new ImageIcon(cl.getResource("images/main_save.png"));
    boton_download = new JButton("Descargar Asset Seleccionado", download_icon);
    boton_download.setAlignmentX(Component.CENTER_ALIGNMENT);
    boton_download.addActionListener(this);
    panel_botones.add(boton_download);

    ImageIcon preview_icon = new ImageIcon(cl.getResource("images/main_preview.png"));
    boton_preview = new JButton("Previsualizar Asset Seleccionado", preview_icon);
    boton_preview.setAlignmentX(Component.CENTER_ALIGNMENT);
    boton_preview.addActionListener(this);
    panel_botones.add(boton_preview);

    add(panel_botones);
    // }}}
  }
  // }}}


  public void actionPerformed(ActionEvent e) // {{{ 
  {
    ListSelectionModel rowSM = table.getSelectionModel();
    int selectedRow = rowSM.getMinSelectionIndex();

    if (selectedRow != -1) {
      TableModel model = table.getModel();
      String selectedId = (String) model.getValueAt(selectedRow, 0);
      AssetData asset_data = search_data.getAsset(selectedId);
      if (asset_data == null) return;

      // Only the last component of the package name is kept, so the file is always written
      // directly inside dest_dir. A zip is written as name.zip, so that the entry it holds under
      // the package name can be extracted beside it.
      String file_name = new File(asset_data.getPackageName()).getName();
      if (asset_data.getPackageType().equals("application/zip")) file_name = file_name + ".zip";
      String dest_dir = null;

      // Se quiere descargar
      if (e.getSource() == boton_download) {
        AssetMetadata asset_metadata;
        asset_metadata = data_model.getAssetMetadata(selectedRow);
        Metadata[] metadata = asset_metadata.getMetadata();

        if (directorioTrabajo != null) {        
          for (int icont = 0; icont < metadata.length; icont ++)
          {
            // The first "resource_type" subfolder that exists inside the working directory and
            // does not already hold the file is chosen. Its value is lowercased before it is
            // joined to the path.
            if (metadata[icont].getName().equals("resource_type")) {
              String subdir = directorioTrabajo + File.separator + 
                metadata[icont].getValues()[0].toString().toLowerCase();
              File directorio_proyecto = new File(ReplaceAll.replaceAll(subdir,"//",File.separator));

              // Antes de descargarse el fichero tengo que comprobar que no esté ya en el directorio
              File archivo_proyecto = new File(ReplaceAll.replaceAll(subdir+File.separator+file_name,"//",File.separator));

              if (directorio_proyecto.exists() &&
                  directorio_proyecto.isDirectory() &&
                  isInsideDirectory(new File(directorioTrabajo), directorio_proyecto) &&
                  !archivo_proyecto.exists())
              {
                dest_dir = subdir + File.separator;
                break;
              }
            }
          }
        }

        // Falls back to a directory chooser. If the dialog is cancelled, dest_dir stays null and
        // nothing is written.
        if (dest_dir == null) {
          // Pedimos que directorio se quiere donde guardar el asset
          JFileChooser chooser = new JFileChooser();
          chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);


          if (directorioTrabajo != null) {
            chooser.setCurrentDirectory(new File(directorioTrabajo));
          }
          int returnVal = chooser.showDialog(this,"Select output directory");

          if (returnVal == JFileChooser.APPROVE_OPTION) {
            dest_dir = chooser.getSelectedFile().getAbsolutePath();
          }
        }
      }
      else { // Para este caso, el fichero va a parar al directorio TMP
        // Preview always goes to Interfaz.dirTemporal. The directory is created if it is missing.
        dest_dir = Interfaz.dirTemporal;
        File f = new File(dest_dir);
        if (!f.exists())
          f.mkdir();
      }

      if (dest_dir != null) {
        if (asset_data.getPackageType().equals("application/zip") &&
            e.getSource() == boton_preview) {
          JOptionPane.showMessageDialog(null, 
              "El fichero no puede previsualizarse ya que está comprimido en el servidor",
              "Error",
              JOptionPane.ERROR_MESSAGE);
          return;
        }

        try {
          // Comprobamos que no exista previamente el fichero.
          File existe_file = new File(dest_dir+File.separator+file_name);
          // Reference comparison: the old copy is deleted only when dest_dir is the same String
          // object as Interfaz.dirTemporal, which holds on the preview path.
          if (existe_file.exists() && dest_dir == Interfaz.dirTemporal) {
            existe_file = new File(dest_dir+File.separator+file_name);
            existe_file.delete();
          }

          existe_file = new File(dest_dir+File.separator+file_name);
          // Existing files are never overwritten. At this point only a leftover in the download
          // target can remain.
          if (existe_file.exists()) {
            JOptionPane.showMessageDialog(null,
                "Ya existe un fichero con ese nombre en el directorio destino. No es posible guardar el fichero.",
                "Error",
                JOptionPane.ERROR_MESSAGE);
            return;
          }
          // Almacenamos los datos del asset en un fichero
          BufferedOutputStream out = new BufferedOutputStream(
            new FileOutputStream(
              dest_dir + File.separator +
              file_name));
          try {
            out.write(asset_data.getPackage());
          }
          finally {
            out.close();
          }

          // Si el tipo es comprimido lo extraigo
          if (asset_data.getPackageType().equals("application/zip")) {
            // After writing, a zip package is extracted into dest_dir, and the archive is marked
            // for deletion after extraction.
            Unzip unzip = new Unzip(dest_dir + File.separator + file_name);
            unzip.setOutputDirectory(dest_dir);
            unzip.setDeletionAfterUnzip();
            unzip.uncompress();
          }
          else {
            if (e.getSource() == boton_preview) {
              /* Ejecuta el fichero con la aplicación correspondiente
               * según el sistema operativo y el escritorio.
               */
              try {
                // The "95" check comes before "WINDOWS" because that family uses command.com.
                // Later Windows open the file through rundll32, with no shell to reinterpret its name.
                if (System.getProperty("os.name").toUpperCase().indexOf("95") != -1) {
                  Runtime.getRuntime().exec(
                      new String[] {
                        "command.com",
                        "/C",
                        "start",
                        new File(dest_dir + File.separator + file_name).getAbsolutePath()
                      }
                      );
                }
                else if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1) {
                  Runtime.getRuntime().exec(
                      new String[] {
                        "rundll32",
                        "url.dll,FileProtocolHandler",
                        new File(dest_dir + File.separator + file_name).getAbsolutePath()
                      }
                      );
                }
                else if (System.getProperty("os.name").toUpperCase().indexOf("MAC") != -1) {
                  Runtime.getRuntime().exec(
                      new String[] {
                        "open",
                          new File(dest_dir + File.separator + file_name).getAbsolutePath()
                      }
                      );
                }
                else if (System.getProperty("os.name").toUpperCase().indexOf("LINUX") != -1 &&
                    System.getProperty("sun.desktop").toUpperCase().indexOf("KDE") != -1) {
                  Runtime.getRuntime().exec(
                      new String[] {
                        "kfmclient",
                        "exec",
                        new File(dest_dir + File.separator + file_name).getAbsolutePath()
                      }
                      );
                }
                else if (System.getProperty("os.name").toUpperCase().indexOf("LINUX") != -1 &&
                    System.getProperty("sun.desktop").toUpperCase().indexOf("GNOME") != -1) {
                  Runtime.getRuntime().exec(
                      new String[] {
                        "gnome-open",
                          new File(dest_dir + File.separator + file_name).getAbsolutePath()
                      }
                      );
                }
                else {
                  System.out.println("No se ha encontrado visualizador "+System.getProperty("os.name")+" "+System.getProperty("sun.desktop"));
                  JOptionPane.showMessageDialog(null,
                      "No existe ninguna aplicación capaz de reproducir/visualizar archivos",
                      "Error",
                      JOptionPane.ERROR_MESSAGE);
                }
              }

              // Clase runtime que permite ejecutar una aplicación externa que no tenga por que estar en el CLASSPATH 
              catch(Exception eruntime) {
                System.out.println(eruntime.toString() + " " + eruntime.getMessage());
                JOptionPane.showMessageDialog(null,
                    "No existe ninguna aplicación capaz de reproducir/visualizar archivos",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
              }
            } // Es preview
          }

          // The success message is shown only for downloads. A zip download also reaches this
          // point after extraction.
          if (e.getSource() == boton_download) {
            JOptionPane.showMessageDialog(null, 
                "El archivo ha sido almacenado correctamente con el nombre: \""+file_name+"\"",
                "Aviso",
                JOptionPane.INFORMATION_MESSAGE);
          }
        }
        catch (IOException ioe) {
          JOptionPane.showMessageDialog(null, 
              "Ha sido imposible almacenar el asset en el directorio indicado",
              "Error",
              JOptionPane.ERROR_MESSAGE);
        }
      }


    }
  }
  // }}}

  
  private static boolean isInsideDirectory (File base, File target) // {{{
  {
    try {
      String base_path = base.getCanonicalPath();
      String target_path = target.getCanonicalPath();
      String prefix = base_path.endsWith(File.separator) ? base_path : base_path + File.separator;
      return target_path.equals(base_path) || target_path.startsWith(prefix);
    }
    catch (IOException ioe) {
      return false;
    }
  }
  // }}}


  public void update () // {{{
  {
    // Introducimos en la tabla los resultados
    data_model.setAssetMetadata(search_data.asset_metadata); // establecemos los datos de la tabla
    asset_model.setAssetMetadata(search_data.asset_metadata);
    asset_model.setSelectedIndex(0);
    
    // Borro todas las imagenes que aparecian anteriormente, si es que aparecian
    previsualizador.removeAll();
    frame_padre.validate();
  }
  // }}}



}
// }}}
