/*
 * Shows current weather for the device's position. onCreate copies the GPS position into
 * Constants, builds an observation query from it and hands it to DownloadTask, which fetches the
 * body off the main thread. onPostExecute then shows the reload layout for an empty body, or
 * passes the JSON to setWeatherData. setWeatherData fills the bound text views, loads the icon and
 * picks a background from the feed's local time. A banner ad loads alongside, and the satellite
 * button opens SatelliteImagesActivity.
 */
package net.britera.indiaweather.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.britera.indiaweather.R;
import net.britera.indiaweather.app.Constants;
import net.britera.indiaweather.utils.AppUtil;
import net.britera.indiaweather.utils.GpsTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding;
     * they are null before that call, and every method below assumes it has run.
     */
    @BindView(R.id.txt_location)
    TextView mLocationTxt;
    @BindView(R.id.txt_today)
    TextView mTodayTxt;
    @BindView(R.id.txt_temprature)
    TextView mTempratureTxt;
    @BindView(R.id.txt_weather_description)
    TextView mWeatherDescTxt;
    @BindView(R.id.txt_high_temp)
    TextView mHighTempTxt;
    @BindView(R.id.txt_low_temp)
    TextView mLowTempTxt;
    @BindView(R.id.txt_wind_speed)
    TextView mWindSpeedTxt;
    @BindView(R.id.txt_wind_direction)
    TextView mWindDirection;
    @BindView(R.id.ll_reload)
    LinearLayout mNoConnectionLayout;
    @BindView(R.id.ll_loading)
    LinearLayout mLoading;
    @BindView(R.id.img_background)
    ImageView mBackgroundImg;
    @BindView(R.id.img_weather)
    ImageView mWeatherImg;

    private GpsTracker mGpsTracker;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The position is read right after construction, so the query carries whatever values the
        // tracker holds at that moment.
        mGpsTracker = new GpsTracker(MainActivity.this);

        System.out.println("LATITUDE - " + mGpsTracker.getLatitude());
        System.out.println("LONGITUDE - " + mGpsTracker.getLongitude());
        // Constants must be set before the URL string is built below, because the query reads
        // Constants.LATITUDE and Constants.LONGITUDE rather than the tracker.
        Constants.LONGITUDE = mGpsTracker.getLongitude();
        Constants.LATITUDE = mGpsTracker.getLatitude();

        // Each double is appended in its Java string form, so 28.6139 becomes latitude=28.6139.
        String weather_api_url = "https://weather.cit.api.here" +
                ".com/weather/1.0/report.json?product=observation&" +
                "latitude=" + Constants.LATITUDE + "&" +
                "longitude=" + Constants.LONGITUDE +
                "&oneobservation=true&" +
                "app_id=YOUR_APP_ID&app_code=YOUR_APP_CODE";


        // The fetch runs off the main thread, and the result comes back in onPostExecute on the
        // main thread, which is the only place views are touched.
        new DownloadTask().execute(weather_api_url);

        loadAd();
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    private void setWeatherData(String response) {
        try {
            JSONObject weather = new JSONObject(response);

            JSONArray array = weather.getJSONObject("observations").getJSONArray("location");

            JSONObject obj = array.getJSONObject(0).getJSONArray("observation").getJSONObject(0);

            mLocationTxt.setText(obj.get("city").toString() + ", " + obj.get("state").toString() + ", "
                    + obj.get("country").toString() + ".");

            // feedCreation is read from the top-level object, not the observation, and converted
            // to local time as a full weekday name with day and short month.
            mTodayTxt.setText(AppUtil.utcToLocal("yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                    "EEEE, dd MMM", weather.get("feedCreation").toString()));

            // The pattern "##.#" keeps at most one decimal and drops a trailing zero, so 28.37
            // shows as 28.4 and 7.0 as 7.
            mTempratureTxt.setText(new DecimalFormat("##.#").format(Double.parseDouble(obj.get("temperature").toString())));

            mWeatherDescTxt.setText(obj.get("description").toString());

            // Only the high and low values get a degree sign; the main temperature and wind speed
            // are shown without a unit.
            mHighTempTxt.setText(new DecimalFormat("##.#").format(Double.parseDouble(obj.get("highTemperature").toString())) + "°");
            mLowTempTxt.setText(new DecimalFormat("##.#").format(Double.parseDouble(obj.get("lowTemperature").toString())) + "°");
            mWindSpeedTxt.setText(new DecimalFormat("##.#").format(Double.parseDouble(obj.get("windSpeed").toString())));
            mWindDirection.setText(obj.get("windDesc").toString());

            // Picasso loads the icon asynchronously and scales it to 500 by 500 pixels before
            // placing it in mWeatherImg.
            Picasso.get()
                    .load(obj.get("iconLink").toString())
                    .resize(500, 500)
                    .into(mWeatherImg);

            // The same timestamp is reduced to a bare HH:mm, so it can be compared with the HH:mm
            // boundaries in Constants.
            String timeNow = AppUtil.utcToLocal("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "HH:mm",
                    weather.get("feedCreation").toString());

            // Pick the background by the local time of the feed
            if (new SimpleDateFormat("HH:mm").parse(timeNow)
                    .after(new SimpleDateFormat("HH:mm").parse(Constants.timeNight))) {

                // The branches test the latest boundary first and use a strict after(). At 20:00
                // the first test fails and the second passes, giving evening, while 20:01 gives
                // night. 12:30 gives afternoon, and 04:30 and 05:00 itself fall through to the
                // final else and also get night.
                mBackgroundImg.setBackgroundResource(R.drawable.bg_night);

            } else if (new SimpleDateFormat("HH:mm").parse(timeNow)
                    .after(new SimpleDateFormat("HH:mm").parse(Constants.timeEvening))) {

                mBackgroundImg.setBackgroundResource(R.drawable.bg_evening);

            } else if (new SimpleDateFormat("HH:mm").parse(timeNow)
                    .after(new SimpleDateFormat("HH:mm").parse(Constants.timeAfterNoon))) {

                mBackgroundImg.setBackgroundResource(R.drawable.bg_afternoon);

            } else if (new SimpleDateFormat("HH:mm").parse(timeNow)
                    .after(new SimpleDateFormat("HH:mm").parse(Constants.timeMorning))) {

                mBackgroundImg.setBackgroundResource(R.drawable.bg_morning);

            } else {

                mBackgroundImg.setBackgroundResource(R.drawable.bg_night);
            }

        } catch (JSONException e) {
            // A JSON or time-parse failure is only printed; onPostExecute still hides the loading
            // view and shows the satellite button after this method returns.
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the URL as its single parameter and returns the whole body, or an empty string when
     * the status is not 200 or the request throws. onPostExecute treats the empty string as no
     * connection.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            StringBuilder result = new StringBuilder();
            HttpURLConnection urlConnection = null;

            try {
                urlConnection = (HttpURLConnection) new URL(params[0]).openConnection();

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    // readLine strips line breaks and they are not added back, so the body is
                    // joined into one line; JSON parsing does not depend on them.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()), 8192);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    reader.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the connection and its stream, also when reading fails.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            System.out.println("WEATHER - " + result.toString());

            return result.toString();
        }

        @Override
        protected void onPostExecute(String s) {

            // doInBackground returns an empty string rather than null on failure, so the empty
            // test is what separates failure from success. On success the data is set before the
            // loading view is hidden.
            if (s == null || s.equals("")) {
                mLoading.setVisibility(View.GONE);
                mNoConnectionLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_view_satellite_image).setVisibility(View.GONE);
            } else {
                setWeatherData(s);
                mLoading.setVisibility(View.GONE);
                mNoConnectionLayout.setVisibility(View.GONE);
                findViewById(R.id.btn_view_satellite_image).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }


    /**
     * The banner is looked up by id here rather than through ButterKnife, and onDestroy relies on
     * mAdView having been set by this call.
     */
    private void loadAd() {

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // The banner goes with the screen, so its work does not outlive it.
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * MainActivity_ViewBinding wires this through a debouncing listener, so taps arriving before
     * the listener re-enables are ignored.
     */
    @OnClick(R.id.btn_view_satellite_image)
    void onViewSatelliteImageClick() {
        startActivity(new Intent(MainActivity.this, SatelliteImagesActivity.class));
    }

}
