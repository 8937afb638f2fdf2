/*
 * Fills a spinner with one row per font named in the arrayFonts string resource, and each row
 * previews that font on a sample text. getView reuses rows through a ListContent holder kept in
 * the view tag, then loads the font from assets and sets the row's text. getItem and getItemId
 * both return the position, so a selection is known only by its index into the font names.
 */
package com.draritro.bestaudiorecorder.data;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.bestaudiorecorder.R;

public class fontAdapter extends BaseAdapter {
    public Context mContext;
    private static String[] fonts = null;
    private LayoutInflater mInflater;
    private Typeface myFont;
    String strText = "";

    public fontAdapter(Context context, String sample) {
         this.mContext = context;
         strText = sample;

        mInflater = LayoutInflater.from(mContext);
        fonts = mContext.getResources().getStringArray(R.array.arrayFonts);
    }

    public int getCount() {
        return fonts.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    static class ListContent{
        TextView name;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ListContent holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spinner_layout, null);
            holder = new ListContent();

            holder.name = (TextView) convertView.findViewById(R.id.spinnerTarget);


            convertView.setTag(holder);
        } else {
            holder = (ListContent) convertView.getTag();
        }

        // A font name maps to an asset path, so a name X loads fonts/X.ttf; the typeface is
        // created again on every bind.
        String strTypeface = "fonts/"+fonts[position]+".ttf";
        myFont = Typeface.createFromAsset(mContext.getAssets(),strTypeface);
        holder.name.setTypeface(myFont);

        // A sample longer than 20 characters shows only its first 20 followed by "..". For
        // example, a 25-character sample shows 20 characters and two dots below the font name.
        if(strText.length()>20)
            holder.name.setText(" "+fonts[position]+"\n "+strText.subSequence(0,20)+"..");
        else
            holder.name.setText(" "+fonts[position]+"\n "+strText);


        return convertView;
    }
}
