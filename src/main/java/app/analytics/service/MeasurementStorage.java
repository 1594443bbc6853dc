/*
 * Passes its row view to the b1_2 constructor and adds no state of its own.
 */
package app.analytics.service;

import android.view.View;

import m5.b1_2;

// A row of a list of the app (a list view holder).
public class MeasurementStorage extends b1_2 {

    public MeasurementStorage(View itemView) {
        super(itemView);
    }
}
