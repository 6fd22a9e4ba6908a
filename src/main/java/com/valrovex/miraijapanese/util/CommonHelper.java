/*
 * Gathers static helpers used across the app: building paths to per-chapter media under the app's
 * external files folder, finding raw resources by reflection, setting up the drawer and logout,
 * swapping fragments and styling snackbars. The drawer setup reads the current Parse user and
 * fills a two-entry spinner. Picking the second entry starts a background logout, which then posts
 * a logout event on the default EventBus. The helpers share no state apart from the two public
 * constants.
 */
package com.valrovex.miraijapanese.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.event.OnLogOutEvent;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonHelper
{
    public static final int LOGIN_REQUEST_CODE = 3213;
    /**
     * Carried by the OnLogOutEvent that is posted once a logout finishes.
     */
    public static final String LOGOUT_EVENT_KEY = "MIRAIJAPANESE_LOGOUTEVENTKEY";

    public static File getImageFile( Context con, String imageName, int chapterId )
    {
        // Pads the chapter number to three digits: chapter 7 gives the folder isj-chapter007 and
        // chapter 12 gives isj-chapter012, while chapter 100 or more gets four digits, as in
        // isj-chapter0100.
        if ( chapterId < 10 )
            return new File( con.getExternalFilesDir( null ).getAbsolutePath()
                    + "/isj-chapter00" + chapterId + "/image", imageName );
        else
            return new File( con.getExternalFilesDir( null ).getAbsolutePath()
                    + "/isj-chapter0" + chapterId + "/image", imageName );

    }

    public static Uri getURIFromSoundFile( Context context, String soundName, int chapterId )
    {
        // Same folder naming as getImageFile but in the sound subfolder: chapter 3 with a.mp3
        // gives a file URI ending in isj-chapter003/sound/a.mp3.
        if ( chapterId < 10 )
            return Uri.fromFile( new File( context.getExternalFilesDir( null ).getAbsolutePath()
                    + "/isj-chapter00" + chapterId + "/sound", soundName ) );
        else
            return Uri.fromFile( new File( context.getExternalFilesDir( null ).getAbsolutePath()
                    + "/isj-chapter0" + chapterId + "/sound", soundName ) );

    }

    // Getting an R.raw id using String
    public static int getRawResourceId( String name )
    {
        int resId = 0;
        try
        {
            // Reads the static int field with the given name from the generated R.raw class; a
            // name with no matching field throws NoSuchFieldException.
            Field idField = R.raw.class.getField( name );
            resId = idField.getInt( null );
        }
        catch ( Exception e )
        {
            // Any lookup failure is logged and 0 is returned, which is never a valid resource id,
            // so callers can test for 0.
            Log.e( "CommonHelper", e.getMessage(), e );
        }
        return resId;
    }

    public static void setupDrawerLayout( final AppCompatActivity activity,
                                          DrawerLayout drawerLayout,
                                          Toolbar toolbar,
                                          NavigationView navView,
                                          NavigationView.OnNavigationItemSelectedListener listener )
    {
        activity.setSupportActionBar( toolbar );
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close );
        drawerLayout.addDrawerListener( toggle );
        // syncState sets the toggle's indicator to match the drawer's current open or closed
        // state.
        toggle.syncState();

        // Navigation View
        navView.setNavigationItemSelectedListener( listener );
        // Header view 0 holds both the plain text view and the logout spinner, which are swapped
        // at the end of this method.
        View drawerHeader = navView.getHeaderView( 0 );
        TextView drawerText = (TextView) drawerHeader.findViewById( R.id.drawer_menu_text );
        // Assumes a user is logged in: getCurrentUser returns null otherwise, and getEmail below
        // would then throw.
        final ParseUser parseUser = ParseUser.getCurrentUser();
        Spinner logOutSpinner = (Spinner) drawerHeader.findViewById( R.id.drawer_logout_spinner );

        // Setup logoutText
        setupLogOutText( activity, parseUser.getEmail(), logOutSpinner );

        logOutSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        {
            // Counts selection callbacks, because the spinner fires onItemSelected once for its
            // initial entry when it is first laid out; check > 1 skips that first call.
            int check = 0;

            @Override
            public void onItemSelected( AdapterView< ? > parent,
                                        View view,
                                        int position,
                                        long id )
            {
                check++;
                // Position 1 is the Log Out entry built in setupLogOutText, and selecting position
                // 0, the email, does nothing.
                if ( position == 1 && check > 1 )
                {
                    ParseUser.logOutInBackground( new LogOutCallback()
                    {
                        @Override
                        public void done( ParseException e )
                        {
                            // Posted whether or not the logout reported an error, because e is not
                            // checked.
                            EventBus.getDefault().post( new
                                    OnLogOutEvent( LOGOUT_EVENT_KEY ) );
                        }
                    } );
                }
            }

            @Override
            public void onNothingSelected( AdapterView< ? > parent )
            {

            }
        } );

        // The spinner takes the place of the plain header text, so the header shows the email with
        // a Log Out choice.
        logOutSpinner.setVisibility( View.VISIBLE );
        drawerText.setVisibility( View.GONE );
    }

    public static void setupLogOutText( Context context, String email, Spinner spinner )
    {
        // A null email is shown as Anonymous in the first entry.
        if ( email == null )
        {
            email = "Anonymous";
        }
        String logOut = "Log Out";
        // Order matters here, because the listener in setupDrawerLayout treats index 1 as logout.
        List< String > spinnerItem = Arrays.asList( email, logOut );

        ArrayAdapter< String > spinnerAdapter = new ArrayAdapter< String >( context, R.layout.drawer_spinner_item, spinnerItem );
        // The closed spinner uses the app's drawer item layout, while the open list uses the
        // platform dropdown layout.
        spinnerAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        spinner.setAdapter( spinnerAdapter );
    }

    public static void changeFragment( FragmentManager fragmentManager,
                                       Fragment fragment,
                                       int container, boolean animate, boolean maintainBackState )
    {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment existedFragment = fragmentManager.findFragmentById( container );
        // With an empty container the fragment is added; otherwise replace first removes whatever
        // fragment is in that container.
        if ( existedFragment == null )
        {
            fragmentTransaction.add( container, fragment );
        }
        else
        {
            fragmentTransaction.replace( container, fragment );
        }
        // Only when maintainBackState is set can the back button or backStackFragment undo this
        // swap.
        if ( maintainBackState )
            fragmentTransaction.addToBackStack( null );
        // commit schedules the change to run later, so the new fragment is not yet attached when
        // this returns; committing after the activity has saved its state throws
        // IllegalStateException.
        fragmentTransaction.commit();

    }

    public static void setupEmptyStateTextView( TextView textView )
    {
        // Empty State
        String emptyStateText = "Start adding your favorite events,\n" +
                "they will appear here!";
        Spannable emptyStateStyle = new SpannableString( emptyStateText );
        // Bolds indexes 27 through 33, the text "events," on the first line, so any edit to the
        // sentence shifts what gets bolded.
        emptyStateStyle.setSpan( new StyleSpan( Typeface.BOLD ), 27, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        textView.setText( emptyStateStyle );
    }

    public static void backStackFragment( FragmentManager manager )
    {
        // popBackStack runs later rather than at once, and does nothing when the back stack is
        // empty.
        manager.popBackStack();
    }


    public static void showSnackBar( Context context, View showHere, String displayedString )
    {
        // The message view is found through the design library's snackbar_text id so that its
        // color can be changed.
        Snackbar snackbar = Snackbar.make( showHere, displayedString, Snackbar.LENGTH_SHORT );
        ViewGroup snackBarView = (ViewGroup) snackbar.getView();
        TextView snackText = (TextView) snackBarView.findViewById( R.id.snackbar_text );
        snackText.setTextColor( ActivityCompat.getColor( context, R.color.text_dark_grey ) );
        // The getColor overload that takes a theme exists from API 23 on, so older devices use the
        // single-argument form.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            snackBarView.setBackgroundColor( context.getResources().getColor( R.color.colorPrimary, context.getTheme() ) );
        }
        else
        {
            snackBarView.setBackgroundColor( context.getResources().getColor( R.color.colorPrimary ) );
        }
        snackbar.show();
    }

    // If you need to custom the snackbar further
    public static Snackbar makeSnackBar( Context context, View showHere, String displayedString, int length )
    {
        // Styled the same way as showSnackBar, but the duration comes from the caller and showing
        // the snackbar is left to the caller.
        Snackbar snackbar = Snackbar.make( showHere, displayedString, length );
        ViewGroup snackBarView = (ViewGroup) snackbar.getView();
        TextView snackText = (TextView) snackBarView.findViewById( R.id.snackbar_text );
        snackText.setTextColor( ActivityCompat.getColor( context, R.color.text_dark_grey ) );
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            snackBarView.setBackgroundColor( context.getResources().getColor( R.color.colorPrimary, context.getTheme() ) );
        }
        else
        {
            snackBarView.setBackgroundColor( context.getResources().getColor( R.color.colorPrimary ) );
        }
        return snackbar;
    }
}
