/*
 * Shows the saved tracks kept in the "gpstracker" preferences as a list. For each track the user
 * can show it on the map, rename it, share a map picture of it or delete it. onCreateView rebuilds
 * mHistoryList from numbered keys up to "size". HistoryAdapter renders that same list and writes
 * the whole numbered set back after a delete, while EditName rewrites one name key in place.
 * Sharing runs GetMapImage, which downloads a static map image of the track's points in the
 * background through imageByter, then offers the image through a send intent.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrilia.studio.apps.gps.personal.tracker.Activity.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.HistoryModel;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class History extends Fragment {
    HistoryAdapter adapter;
    ArrayList<HistoryModel> mHistoryList = new ArrayList<>();
    ListView mlist;
    /**
     * Filled by GetMapImage in the background and read back in onPostExecute. It is null when the
     * download failed or the track had too few points.
     */
    byte[] bytes;
    AlertDialog alertdialog;
    Bitmap bm;
    GridView GridView01;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.history_layout, null);

        // Tracks use 1-based numbered keys, so a size of 3 means name1 to name3, distance1 to
        // distance3, and so on. A missing size gives 0 and an empty list.
        SharedPreferences preferences = getContext().getSharedPreferences("gpstracker", Context.MODE_PRIVATE);
        int size = preferences.getInt("size", 0);
        // onCreateView can run again on the same instance (see reloadHistoryFragment). Without this
        // clear, every reload would append duplicate rows.
        mHistoryList.clear();
        for (int i = 1; i <= size; i++) {
            // Missing keys fall back to empty strings and 0, so a gap in the numbering yields a
            // blank row rather than an error.
            mHistoryList.add(new HistoryModel(preferences.getString("name" + i, ""), preferences.getInt("distance" + i, 0), preferences.getString("points" + i, ""), preferences.getString("time" + i, ""), preferences.getString("date" + i, "")));
        }


        mlist = view.findViewById(R.id.mListHistory);
        // A new adapter is made on every onCreateView, wrapping the same list instance.
        adapter = new HistoryAdapter(getContext(), mHistoryList);
        mlist.setAdapter(adapter);

        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row toggles the button strip inside that row's view.
                LinearLayout mLinearLayoutButtons = view.findViewById(R.id.mLinearLayoutButtons);
                if (mLinearLayoutButtons.getVisibility() == View.VISIBLE) {
                    mLinearLayoutButtons.setVisibility(View.GONE);
                } else if (mLinearLayoutButtons.getVisibility() == View.GONE) {
                    mLinearLayoutButtons.setVisibility(View.VISIBLE);
                }
            }


        });

        return view;
    }



    /**
     * Reads the whole response body into memory in 8 KB chunks and returns it. On a malformed URL
     * or a read error it returns null. Once the stream is opened, it is closed on every path.
     */
    public static byte[] imageByter(Context ctx, String strurl) {
        InputStream is = null;
        byte[] bs = null;
        int bytesRead = 0;
        try {
            URL url = new URL(strurl);
            is = (InputStream) url.getContent();
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            while ((bytesRead = is.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            return output.toByteArray();
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bs;
    }

    /**
     * This adapter holds the same list instance as mHistoryList, so removals here also change the
     * fragment's list.
     */
    class HistoryAdapter extends BaseAdapter {

        ArrayList<HistoryModel> mListHistory = new ArrayList<>();
        Context mContext;

        public HistoryAdapter(Context context, ArrayList<HistoryModel> mList) {
            mListHistory = mList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mListHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final HistoryModel iData = mListHistory.get(position);


            ViewHolder holder;

            // Holder pattern: a new row looks up its views once and stores them in its tag, and a
            // recycled row reuses them. Every text and listener below is therefore set again for
            // the current position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item, parent, false);

                holder.txtname = convertView.findViewById(R.id.name);
                holder.txtdistance = convertView.findViewById(R.id.distance);
                holder.txttime = convertView.findViewById(R.id.time);
                holder.txtdays = convertView.findViewById(R.id.days);
                holder.mShowMap=convertView.findViewById(R.id.showmap);
                holder.mEdit=convertView.findViewById(R.id.edit);
                holder.mShare=convertView.findViewById(R.id.share);
                holder.mDelete=convertView.findViewById(R.id.delete);



                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.txtname.setText(iData.getName());
            // Distances are whole meters. From 1000 up they show in whole kilometers by integer
            // division, so 1999 shows as 1 Km.
            if (iData.getDistance() < 1000) {
                holder.txtdistance.setText(String.valueOf(iData.getDistance()) + " m");
            } else {
                holder.txtdistance.setText(String.valueOf(iData.getDistance() / 1000) + " Km");
            }

            holder.txttime.setText(iData.getTime());
            // Underscores are removed so the stored date matches the fourteen-digit pattern that
            // countDays parses.
            long days = countDays(iData.getDate().replace("_", ""));
            if (days == 0) {
                holder.txtdays.setText("Today");
            } else if (days == 1) {
                holder.txtdays.setText("YesterDay");
            } else {
                holder.txtdays.setText(String.valueOf(days) + " Days Ago");
            }

            // Listeners are attached again on each bind so they capture this position's item, not
            // the item a recycled row last showed.
            holder.mShowMap.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The track's raw points string is sent in a broadcast with action "points".
                    // The map container is then shown by hand, because setScrollPosition only
                    // moves the indicator and does not fire the tab listener.
                    getActivity().sendBroadcast(new Intent().setAction("points").putExtra("point", iData.getPoints()));
                    MainActivity.mHistoryContainer.setVisibility(View.GONE);
                    MainActivity.mMapContainer.setVisibility(View.VISIBLE);
                    MainActivity.tabLayout.setScrollPosition(0,0f,true);

                }
            });
            holder.mEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are 0-based but keys are 1-based, so row 0 edits name1.
                    EditName(position + 1, iData.getName());
                }
            });
            holder.mShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("points", iData.getPoints().replace(":", "|"));

                    try {
                        // Stored points use ':' between entries and the image URL needs '|', so
                        // "a:b:" becomes "a|b|" before the task trims the last character.
                        GetMapImage getMapImage = new GetMapImage(iData.getPoints().replace(":", "|"));
                        getMapImage.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Map Not Available !!!", Toast.LENGTH_SHORT).show();
                    }


                }
            });
            holder.mDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the item also shrinks mHistoryList, since the adapter and the
                    // fragment share one list.
                    mListHistory.remove(iData);
                    SharedPreferences settings = mContext.getSharedPreferences("gpstracker", Context.MODE_PRIVATE);
                    SharedPreferences.Editor pref = mContext.getSharedPreferences("gpstracker", Context.MODE_PRIVATE).edit();
                    // Every remaining item is rewritten under keys 1 to size, which closes the gap
                    // left by the removed one. Keys above the new size keep their old values but
                    // are never read, because loading stops at size. Example: deleting item 2 of 3
                    // moves the old third item to key 2 and sets size to 2.
                    pref.putInt("size", mListHistory.size());
                    for (int i = 0; i < mListHistory.size(); i++) {
                        int k = i + 1;
                        Log.d("size", String.valueOf(mListHistory.get(i).getDistance()));
                        Log.d("size", String.valueOf(mListHistory.get(i).getName()));
                        Log.d("size", String.valueOf(mListHistory.get(i).getPoints()));
                        Log.d("size", String.valueOf(mListHistory.get(i).getTime()));
                        pref.putInt("distance" + k, mListHistory.get(i).getDistance());
                        pref.putString("name" + k, mListHistory.get(i).getName());
                        pref.putString("points" + k, mListHistory.get(i).getPoints());
                        pref.putString("time" + k, mListHistory.get(i).getTime());
                        pref.putString("date" + k, mListHistory.get(i).getDate());
                    }
                    pref.apply();
                    pref.commit();
                    // Refreshes the rows from the in-memory list; preferences are not reloaded.
                    notifyDataSetChanged();


                }
            });
            return convertView;
        }


        class ViewHolder {
            private TextView txtname, txtdistance, txttime, txtdays;
            private ImageView mShowMap, mEdit, mShare, mDelete;
        }
    }

    //// To Edit File Name /////
    public void EditName(final int pos, String name) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.filename_dialog, null);

        alertDialog.setView(view);

        final EditText mEdtFileName = view.findViewById(R.id.mEditTextFileName);
        final TextView mTxtCancel = view.findViewById(R.id.mTxtCancel);
        final TextView mTxtOk = view.findViewById(R.id.mTxtOk);

        mEdtFileName.setText(name);

        alertdialog = alertDialog.show();
        mTxtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
            }
        });
        mTxtOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name is refused with a message, and the dialog closes in both cases.
                if (mEdtFileName.getText().toString().length() > 0) {


                    SharedPreferences.Editor pref = getActivity().getSharedPreferences("gpstracker", Context.MODE_PRIVATE).edit();
                    // pos is already 1-based, so it names the key directly, and pos - 1 indexes
                    // the list.
                    pref.putString("name" + pos, mEdtFileName.getText().toString());

                    pref.commit();
                    mHistoryList.get(pos - 1).setName(mEdtFileName.getText().toString());
                    adapter.notifyDataSetChanged();


                } else {
                    Toast.makeText(getActivity(), "Enter Name", Toast.LENGTH_SHORT).show();
                }
                alertdialog.dismiss();
            }
        });

    }

    /**
     * Returns whole days from the given time to now, truncated toward zero. A time 47 hours ago
     * gives 1, and a future time gives 0 or a negative number. If the string does not parse, the
     * date stays at the current time and the result is 0.
     */
    public static long countDays(String datestring) {
        // kk is the 1-24 hour field, so the time part of the stored string is read in that form.
        SimpleDateFormat curFormater1 = new SimpleDateFormat("yyyyMMddkkmmss");

        Date dateObj1 = new Date();

        try {
            dateObj1 = curFormater1.parse(datestring);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        // Both times are formatted to whole seconds and parsed back, which drops milliseconds
        // before the subtraction.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            startDate = dateFormat.parse((String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date endDate = null;
        try {
            endDate = dateFormat.parse((String) DateFormat.format("yyyy-MM-dd HH:mm:ss", dateObj1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long dif = 0;
        if (startDate != null && endDate != null) {
            dif = startDate.getTime() - endDate.getTime();
        }
        // If either parse failed, dif stays 0 and the result is 0.
        long days = TimeUnit.MILLISECONDS.toDays(dif);

        return days;
    }


    ////  To Share Map Image  //////////
    private class GetMapImage extends AsyncTask<Void, Void, Void> {
        /**
         * Built from getActivity() when the task is constructed, so the task must be created while
         * the fragment is attached.
         */
        ProgressDialog pdLoading = new ProgressDialog(getActivity());
        String points;

        public GetMapImage(String mappoints) {
            points = mappoints;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pdLoading.setMessage("\tPlease wait...");
            pdLoading.setCancelable(false);
            pdLoading.show();


        }


        @Override
        protected Void doInBackground(Void... params) {

            // Requires more than two characters of points. The last character is dropped as a
            // trailing separator. For shorter input there is no image, not an earlier track's.
            bytes = null;
            if (points.length() > 2) {
                String url = "https://maps.googleapis.com/maps/api/staticmap?path=color:0xff0000ff|weight:1|" + points.substring(0, points.length() - 1) + "&zoom=16&size=512x512&maptype=roadmap&key=YOUR_API_KEY";
                // Runs off the main thread because imageByter blocks on the network.
                bytes = imageByter(getActivity(), url);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdLoading.dismiss();
            try {

                // If bytes is null, reading its length throws, and the catch shows the connection
                // message instead of sharing.
                bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // The bitmap is saved to the shared image store so the send intent can carry a URI
                // to it.
                String pathofBmp = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bm, "title", null);
                Uri bmpUri = Uri.parse(pathofBmp);
                final Intent emailIntent1 = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent1.putExtra(Intent.EXTRA_STREAM, bmpUri);
                emailIntent1.setType("image/png");
                startActivity(emailIntent1);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Check Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
