/*
 * Drives the Uploader window through its menus, tool bar and dialogs against the server that
 * TestServer.start brings up once for the class, and checks both what the window shows and what
 * the server stores. start() writes one file and one folder with a subfolder under
 * target/gui/input, and the tests choose from these inputs. Each test opens a window, either with
 * open() or through Uploader.main, and keeps it in the uploader field so that close() can dispose
 * it afterwards. The toolBar() and panel() helpers reach the window's parts. Uploaded assets are
 * read back through a separate network factory on localhost.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.TestServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The jobs of the Uploader window against the Server. */
public class UploaderTest {

	/**
	 * These paths are relative to the working directory, and every test reuses the same inputs.
	 */
	static File input = new File("target/gui/input");
	static File file = new File(input, "nota.txt");
	static File folder = new File(input, "carpeta");
	/**
	 * Each test must set this field, because close() calls dispose on it without checking for
	 * null.
	 */
	Uploader uploader;

	@BeforeClass
	public static void start() throws Exception
	{
		TestServer.start();
		// Calling mkdirs on carpeta/sub also creates input and carpeta, so every write below finds
		// its parent folder.
		new File(folder, "sub").mkdirs();
		write(file, "una nota");
		write(new File(folder, "a.txt"), "a");
		write(new File(folder, "sub/b.txt"), "b");
	}

	/**
	 * Overwrites the file with the UTF-8 bytes of the text. For example, "una nota" is 8 bytes,
	 * which matches the "8" that the first test reads at metadata row 4.
	 */
	static void write(File file, String text) throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@After
	public void close()
	{
		uploader.dispose();
	}

	/**
	 * Builds the window directly instead of through main. It also sets the author name that the
	 * first test types into the UserInfo dialog, so the author metadata equals TestServer.AUTHOR.
	 */
	Uploader open() throws Exception
	{
		uploader = new Uploader();
		uploader.asset_data_vector.name = TestServer.AUTHOR;
		return uploader;
	}

	ToolBar toolBar()
	{
		return (ToolBar) Gui.find(uploader.getContentPane(), ToolBar.class);
	}

	PanelAssets panel()
	{
		return (PanelAssets) Gui.find(uploader.getContentPane(), PanelAssets.class);
	}

	void select(final int row) throws Exception
	{
		// The row parameter is final so that the anonymous Runnable can read it.
		Gui.run(new Runnable() {
			public void run() {
				panel().asset_list_table.setRowSelectionInterval(row, row);
			}
		});
	}

	UploaderAssetData row(int row)
	{
		// The uploader's own data entry at the same index as the table row, as these tests use it.
		return (UploaderAssetData) uploader.asset_data_vector.vector.get(row);
	}

	/** The metadata table row of an allowed metadata. */
	static final int TITLE = 0, LANGUAGE = 5, DESCRIPTION = 10, ID = 11;

	@Test
	public void addEditAndUploadAssets() throws Exception
	{
		// Starts the program as a user would, with host and port 8081. Gui.frame then picks up the
		// window that main opened.
		Uploader.main(new String[] {"localhost", "8081"});
		TestServer.usePath();
		uploader = (Uploader) Gui.frame(Uploader.class);
		// Sets the user name through the UserInfo dialog, and the button found in its content pane
		// is clicked to confirm.
		Gui.click(((MenuBar) uploader.getJMenuBar()).user_item);
		UserInfo user_info = (UserInfo) Gui.dialog();
		user_info.name.setText(TestServer.AUTHOR);
		Gui.click((javax.swing.JButton) Gui.find(user_info.getContentPane(), javax.swing.JButton.class));
		Gui.settle();

		Gui.click(toolBar().add_button);
		// Both inputs are chosen at once, giving two rows: the file first, then the folder.
		Gui.choose(new File[] {file, folder});
		JTable table = panel().asset_list_table;
		assertEquals(2, table.getRowCount());
		assertEquals("Preparado", table.getValueAt(0, 0));
		select(0);
		MetadataTableModel metadata = panel().metadata_model;
		// Rows 2 to 4 are filled from the chosen file: its type, the user name and its 8-byte
		// size.
		assertEquals("nota.txt", metadata.getValueAt(TITLE, 1).toString());
		assertEquals("Text", metadata.getValueAt(2, 1).toString());
		assertEquals(TestServer.AUTHOR, metadata.getValueAt(3, 1).toString());
		assertEquals("8", metadata.getValueAt(4, 1).toString());
		// The language is entered as "Inglés" and is read back from the server as "English".
		metadata.setValueAt("Ingl\u00e9s", LANGUAGE, 1);
		metadata.setValueAt("Una nota corta", DESCRIPTION, 1);
		// Clearing the ID row must leave the asset with the same number of metadata entries.
		int count = row(0).metadata.length;
		metadata.setValueAt("", ID, 1);
		assertEquals(count, row(0).metadata.length);

		Gui.click(toolBar().upload_button);
		Gui.settle();
		assertEquals("Transmitido", table.getValueAt(0, 0));
		assertEquals("Transmitido", table.getValueAt(1, 0));

		// The uploaded assets are read back through a network factory of their own, not through
		// the window.
		AssetFactory factory = AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE, "localhost");
		Asset asset = factory.getAsset(row(0).assigned_identifier);
		assertEquals("application/zip", asset.getAssetData().getPackageType());
		// The file's package is a zip whose first entry ends in nota.txt and holds the file's
		// text.
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(asset.getAssetData().getPackage()));
		ZipEntry entry = zip.getNextEntry();
		assertTrue(entry.getName(), entry.getName().endsWith("nota.txt"));
		assertEquals("una nota", new java.util.Scanner(zip, "UTF-8").nextLine());
		AssetMetadata asset_metadata = asset.getAssetMetadata();
		assertEquals("English", asset_metadata.getValues("language")[0].toString());
		assertEquals("Una nota corta", asset_metadata.getValues("description")[0].toString());
		assertEquals(TestServer.AUTHOR, asset_metadata.getValues("author")[0].toString());
		byte[] folder_zip = factory.getAssetData(row(1).assigned_identifier).getPackage();
		zip = new ZipInputStream(new ByteArrayInputStream(folder_zip));
		// Each entry name gets a trailing space, so each indexOf below matches a whole name and
		// not a prefix of a longer one. The folder must come first as "carpeta/", with its files
		// under that root.
		String names = "";
		while ((entry = zip.getNextEntry()) != null) {
			names += entry.getName()+" ";
		}
		assertTrue(names, names.startsWith("carpeta/ ") && names.indexOf("carpeta/a.txt ") != -1
			&& names.indexOf("carpeta/sub/b.txt ") != -1);
	}

	@Test
	public void templateEmptyAssetContentAndDelete() throws Exception
	{
		open();
		Gui.click(toolBar().add_button);
		Gui.choose(new File[] {file, folder});
		select(0);
		// Gives row 0 a description, so that the template check can see it carried over.
		panel().metadata_model.setValueAt("Plantilla", DESCRIPTION, 1);
		select(0);
		// Row 0 is made the template, and a new empty asset is added from it as row 2. That row is
		// "No preparado" because it has no content yet, but it already carries the template's
		// metadata[1] value "nota.txt".
		Gui.click(((MenuBar) uploader.getJMenuBar()).template_item);
		Gui.click(toolBar().add_empty_button);
		Gui.settle();
		assertEquals(3, uploader.asset_data_vector.vector.size());
		assertEquals("No preparado", panel().asset_list_table.getValueAt(2, 0));
		assertEquals("nota.txt", row(2).metadata[1].getValues()[0].toString());

		select(2);
		// Browsing gives the empty asset a.txt as content. Its title then follows the new file,
		// while the template's description stays, and the row turns "Preparado".
		Gui.click(((MenuBar) uploader.getJMenuBar()).browse_item);
		Gui.choose(new File[] {new File(folder, "a.txt")});
		assertEquals("a.txt", row(2).name);
		assertEquals("a.txt", panel().metadata_model.getValueAt(TITLE, 1).toString());
		assertEquals("Plantilla", panel().metadata_model.getValueAt(DESCRIPTION, 1).toString());
		assertEquals("Preparado", panel().asset_list_table.getValueAt(2, 0));

		select(1);
		// Deleting row 1, the folder, moves a.txt up to index 1 and keeps the order of the
		// remaining rows.
		Gui.click(toolBar().del_button);
		Gui.settle();
		assertEquals(2, uploader.asset_data_vector.vector.size());
		assertEquals("nota.txt", row(0).name);
		assertEquals("a.txt", row(1).name);
	}

	@Test
	public void titleOf40CharactersIsNotTransmitted() throws Exception
	{
		// This file name has exactly 40 characters, and it becomes the title. ServerTest shows
		// that the server refuses a title of that length.
		File long_name = new File(input, "un nombre de fichero demasiado largo.txt");
		write(long_name, "largo");
		open();
		Gui.click(toolBar().add_button);
		Gui.choose(new File[] {long_name});
		Gui.click(toolBar().upload_button);
		// The refusal is reported in a message. The row stays "Preparado" with an empty assigned
		// identifier, so nothing was stored.
		assertTrue(Gui.message().indexOf("no cumplen restricciones de tipos de datos") != -1);
		assertEquals("Preparado", panel().asset_list_table.getValueAt(0, 0));
		assertEquals("", row(0).assigned_identifier);
	}

	@Test
	public void connectionManagementSetsTheServer() throws Exception
	{
		open();
		Gui.click(toolBar().add_button);
		Gui.choose(new File[] {file});
		// Names under .invalid never resolve, so this upload must fail with the communication
		// message and leave uploaded false.
		connect("no-such-host.invalid");
		Gui.click(toolBar().upload_button);
		assertTrue(Gui.message().indexOf("errores en el servidor o en la comunicaci\u00F3n") != -1);
		assertFalse(row(0).uploaded);
		// Reconnecting to localhost lets the same, still unsent row upload.
		connect("localhost");
		Gui.click(toolBar().upload_button);
		Gui.settle();
		assertTrue(row(0).uploaded);
	}

	void connect(String server) throws Exception
	{
		// Opens the connection dialog, fills in server and port 8081, and confirms with the button
		// found in its content pane.
		Gui.click(((MenuBar) uploader.getJMenuBar()).connection_item);
		ConnectionData connection_data = (ConnectionData) Gui.dialog();
		connection_data.tf_server.setText(server);
		connection_data.tf_port.setText("8081");
		Gui.click((javax.swing.JButton) Gui.find(connection_data.getContentPane(), javax.swing.JButton.class));
		Gui.settle();
	}
}
