/*
 * Holds the title, subtitle, clock and toggle views of one world-time list row. The constructor
 * only passes the row view to the superclass, so these public fields stay null until something
 * else assigns them.
 */
package app.ui;

import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClockViewHolder extends RecyclerView.ViewHolder {


    public TextView titleView;
    public TextView subtitleView;

    public TextClock clockView;
    public TextView toggleButton;


    public ClockViewHolder(View view)
    {
        super(view);
    }

}
