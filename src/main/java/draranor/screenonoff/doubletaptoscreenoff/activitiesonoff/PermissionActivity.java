/*
 * Walks the user through granting the draw-over-other-apps and modify-system-settings permissions
 * before MainActivity opens. On Android M and later, onCreate builds one PermissionFragment per
 * permission, hands them to a pager and calls startMainActivity(false), which leaves at once when
 * nothing is left to grant. A fragment asks for its permission through onPermissionRequested,
 * which opens the matching system settings screen. onActivityResult then re-checks the grant,
 * marks the current page done, moves the pager on, and swaps in the final page once both
 * permissions hold. The pager's current position is the shared state that ties a returning result
 * to its page.
 */
package draranor.screenonoff.doubletaptoscreenoff.activitiesonoff;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rd.PageIndicatorView;

import java.util.ArrayList;

import navigation.NavigationClickListener;

import permission.PermissionFragment;
import permission.PermissionRequestListener;

import draranor.screenonoff.doubletaptoscreenoff.R;
import draranor.screenonoff.doubletaptoscreenoff.view.NonSwipeableViewPager;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener, PermissionRequestListener {

    /**
     * Pages of the pager in the order they were added. The adapter reads this list directly, so it
     * must be filled before setAdapter runs. Below Android M it stays empty.
     */
    public ArrayList<PermissionFragment> permissionItems = new ArrayList<>();
    public Toolbar toolbar;
    public NonSwipeableViewPager viewPager;
    public PageIndicatorView pageIndicator;
    public View finalPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ComponentName compName;
        String packageName = getPackageName();

        DevicePolicyManager deviceMan = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

        compName = new ComponentName(packageName, getPackageName() + ".adminpermission.SampleDeviceAdminReceiver");


        toolbar = findViewById(R.id.permission_toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_permission));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back_black_24dp, null));

        DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorWhite));

        toolbar.setNavigationIcon(drawable);

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        viewPager = findViewById(R.id.viewPager);

        finalPage = findViewById(R.id.finalPage);

        pageIndicator = findViewById(R.id.pageIndicatorView);

        // Both runtime checks exist only from Android M on. On older versions no page is added,
        // and the startMainActivity call at the end sends the user straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(!Settings.canDrawOverlays(this))
            {
                // The third argument, 0 or 1, is the code that onPermissionRequested switches on
                // and that onActivityResult compares with permissionType. The last argument is
                // true only when the permission is still missing. A page is added either way, so
                // there are always two pages on M and later.
                permissionItems.add(PermissionFragment.newInstance("Draw Overlay", "This permission is required to detect double tap on screen. No information is collected with this permission.", 0,true));

            }
            else
            {
                permissionItems.add(PermissionFragment.newInstance("Draw Overlay", "This permission is required to detect double tap on screen. No information is collected with this permission.", 0,false));
            }
            if(!android.provider.Settings.System.canWrite(this))
            {
                permissionItems.add(PermissionFragment.newInstance("Write Settings", "This permission is required to change the screen timeout,to unable use of fingerprint while unlocking.", 1, true));

            }
            else
            {
                permissionItems.add(PermissionFragment.newInstance("Write Settings", "This permission is required to change the screen timeout,to unable use of fingerprint while unlocking.", 1, false));
            }
        }
        Log.e("size", "" + permissionItems.size());
        // Keeps every page alive off screen. With two pages, a limit of 2 covers both, so neither
        // fragment is torn down when the user moves between them.
        viewPager.setOffscreenPageLimit(permissionItems.size());
        viewPager.setAdapter(new PermissionPagerAdapter(getSupportFragmentManager()));

        // If both permissions are already granted, or the device is below M, this screen closes
        // before it is seen and MainActivity opens without animation.
        startMainActivity(false);
    }

    public class PermissionPagerAdapter extends FragmentPagerAdapter {

        public PermissionPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return permissionItems.get(position);
        }

        @Override
        public int getCount() {
            return permissionItems.size();
        }
    }

    @Override
    public void onPermissionRequested(int state) {
        // state is the permission code given to the fragment. The settings screen opens only when
        // that permission is still missing, and both cases use request code 103.
        switch (state) {
            case 0:
                if (!Settings.canDrawOverlays(this))
                {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName())), 103);
                }

                // Case 0 returns here, so only case 1 and unknown codes reach
                // startMainActivity(true). That call leaves only when both permissions are already
                // granted.
                return;

            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!android.provider.Settings.System.canWrite(this)) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getApplicationContext().getPackageName())), 103);
                    }
                }
                break;
        }
        startMainActivity(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode is not inspected. The page is taken from the pager's current position, which
        // is the page whose fragment made the request.
        if (resultCode == RESULT_OK)
        {
            permissionItems.get(viewPager.getCurrentItem()).setRequired(false);
            goToNextPage();
        }

        else {
            // Without RESULT_OK the grant is read from the system itself. Example: on the overlay
            // page (type 0), if canDrawOverlays is now true, the page is marked done and the pager
            // moves to the write-settings page; if it is still false, a toast appears and the
            // pager stays put.
            int permissionType = permissionItems.get(viewPager.getCurrentItem()).permissionType;


            if (permissionType == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this))
                {
                    permissionItems.get(viewPager.getCurrentItem()).setRequired(false);
                    goToNextPage();
                } else {
                    Toast.makeText(this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
            }
            if (permissionType == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (Settings.System.canWrite(this))
                {
                    permissionItems.get(viewPager.getCurrentItem()).setRequired(false);
                    goToNextPage();
                } else {
                    Toast.makeText(this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
            }

        }

        // The final page replaces the pager and indicator only when nothing is left to grant:
        // always below M, and otherwise only when both checks pass. Any other case shows the pager
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            finalPage.setVisibility(View.VISIBLE);
        } else {
            if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this))
            {
                viewPager.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.GONE);
                finalPage.setVisibility(View.VISIBLE);
            }
            else {
                viewPager.setVisibility(View.VISIBLE);
                pageIndicator.setVisibility(View.VISIBLE);
                finalPage.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startApp(View view) {
        startMainActivity(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    public final void startMainActivity(boolean transition) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Log.e("permission", "" + Settings.canDrawOverlays(this) + "," + Settings.System.canWrite(this));
            if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
                Intent intent = new Intent(this, MainActivity.class);

                if (!transition) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }

                startActivity(intent);
                finish();
            }
            else
            {
                Log.e("hello", "if version M permission granted -> MainActivity");
            }
        } else
        {
            Intent intent = new Intent(this, MainActivity.class);
            if (!transition) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            startActivity(intent);
            finish();
        }
    }

    public final void goToNextPage() {
        // Never moves past the last page. With two pages, position 1 equals size - 1, so nothing
        // happens; from position 0 it moves to 1.
        if (viewPager.getCurrentItem() != permissionItems.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        }
    }
}
