/*
 * Binds one row of the world time list. The constructor looks up the clock, title, subtitle and
 * more-button views by id once and keeps them in final fields for later binding. It also wires
 * click handling when the row is created. The more button gets a WorldTimeClickListener with code
 * 0, which opens the clock options. The whole card gets a ClockItemClickListener built from this
 * holder, code 3 and the activity. If the layout lacks either the button or the card id, setting
 * the listener throws.
 */
package app.ui;

import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralteza.unitconverter.R;
import com.ralteza.unitconverter.WorldTimeActivity;

import app.callbacks.ClockItemClickListener;

public final class WorldTimeViewHolder extends RecyclerView.ViewHolder {


    public final TextView titleView;

    public final TextView subtitleView;

    public final MaterialButton toggleButton;

    public final TextClock clockView;

    public WorldTimeViewHolder(View view,
                               WorldTimeActivity activity)
    {
        super(view);

        TextClock clockView = view.findViewById(R.id.clock);
        this.clockView = clockView;

        TextView titleView = view.findViewById(R.id.title);
        this.titleView = titleView;

        TextView subtitleView = view.findViewById(R.id.subtitle);
        this.subtitleView = subtitleView;

        MaterialButton toggleButton = view.findViewById(R.id.morebtn);
        this.toggleButton = toggleButton;
        toggleButton.setOnClickListener(new WorldTimeClickListener(activity,0));

        MaterialCardView card = view.findViewById(R.id.cardItem);
        card.setOnClickListener(new ClockItemClickListener(this, 3, activity));

    }

}
