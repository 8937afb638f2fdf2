/*
 * Shows a list of recordings, one row per RecordFiles item, each with a name, a "new" label and
 * four icon buttons. getView inflates a row once, caches its child views in a ViewHolder kept as
 * the row's tag, and rebinds that holder whenever the list recycles the row. All four buttons
 * share the one click listener given to the constructor. Each button carries its row position as
 * its tag, so the listener can read the tag to find the recording and the button's id to find the
 * action.
 */
package com.draritro.bestaudiorecorder.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.bestaudiorecorder.R;

import java.util.ArrayList;

public class FileArrayAdapter extends ArrayAdapter<RecordFiles> {

    ArrayList<RecordFiles> fileList = new ArrayList<RecordFiles>();
    private View.OnClickListener callback;
    /**
     * Name of the recording to mark as new. It is compared ignoring case, so a stored name
     * "Rec.mp3" also marks an item named "rec.mp3".
     */
    String strNewFileName="";


    public FileArrayAdapter(Context context, int textViewResourceId, ArrayList<RecordFiles> objects,View.OnClickListener callback,String strNewFile) {
        super(context, textViewResourceId, objects);
        fileList = objects;
        this.callback= callback ;
        this.strNewFileName = strNewFile;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordFiles item = getItem(position);
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Inflate and look up the children only for a fresh row; a recycled row already carries
        // its holder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.file_list_item, parent, false);
            viewHolder.txtNewFileFlag = (TextView) convertView.findViewById(R.id.txtNewFlag);
            viewHolder.txtFileName = (TextView) convertView.findViewById(R.id.txtFileName);
            viewHolder.imgPlayPause = (ImageView)convertView.findViewById(R.id.imgPlayPause);
            viewHolder.imgDelete = (ImageView)convertView.findViewById(R.id.imgDelete);
            viewHolder.imgShare = (ImageView)convertView.findViewById(R.id.imgShare);
            viewHolder.imgRename = (ImageView)convertView.findViewById(R.id.imgRename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility, because a recycled row may still show the label left
        // from the item it held before.
        if(item.getFileName().equalsIgnoreCase(strNewFileName)){
            viewHolder.txtNewFileFlag.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.txtNewFileFlag.setVisibility(View.GONE);
        }

        viewHolder.txtFileName.setText(item.getFileName());

        viewHolder.imgShare.setOnClickListener ( callback );
        viewHolder.imgDelete.setOnClickListener ( callback );
        viewHolder.imgPlayPause.setOnClickListener ( callback );
        viewHolder.imgRename.setOnClickListener ( callback );

        // The tag is the adapter position; for example, tapping delete on the third row hands the
        // listener a view whose tag is 2.
        viewHolder.imgDelete.setTag ( position );
        viewHolder.imgPlayPause.setTag ( position );
        viewHolder.imgShare.setTag ( position );
        viewHolder.imgRename.setTag ( position );

        // Reset to the play icon on every bind so that a reused row never keeps an icon set while
        // it showed another item.
        viewHolder.imgPlayPause .setImageResource ( R.drawable.icn_play_item );
        return convertView;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView txtNewFileFlag;
        TextView txtFileName;
        ImageView imgPlayPause;
        ImageView imgShare;
        ImageView imgDelete;
        ImageView imgRename;
    }
}
