/*
 * Hosts the signed-in user's tabbed home screen and also works as a gate. After the ViewPager and
 * TabLayout are wired to a SectionAdapter, onCreate checks the current Firebase user. With no one
 * signed in it goes to WelcomeActivity, the fixed admin account goes to AdminActivity, and any
 * other user stays here. The options menu offers logout, which signs out and returns to
 * WelcomeActivity.
 */
package com.telsavo.cloudservices;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

public class MainActivity extends AppCompatActivity{

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private Toolbar mToolBar;
    private SectionAdapter mPageAdapter;
    private FirebaseAuth mAuth;
    private DatabaseReference mAdminDatabase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTabLayout = (TabLayout) findViewById(R.id.Mtablayoutid);
        mViewPager = (ViewPager) findViewById(R.id.MViewPager);
        mToolBar =  (Toolbar) findViewById(R.id.MToolbarid);
        setSupportActionBar(mToolBar);
        mToolBar.setTitleTextColor(Color.WHITE);
        getSupportActionBar();
        getSupportActionBar().setTitle("Cloud Services");

        mPageAdapter = new SectionAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mAuth = FirebaseAuth.getInstance();
        FirebaseUser checkUser = mAuth.getCurrentUser();

        // The layout and adapter are built before this check, so even a launch that gets
        // redirected creates them before finish() runs.
        if(checkUser == null){
            Intent welcomeIntent = new Intent(MainActivity.this,WelcomeActivity.class);
            startActivity(welcomeIntent);
            finish();
        }

        else if(checkUser != null && checkUser.getEmail().equalsIgnoreCase("admin@service-desk.example") ){
            Intent adminIntent = new Intent(MainActivity.this,AdminActivity.class);
            startActivity(adminIntent);
            finish();

        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main,menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true below marks every selected item as handled, including items other than
        // logout.
        super.onOptionsItemSelected(item);
        if(item.getItemId() == R.id.logoutMenuID){
            FirebaseAuth.getInstance().signOut();

            // No task flags are set here, so finish() is what removes this screen from the back
            // stack.
            Intent welcomeIntent = new Intent(MainActivity.this,WelcomeActivity.class);
            startActivity(welcomeIntent);
            finish();
        }

        return true;
    }

}
