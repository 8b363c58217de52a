/*
 * Holds one asset waiting for upload: its name, type, content path and metadata array, plus
 * whether it has been sent. addContentInfo records the path and fills in a default name and type.
 * autoFill adds or replaces metadata entries derived from the content and the current user.
 * isReady reports whether every required field is filled. uploadAsset zips the content, sends it
 * through an AssetFactory once, and keeps the identifier the factory returns.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.Asset;
import com.daldalor.AB.AssetData;
import com.daldalor.AB.AssetFactory;
import com.daldalor.AB.AssetMetadata;
import com.daldalor.AB.MetaMetadata;
import com.daldalor.AB.Metadata;
import com.daldalor.AB.MetadataValue;
import com.daldalor.AB.MetadataValueDate;
import com.daldalor.AB.MetadataValueInteger;
import com.daldalor.AB.MetadataValueString;
import com.daldalor.AB.WrongDataFormat;
import com.daldalor.AB.util.Zip;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.ZipException;

class UploaderAssetData
{
	/**
	 * Set only after createAsset returns, so later uploadAsset calls do nothing.
	 */
	boolean uploaded=false;
	/**
	 * Identifier returned by the factory; stays empty until a successful upload.
	 */
	String assigned_identifier=new String("");
	
	String name=new String("");
	String type=new String("");
	String content_path=new String("");
	/**
	 * Starts empty, so isReady is false until metadata is added, for example by autoFill.
	 */
	Metadata[] metadata=new Metadata[0];

	/**
	 * Ready only when name, type and content_path are non-null and non-empty and metadata has at
	 * least one entry.
	 */
	boolean isReady()
	{
		boolean ready=true;
		if((name==null)||name.equals("")) ready=false;
		if((type==null)||type.equals("")) ready=false;
		if((content_path==null)||content_path.equals("")) ready=false;
		if((metadata==null)||(metadata.length==0)) ready=false;
		return ready;
	}

	/**
	 * Recursively adds up the byte lengths of every file under a directory; files of 100 and 250
	 * bytes give 350. Each long length is narrowed to int by the compound +=.
	 */
	int totalSize(File file_or_directory)
	{
		int total=0;
		if(file_or_directory.isDirectory())
		{
			File[] file_list=file_or_directory.listFiles();
			for(int icont=0;icont<file_list.length;icont++)
				total+=totalSize(file_list[icont]);
		}else{
			total+=file_or_directory.length();
		}
		return total;
	}

	/**
	 * For each of file_size, title, date, resource_type and author, replaces the first existing
	 * entry with that name in place or appends a new one, so repeated calls do not create
	 * duplicates.
	 */
	void autoFill(AssetDataVector asset_data_vector,File content)
	{
		boolean fill_file_size=false;
		MetaMetadata[] metameta=Metadata.getAllowedMetadata();
		for(int icont=0;icont<(metameta.length-1);icont++)
			if(metameta[icont].name.equals("file_size"))
				fill_file_size=true;

		boolean finded;

		finded=false;
		// FILE_SIZE
		MetadataValue[] file_size_value=new MetadataValue[1];
		// The size covers the whole tree when content is a directory.
		file_size_value[0]=new MetadataValueInteger(""+totalSize(content));
		for(int icont=0;icont<metadata.length;icont++)
		{
			if(metadata[icont].getName().equals("file_size"))
			{
				finded=true;
				metadata[icont]=new Metadata("file_size",file_size_value);
				break;
			}
		}
		if(!finded)
		{
			// Grows the array by one: copies the old entries and puts the new one at the end.
			Metadata[] tmp=metadata;
			metadata=new Metadata[tmp.length+1];
			System.arraycopy(tmp,0,metadata,0,tmp.length);
			metadata[tmp.length]=new Metadata("file_size",file_size_value);
		}

		finded=false;
		// TITLE
		MetadataValue[] title_value=new MetadataValue[1];
		// The title is the file or directory name, extension included.
		title_value[0]=new MetadataValueString(content.getName());
		for(int icont=0;icont<metadata.length;icont++)
		{
			if(metadata[icont].getName().equals("title"))
			{
				finded=true;
				metadata[icont]=new Metadata("title",title_value);
				break;
			}
		}
		if(!finded)
		{
			Metadata[] tmp=metadata;
			metadata=new Metadata[tmp.length+1];
			System.arraycopy(tmp,0,metadata,0,tmp.length);
			metadata[tmp.length]=new Metadata("title",title_value);
		}

		finded=false;
		// DATE
		MetadataValue[] date_value=new MetadataValue[1];
		Calendar calendar=new GregorianCalendar();
                // Calendar.MONTH counts from zero, hence the +1. No zero padding is applied, so
                // MONTH 2 with DATE 5 gives year-3-5.
                int mes=calendar.get(Calendar.MONTH);
                mes = mes + 1;
                date_value[0]=new MetadataValueDate(""+calendar.get(Calendar.YEAR)+"-"+mes+"-"+calendar.get(Calendar.DATE));
		for(int icont=0;icont<metadata.length;icont++)
		{
			if(metadata[icont].getName().equals("date"))
			{
				finded=true;
				metadata[icont]=new Metadata("date",date_value);
				break;
			}
		}
		if(!finded)
		{
			Metadata[] tmp=metadata;
			metadata=new Metadata[tmp.length+1];
			System.arraycopy(tmp,0,metadata,0,tmp.length);
			metadata[tmp.length]=new Metadata("date",date_value);
		}

		finded=false;
		// RESOURCE_TYPE
		MetadataValue[] resource_type_value=new MetadataValue[1];
		// Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole name
		// is used. "photo.JPG" becomes "jpg" for the lookup.
		String extension=content.getName().substring(content.getName().lastIndexOf('.')+1);
		MapaTiposRecursos mapa=new MapaTiposRecursos();
		// Without a mapped extension, any existing resource_type entry is left untouched.
		if(mapa.get(extension.toLowerCase())!=null)
		{
			resource_type_value[0]=new MetadataValueString((String)mapa.get(extension.toLowerCase()));
			for(int icont=0;icont<metadata.length;icont++)
			{
				if(metadata[icont].getName().equals("resource_type"))
				{
					finded=true;
					metadata[icont]=new Metadata("resource_type",resource_type_value);
					break;
				}
			}
			if(!finded)
			{
				Metadata[] tmp=metadata;
				metadata=new Metadata[tmp.length+1];
				System.arraycopy(tmp,0,metadata,0,tmp.length);
				metadata[tmp.length]=new Metadata("resource_type",resource_type_value);
			}
		}

		// Author is set only when a user name has been entered in the shared vector.
		if((asset_data_vector.name!=null)&&!asset_data_vector.name.equals(""))
		{
			finded=false;
			// AUTHOR
			MetadataValue[] author_value=new MetadataValue[1];
			author_value[0]=new MetadataValueString(asset_data_vector.name);
			for(int icont=0;icont<metadata.length;icont++)
			{
				if(metadata[icont].getName().equals("author"))
				{
					finded=true;
					metadata[icont]=new Metadata("author",author_value);
					break;
				}
			}
			if(!finded)
			{
				Metadata[] tmp=metadata;
				metadata=new Metadata[tmp.length+1];
				System.arraycopy(tmp,0,metadata,0,tmp.length);
				metadata[tmp.length]=new Metadata("author",author_value);
			}
		}
	}

	/**
	 * content_path is always replaced. Name and type are kept when already set, otherwise the file
	 * name and "application/zip" are used, matching the zipped bytes that uploadAsset sends.
	 */
	void addContentInfo(File content)
	{
		content_path=content.getPath();

		if((name==null)||name.equals(""))
			name=content.getName();

		if((type==null)||type.equals(""))
			type="application/zip";
	}

	/**
	 * If zipping or createAsset throws, uploaded stays false, so the same object can be uploaded
	 * again later.
	 */
	void uploadAsset(AssetFactory asset_factory)
			throws WrongDataFormat,com.daldalor.AB.InternalError,ZipException
	{
		if(!uploaded)
		{
			File file=new File(content_path);
			Zip zip;
			// A directory is zipped from its path; a single file is zipped as a one-element list.
			if(file.isDirectory())
			{
				zip=new Zip(content_path);
			}else{
				String[] files=new String[1];
				files[0]=content_path;
				zip=new Zip(files);
			}
			zip.enableVerbose();
			zip.enableRelativePath();
			byte[] content=zip.compress();
			AssetData asset_data=new AssetData(content,type,name);
			AssetMetadata asset_metadata=new AssetMetadata(metadata);
			Asset asset=new Asset(asset_data,asset_metadata);
			assigned_identifier=asset_factory.createAsset(asset);
			uploaded=true;
		}
	}
	
}
