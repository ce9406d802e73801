package co.dorririx.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/**
 * The map view of the child panels. The owner forwards its lifecycle to it (onCreate, onResume,
 * onPause, onLowMemory, onDestroy) and asks for the map with getMapAsync.
 */
public class MyMapView extends MapView {

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
