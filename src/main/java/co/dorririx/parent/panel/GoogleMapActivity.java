package co.dorririx.parent.panel;

import android.os.Bundle;

import app.callbacks.KidsListFragment;
import app.model.Child;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

import co.dorririx.utils.view.MyMapView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Full-screen map of the current child's place, opened from the location line of the home panel.
 * It marks the last position the child's device reported, titled with its address; a child
 * without a reported position gets an empty map.
 */
public class GoogleMapActivity extends NoNetworkActivity implements OnMapReadyCallback {
    public MyMapView mapView;
    public Child child;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        child = KidsListFragment.getCurrentChild();
        FontUtils.setupCustomActionBar(this, getSupportActionBar(), child.name);
        mapView = new MyMapView(this);
        setContentView(mapView);
        mapView.onCreate(savedInstanceState);
        if (child.location != null) mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng position = new LatLng(child.location.latitude, child.location.longitude);
        googleMap.addMarker(new MarkerOptions().position(position).title(child.location.address));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
