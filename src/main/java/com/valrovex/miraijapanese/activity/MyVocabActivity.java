/*
 * Lists the current Parse user's saved vocabulary on a screen with a navigation drawer. onCreate
 * binds the views, opens a database session and fills mVocabWords, and the adapter and its view
 * holders then read that list directly. Tapping a row stores its position and opens the word's
 * detail for a result, and when the detail returns OK that row is removed. A log-out event on
 * EventBus sends the user to onboarding.
 */
package com.valrovex.miraijapanese.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.VOCABWORD;
import com.valrovex.miraijapanese.event.OnLogOutEvent;
import com.valrovex.miraijapanese.parseobject.MyVocab;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.ui.EmptyRecyclerView;
import com.valrovex.miraijapanese.ui.SimpleDividerItemDecoration;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyVocabActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.my_vocab_recycler_view)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.my_vocab_empty_view)
    View emptyView;

    @BindView(R.id.my_vocab_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.nav_view)
    NavigationView mNavigationView;

    private DaoSession daoSession;

    /**
     * Built by loadMyVocab and read live by the adapter, so any change to it must be followed by a
     * matching adapter notify call.
     */
    private List<VOCABWORD> mVocabWords;
    /**
     * Layout position of the row tapped last, which onActivityResult uses to decide which row to
     * remove.
     */
    private int lastVocabClickedPosition;

    private final int VOCAB_DELETE_REQUEST_CODE = 0;
    private static final String LAST_VOCAB_CLICKED_POSITION_KEY =
            "MIRAIJAPANESE_MYVOCABLASTCLICKEDPOSITIONKEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vocab);

        // Registers with EventBus here so that onLogOut receives events, and onDestroy unregisters
        // to match.
        EventBus.getDefault().register(this);

        // Must run after setContentView and before the drawer setup, because the fields it fills
        // are null until then.
        ButterKnife.bind(this);

        CommonHelper.setupDrawerLayout(this, mDrawerLayout, mToolbar, mNavigationView, this);
        mNavigationView.setCheckedItem(R.id.nav_vocab);

        // daoSession has to exist before loadMyVocab runs, because that method resolves every
        // saved id through it.
        daoSession = new DaoMaster(DatabaseHelper.getInstance(this).getReadableDatabase())
                .newSession();

        // A rotation while a word's detail is open recreates this list, and the result that comes
        // back afterwards must still remove the clicked row.
        if (savedInstanceState != null) {
            lastVocabClickedPosition = savedInstanceState.getInt(LAST_VOCAB_CLICKED_POSITION_KEY);
        }

        // Runs before setAdapter, so getItemCount already sees the loaded list. loadMyVocab always
        // assigns a new list, so the adapter never sees null.
        loadMyVocab();

        // Set up the RecyclerView
        mRecyclerView.setEmptyView(emptyView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new MyVocabAdapter());
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this,
                R.drawable.recycler_list_divider, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets the drawer highlight back to this screen each time the activity returns to the
        // front, because onCreate does not run again then.
        mNavigationView.setCheckedItem(R.id.nav_vocab);
    }

    @Subscribe
    public void onLogOut(OnLogOutEvent event) {
        // Events with any other key are ignored. The flags start onboarding in a new task and
        // clear the current one, so this screen is finished along with the rest of the task.
        if (CommonHelper.LOGOUT_EVENT_KEY.equals(event.getKey())) {
            Intent intent = new Intent(this, OnboardingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VOCAB_DELETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Removes from the list and notifies at the same index so that the list and the
            // adapter stay in step. If row 2 of 5 is deleted, rows 3 and 4 move up to positions 2
            // and 3.
            mVocabWords.remove(lastVocabClickedPosition);
            mRecyclerView.getAdapter().notifyItemRemoved(lastVocabClickedPosition);
        } else if (requestCode == CommonHelper.LOGIN_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            // After a successful login, the drawer header hides its menu text and shows a spinner
            // set up with the user's email.
            Spinner userSpinner = (Spinner) mNavigationView.getHeaderView(0)
                    .findViewById(R.id.drawer_logout_spinner);
            CommonHelper.setupLogOutText(this, ParseUser.getCurrentUser().getEmail(), userSpinner);
            userSpinner.setVisibility(View.VISIBLE);
            mNavigationView.getHeaderView(0).findViewById(R.id.drawer_menu_text).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that onCreate can restore it after the activity is recreated.
        outState.putInt(LAST_VOCAB_CLICKED_POSITION_KEY, lastVocabClickedPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each matched item opens its screen. Any other id, such as nav_vocab for this screen,
        // starts nothing but still closes the drawer.
        if (id == R.id.nav_chapters) {
            Intent intent = new Intent(this, ChapterListActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_badges) {
            Intent intent = new Intent(this, BadgeListActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_all_vocab) {
            Intent intent = new Intent(this, AllVocabActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_subscription) {
            Intent intent = new Intent(this, SubscriptionActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    /**
     * Queries only the local datastore for the current user's MyVocab entries and maps each vocab
     * id to a VOCABWORD row. An id that has no row is skipped, so three saved entries with one
     * unknown id give a list of two.
     */
    private void loadMyVocab() {
        mVocabWords = new ArrayList<>();
        List<MyVocab> myVocabs = null;
        try {
            myVocabs = MyVocab.getQuery()
                    .fromLocalDatastore()
                    .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                    .find();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed query leaves the list empty
        if (myVocabs == null) {
            return;
        }
        for (MyVocab v : myVocabs) {
            // load returns null when there is no row for the id, and the check below drops that
            // entry.
            VOCABWORD vocabWord = daoSession.getVOCABWORDDao().load(v.getVocabId());
            if (vocabWord != null) {
                mVocabWords.add(vocabWord);
            }
        }
    }

    private class MyVocabAdapter extends RecyclerView.Adapter<MyVocabViewHolder> {

        @Override
        public MyVocabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false takes the layout parameters from the parent but
            // leaves attaching the view to the RecyclerView.
            LayoutInflater inflater = getLayoutInflater();
            return new MyVocabViewHolder(inflater
                    .inflate(R.layout.vocab_view_holder, parent, false));
        }

        @Override
        public void onBindViewHolder(MyVocabViewHolder holder, int position) {
            holder.bindItem(mVocabWords.get(position));
        }

        @Override
        public int getItemCount() {
            return mVocabWords.size();
        }
    }

    /**
     * A non-static inner class, so each holder can reach the activity's fields and call
     * startActivityForResult.
     */
    public class MyVocabViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.holder_vocab_image)
        ImageView vocabImage;

        @BindView(R.id.holder_vocab_title)
        BaselineGridTextView vocabTitle;

        public MyVocabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final VOCABWORD vocabword) {
            // The image file is found from the word's image name and the chapter number reached
            // through its lesson, and Glide loads that file into this row's ImageView.
            Glide.with(MyVocabActivity.this)
                    .load(CommonHelper.getImageFile(MyVocabActivity.this, vocabword.getVOCABIMAGE(),
                            vocabword.getLESSON().getCHAPTER().getCHAPTERNUM().intValue()))
                    .into(vocabImage);
            vocabTitle.setText(vocabword.getTEXTENGLISH1());

            // Listeners
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not when it is bound, so it
                    // still matches the row after earlier removals have shifted the rows.
                    lastVocabClickedPosition = getLayoutPosition();
                    Intent intent = new Intent(MyVocabActivity.this, VocabDetailActivity.class);
                    intent.putExtra(VocabDetailActivity.VOCAB_DETAIL_VOCAB_ID_EXTRA_KEY, vocabword.getVOCABID());
                    // If the detail screen returns RESULT_OK for this request code,
                    // onActivityResult removes the row that was tapped.
                    startActivityForResult(intent, VOCAB_DELETE_REQUEST_CODE);
                }
            });
        }
    }
}
