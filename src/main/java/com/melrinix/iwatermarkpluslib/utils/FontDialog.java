/*
 * Shows a dialog listing font files from the Fonts asset folder and from Helper.getFontStorage(),
 * with each name drawn in its own typeface. A tapped font is previewed on a sample text, and Done
 * pushes the chosen font into static fields of the watermark screens. onCreate must fill the list
 * through getCustomFonts before it builds the adapter, which wraps that same list. The item click
 * records the selection in fCurFontIndex, which both the Done handler and the row highlight read.
 * The type string picks the target: "text" updates the plain text watermark, and any other value
 * updates the arc text watermark.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrinix.iwatermarkpluslib.ArcTextWatermarkActivity;
import com.melrinix.iwatermarkpluslib.R;
import com.melrinix.iwatermarkpluslib.WatermarkActivity;
import com.melrinix.iwatermarkpluslib.WatermarkSettingActivity;
import com.melrinix.iwatermarkpluslib.datacontainer.Font;

import java.io.File;
import java.util.ArrayList;

public class FontDialog extends Dialog {

	private Context context=null;

	/**
	 * Asset fonts come first, then files from font storage; the adapter shares this list, so a
	 * list index equals a row position.
	 */
	private ArrayList<Font> fFontList=null;

	private Font fCurFont;

	// -1 means no font has been selected yet
	private long fCurFontIndex=-1L;

	private Button btnDone;

	private FontAdapter fFontAdapter;

	private TextView tvSample;

	private ListView flvFonts;

	private int layoutId;
    private String title;
    private String type;

	/**
	 * The layout must hold tv_sample, lv_wm_font and btn_font_done, which onCreate looks up by id.
	 */
	public FontDialog(Context context, int layoutResID, String dlTitle, String type) {
		super(context);

		this.context=context;
        layoutId=layoutResID;
        title= dlTitle;
        this.type = type;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	  setContentView(layoutId);

	  setTitle(title);

	    tvSample=(TextView)findViewById(R.id.tv_sample);
	    tvSample.setText("AaBbYyZz");

	    getCustomFonts();

		fFontAdapter=new FontAdapter(context,R.layout.font_list_item, fFontList);
		flvFonts=(ListView)findViewById(R.id.lv_wm_font);
		btnDone=(Button)findViewById(R.id.btn_font_done);

		btnDone.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
					
				if (fCurFontIndex!=-1L){
					// ArrayAdapter uses the position as the item id, so the stored id indexes
					// fFontList directly.
					String s=fFontList.get((int) fCurFontIndex).getName();
					// Drops the last four characters, the file extension, so Serif.ttf becomes
					// Serif.
					s=s.substring(0, s.length() - 4);
					
					if(type.equalsIgnoreCase("text")){
                        // The typeface is taken from the sample view, which the item click already
                        // loaded, so what was previewed is what gets applied.
                        WatermarkActivity.ftvWM.setTypeface(tvSample.getTypeface());
                        WatermarkSettingActivity.tvWMFontName.setText(s);
                        WatermarkActivity.ftvWM.fsCurFontName=s;
                        WatermarkActivity.setTWMDimensions();
                    }else{
                        WatermarkActivity.ftvArcWM.fsCurFontName = s;
                        ArcTextWatermarkActivity.tvFont.setText(s);
                        WatermarkActivity.ftvArcWM.invalidate();
                    }


				}
				dismiss();
			}
		});

		flvFonts.setAdapter(fFontAdapter);

		flvFonts.setOnItemClickListener(FontClick);

	}

	private AdapterView.OnItemClickListener FontClick=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
			fCurFontIndex=id;
			fCurFont= fFontAdapter.getItem(position);

			// Redraws the rows so getView moves the highlight to the newly picked position.
			fFontAdapter.notifyDataSetChanged();

			String sFileName=fCurFont.getName();
			// A file in font storage wins over an asset of the same name, the same lookup order
			// getView uses.
			File fontFile = new File(Helper.getFontStorage()+"/"+sFileName);
			Typeface fontface;
			if(fontFile.exists()){
         		fontface = Typeface.createFromFile(Helper.getFontStorage()+"/"+sFileName);
         	}else{
         		fontface = Typeface.createFromAsset(context.getAssets(), "Fonts/"+sFileName);
         	}

			tvSample.setTypeface(fontface);

		}
	};
	
    /**
     * Fills fFontList from both sources. Any exception outside the per-file loop, such as an
     * unreadable assets folder, shows an alert whose OK button closes this dialog.
     */
    private void getCustomFonts() {
    	// Get custom font filenames and store it to 
    	// fFontList
    	try{
    	fFontList=new ArrayList<Font>();

    	// first read from assets
    	String [] fontlist=context.getAssets().list("Fonts");
    	int i=0;
    	
    	for ( i=0;	i<fontlist.length; i++){
    		Font font=new Font();
    		font.setName(fontlist[i]);
    		fFontList.add(font);   		
    	}


       	// second to read from local file folder
       	 
       	String fontsFolder=Helper.getFontStorage();
       	if (!(fontsFolder.isEmpty())){
       	File f = new File(fontsFolder);
           if (f.isDirectory()) {
               // Every entry in the folder is added without filtering by extension; list may
               // return null, which is skipped.
               String[] fileName=f.list();
               if (fileName !=null && fileName.length>0){
                   for (i=0;	i<fileName.length; i++){
                       try{
                       Font font=new Font();
                   	   font.setName(fileName[i]);
                   	   fFontList.add(font);
                       } catch(final Exception e){
                        Log.d("iWatermark+","exception="+e.getMessage());
                       }
                	}
                }
            }
        }

    	
       } catch(final Exception e){
    	   AlertMe("Sorry","Unexpected Error Occured", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        			dismiss();
		               }});
       }
    }
    
	/**
	 * Shows a one-button alert; the button is the negative one, labelled with R.string.ok, and it
	 * runs aListener.
	 */
	public void AlertMe(String aTitle, String aAlert, DialogInterface.OnClickListener aListener) {
		AlertDialog.Builder ab2 = new AlertDialog.Builder(context);
		ab2.setTitle(aTitle);
		ab2.setMessage(aAlert);
		ab2.setNegativeButton(context.getString(R.string.ok), aListener);
		
		ab2.show();
		
	}
	

	
	public class FontAdapter extends ArrayAdapter<Font>{

		private ArrayList<Font> FFonts;
		
		private Context fcContext;
		
		public FontAdapter(Context context, int textViewResourceId, ArrayList<Font> items) {
                super(context, textViewResourceId, items);
                FFonts=items;
                fcContext=context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;

                // Reuses a recycled row when one is given, otherwise inflates font_list_item
                // without a parent.
                if (v == null) {
                
                LayoutInflater vi = (LayoutInflater)fcContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.font_list_item, null);
                }

                Font curfont = FFonts.get(position);
                if (curfont != null) {

                       	String s=curfont.getName();
           				TextView tvName=((TextView) v.findViewById(R.id.font_name));
           				s=s.substring(0, s.length() - 4);
           				tvName.setText(s);
           				
                 	    File fontFile = new File(Helper.getFontStorage()+"/"+curfont.getName());
                 	    Typeface fontface;
                 	    if(fontFile.exists()){
                    		fontface = Typeface.createFromFile(Helper.getFontStorage()+"/"+curfont.getName());
                        }else{
                    		fontface = Typeface.createFromAsset(fcContext.getAssets(), "Fonts/"+curfont.getName());
                    	}
                 	
                 	   tvName.setTypeface(fontface);
                }

                // Both branches set the colour because recycled rows keep their last one. With no
                // selection the index is -1, so no row matches.
                if (position==fCurFontIndex) v.setBackgroundColor(Color.rgb(87, 115,154));
                else v.setBackgroundColor(Color.TRANSPARENT);

                return v;
        }

	}

}
