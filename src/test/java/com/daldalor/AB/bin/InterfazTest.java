/*
 * Exercises the search window against the test Server. Before any test, two assets sharing a
 * subject unique to this run are stored over the network factory: a PNG image and a zipped folder.
 * Each test opens a window, either through a main or by constructing it, fills the search panel
 * and clicks through Gui. It then checks tab switching, the results table, sorting, preview,
 * download and the error dialogs. After each test the window is disposed.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValueInteger;
import com.daldalor.AB.MetadataValueString;
import com.daldalor.AB.TestServer;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The jobs of the search windows against the Server. */
public class InterfazTest {

	/**
	 * The subject carries this run's author mark, so only the two assets stored below can match
	 * it.
	 */
	static final String SUBJECT = "Interfaz "+TestServer.AUTHOR;
	static String image_id, folder_id;
	Interfaz frame;

	@BeforeClass
	public static void store() throws Exception
	{
		TestServer.start();
		AssetFactory factory = AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE, "localhost");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		// The package name asset_1.png is what the preview later writes into the temporary folder,
		// and what the project download writes into the image subfolder.
		image_id = factory.createAsset(TestServer.asset("mapa.png", png.toByteArray(), "application/octet-stream", "asset_1.png",
			new Metadata[] {TestServer.metadata("subject", new MetadataValueString(SUBJECT)),
				TestServer.metadata("resource_type", new MetadataValueString("Image")),
				TestServer.metadata("file_size", new MetadataValueInteger(300))}));
		// The zip holds a directory entry and a file inside it; the download check expects
		// carpeta/a.txt as a file and carpeta not as a file.
		folder_id = factory.createAsset(TestServer.asset("carpeta", TestServer.zip(new String[] {"carpeta/", "carpeta/a.txt"}),
			"application/zip", "carpeta", new Metadata[] {TestServer.metadata("subject", new MetadataValueString(SUBJECT)),
				TestServer.metadata("resource_type", new MetadataValueString("Text")),
				TestServer.metadata("file_size", new MetadataValueInteger(20))}));
	}

	@After
	public void close()
	{
		frame.dispose();
	}

	/** Searches this test's assets with the resource type chosen. */
	void search(String resource_type) throws Exception
	{
		// Row 1 must be a text row and row 2 a combo row in the allowed metadata order; if that
		// order changes, these indexes no longer point at the right controls.
		frame.search_data.text_fields[1].setText(SUBJECT);
		frame.search_data.combo_boxes[1].setSelectedItem(Util.S_EXACT);
		frame.search_data.combo_values[2].setSelectedItem(resource_type);
		// The default button starts the search; settle waits until the event thread has handled
		// the click.
		Gui.click(frame.getRootPane().getDefaultButton());
		Gui.settle();
	}

	PanelResultados results()
	{
		// Tab 1 holds the results panel, and a search that finds assets switches to it.
		return (PanelResultados) frame.tabbed_pane.getComponentAt(1);
	}

	void select(final int row) throws Exception
	{
		Gui.run(new Runnable() {
			public void run() {
				results().table.setRowSelectionInterval(row, row);
			}
		});
	}

	@Test
	public void searchSortPreviewAndDownload() throws Exception
	{
		Interfaz.main(new String[] {"localhost", "8081"});
		// Set again after main starts because the window may reload config.props, which resets the
		// asset folder.
		TestServer.usePath();
		frame = (Interfaz) Gui.frame(Interfaz.class);
		search("Todos");
		assertEquals(1, frame.tabbed_pane.getSelectedIndex());
		final PanelResultados results = results();
		assertEquals(2, results.table.getRowCount());
		Gui.run(new Runnable() {
			public void run() {
				JTableHeader header = results.table.getTableHeader();
				// A click on the Nombre header sorts by title, and "carpeta" sorts before
				// "mapa.png", so the folder moves to row 0.
				Rectangle rectangle = header.getHeaderRect(1);
				header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
					rectangle.x+5, rectangle.y+5, 1, false));
			}
		});
		assertEquals("carpeta", results.table.getValueAt(0, 1));
		assertEquals(folder_id, results.table.getValueAt(0, 0));

		select(1);
		// Row 1 is now the image, and selecting it puts one component in the previewer.
		assertEquals(1, results.previsualizador.getComponentCount());
		assertEquals("mapa.png", results.asset_model.getValueAt(0, 1));
		File tmp = new File(Interfaz.dirTemporal);
		Gui.click(results.boton_preview);
		Gui.message();
		assertTrue(new File(tmp, "asset_1.png").isFile());

		select(0);
		File destination = new File("target/gui/descargas"+System.currentTimeMillis());
		destination.mkdirs();
		Gui.click(results.boton_download);
		Gui.choose(new File[] {destination});
		assertTrue(Gui.message().indexOf("almacenado correctamente") != -1);
		assertTrue(new File(destination, "carpeta/a.txt").isFile());
		// The zip is unpacked, so carpeta becomes a directory rather than a file.
		assertFalse(new File(destination, "carpeta").isFile());
	}

	@Test
	public void emptyAndFruitlessSearches() throws Exception
	{
		frame = new Interfaz(null);
		Gui.click(frame.getRootPane().getDefaultButton());
		// With every field blank, the search shows this message instead of results.
		assertTrue(Gui.message().indexOf("Conditions are empty") != -1);
		search("Audio");
		// No asset has the Audio type, so the window stays on the search tab.
		assertEquals(0, frame.tabbed_pane.getSelectedIndex());
		// The combo shows "Imagen" while the asset was stored as "Image", so this match relies on
		// the conversion from shown value to stored value.
		search("Imagen");
		assertEquals(1, frame.tabbed_pane.getSelectedIndex());
		assertEquals(image_id, results().table.getValueAt(0, 0));

		// A download that can't get the asset shows the error and stops there
		select(0);
		// Pointing the factory at a host that cannot resolve makes getAsset fail with the
		// communication error.
		frame.search_data.asset_factory = AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE, "no-such-host.invalid");
		final RuntimeException[] thrown = new RuntimeException[1];
		// The click runs on the event thread, and any RuntimeException is captured there so the
		// test can assert that the download stops without one.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					results().boton_download.doClick();
				}
				catch (RuntimeException e) {
					thrown[0] = e;
				}
			}
		});
		assertTrue(Gui.message().indexOf("comunicaci\u00F3n") != -1);
		Gui.settle();
		assertNull(thrown[0]);
	}

	@Test
	public void connectionManagerSetsTheServer() throws Exception
	{
		frame = new Interfaz(null);
		// The first item of the first menu opens the connection dialog.
		Gui.click(((JMenuItem) frame.getJMenuBar().getMenu(0).getItem(0)));
		DatosConexion datos_conexion = (DatosConexion) Gui.dialog();
		datos_conexion.tf_server.setText("no-such-host.invalid");
		datos_conexion.tf_port.setText("8081");
		Gui.click((javax.swing.JButton) Gui.find(datos_conexion.getContentPane(), javax.swing.JButton.class));
		Gui.settle();
		search("Todos");
		assertTrue(Gui.message().indexOf("comunicaci\u00F3n") != -1);
		// The failed search leaves the window on the search tab.
		assertEquals(0, frame.tabbed_pane.getSelectedIndex());
	}

	@Test
	public void interfazDVEDownloadsIntoTheProjectFolder() throws Exception
	{
		File project = new File("target/gui/proyecto"+System.currentTimeMillis()).getAbsoluteFile();
		new File(project, "image").mkdirs();
		String user_dir = System.getProperty("user.dir");
		// user.dir is changed only while the window is being built, and it is restored in finally
		// even if building fails.
		System.setProperty("user.dir", project.getPath());
		try {
			InterfazDVE.main(new String[] {"localhost", "8081"});
			frame = (Interfaz) Gui.frame(InterfazDVE.class);
		}
		finally {
			System.setProperty("user.dir", user_dir);
		}
		TestServer.usePath();
		search("Imagen");
		select(0);
		Gui.click(results().boton_download);
		assertTrue(Gui.message().indexOf("almacenado correctamente") != -1);
		// The download lands in the image subfolder of the project folder, with no file chooser
		// shown.
		assertTrue(new File(project, "image/asset_1.png").isFile());

		Gui.click(results().boton_preview);
		Gui.message();
		assertTrue(new File(Interfaz.dirTemporal).isDirectory());
		Gui.run(new Runnable() {
			public void run() {
				// Closing the window must remove the temporary folder that the preview created.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		assertFalse(new File(Interfaz.dirTemporal).exists());
	}
}
