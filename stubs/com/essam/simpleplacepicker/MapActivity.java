package com.essam.simpleplacepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the simple-place-picker library's MapActivity (not served by Maven Central; there
 * is no map service here). It shows the start position (extras "la" and "lo") as editable latitude
 * and longitude fields with an address field, and "Select" returns them in the extras the library
 * uses (LOCATION_lAT_EXTRA, LOCATION_LNG_EXTRA as doubles, SELECTED_ADDRESS as text).
 */
public class MapActivity extends Activity {
    public static final String LOCATION_LAT_EXTRA = "com.essam.simpleplacepicker.LOCATION_lAT_EXTRA";
    public static final String LOCATION_LNG_EXTRA = "com.essam.simpleplacepicker.LOCATION_LNG_EXTRA";
    public static final String SELECTED_ADDRESS = "com.essam.simpleplacepicker.SELECTED_ADDRESS";

    EditText latitude;
    EditText longitude;
    EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        latitude = field(layout, "Latitude", intent.getDoubleExtra("la", 0));
        longitude = field(layout, "Longitude", intent.getDoubleExtra("lo", 0));
        address = new EditText(this);
        address.setHint("Address");
        layout.addView(address);
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        layout.addView(select);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint, double value) {
        EditText text = new EditText(this);
        text.setHint(hint);
        text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        text.setText(String.valueOf(value));
        layout.addView(text);
        return text;
    }

    void select() {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude.getText().toString().trim());
            lng = Double.parseDouble(longitude.getText().toString().trim());
        } catch (NumberFormatException e) {
            latitude.setError("?");
            return;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            latitude.setError("?");
            return;
        }
        Intent result = new Intent();
        result.putExtra(LOCATION_LAT_EXTRA, lat);
        result.putExtra(LOCATION_LNG_EXTRA, lng);
        result.putExtra(SELECTED_ADDRESS, address.getText().toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
