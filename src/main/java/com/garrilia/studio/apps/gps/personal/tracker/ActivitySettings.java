/*
 * Builds a settings screen that starts loading a native ad, shows the boolean options kept in the
 * "recorderSettings" preferences as switches, and writes each toggle back at once. Two cards open
 * dialogs for the recording folder and the delay in seconds. The ad callbacks and the dialog
 * button listeners are given this activity. Both card handlers store the dialog they build in the
 * shared dialog field, which onDestroy dismisses if it is still showing. onDestroy also releases
 * the ad held in native_advance.
 */
package com.garrilia.studio.apps.gps.personal.tracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AdLoadedListener;
import app.listeners.AdStatusListener;
import app.listeners.RecorderDelayResetListener;
import app.listeners.RecorderPathListener;
import app.listeners.SettingsDelayClickListener;
import app.listeners.SettingsDismissListener;
import app.ui.binding.PreferencesBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.suke.widget.SwitchButton;

public class ActivitySettings extends AppCompatActivity
{
	/**
	 * Holds the most recent dialog from either card; each card click replaces it, and onDestroy
	 * dismisses it if it is still showing.
	 */
	public AlertDialog dialog;
	public TextView sponsoredText;
	/**
	 * Released in onDestroy when it is non-null.
	 */
	public NativeAd native_advance;
	public TemplateView templateView;
	/**
	 * Backing store for every switch and both dialogs; the key strings used below must match on
	 * read and write.
	 */
	public SharedPreferences recorderSettings;
	public PreferencesBinding binding;

	@SuppressLint("SdCardPath")
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The binding must be inflated and set as content before any binding field is used below.
		binding = PreferencesBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Native ad request
		AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advance_id));
		// The loaded-ad callback is given this activity along with the ad.
		builder.forNativeAd(new AdLoadedListener(this));

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.build();

		builder.withNativeAdOptions(adOptions);

		// Load-status callbacks also receive this activity.
		AdLoader adLoader = builder.withAdListener(new AdStatusListener(this)).build();
		AdRequest.Builder request = new AdRequest.Builder();
		AdRequest adRequest = request.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		// loadAd returns at once and the ad arrives later through the listeners, so setting up the
		// switches is not held up by the ad.
		adLoader.loadAd(adRequest);
		getSharedPreferences("alwaysCheck", Context.MODE_PRIVATE);
		recorderSettings = getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
		// A key that is not yet stored reads as true here, so the switch starts checked on first
		// run; the same default applies to incoming calls, Delete and both notification switches.
		binding.switchOutgoing.setChecked(recorderSettings.getBoolean("isEnabledOutCalls", true));
		// Each toggle is saved with apply(), which updates the in-memory preferences at once and
		// writes to disk in the background; the two branches differ only in the stored value and
		// the log text.
		binding.switchOutgoing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked)
			{
				if (isChecked)
				{
					recorderSettings.edit().putBoolean("isEnabledOutCalls", true).apply();
					Log.d("TestingSettings", "isEnabled");
				}
				else
				{
					recorderSettings.edit().putBoolean("isEnabledOutCalls", false).apply();
					Log.d("TestingSettings", "isDisabled");
				}
			}
		});
		binding.imgBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		binding.switchIncoming.setChecked(recorderSettings.getBoolean("isEnabledInCalls", true));
		binding.switchIncoming.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked)
			{
				if (isChecked)
				{
					recorderSettings.edit().putBoolean("isEnabledInCalls", true).apply();
					Log.d("TestingSettings", "isEnabled");
				}
				else
				{
					recorderSettings.edit().putBoolean("isEnabledInCalls", false).apply();
					Log.d("TestingSettings", "isDisabled");
				}
			}
		});
		binding.switchDelete.setChecked(recorderSettings.getBoolean("Delete", true));
		binding.switchDelete.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked)
			{
				if (isChecked)
				{
					recorderSettings.edit().putBoolean("Delete", true).apply();
					Log.d("TestingSettings", "isEnabled");
				}
				else
				{
					recorderSettings.edit().putBoolean("Delete", false).apply();
					Log.d("TestingSettings", "isDisabled");
				}
			}
		});
		binding.switchNotifyIncoming.setChecked(recorderSettings.getBoolean("notification_incoming", true));
		binding.switchNotifyIncoming.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked)
			{
				if (isChecked)
				{
					recorderSettings.edit().putBoolean("notification_incoming", true).apply();
					Log.d("TestingSettings", "isEnabled");
				}
				else
				{
					recorderSettings.edit().putBoolean("notification_incoming", false).apply();
					Log.d("TestingSettings", "isDisabled");
				}
			}
		});
		binding.switchNotifyOutgoing.setChecked(recorderSettings.getBoolean("notification_outgoing", true));
		binding.switchNotifyOutgoing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked)
			{
				if (isChecked)
				{
					recorderSettings.edit().putBoolean("notification_outgoing", true).apply();
					Log.d("TestingSettings", "isEnabled");
				}
				else
				{
					recorderSettings.edit().putBoolean("notification_outgoing", false).apply();
					Log.d("TestingSettings", "isDisabled");
				}
			}
		});
		binding.switchNotifyOutgoing.setChecked(recorderSettings.getBoolean("notification_outgoing", true));
		binding.switchNotifyOutgoing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked)
			{
				if (isChecked)
				{
					recorderSettings.edit().putBoolean("notification_outgoing", true).apply();
					Log.d("TestingSettings", "isEnabled");
				}
				else
				{
					recorderSettings.edit().putBoolean("notification_outgoing", false).apply();
					Log.d("TestingSettings", "isDisabled");
				}
			}
		});
		// Speaker is the one switch whose missing key reads as false, so it starts unchecked.
		binding.switchSpeaker.setChecked(recorderSettings.getBoolean("speakerOn", false));
		binding.switchSpeaker.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked)
			{
				if (isChecked)
				{
					recorderSettings.edit().putBoolean("speakerOn", true).apply();
					Log.d("TestingSettings", "isEnabled");
				}
				else
				{
					recorderSettings.edit().putBoolean("speakerOn", false).apply();
					Log.d("TestingSettings", "isDisabled");
				}
			}
		});
		binding.cardPath.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivitySettings.this);
				LayoutInflater lf = getLayoutInflater();
				// A null parent means the layout's root layout parameters are not applied; the
				// dialog supplies the window instead.
				View ls = lf.inflate(R.layout.layout_path, null);
				dialogBuilder.setView(ls);
				ImageView exit = ls.findViewById(R.id.permission_exit);
				EditText et_path = ls.findViewById(R.id.et_path);
				Button btnSet = ls.findViewById(R.id.btnSet);
				// The hint shows the saved folder name, or "CallerID" when none is stored; the
				// text field itself starts empty.
				et_path.setHint(recorderSettings.getString("recorderPath", "CallerID"));
				try
				{
					// If create() throws, the field keeps its earlier value or null, which the
					// show step below allows for.
					dialog = dialogBuilder.create();
					if (dialog.getWindow() != null)
					{
						// The 20 px transparent inset on every side lets the layout's own
						// background show with a margin around it.
						ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
						// A 20 px transparent inset on every side lets the layout's own background
						// show with a margin around it.
						InsetDrawable back = new InsetDrawable(colorDrawable, 20);
						dialog.getWindow().setBackgroundDrawable(back);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// The dialog in the field is closed if it is already showing; otherwise it is
				// shown, and a null field shows nothing.
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				else
				{
					if (dialog != null)
					{
						dialog.show();
					}
				}
				// The listeners are attached after show() and receive this activity; the path
				// listener also receives the EditText that holds the typed folder name.
				exit.setOnClickListener(new SettingsDismissListener(ActivitySettings.this));
				btnSet.setOnClickListener(new RecorderPathListener(ActivitySettings.this, et_path));
			}
		});
		// Shows the fixed prefix plus the stored name, for example "CallerID" gives
		// "/storage/emulated/0/CallerID"; it is set only here, in onCreate.
		binding.txtPath.setText("/storage/emulated/0/" + recorderSettings.getString("recorderPath", "CallerID"));
		binding.cardDelay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivitySettings.this);
				LayoutInflater lf = getLayoutInflater();
				// The delay dialog follows the same create, style and show steps as the path
				// dialog.
				View ls = lf.inflate(R.layout.layout_delay, null);
				dialogBuilder.setView(ls);
				ImageView exit = ls.findViewById(R.id.permission_exit);
				EditText et_delay = ls.findViewById(R.id.et_delay);
				Button btnSet = ls.findViewById(R.id.btnSet);
				TextView txt_remove = ls.findViewById(R.id.txt_remove);
				TextView txt_lastset = ls.findViewById(R.id.txt_lastset);
				try
				{
					dialog = dialogBuilder.create();
					if (dialog.getWindow() != null)
					{
						ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
						InsetDrawable back = new InsetDrawable(colorDrawable, 20);
						dialog.getWindow().setBackgroundDrawable(back);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				else
				{
					if (dialog != null)
					{
						dialog.show();
					}
				}
				// The delay is stored as whole seconds, so 5 appears as "5 sec" and a missing key
				// appears as "0 sec".
				txt_lastset.setText(recorderSettings.getInt("recorderDelay", 0) + " sec");
				// The reset listener is given txt_lastset along with the activity, and the set
				// button is given the delay field.
				txt_remove.setOnClickListener(new RecorderDelayResetListener(ActivitySettings.this, txt_lastset));
				exit.setOnClickListener(new SettingsDismissListener(ActivitySettings.this));
				btnSet.setOnClickListener(new SettingsDelayClickListener(ActivitySettings.this, et_delay));
			}
		});
	}


	@Override
	public void onDestroy()
	{
		// An activity destroyed while its dialog is still showing makes Android log a leaked
		// window, so the dialog is dismissed before super.onDestroy.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		if (native_advance != null)
		{
			// A native ad that is no longer shown should be destroyed so the ads library can free
			// its resources.
			native_advance.destroy();
		}
		super.onDestroy();
	}
}
