/*
 * Plain holder for a row's title, subtitle, value and status text views and its checkbox.
 */
package app.intellect.model;

import android.widget.CheckBox;
import android.widget.TextView;

public class ItemViewHolder {
    public TextView titleView;

    public TextView subtitleView;

    public TextView valueView;

    public CheckBox checkBox;

    public TextView statusView;

}
