/*
 * Permission screen that animates its rows and the allow button into view when it opens. The
 * button's listener is AllowPermissionsClickListener. When the system returns a permission result,
 * the screen checks the actual state again through hasAllPermissions. If all four checked
 * permissions are granted, it opens RestoreBackupPrime and finishes. Otherwise it shows a toast
 * and stays. requestAllPermissions asks for a wider set than hasAllPermissions checks.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.garrilia.studio.apps.gps.personal.tracker.R;

public class PrimePermissions extends AppCompatActivity {

    /**
     * Each of the seven views gets its own translate animation resource; the seventh view is the
     * allow button.
     */
    private void startAnimations() {
        TranslateAnimation firstAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_first_cache);
        TranslateAnimation secondAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_second_cache);
        TranslateAnimation thirdAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_third_cache);
        TranslateAnimation fourthAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_fourth_cache);
        TranslateAnimation fifthAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_fifth_cache);
        TranslateAnimation sixthAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_sixth_cache);
        TranslateAnimation seventhAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_seven_cache);
        this.findViewById(R.id.one).setAnimation(firstAnimation);
        this.findViewById(R.id.two).setAnimation(secondAnimation);
        this.findViewById(R.id.three).setAnimation(thirdAnimation);
        this.findViewById(R.id.four).setAnimation(fourthAnimation);
        this.findViewById(R.id.five).setAnimation(fifthAnimation);
        this.findViewById(R.id.six).setAnimation(sixthAnimation);
        this.findViewById(R.id.btn_allow).setAnimation(seventhAnimation);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_perm_prime);
        this.startAnimations();
        this.findViewById(R.id.btn_allow).setOnClickListener(new AllowPermissionsClickListener(this));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode and grantResults are not read. The outcome depends only on the four
        // permissions checked in hasAllPermissions, so a denial of one of the three extra
        // requested permissions still lets the user through.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.hasAllPermissions()) {
            this.startActivity(new Intent(this, RestoreBackupPrime.class));
            this.finish();
        } else {
            Toast.makeText(this.getApplicationContext(), "Please allow all permissions", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasAllPermissions() {
        // Below API 23, permissions are granted at install, so this is always true there.
        // Otherwise each of the four checks must report the permission granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean requestAllPermissions() {
        // Returns true when nothing needs asking, either below API 23 or when the four checked
        // permissions are already granted. Otherwise it requests seven permissions with request
        // code 4 and returns false, and the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                return true;
            }

            this.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAPTURE_AUDIO_OUTPUT, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.MODIFY_AUDIO_SETTINGS}, 4);
            return false;
        } else {
            return true;
        }
    }
}
