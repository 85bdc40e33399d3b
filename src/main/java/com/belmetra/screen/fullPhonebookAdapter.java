/*
 * Binds each Phonebookfull record of a caller-supplied list to one row of the fulllistscrip
 * layout. getView inflates a row only when no recycled view is offered, keeps its seventeen
 * TextViews in a ViewHolder stored as the view's tag, and refills all of them from the record on
 * every call. Columns 0 to 6 are always shown, while columns 7 to 16 appear only when their text
 * is non-empty. Columns 1 to 16 take a background colour from a companion status string parsed as
 * an integer. Every column's text size is set in sp from SystemParameters.FONT_SIZE.
 */
package com.belmetra.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmetra.screen.util.SystemParameters;

import java.util.List;

public class fullPhonebookAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as given, not copied, and getCount, getItem and getView all read
     * it directly. It must not be null, and its size decides how many rows exist.
     */
    private List<Phonebookfull> listPhonebook;
    private LayoutInflater inflater;

    public fullPhonebookAdapter(Context c,List<Phonebookfull> listPhonebook0){
        this.listPhonebook = listPhonebook0;
        // The inflater is fetched once here and reused for every row that getView creates.
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listPhonebook.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the record itself. pos must lie between 0 and getCount() - 1, or the list's get
        // throws IndexOutOfBoundsException.
        return listPhonebook.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so an id no longer matches the same record after
        // the list is reordered or items are inserted.
        return position;
    }


    /**
     * Runs once for each row being shown. The work splits into finding or creating the row's
     * ViewHolder and then rewriting every column from record p. The rewrite is needed because a
     * recycled view still holds whatever the previous row put there.
     */
    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        final Phonebookfull p = listPhonebook.get(pos);
        final ViewHolder viewHolder;
        // A null view means no row is available for reuse. The layout is inflated with
        // attachToRoot false so the list does the attaching, and each findViewById lookup is done
        // once and kept in the holder.
        if(view == null){
            view = inflater.inflate(R.layout.fulllistscrip, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.column0 =  view.findViewById(R.id.col0);
            viewHolder.column1 =  view.findViewById(R.id.col1);
            viewHolder.column2 =  view.findViewById(R.id.col2);
            viewHolder.column3 =  view.findViewById(R.id.col3);
            viewHolder.column4 =  view.findViewById(R.id.col4);
            viewHolder.column5 =  view.findViewById(R.id.col5);
            viewHolder.column6 =  view.findViewById(R.id.col6);
            viewHolder.column7 =  view.findViewById(R.id.col7);
            viewHolder.column8 =  view.findViewById(R.id.col8);
            viewHolder.column9 =  view.findViewById(R.id.col9);
            viewHolder.column10 =  view.findViewById(R.id.col10);
            viewHolder.column11 =  view.findViewById(R.id.col11);
            viewHolder.column12 =  view.findViewById(R.id.col12);
            viewHolder.column13 =  view.findViewById(R.id.col13);
            viewHolder.column14 =  view.findViewById(R.id.col14);
            viewHolder.column15 =  view.findViewById(R.id.col15);
            viewHolder.column16 =  view.findViewById(R.id.col16);
            // Storing the holder as the tag is what lets the else branch skip the seventeen
            // lookups when this view is recycled.
            view.setTag(viewHolder);
        }
        else {
            // A view passed back for reuse is expected to carry the ViewHolder set above. A view
            // without one would make this cast or the later setText calls fail.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Column 0 has no status string, so it gets only text and size, and this adapter never
        // touches its background.
        viewHolder.column0.setText(p.getCol0());
        viewHolder.column0.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);

        // Text size is reapplied on every bind, so a changed SystemParameters.FONT_SIZE shows on
        // rows as they are redrawn.
        viewHolder.column1.setText(p.getCol1());
        viewHolder.column1.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
        // Column status: 0 = blue, 1 = red, 2 = no background
        switch(Integer.parseInt(p.getCol1st())) {
            case 0:
                viewHolder.column1.setBackgroundColor(Color.BLUE);
                break;
            case 2:
                viewHolder.column1.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                viewHolder.column1.setBackgroundColor(Color.RED);
                break;
            // Any status other than 0, 1 or 2 leaves the background as it was. On a recycled view
            // that is the colour from the earlier row, so a col1st of "3" keeps whatever colour
            // the previous binding set.
            default:
                break;
        }
        viewHolder.column2.setText(p.getCol2());
        viewHolder.column2.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
        // parseInt throws NumberFormatException when the status string is null, empty or not a
        // whole number such as "1.0", and that aborts the whole row bind. This applies to every
        // column from 1 to 6, whose status is always parsed.
        switch(Integer.parseInt(p.getCol2st())) {
            case 0:
                viewHolder.column2.setBackgroundColor(Color.BLUE);
                break;
            case 2:
                viewHolder.column2.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                viewHolder.column2.setBackgroundColor(Color.RED);
                break;
            default:
                break;
        }


        viewHolder.column3.setText(p.getCol3());
        viewHolder.column3.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
        switch(Integer.parseInt(p.getCol3st())) {
            case 0:
                viewHolder.column3.setBackgroundColor(Color.BLUE);
                break;
            case 2:
                viewHolder.column3.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                viewHolder.column3.setBackgroundColor(Color.RED);
                break;
            default:
                break;
        }

        viewHolder.column4.setText(p.getCol4());
        viewHolder.column4.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
        switch(Integer.parseInt(p.getCol4st())) {
            case 0:
                viewHolder.column4.setBackgroundColor(Color.BLUE);
                break;
            case 2:
                viewHolder.column4.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                viewHolder.column4.setBackgroundColor(Color.RED);
                break;
            default:
                break;
        }

        viewHolder.column5.setText(p.getCol5());
        viewHolder.column5.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
        switch(Integer.parseInt(p.getCol5st())) {
            case 0:
                viewHolder.column5.setBackgroundColor(Color.BLUE);
                break;
            case 2:
                viewHolder.column5.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                viewHolder.column5.setBackgroundColor(Color.RED);
                break;
            default:
                break;
        }

        viewHolder.column6.setText(p.getCol6());
        viewHolder.column6.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
        switch(Integer.parseInt(p.getCol6st())) {
            case 0:
                viewHolder.column6.setBackgroundColor(Color.BLUE);
                break;
            case 2:
                viewHolder.column6.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                viewHolder.column6.setBackgroundColor(Color.RED);
                break;
            default:
                break;
        }


        // Columns 7 to 16 are optional, and null or empty text hides the column. The null test
        // must come first so equalsIgnoreCase is never called on null. Comparing with the empty
        // string while ignoring case amounts to a plain emptiness check.
        if((p.getCol7()!=null )&& (! p.getCol7().equalsIgnoreCase("")) ){
            // VISIBLE is set explicitly because a recycled row may have hidden this column for an
            // earlier record.
            viewHolder.column7.setVisibility(View.VISIBLE);
            viewHolder.column7.setText(p.getCol7());
            viewHolder.column7.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            // The status is parsed only when the column is shown, so a hidden column's status
            // string may be anything, including null.
            switch(Integer.parseInt(p.getCol7st())) {
                case 0:
                    viewHolder.column7.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column7.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column7.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            // GONE removes the column from the layout entirely rather than leaving a blank gap.
            // The old text and background stay on the hidden view and are overwritten if a later
            // record shows it again.
            viewHolder.column7.setVisibility(View.GONE);
        }
        // Columns 8 through 16 repeat the column 7 pattern exactly, so a change to the visibility
        // or colour rules has to be made in each block.
        if((p.getCol8()!=null )&& (! p.getCol8().equalsIgnoreCase("")) ) {
            viewHolder.column8.setVisibility(View.VISIBLE);
            viewHolder.column8.setText(p.getCol8());
            viewHolder.column8.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol8st())) {
                case 0:
                    viewHolder.column8.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column8.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column8.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column8.setVisibility(View.GONE);
        }
        if((p.getCol9()!=null )&& (! p.getCol9().equalsIgnoreCase("")) ) {
            viewHolder.column9.setVisibility(View.VISIBLE);
            viewHolder.column9.setText(p.getCol9());
            viewHolder.column9.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol9st())) {
                case 0:
                    viewHolder.column9.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column9.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column9.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column9.setVisibility(View.GONE);
        }

        if((p.getCol10()!=null )&& (! p.getCol10().equalsIgnoreCase("")) ) {
            viewHolder.column10.setVisibility(View.VISIBLE);
            viewHolder.column10.setText(p.getCol10());
            viewHolder.column10.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol10st())) {
                case 0:
                    viewHolder.column10.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column10.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column10.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column10.setVisibility(View.GONE);
        }

        if((p.getCol11()!=null )&& (! p.getCol11().equalsIgnoreCase("")) ) {
            viewHolder.column11.setVisibility(View.VISIBLE);
            viewHolder.column11.setText(p.getCol11());
            viewHolder.column11.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol11st())) {
                case 0:
                    viewHolder.column11.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column11.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column11.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column11.setVisibility(View.GONE);
        }

        if((p.getCol12()!=null )&& (! p.getCol12().equalsIgnoreCase("")) ) {
            viewHolder.column12.setVisibility(View.VISIBLE);
            viewHolder.column12.setText(p.getCol12());
            viewHolder.column12.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol12st())) {
                case 0:
                    viewHolder.column12.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column12.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column12.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column12.setVisibility(View.GONE);
        }
        if((p.getCol13()!=null )&& (! p.getCol13().equalsIgnoreCase("")) ) {
            viewHolder.column13.setVisibility(View.VISIBLE);
            viewHolder.column13.setText(p.getCol13());
            viewHolder.column13.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol13st())) {
                case 0:
                    viewHolder.column13.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column13.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column13.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column13.setVisibility(View.GONE);
        }

        if((p.getCol14()!=null )&& (! p.getCol14().equalsIgnoreCase("")) ) {
            viewHolder.column14.setVisibility(View.VISIBLE);
            viewHolder.column14.setText(p.getCol14());
            viewHolder.column14.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol14st())) {
                case 0:
                    viewHolder.column14.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column14.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column14.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column14.setVisibility(View.GONE);
        }
        if((p.getCol15()!=null )&& (! p.getCol15().equalsIgnoreCase("")) ) {
            viewHolder.column15.setVisibility(View.VISIBLE);
            viewHolder.column15.setText(p.getCol15());
            viewHolder.column15.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol15st())) {
                case 0:
                    viewHolder.column15.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column15.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column15.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column15.setVisibility(View.GONE);
        }
        if((p.getCol16()!=null )&& (! p.getCol16().equalsIgnoreCase("")) ) {
            viewHolder.column16.setVisibility(View.VISIBLE);
            viewHolder.column16.setText(p.getCol16());
            viewHolder.column16.setTextSize(TypedValue.COMPLEX_UNIT_SP,SystemParameters.FONT_SIZE);
            switch(Integer.parseInt(p.getCol16st())) {
                case 0:
                    viewHolder.column16.setBackgroundColor(Color.BLUE);
                    break;
                case 2:
                    viewHolder.column16.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    viewHolder.column16.setBackgroundColor(Color.RED);
                    break;
                default:
                    break;
            }
        }
        else{
            viewHolder.column16.setVisibility(View.GONE);
        }
        // Returns the reused or newly inflated view, now filled for position pos.
        return view;
    }

    /**
     * Holds the seventeen column views of one inflated row, matching the col0 to col16 ids. As a
     * non-static inner class, each instance also references the enclosing adapter.
     */
    public class ViewHolder{
        public TextView column0, column1, column2,column3,column4;
        public TextView column5, column6, column7,column8,column9,column10,column11,column12,column13,column14,column15,column16;
    }

}
