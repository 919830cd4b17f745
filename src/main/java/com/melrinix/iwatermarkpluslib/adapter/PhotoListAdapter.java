/*
 * Binds a list of MediaImageData items to gallery rows. getView inflates a row or reuses one,
 * fills in its name and starts an asynchronous thumbnail load through the shared ImageLoader. In
 * check mode it also marks selected items. Each row keeps its child views in a viewHolder stored
 * as the row's tag. The field fData is overwritten on every getView call, so each load listener
 * copies it when the listener is created.
 */
package com.melrinix.iwatermarkpluslib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.melrinix.iwatermarkpluslib.PhotoGalleryActivity;
import com.melrinix.iwatermarkpluslib.R;
import com.melrinix.iwatermarkpluslib.datacontainer.MediaImageData;

import java.util.ArrayList;

public class PhotoListAdapter extends BaseAdapter {

	private Context fcContext;
	
	private ArrayList<MediaImageData> falFiles = null;
	MediaImageData fData = null;
	
	/**
	 * ImageLoader.getInstance() returns one process-wide loader, so every adapter shares it, and
	 * init is called each time an adapter is built.
	 */
	private ImageLoader fimgLoader;
	private ImageSize fimgSize;
	private DisplayImageOptions dioOptions;
	
	private boolean fbShowCheck;
	
	public PhotoListAdapter(Context AContext, ArrayList<MediaImageData> alFileNames) {
		fcContext	  = AContext;
		falFiles 	  = alFileNames;

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(fcContext).build();
		// The 80×80 target size passed with each load request.
		fimgSize = new ImageSize(80, 80);
		
		fimgLoader = ImageLoader.getInstance();
		fimgLoader.init(config);

		// Shows the generic file icon while loading, for an empty URI and on failure. Caches in
		// memory and on disk, honours EXIF orientation, and decodes to RGB_565, which uses 2 bytes
		// per pixel instead of 4.
		dioOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.generic_file)
       		.showImageOnFail(R.drawable.generic_file)
       		.showImageOnLoading(R.drawable.generic_file)
       		.cacheOnDisc(true)
       		.cacheInMemory(true)
       		.considerExifParams(true)
       		.imageScaleType(ImageScaleType.EXACTLY)
       		.bitmapConfig(Bitmap.Config.RGB_565)
       		.build();
	}
		

	@Override
	public int getCount() {
		return falFiles.size();
	}

	@Override
	public MediaImageData getItem(int position) {
		return falFiles.get(position);
	}

	public String getFileName(int position) {
		return falFiles.get(position).getFsName();
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) fcContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	convertView = vi.inflate(R.layout.gallery_photo_item, parent, false);
        	holder = new viewHolder();
			holder.tvFilename = (TextView) convertView.findViewById(R.id.pi_tvFilename);
			holder.cbCheck = (ImageView) convertView.findViewById(R.id.pi_imgCheck);
			holder.imgImage = (ImageView) convertView.findViewById(R.id.pi_imgImage);
			convertView.setTag(holder);
        } else {
        	holder = (viewHolder) convertView.getTag();
        }
				
		// A reused row may still show the mark from its previous item, so it is hidden first and
		// shown again only further down.
		holder.cbCheck.setVisibility(View.GONE);
	
		fData = null;
		// A position past the end leaves fData null, and the row comes back with only the mark
		// hidden.
		if (falFiles != null && position < falFiles.size()) {
			fData = falFiles.get(position);
		}
		
		if (fData != null) {
			
			// Without check mode the count follows the name, e.g. "Holiday (12)"; in check mode
			// only the name is shown.
			if (!fbShowCheck) 
				holder.tvFilename.setText(String.format("%s (%d)", fData.getFsName(), fData.getFiImageCount()));
			else
				holder.tvFilename.setText(String.format("%s", fData.getFsName()));
		
			final viewHolder rowHolder = holder;
			// A recycled row takes the item it now shows, so a load for its earlier item is dropped
			holder.imgImage.setTag(fData);
			fimgLoader.loadImage(	"file://" + fData.getFsThumbNailPath(), 
									fimgSize, 
									dioOptions, 
									new SimpleImageLoadingListener() { 
										// Runs when the listener is built, copying the current
										// item before a later getView call replaces fData.
										private MediaImageData localFData = fData;
										@Override 
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { 
											if (rowHolder.imgImage.getTag() != localFData) return;
											
											// Apply any rotation to the thumbnail here
											Matrix matrix = new Matrix();
											// Rotates by the item's orientation in degrees, e.g.
											// 90 turns an 80×60 bitmap into a 60×80 one; filtering
											// is on for the resample.
											matrix.postRotate(localFData.getFiOrientation());
											Bitmap bitNew = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
											
											rowHolder.imgImage.setImageBitmap(bitNew); 
										} 

										@Override 
										public void onLoadingStarted(String imageUri, View view) { 
											// This is not checked against the tag, so any load
											// that starts on this row shows the placeholder.
											rowHolder.imgImage.setImageResource(R.drawable.generic_file); 
										} 					
			
										@Override 
										public void onLoadingFailed(String imageUri, View view,  FailReason failReason) { 
											if (rowHolder.imgImage.getTag() != localFData) return;
											rowHolder.imgImage.setImageResource(R.drawable.generic_file);
										 }
									} );
			
						
			if (fbShowCheck) {
				// A cross when PhotoGalleryActivity.deletePhoto is set, a green check otherwise;
				// only selected items show it.
				holder.cbCheck.setImageResource(PhotoGalleryActivity.deletePhoto != null ? R.drawable.cross_circle : R.drawable.green_check);
				holder.cbCheck.setVisibility((fData.isFbSelected()) ? View.VISIBLE : View.GONE);
			}
		}
		
		return convertView;
	}

    class viewHolder {
    	ImageView imgImage = null;
		TextView tvFilename = null;
		ImageView cbCheck = null;
	}
	
	
	public boolean isFbShowCheck() {
		return fbShowCheck;
	}

	/**
	 * Takes effect for rows bound after the call.
	 */
	public void setFbShowCheck(boolean fbShowCheck) {
		this.fbShowCheck = fbShowCheck;
	}

}
