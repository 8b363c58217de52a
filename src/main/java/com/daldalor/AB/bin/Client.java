/*
 * Drives the asset factory and the searcher from the command line; both are created for the
 * network type in the constructor, and main runs only search4. createAsset builds an asset from a
 * file with one "title" metadata, uploads it, fetches it back by the returned identifier and
 * writes the content to a second file. Each search method puts Condition objects into a QuerySpec,
 * runs it and prints every AssetMetadata found. The get methods fetch fixed identifiers. All
 * output goes through the print methods, where printAsset delegates to printAssetMetadata and
 * printAssetData.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;
import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.Condition;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.MetadataValueDate;
import com.daldalor.AB.MetadataValueString;
import com.daldalor.AB.QuerySpec;
import com.daldalor.AB.Result;
import com.daldalor.AB.Searcher;
import com.daldalor.AB.UnknownIdentifierException;
import com.daldalor.AB.WrongDataFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Client {

	AssetFactory		asset_factory = null;
	Searcher			searcher = null;

	/**
	 * Only search4 is exercised; the other test methods run only if called here.
	 */
	public static void main(String[] args) {
		Client client = new Client();
		client.search4();
	}
	
	public Client() {
		// Both the factory and the searcher are network clients.
		asset_factory = AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE);
		searcher = AbstractFactory.createSearcher(AbstractFactory.NET_TYPE);
	}

	public void createAsset() {
		String				id;
		Asset				asset;
		AssetData			asset_data;
		AssetMetadata		asset_metadata;

		try {
			DataOutputStream	out =new DataOutputStream(new BufferedOutputStream(
				new FileOutputStream("ficherosalida")));
			DataInputStream		in = new DataInputStream(new BufferedInputStream(
				new FileInputStream("fichero")));
			byte[]				bdata = new byte[1000000];
			byte[]				bdata2;
			MetadataValue		value[];
			Metadata			metadata[];
			int					length;
			
			/* Reads the package from a file (checks if the content is too large
			 * and exits in that case) */
			if ((length = in.read(bdata, 0, 1000000)) == 1000000) {
				// A read that fills all 1000000 bytes of the buffer is taken as a file too large
				// to send, and the whole process exits with status 0.
				System.err.println("Fichero demasiado grande");
				System.exit(0);
			}
			// An empty file reads -1, and gives an empty package
			if (length == -1) length = 0;
			// Trims to the bytes actually read, so a 250-byte read gives a 250-byte package and an
			// empty file a zero-length one.
			bdata2 = new byte[length];
			System.arraycopy(bdata, 0, bdata2, 0, length);
			
			// Creates the metadata for the asset
			value = new MetadataValue[1];
			value[0] = new MetadataValueString("titulo de prueba 1");
			metadata = new Metadata[1];
			// The asset carries a single metadata, "title", with one string value.
			metadata[0] = new Metadata("title", value);
			
			// Creates the probe data
			asset_metadata = new AssetMetadata(metadata);
			asset_data = new AssetData(bdata2, "tipo", "nombre");
			asset = new Asset(asset_data, asset_metadata);
			
			// Creates the asset and requests it
			id = asset_factory.createAsset(asset);
			System.out.println("Identificador: " + id);
			// Round trip: the asset is requested again with the identifier the factory just
			// returned, and its package bytes are written to "ficherosalida" before the length is
			// printed.
			asset = asset_factory.getAsset(id);
			asset_data = asset.getAssetData();
			byte[]				content = asset_data.getPackage();
			out.write(content, 0, content.length);

			in.close();
			out.close();
			System.out.println(content.length + "");
		}
		catch (Exception e) {
			// Any exception, from the files or from the factory, is only printed here and the
			// method then returns normally.
			System.err.println(e + "");
			e.printStackTrace();
		}
	}
	
	void search1() {
		System.out.println("<<<<<<<<<<<<< search1() >>>>>>>>>>>>>>");
		try {
			Condition	condition;
			QuerySpec	query;
			MetadataValue value, values[];
			Result		result;
			AssetMetadata a_metadata[];
			
			//Condición sobre el título: titulo de prueba
			value = new MetadataValueString("titulo de prueba");
			values = new MetadataValue[1];
			values[0] = value;
			// The last Condition argument picks the comparison rule; this search uses EXACT on the
			// title, search2 adds WILCARD on the author and the date searches use BEFORE and AFTER.
			condition = new Condition("title", values, Condition.EXACT);
			// One QuerySpec holds all the conditions sent in a single executeSearch call; search1
			// gives it just one.
			query = new QuerySpec();
			query.addCondition(condition);
			
			// Ejecución
			result = searcher.executeSearch(query);
			// Results print in order, numbered from 0; an empty result prints only the heading
			// line.
			a_metadata = result.getAllAssetMetadata();
			for(int icont = 0; icont < a_metadata.length; icont++) {
				// Imprime los datos del AssetMetadata encontrado
				System.out.println("Result number " + icont);
				printAssetMetadata(a_metadata[icont]);
			}
		} 
		catch (WrongDataFormat wdf) {
			// Only WrongDataFormat and the package's InternalError are caught; each is printed and
			// the method returns without results.
			System.out.println("Wrong Data Format: " + wdf);
		} 
		catch (com.daldalor.AB.InternalError ie) {
			System.out.println("Internal Error: " + ie);
		}
	}
	
	void search2() {
		System.out.println("<<<<<<<<<<<<< search2() >>>>>>>>>>>>>>");
		try {
			Condition	condition;
			QuerySpec	query;
			MetadataValue value, values[];
			Result		result;
			AssetMetadata a_metadata[];
			
			//Condiciones sobre el título (a) y el autor (_)
			value = new MetadataValueString("a");
			values = new MetadataValue[1];
			values[0] = value;
			condition = new Condition("title", values, Condition.EXACT);
			query = new QuerySpec();
			query.addCondition(condition);
			
			value = new MetadataValueString("_");
			values = new MetadataValue[1];
			values[0] = value;
			condition = new Condition("author", values, Condition.WILCARD);
			// Both the title and the author conditions reach the searcher in the same query and
			// the same call.
			query.addCondition(condition);
			
			// Ejecución
			result = searcher.executeSearch(query);
			a_metadata = result.getAllAssetMetadata();
			for(int icont = 0; icont < a_metadata.length; icont++) {
				// Imprime los datos del AssetMetadata encontrado
				System.out.println("Result number " + icont);
				printAssetMetadata(a_metadata[icont]);
			}
		} 
		catch (WrongDataFormat wdf) {
			System.out.println("Wrong Data Format: " + wdf);
		} 
		catch (com.daldalor.AB.InternalError ie) {
			System.out.println("Internal Error: " + ie);
		}
	}
	
	void search3() {
		System.out.println("<<<<<<<<<<<<< search3() >>>>>>>>>>>>>>");
		try {
			Condition	condition;
			QuerySpec	query;
			MetadataValue value, values[];
			Result		result;
			AssetMetadata a_metadata[];
			
			//Condición sobre la fecha: 2001-1-2
			value = new MetadataValueString("2001-1-2");
			values = new MetadataValue[1];
			values[0] = value;
			// The date goes in as a MetadataValueString here, while search4 sends a
			// MetadataValueDate, so the two runs differ in both value type and comparison rule.
			condition = new Condition("date", values, Condition.BEFORE);
			query = new QuerySpec();
			query.addCondition(condition);
			
			// Ejecución
			result = searcher.executeSearch(query);
			a_metadata = result.getAllAssetMetadata();
			for(int icont = 0; icont < a_metadata.length; icont++) {
				// Imprime los datos del AssetMetadata encontrado
				System.out.println("Result number " + icont);
				printAssetMetadata(a_metadata[icont]);
			}
		} 
		catch (WrongDataFormat wdf) {
			System.out.println("Wrong Data Format: " + wdf);
		} 
		catch (com.daldalor.AB.InternalError ie) {
			System.out.println("Internal Error: " + ie);
		}
	}

	void search4() {
		System.out.println("<<<<<<<<<<<<< search4() >>>>>>>>>>>>>>");
		try {
			Condition	condition;
			QuerySpec	query;
			MetadataValue value, values[];
			Result		result;
			AssetMetadata a_metadata[];
			
			//Condición sobre la fecha (como MetadataValueDate): 2001-1-2
			value = new MetadataValueDate("2001-1-2");
			values = new MetadataValue[1];
			values[0] = value;
			// Same date text as search3, but wrapped as a MetadataValueDate.
			condition = new Condition("date", values, Condition.AFTER);
			query = new QuerySpec();
			query.addCondition(condition);
			
			// Ejecución
			result = searcher.executeSearch(query);
			a_metadata = result.getAllAssetMetadata();
			for(int icont = 0; icont < a_metadata.length; icont++) {
				// Imprime los datos del AssetMetadata encontrado
				System.out.println("Result number " + icont);
				printAssetMetadata(a_metadata[icont]);
			}
		} 
		catch (WrongDataFormat wdf) {
			System.out.println("Wrong Data Format: " + wdf);
		} 
		catch (com.daldalor.AB.InternalError ie) {
			System.out.println("Internal Error: " + ie);
		}
	}
	
	void getAsset() {
		System.out.println("<<<<<<<<<<<<<< getAsset() >>>>>>>>>>>>>>>");
		try {
			// The fixed identifier "0" is requested; an identifier the factory does not know ends
			// in UnknownIdentifierException, printed below.
			Asset	asset = asset_factory.getAsset("0");
			printAsset(asset);
		}
		catch (UnknownIdentifierException uie) {
			System.out.println("UnknownIdentifierException");
		}
		catch (com.daldalor.AB.InternalError ie) {
			System.out.println("Internal Error: " + ie);
		}
	}
	
	void getAssetData() {
		System.out.println("<<<<<<<<<<<<<< getAssetData() >>>>>>>>>>>>>>>");
		try {
			// Fetches only the data part of the asset with identifier "1", without its metadata.
			AssetData	asset = asset_factory.getAssetData("1");
			printAssetData(asset);
		}
		catch (UnknownIdentifierException uie) {
			System.out.println("UnknownIdentifierException");
		}
		catch (com.daldalor.AB.InternalError ie) {
			System.out.println("Internal Error: " + ie);
		}
	}
	
	void getAssetMetadata() {
		System.out.println("<<<<<<<<<<<<<< getAssetMetadata() >>>>>>>>>>>>>>>");
		try {
			// Fetches only the metadata part of the asset with identifier "10".
			AssetMetadata	asset = asset_factory.getAssetMetadata("10");
			printAssetMetadata(asset);
		}
		catch (UnknownIdentifierException uie) {
			System.out.println("UnknownIdentifierException");
		}
		catch (com.daldalor.AB.InternalError ie) {
			System.out.println("Internal Error: " + ie);
		}
	}
	
	/**
	 * Prints the asset's identifier, then its metadata, then its data, reusing the two other
	 * printers.
	 */
	void printAsset(Asset asset) {
		System.out.println("Asset identifier: " + asset.getIdentifier());
		AssetData		data = asset.getAssetData();
		AssetMetadata	metadata = asset.getAssetMetadata();
		
		printAssetMetadata(metadata);
		printAssetData(data);
	}
	
	void printAssetMetadata(AssetMetadata asset_metadata) {
		String		names[];
		
		names = asset_metadata.getMetadataNames();
		System.out.println("AssetMetadata identifier: " + 
				asset_metadata.getIdentifier());

		// Each name prints with its values comma-separated in brackets, using toString; a "title"
		// metadata with values x and y prints as "Metadata name: title[x,y]".
		for(int icont = 0; icont < names.length; icont++) {
			System.out.print("Metadata name: " + names[icont]);
			MetadataValue[] values = asset_metadata.getValues(names[icont]);
			System.out.print("[");
			for (int icont2 = 0; icont2 < values.length; icont2++) {
				if (icont2 != 0) 
					System.out.print(",");
				System.out.print(values[icont2]);
			}
			System.out.println("]");
		}
	}
	
	void printAssetData(AssetData asset_data) {
		
		System.out.println("AssetData identifier: " + asset_data.getIdentifier());
		System.out.println("AssetData name: " + asset_data.getPackageName());
		System.out.println("AssetData type: " + asset_data.getPackageType());
		System.out.print("AssetData content: [");
		byte[]				content = asset_data.getPackage();
		// Decodes the package bytes with the platform default charset, so binary content prints as
		// arbitrary characters.
		String				value = new String(content);
		System.out.print(value);
		System.out.println("]");
	}
}
