/*
 * Shows a Baidu TextureMapView from activity_map and forwards the activity's resume, pause and
 * destroy callbacks to it, because the map view needs them to follow the activity lifecycle.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.map.TextureMapView;
import com.dorsaren.bocloudbohealthy.R;

public class MapActivity extends AppCompatActivity {
    TextureMapView textMapview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        //获取地图控件引用
        textMapview = findViewById(R.id.textMapview);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // findViewById returns null if the layout has no textMapview id, so each forwarding step
        // checks for null first.
        if (textMapview != null) {
            textMapview.onResume();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textMapview != null) {
            textMapview.onDestroy();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (textMapview != null) {
            textMapview.onPause();
        }
    }
}
