/*
 * Shows each Phonebookfull record of a caller-supplied list as a single-text row of the
 * fulllistscripnext layout, using only the record's column 0. getView inflates a row when no
 * recycled view is given and keeps its one TextView in a ViewHolder tagged on the view. On every
 * call it refills the text and sets the sp text size from SystemParameters.FONT_SIZE.
 */
package com.belmetra.screen;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmetra.screen.util.SystemParameters;

import java.util.List;

public class fullPhonebookAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;
    private final Context context;
    private final List<Phonebookfull> listPhonebook;

    public fullPhonebookAdapter2(Context context, List<Phonebookfull> listPhonebook0) {
        super();
        this.context = context;
        this.listPhonebook = listPhonebook0;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listPhonebook.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers that ask the adapter for the record at a position get
        // nothing and must read the list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View current = convertView;
        final Phonebookfull p = listPhonebook.get(position);
        final ViewHolder viewHolder;
        // Inflation and the lookup of col0 happen only for a new row; recycled rows reuse the
        // tagged holder.
        if (current == null) {
            current = inflater.inflate(R.layout.fulllistscripnext, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.column0 =  current.findViewById(R.id.col0);
            current.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) current.getTag();
        }
        viewHolder.column0.setText(p.getCol0());
        viewHolder.column0.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
        return current;
    }


    protected static class ViewHolder {
        protected TextView column0;
    }

}
