/*
 * openCloseDrawerMenu flips the start-edge drawer of activity_home, closing it when open and
 * opening it when closed. It reads drawerLayout, which onCreate sets, so it can only be called
 * after onCreate.
 */
package com.jalrabex.store;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The launcher: a drawer that holds NavigationFragment.
 */
public class HomeActivity extends AppCompatActivity {
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawerLayout = findViewById(R.id.drawerLayout);
    }

    public void openCloseDrawerMenu() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
