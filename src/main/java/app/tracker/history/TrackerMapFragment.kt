/*
 * Records a route on a Google map while tracking is on, shows its distance and time, saves it when
 * tracking stops, and also draws saved routes that arrive as sticky EventBus events. The start
 * button opens a permission dialog. startTracking then marks both tracking flags, takes the last
 * known location as the start and calls startLocationUpdates, which asks the fused provider for
 * updates delivered to mLocationCallback. That callback appends points to latLngs and locations,
 * adds to distance and redraws the red polyline. stopTracking reverses this, places the end
 * marker, saves through saveRecord when the time and distance limits are met, and clears the
 * lists. onMapReady must have set mGoogleMap before any map work succeeds, and EventBus is
 * registered only between onResume and onPause.
 */
package app.tracker.history

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.garrilia.studio.apps.gps.personal.tracker.R
import com.garrilia.studio.apps.gps.personal.tracker.Tracker.ActivityTracker

import app.callerid.CallerIdViewModel
import app.geo.types.BackPressedState
import app.geo.types.DateUtils
import app.tracker.model.TrackerRoute

import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


class TrackerMapFragment : Fragment(), OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback, LocationListener, View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Set only in onMapReady. enableMyLocation and startLocationUpdates test isInitialized first,
     * while the other callers reach it inside try blocks, where an uninitialized read is caught.
     */
    lateinit var mGoogleMap: GoogleMap
    private var mapFragment: SupportMapFragment?=null
    private var locationManager: LocationManager? = null
    private lateinit var mLocationRequest: LocationRequest
    /**
     * Newest known position, written both by the lastLocation task results and by
     * mLocationCallback. startTracking copies it into startLocation and stopTracking copies it
     * into endLocation.
     */
    private var lastLocation: Location? = null
    /**
     * Assigned in onViewCreated and passed to every requestLocationUpdates and
     * removeLocationUpdates call, so all of them must run after the view exists.
     */
    private lateinit var mLocationCallback: LocationCallback
    @JvmField var startButton: Button? = null
    @JvmField var currentView: ImageView? = null
    @JvmField var timeChronometer: Chronometer? = null
    @JvmField var distanceText: TextView? = null
    @JvmField var unitText: TextView? = null

    /**
     * Gates recording in mLocationCallback. ActivityTracker.isTracking is set and cleared
     * alongside it, so code outside this fragment can see the state.
     */
    @JvmField var tracking = false
    private lateinit var gpsReceiver: BroadcastReceiver
    /**
     * The polyline drawn by the last counted point. It is removed and rebuilt from all of latLngs
     * each time, so the map only ever holds one live-tracking line.
     */
    private var polyline: Polyline? = null
    private var startLocation: Location? = null
    private var endLocation: Location? = null
    private var viewModel: CallerIdViewModel? = null
    /**
     * Every point drawn and saved: the start point, every accepted update (including those too
     * close to count), and the end point appended in stopTracking.
     */
    private var latLngs: ArrayList<LatLng>? = null
    /**
     * Only the points that count toward distance. The newest entry is dropped again when it lies
     * under 15 m from the one before it.
     */
    private var locations: ArrayList<Location>? = null
    /**
     * Running total in metres for the current session, reset to 0 after stopTracking.
     */
    private var distance=0f
    /**
     * Keeps the GPS receiver from stopping tracking and showing the GPS dialog again for each
     * repeated provider-change broadcast while GPS stays off. It becomes true again once GPS is
     * back on.
     */
    private var gpsWasEnabled = true
    /**
     * Matched against the requestCode in onRequestPermissionsResult.
     */
    private val permissionRequestCode=99
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var gpsDialog:AlertDialog?=null
    /**
     * Exposed as JvmField so listener objects built with this fragment can dismiss the dialog, and
     * onDestroy dismisses it if it is still showing.
     */
    @JvmField var permissionDialog:AlertDialog?=null;
    @JvmField var locationNotFoundDialog:AlertDialog?=null;

    /**
     * The legacy and channel notification paths each keep their own manager reference, both
     * fetched from the activity's NOTIFICATION_SERVICE.
     */
    private var notificationManager: NotificationManager? = null
    private var channelNotificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null



    /**
     * DEFAULT_INDEX and DEFAULT_INDEX+1 (0 and 1) are the action selectors handed to the click
     * listener objects. NOTIFICATION_ID is shared by the running and stopped messages, so each
     * replaces the previous one.
     */
    companion object {
        const val DEFAULT_INDEX=0;
        private const val CHANNEL_ID="CHANNEL_ID"
        private const val NOTIFICATION_ID=121

        /**
         * Builds the location-not-found dialog for the given fragment and stores it in that
         * fragment's locationNotFoundDialog, so onDestroy can dismiss it. Any failure, such as a
         * detached fragment making requireActivity throw, is swallowed and no dialog appears.
         */
        fun showLocationNotFoundDialog(fragment:TrackerMapFragment){
            try {
                var builder= AlertDialog.Builder(fragment.requireActivity())
                var  view=fragment.layoutInflater.inflate(R.layout.dialog_location_not_found,null)
                var btnSetting=view.findViewById<Button>(R.id.btn_setting)
                var imgDismiss=view.findViewById<ImageView>(R.id.img_dismiss)
                builder.setView(view)
                var dialog =builder.create()
                fragment.locationNotFoundDialog=dialog

                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()

                // The settings button gets a listener with index 0 and the dismiss image one with
                // index 1, each holding this fragment.
                btnSetting.setOnClickListener(LocationNotFoundClickListener(DEFAULT_INDEX,fragment))
                imgDismiss.setOnClickListener(LocationNotFoundClickListener(DEFAULT_INDEX+1,fragment))


            }catch (e:Exception){

            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1=it.getString("param1")
            param2=it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.map_layout, container, false)



    }

    /**
     * Wires the views, creates empty point lists, obtains the location services and the view
     * model, requests the map, builds the location callback and GPS receiver, and sets the start
     * button to its idle state. This must finish before any tracking method runs, because they
     * depend on these fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        startButton=view.findViewById(R.id.start)
        timeChronometer=view.findViewById(R.id.mTimeTotal)
        distanceText=view.findViewById(R.id.mDistance)
        unitText=view.findViewById(R.id.mUnit)
        currentView=view.findViewById(R.id.current);
        // New empty lists are made on each view creation, so points from an earlier view are not
        // carried over.
        latLngs=ArrayList()
        locations= ArrayList()

        try {
            // Both services need an attached activity. If the fragment is not added, they stay
            // null, and later calls skip or log through their null checks.
            if (isAdded) {
                locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                fusedLocationClient=LocationServices.getFusedLocationProviderClient(requireActivity());
            }else{
                Log.d("_distance","not added")
            }
            // The fragment-scoped view model supplies the dao that saveRecord uses for the insert.
            viewModel= ViewModelProvider(this).get(CallerIdViewModel::class.java)
        }catch (e:Exception){
        }
        try {
            // The child map fragment is looked up only once. getMapAsync calls onMapReady on this
            // fragment when the map is ready.
            if(null==mapFragment) {
                mapFragment=childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            }
            mapFragment?.getMapAsync(this)
        }catch (e:Exception){
        }


        // Handles each batch from the fused provider. It uses only the newest point, always
        // recentres the camera, and records the point only while tracking, after a start point
        // exists.
        mLocationCallback=object :LocationCallback(){
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult != null) {
                    Log.d("_distance","onLocationResult ")
                    try {
                        val tempLocationList: List<Location> = locationResult!!.getLocations()
                        if(tempLocationList.isEmpty()){
                            return;
                        }
                        // The last list entry is the newest location in the batch, and the earlier
                        // entries are ignored.
                        lastLocation=tempLocationList[tempLocationList.size-1]

                        if(lastLocation==null){
                            return;
                        }

                        // A fix at 0,0, which is no position, is dropped entirely, with no camera
                        // move and no recording. Negative coordinates, west or south, are fixes
                        // like any other.
                        if(lastLocation!!.latitude==0.0&&lastLocation!!.longitude==0.0){
                            return;
                        }


                        // The camera moves keeping its zoom, before the tracking check, so the map
                        // follows the user even when nothing is recorded.
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lastLocation!!.latitude, lastLocation!!.longitude)))

                        if(!tracking){
                            Log.d("_distance","tracking stopped ")
                            return;
                        }

                        // startLocation is set by startTracking or by the start-point task in
                        // startLocationUpdates. Until one of them supplies it, points are neither
                        // drawn nor counted.
                        if(locations==null||latLngs==null||startLocation==null){
                            Log.d("_distance","point list null ")
                            return;
                        }

                            locations?.add(lastLocation!!);

                            latLngs?.add(LatLng(lastLocation!!.latitude, lastLocation!!.longitude))

                        try {
                            // A segment needs two points, so the first recorded point only seeds
                            // the list.
                            if(locations!!.size<2){
                                return;
                            }

                            // Every accepted fix is appended before this check. A fix under 15 m
                            // from the last counted one stays on the drawn line but leaves the
                            // distance list, so the next segment is measured from the last
                            // counted fix: fixes 10 m apart along a line count every second one.
                            var distanceCovered:Float= locations!![locations!!.size - 2]!!.distanceTo(locations!![locations!!.size - 1])

                            if(distanceCovered<15){
                                Log.d("_distance","equal distance")
                                locations!!.removeAt(locations!!.size - 1)
                                return
                            }
                            Log.d("_distance","not equal distance")

                            // Adds the same segment length that passed the 15 m check. For
                            // example, locations at 0 m, 20 m and then 30 m along a line add 20,
                            // then drop the third because it is 10 m away, and the total stays 20.
                            distance += locations!![locations!!.size - 2]!!.distanceTo(locations!![locations!!.size - 1])


                            // distance stays in metres; above 1000 m it is shown in km
                            if(distance<1000){
                                distanceText?.text=distance.roundToInt().toString()
                                unitText?.text="m"
                            }else {
                                distanceText?.text=DecimalFormat("##.##").format(distance*0.001f).toString()
                                unitText?.text="Km"
                            }
                            // The line is rebuilt from latLngs, which also holds uncounted points,
                            // so the drawing can have more vertices than the distance list.
                            if(polyline!=null)
                                polyline!!.remove()
                            val polylineOptions = PolylineOptions()
                                .color(Color.RED)
                                .width(5f)
                                .addAll(latLngs)
                            polyline = mGoogleMap.addPolyline(polylineOptions)

                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }catch (e:Exception){
                    }

                }else{

                    Log.d("_distance","fail onLocationResult ")
                }

            }

        }
        // Listens for location provider changes. When GPS turns off during a session, it stops
        // tracking and prompts the user to enable it. A missing locationManager makes the !!
        // throw, and the catch ignores that broadcast.
        gpsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d("_distance","onRecive")
                val action = intent.action!!

                if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    try {
                        if (!isGpsEnabled()!!) {
                            Log.d("_distance","disable")
                            // Only the first off-broadcast after GPS was on acts, so repeated
                            // broadcasts while GPS stays off do not stack dialogs or stop tracking
                            // twice.
                            if (!gpsWasEnabled)
                                return
                            stopTracking()

                            showGpsDialog()
                            gpsWasEnabled = false

                        } else
                            gpsWasEnabled = true
                    }catch (e2:Exception){

                    }

                }

            }
        }
        // Registered against the context here and unregistered in onDestroy, so it stays active
        // while the fragment is paused.
        context?.registerReceiver(gpsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // The tag holds the drawable id currently shown. onClick compares it to decide between
        // start and stop, so tag and background must always be changed together.
        startButton?.setTag(R.drawable.btn_start_tracker);
        startButton?.setBackgroundResource(R.drawable.btn_start_tracker);
        startButton?.setOnClickListener(this);
        currentView?.setOnClickListener(this);


    }

    /**
     * Stops updates to mLocationCallback, but only when fine location is granted. Without the
     * grant it returns early and leaves any request as it is.
     */
    private fun removeLocationUpdates() {
        try {
            if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
                return;
            }
            try {
                fusedLocationClient?.removeLocationUpdates(mLocationCallback)
                // The client is kept, so tracking can start again when the screen comes back.
            }catch (e:Exception){
                Log.d("_backDialog","perms")
            }
        }catch (e:Exception){
            Log.d("_backDialog","exc permis")
        }

    }
    /**
     * Draws a saved route delivered as a sticky event on the main thread. Being sticky, the last
     * posted route arrives as soon as onResume registers. It clears the whole map, including any
     * live tracking line and markers, then shows the stored texts, the line and the start and end
     * pins.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    fun showHistory(history: TrackerRoute){

        try {
            mGoogleMap.clear();


            timeChronometer?.text=history.time
            distanceText?.text=history.distance
            unitText?.text=history.unit

            val polylineOptions = PolylineOptions()
                .color(Color.RED)
                .width(5f)
                .addAll(history.locationList)
            mGoogleMap.addPolyline(polylineOptions)


            val startLocationMarker = MarkerOptions()
            val endLocationMarker=MarkerOptions()

            // Coordinates are kept in the route as strings and parsed here. A parse failure is
            // caught by the surrounding try, so the line stays drawn but the markers are not
            // added.
            startLocationMarker.position(LatLng(history.startLat.toDouble(),history.startLong.toDouble()))

            endLocationMarker.position(LatLng(history.endLat.toDouble(),history.endLong.toDouble()))

            startLocationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
            endLocationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))

            startLocationMarker.title("Start")
            endLocationMarker.title("End")

            mGoogleMap.addMarker(startLocationMarker)
            mGoogleMap.addMarker(endLocationMarker)



        }catch (e:Exception){

        }


    }

    /**
     * Reacts to a sticky back-press event. Only when the flag is set and a session is running does
     * it stop tracking, remove updates and finish the activity. Otherwise it does nothing, and the
     * back press has no effect here.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public fun myBackPress(model:BackPressedState) {
       Log.d("fragmentTesting","onBackPress")

        try {
            if (model.ebBackPressed) {
                if(ActivityTracker.isTracking){
                    stopTracking()
                    removeLocationUpdates()
                    activity?.finish()
                }
            }
        }catch (e:Exception){
            Log.d("_backDialog","exxeeexc back press${e.toString()}")
        }
    }

    /**
     * R.id.current recentres the map on the user, and R.id.start either opens the permission
     * dialog or stops tracking, depending on the button tag.
     */
    override fun onClick(v: View?) {
        if(null==v)
            return;

        when(v.id){
            R.id.current->{
                Log.d("_distance","current")
                enableMyLocation()
            }
            R.id.start->{
                if(startButton?.getTag()== R.drawable.btn_start_tracker) {
                    Log.d("_distance","btnStart")

                    // A new permission dialog is built on every start press, with listeners for
                    // the exit image (index 0) and the allow button (index 1).
                    var builder= AlertDialog.Builder(requireActivity())
                    var view=layoutInflater.inflate(R.layout.tracker_permission_layout,null) as View
                    builder.setView(view)
                    var imgExit:ImageView=view.findViewById(R.id.permission_exit)
                    var btnAllow:Button=view.findViewById(R.id.permission_allow)


                    try {
                        permissionDialog = builder.create()
                        if(permissionDialog?.window!=null) {
                            var bg: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
                            // The transparent background is inset by 20 pixels on each side,
                            // leaving a margin around the layout inside the window.
                            var inset: InsetDrawable = InsetDrawable(bg, 20)
                            permissionDialog!!.window?.setBackgroundDrawable(inset)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                    // permissionDialog was just replaced by a freshly created dialog that is not
                    // yet showing, so in the normal case this branch shows it.
                    if (permissionDialog != null && permissionDialog!!.isShowing)
                        permissionDialog?.dismiss()
                    else
                        permissionDialog?.show()

                    imgExit.setOnClickListener(TrackerToggleListener(DEFAULT_INDEX,this))
                    btnAllow.setOnClickListener(TrackerToggleListener(DEFAULT_INDEX+1,this))


                }else if(startButton?.getTag()== R.drawable.btn_stop_tracker){
                    Log.d("_distance","btnStop")
                    stopTracking()
                }
            }
        }
    }

    /**
     * Returns null when locationManager was never obtained. Callers apply !! inside try blocks, so
     * a null ends their work silently.
     */
    fun isGpsEnabled(): Boolean?{
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Ends a session in this order: reset the button to start, record the end point, clear both
     * flags, remove updates and stop the chronometer. Then, if start and end points exist, it
     * notifies, marks the end, decides whether to save, and clears the session data. The display
     * is reset last, even after an exception.
     */
    fun stopTracking() {
        try {
            startButton?.setTag(R.drawable.btn_start_tracker);
            currentView?.visibility=View.VISIBLE;
            startButton?.setBackgroundResource(R.drawable.btn_start_tracker);

            // The end is the last known location, which may have come from the lastLocation task
            // rather than a tracked update.
            endLocation=lastLocation;

            tracking=false;
            ActivityTracker.isTracking=false;
            fusedLocationClient?.removeLocationUpdates(mLocationCallback)
            timeChronometer?.stop();

            // Without a start or end fix, tracking stops as well and only the texts are reset.
            if(endLocation==null||startLocation==null){
                resetDisplay();
                return;
            }
            // API 26 is Android O, the first level with notification channels.
            if(Build.VERSION.SDK_INT >= 26)
                showChannelNotification("Location Tracking has Stopped")
            else
                showLegacyNotification("Location Tracking has Stopped.")

            val endLocationMarker=MarkerOptions()

            endLocationMarker.position(LatLng(endLocation!!.latitude, endLocation!!.longitude))

            endLocationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))


            endLocationMarker.title("End")

            mGoogleMap.addMarker(endLocationMarker)

            // Appending the end point before saveRecord makes the saved list end exactly at the
            // End marker.
            latLngs?.add(LatLng(endLocation!!.latitude, endLocation!!.longitude))

            // Elapsed time is measured from the base set in startTracking. A session shorter than
            // 6000 ms is rejected before distance is checked, so 5 s covering 100 m is not saved.
            // After that, distance is rounded: 4.4 m rounds to 4 and is rejected, while 4.5 m
            // rounds to 5 and is saved.
            if(SystemClock.elapsedRealtime()-timeChronometer?.base!!<6000){
                Toast.makeText(activity?.applicationContext,"Time is too short",LENGTH_SHORT).show()
            }else if(distance.roundToInt()>=5){
                saveRecord()
            }else{
                Log.d("TrackerValues","Time : "+timeChronometer?.text.toString())
                Toast.makeText(activity?.applicationContext,"Distance is too short",LENGTH_SHORT).show()
            }

            // Clearing is safe for the saved route because saveRecord stores a copy made with
            // toList. The next session counts its distance from zero.
            locations?.clear()
            latLngs?.clear()
            distance=0f

        }catch (e:Exception){
            Log.d("_backDialog","exc stop")
        }
        // saveRecord reads the distance, unit and time texts, so it must run before this reset,
        // which overwrites them with "00:00", "0" and "m".
        resetDisplay()

    }

    /**
     * Builds a TrackerRoute from the displayed texts, a timestamp, the copied point list and the
     * start and end coordinates, then inserts it through the view model's dao. All errors are
     * swallowed.
     */
    private fun saveRecord() {
        try {
            // The timestamp uses the pattern yyyyMMdd_HHmmss in the default locale, and the same
            // string is passed to DateUtils.daysBetween.
            var date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date());
            var daysBetween=DateUtils.daysBetween(date)

            var daysAgoText:String
            // A result of 0 becomes "Today", 1 becomes "Yesterday", and any other count, such as
            // 3, becomes "3 Days Ago".
            when(daysBetween){
                0L->{daysAgoText="Today"}
                1L->{daysAgoText="Yesterday"}
                else->{daysAgoText="${daysBetween.toString()} Days Ago"}
            }
            latLngs?.let {

                var list:List<LatLng>   =it.toList()
                // Constructor arguments are positional: unit text, distance text, timestamp,
                // relative-day label, points, start latitude and longitude, end latitude and
                // longitude, chronometer text, and 0. A null start or end makes the coordinate
                // string "null".
                var route= TrackerRoute(
                    unitText?.text.toString(),
                    distanceText?.text.toString(),
                    date,
                    daysAgoText,
                    list,
                    startLocation?.latitude.toString(),
                    startLocation?.longitude.toString(),
                    endLocation?.latitude.toString(),
                    endLocation?.longitude.toString(),
                    timeChronometer?.text.toString(),
                    0
                )
            Log.d("TrackerValues",unitText?.text.toString())
            Log.d("TrackerValues",distance.roundToInt().toString())
            Log.d("TrackerValues",date)
            Log.d("TrackerValues",daysAgoText)
            Log.d("TrackerValues", list.toString())
            Log.d("TrackerValues",startLocation?.latitude.toString())
            Log.d("TrackerValues",startLocation?.longitude.toString())
            Log.d("TrackerValues",endLocation?.latitude.toString())
            Log.d("TrackerValues",endLocation?.longitude.toString())
            Log.d("TrackerValues",timeChronometer?.text.toString())

                viewModel?.let { model ->
                    try {
                        // The dao is passed inside a WeakReference to
                        // CallerIdViewModel.InsertRouteTask, and execute is given the route. Any
                        // exception from it is only printed.
                        CallerIdViewModel.InsertRouteTask(WeakReference(model.dao)).execute(route)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                Toast.makeText(activity?.applicationContext,"Record Saved",LENGTH_SHORT).show()



            }


        }catch (e:Exception){

        }

    }

    /**
     * Only the shown texts change. The chronometer base and the distance field keep their values.
     */
    private fun resetDisplay() {
        timeChronometer?.text="00:00"
        distanceText?.text="0"
        unitText?.text="m"
    }

    /**
     * Keeps the map for every later call and immediately tries to show and centre the user's
     * position.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        Log.d("_distance","on map ready ")
        try {
            this.mGoogleMap=googleMap
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

            enableMyLocation();


        }catch (e:Exception){
            Log.d("_distance","Exception ${e}")

        }

    }

    /**
     * Each check has its own exit, in this order: map ready, fine location granted (otherwise
     * request it), GPS on (otherwise show the GPS dialog). It then shows the my-location layer
     * without its built-in button, which the fragment's own current view replaces, and centres at
     * zoom 17 on the last known location. A null location opens the not-found dialog.
     */
    fun enableMyLocation(){
        try {
            if(!::mGoogleMap.isInitialized){
                return;
            }
            if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
                requestLocationPermission();
                return;
            }

            if(!isGpsEnabled()!!){
                showGpsDialog();
                return;
            }

            getMap().isMyLocationEnabled=true
            getMap().getUiSettings().isMyLocationButtonEnabled = false;
            if(fusedLocationClient==null){
                Log.d("_distance","enableMyLocation fused location manager null ")
                return;
            }
            var task= fusedLocationClient!!.lastLocation
            // Results are delivered on the main thread through TaskExecutors.MAIN_THREAD, so the
            // camera and dialog calls run on the UI thread.
            task?.addOnSuccessListener( TaskExecutors.MAIN_THREAD, object : OnSuccessListener<Location> {
                override fun onSuccess(location: Location?) {
                    Log.d("_distance","addOnSuccessListener")
                    try {
                        if(location!=null){
                            lastLocation=location
                            var cameraUpdate:CameraUpdate=CameraUpdateFactory.newLatLngZoom(LatLng(location!!.latitude,location!!.longitude),17f)
                            getMap()?.animateCamera(cameraUpdate);
                        }else{
                            Log.d("_distance","not getting locations ")
                            showLocationNotFoundDialog(this@TrackerMapFragment);
                        }

                    }catch (e:Exception){
                    }

                }
            })
            task?.addOnFailureListener(TaskExecutors.MAIN_THREAD, object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    Log.d("_distance","fail not getting locations ")
                    var toast=Toast.makeText(requireActivity().applicationContext,"Something went wrong try agian!",LENGTH_SHORT)
                    toast.show()

                }
            })



        }catch (e:Exception){
        }
    }
    /**
     * Creates a new GPS dialog on every call and keeps it in gpsDialog, where DialogClickListener
     * and onDestroy dismiss it.
     */
    fun showGpsDialog(){
        try {
            var builder=AlertDialog.Builder(requireActivity())

            var view=getLayoutInflater().inflate(R.layout.dialog_gps_enable,null)

            var btnSetting=view.findViewById<Button>(R.id.btn_setting)
            var imgDismiss=view.findViewById<ImageView>(R.id.img_dismiss)

            builder.setView(view)

            gpsDialog=builder.create()
            gpsDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            gpsDialog?.show()



            btnSetting.setOnClickListener(DialogClickListener(DEFAULT_INDEX,this))
            imgDismiss.setOnClickListener(DialogClickListener(DEFAULT_INDEX+1,this))
        }catch (e:Exception){

        }

    }
    /**
     * Repeats the readiness checks of enableMyLocation, then does two independent things. The
     * lastLocation task supplies the start point, marker and camera position, and a continuous
     * update request begins right away without waiting for that task.
     */
    @SuppressLint("CheckResult")
    fun startLocationUpdates(){
        try {
            if(!::mGoogleMap.isInitialized){
                return;
            }
            if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
                requestLocationPermission();
                return;
            }

            try{
                if(!isGpsEnabled()!!){
                    showGpsDialog();
                    return;
                }

                try {
                    getMap().isMyLocationEnabled=true
                    getMap().getUiSettings().isMyLocationButtonEnabled = false;

                    if(fusedLocationClient==null){
                        Log.d("_distance","enableMyLocation fused location manager null ")
                        return;
                    }

                    fusedLocationClient?.let {
                        var task=it.lastLocation
                        task?.addOnSuccessListener( TaskExecutors.MAIN_THREAD, object : OnSuccessListener<Location> {
                            override fun onSuccess(location: Location?) {
                                if(location!=null){
                                    lastLocation=location
                                    // Overwrites the startLocation set by startTracking with this
                                    // result. It becomes the first entry of both lists, so the
                                    // first segment is measured from here.
                                    startLocation=location
                                    latLngs?.let {
                                        it.add(LatLng(startLocation!!.latitude, startLocation!!.longitude))
                                        locations?.add(startLocation!!);

                                        val startLocationMarker = MarkerOptions()
                                        startLocationMarker.position(LatLng(startLocation!!.latitude, startLocation!!.longitude))
                                        startLocationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
                                        startLocationMarker.title("Start")
                                        getMap().addMarker(startLocationMarker)
                                    }?:run{
                                        Log.d("_distance","location list is null  ")
                                    }

                                    var cameraUpdate:CameraUpdate=CameraUpdateFactory.newLatLngZoom(LatLng(lastLocation!!.latitude,lastLocation!!.longitude),17f)
                                    getMap()?.animateCamera(cameraUpdate);

                                }else{
                                    Log.d("_distance","not getting locations ")
                                }

                            }
                        })
                        task?.addOnFailureListener(TaskExecutors.MAIN_THREAD, object : OnFailureListener {
                            override fun onFailure(e: Exception) {
                                var toast=Toast.makeText(requireActivity().applicationContext,"Something went wrong try agian!",LENGTH_SHORT)
                                toast.show()

                            }
                        })
                    }


                    // Updates are requested every 5 s, at most every 5 s, only after a movement of
                    // 10 m, at balanced power. The callback then adds its own 15 m minimum for
                    // counting distance.
                    mLocationRequest = LocationRequest.create()
                    mLocationRequest.interval = 5000
                    mLocationRequest.fastestInterval = 5000
                    mLocationRequest.smallestDisplacement = 10f
                    mLocationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

                    // Looper.myLooper is the calling thread's looper, the main looper when called
                    // from a click, so mLocationCallback runs on that thread.
                    fusedLocationClient?.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper())
                }catch (e:Exception){
                    e.printStackTrace()
                    Log.d("_distance","innner exce ${e.toString()}")

                }
            }catch (e:Exception){
                e.printStackTrace()
                Log.d("_distance","outer exce ${e.toString()}")
            }
        }catch (e:Exception){
            e.printStackTrace()
            Log.d("_distance","outer most exce ${e.toString()}")
        }

    }

    /**
     * Returns the lateinit map and throws if onMapReady has not run yet.
     */
    fun getMap(): GoogleMap {
        return mGoogleMap;
    }
    /**
     * Used below API 26. The builder gets a null channel id, and notify with the shared id
     * replaces any earlier tracking notification.
     */
    fun showLegacyNotification( message:String?){

        val builder=NotificationCompat.Builder(requireActivity(),null as String?)
        builder.setSmallIcon(R.drawable.app_icon_small)
        builder.setContentTitle("Driving Location Tracking")
        var bigTextStyle=NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        builder.setStyle(bigTextStyle)
        builder.setContentText(message)
        notificationManager= (requireActivity()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?);
        notificationManager!!.notify(NOTIFICATION_ID,builder.build())


    }
    /**
     * Creates or re-creates the channel on every call, which Android accepts for an existing id.
     * It then cancels and reposts under the shared id, so the newest message replaces the old one
     * and can alert again.
     */
    public fun showChannelNotification( message:String?){
        try {
            notificationBuilder=NotificationCompat.Builder(requireActivity(),CHANNEL_ID)

            channelNotificationManager=requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                val notificationChannel = NotificationChannel(CHANNEL_ID, "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT)
                channelNotificationManager?.createNotificationChannel(notificationChannel)
            }
            notificationBuilder?.setOngoing(false)
            notificationBuilder?.setPriority(NotificationCompat.PRIORITY_HIGH)
            notificationBuilder?.setSmallIcon(R.drawable.app_icon_small)
            notificationBuilder?.setContentTitle("Location Tracking")

            notificationBuilder?.let {
                var bigTextStyle=NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(message)
                it.setStyle(bigTextStyle)
            }
            notificationBuilder?.setContentText(message)
            notificationBuilder?.setAutoCancel(true)
            notificationBuilder?.setOnlyAlertOnce(true)
            notificationBuilder?.build()
            notification=notificationBuilder?.build()

            channelNotificationManager?.cancel(NOTIFICATION_ID);
            channelNotificationManager?.notify(NOTIFICATION_ID, notification);

        }catch (e:Exception){

        }

    }

    /**
     * Does nothing when fine location is already granted. If the system says a rationale should be
     * shown, an explaining dialog asks first and requests on OK. Otherwise it requests directly
     * with permissionRequestCode.
     */
    fun requestLocationPermission(){
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

            ) {
                AlertDialog.Builder(requireActivity())
                    .setTitle("Location Permission Needed")
                    .setMessage("This app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton(
                        "OK"
                    ) { dialogInterface, i ->
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            permissionRequestCode
                        )
                    }
                    .create()
                    .show()


            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    permissionRequestCode
                )
            }
        }


    }

    /**
     * On a grant for permissionRequestCode, it restarts updates and the my-location layer. This
     * reuses the mLocationRequest built in startLocationUpdates, so it relies on that method
     * having run. Any exception is swallowed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, for example from a cancelled request, is treated as a
            // denial and shows the toast.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Permission Granted

                if(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
                    try {

                        fusedLocationClient?.requestLocationUpdates(
                            mLocationRequest,
                            mLocationCallback,
                            Looper.myLooper()
                        )

                        mGoogleMap.isMyLocationEnabled=true
                        getMap().getUiSettings().isMyLocationButtonEnabled = false;

                    }catch (e:Exception){

                    }


                }

            } else
                Toast.makeText(requireActivity(), "permission denied", Toast.LENGTH_LONG).show()

        }            //denied
    }


    /**
     * Starts a session: the chronometer base is set to now for stopTracking's 6000 ms check, both
     * flags are set, the button switches to stop, the recentre view is hidden, and a running
     * notification is posted. Location updates begin last.
     */
    fun startTracking(){
        try {
            if(distance>0){
                resetDisplay();
            }
            timeChronometer?.setTextColor(Color.BLACK);
            timeChronometer?.base= SystemClock.elapsedRealtime();
            timeChronometer?.start();
            ActivityTracker.isTracking=true;


            // May be null if no location has been received yet. In that case the callback drops
            // updates until the start-point task in startLocationUpdates supplies one.
            startLocation=lastLocation;

            tracking=true;
            startButton?.setTag(R.drawable.btn_stop_tracker);
            startButton?.setBackgroundResource(R.drawable.btn_stop_tracker);
            currentView?.setVisibility(View.INVISIBLE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                showChannelNotification("Location Tracking is Running")
            else
                showLegacyNotification("Location Tracking is Running")

           startLocationUpdates();


        }catch (e:Exception){
            e.printStackTrace()
            Log.d("_backDialog","buttton exxexee2557")
        }

    }

    /**
     * Index 0 opens the location settings and closes the GPS dialog, and index 1 only closes it.
     */
    class DialogClickListener(val  index:Int,val owner:TrackerMapFragment):View.OnClickListener{
        /**
         * Dismissal happens after startActivity. If starting the settings screen throws, the catch
         * leaves the GPS dialog open.
         */
        override fun onClick(v: View?) {

            when(index){
                DEFAULT_INDEX->{
                    try {
                        var intent= Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        owner.startActivity(intent)
                        owner.gpsDialog?.dismiss();
                    }catch (e:Exception){

                    }

                }
                DEFAULT_INDEX+1->{
                    owner.gpsDialog?.dismiss();
                }
            }

        }

    }

    /**
     * Pausing always ends a session. If a session is flagged globally, the button is reset and
     * updates stop. If this fragment was tracking, stopTracking then runs, which may save the
     * route. Finally, EventBus is left and all sticky events are removed, so an old route or back
     * press is not redelivered on the next resume.
     */
    override fun onPause() {
        Log.d("fragmentTesting","pause")
        try{


            if(ActivityTracker.isTracking){
                startButton?.tag = R.drawable.btn_start_tracker
                startButton?.setBackgroundResource(R.drawable.btn_start_tracker)

                fusedLocationClient?.removeLocationUpdates(mLocationCallback)
                removeLocationUpdates();
                timeChronometer?.stop();
            }

            if(tracking){
                stopTracking();
            }
            Log.d("_pause", "onPause")
            EventBus.getDefault().unregister(this)
            EventBus.getDefault().removeAllStickyEvents()
        }catch (e:Exception){
            e.printStackTrace()

        }

        super.onPause()
    }

    /**
     * Registering here delivers any sticky TrackerRoute or BackPressedState posted while the
     * fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        Log.d("fragmentTesting","resume")
        EventBus.getDefault().register(this)
    }

    override fun onLocationChanged(location: Location) {
        TODO("Not yet implemented")
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Log.d("_distance","onStatusChanged")

    }

    /**
     * Undoes onViewCreated's receiver registration, closes any dialogs still held, and stops
     * location updates before the fragment is destroyed.
     */
    override fun onDestroy() {
        context?.unregisterReceiver(gpsReceiver);
        gpsDialog?.dismiss()
        locationNotFoundDialog?.dismiss()
        if(permissionDialog!=null&&permissionDialog!!.isShowing){
            permissionDialog?.dismiss()
        }
        removeLocationUpdates()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}
