/*
 * Looks up each view of the sport record detail screen by resource id and stores it in the
 * matching field of the activity, then clears those fields again on request. The two-argument
 * constructor does all the lookups at once, so the activity's fields are usable as soon as
 * construction returns. The one-argument constructor only supplies the window's decor view as the
 * search root. unbind later nulls the same fields and drops the reference to the activity, and it
 * can run only once per instance. Field names and types here must match the activity's
 * declarations and the layout's ids and widget classes, or the lookups fail at runtime.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaren.bocloudbohealthy.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and release all bound
 * views through a single unbind call.
 */
public class StatusSportRecordDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. It is set in the two-argument constructor and cleared
     * by unbind, which treats null here as a sign that unbind already ran.
     */
    private StatusSportRecordDetailActivity target;


    /**
     * Searches the whole window hierarchy, so the activity's content layout must already be in the
     * window before this runs; otherwise the required lookups below find nothing and throw.
     */
    public StatusSportRecordDetailActivity_ViewBinding(StatusSportRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. Each lookup below is required: if an id is missing under
     * source, or the found view cannot be cast to the requested class, ButterKnife throws an
     * IllegalStateException whose message includes the quoted field description. A layout mismatch
     * therefore fails at bind time rather than as a later NullPointerException.
     */
    public StatusSportRecordDetailActivity_ViewBinding(StatusSportRecordDetailActivity target, View source) {
        this.target = target;
        target.mapPbRl = Utils.findRequiredViewAsType(source, R.id.mapPbRl, "field 'mapPbRl'", RelativeLayout.class);

        target.mapViewFrameLayout = Utils.findRequiredViewAsType(source, R.id.mapViewFrameLayout, "field 'mapViewFrameLayout'", FrameLayout.class);

        target.sportTime = Utils.findRequiredViewAsType(source, R.id.sportTime, "field 'sportTime'", TextView.class);
        target.sportSourceIv = Utils.findRequiredViewAsType(source, R.id.sportSourceIv, "field 'sportSourceIv'", ImageView.class);
        target.sportName = Utils.findRequiredViewAsType(source, R.id.sportName, "field 'sportName'", TextView.class);
        target.sportStartTime = Utils.findRequiredViewAsType(source, R.id.sportStartTime, "field 'sportStartTime'", TextView.class);

        // Most metrics come in pairs: a TextView holding the value and an enclosing RelativeLayout
        // (suffix Ll or Rl). Each gets its own field, giving a handle on the whole row as well as
        // on the value text.
        target.sportRecordPauseTime = Utils.findRequiredViewAsType(source, R.id.sportRecordPauseTime, "field 'sportRecordPauseTime'", TextView.class);
        target.sportRecordPauseTimeLl = Utils.findRequiredViewAsType(source, R.id.sportRecordPauseTimeLl, "field 'sportRecordPauseTimeLl'", RelativeLayout.class);
        target.sportRecordStep = Utils.findRequiredViewAsType(source, R.id.sportRecordStep, "field 'sportRecordStep'", TextView.class);
        target.sportRecordStepLl = Utils.findRequiredViewAsType(source, R.id.sportRecordStepLl, "field 'sportRecordStepLl'", RelativeLayout.class);
        target.sportRecordCadence = Utils.findRequiredViewAsType(source, R.id.sportRecordCadence, "field 'sportRecordCadence'", TextView.class);
        target.sportRecordCadenceLl = Utils.findRequiredViewAsType(source, R.id.sportRecordCadenceLl, "field 'sportRecordCadenceLl'", RelativeLayout.class);
        // Distance, and later speed, pace, altitude, CR and CD, also bind a separate unit
        // TextView, so the number and its unit label are distinct fields set independently.
        target.sportRecordDistance = Utils.findRequiredViewAsType(source, R.id.sportRecordDistance, "field 'sportRecordDistance'", TextView.class);
        target.sportRecordDistanceUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordDistanceUnit, "field 'sportRecordDistanceUnit'", TextView.class);
        target.sportRecordDistanceLl = Utils.findRequiredViewAsType(source, R.id.sportRecordDistanceLl, "field 'sportRecordDistanceLl'", RelativeLayout.class);
        target.sportRecordCalories = Utils.findRequiredViewAsType(source, R.id.sportRecordCalories, "field 'sportRecordCalories'", TextView.class);
        target.sportRecordCaloriesLl = Utils.findRequiredViewAsType(source, R.id.sportRecordCaloriesLl, "field 'sportRecordCaloriesLl'", RelativeLayout.class);
        // activityDataLl is requested as a LinearLayout while the rows above use RelativeLayout.
        // The class argument must match the widget in the layout, or a superclass of it, or the
        // cast in the lookup fails.
        target.activityDataLl = Utils.findRequiredViewAsType(source, R.id.activityDataLl, "field 'activityDataLl'", LinearLayout.class);
        target.sportRecordAvgHR = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgHR, "field 'sportRecordAvgHR'", TextView.class);
        target.sportRecordAvgHRRl = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgHRRl, "field 'sportRecordAvgHRRl'", RelativeLayout.class);
        target.sportRecordMaxHR = Utils.findRequiredViewAsType(source, R.id.sportRecordMaxHR, "field 'sportRecordMaxHR'", TextView.class);
        target.sportRecordMaxHRRl = Utils.findRequiredViewAsType(source, R.id.sportRecordMaxHRRl, "field 'sportRecordMaxHRRl'", RelativeLayout.class);
        // The heart-rate chart is requested as the charting library's LineChart, so the layout
        // element with this id must be that chart class or a subclass.
        target.sportRecordLineChartHR = Utils.findRequiredViewAsType(source, R.id.sportRecordLineChartHR, "field 'sportRecordLineChartHR'", LineChart.class);
        target.sportRecordLineChartHRRl = Utils.findRequiredViewAsType(source, R.id.sportRecordLineChartHRRl, "field 'sportRecordLineChartHRRl'", RelativeLayout.class);
        // The next five value/container pairs are bound one after another from strenuous to
        // warm-up. Their order has no effect on behavior, since each lookup is independent of the
        // others.
        target.sportRecordStrenuous = Utils.findRequiredViewAsType(source, R.id.sportRecordStrenuous, "field 'sportRecordStrenuous'", TextView.class);
        target.sportRecordStrenuousRl = Utils.findRequiredViewAsType(source, R.id.sportRecordStrenuousRl, "field 'sportRecordStrenuousRl'", RelativeLayout.class);
        target.sportRecordAnaerobic = Utils.findRequiredViewAsType(source, R.id.sportRecordAnaerobic, "field 'sportRecordAnaerobic'", TextView.class);
        target.sportRecordAnaerobicRl = Utils.findRequiredViewAsType(source, R.id.sportRecordAnaerobicRl, "field 'sportRecordAnaerobicRl'", RelativeLayout.class);
        target.sportRecordAerobic = Utils.findRequiredViewAsType(source, R.id.sportRecordAerobic, "field 'sportRecordAerobic'", TextView.class);
        target.sportRecordAerobicRl = Utils.findRequiredViewAsType(source, R.id.sportRecordAerobicRl, "field 'sportRecordAerobicRl'", RelativeLayout.class);
        target.sportRecordFatBurning = Utils.findRequiredViewAsType(source, R.id.sportRecordFatBurning, "field 'sportRecordFatBurning'", TextView.class);
        target.sportRecordFatBurningRl = Utils.findRequiredViewAsType(source, R.id.sportRecordFatBurningRl, "field 'sportRecordFatBurningRl'", RelativeLayout.class);
        target.sportRecordWarmUp = Utils.findRequiredViewAsType(source, R.id.sportRecordWarmUp, "field 'sportRecordWarmUp'", TextView.class);
        target.sportRecordWarmUpRl = Utils.findRequiredViewAsType(source, R.id.sportRecordWarmUpRl, "field 'sportRecordWarmUpRl'", RelativeLayout.class);
        target.rootViewHeartRate = Utils.findRequiredViewAsType(source, R.id.rootViewHeartRate, "field 'rootViewHeartRate'", LinearLayout.class);
        // speedPf, like pacePF below, is a plain TextView with no paired container or unit field.
        target.speedPf = Utils.findRequiredViewAsType(source, R.id.speedPf, "field 'speedPf'", TextView.class);
        target.sportRecordAvgSpeed = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgSpeed, "field 'sportRecordAvgSpeed'", TextView.class);
        target.sportRecordAvgSpeedUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgSpeedUnit, "field 'sportRecordAvgSpeedUnit'", TextView.class);
        target.sportRecordAvgSpeedRl = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgSpeedRl, "field 'sportRecordAvgSpeedRl'", RelativeLayout.class);
        target.sportRecordFastestSpeed = Utils.findRequiredViewAsType(source, R.id.sportRecordFastestSpeed, "field 'sportRecordFastestSpeed'", TextView.class);
        target.sportRecordFastestSpeedUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordFastestSpeedUnit, "field 'sportRecordFastestSpeedUnit'", TextView.class);
        target.sportRecordFastestSpeedRl = Utils.findRequiredViewAsType(source, R.id.sportRecordFastestSpeedRl, "field 'sportRecordFastestSpeedRl'", RelativeLayout.class);

        target.pacePF = Utils.findRequiredViewAsType(source, R.id.pacePF, "field 'pacePF'", TextView.class);
        target.sportRecordAvgPace = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgPace, "field 'sportRecordAvgPace'", TextView.class);
        target.sportRecordAvgPaceUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgPaceUnit, "field 'sportRecordAvgPaceUnit'", TextView.class);
        target.sportRecordAvgPaceRl = Utils.findRequiredViewAsType(source, R.id.sportRecordAvgPaceRl, "field 'sportRecordAvgPaceRl'", RelativeLayout.class);
        target.sportRecordFastestPace = Utils.findRequiredViewAsType(source, R.id.sportRecordFastestPace, "field 'sportRecordFastestPace'", TextView.class);
        target.sportRecordFastestPaceUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordFastestPaceUnit, "field 'sportRecordFastestPaceUnit'", TextView.class);
        target.sportRecordFastestPaceRl = Utils.findRequiredViewAsType(source, R.id.sportRecordFastestPaceRl, "field 'sportRecordFastestPaceRl'", RelativeLayout.class);
        // The field name and the resource id differ here: mRecycleview is filled from R.id.rv.
        // Because the description string names the field, a missing rv view is reported as field
        // 'mRecycleview'.
        target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleview'", RecyclerView.class);

        // sportRecordPaceChartRl ends in Rl but is requested as a LinearLayout; the class
        // argument, not the suffix, decides the cast.
        target.sportRecordPaceChartRl = Utils.findRequiredViewAsType(source, R.id.sportRecordPaceChartRl, "field 'sportRecordPaceChartRl'", LinearLayout.class);
        target.rootViewSpeed = Utils.findRequiredViewAsType(source, R.id.rootViewSpeed, "field 'rootViewSpeed'", LinearLayout.class);
        target.sportRecordAltitude = Utils.findRequiredViewAsType(source, R.id.sportRecordAltitude, "field 'sportRecordAltitude'", TextView.class);
        target.sportRecordAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordAltitudeUnit, "field 'sportRecordAltitudeUnit'", TextView.class);
        target.sportRecordAltitudeRl = Utils.findRequiredViewAsType(source, R.id.sportRecordAltitudeRl, "field 'sportRecordAltitudeRl'", RelativeLayout.class);
        target.sportRecordAP = Utils.findRequiredViewAsType(source, R.id.sportRecordAP, "field 'sportRecordAP'", TextView.class);
        target.sportRecordAPRl = Utils.findRequiredViewAsType(source, R.id.sportRecordAPRl, "field 'sportRecordAPRl'", RelativeLayout.class);
        target.sportRecordCR = Utils.findRequiredViewAsType(source, R.id.sportRecordCR, "field 'sportRecordCR'", TextView.class);
        target.sportRecordCRUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordCRUnit, "field 'sportRecordCRUnit'", TextView.class);
        target.sportRecordCRRl = Utils.findRequiredViewAsType(source, R.id.sportRecordCRRl, "field 'sportRecordCRRl'", RelativeLayout.class);
        target.sportRecordCD = Utils.findRequiredViewAsType(source, R.id.sportRecordCD, "field 'sportRecordCD'", TextView.class);
        target.sportRecordCDUnit = Utils.findRequiredViewAsType(source, R.id.sportRecordCDUnit, "field 'sportRecordCDUnit'", TextView.class);
        target.sportRecordCDRl = Utils.findRequiredViewAsType(source, R.id.sportRecordCDRl, "field 'sportRecordCDRl'", RelativeLayout.class);
        target.rootViewAltitude = Utils.findRequiredViewAsType(source, R.id.rootViewAltitude, "field 'rootViewAltitude'", LinearLayout.class);
        // Uses findRequiredView with no class argument, so bottomView is stored as a plain View
        // and no type check happens. Only its presence is required.
        target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.otherDataLl = Utils.findRequiredViewAsType(source, R.id.otherDataLl, "field 'otherDataLl'", LinearLayout.class);
        // The class argument is ScrollView, so the widget with id nestedScrollView must be a
        // ScrollView or a subclass of it for the cast to succeed.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", ScrollView.class);
        // downloadGpxIb is only stored in its field; no click listener is attached in this
        // binding.
        target.downloadGpxIb = Utils.findRequiredViewAsType(source, R.id.downloadGpxIb, "field 'downloadGpxIb'", ImageButton.class);
        // rootView is bound last. Once this line completes, every field the constructor covers is
        // non-null, since each lookup either returns a view or throws.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    }

    /**
     * Releases the views so the activity no longer references them after this call; anything
     * reading these fields afterwards sees null.
     */
    @Override
    public void unbind() {
        // Copied into a local so the instance field can be cleared before the activity's fields
        // are reset.
        StatusSportRecordDetailActivity target = this.target;
        // Guards against a second call: after the first unbind target is null, so calling unbind
        // twice throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before resetting the fields means that even a single call leaves
        // this binder unusable, which is what the check above relies on.
        this.target = null;

        // Each field assigned in the constructor is reset here in the same order. A field added to
        // the constructor needs a matching line in this list, or it keeps its view after unbind.
        target.mapPbRl = null;
        target.mapViewFrameLayout = null;
        target.sportTime = null;
        target.sportSourceIv = null;
        target.sportName = null;
        target.sportStartTime = null;
        target.sportRecordPauseTime = null;
        target.sportRecordPauseTimeLl = null;
        target.sportRecordStep = null;
        target.sportRecordStepLl = null;
        target.sportRecordCadence = null;
        target.sportRecordCadenceLl = null;
        target.sportRecordDistance = null;
        target.sportRecordDistanceUnit = null;
        target.sportRecordDistanceLl = null;
        target.sportRecordCalories = null;
        target.sportRecordCaloriesLl = null;
        target.activityDataLl = null;
        target.sportRecordAvgHR = null;
        target.sportRecordAvgHRRl = null;
        target.sportRecordMaxHR = null;
        target.sportRecordMaxHRRl = null;
        target.sportRecordLineChartHR = null;
        target.sportRecordLineChartHRRl = null;
        target.sportRecordStrenuous = null;
        target.sportRecordStrenuousRl = null;
        target.sportRecordAnaerobic = null;
        target.sportRecordAnaerobicRl = null;
        target.sportRecordAerobic = null;
        target.sportRecordAerobicRl = null;
        target.sportRecordFatBurning = null;
        target.sportRecordFatBurningRl = null;
        target.sportRecordWarmUp = null;
        target.sportRecordWarmUpRl = null;
        target.rootViewHeartRate = null;
        target.speedPf = null;
        target.sportRecordAvgSpeed = null;
        target.sportRecordAvgSpeedUnit = null;
        target.sportRecordAvgSpeedRl = null;
        target.sportRecordFastestSpeed = null;
        target.sportRecordFastestSpeedUnit = null;
        target.sportRecordFastestSpeedRl = null;
        target.pacePF = null;
        target.sportRecordAvgPace = null;
        target.sportRecordAvgPaceUnit = null;
        target.sportRecordAvgPaceRl = null;
        target.sportRecordFastestPace = null;
        target.sportRecordFastestPaceUnit = null;
        target.sportRecordFastestPaceRl = null;
        // Only the activity's reference to the RecyclerView is cleared; its adapter and items are
        // not touched here.
        target.mRecycleview = null;
        target.sportRecordPaceChartRl = null;
        target.rootViewSpeed = null;
        target.sportRecordAltitude = null;
        target.sportRecordAltitudeUnit = null;
        target.sportRecordAltitudeRl = null;
        target.sportRecordAP = null;
        target.sportRecordAPRl = null;
        target.sportRecordCR = null;
        target.sportRecordCRUnit = null;
        target.sportRecordCRRl = null;
        target.sportRecordCD = null;
        target.sportRecordCDUnit = null;
        target.sportRecordCDRl = null;
        target.rootViewAltitude = null;
        target.bottomView = null;
        target.otherDataLl = null;
        target.nestedScrollView = null;
        target.downloadGpxIb = null;
        // After this last reset, no field set by the constructor still points at a view.
        target.rootView = null;

    }
}
