package app.home;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Keeps the home panel's map once it is ready and marks the child's last known position on it.
 */
public final class MapReadyCallback2 implements OnMapReadyCallback {
    public final HomeFragment fragment;

    public MapReadyCallback2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        fragment.googleMapWrapper = googleMap;
        LatLng position = new LatLng(fragment.latitude, fragment.longitude);
        googleMap.addMarker(new MarkerOptions().position(position));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
    }
}
