/*
 * Shows the splash apps as swipeable slides and opens the sections screen from its start button.
 * The pager reads Globals.splashAppList directly, both for its count and for each slide, so the
 * list must already be filled by the splash screen's fetch when this screen opens. An empty list
 * gives an empty pager.
 */
package iscon.dev.shayriandsms.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import iscon.dev.shayriandsms.R;
import iscon.dev.shayriandsms.SliderFragment;
import iscon.dev.shayriandsms.global.Globals;

/** A slider of the splash apps, and the way into the sections. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each slide is built from the AppList at the same index; the pager only asks for
                // positions below getCount.
                return SliderFragment.createInstance(Globals.splashAppList.get(position));
            }

            @Override
            public int getCount() {
                return Globals.splashAppList.size();
            }
        });
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the next screen; this one stays on the back stack.
                startActivity(new Intent(MainActivity.this, StartActivity.class));
            }
        });
    }
}
