/*
 * Hosts the main screen by inflating its binding, showing labels on every bottom navigation item
 * and connecting the bottom bar to the navigation host's controller. Any exception during this
 * setup is caught and logged with an empty tag instead of crashing the activity.
 */
package net.garrano.xiaoshuo.ui

import android.os.Bundle
import android.util.Log

import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.databinding.ActivityMainBinding

class HomeActivity : TopActivity() {
    private lateinit var binding: ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)
            val navView: BottomNavigationView = binding.bnView
            navView.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
            // Passing each menu ID as a set of Ids because each
            // menu should be considered as top level destinations.
            val navController = findNavController(R.id.nav_host_fragment_activity_main)
            val appBarConfiguration = AppBarConfiguration(
                setOf(
                    R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4

                )
            )
            // Selecting a menu item navigates to the destination whose ID matches that item's ID.
            navView.setupWithNavController(navController)
        }catch (e:Exception){
            Log.e("", "onCreate: " )
        }
    }

}
